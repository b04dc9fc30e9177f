/*
 * Tests ParseStringExpression.ParseStr, which evaluates a formula string with the given variables
 * bound and returns a number. It throws ScriptException when the result is not numeric.
 */
package Game.ServerCore.framework.script;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import javax.script.ScriptException;

import org.junit.Test;

public class ParseStringExpressionTest {

    @Test
    public void evaluatesDropFormulaWithLevel() throws ScriptException {
        Map<String, Object> vars = new HashMap<>();
        vars.put("lv", 7);

        // With lv = 7: 7 * 10 + 5 = 75.
        assertEquals(75, new ParseStringExpression().ParseStr("lv * 10 + 5", vars).intValue());
        // Math functions work without the prefix
        assertEquals(3, new ParseStringExpression().ParseStr("floor(lv / 2)", vars).intValue());
    }

    @Test(expected = ScriptException.class)
    public void nonNumericResultThrows() throws ScriptException {
        // A quoted string evaluates to text, not a number.
        new ParseStringExpression().ParseStr("'gold'", new HashMap<>());
    }
}
