// Stands in for the in-house storage library warrior.mdb, which is not in the tree and is served by
// no registry. Only the members that the project's code calls are written.
package warrior.mdb.xmlgen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jdom.Element;

/**
 * The storage settings read from config/mdb/&lt;type&gt;-mdb.xml:
 *
 * <pre>
 * &lt;mdb dbhome="data/mdb/lobby"&gt;
 *     &lt;package name="table.lobby"/&gt;
 * &lt;/mdb&gt;
 * </pre>
 *
 * dbhome is the data folder (relative paths resolve against the working directory); each package
 * names a generated table package whose _Tables_ warrior.mdb.Mdb.start creates. One instance per
 * JVM: initialize replaces the settings, so start must be called right after it (as BaseServer
 * does).
 */
public final class Mdb {

    private static final Mdb instance = new Mdb();

    private String dbHome;
    private List<String> packages = Collections.emptyList();

    private Mdb() {
    }

    public static Mdb getInstance() {
        return instance;
    }

    public synchronized void initialize(Element root) {
        String home = root.getAttributeValue("dbhome");
        if (home == null || home.trim().isEmpty()) {
            throw new IllegalArgumentException("mdb config: missing dbhome attribute");
        }
        List<String> names = new ArrayList<>();
        for (Object o : root.getChildren("package")) {
            String name = ((Element) o).getAttributeValue("name");
            if (name == null || name.trim().isEmpty()) {
                throw new IllegalArgumentException("mdb config: <package> without a name");
            }
            names.add(name.trim());
        }
        if (names.isEmpty()) {
            throw new IllegalArgumentException("mdb config: no <package> listed");
        }
        dbHome = home.trim();
        packages = Collections.unmodifiableList(names);
    }

    public synchronized String getDbHome() {
        return dbHome;
    }

    public synchronized List<String> getPackages() {
        return packages;
    }
}
