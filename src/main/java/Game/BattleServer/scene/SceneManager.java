/*
 * Tracks the dynamic templates of one map thread by map id and finds scenes through them. It also
 * hands out scene ids whose high 32 bits are a per-thread step counter and whose low 32 bits are
 * the map id. It counts live dynamic scenes and unloads them all on exit.
 */
package Game.BattleServer.scene;

import Game.BattleServer.BattleThreadManager;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SceneManager {
	public static Logger logger = LoggerFactory.getLogger(SceneManager.class);
	
	// 地图线程的引用
	private MapThread mapThread;
	// 当前线程上的动态场景数
	private AtomicInteger dynamicSceneSize = new AtomicInteger(0);
	private ConcurrentHashMap<Integer, AtomicInteger> counterMap = new ConcurrentHashMap<Integer, AtomicInteger>();

	public SceneManager(MapThread mt) {
		mapThread = mt;
	}

	/**
	 * 根据 场景的ID 获得场景的实例
	 */
	public Scene getSceneByID(long sceneid) {
		// The cast keeps the low 32 bits, which getNextSceneId fills with the map id; for example,
		// (100L << 32) + 7 gives template 7.
		int mapid = (int)sceneid;
		DynamicTemplate template = templates.get(mapid);
		if (template != null) {
			return template.getSceneByID(sceneid);
		}
		return null;
	}

	void addNewTemplate(DynamicTemplate dt) {
		templates.put(dt.getMapID(), dt);
	}
	
	public DynamicTemplate getDynamicTemplate(int mapId) {
		return templates.get(mapId);
	}

	/**
	 * 模板ID到模板的映射.
	 */
	private final Map<Integer, DynamicTemplate> templates = new ConcurrentHashMap<Integer, DynamicTemplate>();
	
	public static final int STEP = 50;
	
	private int currentStepId;
	
	private boolean isOverflowed = false;
	
	/**
	 * currentStepId and isOverflowed are plain fields with no locking, so the thread-name check
	 * below confines id allocation to map threads.
	 */
	public long getNextSceneId(int mapId) {
		
		if (!Thread.currentThread().getName().startsWith(BattleThreadManager.MAP_THREAD_NAME_PREFIX)) {
			throw new RuntimeException("分配线程ID的方法不能在地图线程以外调用");
		}
		
		// The counter is seeded with the thread id, so each thread's ids are its thread id plus
		// multiples of STEP; for example, thread 3 yields 53, 103, and so on.
		if (currentStepId == 0) {
			currentStepId = mapThread.getThreadId();
		}
		
		// The counter is kept below 2^18 (262144). Once it goes past that or turns negative, it
		// restarts at the thread id and marks the wrap.
		if (currentStepId < 0 || (currentStepId>>18) > 0) {
			currentStepId = mapThread.getThreadId();
			isOverflowed = true;
		}
		
		currentStepId += STEP;
		
		//是否重叠了?
		int count = 1;
		// Only after a wrap can an id repeat, so the scan over every template's scenes runs only
		// then.
		if (isOverflowed) {
			isOverflowed = false;
			while (true) {
				boolean contains = false;
				for (DynamicTemplate dt : templates.values()) {
					if (dt.getScenes().containsKey(((long)currentStepId << 32) + mapId)) {
						contains = true;
					}
				}
				if (!contains) {
					// 没有重叠
					break;
				}
				
				// The loop never gives up; every 5000 failed probes it logs an error and resets
				// the count.
				if (count++ > 5000) {
					logger.error("getNextDynamicSceneId threadIdx=" + mapThread.getThreadId() + " mapId=" + mapId);
					count = 1;
				}
				
				currentStepId += STEP;
				
				// 超过了
				if (currentStepId <= 0 || ((currentStepId>>18) > 0)) {
					currentStepId = mapThread.getThreadId();
				}
			}
		}
		
		return ((long)currentStepId << 32) + mapId;
	}
	
	public int getDynamicSceneSize() {
		return dynamicSceneSize.get();
	}
	
	public void onDynamicSceneCreated() {
		dynamicSceneSize.incrementAndGet();
	}
	
	public void onDynamicSceceRemoved() {
		dynamicSceneSize.decrementAndGet();
	}
	
	public Set<DynamicScene> getAllDynamicScenes() {
		Set<DynamicScene> result = new HashSet<DynamicScene>();
		for (DynamicTemplate template : templates.values()) {
			result.addAll(template.getScenes().values());
		}
		return result;
	}
	
	/**
	 * Scenes are copied into a list first, so unload runs outside the iteration over the
	 * templates' scene maps.
	 */
	public void exit() {
		List<Scene> destroyScenes = new LinkedList<Scene>();		
		for(DynamicTemplate dt : templates.values()){
			for (Scene scene : dt.getScenes().values()){
				destroyScenes.add(scene);
			}
		}
		
		for (Scene scene : destroyScenes) {
			scene.unload();
		}
	}
}
