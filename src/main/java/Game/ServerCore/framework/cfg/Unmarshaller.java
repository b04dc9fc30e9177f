/*
 * Contract for reading one object of unspecified type from a stream.
 */
package Game.ServerCore.framework.cfg;

import java.io.InputStream;

public interface Unmarshaller {
	Object unmarshal(InputStream input);
}
