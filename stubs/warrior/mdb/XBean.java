// Stands in for the in-house storage library warrior.mdb, which is not in the tree and is served by
// no registry. Only the members that the project's code calls are written.
package warrior.mdb;

/**
 * Base of every generated bean in xbean/**. It keeps no state (not even the parent), so the JSON
 * codec in {@link warrior.mdb.util.FastJson} sees only the bean's own fields.
 */
public abstract class XBean {

    protected XBean(XBean parent) {
    }
}
