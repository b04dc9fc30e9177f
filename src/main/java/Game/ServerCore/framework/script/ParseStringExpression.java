package Game.ServerCore.framework.script;

import java.util.Map;

import javax.script.ScriptException;

/**
 * Evaluates a numeric formula from the config tables (a drop amount such as "lv * 10 + 5") with
 * the given variables.
 */
public class ParseStringExpression extends AbstractJSEngine {

    /**
     * The formula's value; a formula that fails to evaluate or does not give a number throws
     * ScriptException.
     */
    public Number ParseStr(String expr, Map<String, Object> vars) throws ScriptException {
        if (vars != null) {
            for (Map.Entry<String, Object> entry : vars.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
        Object result = evalWithMath(expr);
        if (!(result instanceof Number)) {
            throw new ScriptException("'" + expr + "' gives " + result + ", not a number");
        }
        return (Number) result;
    }
}
