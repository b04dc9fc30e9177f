/*
 * Checks that player ids carry the server id set by setSid in their top bits, and that long bursts
 * of email ids never repeat.
 */
package Game.ServerCore.framework.utils;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class IdFactoryTest {

    @Test
    public void idsCarryServerIdAndStayUniqueWithinASecond() {
        IdFactory.setSid(300);
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < 1000; i++) {
            long id = IdFactory.createPlayerId();
            // Shifting right by 47 leaves only the bits from 47 up, which must equal the sid, 300.
            assertEquals(300, id >> 47);
            ids.add(id);
        }
        assertEquals(1000, ids.size());
    }

    @Test
    public void moreIdsThanOneSecondHoldsStayUnique() {
        Set<Long> ids = new HashSet<>();
        // Going by the test name, 40000 ids made in a tight loop are more than one second holds,
        // yet all must be distinct.
        for (int i = 0; i < 40000; i++) {
            ids.add(IdFactory.createEmailId());
        }
        assertEquals(40000, ids.size());
    }
}
