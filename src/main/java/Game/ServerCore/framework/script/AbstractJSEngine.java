package Game.ServerCore.framework.script;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptException;
import javax.script.SimpleBindings;
import javax.script.SimpleScriptContext;

/**
 * Evaluates JavaScript on this thread's engine (ScriptEngineService) with this instance's own
 * variables: names given to put are visible to the expressions and to no other instance.
 */
public abstract class AbstractJSEngine implements IJavaScriptEngine {

    private final ScriptEngine engine = ScriptEngineService.getScriptEngine();

    private final Bindings bindings = new SimpleBindings();

    @Override
    public Double getDouble(String key) {
        Object value = bindings.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }

    @Override
    public Object get(String key) {
        return bindings.get(key);
    }

    /**
     * Evaluates exp inside with(Math), so Math functions and constants can be used without the
     * "Math." prefix, for example "floor(lv / 2) + max(wood, 10)".
     */
    @Override
    public Object evalWithMath(String exp) throws ScriptException {
        if (engine == null) {
            throw new ScriptException("no JavaScript engine on the class path");
        }
        ScriptContext context = new SimpleScriptContext();
        context.setBindings(bindings, ScriptContext.ENGINE_SCOPE);
        return engine.eval("with (Math) { " + exp + "\n}", context);
    }

    @Override
    public ScriptEngine getEngine() {
        return engine;
    }

    @Override
    public void put(String key, Object value) {
        bindings.put(key, value);
    }
}
