/*
 * Reads a whole XML file with JDOM and returns its root element; parse and I/O failures propagate
 * as exceptions.
 */
package Game.ServerCore.framework.utils;

import java.io.File;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class XmlUtil {

    private XmlUtil() {
    }

    public static Element getRootElement(String path) throws Exception {
        return new SAXBuilder().build(new File(path)).getRootElement();
    }
}
