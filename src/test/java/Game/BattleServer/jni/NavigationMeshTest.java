/*
 * Tests NavigationMesh loading and queries for map 1004 on map thread 10. Loading returns an
 * instance id, or -1 when the file is missing. Queries must run on a single-thread executor whose
 * thread name carries the map thread prefix plus the thread id. Positions are compared through
 * toString.
 */
package Game.BattleServer.jni;

import static org.junit.Assert.assertEquals;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.framework.app.App;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against the stand-in navigation library that the build puts into config/.
 */
public class NavigationMeshTest {

    /**
     * A successful load returns MAP_ID * 1000 + THREAD_ID, here 1004 * 1000 + 10 = 1004010.
     */
    private static final int MAP_ID = 1004;
    private static final int THREAD_ID = 10;

    private static ExecutorService mapThread;

    @BeforeClass
    public static void setUp() {
        App.configFilePath = "config";
        // navmesh queries are only legal on map threads: the instance comes from the thread name
        mapThread = Executors.newSingleThreadExecutor(r -> new Thread(r, BattleThreadManager.MAP_THREAD_NAME_PREFIX + THREAD_ID));
    }

    @AfterClass
    public static void tearDown() {
        // shutdownNow stops the single map thread so the JVM does not keep it alive after the
        // class finishes.
        mapThread.shutdownNow();
    }

    private static <T> T onMapThread(Callable<T> call) throws Exception {
        // Blocks until the call finishes on the map thread; a failure there surfaces here as an
        // ExecutionException.
        return mapThread.submit(call).get();
    }

    private static String str(Position p) {
        return p.toString();
    }

    @Test
    public void testNavmeshQueriesOnOpenGround() throws Exception {
        // A freshly created, empty temp file is enough for loadNavMesh2 to succeed here, and it is
        // removed when the JVM exits.
        File mesh = File.createTempFile("nav", ".bytes");
        mesh.deleteOnExit();
        assertEquals(MAP_ID * 1000 + THREAD_ID, NavigationMesh.loadNavMesh2(MAP_ID, THREAD_ID, mesh.getPath()));

        Position start = new Position(150.97f, 4.14f, 160.94f);
        Position end = new Position(151.47f, 3.52f, 148.86f);

        // Over open ground, the path is just the two end points: start, then end.
        List<Position> path = onMapThread(() -> NavigationMesh.findPath2(MAP_ID, 1, start, end));
        assertEquals(2, path.size());
        assertEquals(str(start), str(path.get(0)));
        assertEquals(str(end), str(path.get(1)));

        // correctY leaves a point that is already on the mesh unchanged.
        assertEquals(str(start), str(onMapThread(() -> NavigationMesh.correctY(MAP_ID, start, 1))));

        Position target = new Position(146.71f, 4.14f, 161.97f);
        // With nothing in the way, the toward-position query reaches the target itself.
        assertEquals(str(target), str(onMapThread(() -> NavigationMesh.getTowardPosition(MAP_ID, 1, end, target))));
    }

    @Test
    public void missingMeshFileLoadsNothing() {
        // A path to a file that does not exist makes the load return -1 instead of an instance id.
        assertEquals(-1, NavigationMesh.loadNavMesh2(MAP_ID, THREAD_ID, "config/nav/no_such_tiles_tilecache.bytes"));
    }

    @Test
    public void towardPositionGoesLengthAlongDir() throws Exception {
        // 5 units east, then 3000 (3 units) along (3, 4): 1800 east and 2400 north
        Position from = new Position(5000, 0, 0);
        Position to = onMapThread(() -> NavigationMesh.getTowardPosition(MAP_ID, 0xFFFF, from, new Dir(3, 4), 3000));
        // 5000 + 1800 = 6800; the length 3000 is split along the unit direction (0.6, 0.8), giving
        // 1800 and 2400.
        assertEquals(6800, to.getX());
        assertEquals(0, to.getY());
        assertEquals(2400, to.getZ());
    }
}
