package Game.AuanyServer.sdk;

import Game.ServerCore.framework.app.App;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads config/sdk.xml, one element per platform:
 * <pre>
 * &lt;sdk&gt;
 *     &lt;platform id="1" class="Game.AuanyServer.sdk.local.LocalPlatform" callback="/local/recharge"/&gt;
 * &lt;/sdk&gt;
 * </pre>
 * Each class is made, given its element through init, and put in PlatformManager under its id. Its
 * HTTP callback path is getHttpCallBackUrl(), or the callback attribute when that is null.
 */
public class SdkConfig {

	private static Logger logger = LoggerFactory.getLogger(SdkConfig.class);

	private static String DEFAULT_PATH = "sdk.xml";

	public static void Init() throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(App.configUrl(DEFAULT_PATH))).getDocumentElement();
		NodeList list = root.getElementsByTagName("platform");
		for (int i = 0; i < list.getLength(); i++) {
			Element ele = (Element) list.item(i);
			int platId = Integer.parseInt(ele.getAttribute("id").trim());
			PlatformProcess process = (PlatformProcess) Class.forName(ele.getAttribute("class").trim())
					.getDeclaredConstructor().newInstance();
			process.init(ele);
			String callback = process.getHttpCallBackUrl();
			if (callback == null) {
				callback = ele.getAttribute("callback").trim();
			}
			PlatformManager.addPlatProcess(platId, process, callback);
			logger.info("sdk platform {} : {} callback:{}", platId, process.getPlatName(), callback);
		}
	}
}
