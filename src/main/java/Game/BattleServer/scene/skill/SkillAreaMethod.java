/*
 * Computes which scene fighters a skill bullet affects and supplies the 2D geometry behind it,
 * working on the xz plane with integer coordinates and Dir direction vectors. peekAreaFighters
 * reads a bullet config and dispatches to circle, rectangle or sector selection. getRayHitFighters
 * traces a straight shot that stops at the nearest blocking collider, and both build
 * SceneFighterWrapper lists that carry squared distances. Shared helpers step a point along a
 * direction, rotate directions with north as 0 degrees and clockwise as positive, and build
 * rectangles. In dev mode the chosen shapes are also sent as draw messages to clients that see the
 * caster, and a few helpers pick random or attacker-facing positions through the navigation mesh.
 */
package Game.BattleServer.scene.skill;

import Game.BattleServer.jni.NavigationMesh;
import Game.BattleServer.scene.FighterInfo;
import Game.BattleServer.scene.MapHelper;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.math.CMath;
import Game.BattleServer.scene.battle.math.Collider;
import Game.BattleServer.scene.battle.math.ColliderBox;
import Game.BattleServer.scene.battle.math.OutValue;
import Game.BattleServer.scene.battle.math.Point;
import Game.BattleServer.scene.battle.FighterType;
import Game.BattleServer.scene.movable.Body;
import Game.BattleServer.scene.movable.CollectResource;
import Game.BattleServer.scene.movable.NPC;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.module.SkillModule;
import Game.ServerCore.logic.module.bean.BattleBulletConfig;
import Game.ServerCore.logic.pb.UdpBattle;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 技能区域伤害检测方法
 *
 */
public class SkillAreaMethod {

	/**
	 * Fractions of pi as float radians: pi/4, pi/2, 3pi/4 and 2pi.
	 */
	public static float DEGREE_PI_DEVIDE_4 = (float) Math.PI / 4;
	public static float DEGREE_PI_DEVIDE_2 = (float) Math.PI / 2;
	public static float DEGREE_PI_3_DEVIDE_4 = (float) Math.PI * 3 / 4;
	public static float DEGREE_2_PI = (float) Math.PI * 2;
	
	/**
	 * 技巧区域绘制开关
	 */
	public static boolean debugMode = true;
	
	/**
	 * 计算向量(x1, z1)与向量(x2, z2)的夹角，返回角度值；任一向量长度为0时返回0
	 */
	public static double getDegree(int x1, int z1, int x2, int z2) {
		// n is the dot product and m the product of the two lengths, both in double so int
		// components cannot overflow, and acos(n/m) yields 0 to 180 degrees. Example: (1000, 0)
		// and (0, 1000) give n = 0 and m = 1000000, so acos(0) = pi/2, which is 90.
		double n = (double) x1 * x2 + (double) z1 * z2;
		double m = Math.sqrt(getSquareVal(x1) + getSquareVal(z1)) * Math.sqrt(getSquareVal(x2) + getSquareVal(z2));
		// A zero-length vector would divide by zero, so it is reported as 0 degrees, which
		// getSelectorFighters treats as inside any sector.
		if (m == 0) {
			return 0;
		}
		// 弧度转角度
		return Math.acos(n / m) * 57.29577951308232;
	}
	
	/** 两点在xz平面上的距离 */
	public static int getDistance(int x1, int z1, int x2, int z2) {
		// The root is truncated toward zero, so (0,0) to (3,4) gives 5 but (0,0) to (1,1) gives 1.
		return (int) Math.sqrt(getSquareVal(x1 - x2) + getSquareVal(z1 - z2));
	}
	
	/** 点(dstX, dstZ)是否在以(x, z)为圆心、radius为半径的圆内 */
	public static boolean isInCenterCircle(int x, int z, int radius, int dstX, int dstZ) {
		// Compares the truncated distance, so a point at 100.9 still counts for radius 100.
		return getDistance(x, z, dstX, dstZ) <= radius;
	}
	
	/**
	 * 以向量(x0, z0)与x轴的夹角旋转点(dstX, dstZ)
	 */
	@Deprecated
	public static Point pointAfterRotate(float x0, float z0, int dstX, int dstZ) {
		double n = x0;
		double m = Math.sqrt(x0 * x0 + z0 * z0);
		// deltha is the angle of (x0, z0) from the +x axis, mapped into [0, 2pi) by mirroring when
		// z0 is negative, and the point is then turned by -deltha. Example: (x0, z0) = (0, 1)
		// gives pi/2, and (1000, 0) becomes (0, -1000).
		double deltha = Math.acos(n / m);
		if (z0 < 0) {
			deltha = 2 * Math.PI - deltha;
		}
		Point point = new Point();
		point.x = (int) (dstX * Math.cos(deltha) + dstZ * Math.sin(deltha));
		point.z = (int) (dstZ * Math.cos(deltha) - dstX * Math.sin(deltha));
		return point;
	}
	
	/**
	 * 按子弹配置的区域类型（圆形、矩形、扇形），将技能作用的目标筛选出来 <br>
	 * 自己总是被放在返回列表的尾部 <br>
	 * @param opFighter
	 * @param skillId 目前尚未使用到
	 * @param bulletId
	 * @param skillStartPos
	 * @return
	 */
	public static List<SceneFighterWrapper> peekAreaFighters(SceneFighter opFighter, int skillId, 
			int bulletId, SkillPos skillStartPos) {
		List<SceneFighterWrapper> allFighters = new ArrayList<>();
		// A missing bullet config yields an empty list, without the caster appended below.
		BattleBulletConfig bulletConf = ModelMisc.<SkillModule> getModule("skill").getBulletConfig(bulletId);
		if(bulletConf == null){
			return allFighters;
		}
		
		float angel = bulletConf.angelHalf;
		int radius = bulletConf.radius;
		int length = bulletConf.length;
		int width = bulletConf.width;
		int height = bulletConf.height;
		Position centerPos = skillStartPos.getPos();
		// areaType 1 is a full circle, 2 a rectangle starting at the skill position along its
		// direction, and 3 a sector whose half-angle is angelHalf, drawn as twice that. Other
		// values select nothing but still return the caster.
		switch (bulletConf.areaType) {
		case 1:
			allFighters.addAll(getCirleFighters(opFighter, centerPos, radius, 0));
			drawCircleArea(centerPos, radius, height, opFighter);
			break;
		case 2:
			allFighters.addAll(getRectFighters(opFighter, centerPos, width, length, skillStartPos.getDir()));
			break;
		case 3:
			allFighters.addAll(getSelectorFighters(opFighter, centerPos, skillStartPos.getDir(), radius, 0, angel,
					true));
			drawSelectorArea(opFighter.getPos(), skillStartPos.getDir(), radius, (int) (angel * 2), height, opFighter);
			break;
		default:
			break;
		}
		
		// 去掉自己的数据，并加入到到目标列表的尾部
		SceneFighterWrapper self = new SceneFighterWrapper(opFighter);
		self.setDistanceSquare(0);
		int selfIndex = allFighters.indexOf(self);
		if(selfIndex != -1){
			allFighters.remove(selfIndex);
		}
		allFighters.add(self);
		
		return allFighters;
	}
	
	
	/**
	 * 从技能起点沿技能方向发射一条长度为 moveLength 的射线 <br>
	 * 不可穿过的碰撞体中最近的命中点作为射线终点 <br>
	 * 返回射线上符合子弹类型的目标，按距离由近到远排列，受 hitLimit 限制 <br>
	 * @param opFighter
	 * @param skillId
	 * @param bulletCfg
	 * @param skillStartPos
	 * @param dir
	 * @return
	 */
	public static List<SceneFighterWrapper> getRayHitFighters(SceneFighter opFighter, int skillId, 
			BattleBulletConfig bulletCfg, SkillPos skillStartPos, Dir dir){
		
		System.err.println("fffffffff : " + opFighter.getLogicHeight());
		List<SceneFighterWrapper> sortDistanceFighters = new ArrayList<>();
		
		// The ray end is moveLength ahead of the skill start in its direction, and at least 100
		// away because getStraightForwardPoint raises shorter steps.
		Position target = SkillAreaMethod.getStraightForwardPoint(skillStartPos.getPos().getX(), 
				skillStartPos.getPos().getY(), skillStartPos.getPos().getZ(), skillStartPos.getDir(), bulletCfg.moveLength).toPos();
		
		// ov is reused by every testRay call and overwritten each time, so its t and hit position
		// are read right after the call that filled them.
		OutValue ov = new OutValue();
		// tmin, minPos and minBody track the nearest blocking hit; with no blocker the ray keeps
		// its full length to target.
		long tmin = Long.MAX_VALUE;
		Position minPos = target;
		Body minBody = null;
		
		// 第一步：碰撞器检测
		List<Body> hitCanPassList = new ArrayList<>();
		for (Body body : opFighter.getAroundColliders(false)) {
			Collider c = body.getCollider();
			if(c == null){
				continue;
			}
			
			boolean hit = c.testRay(skillStartPos.getPos(), target, ov);
			
			if(hit){
				// If the bullet's logicHeight is strictly above the body's, the bullet passes
				// through it, and the body is kept as a collider-only wrapper at its hit distance
				// so the final pass can raise the height bar. Otherwise the body blocks, and the
				// hit with the smallest t becomes the ray end.
				if (canPass(bulletCfg.logicHeight, body.getLogicHeight())) {
					hitCanPassList.add(body);
					SceneFighterWrapper wrapper = new SceneFighterWrapper(null);
					wrapper.collider = body;
					wrapper.distanceSquare = skillStartPos.getPos().getDirectDistanceSquareIgnoreY(ov.getPos());
					sortDistanceFighters.add(wrapper);
				}else{
					long t = ov.getT();
					if(t < tmin){
						tmin = t;
						minPos = ov.getPos();
						minBody = body;
					}
				}
			}
		}
		
		drawPoints(Arrays.asList(skillStartPos.getPos(), minPos), opFighter);
		
		// Squared xz length of the effective ray; fighters farther than this from the start are
		// skipped.
		long realLengthSquare = minPos.getDirectDistanceSquareIgnoreY(skillStartPos.getPos());
		
		Set<SceneFighter> checkSet = opFighter.getICanSeeFighters();
		for (SceneFighter checkFighter : checkSet) {
			if (!checkFighter.canBeAttacked()) {
				continue;
			}
			
			// 目标有效性
			boolean validTarget = true;
			// bulletType 0 keeps enemies, 1 keeps friends, and any other value keeps every
			// attackable fighter.
			if (bulletCfg.bulletType == 0) {
				validTarget = opFighter.isEnemyRelation(checkFighter);
			} else if (bulletCfg.bulletType == 1) {
				validTarget = opFighter.isFriendRelation(checkFighter);
			}

			if (!validTarget) {
				continue;
			}

			long distanceSquare = checkFighter.getPos().getDirectDistanceSquareIgnoreY(skillStartPos.getPos());
			if(distanceSquare > realLengthSquare){
				continue;
			}
			
			// A fighter counts if the shortened ray crosses its collider or the start point lies
			// inside it, which covers a target standing at the start.
			boolean hit = checkFighter.getCollider().testRay(skillStartPos.getPos(), minPos, ov);
			if(!hit){
				hit = checkFighter.getCollider().isIn(skillStartPos.getPos());
				if(!hit){
					continue;
				}
			}
			
			SceneFighterWrapper wrapper = new SceneFighterWrapper(checkFighter);
			wrapper.setDistanceSquare(distanceSquare);
			sortDistanceFighters.add(wrapper);
		}
		
		// Fighters and passable colliders are ordered together by squared distance, nearest first,
		// so the final pass meets each collider before the fighters behind it.
		Collections.sort(sortDistanceFighters, new Comparator<SceneFighterWrapper>() {
			@Override
			public int compare(SceneFighterWrapper o1, SceneFighterWrapper o2) {
				return Long.compare(o1.distanceSquare, o2.distanceSquare);
			}
		});
		
		// A blocking body that is itself a fighter is the ray's last hit, so unless it is already
		// listed it is appended with the ray length as its distance.
		if(minBody != null && minBody instanceof SceneFighter){
			SceneFighter staticWeapon = (SceneFighter) minBody;
			SceneFighterWrapper wrap = new SceneFighterWrapper(staticWeapon);
			
			if(!sortDistanceFighters.contains(wrap)){
				wrap.distanceSquare = realLengthSquare;
				sortDistanceFighters.add(wrap);
			}
		}
		
		List<SceneFighterWrapper> finalFighters = new ArrayList<>();
		// maxLogicHeight is the highest passable collider seen so far, and it starts at
		// Integer.MIN_VALUE so fighters in front of every collider pass canPass. Example:
		// colliders of height 3 and then 7 in front of a fighter of height 5 leave the bar at 7,
		// so the fighter is dropped.
		int maxLogicHeight = Integer.MIN_VALUE;
		
		for (int i = 0; i < sortDistanceFighters.size(); i++) {
			SceneFighterWrapper wrapper = sortDistanceFighters.get(i);
			
			if(wrapper.isColliderWrapper()){
				maxLogicHeight = Math.max(wrapper.collider.getLogicHeight(), maxLogicHeight);
				continue;
			}
			
			if(canPass(wrapper.getFighter().getLogicHeight(), maxLogicHeight)){
				// A positive hitLimit caps the result, nearest first, and 0 or below means no cap.
				// Example: with hitLimit 2 the method returns as soon as a third qualifying
				// fighter is reached.
				if(bulletCfg.hitLimit > 0 && finalFighters.size() >= bulletCfg.hitLimit){
					return finalFighters;
				}
				finalFighters.add(wrapper);
			}
		}
		
		return finalFighters;
	}
	
	public static Position correctPos(BattleBulletConfig bulletConf, Position centerPos, Dir dir){
		// Offsets apply in order: forward or back along dir, then up or down in y, then sideways.
		// Each planar shift goes through getStraightForwardPoint, so a nonzero offset of 100 or
		// less moves exactly 100.
		if(bulletConf.offsetFB != 0){
			if(bulletConf.offsetFB > 0){
				centerPos = getStraightForwardPoint(centerPos.getX(), centerPos.getY(), centerPos.getZ(), dir, Math.abs(bulletConf.offsetFB)).toPos();
			}else{
				centerPos = getStraightBackwardPoint(centerPos.getX(), centerPos.getY(), centerPos.getZ(), dir, Math.abs(bulletConf.offsetFB)).toPos();
			}
		}
		if(bulletConf.offsetUD != 0){
			centerPos = new Position(centerPos.getX(), centerPos.getY() + bulletConf.offsetUD, centerPos.getZ());
		}
		if(bulletConf.offsetLR != 0){
			// A positive offsetLR turns dir 90 degrees clockwise seen from above, so north (0,
			// 1000) shifts toward (1000, 0), and a negative one turns it the other way. y survives
			// because getStraightForwardPoint keeps y0.
			Dir shiftDir = getUnityDirByRotateYFromX(dir, bulletConf.offsetLR > 0 ? 90f : -90f);
			centerPos = getStraightForwardPoint(centerPos.getX(), centerPos.getY(), centerPos.getZ(), shiftDir, Math.abs(bulletConf.offsetLR)).toPos();
		}
		return centerPos;
	}
	
	/** 
	 * 【length】是单位长度，不足100时按100计算 <br>
	 * 【y点】此方法不考虑y轴做改变，即无法获取到 正确的y轴坐标 <br>
	 * 获取指定点x0,z0沿着方向【dir】方移动【length】长度后的点，返回该点x，z坐标 <br>
	 * 依据自然逻辑：数学逻辑 <br>
	 * @param x0
	 * @param y0
	 * @param z0
	 * @param dir
	 * @param length
	 * @return
	 */
	public static Point getStraightForwardPoint(int x0, int y0, int z0, Dir dir, int length){
		
		// Any length of 100 or less, including zero or negative, moves exactly 100.
		if (length <= 100){
			// 位移长度过小时，按最小长度移动
			length = 100;
		}
		
		// With dir.x at zero the move is along z only; a zero vector has dir.z not above 0 and so
		// moves toward negative z.
		if (dir.x == 0) {
			// 横坐标x轴坐标不变，即直接线性移动纵坐标z的坐标
			if (dir.z > 0){
				return new Point(x0, y0, z0 + length);
			}
			return new Point(x0, y0, z0 - length);
		}
		
		// 以下是 dir.x的任何情况，!=0时
		
		double a = dir.x; // 与X轴平行的向量
		double b = dir.z;
		double k = b / a; // 斜率
		double deltaX = 0, deltaZ = 0;
		
		// Taken only if k or k*k overflows to infinity; the move is then along z, with its sign
		// set below by dir.z.
		if (Double.isInfinite(k) || Double.isInfinite(k * k)) {
			// 斜率无穷大 对Z轴坐标线性移动，所有点的X坐标值不变 Z变化
			deltaX = 0;
			deltaZ = length;
		} else {
			// 按斜率将长度分解到x、z两个分量
			deltaX = length * Math.sqrt(1f / (1f + k * k));
			deltaZ = length * Math.sqrt(k * k / (1f + k * k));
		}
		
		int x = 100, z = 100;
		if (dir.x >= 0) {
			x = (int) (x0 + deltaX);
		} else { // dir.x < 0
			x = (int) (x0 - deltaX);
		}
		
		if (dir.z >= 0) {
			z = (int) (z0 + deltaZ);
		} else { // dir.z < 0
			z = (int) (z0 - deltaZ);
		}
		
		return new Point(x, y0, z);
	}
	
	public static Point getStraightBackwardPoint(int x0, int y0, int z0, Dir dir, int length){
		// Negating both components reverses dir, so this shares the forward step rules, including
		// the minimum of 100.
		Dir backDir = new Dir();
		backDir.x = -dir.x; 
		backDir.z = -dir.z;
		return getStraightForwardPoint(x0, y0, z0, backDir, length);
	}
	
	/** 两个半径，确定圆环范围  */
	public static List<SceneFighterWrapper> getCirleFighters(SceneFighter opFighter, Position center, int outerRadius, int innerRadius) {
		List<SceneFighterWrapper> allFighters = new ArrayList<>();
		Set<SceneFighter> checkSet = opFighter.getICanSeeFighters();
		
		// Squared distances avoid square roots; both bounds are inclusive, and innerRadius 0 gives
		// a full disk. Example: outer 500 and inner 200 keep squared distances from 40000 to
		// 250000, so a fighter at 150 is dropped.
		long outerRadiusSquare = getSquareVal(outerRadius);
		long innerRadiusSquare = getSquareVal(innerRadius);
		for (SceneFighter checkFighter : checkSet) {
			long squareBetweenOandA = checkFighter.getPos().getDirectDistanceSquareIgnoreY(center);
			if(squareBetweenOandA > outerRadiusSquare || squareBetweenOandA < innerRadiusSquare){
				continue;
			}
			
			SceneFighterWrapper wrapper = new SceneFighterWrapper(checkFighter);
			wrapper.setDistanceSquare(squareBetweenOandA);
			allFighters.add(wrapper);
		}
		
		return allFighters;
	}
	
	/** 查找圆形范围所有场景中怪物 */
	public static List<NPC> getCircleNpcs(SceneFighter opFighter, int radius){
		List<NPC> npcs = new ArrayList<>();
		long radiusSquare = getSquareVal(radius);
		// The centre is always the caster's own position, and the radius test is inclusive.
		for (NPC npc : opFighter.getAroundNpcs().values()) {
			long squareBetweenOandA = npc.getPos().getDirectDistanceSquareIgnoreY(opFighter.getPos());
			if(squareBetweenOandA > radiusSquare){
				continue;
			}
			
			npcs.add(npc);
		}
		return npcs;
	}
	
	/**
	 * Same inclusive radius test as getCircleNpcs, applied to the collectable resources around the
	 * caster.
	 */
	public static List<CollectResource> getCircleCollectRes(SceneFighter opFighter, int radius) {
		List<CollectResource> reses = new ArrayList<>();
		long radiusSquare = getSquareVal(radius);
		for (CollectResource cr : opFighter.getAroundCollectReses().values()) {
			long squareBetweenOandA = cr.getPos().getDirectDistanceSquareIgnoreY(opFighter.getPos());
			if (squareBetweenOandA > radiusSquare) {
				continue;
			}
			reses.add(cr);
		}
		return reses;
	}
	
	/** 
	 * 根据【degree】指定的扇形角度，以【centerPos】位置点为原点，生成以dir方向为中轴线的扇形区域，
	 * 并计算出所有被覆盖之内的场景敌我实体 <br>
	 * 【radius】指定圆形半径 <br>
	 * 【innerRadius】圆形内缘半径 <br>
	 * 【extend】如果extend为true，表示不在扇性检测范围内，但在最大捕获范围内的目标，纳入最终返回结果 <br>
	 * @param opFighter
	 * @param centerPos
	 * @param dir
	 * @param radius
	 * @param innerRadius
	 * @param degree
	 * @param extend
	 * @return
	 */
	public static List<SceneFighterWrapper> getSelectorFighters(SceneFighter opFighter, Position centerPos, Dir dir,
			int radius, int innerRadius, float degree, boolean extend) {
		// Radii below 100 are raised to 100 before the ring search.
		if(radius < 100){
			radius = 100;
		}
		
		List<SceneFighterWrapper> allFighters = new ArrayList<>();
		Set<Long> targetIds = new HashSet<>();
		List<SceneFighterWrapper> checkSet = getCirleFighters(opFighter, centerPos, radius, innerRadius);
		
		for (SceneFighterWrapper checkFighter : checkSet) {
			
			// The caster, if the ring search returns it, is kept without the angle test.
			if(opFighter.equals(checkFighter.fighter)){
				allFighters.add(checkFighter);
				targetIds.add(checkFighter.getFighter().getIdentifyVal());
				continue;
			}
			
			// degree is the half-angle: the angle between dir and the centre-to-fighter vector, 0
			// to 180, must not exceed it. With degree 30, a fighter 45 degrees off the axis is
			// skipped, while one exactly at the centre gives a zero vector, angle 0, and is kept.
			if(getDegree(dir.x, dir.z, checkFighter.fighter.getPos().getX() - centerPos.getX(), 
					checkFighter.fighter.getPos().getZ() - centerPos.getZ()) > degree){
				continue;
			}
			
			targetIds.add(checkFighter.getFighter().getIdentifyVal());
			allFighters.add(checkFighter);
		}
		
		// extend adds everything within the caster's catch range around centerPos that the sector
		// did not already take, deduplicated by identify value.
		if(extend){
			List<SceneFighterWrapper> checkSet2 = getCirleFighters(opFighter, centerPos, opFighter.getCatchRange(), 0);
			for (SceneFighterWrapper checkFighter : checkSet2) {
				if(targetIds.contains(checkFighter.fighter.getIdentifyVal())){
					continue;
				}
				allFighters.add(checkFighter);
			}
		}
		
		return allFighters;
	}
	
	/** 
	 * 单位方向向量 旋转dir方向 <br>
	 * @param dir
	 * @param radians 弧度值，2 * PI时旋转360度，即x == x, y == y
	 * @return
	 */
	private static Dir getRotateDir(Dir dir, float radians){
		/**
		 *     | cos(a), -sin(a) | * | x |
		 *     | sin(a),  cos(a) | * | z |
		 *     
		 *  z坐标对应这个公式里的y，x坐标对应这个公式里的x
		 *     
		 *   推导结果：
		 *   x' = x * cos(a) - z * sin(a)
		 *   z' = x * sin(a) + z * cos(a)
		 */
		
		return new Dir((int)(dir.x * Math.cos(radians) - dir.z * Math.sin(radians)), 
				(int)(dir.z * Math.cos(radians) + dir.x * Math.sin(radians))); 
	}
	
	

	/** 
	 * 以【centerPos】为矩形一边的中点，沿【rectDir】方向测算获取矩形内所有实体（不含自己），<br>
	 * 【w】指定矩形【宽度】<br>
	 * 【l】指定矩形【长度】<br>
	 * @param opFighter
	 * @param centerPos
	 * @param w
	 * @param l
	 * @param rectDir
	 * @return
	 */
	public static List<SceneFighterWrapper> getRectFighters(SceneFighter opFighter, Position centerPos, int w, int l,
			Dir rectDir) {
		List<SceneFighterWrapper> allFighters = new ArrayList<>();
		Set<SceneFighter> checkSet = opFighter.getICanSeeFighters();
		Map<Long, Boolean> targetIds = new HashMap<>();

		// The rectangle has centerPos as the midpoint of its back edge and extends forward, so
		// fighters behind the start are not caught.
		Rect rect = getForwardRect(centerPos.getX(), centerPos.getY(), centerPos.getZ(), rectDir, w, l);
		drawRectArea(rect, 0, opFighter);
		
		for (SceneFighter checkFighter : checkSet) {
			Rect realRect = rect;
			// The caster is excluded here; peekAreaFighters appends it afterward.
			if(opFighter.isSameFighter(checkFighter)){
				continue;
			}
			
			Position checkPos = checkFighter.getPos();
			Point checkPoint = new Point(checkPos.getX(), checkPos.getY(), checkPos.getZ());
			if(!realRect.inRect(checkPoint)){
				continue;
			}
			
			SceneFighterWrapper wrapper = new SceneFighterWrapper(checkFighter);
			// Unlike the circle and sector lists, the stored squared distance is measured from the
			// caster's position rather than from centerPos.
			wrapper.setDistanceSquare(checkFighter.getPos().getDirectDistanceSquareIgnoreY(opFighter.getPos()));
			allFighters.add(wrapper);
			targetIds.put(checkFighter.getIdentifyVal(), true);
		}
		
		return allFighters;
	}
	
	/** 
	 * 获取指定dir方向的矩形范围，计算出完整的矩形顶点，并收集出四个顶点以便对外服务 <br>
	 * @param x0
	 * @param y0 玩家以及怪物的脚底的空间坐标值
	 * @param z0
	 * @param dir
	 * @param width
	 * @param length
	 * @see Rect
	 * @return
	 */
	public static Rect getForwardRect(int x0, int y0, int z0, Dir dir, int width, int length){
		// Sizes below 100 are raised to 100. Each half width is then a step that
		// getStraightForwardPoint raises to at least 100, so a width under 200 still places the
		// corners 100 to either side.
		if(width < 100){
			width = 100;
		}
		
		if(length < 100){
			length = 100;
		}
		
		// oa and ob are dir turned a quarter turn each way; for dir (0, 1000) they are (-1000, 0)
		// and (1000, 0). Example: start (0, 0), width 400 and length 600 give A (-200, 0), D (200,
		// 0), B (-200, 600) and C (200, 600).
		Dir oa = new Dir(-dir.z, dir.x), ob = new Dir(dir.z, -dir.x);
		
		Point A = getStraightForwardPoint(x0, y0, z0, oa, width / 2), // oa下求顶点
				D = getStraightForwardPoint(x0, y0, z0, ob, width / 2); // ob下求顶点
		Point B = getStraightForwardPoint(A.x, y0, A.z, dir, length); // 技能效果方向上的顶点
		Point C = getStraightForwardPoint(D.x, y0, D.z, dir, length); // 技能效果方向上的顶点
		// 将四个顶点作为final 输入，将对外提供 以便检测模块计算
		return new Rect(A, B, C, D, width, length);
	}
	
	/**
	 * 以(x0, z0)为中心，沿【dir】方向生成矩形，计算出矩形的四个顶点 <br>
	 * 
	 * @param x0
	 * @param y0 玩家以及怪物的脚底的空间坐标值
	 * @param z0
	 * @param dir
	 * @param width
	 * @param length
	 * @see Rect
	 * @return
	 */
	public static Rect getRect(int x0, int y0, int z0, Dir dir, int width, int length){
		if(width < 100){
			width = 100;
		}
		
		if(length < 100){
			length = 100;
		}

		// Turning by -90 and by 90 gives the left and right axes; for dir (0, 1000), leftDir is
		// (-1000, 0) and rightDir is (1000, 0).
		Dir leftDir = getUnityDirByRotateYFromX(dir, -90),
				rightDir = getUnityDirByRotateYFromX(dir, 90);

		// dir方向上的矩形前边中点
		Point topCenter = getStraightForwardPoint(x0, y0, z0, dir, length / 2);
		
		// leftDir下求顶点
		Point A = getStraightForwardPoint(topCenter.x, topCenter.y, topCenter.z, leftDir, width / 2);
		// rightDir下求顶点
		Point B = getStraightForwardPoint(topCenter.x, topCenter.y, topCenter.z, rightDir, width / 2);
		
		// A沿dir反方向求顶点
		Point D = getStraightBackwardPoint(A.x, y0, A.z, dir, length);
		// B沿dir反方向求顶点
		Point C = getStraightBackwardPoint(B.x, y0, B.z, dir, length);
		return new Rect(A, B, C, D, width, length);
	}
	
	
	/**
	 * Returns long so that squares of ints beyond 46340, which exceed int range, are kept.
	 */
	public static long getSquareVal(int val){
		return (long) Math.pow(val, 2);
	}
	
	public static double getSquareVal(float val){
		return Math.pow(val, 2);
	}
	
	/**
	 * 路径点绘制
	 * @param posList
	 * @param opFighter
	 */
	public static void drawPoints(List<Position> posList, SceneFighter opFighter) {
		// Every draw helper returns at once unless App.devMode is set.
		if (debugDrawSkillArea() == false) {
			return;
		}
		
		UdpBattle.S2CUdpDrawSkillArea.Builder pb = UdpBattle.S2CUdpDrawSkillArea.newBuilder();
		UdpBattle.DrawFigure.Builder drawArea = UdpBattle.DrawFigure.newBuilder();
		posList.forEach(p -> drawArea.addPathlist(p.toProtocolPos()));
		// Area type 4 marks a path through the listed points, and the message is packed with code
		// 30102, as in the other draw helpers, and sent to clients that see the caster.
		drawArea.setAreatype(4);
		pb.addFigures(drawArea);
		pb.setOpFighter(getFighterInfo(opFighter).toProtocol());

		opFighter.notifyWhoSeeMe(ProtocolPack.pack(30102, pb.build().toByteArray()));
	}
	
	/**
	 * 碰撞体列表绘制
	 * @param bodys
	 * @param opFighter
	 */
	public static void drawColliders(List<Body> bodys, SceneFighter opFighter) {
		if (debugDrawSkillArea() == false) {
			return;
		}

		UdpBattle.S2CUdpDrawSkillArea.Builder pb = UdpBattle.S2CUdpDrawSkillArea.newBuilder();
		pb.setOpFighter(getFighterInfo(opFighter).toProtocol());
		
		for (Body body : bodys) {
			if(body.getCollider() == null){
				continue;
			}
			// Collider type 1 is drawn as a circle whose radius is the collider's getLength, and
			// type 2 as a polygon through the box's points; other types are skipped.
			switch (body.getCollider().getType()) {
			case 1: // 圆形
				UdpBattle.DrawFigure.Builder drawArea = UdpBattle.DrawFigure.newBuilder();
				drawArea.setCenter(body.getCollider().getCenter().toProtocolPos());
				drawArea.setRadius(body.getCollider().getLength());
				drawArea.setAreatype(1);
				drawArea.setHeight(0);
				pb.addFigures(drawArea);
				break;
			case 2: // 矩形
				drawArea = UdpBattle.DrawFigure.newBuilder();
				ColliderBox cb = (ColliderBox) body.getCollider();
				for (Position p : cb.getPoints()) {
					drawArea.addPolygon(p.toProtocolPos());
				}
				drawArea.setAreatype(2);
				drawArea.setHeight(0);
				pb.addFigures(drawArea);
				break;
			default:
				break;
			}
		}
		// The message is sent only if at least one collider produced a figure.
		if (pb.getFiguresCount() > 0) {
			opFighter.notifyWhoSeeMe(ProtocolPack.pack(30102, pb));
		}
	}

	public static void drawRectArea(Rect rect, int height, SceneFighter opFighter) {
		if (debugDrawSkillArea() == false) {
			return;
		}
		
		UdpBattle.S2CUdpDrawSkillArea.Builder pb = UdpBattle.S2CUdpDrawSkillArea.newBuilder();
		UdpBattle.DrawFigure.Builder drawArea = UdpBattle.DrawFigure.newBuilder();
		drawArea.addPolygon(rect.getA().toProtocolPos());
		drawArea.addPolygon(rect.getB().toProtocolPos());
		drawArea.addPolygon(rect.getC().toProtocolPos());
		drawArea.addPolygon(rect.getD().toProtocolPos());
		// Area type 2 is a polygon through A, B, C and D in that order.
		drawArea.setAreatype(2);
		drawArea.setHeight(height);
		pb.addFigures(drawArea);
		pb.setOpFighter(getFighterInfo(opFighter).toProtocol());

		opFighter.notifyWhoSeeMe(ProtocolPack.pack(30102, pb));
	}
	
	public static void drawCircleArea(Position pos, int radius, int height, SceneFighter opFighter) {
		if (debugDrawSkillArea() == false) {
			return;
		}
		
		UdpBattle.S2CUdpDrawSkillArea.Builder pb = UdpBattle.S2CUdpDrawSkillArea.newBuilder();
		UdpBattle.DrawFigure.Builder drawArea = UdpBattle.DrawFigure.newBuilder();
		drawArea.setCenter(pos.toProtocolPos());
		drawArea.setRadius(radius);
		drawArea.setAreatype(1);
		drawArea.setHeight(height);
		pb.addFigures(drawArea);
		pb.setOpFighter(getFighterInfo(opFighter).toProtocol());

		opFighter.notifyWhoSeeMe(ProtocolPack.pack(30102, pb));
	}

	public static void drawSelectorArea(Position center, Dir dir, int radius, int angle, int height,
			SceneFighter opFighter) {
		if (debugDrawSkillArea() == false) {
			return;
		}

		UdpBattle.S2CUdpDrawSkillArea.Builder pb = UdpBattle.S2CUdpDrawSkillArea.newBuilder();
		UdpBattle.DrawFigure.Builder drawArea = UdpBattle.DrawFigure.newBuilder();
		drawArea.setCenter(center.toProtocolPos());
		drawArea.setRadius(radius);
		// angle is the full sector width; peekAreaFighters passes twice the half-angle.
		drawArea.setAngel(angle);
		drawArea.setDir(dir.toProtocol());
		drawArea.setAreatype(3);
		drawArea.setHeight(height);
		pb.addFigures(drawArea);
		pb.setOpFighter(getFighterInfo(opFighter).toProtocol());

		opFighter.notifyWhoSeeMe(ProtocolPack.pack(30102, pb));
	}
	
	public static FighterInfo getFighterInfo(SceneFighter opFighter) {
		return new FighterInfo(opFighter.getFighterType(), opFighter.getUniqId());
	}

	public static boolean debugDrawSkillArea() {
		return App.devMode;
	}
	
	public static Position getAroudPostion(Scene scene, Position pos, int radius){
		// Asks NavigationMesh.getTowardPosition for a position radius along a random direction
		// from pos, using the scene's map id and block flag.
		return getTowardPosition(scene.getMapID(), scene.getBlockFlag(), getRandomDir(), pos, radius);
	}

	public static Position getAttackAreaPosition(Scene scene, Position centerPos, Position attackerPos, int radius) {
		//限定取点方向与攻击者方向的夹角不超过90度，同时角度判断最多循环1000次，否则直接取值
		int degree = 180;
		Dir dir = null;
		Dir checkDir = MapHelper.getDirBySrcAndDesPos(centerPos, attackerPos);
		int check = 0;
		// Draws random directions until one lies within 90 degrees of the direction from centerPos
		// toward attackerPos, so the point falls on the attacker's side. degree starts at 180 to
		// force the first draw and is truncated to int, and after 1000 draws the last direction is
		// used even if it faces away.
		while (degree > 90) {
			dir = getRandomDir();
			degree = (int) getDegree(checkDir.x, checkDir.z, dir.x, dir.z);
			check++;
			if (check >= 1000) {
				break;
			}
		}
		return getTowardPosition(scene.getMapID(), scene.getBlockFlag(), dir, centerPos, radius);
	}
	
	public static Position getAroudPostion(int mapId, Position pos, int radius) {
		// Same as the scene overload, but the map id is given directly and block flag 65535
		// replaces a scene's flag.
		return getTowardPosition(mapId, 65535, getRandomDir(), pos, radius);
	}

	public static Position getAroundPosition(Scene scene, Position pos, int radius) {
		return getTowardPosition(scene.getMapID(), scene.getBlockFlag(), getRandomDir(), pos, radius);
	}

	public static Dir getRandomDir() {
		float dirx = Misc.getRandomBetween( -1000, 1000);
		float dirz = Misc.getRandomBetween( -1000, 1000);
		// The zero vector has no direction, so its x is set to CMath.ONE.
		if(dirx == 0 && dirz == 0){
			dirx = CMath.ONE;
		}
		return new Dir((int) dirx, (int) dirz);
	}
	
	/** 定点锁定方式 */
	public static Position getTowardPosition(int mapId, int flag, Dir dir, Position srcPos, int distance){
		// NavigationMesh takes srcPos before dir, the reverse of this method's parameter order.
		return NavigationMesh.getTowardPosition(mapId, flag, srcPos, dir, distance);
	}
	
	public static Position getTowardPosition(Scene scene, Dir dir, Position srcPos, int distance){
		return NavigationMesh.getTowardPosition(scene.getMapID(), scene.getBlockFlag(), srcPos, dir, distance);
	}

	public static boolean checkFighterIsBoss(SceneFighter fighter) {
		if (fighter == null) {
			return false;
		}

		// Only the fighter type is checked: FIGHTER_MONSTER returns true, and every other type,
		// like null, returns false.
		if (fighter.getFighterType() == FighterType.FIGHTER_MONSTER) {
			return true;
		}

		return false;
	}
	
	
	/**
	 * 返回方向值，最终返回值写在角色上的transform component 上 <br>
	 * 如果角色正方向为0度，那么左边90度需要右转动270度才可以看到 <br>
	 * 右边90度需要右转动90度才可以看到 <br>
	 * 后面180度需要右转动180度才可以 <br>
	 * 可以理解为正北为方向角0度，那么正东则需要沿着顺时针转90度，正西则沿着顺时针转动270度 <br>
	 * @param degree
	 * @return
	 */
	public static Dir getUnityDirByRotateYFromX(float degree) {
		// Starts from north (0, 1000) and turns by -degree, which is clockwise. Example: 90 gives
		// (1000, 0), and 45 gives 1000 times cos and sin of 45 degrees, truncated to (707, 707).
		Dir dirXZ = new Dir(0, 1000); // 垂直向北的方向，即北方
		float radians = (float) Math.toRadians(degree);
		
		return getRotateDir(dirXZ, -radians);
	}
	
	public static Dir getUnityDirByRotateYFromX(Dir dir, float degree) {
		float radians = (float) Math.toRadians(degree);
		// Applies the same clockwise turn to an arbitrary dir; apart from int truncation its
		// length is kept.
		return getRotateDir(dir, -radians);
	}
	
	
	/**
	 * 获取dir绕y轴的旋转角度，以正北方向为0度 <br>
	 * 
	 * @param dir
	 * @return
	 */
	public static float getUnityRotateYDegree(Dir dir) {
		// 求得正北方向与dir方向夹角
		float degree = (float) getDegree(0, 1000, dir.x, dir.z);
		// getDegree only returns 0 to 180, so directions with negative x are mirrored into 180 to
		// 360. Example: (-1000, 0) gets 90 from getDegree and so becomes 270, while (1000, 0)
		// stays 90.
		return dir.x < 0 ? 360 - degree : degree;
	}
	
	/**
	 * 
	 * heightA 大于 heightB 时才可以穿过 <br>
	 * @param heightA
	 * @param heightB
	 * @return
	 */
	public static boolean canPass(int heightA, int heightB) {
		// The test is strictly greater: equal heights block, and canPass(h, Integer.MIN_VALUE) is
		// true for every h above that minimum.
		if(heightA > heightB){
			return true;
		}
		return false;
	}
	
	public static void main(String[] args) {
		// -100 is raised to the minimum step of 100, so this prints x 70, y 0, z 70 for dir (3,
		// 3), and then (707, 707) for 45 degrees.
		Point p = getStraightForwardPoint(0, 0, 0, new Dir(3, 3), -100);
		System.err.println(String.format("x：%s, y:%s, z:%s", p.x, p.y, p.z));
		
		Dir d = getUnityDirByRotateYFromX(45);
		System.err.println(String.format("dir - x:%s, z:%s", d.x, d.z));
	}
	
}
