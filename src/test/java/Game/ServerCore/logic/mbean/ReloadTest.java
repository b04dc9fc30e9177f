/*
 * Writes the ModuleInfo and GlobalParamModel tables into a temporary gamedata folder, loads them
 * through ConfigManager and builds the modules with ModuleManager. It then rewrites the weight row
 * and calls the reload operation on the platform MBean server. The common module's k must read 3
 * for the value "3;1;2" and 7 for "7;1;2", and the returned report must mention the skipped mbean
 * module.
 */
package Game.ServerCore.logic.mbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleManager;
import Game.ServerCore.logic.module.CommonModule;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.management.ObjectName;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The operator's reload over JMX: tables are read again and the modules rebuilt from them. The
 * JMX module itself refuses reload and is skipped.
 */
public class ReloadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(File f, String text) throws Exception {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds one XML map entry keyed by the module id, whose dep list holds a single empty string.
     */
    private static String module(int id, String name, String cls) {
        return "<entry><int>" + id + "</int><Game.ServerCore.logic.data.ModuleInfo><id>" + id + "</id><name>" + name
                + "</name><classname>" + cls + "</classname><dep><string></string></dep></Game.ServerCore.logic.data.ModuleInfo></entry>";
    }

    /**
     * Replaces the whole GlobalParamModel table with one row: id 1, type 1, key GuildwarWeight and
     * the given value text.
     */
    private static void writeWeight(File data, String value) throws Exception {
        write(new File(data, "Game.ServerCore.logic.data.GlobalParamModel.xml"), "<tree-map><entry><int>1</int>"
                + "<Game.ServerCore.logic.data.GlobalParamModel><id>1</id><Type>1</Type><Key>GuildwarWeight</Key>"
                + "<Value>" + value + "</Value></Game.ServerCore.logic.data.GlobalParamModel></entry></tree-map>");
    }

    @Test
    public void reloadOverJmxRebuildsModules() throws Exception {
        File config = tmp.newFolder("config");
        File data = new File(config, "gamedata");
        assertTrue(data.mkdir());
        write(new File(data, "Game.ServerCore.logic.data.ModuleInfo.xml"), "<tree-map>"
                + module(1, "common", "Game.ServerCore.logic.module.CommonModule")
                + module(2, "mbean", "Game.ServerCore.logic.module.MBeanModule") + "</tree-map>");
        writeWeight(data, "3;1;2");
        // The tables are written in gamedata under this folder, so the path is set before the
        // first reload.
        App.configFilePath = config.getPath();
        assertTrue(ConfigManager.getInstance().reload().isSuccess());
        ModuleManager.init();
        ModuleManager.init(); // a second server in the same JVM
        assertEquals(3, ModuleManager.getInstance().<CommonModule>getModuleByName("common").k);

        writeWeight(data, "7;1;2");
        // The reload operation takes no arguments, hence the two nulls, and returns its report as
        // a string.
        String text = (String) ManagementFactory.getPlatformMBeanServer()
                .invoke(new ObjectName("IWEB:type=Reload"), "reload", null, null);

        // The report is passed as the failure message, so a failing check shows the whole text.
        assertTrue(text, text.contains("reload success."));
        assertTrue(text, text.contains("module mbean skipped"));
        // k now reads 7 from the rewritten row, which shows the modules were rebuilt from the
        // reloaded table.
        assertEquals(7, ModuleManager.getInstance().<CommonModule>getModuleByName("common").k);
    }
}
