/*
 * Checked exception that only wraps a cause; MBeanServer.start reports any setup failure with it.
 */
package Game.ServerCore.framework.utils;

public class JMXException extends Exception {
    private static final long serialVersionUID = 1186689942663284824L;

    public JMXException(Throwable cause) {
        super(cause);
    }
}
