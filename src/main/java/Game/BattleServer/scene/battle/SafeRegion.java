/*
 * Tests whether a position lies inside a camp's safe region, which is a circle, a convex polygon
 * or a rectangle depending on regionType.
 */
package Game.BattleServer.scene.battle;

import Game.BattleServer.scene.battle.math.ConvexPolygon;
import Game.BattleServer.scene.battle.math.Rectangle;
import Game.BattleServer.scene.pos.Position;

public class SafeRegion {
	private byte regionType;
	private long regionRadiusSquare;
	private Position centerPos;
	
	public static byte TYPE_CICLE = 1;
	public static byte TYPE_POLYGON = 2;
	public static byte TYPE_RECTANGLE = 3;
	
	private ConvexPolygon polygon;
	private Rectangle rectangle;
	
	private byte camp;
	
	public boolean inRegion(Position pos){
		if(regionType==TYPE_CICLE){
			// Compares squared distances to avoid a square root; with radius 10 (square 100), a
			// point exactly 10 away counts as outside. An unknown type falls through to false.
			return pos.getDirectDistanceSquare(centerPos)<regionRadiusSquare;
		}else if(regionType==TYPE_POLYGON){
			return polygon.inRegion(pos);
		}else if(regionType==TYPE_RECTANGLE){
			return rectangle.inRegion(pos);
		}
		return false;
	}
	
	public byte getCamp(){
		return camp;
	}
	
	public ConvexPolygon getPolygon(){
		return polygon;
	}
}
