/*
 * Tests ModuleManager.startOrder, which orders modules by name so that each one comes after the
 * modules it depends on. Blank dependency entries do not fail the ordering. A dependency naming no
 * module fails with IllegalStateException, and a cycle fails with a RuntimeException.
 */
package Game.ServerCore.framework.cfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Game.ServerCore.logic.data.ModuleInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ModuleManagerTest {

    private static ModuleInfo info(int id, String name, String... deps) {
        ModuleInfo m = new ModuleInfo();
        m.id = id;
        m.name = name;
        m.classname = "x." + name;
        // blank cells come from the converter as ""
        m.dep = new ArrayList<>(Arrays.asList(deps));
        return m;
    }

    @Test
    public void modulesStartAfterTheirDependencies() {
        // The chain is scenebuff → character → common, so common must come before character, and
        // character before scenebuff. achieve has no dependencies but must still appear, giving 4
        // names.
        List<String> order = ModuleManager.startOrder(Arrays.asList(
                info(1, "scenebuff", "character", "", "", ""),
                info(2, "common", "", "", "", ""),
                info(3, "character", "common", "", "", ""),
                info(4, "achieve")));

        assertEquals(4, order.size());
        assertTrue(order.indexOf("character") < order.indexOf("scenebuff"));
        assertTrue(order.indexOf("common") < order.indexOf("character"));
    }

    @Test(expected = IllegalStateException.class)
    public void unknownDependencyFails() {
        // "charcter" matches no module name.
        ModuleManager.startOrder(Arrays.asList(info(1, "scenebuff", "charcter")));
    }

    @Test(expected = RuntimeException.class)
    public void cycleFails() {
        ModuleManager.startOrder(Arrays.asList(info(1, "a", "b"), info(2, "b", "a")));
    }
}
