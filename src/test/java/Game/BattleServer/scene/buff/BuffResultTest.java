/*
 * Tests how BuffResult.updateResult merges results into a running total. Success stays true only
 * while every merged result succeeded, and a null result is skipped. Changed attributes take the
 * latest value, and both hp change fields add up.
 */
package Game.BattleServer.scene.buff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BuffResultTest {

    /**
     * Builds a result that sets attribute key 100 to hp and puts the same value in both hp change
     * fields, so both sums can be checked together.
     */
    private static BuffResult result(boolean success, float hp, float hpChange) {
        BuffResult r = new BuffResult(success);
        r.getChangedAttrs().put(100, hp);
        r.hpChange = hpChange;
        r.hpChangeDigital = hpChange;
        return r;
    }

    @Test
    public void mergedResultsAddHpKeepLatestAttrsAndNeedAllSuccesses() {
        BuffResult total = result(true, 100f, 0f);
        total.updateResult(result(true, 80f, -20f));
        total.updateResult(null);
        assertTrue(total.isSuccess());

        // Merging a failed result turns success false for good and, as the checks below show,
        // still merges its values.
        total.updateResult(result(false, 50f, -30f));

        assertFalse(total.isSuccess());
        assertEquals(50f, total.getChangedAttrs().get(100), 0f);
        // 0 + (-20) + (-30) = -50, with the null merge adding nothing.
        assertEquals(-50f, total.hpChange, 0f);
        assertEquals(-50f, total.hpChangeDigital, 0f);
    }
}
