/*
 * Wraps a native navigation-mesh library: the static initializer loads it, and static helpers
 * scale integer game positions into float arrays with CMath.PRECISION_FACTOR, call native
 * path-finding, ground-probing or raycast functions, and turn the float results back into
 * Positions. Every query passes an instance id from calcInstanceId, which combines the map id with
 * the number at the end of the current thread's name. Queries must therefore run on a thread named
 * with BattleThreadManager.MAP_THREAD_NAME_PREFIX. loadNavMesh2 loads a mesh file into the
 * instance for a map and thread.
 */
package Game.BattleServer.jni;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.battle.math.CMath;
import Game.BattleServer.scene.battle.math.Point;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.ServerCore.framework.app.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NavigationMesh
{
	/**
	 * Half-size of the search box given to checkValidPath by correctY: 0.1 on x and z and 100 on
	 * y, so the probe allows a large vertical offset but almost no horizontal one.
	 */
	private static final float[] halfExtents = {0.1F, 100, 0.1F};
    public static final Logger logger = LoggerFactory.getLogger("navmesh");
	
	static {
	       // The library name includes os.arch, so on Linux amd64 System.mapLibraryName gives
	       // libNav_amd64.so. App.configUrl resolves the path, and a missing file makes
	       // System.load throw and class initialization fail.
	       String libname = System.mapLibraryName("Nav_" + System.getProperty("os.arch"));
	       String libpath = new File(App.configUrl(libname)).getAbsolutePath();
	       System.load(libpath);

	       logger.info("************** {} loaded ......", libpath);
	}
	
	/**
	 * Bit flags for the flag argument of the native calls; they can be OR-ed together, and
	 * SAMPLE_POLYFLAGS_ALL sets all low 16 bits.
	 */
	public class SamplePolyFlags
	{
		public static final int SAMPLE_POLYFLAGS_WALK       = 0x01;    //陆地行走
		public static final int SAMPLE_POLYFLAGS_SWIM       = 0x02;    //水中游
		public static final int SAMPLE_POLYFLAGS_DOOR       = 0x04;
		public static final int SAMPLE_POLYFLAGS_JUMP       = 0x08;
		public static final int SAMPLE_POLYFLAGS_TYPE_0     = 0x10;
		public static final int SAMPLE_POLYFLAGS_TYPE_1     = 0x20;
		public static final int SAMPLE_POLYFLAGS_TYPE_2     = 0x40;
		public static final int SAMPLE_POLYFLAGS_TYPE_3     = 0x80;
		public static final int SAMPLE_POLYFLAGS_TYPE_4     = 0x100;
		public static final int SAMPLE_POLYFLAGS_TYPE_5     = 0x200;
		public static final int SAMPLE_POLYFLAGS_DISABLED   = 0x400;    // Disabled polygon
		public static final int SAMPLE_POLYFLAGS_ALL        = 0xffff;    // All abilities.
	}


    private static native int getInstanceId(final int mapId, final int threadId);
    private static native void loadNavMesh(final int instanceId, final String filePath);
    private static native int findPath(final int instanceId, final float startPos[], float endPos[], float path[], final int flag);
    private static native boolean checkValidPath(final int instanceId, final float startPos[], final float endPos[], final float halfExtents[], final int flag);
    private static native float raycast(final int instanceId, final float startPos[], final float endPos[], final float realEndPos[], final int flag);

    public static void test()
    {
    }

    public static int calcInstanceId(int mapId)
    {
        // Parses the text after the map-thread prefix as the thread number, so a thread named with
        // the prefix followed by 3 gives 3; on any other thread parseInt throws
        // NumberFormatException.
        int threadId = Integer.parseInt(Thread.currentThread().getName().substring(BattleThreadManager.MAP_THREAD_NAME_PREFIX.length()));
        return getInstanceId(mapId, threadId);
    }

    public static int loadNavMesh2(final int mapId, final int threadId, final String filename)
    {
        // A missing file or negative mapId returns -1 without calling native code; otherwise the
        // instance id the mesh was loaded into is returned.
        if(!new File(filename).exists() || mapId < 0)
            return -1;
        int insId = getInstanceId(mapId, threadId);
        loadNavMesh(insId, filename);
        return insId;
    }

    public static List<Position> findPath2(final int mapId, final int flag, final Position startPos, final Position endPos)
    {
    	long start = System.currentTimeMillis();
        // A negative map id yields an empty path instead of a native call.
        if(mapId < 0)
            return new ArrayList<>();

        float posa[] = { startPos.getX()*CMath.PRECISION_FACTOR, startPos.getY()*CMath.PRECISION_FACTOR, startPos.getZ()*CMath.PRECISION_FACTOR };
        float posb[] = { endPos.getX()*CMath.PRECISION_FACTOR, endPos.getY()*CMath.PRECISION_FACTOR, endPos.getZ()*CMath.PRECISION_FACTOR };
        // Output buffer of 32*64*3 = 6144 floats, room for 2048 points of x, y, z; the native call
        // returns how many points it wrote.
        float path[] = new float[32 * 64 * 3];
        int insId = calcInstanceId(mapId);
        int pathNum = findPath(insId, posa, posb, path, flag);
        List<Position> result = new ArrayList<Position>(pathNum + 1);
        for (int i = 0; i < pathNum; ++i) {
        	int base = 3 * i;
            // Converts each float back to integer units by multiplying by 1000 and truncating
            // toward zero, so 1.2345 becomes 1234.
            int x = (int)(path[base] * 1000);
            int y = (int)(path[base + 1]*1000);
            int z = (int)(path[base + 2]*1000);
            result.add(new Position(x, y, z));
        }
        long end = System.currentTimeMillis();
        // Only calls taking longer than 100 ms are logged.
        if (end - start > 100) {
        	logger.info("find path cost time: " + (end - start));
        }
        return result;
    }

    //校正地形y坐标
    public static Position correctY(final int mapId, Position pos, int flag)
    {
        float hitPos[] = new float[3];
        // The probe starts 50 units above the scaled position so ground a little above the current
        // y is still found; hitPos sits in the end-point slot and is read back as the hit point.
        float detectStart[] = {pos.getX()*CMath.PRECISION_FACTOR, pos.getY()*CMath.PRECISION_FACTOR + 50.0f, pos.getZ()*CMath.PRECISION_FACTOR};
        int insId = calcInstanceId(mapId);
        boolean res = checkValidPath(insId, detectStart, hitPos, halfExtents, flag);
        int x = 0;
        int y = 0;
        int z = 0;
        // When the native check fails, the original coordinates are returned unchanged.
        if (!res) {
            x = pos.getX();
            y = pos.getY();
            z = pos.getZ();
        } else {
            x = (int) (hitPos[0] * 1000);
            y = (int) (hitPos[1] * 1000);
            z = (int) (hitPos[2] * 1000);
        }
        return new Position(x, y, z);
    }

    public static Position correctY(final int mapId, Position pos)
    {
        // Probes against polygons of every flag.
        return correctY(mapId, pos, SamplePolyFlags.SAMPLE_POLYFLAGS_ALL);
    }

    public static Position getTowardPosition(final int mapId, final int flag, final Position startPos, final Dir dir, final int length)
    {
    	long st = System.currentTimeMillis();
    	float[] start = new float[] {startPos.getX()*CMath.PRECISION_FACTOR, startPos.getY()*CMath.PRECISION_FACTOR, startPos.getZ()*CMath.PRECISION_FACTOR};
    	// The end point is computed from the unscaled integer start, direction and length, then
    	// scaled the same way as the start.
    	Point p = SkillAreaMethod.getStraightForwardPoint(startPos.getX(), startPos.getY(), startPos.getZ(), dir, length);
    	float[] endPos = new float[] {p.x*CMath.PRECISION_FACTOR, p.y*CMath.PRECISION_FACTOR, p.z*CMath.PRECISION_FACTOR};
    	float[] realEndPos = new float[3];
    	int insId = calcInstanceId(mapId);
    	// The raycast's return value is not used; only realEndPos, filled by the native call, is
    	// read.
    	raycast(insId, start, endPos, realEndPos, flag);
    	long end = System.currentTimeMillis();
    	if (end - st > 100) {
           logger.info("getTowardPos cost time: " + (end - st));
    	}
    	// realEndPos is passed to Position as is, without the multiply-by-1000 step used in
    	// findPath2 and correctY.
    	return new Position(realEndPos[0], realEndPos[1], realEndPos[2]);
    }

    /**
     * Same as the directional overload, but raycasts toward a given end position.
     */
    public static Position getTowardPosition(final int mapId, final int flag, final Position startPos, final Position endPos)
    {
    	long st = System.currentTimeMillis();
    	float[] startP = new float[] {startPos.getX()*CMath.PRECISION_FACTOR, startPos.getY()*CMath.PRECISION_FACTOR, startPos.getZ()*CMath.PRECISION_FACTOR};
    	float[] endP = new float[] {endPos.getX()*CMath.PRECISION_FACTOR, endPos.getY()*CMath.PRECISION_FACTOR, endPos.getZ()*CMath.PRECISION_FACTOR};
    	float[] realEndPos = new float[3];
    	int insId = calcInstanceId(mapId);
    	raycast(insId, startP, endP, realEndPos, flag);
    	long end = System.currentTimeMillis();
    	if (end - st > 100) {
           logger.info("getTowardPos2 cost time: " + (end - st));
    	}
    	return new Position(realEndPos[0], realEndPos[1], realEndPos[2]);
    }
}
