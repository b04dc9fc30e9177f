/*
 * Builds unique 64-bit ids for several kinds of game object from three parts: the server id from
 * bit 47, whole seconds since a fixed epoch (timeBegin, set in the static block) from bit 15, and
 * a per-kind counter in the low 15 bits. Each kind keeps its own counter and last-used second.
 * Every create method is static synchronized, so all kinds share the class lock and one id is made
 * at a time. When a counter fills within a second, the call waits in nextSecond. setSid should run
 * before any id is created.
 */
package Game.ServerCore.framework.utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class IdFactory {
    /**
     * Server id written from bit 47 of every id; stays 200 until setSid changes it. Values of
     * 65536 or more reach bit 63 and give negative ids, which main checks for.
     */
    private static int sid = 200;

    /**
     * Per-kind counters for the current second; each runs from 0 to 32767 and restarts at 0 when
     * its kind sees a new second.
     */
    private static long playerIdAuto = 0;
    private static long userIdAuto = 0;
    private static long itemIdAuto = 0;
    private static long bangIdAuto = 0;
    private static long teamIdAuto = 0;
    private static long emailIdAuto = 0;
    private static long buildingIdAuto = 0;
    private static long orderIdAuto = 0;
    private static long tokenIdAuto = 0;

    /**
     * Second in which each kind last made an id, paired with the counter of the same kind; all
     * start at 0.
     */
    private static int lastPlayerCreateTime;
    private static int lastUserCreateTime;
    private static int lastItemCreateTime;
    private static int lastBangCreateTime;
    private static int lastTeamCreateTime;
    private static int lastEmailCreateTime;
    private static int lastBuildingCreateTime;
    private static int lastOrderCreateTime;
    private static int lastTokenCreateTime;
    

    static {
        // Fixes the epoch that currentTimeSecond counts from; milliseconds are not set, so they
        // keep the value from the moment the class loads.
        Calendar calender = Calendar.getInstance();
        calender.set(Calendar.YEAR, 2013);
        calender.set(Calendar.MONTH, 0);
        calender.set(Calendar.DAY_OF_YEAR, 1);
        calender.set(Calendar.HOUR_OF_DAY, 12);
        calender.set(Calendar.MINUTE, 0);
        calender.set(Calendar.SECOND, 0);
        timeBegin = calender.getTimeInMillis();
    }

    /**
     * Whole seconds since timeBegin, truncated to int; e.g. 90,500 ms after the epoch gives 90.
     */
    public static int currentTimeSecond() {
        return (int) ((System.currentTimeMillis() - timeBegin) / 1000);
    }

    /**
     * The static block above assigns this field; having no initializer, the declaration leaves
     * that value in place.
     */
    private static long timeBegin;

    // a counter that is full waits for the next second, so ids of one second never reach the next
    private static int nextSecond(int second) {
        int now;
        // Yields the CPU in a loop until the clock leaves the given second, then returns the new
        // second.
        while ((now = currentTimeSecond()) == second) {
            Thread.yield();
        }
        return now;
    }

    // id layout: server id from bit 47, seconds since timeBegin from bit 15, per-second counter below
    private static final int SERVER_POS = 47;
    /**
     * The 32 bits between bit 15 and bit 47 hold the second, so any non-negative int second fits;
     * the low 15 bits hold counters up to 32767.
     */
    private static final int ADD_POS = 15;

    /**
     * Not synchronized; call before ids are created so every id carries the new server id.
     */
    public static void setSid(int sid) {
        IdFactory.sid = sid;
    }

    /**
     * Same steps as every create method. Within the same second the counter grows by one; at
     * 32*1024 the call waits in nextSecond while holding the class lock, blocking every kind, then
     * restarts the counter at 0. A new second also restarts it at 0. Example: sid 200, second 10,
     * counter 3 gives (200<<47) + (10<<15) + 3 = (200<<47) + 327683.
     */
    public static synchronized long createBuildingId() {
        int second = currentTimeSecond();
        if (second == lastBuildingCreateTime) {
            buildingIdAuto += 1;
            long seedMax = 32 * 1024;
            if (buildingIdAuto >= seedMax) {
                second = lastBuildingCreateTime = nextSecond(second);
                buildingIdAuto = 0;
            }
        } else {
            lastBuildingCreateTime = second;
            buildingIdAuto = 0;
        }
        // Adding the parts acts like a bitwise OR because each part stays inside its own bit
        // range.
        return (((long) sid * 1) << SERVER_POS) + (((long) second * 1) << ADD_POS) + buildingIdAuto;
    }

    public static synchronized long createOrderId() {
        int second = currentTimeSecond();
        if (second == lastOrderCreateTime) {
            orderIdAuto += 1;
            long seedMax = 32 * 1024;
            if (orderIdAuto >= seedMax) {
                second = lastOrderCreateTime = nextSecond(second);
                orderIdAuto = 0;
            }
        } else {
            lastOrderCreateTime = second;
            orderIdAuto = 0;
        }
        return (((long) sid * 1) << SERVER_POS) + (((long) second * 1) << ADD_POS) + orderIdAuto;
    }


    public static synchronized long createUserId() {
        int second = currentTimeSecond();
        if (second == lastUserCreateTime) {
            userIdAuto += 1;
            long seedMax = 32 * 1024;
            if (userIdAuto >= seedMax) {
                second = lastUserCreateTime = nextSecond(second);
                userIdAuto = 0;
            }
        } else {
            lastUserCreateTime = second;
            userIdAuto = 0;
        }
        return (((long) sid * 1) << SERVER_POS) + (((long) second * 1) << ADD_POS) + userIdAuto;
    }

    public static synchronized long createPlayerId() {
        int second = currentTimeSecond();
        if (second == lastPlayerCreateTime) {
             playerIdAuto += 1;
            long seedMax = 32 * 1024;
             if (playerIdAuto >= seedMax) {
                  second = lastPlayerCreateTime = nextSecond(second);
                  playerIdAuto = 0;
             }
        } else {
            lastPlayerCreateTime = second;
             playerIdAuto = 0;
        }
        return (((long) sid * 1) << SERVER_POS) + (((long) second * 1) << ADD_POS) +  playerIdAuto;
    }

    public static synchronized long createItemId() {
        int second = currentTimeSecond();
        if (second == lastItemCreateTime) {
             itemIdAuto += 1;
            long seedMax = 32 * 1024;
             if (itemIdAuto >= seedMax) {
                  second = lastItemCreateTime = nextSecond(second);
                  itemIdAuto = 0;
             }
        } else {
            lastItemCreateTime = second;
             itemIdAuto = 0;
        }
        return (((long) sid * 1) << SERVER_POS) + (((long) second * 1) << ADD_POS) +  itemIdAuto;
    }

    public static synchronized long createBangId() {
        int second = currentTimeSecond();
        if (second == lastBangCreateTime) {
             bangIdAuto += 1;
            long seedMax = 32 * 1024;
             if (bangIdAuto >= seedMax) {
                  second = lastBangCreateTime = nextSecond(second);
                  bangIdAuto = 0;
             }
        } else {
            lastBangCreateTime = second;
             bangIdAuto = 0;
        }
        return (((long) sid * 1) << SERVER_POS) + (((long) second * 1) << ADD_POS) +  bangIdAuto;
    }

    /**
     * Uses the player counter, so sprite and player ids come from one sequence and never repeat
     * each other under one server id; the class lock is reentrant, so the nested synchronized call
     * does not block.
     */
    public static synchronized long createSpriteId() {
        return  createPlayerId();
    }
    public static synchronized long createTeamId() {
        int second = currentTimeSecond();
        if (second == lastTeamCreateTime) {
            teamIdAuto += 1;
            long seedMax = 32 * 1024;
            if (teamIdAuto >= seedMax) {
                second = lastTeamCreateTime = nextSecond(second);
                teamIdAuto = 0;
            }
        } else {
            lastTeamCreateTime = second;
            teamIdAuto = 0;
        }
        return (((long) sid * 1) << SERVER_POS) + (((long) second * 1) << ADD_POS) +  teamIdAuto;
    }


    public static synchronized long createEmailId() {
        int second = currentTimeSecond();
        if (second == lastEmailCreateTime) {
            emailIdAuto += 1;
            long seedMax = 32 * 1024;
            if (emailIdAuto >= seedMax) {
                second = lastEmailCreateTime = nextSecond(second);
                emailIdAuto = 0;
            }
        } else {
            lastEmailCreateTime = second;
            emailIdAuto = 0;
        }
        return (((long) sid * 1) << SERVER_POS) + (((long) second * 1) << ADD_POS) +  emailIdAuto;
    }

    public static synchronized long createTokenId() {
        int second = currentTimeSecond();
        if (second == lastTokenCreateTime) {
            tokenIdAuto += 1;
            long seedMax = 32 * 1024;
            if (tokenIdAuto >= seedMax) {
                second = lastTokenCreateTime = nextSecond(second);
                tokenIdAuto = 0;
            }
        } else {
            lastTokenCreateTime = second;
            tokenIdAuto = 0;
        }
        return (((long) sid * 1) << SERVER_POS) + (((long) second * 1) << ADD_POS) +  tokenIdAuto;
    }
    /**
     * Self-check: 40,000 email ids exceed the 32,768 allowed per second, forcing at least one wait
     * for the next second. It stops on a repeated id, a negative id, or a server field other than
     * 200.
     */
    public static void main(String[] args) {
        Map<Long, Long> seenIds = new HashMap<>();
        for (int i = 0 ;i < 40000;i++) {
            long id = IdFactory.createEmailId();
            if (seenIds.containsKey(id)) {
                System.out.println(i + "ddddddddddddddddddddddd");
                break;
            } else {
                seenIds.put(id, id);
            }
            if (id < 0) {
                System.out.println("ssssssss");
                return;
            }
            long sid = id >> SERVER_POS;
            if (sid !=200) {
                System.out.println("65000xxxxxxxxxxxxxxxxxxx");
                break;
            }
        }

    }
}
