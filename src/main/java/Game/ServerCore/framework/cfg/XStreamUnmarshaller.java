/*
 * Unmarshaller that reads XML with XStream, limiting which classes it may build.
 */
package Game.ServerCore.framework.cfg;

import com.thoughtworks.xstream.XStream;

import java.io.InputStream;

public class XStreamUnmarshaller implements Unmarshaller {
	private final XStream xstream;
	
	public XStreamUnmarshaller() {
		this.xstream = new XStream();
		// The double-star wildcard permits types in this package and all its subpackages.
		this.xstream.allowTypesByWildcard(new String[] {"Game.ServerCore.logic.data.**"});
	}
	
	@Override
	public Object unmarshal(InputStream input) {
		return this.xstream.fromXML(input);
	}

}
