/*
 * Static helpers for scene geometry. They pack grid cell coordinates into one long, pick the
 * neighbouring cells that lie ahead in a given direction, find a point at a set distance along a
 * segment, and derive directions and random points around a centre. They also decode a map ID and
 * a range check from a scene ID, and share one Random instance.
 */
package Game.BattleServer.scene;

import Game.BattleServer.scene.battle.math.CMath;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.pos.ScreenPos;
import Game.BattleServer.scene.skill.SkillAreaMethod;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public final class MapHelper {
	private static final Random random = new Random();

	public static Random getRandom() {
		return random;
	}

	// 位置点
	public static int where(long hereIndex, long whereIndex) {
		return new ScreenPos(hereIndex).where(new ScreenPos(whereIndex));
	}

	// 朝向的9屏
	public static Set<Long> getForwardScreenIndex(int x, int z, int dir) {
		Set<Long> ret = new HashSet<>();
		switch (dir) {
		case 1:
			for (int i = x - 1; i <= x + 1; i++) {
				ret.add(getIndexByPos(i, z - 1));
			}
			break;
		case 2:
			for (int i = x - 1; i <= x + 1; i++) {
				ret.add(getIndexByPos(i, z - 1));
			}
			ret.add(getIndexByPos(x + 1, z));
			ret.add(getIndexByPos(x + 1, z + 1));
			break;
		case 3:
			for (int j = z - 1; j <= z + 1; j++) {
				ret.add(getIndexByPos(x + 1, j));
			}
			break;
		case 4:
			for (int i = x - 1; i <= x + 1; i++) {
				ret.add(getIndexByPos(i, z + 1));
			}
			ret.add(getIndexByPos(x + 1, z));
			ret.add(getIndexByPos(x + 1, z - 1));
			break;
		case 5:
			for (int i = x - 1; i <= x + 1; i++) {
				ret.add(getIndexByPos(i, z + 1));
			}
			break;
		case 6:
			for (int i = x - 1; i <= x + 1; i++) {
				ret.add(getIndexByPos(i, z + 1));
			}
			ret.add(getIndexByPos(x - 1, z));
			ret.add(getIndexByPos(x - 1, z - 1));
			break;
		case 7:
			for (int j = z - 1; j <= z + 1; j++) {
				ret.add(getIndexByPos(x - 1, j));
			}
			break;
		case 8:
			for (int j = z - 1; j <= z + 1; j++) {
				ret.add(getIndexByPos(x - 1, j));
			}
			ret.add(getIndexByPos(x, z - 1));
			ret.add(getIndexByPos(x + 1, z - 1));
			break;
		default:
			break;
		}
		return ret;
	}

	// 随机 圆 pos
	public static Position getCircleRandPos(Scene scene, Position center, int radius) {
		Dir dir = SkillAreaMethod.getRandomDir();
		return SkillAreaMethod.getTowardPosition(scene, dir, center, radius);
	}

	/**
	 * 获取与start中相距length的point坐标
	 *
	 * @param start
	 *            起始点
	 * @param end
	 *            结束点
	 * @param length
	 *            距离起始点的长度
	 * @return 结果坐标
	 */
	public static Position getPosByLengthBetween(Position start, Position end, int length) {
		// With a length of 0 or more, reaching or passing the full distance returns the end point
		// itself; this also covers a zero-length segment.
		int lenTotal = start.getDirectDistance(end);
		if (length >= lenTotal) {
			return end;
		} else {
			// Each coordinate moves that fraction of the way and is truncated toward zero; for
			// example, a total of 100 and a length of 30 give scale 0.3, so x goes from 0 toward
			// 50 and lands on 15.
			double scale = (double) length / lenTotal;
			int x = (int) (start.getX() + (end.getX() - start.getX()) * scale);
			int y = (int) (start.getY() + (end.getY() - start.getY()) * scale);
			int z = (int) (start.getZ() + (end.getZ() - start.getZ()) * scale);
			return new Position(x, y, z);
		}
	}

	public static Position getRandomPosByMapid(int mapid) {
		return null;
	}

	public static int STAND_VALUE_TWO_POS = 500;

	/**
	 * Puts x in the upper 32 bits and z in the lower bits; for example, x=1 and z=2 give
	 * 4,294,967,298.
	 */
	public static long getIndexByPos(int x, int z) {
		long _x = x;
		return (_x << 32) | z;
	}

	public static Dir getDirBySrcAndDesPos(Position src, Position des) {
		int _x = des.getX() - src.getX();
		int _z = des.getZ() - src.getZ();
		// Coinciding points would give a zero vector, so x is replaced with CMath.ONE to produce a
		// usable direction.
		if (_x == 0 && _z == 0) {
			_x = CMath.ONE;
		}
		return new Dir(_x, _z);
	}

	public static int getMapId(long sceneId) {
		// Keeps the low 16 bits of the ID; for example, 0x30007 gives 7.
		return (int) (sceneId & 0xffFFl);
	}

	public static boolean isAttachThreadId(long sceneId) {
		// True only for IDs above 2,147,483,647, which use bits beyond the int range.
		return sceneId > Integer.MAX_VALUE;
	}
}
