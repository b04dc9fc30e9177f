/*
 * Tests ConfigManager.reload on gamedata XML files and a .properties file written into a temporary
 * config folder. setUp points the static App.configFilePath at a fresh folder holding an empty
 * gamedata subfolder. writeParam writes the GlobalParamModel table as a one-row tree-map. A reload
 * picks up changed rows. When a file cannot be parsed, the reload reports failure and the previous
 * tables stay in use. A reload also updates the existing Properties object in place and passes the
 * new values to registered callbacks.
 */
package Game.ServerCore.framework.cfg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Game.ServerCore.framework.app.App;
import Game.ServerCore.logic.data.GlobalParamModel;
import Game.ServerCore.logic.data.item.ItemModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File data;

    @Before
    public void setUp() throws Exception {
        File config = tmp.newFolder("config");
        data = new File(config, "gamedata");
        assertTrue(data.mkdir());
        // App.configFilePath is static, so it is pointed at this test's fresh folder before
        // anything loads.
        App.configFilePath = config.getPath();
    }

    private void writeParam(String value) throws Exception {
        // The file is named after the model's full class name plus ".xml" and holds one entry, key
        // 1, whose Value is the given string.
        write(new File(data, GlobalParamModel.class.getName() + ".xml"), "<tree-map><entry><int>1</int>"
                + "<Game.ServerCore.logic.data.GlobalParamModel><id>1</id><Type>1</Type><Key>GuildwarWeight</Key>"
                + "<Value>" + value + "</Value></Game.ServerCore.logic.data.GlobalParamModel></entry></tree-map>");
    }

    private static void write(File f, String text) throws Exception {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void reloadPicksUpChangedRow() throws Exception {
        writeParam("3;1;2");
        assertTrue(ConfigManager.getInstance().reload().isSuccess());
        assertEquals("3;1;2", ConfigManager.getInstance().getConf(GlobalParamModel.class).get(1).Value);

        writeParam("5;0;1");
        assertTrue(ConfigManager.getInstance().reload().isSuccess());
        assertEquals("5;0;1", ConfigManager.getInstance().getConf(GlobalParamModel.class).get(1).Value);
        // No item file was written, so the item table loads empty and the reload still succeeds.
        assertTrue(ConfigManager.getInstance().getConf(ItemModel.class).isEmpty());
    }

    @Test
    public void failedReloadKeepsOldTables() throws Exception {
        writeParam("3;1;2");
        assertTrue(ConfigManager.getInstance().reload().isSuccess());

        writeParam("5;0;1");
        // A truncated tree-map cannot be parsed, so the reload fails. GlobalParamModel keeps
        // "3;1;2" even though its file now holds "5;0;1".
        write(new File(data, ItemModel.class.getName() + ".xml"), "<tree-map><entry>");
        assertFalse(ConfigManager.getInstance().reload().isSuccess());
        assertEquals("3;1;2", ConfigManager.getInstance().getConf(GlobalParamModel.class).get(1).Value);
    }

    @Test
    public void reloadRefreshesPropertiesInPlaceAndCallsBack() throws Exception {
        writeParam("3;1;2");
        File sys = new File(App.configFilePath, "sys.properties");
        write(sys, "sys.gm.initalOn=0\n");
        assertTrue(ConfigManager.getInstance().reload().isSuccess());
        Properties prop = ConfigManager.getInstance().getPropConf("sys");
        assertEquals("0", prop.getProperty("sys.gm.initalOn"));
        // A one-element array lets the lambda store what it received, since captured locals must
        // be effectively final.
        Object[][] got = new Object[1][];
        ConfigManager.getInstance().addReloadPropCallback((type, args) -> got[0] = new Object[] {type, args[0], args[1]});

        // After this reload the callback gets type 1 and the ints 300 and 500, the healthnum and
        // maxnum values written here.
        write(sys, "sys.gm.initalOn=1\nsys.online.healthnum=300\nsys.online.maxnum=500\n");
        assertTrue(ConfigManager.getInstance().reload().isSuccess());
        // The same Properties object is refreshed, so code that kept a reference to it sees the
        // new values.
        assertSame(prop, ConfigManager.getInstance().getPropConf("sys"));
        assertEquals("1", prop.getProperty("sys.gm.initalOn"));
        assertArrayEquals(new Object[] {1, 300, 500}, got[0]);
    }
}
