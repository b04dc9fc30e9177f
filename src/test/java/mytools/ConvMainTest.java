/*
 * Builds a small xlsx workbook with Apache POI, runs ConvMain.doConv into temporary folders and
 * reads the result back through ConfigManager. The three tests cover a good conversion, a repeated
 * id and an output folder that does not exist.
 */
package mytools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.GlobalParamModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.TreeMap;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A workbook in the designers' layout (header, four label rows, data) goes through the converter
 * and comes back through ConfigManager.
 */
public class ConvMainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes 全局参数.xlsx in the designers' layout: header, four label rows, rows 1 and secondId. */
    private File globalParams(int secondId) throws Exception {
        // newFolder throws when the folder already exists, so each test may call this helper at
        // most once.
        File xls = tmp.newFolder("xls");
        try (XSSFWorkbook wb = new XSSFWorkbook()) {
            XSSFSheet sheet = wb.createSheet("GlobalParam");
            String[] header = {"ID", "类型", "键", "值"};
            XSSFRow row = sheet.createRow(0);
            for (int i = 0; i < header.length; i++) {
                row.createCell(i).setCellValue(header[i]);
            }
            // Rows 1 to 4 stand for the label rows, so data starts at row 5.
            for (int r = 1; r <= 4; r++) {
                sheet.createRow(r).createCell(0).setCellValue("label");
            }
            row = sheet.createRow(5);
            // The id is a numeric cell, which POI stores as a double, and the test looks it up
            // later as the Integer key 1.
            row.createCell(0).setCellValue(1);
            row.createCell(1).setCellValue(1);
            row.createCell(2).setCellValue("GuildwarWeight");
            row.createCell(3).setCellValue("3;1;2");
            // The second row leaves the type column empty and gives the value as the number 50,
            // which must load as the text "50" and not "50.0".
            row = sheet.createRow(6);
            // With secondId set to 1 this row repeats the first row's id, which is the case the
            // repeated-id test uses.
            row.createCell(0).setCellValue(secondId);
            row.createCell(2).setCellValue("FriendsLimit");
            row.createCell(3).setCellValue(50);
            try (OutputStream out = new FileOutputStream(new File(xls, "全局参数.xlsx"))) {
                wb.write(out);
            }
        }
        return xls;
    }

    @Test
    public void convertedSheetLoadsThroughConfigManager() throws Exception {
        File xls = globalParams(2);
        File config = tmp.newFolder("config");
        File data = new File(config, "gamedata");
        assertTrue(data.mkdir());
        // The bytes are kept so they can be compared after the conversion, which shows that doConv
        // leaves the workbook untouched.
        byte[] workbook = Files.readAllBytes(new File(xls, "全局参数.xlsx").toPath());

        // The arguments are the workbook folder, then the csv, server data and client output
        // folders.
        ConvMain.doConv(xls.getPath(), tmp.newFolder("csv").getPath(), data.getPath(), tmp.newFolder("client").getPath());

        App.configFilePath = config.getPath();
        assertTrue(ConfigManager.getInstance().reload().isSuccess());
        TreeMap<Integer, GlobalParamModel> params = ConfigManager.getInstance().getConf(GlobalParamModel.class);
        // Both rows must arrive, under the keys 1 and 2.
        assertEquals(2, params.size());
        assertEquals("GuildwarWeight", params.get(1).Key);
        assertEquals("3;1;2", params.get(1).Value);
        assertEquals("50", params.get(2).Value);
        // workbooks that are absent still give a table, an empty one
        assertTrue(new File(data, "Game.ServerCore.logic.data.item.ItemModel.xml").exists());
        // the designers' workbook is only read
        assertArrayEquals(workbook, Files.readAllBytes(new File(xls, "全局参数.xlsx").toPath()));
    }

    /** A repeated id fails the conversion, and no partial table is written. */
    @Test
    public void repeatedIdFailsTheConversion() throws Exception {
        File xls = globalParams(1);
        File data = tmp.newFolder("data");
        // The failure must be a RuntimeException; a checked exception would escape the method and
        // fail the test.
        try {
            ConvMain.doConv(xls.getPath(), tmp.newFolder("csv").getPath(), data.getPath(), tmp.newFolder("client").getPath());
            fail("a repeated id was converted");
        } catch (RuntimeException expected) {
        }
        assertFalse(new File(data, "Game.ServerCore.logic.data.GlobalParamModel.xml").exists());
    }

    /** An output folder that cannot be written to fails the conversion. */
    @Test(expected = RuntimeException.class)
    public void unwritableOutputFailsTheConversion() throws Exception {
        // The workbook folder is empty, which on its own still gives empty tables as the first
        // test shows, so the failure can only come from the data path, which was never created
        // under the temporary root.
        ConvMain.doConv(tmp.newFolder("xls").getPath(), tmp.newFolder("csv").getPath(),
                new File(tmp.getRoot(), "absent").getPath(), tmp.newFolder("client").getPath());
    }
}
