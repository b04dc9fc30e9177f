package Game.ServerCore.logic.gm;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads extra GM commands (Cmd_*) and MiniReload classes from the extension jar named by
 * sys.extcommand.filename. GMFacade makes a new loader for each use, so a replaced jar is read
 * again. Classes the application already has come from the application (parent first).
 */
public class ExtraCommandClassLoader extends URLClassLoader {

	/**
	 * @param dir folder a relative jar name is resolved against
	 * @param jarFileName the jar
	 */
	public ExtraCommandClassLoader(String dir, String jarFileName) {
		super(new URL[] { toUrl(dir, jarFileName) }, ExtraCommandClassLoader.class.getClassLoader());
	}

	private static URL toUrl(String dir, String jarFileName) {
		File jar = new File(jarFileName);
		if (!jar.isAbsolute()) {
			jar = new File(dir, jarFileName);
		}
		try {
			return jar.toURI().toURL();
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("bad jar path " + jar, e);
		}
	}
}
