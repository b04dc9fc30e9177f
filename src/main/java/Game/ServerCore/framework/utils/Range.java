/*
 * Numeric range whose bounds are held in the Pair's key and value.
 */
package Game.ServerCore.framework.utils;

public class Range<T extends Number> extends Pair<T, T> {
    private static final long serialVersionUID = 1L;

    public Range(T min,T max) {
        super(min, max);
    }

    /**
     * Compares as doubles with both ends inclusive, treating key as the lower bound; e.g. Range(1,
     * 5) gives true for 1 and 5 and false for 5.5.
     */
    public boolean isIn(T val){
        return val.doubleValue() >= this.key.doubleValue() && val.doubleValue() <= this.value.doubleValue();
    }
}
