/*
 * Converts one sheet of a spreadsheet workbook, or its CSV export when ConvMain.csvmode is set,
 * into HomeTankModel objects keyed by the 建筑产出ID column, and writes them to one UTF-8 XML file.
 * toXML calls doconv, which picks the workbook reader or doconvCsv. Both readers take the first
 * row as column names and build each later row through a constructor that runs one InitVal method
 * per field, id first. A row with no id raises NeedId and is skipped, while a missing required
 * column or a repeated id aborts the whole conversion. The id-ordered TreeMap that results is both
 * serialized and returned.
 */
package Game.ServerCore.logic.data.home;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import mytools.CSVTable;
import mytools.ConvMain;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One sheet row: each public field is filled from one named column by its InitVal or InitVal2
 * method, and getters and setters expose the same fields.
 */
public class HomeTankModel implements ConvMain.Checkable, Comparable<HomeTankModel>
{
  /**
   * Orders by id ascending, the same order the TreeMap in doconv gives its keys.
   */
  @Override
  public int compareTo(HomeTankModel o) { return this.id - o.id; }

  private static final Logger logger = LoggerFactory.getLogger(HomeTankModel.class);

  /**
   * Reads the CSV table into result. A missing file is logged and returns true. Returns false on
   * an empty header or a repeated id. Rows already added stay in result.
   */
  private static boolean doconvCsv(String filename, Map<Integer, HomeTankModel> result) {
    // Workbook names are rewritten to a CSV file at the same path, e.g. dir/载具.xlsx becomes
    // dir/载具.csv; any other name is used as given.
    if ((filename.endsWith(".xlsx")) || (filename.endsWith(".xlsm"))) {
      int index = filename.lastIndexOf(".");
      filename = filename.substring(0, index) + ".csv";
    }
    File xfile = new File(filename);
    if (!xfile.exists()) {
      logger.info("csv file " + filename + " is not exists");
      return true;
    }
    ArrayList<String> collnames = new ArrayList<String>();
    CSVTable csvTbl = CSVTable.getTable(filename);
    for (List<String> r : csvTbl.listRow()) {
      // The first row of the table is the header; its cells become collnames, the lookup list
      // passed to every InitVal call for the later rows.
      if (collnames.isEmpty()) {
        for (String c : r) {
          collnames.add(c);
        }
        if (collnames.isEmpty()) {
          logger.error("sheet is empty in csv file");
          return false;
        }
      }
      else {
        HomeTankModel obj;
        try
        {
          // NeedId means the id cell gave no value, so the row is skipped. Any other exception
          // from the constructor leaves doconvCsv and is wrapped by doconv's outer catch.
          obj = new HomeTankModel(r, collnames, "", 0);
        } catch (NeedId ex) {
          continue;
        }
        // Map.put returns the earlier row for a repeated id, e.g. two rows with id 7. The second
        // has already replaced the first when false is returned, but doconv then throws, so the
        // map is never used.
        if (result.put(Integer.valueOf(obj.id), obj) != null) {
          logger.error("The HomeTankModel class has repeat key=" + obj.id + " in csv file");
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Builds the id-to-row map. The TreeMap keeps ids sorted, so the XML comes out in id order.
   * Every exception is logged and rethrown, so no partial map is returned. An unreadable workbook
   * or a missing CSV gives an empty map.
   */
  private static Map<Integer, HomeTankModel> doconv(String xlsdir, String csvdir) {
    Map <Integer, HomeTankModel> result = new TreeMap<Integer , HomeTankModel>();
    try {
      if (ConvMain.csvmode) {
        // Only the part before ':' is used, so the path is csvdir/载具.xlsx, which doconvCsv turns
        // into csvdir/载具.csv; the sheet name plays no part in CSV mode.
        String filename = csvdir + "/" + "载具.xlsx:载具系统".split(":")[0];
        // A missing CSV file yields an empty map. Any other failure throws.
        if (!doconvCsv(filename, result))
          throw new RuntimeException("covert 载具.xlsx:载具系统 csv to HomeTankModel error");
      } else {
        // The constant splits into two parts, workbook file name and sheet name; the length check
        // guards the form of that string.
        String[] strs = "载具.xlsx:载具系统".split(":");
        if (strs.length != 2) {
          throw new RuntimeException("载具.xlsx:载具系统 name error, must be xlsfilename:sheetName");
        }
        String filename = xlsdir + "/" + strs[0];
        String sheetName = strs[1];
        HomeTankModel obj = null;
        File xfile = new File(filename);
        // An unreadable or absent workbook is logged and gives an empty map, not an exception, so
        // toXML still writes an XML file holding no rows.
        if (!xfile.canRead()) {
          logger.error("unable to read file=" + xfile.getAbsolutePath());
          return result;
        }
        // The workbook is opened from the path; the finally block calls revert, which closes the
        // package without saving anything back, also when a row throws.
        XSSFWorkbook wb = new XSSFWorkbook(filename);
        try {
        XSSFSheet sheet = wb.getSheet(sheetName);
        if (sheet == null) {
          throw new RuntimeException("sheet not exsits : 载具.xlsx:载具系统");
        }
        ArrayList<String> collnames = new ArrayList<String>();
        int i = 0;
        // getLastRowNum is zero-based, hence the + 1 to reach the last row. getRow gives null for
        // rows that hold nothing; those are skipped but still counted by i.
        for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx++) {
          Row r = sheet.getRow(idx);
          i++;
          if (r != null) {
            // The first non-null row is the header. An absent header cell is stored as an empty
            // name so each name keeps the position of its column j.
            if (collnames.isEmpty()) {
              for (int j = 0; j < r.getLastCellNum(); j++) {
                Cell c = r.getCell(j);
                if (c == null)
                  collnames.add("");
                else {
                  collnames.add(c.getStringCellValue().trim());
                }
              }
              // A header row with no cells, where getLastCellNum is not positive, yields no names
              // and aborts the read.
              if (collnames.isEmpty())
                throw new RuntimeException("sheet is empty");
            }
            else {
              // data rows start at the sixth row
              if (i <= 5) {
                // i counts every sheet index, null rows included. With the header at index 0,
                // indices 1 to 4 are skipped and index 5 is the first data row; with the header at
                // index 2 (i = 3), only indices 3 and 4 are skipped.
                continue;
              }
              Cell sc = r.getCell(0);
              // A row with no cell object in the first column ends the read: it and all rows below
              // it are ignored, even if later rows hold data.
              if (sc == null) {
                break;
              }
              try
              {
                // Row-based constructor, with the same field order and rules as the List-based
                // one.
                obj = new HomeTankModel(r, collnames, "", 0);
              } catch (NeedId ex) {
                continue;
              } catch (Exception ex) {
                logger.error("line : {}", Integer.valueOf(idx));
                throw ex;
              }

              // A row whose id reads as 0 is parsed in full, so its column errors still throw, but
              // it is not stored.
              if (obj.id != 0)
              {
                // On a repeated id the earlier row has already been replaced, but the outer
                // rethrow discards the whole map.
                if (result.put(Integer.valueOf(obj.id), obj) != null) {
                  throw new RuntimeException("The class HomeTankModel has repeat key=" + obj.id);
                }
              }
            }
          }
        }
        } finally {
          wb.getPackage().revert();
        }
      }
    } catch (Exception ex) {
      // Every failure, including the RuntimeExceptions thrown above, is logged once here and
      // rewrapped, so callers get one RuntimeException whose cause is the original.
      logger.error("covert 载具.xlsx:载具系统 to HomeTankModel error", ex);
      throw new RuntimeException(ex);
    }
    return result;
  }

  /**
   * Thrown only by IdInitVal and IdInitVal2 when the id cell gives no value; both readers catch it
   * to skip the row instead of failing.
   */
  static class NeedId extends RuntimeException {
    private static final long serialVersionUID = 1;
  }

  /**
   * The id is read first, so a row with no id leaves through NeedId before any other column is
   * checked. prefix must be "" or every reader throws; index must be 0 for every reader except the
   * two list readers, which do not check it.
   */
  public HomeTankModel(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    this.IdInitVal(row, collnames, prefix, index);
    this.DurableMaxInitVal(row, collnames, prefix, index);
    this.DurableConsumeInitVal(row, collnames, prefix, index);
    this.LoadMaxInitVal(row, collnames, prefix, index);
    this.ShellIdsInitVal(row, collnames, prefix, index);
    this.AmmoIdInitVal(row, collnames, prefix, index);
    this.OilIDInitVal(row, collnames, prefix, index);
    this.RepaireItemInitVal(row, collnames, prefix, index);
    this.RepairMaterialInitVal(row, collnames, prefix, index);
    this.PaintingItemTypeInitVal(row, collnames, prefix, index);
    this.ProtectionItemTypeInitVal(row, collnames, prefix, index);
  }

  /**
   * The id is the one required column whose absence raises NeedId and not
   * IndexOutOfBoundsException; that difference is how the readers tell rows with no id from broken
   * rows.
   */
  public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.size() + "column index out of range"));
      }
      Integer v = ConvMain.getIntegerCellValue(row, "建筑产出ID", collnames);
      if (v != null) {
        this.id = v.intValue();
      }
      else {
        throw(new NeedId());
      }
      return;
    }
    // Any non-empty prefix is rejected; both readers in this class pass "".
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  /**
   * Required int column: a null result from getIntegerCellValue ends the row with
   * IndexOutOfBoundsException, which neither reader catches, so the whole conversion fails.
   * DurableConsume, LoadMax, AmmoId, OilID, PaintingItemType and ProtectionItemType follow the
   * same pattern in both constructors.
   */
  public void DurableMaxInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.size() + "column index out of range"));
      }
      Integer v = ConvMain.getIntegerCellValue(row, "耐久上限", collnames);
      if (v != null) {
        this.DurableMax = v.intValue();
      }
      else {
        throw(new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u8010\u4e45\u4e0a\u9650???"));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void DurableConsumeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.size() + "column index out of range"));
      }
      Integer v = ConvMain.getIntegerCellValue(row, "耐久消耗", collnames);
      if (v != null) {
        this.DurableConsume = v.intValue();
      }
      else {
        throw(new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u8010\u4e45\u6d88\u8017???"));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void LoadMaxInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.size() + "column index out of range"));
      }
      Integer v = ConvMain.getIntegerCellValue(row, "负重上限", collnames);
      if (v != null) {
        this.LoadMax = v.intValue();
      }
      else {
        throw(new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u8d1f\u91cd\u4e0a\u9650???"));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void ShellIdsInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      // Optional column with no index check. The cell is split on ";" as in the sheet form. When
      // it is absent the list stays null, not empty.
      String v = ConvMain.getCellValue(row, "炮弹ID", collnames);
      if (v != null) {
        // The null check makes a second call append to the existing list instead of replacing it.
        if (this.ShellIds == null)
          this.ShellIds = new ArrayList<Integer>();
        // Example: "3;;5" splits into "3", "" and "5"; the empty piece is skipped and the list
        // becomes [3, 5]. A non-numeric piece makes Integer.valueOf throw NumberFormatException,
        // which fails the conversion.
        String[] strs = v.split(";");
        for (String s : strs)
          if ((s != null) && (s.length() > 0))
            this.ShellIds.add(Integer.valueOf(s));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void AmmoIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.size() + "column index out of range"));
      }
      Integer v = ConvMain.getIntegerCellValue(row, "子弹ID", collnames);
      if (v != null) {
        this.AmmoId = v.intValue();
      }
      else {
        throw(new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u5b50\u5f39ID???"));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void OilIDInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.size() + "column index out of range"));
      }
      Integer v = ConvMain.getIntegerCellValue(row, "燃料ID", collnames);
      if (v != null) {
        this.OilID = v.intValue();
      }
      else {
        throw(new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u71c3\u6599ID???"));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void RepaireItemInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      // Optional column. The list stays null when the cell is absent, and the cell is split on ";",
      // as for ShellIds.
      String v = ConvMain.getCellValue(row, "修复道具", collnames);
      if (v != null) {
        if (this.RepaireItem == null)
          this.RepaireItem = new ArrayList<Integer>();
        String[] strs = v.split(";");
        for (String s : strs)
          if ((s != null) && (s.length() > 0))
            this.RepaireItem.add(Integer.valueOf(s));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void RepairMaterialInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.size() + "column index out of range"));
      }
      // The returned text is stored as is, with no required-value check; a null result replaces
      // the "" default.
      String v = ConvMain.getCellValue(row, "维修材料", collnames);
      this.RepairMaterial = v;
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void PaintingItemTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.size() + "column index out of range"));
      }
      Integer v = ConvMain.getIntegerCellValue(row, "涂装材料", collnames);
      if (v != null) {
        this.PaintingItemType = v.intValue();
      }
      else {
        throw(new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u6d82\u88c5\u6750\u6599???"));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void ProtectionItemTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.size() + "column index out of range"));
      }
      Integer v = ConvMain.getIntegerCellValue(row, "防护材料", collnames);
      if (v != null) {
        this.ProtectionItemType = v.intValue();
      }
      else {
        throw(new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u9632\u62a4\u6750\u6599???"));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  /**
   * Workbook counterpart of the List constructor, calling the InitVal2 readers in the same order;
   * error messages are built from row.getRowNum(), the zero-based sheet row.
   */
  public HomeTankModel(Row row, ArrayList<String> collnames, String prefix, int index) {
    this.IdInitVal2(row, collnames, prefix, index);
    this.DurableMaxInitVal2(row, collnames, prefix, index);
    this.DurableConsumeInitVal2(row, collnames, prefix, index);
    this.LoadMaxInitVal2(row, collnames, prefix, index);
    this.ShellIdsInitVal2(row, collnames, prefix, index);
    this.AmmoIdInitVal2(row, collnames, prefix, index);
    this.OilIDInitVal2(row, collnames, prefix, index);
    this.RepaireItemInitVal2(row, collnames, prefix, index);
    this.RepairMaterialInitVal2(row, collnames, prefix, index);
    this.PaintingItemTypeInitVal2(row, collnames, prefix, index);
    this.ProtectionItemTypeInitVal2(row, collnames, prefix, index);
  }

  public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7"));
      }
      Integer v = ConvMain.getIntegerCellValue(row, "建筑产出ID", collnames);
      if (v != null) {
        this.id = v.intValue();
      }
      else {
        throw(new NeedId());
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void DurableMaxInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7"));
      }
      Integer v = ConvMain.getIntegerCellValue(row, "耐久上限", collnames);
      if (v != null) {
        this.DurableMax = v.intValue();
      }
      else {
        throw(new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u8010\u4e45\u4e0a\u9650\u4e3a\u951f\u65a4\u62f7"));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void DurableConsumeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7"));
      }
      Integer v = ConvMain.getIntegerCellValue(row, "耐久消耗", collnames);
      if (v != null) {
        this.DurableConsume = v.intValue();
      }
      else {
        throw(new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u8010\u4e45\u6d88\u8017\u4e3a\u951f\u65a4\u62f7"));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void LoadMaxInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7"));
      }
      Integer v = ConvMain.getIntegerCellValue(row, "负重上限", collnames);
      if (v != null) {
        this.LoadMax = v.intValue();
      }
      else {
        throw(new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u8d1f\u91cd\u4e0a\u9650\u4e3a\u951f\u65a4\u62f7"));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void ShellIdsInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      // Same parse as ShellIdsInitVal: no index check, the list stays null when the cell gives no
      // value, and pieces are split on ";" with empty ones skipped.
      String v = ConvMain.getCellValue(row, "炮弹ID", collnames);
      if (v != null) {
        if (this.ShellIds == null)
          this.ShellIds = new ArrayList<Integer>();
        String[] strs = v.split(";");
        for (String s : strs)
          if ((s != null) && (s.length() > 0))
            this.ShellIds.add(Integer.valueOf(s));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void AmmoIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7"));
      }
      Integer v = ConvMain.getIntegerCellValue(row, "子弹ID", collnames);
      if (v != null) {
        this.AmmoId = v.intValue();
      }
      else {
        throw(new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u5b50\u5f39ID\u4e3a\u951f\u65a4\u62f7"));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void OilIDInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7"));
      }
      Integer v = ConvMain.getIntegerCellValue(row, "燃料ID", collnames);
      if (v != null) {
        this.OilID = v.intValue();
      }
      else {
        throw(new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u71c3\u6599ID\u4e3a\u951f\u65a4\u62f7"));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void RepaireItemInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      // Same rules as RepaireItemInitVal: optional, split on ";", empty pieces skipped, list left
      // null when absent.
      String v = ConvMain.getCellValue(row, "修复道具", collnames);
      if (v != null) {
        if (this.RepaireItem == null)
          this.RepaireItem = new ArrayList<Integer>();
        String[] strs = v.split(";");
        for (String s : strs)
          if ((s != null) && (s.length() > 0))
            this.RepaireItem.add(Integer.valueOf(s));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void RepairMaterialInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7"));
      }
      // As in RepairMaterialInitVal, the raw text is stored unchecked, null included.
      String v = ConvMain.getCellValue(row, "维修材料", collnames);
      this.RepairMaterial = v;
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void PaintingItemTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7"));
      }
      Integer v = ConvMain.getIntegerCellValue(row, "涂装材料", collnames);
      if (v != null) {
        this.PaintingItemType = v.intValue();
      }
      else {
        throw(new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u6d82\u88c5\u6750\u6599\u4e3a\u951f\u65a4\u62f7"));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  public void ProtectionItemTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    if (prefix.equals("")) {
      if (index != 0) {
        throw(new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7"));
      }
      Integer v = ConvMain.getIntegerCellValue(row, "防护材料", collnames);
      if (v != null) {
        this.ProtectionItemType = v.intValue();
      }
      else {
        throw(new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u9632\u62a4\u6750\u6599\u4e3a\u951f\u65a4\u62f7"));
      }
      return;
    }
    throw(new RuntimeException("unknown prefix:" + prefix));
  }

  /**
   * Keeps the declared defaults: zeros for the ints, "" for RepairMaterial and null for both
   * lists.
   */
  public HomeTankModel() {
  }

  /**
   * Copies field by field. The two lists are shared by reference, so changing ShellIds or
   * RepaireItem through the copy also changes the source.
   */
  public HomeTankModel(HomeTankModel arg) {
    this.id = arg.id;
    this.DurableMax = arg.DurableMax;
    this.DurableConsume = arg.DurableConsume;
    this.LoadMax = arg.LoadMax;
    this.ShellIds = arg.ShellIds;
    this.AmmoId = arg.AmmoId;
    this.OilID = arg.OilID;
    this.RepaireItem = arg.RepaireItem;
    this.RepairMaterial = arg.RepairMaterial;
    this.PaintingItemType = arg.PaintingItemType;
    this.ProtectionItemType = arg.ProtectionItemType;
  }

    @Override
    public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
    }

    /**
     * Key of the map built by doconv; the workbook reader drops rows whose id is 0.
     */
    @XStreamAsAttribute
    public int id = 0;

    public int getId()
    {
      return this.id;
    }

    public void setId(int arg) {
      this.id = arg; } 
    @XStreamAsAttribute
    public int DurableMax = 0;

    public int getDurableMax()
    {
      return this.DurableMax;
    }

    public void setDurableMax(int arg) {
      this.DurableMax = arg; } 
    @XStreamAsAttribute
    public int DurableConsume = 0;

    public int getDurableConsume()
    {
      return this.DurableConsume;
    }

    public void setDurableConsume(int arg) {
      this.DurableConsume = arg; } 
    @XStreamAsAttribute
    public int LoadMax = 0;
    /**
     * Null when the column gave no value; an empty list when the cell was an empty string or held
     * only ";" separators.
     */
    @XStreamAsAttribute
    public ArrayList<Integer> ShellIds;

    public int getLoadMax()
    {
      return this.LoadMax;
    }

    public void setLoadMax(int arg) {
      this.LoadMax = arg; } 
    public ArrayList<Integer> getShellIds() {
      return this.ShellIds;
    }

    public void setShellIds(ArrayList<Integer> arg) {
      this.ShellIds = arg; } 
    @XStreamAsAttribute
    public int AmmoId = 0;

    public int getAmmoId()
    {
      return this.AmmoId;
    }

    public void setAmmoId(int arg) {
      this.AmmoId = arg; } 
    @XStreamAsAttribute
    public int OilID = 0;
    /**
     * Same null and empty rules as ShellIds.
     */
    @XStreamAsAttribute
    public ArrayList<Integer> RepaireItem;

    public int getOilID()
    {
      return this.OilID;
    }

    public void setOilID(int arg) {
      this.OilID = arg; } 
    public ArrayList<Integer> getRepaireItem() {
      return this.RepaireItem;
    }

    public void setRepaireItem(ArrayList<Integer> arg) {
      this.RepaireItem = arg; } 
    /**
     * Raw cell text; the "" default holds only for objects not built from a row, since both
     * readers overwrite it.
     */
    @XStreamAsAttribute
    public String RepairMaterial = "";

    public String getRepairMaterial()
    {
      return this.RepairMaterial;
    }

    public void setRepairMaterial(String arg) {
      this.RepairMaterial = arg; } 
    @XStreamAsAttribute
    public int PaintingItemType = 0;

    public int getPaintingItemType()
    {
      return this.PaintingItemType;
    }

    public void setPaintingItemType(int arg) {
      this.PaintingItemType = arg; } 
    @XStreamAsAttribute
    public int ProtectionItemType = 0;

    public int getProtectionItemType()
    {
      return this.ProtectionItemType;
    }

    public void setProtectionItemType(int arg) {
      this.ProtectionItemType = arg; } 
    /**
     * Writes outdir/<canonical class name>.xml. No file is written when conversion fails, because
     * doconv rethrows. The returned map is the same one that was serialized.
     */
    public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream) throws IOException { Map<Integer, HomeTankModel> ret = doconv(xlsdir, csvdir);
      // Turns off annotation auto-detection on the caller's XStream, so the @XStreamAsAttribute
      // markings take effect only if that instance processed this class's annotations beforehand.
      xstream.autodetectAnnotations(false);
      // Output name is the canonical class name, e.g.
      // outdir/Game.ServerCore.logic.data.home.HomeTankModel.xml; an existing file of that name is
      // overwritten.
      FileOutputStream ops = new FileOutputStream(outdir + "/" + HomeTankModel.class.getCanonicalName() + ".xml");
      OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
      try {
        // XStream.toXML writes no XML declaration of its own, so one matching the UTF-8 writer is
        // written first.
        writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
        writer.flush();
        xstream.toXML(ret, writer);
      } finally {
        // Closing the writer flushes what XStream wrote and closes the FileOutputStream under it.
        writer.close();
      }
      return ret;
    }
  }
