/*
 * Base for one AI state: its machine forwards inputs here, and on a switch it calls exit on the
 * old state and then enter on the new one.
 */
package Game.BattleServer.scene.battle.ai;

public abstract class BasicAiState {
	protected BasicAiStateMachine context;
	
	public BasicAiState(BasicAiStateMachine context){
		this.context = context;
	}
	
	abstract public void  enter(byte oldState); //进入该状态
	
	abstract public void exit(byte newState); //退出该状态
	
	/**
	 * 接收到外界输入
	 */
	abstract public void  input(InputCond cond) throws Exception; 
}
