package Game.ServerCore.framework.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Bit packing, random helpers and the argument strings of deferred actions.
 * An int index holds x in the high 16 bits and y in the low 16 bits; a long index holds two ints
 * the same way (for example zone/area in the high int and x/y in the low int).
 */
public class Misc {

    /**
     * Separates the arguments of formatArgs. Arguments may themselves contain ':' and ';'
     * (icons are passed as "1:7;2:0;"), and player text may contain most printable characters,
     * so the ASCII unit separator is used.
     */
    private static final String ARGS_SEPARATOR = "\u001F";

    private Misc() {
    }

    public static short getIntHigh(int value) {
        return (short) (value >> 16);
    }

    public static short getIntLow(int value) {
        return (short) value;
    }

    public static int getIntIndexByXY(short x, short y) {
        return (x << 16) | (y & 0xFFFF);
    }

    public static int getLongHigh(long value) {
        return (int) (value >> 32);
    }

    public static int getLongLow(long value) {
        return (int) value;
    }

    public static long getLongIndexByXY(int high, int low) {
        return ((long) high << 32) | (low & 0xFFFFFFFFL);
    }

    /**
     * Scene ids are (stepId << 32) + mapId, so the map id is the low int.
     */
    public static int getMapId(long sceneId) {
        return getLongLow(sceneId);
    }

    /**
     * True with probability rate/total; a rate of 0 or less never hits, rate >= total always does.
     */
    public static boolean checkRate(int total, int rate) {
        if (rate <= 0) {
            return false;
        }
        if (rate >= total) {
            return true;
        }
        return ThreadLocalRandom.current().nextInt(total) < rate;
    }

    public static boolean checkRatePercent(int rate) {
        return checkRate(100, rate);
    }

    /**
     * Draws an index by weight: a number in [0, total) is walked through the weights.
     * Returns -1 when total is not positive or the number falls past the last weight.
     */
    public static int getProbability(List<Integer> weights, int total) {
        if (total <= 0 || weights == null || weights.isEmpty()) {
            return -1;
        }
        int random = ThreadLocalRandom.current().nextInt(total);
        int sum = 0;
        for (int i = 0; i < weights.size(); i++) {
            sum += weights.get(i);
            if (random < sum) {
                return i;
            }
        }
        return -1;
    }

    /**
     * One element at random, or null for an empty or null list.
     */
    public static <T> T getRandom(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(ThreadLocalRandom.current().nextInt(list.size()));
    }

    /**
     * A random int between a and b, both inclusive, in either order.
     */
    public static int getRandomBetween(int a, int b) {
        int min = Math.min(a, b);
        int max = Math.max(a, b);
        return (int) (min + ThreadLocalRandom.current().nextLong((long) max - min + 1));
    }

    /**
     * n distinct elements in random order; all of them when the list has n or fewer.
     */
    public static <T> List<T> getRandomList(List<T> list, int n) {
        List<T> copy = new ArrayList<>(list);
        Collections.shuffle(copy, ThreadLocalRandom.current());
        return new ArrayList<>(copy.subList(0, Math.max(0, Math.min(n, copy.size()))));
    }

    /**
     * value times a random factor in [low, high], truncated.
     */
    public static int randomValue(int value, float low, float high) {
        float factor = low + ThreadLocalRandom.current().nextFloat() * (high - low);
        return (int) (value * factor);
    }

    /**
     * Joins the arguments of a deferred action into one string; parseArgs splits it back.
     */
    public static String formatArgs(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(ARGS_SEPARATOR);
            }
            sb.append(args[i]);
        }
        return sb.toString();
    }

    /**
     * Splits a formatArgs string, keeping empty arguments. null or "" gives an empty list.
     */
    public static List<String> parseArgs(String args) {
        List<String> list = new ArrayList<>();
        if (args == null || args.isEmpty()) {
            return list;
        }
        Collections.addAll(list, args.split(ARGS_SEPARATOR, -1));
        return list;
    }
}
