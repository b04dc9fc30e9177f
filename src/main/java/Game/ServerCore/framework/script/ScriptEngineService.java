/*
 * Hands out JavaScript ScriptEngine instances, either one cached per thread or a fresh one for
 * each call.
 */
package Game.ServerCore.framework.script;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

public class ScriptEngineService {

    private static final ThreadLocal<ScriptEngine> scriptEngineLocal = new ThreadLocal<>();


    /**
     * ScriptEngine非线程安全，每个线程缓存一个
     *
     * @return
     */
    public static ScriptEngine getScriptEngine() {
        ScriptEngine engine = scriptEngineLocal.get();
        // The first call on a thread creates and caches the engine, and later calls on that thread
        // reuse it. If no JavaScript engine is installed, getEngineByName returns null, so nothing
        // usable is cached and the lookup is tried again on the next call.
        if (engine == null) {
            ScriptEngineManager em = new ScriptEngineManager();
            engine = em.getEngineByName("JavaScript");
            scriptEngineLocal.set(engine);
        }
        return engine;
    }


    /**
     * 获取ScriptEngine
     *
     * @param useThreadLocal 是否使用线程变量
     * @return
     */
    public static ScriptEngine getScriptEngine(boolean useThreadLocal) {
        if (useThreadLocal)
            return getScriptEngine();
        // Without the thread-local, each call builds a new manager and engine, so values put into
        // one engine are not seen by the next.
        ScriptEngineManager em = new ScriptEngineManager();
        return em.getEngineByName("JavaScript");
    }

}
