/*
 * Drives the storage runtime the way the servers do: it reads a server type's mdb config, points
 * its dbhome into a temporary folder, starts Mdb and then uses the generated table facades. The
 * tests check what survives a stop and restart: rows changed in place after add, a single flushed
 * key, a removed row, and three server types started in one JVM. Mdb is a single instance per JVM,
 * so every test ends by stopping it.
 */
package warrior.mdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jdom.Element;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import table.auany.Users;
import table.lobby.Gentesname;
import table.lobby.Lgplayerinfoname;
import table.lobby.Lguser;
import table.logic.Players;
import warrior.mdb.util.XMLUtils;
import xbean.auany.User;
import xbean.lobby.LgUser;
import xbean.logic.Player;

public class MdbTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void stopMdb() {
        // stop does nothing when no package is open, so this also works after tests that already
        // stopped it.
        Mdb.getInstance().stop();
    }

    /** Starts a server type as BaseServer does, from config/mdb, with the data under home. */
    private static void start(String type, File home) throws Exception {
        // The relative path resolves against the working directory, so the tests must run from the
        // project root.
        Element root = XMLUtils.getRootElement(new File("config/mdb/" + type + "-mdb.xml"));
        // dbhome is replaced so that this type's tables are opened under home/<type> instead of
        // the configured location.
        root.setAttribute("dbhome", new File(home, type).getPath());
        warrior.mdb.xmlgen.Mdb meta = warrior.mdb.xmlgen.Mdb.getInstance();
        meta.initialize(root);
        // Mdb.start skips packages that are already open, so starting one again keeps its rows in
        // memory.
        Mdb.getInstance().start(meta);
    }

    private static void copyTree(Path from, Path to) throws Exception {
        List<Path> paths;
        // Files.walk lists each directory before its contents, so every directory is copied, as an
        // empty one, before the files inside it.
        try (Stream<Path> s = Files.walk(from)) {
            paths = s.collect(Collectors.toList());
        }
        for (Path p : paths) {
            Files.copy(p, to.resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Test
    public void rowChangedInPlaceIsFlushedAndReadBackAfterRestart() throws Exception {
        File home = tmp.newFolder("home");
        start("lobby", home);
        LgUser user = new LgUser();
        Lguser.add(1L, user);
        // The row is changed after add; the table keeps the object itself, so flush writes the
        // change without a second add.
        user.getIdlist().add(7L);
        // This row's key is the String "null", and a Long key of 1 never equals it, so flush(1L)
        // leaves this row unwritten.
        Lgplayerinfoname.add("null", 1L);
        Mdb.getInstance().flush(1L, false);
        File copy = tmp.newFolder("copy");
        // The copy is taken before stop, so it holds only what flush(1L) wrote; stop then writes
        // every open row to home.
        copyTree(home.toPath(), copy.toPath());
        Mdb.getInstance().stop();

        // The copy holds what flush(1L) wrote: the row under 1L, not the one under "null".
        start("lobby", copy);
        assertEquals(Arrays.asList(7L), Lguser.get(1L).getIdlist());
        assertNull(Lgplayerinfoname.get("null"));
        Mdb.getInstance().stop();

        start("lobby", home);
        // stop wrote the "null" row to home, so it is back after this restart.
        assertEquals(Long.valueOf(1L), Lgplayerinfoname.get("null"));
    }

    @Test
    public void removedRowStaysGoneAfterRestart() throws Exception {
        File home = tmp.getRoot();
        start("lobby", home);
        Gentesname.add("[gens]", 5L);
        // stop writes the added row to disk.
        Mdb.getInstance().stop();

        start("lobby", home);
        // remove deletes the row's file at once, so the next restart does not see it even without
        // a flush; a second remove finds nothing and returns false.
        assertTrue(Gentesname.remove("[gens]"));
        assertNull(Gentesname.get("[gens]"));
        assertFalse(Gentesname.remove("[gens]"));
        Mdb.getInstance().stop();

        start("lobby", home);
        assertNull(Gentesname.get("[gens]"));
    }

    @Test
    public void threeServerTypesShareOneJvm() throws Exception {
        File home = tmp.getRoot();
        // Each start adds its packages to the same runtime, with the tables under home/auany,
        // home/lobby and home/logic.
        start("auany", home);
        start("lobby", home);
        start("logic", home);
        User user = new User();
        user.setUid("u1");
        Users.add(1L, user);
        LgUser lgUser = new LgUser();
        Lguser.add(2L, lgUser);
        Player player = new Player();
        player.setPlayerName("p3");
        Players.add(3L, player);

        // Starting an open package again keeps its live rows.
        start("lobby", home);
        assertSame(lgUser, Lguser.get(2L));

        // Each server registers stop; the calls after the first do nothing.
        Mdb.getInstance().stop();
        Mdb.getInstance().stop();

        start("auany", home);
        start("lobby", home);
        start("logic", home);
        assertEquals("u1", Users.get(1L).getUid());
        // After the restart the row is read back from disk as a new object, so it is compared with
        // equals rather than by identity.
        assertEquals(lgUser, Lguser.get(2L));
        assertEquals("p3", Players.get(3L).getPlayerName());
    }
}
