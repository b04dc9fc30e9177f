package Game.LogicServer.logic.shop;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A map whose entries expire a fixed term after they were put; checkTime() drops the expired ones.
 */
public class TermOfValidityMap<K, V> extends HashMap<K, V> {
    private static final long serialVersionUID = 1L;
    // Sales are kept by hour and read back two hours later, so three hours is enough.
    public static final long DEFAULT_TERM = 3 * 3600 * 1000L;

    private final long term;
    private final Map<K, Long> putTimes = new HashMap<>();

    public TermOfValidityMap() {
        this(DEFAULT_TERM);
    }

    public TermOfValidityMap(long term) {
        this.term = term;
    }

    @Override
    public V put(K key, V value) {
        putTimes.put(key, System.currentTimeMillis());
        return super.put(key, value);
    }

    @Override
    public V remove(Object key) {
        putTimes.remove(key);
        return super.remove(key);
    }

    public void checkTime() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<K, Long>> it = putTimes.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<K, Long> e = it.next();
            if (now - e.getValue() >= term) {
                super.remove(e.getKey());
                it.remove();
            }
        }
    }
}
