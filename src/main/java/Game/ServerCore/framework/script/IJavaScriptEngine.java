package Game.ServerCore.framework.script;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

/**
 * TestJsEngine binds names with put, then uses them in the expression given to evalWithMath.
 */
public interface IJavaScriptEngine {

    /**
     * double
     *
     * @param key
     * @return
     */
    public Double getDouble(String key);


    /**
     * return obj
     *
     * @param key
     * @return
     */
    public Object get(String key);


    /**
     * eval exp with math
     *
     * @param exp
     * @return
     * @throws ScriptException
     */
    public Object evalWithMath(String exp) throws ScriptException;


    public ScriptEngine getEngine();


    public void put(String key, Object value);
}
