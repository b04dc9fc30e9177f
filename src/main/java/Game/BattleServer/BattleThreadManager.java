/*
 * Owns the battle server's map threads. init builds one shared single-worker disruptor processor
 * plus one per configured map thread, and wraps each map processor in a MapThread keyed from 1
 * upward. A scene id carries its thread id in the high 32 bits, so sceneId2MapThreadId,
 * getMapThreadBySceneId and getSceneById route a scene id to the thread whose SceneManager holds
 * that scene. getNextAvailableThread picks the thread with the fewest dynamic scenes. init must
 * run before any lookup because it fills THREAD_COUNT and the map, and exit stops every thread and
 * empties the map.
 */
package Game.BattleServer;

import Game.BattleServer.scene.MapThread;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.SceneManager;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.thread.BaseDisruptorExecutor;
import Game.ServerCore.framework.thread.IMessageProcessor;
import Game.ServerCore.framework.utils.GameProp;
import Game.ServerCore.framework.utils.Misc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BattleThreadManager extends BaseDisruptorExecutor {
	private static final Logger logger = LoggerFactory.getLogger(BattleThreadManager.class);
	private BattleThreadManager(){}
	private static BattleThreadManager instance = new BattleThreadManager();
	public static BattleThreadManager getInstance(){
		return instance;
	}

	public static String MAP_THREAD_NAME_PREFIX = "MapMain_";
	public static final String COMMON = "common";

	//地图线程数量（可配置）
	public static int THREAD_COUNT;

	private Map<Integer, MapThread> threadHolder = new ConcurrentHashMap<>();

	public void init(){
		createDisruptorProcessor(COMMON, 1);
		logger.info("开始初始化地图。。。。。。" + Thread.currentThread().getName());
		THREAD_COUNT = GameProp.getIntValue("battleserver", "battle.server.thread.count");
		// Ids run from 1 to THREAD_COUNT inclusive, the same range validThreadId accepts and
		// getNextAvailableThread walks.
		for (int index = 1; index <= THREAD_COUNT; index++) {
			IMessageProcessor thread = createDisruptorProcessor(MAP_THREAD_NAME_PREFIX + index, 1);
			MapThread mt = new MapThread(index, thread);
			threadHolder.put(index, mt);
		}
		Collections.unmodifiableMap(threadHolder);
		logger.info("初始化地图完毕。。。。。。");
	}

	public boolean validThreadId(int threadId){
		return threadId >=1  && threadId <= THREAD_COUNT;
	}

	public Map<Integer, MapThread> getThreadHolder(){
		return  threadHolder;
	}

	public List<Integer> getAllThreads(){
		return new ArrayList<>(threadHolder.keySet());
	}

	public MapThread getMapThreadById(int threadId){
		return threadHolder.get(threadId);
	}

	//找一个动态场景最少的线
	public MapThread getNextAvailableThread(){
		MapThread thread = null;
		int minSize = Integer.MAX_VALUE;
		// Strict less-than keeps the lowest id on ties: dynamic scene counts 2, 1, 1 pick thread
		// 2. A missing id throws instead of being skipped.
		for(int i = 1; i <= THREAD_COUNT; i++){
			if(!threadHolder.containsKey(i)){
				throw  new RuntimeException("threadId=" + i +"线程不存在.");
			}
			MapThread mt = threadHolder.get(i);
			int size = mt.getSceneManager().getDynamicSceneSize();
			if(size < minSize){
				thread = mt;
				minSize = size;
			}
		}
		return thread;
	}

	public int sceneId2MapThreadId(long sceneId){
		if(sceneId < Integer.MAX_VALUE){
			logger.warn("场景id 是地图id  这个不应该传到这里 need check, sceneId:{}", sceneId);
		}
		// The cast applies before the remainder: for sceneId (7L << 32) | 5 the high word is 7,
		// and 7 % 50 = 7. A result of 0, a negative one or one above THREAD_COUNT names no thread,
		// so callers must check it.
		return (int)(sceneId >> 32) % 50;
	}

	public MapThread getMapThreadBySceneId(long sceneId){
		int threadId = sceneId2MapThreadId(sceneId);
		// Catches ids whose high word is 0 or negative; a result above THREAD_COUNT falls through
		// to a null map lookup instead.
		if(threadId <= 0){
			return null;
		}
		return threadHolder.get(threadId);
	}

	public Scene getSceneById(long sceneId){
		MapThread mt = getMapThreadBySceneId(sceneId);
		if(mt == null){
			return null;
		}
		return mt.getSceneManager().getSceneByID(sceneId);
	}

	public MapThread getRandomDynamicSceneMapthread()
	{
		int threadId = Misc.getRandom(getAllThreads());
		return threadHolder.get(threadId);
	}

	public SceneManager getSceneManager(int threadId){
		MapThread mt = getMapThreadById(threadId);
		if(mt != null){
			return mt.getSceneManager();
		}
		return null;
	}

	public Role parseSceneRole(Message msg)
	{
		int threadId = sceneId2MapThreadId(msg.sceneId);
		MapThread thread = getMapThreadById(threadId);
		// Unlike getSceneById, this has no null check on the thread, so the message's scene id
		// must map to an existing thread.
		Scene scene = thread.getSceneManager().getSceneByID(msg.sceneId);
		if(scene == null){
			return null;
		}
		return scene.getSceneRoleByRoleId(msg.getPlayerId());
	}

	public void exit()
	{
		for(MapThread thread : threadHolder.values())
		{
			thread.exit();
		}
		threadHolder.clear();
	}
}
