/*
 * Converts the 充值 sheet of 商城.xlsx, or its CSV export, into RechargeModel rows keyed by id and
 * writes them out as one XML file. toXML calls doconv, which picks the CSV or xlsx path from
 * ConvMain.csvmode, takes the first present row as the header to get column names, and builds one
 * object per data row through the List or Row constructor. Each constructor calls seven per-column
 * initializers in a fixed order, starting with the id, so a row with no id is dropped through
 * NeedId before its other columns are read. Rows are gathered in a TreeMap, where a repeated id
 * fails the whole conversion, and that map is serialized with the XStream passed in.
 */
package Game.ServerCore.logic.data.activity.shop;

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
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance is one row of the sheet; the public fields hold its values and carry the XStream
 * attribute annotation, and the getters and setters expose the same fields.
 */
public class RechargeModel implements ConvMain.Checkable, Comparable<RechargeModel> {
    /**
     * Orders by id ascending: ids 3 and 7 give 3 - 7 = -4, so id 3 sorts first.
     */
    @Override
   public int compareTo(RechargeModel other){
        return this.id - other.id;
   } 

    private static final Logger logger = LoggerFactory.getLogger(RechargeModel.class);

    /**
     * Reads the CSV form of the sheet. The first row is the header, and every later row is data.
     * Unlike the xlsx path, this one skips no rows after the header. An absent file is logged and
     * gives no rows. Returns false when the header is empty, or on the first duplicate id.
     */
    private static boolean doconvCsv(String filename, Map<Integer, RechargeModel> result) {
        // Callers pass the xlsx name; an .xlsx or .xlsm suffix is swapped for .csv, so
        // csvdir/商城.xlsx becomes csvdir/商城.csv, while any other name is used as given.
        if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
            int index = filename.lastIndexOf(".");
            filename = filename.substring(0, index) + ".csv";
        }
        File xfile = new File(filename);
        if (!xfile.exists()) {
            RechargeModel.logger.info("csv file " + filename + " is not exists");
            return true;
        }
        ArrayList<String> collnames = new ArrayList<String>();
        CSVTable csvTbl = CSVTable.getTable(filename);
        // Rows are read in file order; the first row fills collnames, and because collnames stays
        // non-empty afterwards every later row goes to the else branch.
        for (List<String> r : csvTbl.listRow()) {
            RechargeModel obj;
            if (collnames.isEmpty()) {
                for (String c : r) {
                    collnames.add(c);
                }
                // A header row with no cells leaves collnames empty, which fails the conversion
                // instead of treating the next row as the header.
                if (collnames.isEmpty()) {
                    RechargeModel.logger.error("sheet is empty in csv file");
                    return false;
                }
            } else {
                try {
                    // The prefix "" and index 0 are the only values the initializers accept. A
                    // missing non-id integer value throws IndexOutOfBoundsException, which is not
                    // caught here and reaches doconv's catch.
                    obj = new RechargeModel(r, collnames, "", 0);
                } catch (NeedId e) {
                    // NeedId means the 充值ID lookup gave null, so the row is dropped without a log
                    // and none of its later columns are read.
                    continue;
                }
                // put returns the earlier value when the id is already present, so a non-null
                // result marks a duplicate; the false return makes doconv throw. Unlike the xlsx
                // path, a row with id 0 is kept here.
                if (result.put(obj.id, obj) != null) {
                    RechargeModel.logger.error("The {} class has repeat key={} in csv file", RechargeModel.class.getSimpleName(), obj.id);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Errors are logged and rethrown, so rows collected before a failure are not returned as if
     * complete. The TreeMap keeps the rows in ascending id order in the XML output.
     */
    private static Map<Integer, RechargeModel> doconv(String xlsdir, String csvdir) {
        Map<Integer, RechargeModel> result = new TreeMap<Integer, RechargeModel>();
        try {
            if (ConvMain.csvmode) {
                // The CSV path receives the xlsx name and relies on doconvCsv to map it to the
                // .csv file; a false return becomes an exception so the outer catch logs it.
                String filename = csvdir + "/商城.xlsx";
                if (!RechargeModel.doconvCsv(filename, result)) {
                    throw new RuntimeException("covert 商城.xlsx:充值 from csv failed");
                }
            } else {
                // Splitting the fixed workbook:sheet string yields two parts, giving file 商城.xlsx
                // and sheet 充值.
                String[] strs = "商城.xlsx:充值".split(":");
                if (strs.length != 2) {
                    throw new RuntimeException("商城.xlsx:充值 name error, must be xlsfilename:sheetName");
                }
                String filename = xlsdir + "/" + strs[0];
                String sheetName = strs[1];
                File xfile = new File(filename);
                // An unreadable workbook is only logged, so doconv returns an empty map and toXML
                // still writes a file with no rows.
                if (!xfile.canRead()) {
                    RechargeModel.logger.error("unable to read file=" + xfile.getAbsolutePath());
                } else {
                    XSSFWorkbook wb = new XSSFWorkbook(filename);
                    try {
                    XSSFSheet sheet = wb.getSheet(sheetName);
                    if (sheet == null) {
                        throw new RuntimeException("sheet not exsits : 商城.xlsx:充值");
                    }
                    ArrayList<String> collnames = new ArrayList<String>();
                    // i counts every row index visited, including indices with no row object, so
                    // after the increment it equals idx + 1.
                    int i = 0;
                    // getLastRowNum is zero-based, hence the + 1 to reach the last row; rows that
                    // don't exist come back as null and are skipped.
                    for (int idx = 0; idx < sheet.getLastRowNum() + 1; ++idx) {
                        Row r = sheet.getRow(idx);
                        ++i;
                        if (null != r) {
                            RechargeModel obj;
                            if (collnames.isEmpty()) {
                                // getLastCellNum is one past the last cell index; blank header
                                // cells become "" so each name keeps the position of its column.
                                for (int j = 0; j < r.getLastCellNum(); ++j) {
                                    Cell c = r.getCell(j);
                                    if (c == null) {
                                        collnames.add("");
                                    } else {
                                        collnames.add(c.getStringCellValue().trim());
                                    }
                                }
                                if (collnames.isEmpty()) {
                                    throw new RuntimeException("sheet is empty");
                                }
                            } else if (i > 5) {
                                // An empty first cell ends the scan, so no row below it is read.
                                if (r.getCell(0) == null) {
                                    break;
                                }
                                try {
                                    obj = new RechargeModel(r, collnames, "", 0);
                                } catch (NeedId e) {
                                    continue;
                                } catch (Exception ex) {
                                    // Logs the zero-based row index. The rethrow reaches the outer
                                    // catch, which logs and rethrows it.
                                    RechargeModel.logger.error("line : {}", idx);
                                    throw ex;
                                }
                                // A row whose id is 0 is skipped, so 0 never becomes a key on the
                                // xlsx path.
                                if (obj.id == 0) {
                                    continue;
                                }
                                if (result.put(obj.id, obj) != null) {
                                    // Unlike the CSV path, which returns false, a repeated id
                                    // throws at once; either way the outer catch turns it into a
                                    // failed conversion.
                                    throw new RuntimeException("The class RechargeModel has repeat key=" + obj.id);
                                }
                            }
                        }
                    }
                    } finally {
                        // revert closes the package without saving, releasing the file whether the
                        // loop finished or threw.
                        wb.getPackage().revert();
                    }
                }
            }
        } catch (Exception ex2) {
            // Any failure, including a missing sheet or a duplicate key, is logged with its stack
            // trace and wrapped, so toXML never reaches the file write.
            RechargeModel.logger.error("covert 商城.xlsx:充值 to RechargeModel error", (Throwable) ex2);
            throw new RuntimeException("covert 商城.xlsx:充值 to RechargeModel error", ex2);
        }
        return result;
    }

    /**
     * Thrown by the id initializers when 充值ID has no value; both readers catch it to skip the row,
     * so it acts as a signal rather than an error.
     */
    static class NeedId extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Fills the fields from a CSV row by column name; the id goes first so an id-less row stops
     * before the other lookups, and any other missing integer column aborts construction.
     */
    public RechargeModel(final List<String> row, final ArrayList<String> collnames, String prefix, final int index) {
        IdInitVal(row, collnames, prefix, index);
        GetGoldInitVal(row, collnames, prefix, index);
        ExtGoldInitVal(row, collnames, prefix, index);
        PriceInitVal(row, collnames, prefix, index);
        ProductIDInitVal(row, collnames, prefix, index);
        PlatformInitVal(row, collnames, prefix, index);
        GooglePriceInitVal(row, collnames, prefix, index);
    }

    public void IdInitVal(final List<String> row, final ArrayList<String> collnames, final String prefix, final int index) {
        // Only the empty prefix with index 0 is handled; any other combination throws, so each
        // initializer reads a single flat column.
        if (prefix.equals("")) {
            if (index == 0) {
                final Integer value = ConvMain.getIntegerCellValue(row, "充值ID", collnames);
                if (value != null) {
                    this.id = value;
                    return;
                }
                throw new NeedId();
            } else {
                throw new IndexOutOfBoundsException(row.size() + "column index out of range");
            }
        } else {
            throw new RuntimeException("unknown prefix:" + prefix);
        }
    }

    /**
     * Same pattern as the id reader, but a missing 获得金币 value throws IndexOutOfBoundsException
     * with the row size in its message instead of NeedId.
     */
    public void GetGoldInitVal(final List<String> row, final ArrayList<String> collnames, final String prefix, final int index) {
        if (prefix.equals("")) {
            if (index == 0) {
                final Integer value = ConvMain.getIntegerCellValue(row, "获得金币", collnames);
                if (value != null) {
                    this.GetGold = value;
                    return;
                }
                throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?获得金币???");
            } else {
                throw new IndexOutOfBoundsException(row.size() + "column index out of range");
            }
        } else {
            throw new RuntimeException("unknown prefix:" + prefix);
        }
    }

    public void ExtGoldInitVal(final List<String> row, final ArrayList<String> collnames, final String prefix, final int index) {
        if (prefix.equals("")) {
            if (index == 0) {
                final Integer value = ConvMain.getIntegerCellValue(row, "额外金币", collnames);
                if (value != null) {
                    this.ExtGold = value;
                    return;
                }
                throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?额外金币???");
            } else {
                throw new IndexOutOfBoundsException(row.size() + "column index out of range");
            }
        } else {
            throw new RuntimeException("unknown prefix:" + prefix);
        }
    }

    public void PriceInitVal(final List<String> row, final ArrayList<String> collnames, final String prefix, final int index) {
        if (prefix.equals("")) {
            if (index == 0) {
                final Integer value = ConvMain.getIntegerCellValue(row, "价格", collnames);
                if (value != null) {
                    this.Price = value;
                    return;
                }
                throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?价格???");
            } else {
                throw new IndexOutOfBoundsException(row.size() + "column index out of range");
            }
        } else {
            throw new RuntimeException("unknown prefix:" + prefix);
        }
    }

    /**
     * Checks prefix and index first, then reads IosID into ProductID; the value is stored as
     * returned, without the null check the integer columns use, so this column never raises the
     * missing-value exception.
     */
    public void ProductIDInitVal(final List<String> row, final ArrayList<String> collnames, final String prefix, final int index) {
        if (prefix.equals("")) {
            if (index != 0) {
                throw new IndexOutOfBoundsException(row.size() + "column index out of range");
            }
        } else {
            throw new RuntimeException("unknown prefix:" + prefix);
        }

        final String value = ConvMain.getCellValue(row, "IosID", collnames);
		this.ProductID = value;
		return;

    }

    public void PlatformInitVal(final List<String> row, final ArrayList<String> collnames, final String prefix, final int index) {
        if (prefix.equals("")) {
            if (index == 0) {
                final Integer value = ConvMain.getIntegerCellValue(row, "平台", collnames);
                if (value != null) {
                    this.Platform = value;
                    return;
                }
                throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?平台???");
            } else {
                throw new IndexOutOfBoundsException(row.size() + "column index out of range");
            }
        } else {
            throw new RuntimeException("unknown prefix:" + prefix);
        }
    }

    public void GooglePriceInitVal(final List<String> row, final ArrayList<String> collnames, final String prefix, final int index) {
        if (prefix.equals("")) {
            if (index == 0) {
                final Integer value = ConvMain.getIntegerCellValue(row, "海外价格", collnames);
                if (value != null) {
                    this.GooglePrice = value;
                    return;
                }
                throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?海外价格???");
            } else {
                throw new IndexOutOfBoundsException(row.size() + "column index out of range");
            }
        } else {
            throw new RuntimeException("unknown prefix:" + prefix);
        }
    }

    /**
     * Row-based twin of the List constructor, used by the xlsx path: the same seven columns in the
     * same order, with messages built from the zero-based sheet row number instead of the row
     * size.
     */
    public RechargeModel(final Row row, final ArrayList<String> collnames, String prefix, final int index) {
        IdInitVal2(row, collnames, prefix, index);
        GetGoldInitVal2(row, collnames, prefix, index);
        ExtGoldInitVal2(row, collnames, prefix, index);
        PriceInitVal2(row, collnames, prefix, index);
        ProductIDInitVal2(row, collnames, prefix, index);
        PlatformInitVal2(row, collnames, prefix, index);
        GooglePriceInitVal2(row, collnames, prefix, index);
    }

    /**
     * A null 充值ID gives NeedId, which doconv catches ahead of its generic handler so the row is
     * skipped rather than logged.
     */
    public void IdInitVal2(final Row row, final ArrayList<String> collnames, final String prefix, final int index) {
        if (prefix.equals("")) {
            if (index == 0) {
                final Integer value = ConvMain.getIntegerCellValue(row, "充值ID", collnames);
                if (value != null) {
                    this.id = value;
                    return;
                }
                throw new NeedId();
            } else {
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
            }
        } else {
            throw new RuntimeException("unknown prefix:" + prefix);
        }
    }

    public void GetGoldInitVal2(final Row row, final ArrayList<String> collnames, final String prefix, final int index) {
        if (prefix.equals("")) {
            if (index == 0) {
                final Integer value = ConvMain.getIntegerCellValue(row, "获得金币", collnames);
                if (value != null) {
                    this.GetGold = value;
                    return;
                }
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷获得金币为锟斤拷");
            } else {
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
            }
        } else {
            throw new RuntimeException("unknown prefix:" + prefix);
        }
    }

    public void ExtGoldInitVal2(final Row row, final ArrayList<String> collnames, final String prefix, final int index) {
        if (prefix.equals("")) {
            if (index == 0) {
                final Integer value = ConvMain.getIntegerCellValue(row, "额外金币", collnames);
                if (value != null) {
                    this.ExtGold = value;
                    return;
                }
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷额外金币为锟斤拷");
            } else {
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
            }
        } else {
            throw new RuntimeException("unknown prefix:" + prefix);
        }
    }

    public void PriceInitVal2(final Row row, final ArrayList<String> collnames, final String prefix, final int index) {
        if (prefix.equals("")) {
            if (index == 0) {
                final Integer value = ConvMain.getIntegerCellValue(row, "价格", collnames);
                if (value != null) {
                    this.Price = value;
                    return;
                }
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷价格为锟斤拷");
            } else {
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
            }
        } else {
            throw new RuntimeException("unknown prefix:" + prefix);
        }
    }

    /**
     * Mirrors ProductIDInitVal: IosID is stored as returned, with no null check.
     */
    public void ProductIDInitVal2(final Row row, final ArrayList<String> collnames, final String prefix, final int index) {
        if (prefix.equals("")) {
            if (index != 0) {
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
            }
        } else {
            throw new RuntimeException("unknown prefix:" + prefix);
        }

        final String value = ConvMain.getCellValue(row, "IosID", collnames);
		this.ProductID = value;
		return;

    }

    public void PlatformInitVal2(final Row row, final ArrayList<String> collnames, final String prefix, final int index) {
        if (prefix.equals("")) {
            if (index == 0) {
                final Integer value = ConvMain.getIntegerCellValue(row, "平台", collnames);
                if (value != null) {
                    this.Platform = value;
                    return;
                }
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷平台为锟斤拷");
            } else {
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
            }
        } else {
            throw new RuntimeException("unknown prefix:" + prefix);
        }
    }

    public void GooglePriceInitVal2(final Row row, final ArrayList<String> collnames, final String prefix, final int index) {
        if (prefix.equals("")) {
            if (index == 0) {
                final Integer value = ConvMain.getIntegerCellValue(row, "海外价格", collnames);
                if (value != null) {
                    this.GooglePrice = value;
                    return;
                }
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷海外价格为锟斤拷");
            } else {
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
            }
        } else {
            throw new RuntimeException("unknown prefix:" + prefix);
        }
    }

    /**
     * Leaves every field at its declared default: 0 for the integers and "" for ProductID.
     */
    public RechargeModel() {
    }

    /**
     * Copies all seven fields; ProductID shares the same String, which is immutable.
     */
    public RechargeModel(final RechargeModel other) {
        id = other.id;
        GetGold = other.GetGold;
        ExtGold = other.ExtGold;
        Price = other.Price;
        ProductID = other.ProductID;
        Platform = other.Platform;
        GooglePrice = other.GooglePrice;
    }

    @Override
    public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
    }

    /**
     * Row key: doconv stores each row under it, and compareTo orders by it.
     */
    @XStreamAsAttribute
    public int id = 0;

    /**
     * 读取 id
     */
    public int getId() {
        return id;
    }


    /**
     * 赋值 id
     */
    public void setId(int value) {
        this.id = value;
    }

    @XStreamAsAttribute
    public int GetGold = 0;

    /**
     * 读取 获得金币
     */
    public int getGetGold() {
        return GetGold;
    }


    /**
     * 赋值 获得金币
     */
    public void setGetGold(int value) {
        this.GetGold = value;
    }

    @XStreamAsAttribute
    public int ExtGold = 0;

    /**
     * 读取 额外金币
     */
    public int getExtGold() {
        return ExtGold;
    }


    /**
     * 赋值 额外金币
     */
    public void setExtGold(int value) {
        this.ExtGold = value;
    }

    @XStreamAsAttribute
    public int Price = 0;

    /**
     * 读取 价格
     */
    public int getPrice() {
        return Price;
    }


    /**
     * 赋值 价格
     */
    public void setPrice(int value) {
        this.Price = value;
    }

    /**
     * The only String field; it starts as "" but both row readers overwrite it with whatever the
     * IosID lookup returns.
     */
    @XStreamAsAttribute
    public String ProductID = "";

    /**
     * 读取 IosID
     */
    public String getProductID() {
        return ProductID;
    }


    /**
     * 赋值 IosID
     */
    public void setProductID(String value) {
        this.ProductID = value;
    }

    @XStreamAsAttribute
    public int Platform = 0;

    /**
     * 读取 平台
     */
    public int getPlatform() {
        return Platform;
    }


    /**
     * 赋值 平台
     */
    public void setPlatform(int value) {
        this.Platform = value;
    }

    @XStreamAsAttribute
    public int GooglePrice = 0;

    /**
     * 读取 海外价格
     */
    public int getGooglePrice() {
        return GooglePrice;
    }


    /**
     * 赋值 海外价格
     */
    public void setGooglePrice(int value) {
        this.GooglePrice = value;
    }


    /**
     * Writes the rows to outdir/<canonical class name>.xml in UTF-8 and returns the same map. A
     * failed conversion writes no file.
     */
    public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream) throws IOException {


        // Conversion runs before the output file is opened, so an exception here leaves any
        // earlier XML file at that path untouched.
        Map<Integer, RechargeModel> ret = doconv(xlsdir, csvdir);

        // Turns off XStream's on-the-fly annotation scanning on the instance passed in; the
        // @XStreamAsAttribute marks then apply only if they were registered on that instance
        // beforehand.
        xstream.autodetectAnnotations(false);
        final FileOutputStream out = new FileOutputStream(outdir + "/" + RechargeModel.class.getCanonicalName() + ".xml");
        final OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
        try {
            // The declaration is written by hand so it names utf-8, matching the writer's
            // encoding; the flush sends it out before XStream writes the map.
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
            writer.flush();

			xstream.toXML(ret, writer);
        } finally {
            // Closing the writer also closes the FileOutputStream beneath it, even when
            // serialization throws.
            writer.close();
        }

        return ret;
    }
}
