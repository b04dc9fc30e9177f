/*
 * Wraps player attribute type codes in an enum. The only constant is PHYSIOLOGY_TEMPERATURE with
 * code 4, so isValid returns true for 4 and false for every other int.
 */
package Game.ServerCore.logic.module.bean;

public enum PlayerEnum {

	PHYSIOLOGY_TEMPERATURE(4);//生理温度
	
	private int type;
	private PlayerEnum(int type){
		this.type=type;
	}
	public int getType(){
		return this.type;
	}
	
	public static boolean isValid( int tp ){
		for( PlayerEnum pe : values() ){
			if( tp == pe.type )return true;
		}
		return false;
	}
}
