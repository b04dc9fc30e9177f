/*
 * Binds one application message thread to its own SceneManager and, on construction, fills that
 * manager with one dynamic template for each map config entry.
 */
package Game.BattleServer.scene;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.thread.IMessageProcessor;
import Game.ServerCore.logic.data.map.GameWorldMapModel;

import java.util.Map;

/**
 * 地图线程对象。
 */
public class MapThread {
	
    private IMessageProcessor thread; //app线程对象
    /**
     * Field initializers run before the constructor body, so SceneManager is constructed while
     * threadId is still 0 and thread is null.
     */
    private SceneManager sceneManager = new SceneManager(this);
    private int threadId; //app线程号
    
    public MapThread(int threadId, IMessageProcessor thread) {
    	this.threadId = threadId;
    	this.thread = thread;
    	// init runs last, so templates built through SceneFactory see threadId and thread already
    	// set.
    	init();
    }
    
    /**
     * 为每个地图配置创建动态地图模板。
     */
    private void init() {
    	Map<Integer, GameWorldMapModel> config = ConfigManager.getInstance().getConf(GameWorldMapModel.class);
    	for(GameWorldMapModel m : config.values()) {
    		DynamicTemplate dt = SceneFactory.createDynamicTemplate(m, this);
    		sceneManager.addNewTemplate(dt);
    	}
    }
    
    public IMessageProcessor getThread() {
    	return thread;
    }
    
    public String getThreadName() {
    	return thread.getThreadName();
    }
    
    public int getThreadId() {
    	return threadId;
    }
    
    public SceneManager getSceneManager() {
    	return sceneManager;
    }
    
    public void exit() {
    	// Stops the underlying message thread; no scenes are unloaded here.
    	thread.stop();
    }
}
