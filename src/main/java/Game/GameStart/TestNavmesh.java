/*
 * Standalone check of the navigation mesh calls. It loads map 1004 from config/test.bytes for
 * thread 10, then prints the results of correctY, findPath2 and getTowardPosition for fixed sample
 * points.
 */
package Game.GameStart;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.jni.NavigationMesh;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.framework.app.App;

import java.util.List;

public class TestNavmesh {
    public static void main(String[] args) {
        App.configFilePath = "config";
        int threadId = 10;
        int mapId = 1004;

        // The current thread is named with the map-thread prefix plus 10, the same id passed to
        // loadNavMesh2 below.
        Thread.currentThread().setName(BattleThreadManager.MAP_THREAD_NAME_PREFIX + threadId);
        int id = NavigationMesh.loadNavMesh2(mapId, threadId, App.configUrl("test.bytes"));
        // A result of 0 or less ends the run before any query is made.
        if (id <= 0){
            return;
        }
        System.out.println("============================BEGIN TEST====================================");
        Position startPos = new Position(150.97f, 4.14f, 160.94f);
        Position endPos = new Position(151.47f, 3.52f, 148.86f);
        Position correctedPos = NavigationMesh.correctY(mapId, startPos, 1);
        System.err.println (String.format("API: correctY ------- OrigPos : %s, CorrectedPos : %s", startPos, correctedPos));
        // Prints how many points the path has, then each point's x, y and z.
        List<Position> retPaths = NavigationMesh.findPath2(mapId, 1, startPos, endPos);
        System.out.println ("API: findPath ------ count : " + retPaths.size());
        for(Position p : retPaths){
            System.err.println(String.format("x : %s, y: %s, z: %s", p.getX(), p.getY(), p.getZ()));
        }
        Position rtPos = new Position(146.71f, 4.14f, 161.97f);
        // Its output is labelled raycast; it uses endPos and rtPos on the same map 1004.
        Position rPos = NavigationMesh.getTowardPosition(mapId, 1, endPos, rtPos);
        System.err.println (String.format("API: ------ raycast  x:%s, y:%s, z:%s", rPos.getX(), rPos.getY(), rPos.getZ()));
    }
}
