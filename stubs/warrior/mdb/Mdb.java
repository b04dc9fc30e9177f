// Stands in for the in-house storage library warrior.mdb, which is not in the tree and is served by
// no registry. Only the members that the project's code calls are written.
package warrior.mdb;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The storage runtime, one per JVM. With AllStart's ALL mode the Auany, Lobby and Logic servers
 * share it: each start adds its own table packages, and stop (registered by each server) writes
 * every open table once and closes them, so the later calls do nothing.
 */
public final class Mdb {

    private static final Logger logger = LoggerFactory.getLogger(Mdb.class);

    private static final Mdb instance = new Mdb();

    /** Open tables by package name, in start order. */
    private final Map<String, List<TTable<?, ?>>> started = new LinkedHashMap<>();

    private Mdb() {
    }

    public static Mdb getInstance() {
        return instance;
    }

    /**
     * For each package the meta lists and not yet open, creates its _Tables_ (private constructor,
     * so by reflection; that publishes the facades' instance) and loads each table from
     * dbhome/&lt;table name&gt;.
     */
    public synchronized void start(warrior.mdb.xmlgen.Mdb meta) throws Exception {
        File home = new File(meta.getDbHome());
        for (String pkg : meta.getPackages()) {
            if (started.containsKey(pkg)) {
                continue;
            }
            Class<?> c = Class.forName(pkg + "._Tables_");
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object tables = ctor.newInstance();
            List<TTable<?, ?>> opened = new ArrayList<>();
            for (Field f : c.getDeclaredFields()) {
                if (TTable.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    TTable<?, ?> table = (TTable<?, ?>) f.get(tables);
                    table.open(new File(home, table.getName()));
                    opened.add(table);
                }
            }
            started.put(pkg, opened);
            logger.info("mdb: {} started, {} tables under {}", pkg, opened.size(), home.getAbsolutePath());
        }
    }

    /**
     * Writes every open table and forgets them all; never throws, and does nothing when nothing is
     * open. A later start reloads the packages from disk.
     */
    public synchronized void stop() {
        for (Map.Entry<String, List<TTable<?, ?>>> e : started.entrySet()) {
            for (TTable<?, ?> table : e.getValue()) {
                table.flushAll();
            }
            logger.info("mdb: {} stopped", e.getKey());
        }
        started.clear();
    }

    /**
     * Writes the row under key in every open table that holds it. The rows stay in memory whatever
     * the flag says (callers keep using the objects they got), so the flag is not used.
     */
    public synchronized void flush(Object key, boolean evict) {
        for (List<TTable<?, ?>> tables : started.values()) {
            for (TTable<?, ?> table : tables) {
                table.flush(key);
            }
        }
    }
}
