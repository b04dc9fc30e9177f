/*
 * Two enums classify scene buffs by integer code. Instant has damage 1 and recover 2, and
 * Continual has continual 0 and period 1. Each static check scans its enum's values and reports
 * whether a raw code matches any of them.
 */
package Game.ServerCore.logic.module.bean.buff;

public class SceneBuffType {

	public enum Instant {
		/**伤害*/
		DAMAGE(1),
		/**恢复*/
		RECOVER(2);
		
		private int type;
		
		private Instant(int type) {
			this.type = type;
		}

		public int getType(){
			return this.type;
		}
		
		/**
		 * Code 1 passes both isInstant and isContinual, so these checks cannot tell the two
		 * families apart.
		 */
		static public boolean isInstant(int type){
			for(SceneBuffType.Instant instant : Instant.values()){
				if(instant.getType() ==type){
					return true;
				}
			}
			return false;
		}
	}
	
	public enum Continual{
		/**持续性*/
		CONTINUAL(0),
		/**重复性*/
		PERIOD(1);

		private int type;


		private Continual(int type) {
			this.type = type;
		}
		
		public int getType(){
			return this.type;
		}
		
		static public boolean isContinual(int type){
			for(SceneBuffType.Continual continual : Continual.values()){
				if(continual.getType() ==type){
					return true;
				}
			}
			return false;
		}
	}
}
