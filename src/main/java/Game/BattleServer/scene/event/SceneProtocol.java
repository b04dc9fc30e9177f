/*
 * Task bound to a scene that reports the scene's id and map thread id; execute does nothing.
 * setScene must be called before either getter, since both dereference scene.
 */
package Game.BattleServer.scene.event;

import Game.BattleServer.scene.Scene;
import Game.ServerCore.framework.thread.ITask;

public class SceneProtocol implements ITask{
	private Scene scene;
	
	public void setScene(Scene scene){
		this.scene = scene;
	}

	@Override
	public void execute() throws Throwable {}
	
	
	public long getSceneId(){
		return scene.getSceneID();
	}
	
	public int getThreadId(){
		return scene.getMapThreadId();
	}

	@Override
	public String getExecuteName() {
		return null;
	}

}
