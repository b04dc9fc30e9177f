/*
 * A plain data record for one dropped item: which item, how many, where it fell, the monster it
 * came from, and who may pick it up. God.createPickup rewrites ownerid and droppos before it
 * builds the Pickup.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.scene.pos.Position;

public class DroppedItem {

	public long uid;
	public int itemid;
	public String name = "";
	public int num;
	public int color;
	/**
	 * Starts at the origin so an object made with the no-arg constructor never has a null drop
	 * position.
	 */
	public Position droppos = new Position(0, 0, 0);
	//怪物配置的掉落范围
	public int dropradius;
	public byte monstertype;
	public long monsteruid;
	//if value <= 0 ---> obtain by everyone.
	//if value > 0 -----> belongs to specified role
	public long ownerid;
	
	public DroppedItem() {
	
	}
	
	public DroppedItem(long _uid_,
					   int _itemid_,
					   String _name_,
					   int _num_,
					   int _color_,
					   Position _droppos_,
					   int _dropradius_,
					   byte _monstertype_,
					   long _monsteruid_,
					   long _ownerid_) {
		uid = _uid_;
		itemid = _itemid_;
		name = _name_;
		num = _num_;
		color = _color_;
		droppos = _droppos_;
		dropradius = _dropradius_;
		monstertype = _monstertype_;
		monsteruid = _monsteruid_;
		ownerid = _ownerid_;
	}
}
