/*
 * Serializable holder of one key and one value; both fields are protected, so subclasses and this
 * package read them directly.
 */
package Game.ServerCore.framework.utils;

import java.io.Serializable;

public class Pair<K, V> implements Serializable {
    private static final long serialVersionUID = 1L;

    protected K key;
    protected V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
