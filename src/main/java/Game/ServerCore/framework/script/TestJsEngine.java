/*
 * Times one evaluation of a conditional expression against four preset variables and prints the
 * elapsed milliseconds to stderr.
 */
package Game.ServerCore.framework.script;

import javax.script.ScriptException;

public class TestJsEngine extends AbstractJSEngine {

    public TestJsEngine() {
        put("wood", 100);
        put("water", 100);
        put("money", 100);
        put("boold", 90);
    }

    public static void main(String[] args) throws ScriptException {
        long begin = System.nanoTime();
        test();
        // Nanoseconds times 0.000001 gives milliseconds, truncated by the cast; 2,500,000 ns
        // prints 2.
        long cost = (long) ((System.nanoTime() - begin) * 0.000001);
        System.err.println(cost);
    }

    private static void test() throws ScriptException {
        // Read as plain JavaScript, wood is 100, so the condition is false and the wood+water
        // branch is chosen.
        String exp = "wood==110 ? wood+water+money : wood+water";
        new TestJsEngine().evalWithMath(exp);
    }

}
