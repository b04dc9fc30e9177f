// Stands in for the in-house storage library warrior.mdb, which is not in the tree and is served by
// no registry. Only the members that the project's code calls are written.
package warrior.mdb.util;

import java.io.File;
import java.io.IOException;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public final class XMLUtils {

    private XMLUtils() {
    }

    public static Element getRootElement(File f) throws JDOMException, IOException {
        return new SAXBuilder().build(f).getRootElement();
    }
}
