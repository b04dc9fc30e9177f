/*
 * Generic pool holding a linked list and two sizes; the constructor keeps initSize at least 0 and
 * maxSize at least 1.
 */
package Game.ServerCore.framework.utils;

import java.util.LinkedList;
import java.util.List;

public class ObjectPool<T> {
    private List<T> pool = new LinkedList<>();
    private int initSize;
    private int maxSize;
    public ObjectPool(int initSize, int maxSize) {
        this.initSize = Math.max(0, initSize);
        this.maxSize = Math.max(1, maxSize);

        for (int i = 0; i < initSize; i++) {
        }
    }
}
