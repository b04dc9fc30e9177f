/*
 * Camp ids and their conversions. Scene types 3 and 4 put every fighter in the PVE dungeon role
 * camp, and other scene types keep the given camp. Each GVG camp's opponent is the other GVG camp;
 * any other camp is its own opponent.
 */
package Game.BattleServer.scene.battle;

/**
 * 阵营
 *
 */
public class FighterCamp {
	public static final byte GVG_HOST_STATE = 2 ; //GVG，主
	public static final byte GVG_GUEST_STATE = 3 ; //GVG，客
	//私有：
	public static final byte CARRIER_DEAD =  4;//opCarrier专用死亡状态 
	
	public static final byte PVE_DUNGEON_ROLE_STATE = 5; // pve副本人
	public static final byte PVE_DUNGEON_MONSTER_STATE = 6; // pve副本怪
	
	/**
	 * 把场景类型转成阵营
	 * @param sceneType
	 * @param camp 当前场景部队阵营
	 */
	public static byte transferSceneType2Camp(byte fighterType, int sceneType, byte camp) {
		switch (sceneType) {
			case 3:
			case 4:
				return PVE_DUNGEON_ROLE_STATE;
		}
		return camp;
	}
	
	//取得对立阵营
	public static byte getOppenentCamp(byte camp){
		switch (camp) {
			case GVG_HOST_STATE:
				return GVG_GUEST_STATE ;
			case GVG_GUEST_STATE:
				return GVG_HOST_STATE ;
		}
		return camp;
	}
}
