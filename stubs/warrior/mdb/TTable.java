// Stands in for the in-house storage library warrior.mdb, which is not in the tree and is served by
// no registry. Only the members that the project's code calls are written.
package warrior.mdb;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One table: its rows live in memory, and get hands out the stored object itself (callers change
 * it in place and never save it). Rows reach the disk only on Mdb.flush, Mdb.stop and
 * add(key, value, true); remove deletes the row's file at once.
 *
 * On disk each row is one file in the table's folder (dbhome/&lt;name&gt;), named by the SHA-1 of
 * marshalKey(key), holding marshalKey(key), a newline, then marshalValue(value). Mdb.start opens
 * the table and loads every row.
 */
public abstract class TTable<K, V> {

    private static final Logger logger = LoggerFactory.getLogger(TTable.class);

    private static final String ROW_SUFFIX = ".row";

    private final ConcurrentHashMap<K, V> rows = new ConcurrentHashMap<>();

    /** Null until Mdb opens the table; rows are then kept in memory only. */
    private volatile File dir;

    protected TTable() {
    }

    public abstract String getName();

    protected abstract V newValue();

    protected abstract V deepCopy(V v);

    protected abstract String marshalKey(K key);

    protected abstract String marshalValue(V value);

    protected abstract K unmarshalKey(String os);

    protected abstract V unmarshalValue(String os);

    /**
     * The stored object itself, or null when the key holds no row.
     */
    public V get(K key) {
        return key == null ? null : rows.get(key);
    }

    /**
     * Stores the object itself, replacing any row under the key; it is written at the next flush.
     * False only for a null key or value.
     */
    protected boolean add(K key, V value) {
        if (key == null || value == null) {
            return false;
        }
        rows.put(key, value);
        return true;
    }

    /**
     * As add(key, value); immediately also writes the row now.
     */
    protected boolean add(K key, V value, boolean immediately) {
        if (!add(key, value)) {
            return false;
        }
        if (immediately) {
            write(key);
        }
        return true;
    }

    /**
     * Drops the row from memory and deletes its file; false when the key held no row.
     */
    protected boolean remove(K key) {
        if (key == null) {
            return false;
        }
        boolean removed = rows.remove(key) != null;
        write(key);
        return removed;
    }

    /**
     * Loads every row file under dir (made if missing); later writes go there.
     */
    synchronized void open(File dir) throws IOException {
        Files.createDirectories(dir.toPath());
        File[] files = dir.listFiles((d, name) -> name.endsWith(ROW_SUFFIX));
        if (files == null) {
            throw new IOException("cannot list " + dir);
        }
        for (File f : files) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            int nl = text.indexOf('\n');
            if (nl < 0) {
                throw new IOException("table " + getName() + ": broken row file " + f);
            }
            rows.put(unmarshalKey(text.substring(0, nl)), unmarshalValue(text.substring(nl + 1)));
        }
        this.dir = dir;
    }

    /**
     * Writes the row under key if this table holds one; a key of another type matches nothing.
     */
    @SuppressWarnings("unchecked")
    void flush(Object key) {
        if (key != null && rows.containsKey(key)) {
            write((K) key);
        }
    }

    void flushAll() {
        for (K key : rows.keySet()) {
            write(key);
        }
    }

    /**
     * Makes the file match memory: writes the current state of the row, or deletes the file when
     * the key holds no row. Errors are logged; the row stays in memory for the next flush.
     */
    private synchronized void write(K key) {
        File d = dir;
        if (d == null) {
            return;
        }
        try {
            String keyText = marshalKey(key);
            Path file = d.toPath().resolve(fileName(keyText));
            V value = rows.get(key);
            if (value == null) {
                Files.deleteIfExists(file);
                return;
            }
            Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
            Files.write(tmp, (keyText + "\n" + marshalValue(value)).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException | RuntimeException e) {
            logger.error("mdb: cannot write row {} of table {}", key, getName(), e);
        }
    }

    private static String fileName(String keyText) {
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(keyText.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(sha) + ROW_SUFFIX;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
