/*
 * Converts one spreadsheet table, read from either a CSV export or an xlsx sheet, into records
 * keyed by an integer id, then writes them as UTF-8 XML through XStream. toXML drives the flow:
 * doconv chooses the CSV or sheet path from ConvMain.csvmode, takes the first row it reads as
 * column names and builds one record per later row with the List or Row constructor. Each
 * constructor runs five per-column init methods, id first, so a row without an id throws NeedId
 * before any other column is read, and the loops skip that row. A duplicate id fails the whole
 * conversion.
 */
package Game.ServerCore.logic.data.gentes;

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
 * Records sort by ascending id through compareTo: ids 3 and 7 give 3 - 7 = -4, so 3 comes first.
 * The empty checkValid hook and the public fields and accessors are what ConvMain and XStream use.
 */
public class GentesWarLandModel implements ConvMain.Checkable, Comparable<GentesWarLandModel> {
    public int compareTo(GentesWarLandModel o) {
        return id - o.id;
    }


    private static final Logger logger = LoggerFactory.getLogger(GentesWarLandModel.class);

    /**
     * Reads the CSV that sits next to the named workbook into result and returns false on a bad
     * header or a repeated id. For example, "dir/公会战.xlsx" becomes "dir/公会战.csv". A missing CSV
     * counts as success and leaves result unchanged.
     */
    private static boolean doconvCsv(String filename,Map<Integer,GentesWarLandModel> result)
    {
        if (filename.endsWith(".xlsx")||filename.endsWith(".xlsm"))
        {
            // lastIndexOf makes sure only the final extension is replaced, even if a directory
            // name contains dots.
            int index=filename.lastIndexOf(".");
            filename=filename.substring(0,index)+".csv";
        }

        File xfile = new File(filename);
        if (!xfile.exists()) {
            logger.info("csv file "+filename+" is not exists");
            return true;
        }

        ArrayList<String> collnames=new ArrayList<>();
        CSVTable csvTbl= CSVTable.getTable(filename);

        // The first row sets the header, and every later row is treated as data. Unlike the sheet
        // path, no rows are skipped after the header, and a record with id 0 is still stored.
        for( List<String> r : csvTbl.listRow() ){
            if (collnames.isEmpty())
            {
                for(String c:r)
                {
                    collnames.add(c);
                }
                if (collnames.isEmpty())
                {
                    logger.error("sheet is empty in csv file");
                    return false;
                }
            }else
            {
                GentesWarLandModel obj;
                try {
                     // Only the empty prefix and index 0 are accepted by the init methods; any
                     // other value makes them throw. A missing rate or map id throws
                     // IndexOutOfBoundsException, which is not caught here, so it ends the whole
                     // conversion.
                     obj =new GentesWarLandModel(r,collnames,"",0);
                } catch (NeedId ex)
                {
                    continue;
                }
                // put has already replaced the earlier row when a repeat is found, so the map
                // keeps the later row. The caller fails the conversion on a false result.
                if (result.put(obj.id, obj) != null)
                {
                    logger.error("The GentesWarLandModel class has repeat key="+obj.id+" in csv file");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the id-to-record map from whichever source is active and wraps any failure in a
     * RuntimeException. An unreadable workbook is only logged, so the result is then an empty map.
     */
    private static Map<Integer, GentesWarLandModel> doconv(String xlsdir,String csvdir)
    {
        // A TreeMap keeps entries in id order, so the XML is written sorted by id.
        Map<Integer, GentesWarLandModel> result = new TreeMap<>();
        try
        {
            if (ConvMain.csvmode)
            {
                String filename=csvdir+"/公会战.xlsx";
                // A missing CSV yields an empty map. Any other failure throws.
                if (!doconvCsv(filename,result))
                {
                    throw new RuntimeException("covert 公会战.xlsx:地块属性 to GentesWarLandModel error in csv file");
                }
            }else
            {
                // The spec has the form file:sheet. It is split here so the workbook path and the
                // sheet name can be used separately.
                String[] strs = "公会战.xlsx:地块属性".split(":");
                if (strs.length != 2)
                {
                    throw new RuntimeException("公会战.xlsx:地块属性 name error, must be xlsfilename:sheetName");
                }
                String filename = xlsdir + "/" + strs[0];
                String sheetName = strs[1];
                File xfile = new File(filename);
                if (!xfile.canRead())
                {
                    logger.error("unable to read file=" + xfile.getAbsolutePath());
                } else
                {
                    // The workbook is opened from its path. The finally block reverts the package,
                    // which closes it without saving anything back to the file.
                    XSSFWorkbook wb = new XSSFWorkbook(filename);
                    try {
                    XSSFSheet sheet = wb.getSheet(sheetName);
                    if (sheet == null)
                    {
                        throw new RuntimeException("sheet not exsits : 公会战.xlsx:地块属性");
                    }
                    ArrayList<String> collnames=new ArrayList<>();
                    int i = 0;
                    // getLastRowNum is the zero-based index of the last row, so the +1 makes the
                    // loop include it.
                    for (int idx=0;idx<sheet.getLastRowNum() + 1;++idx) {
                        Row r = sheet.getRow(idx);
                        // i counts every row index, including null rows, so i is always idx + 1
                        // and not a count taken from the header.
                        ++i;
                        if (r != null) {
                            if (collnames.isEmpty())
                            {
                                // getLastCellNum is one past the last cell. Null cells are added
                                // as "" so that each name's position matches its data column.
                                for(int j=0;j<r.getLastCellNum();++j)
                                {
                                    Cell c=r.getCell(j);
                                    if (c==null)
                                    {
                                        collnames.add("");
                                    }
                                    else {
                                        collnames.add(c.getStringCellValue().trim());
                                    }
                                }
                                if (collnames.isEmpty())
                                {
                                    throw new RuntimeException("sheet is empty");
                                }
                            }
                            else
                            {
                                // Because i counts from the top of the sheet, the header at idx 0
                                // has i = 1, rows idx 1 to 4 (i = 2 to 5) are skipped, and data
                                // starts at idx 5.
                                if (i <= 5) {
                                    continue; //跳过前5行
                                }
                                // The first data row with an empty first cell ends reading. Any
                                // rows after it are ignored, and the finally block still reverts
                                // the workbook.
                                if (r.getCell(0)==null)
                                {
                                    return result;
                                }

                                GentesWarLandModel  obj;
                                try {
                                    obj =new GentesWarLandModel(r,collnames,"",0);
                                } catch (NeedId ex)
                                {
                                    continue;
                                }catch(Exception ex)
                                {
                                    // Logs the sheet index before rethrowing. The outer catch then
                                    // logs the error and rethrows it.
                                    logger.error("line : {}", idx);
                                    throw ex;
                                }
                                // A record with id 0 is dropped here instead of being stored,
                                // unlike in the CSV path.
                                if (obj.id!=0&&result.put(obj.id, obj) != null)
                                {
                                    throw new RuntimeException("The class GentesWarLandModel has repeat key="+obj.id);
                                }
                            }

                        }

                    }
                    } finally {
                        wb.getPackage().revert();
                    }
                }
            }
        } catch (Exception ex)
        {
            // Any failure is logged and rethrown, so toXML writes no partial data.
            logger.error("covert 公会战.xlsx:地块属性 to GentesWarLandModel error", ex);
            throw new RuntimeException(ex);
        }
        return result;
    }
    /**
     * Thrown when a row has no id value. Both loops catch it and skip that row instead of failing.
     */
    static class NeedId extends RuntimeException{private static final long serialVersionUID = 1L;}
    /**
     * Builds a record from a CSV row. The id is read first, so an id-less row aborts before other
     * cells are parsed.
     */
    public GentesWarLandModel(List<String> row,ArrayList<String> collnames,String prefix,int index) {
        IdInitVal(row,collnames,prefix,index);
        ProductTypeInitVal(row,collnames,prefix,index);
        ProductRateInitVal(row,collnames,prefix,index);
        RelationInitVal(row,collnames,prefix,index);
        MapIdInitVal(row,collnames,prefix,index);
    }
    /**
     * Sets id from the id column. A null value throws NeedId so the caller can skip the row. A
     * nonzero index or a non-empty prefix throws, which makes the conversion fail.
     */
    public void IdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index) {
        if (prefix.equals(""))
        {
            if (index == 0)
            {
                Integer v = ConvMain.getIntegerCellValue(row, "区块编号", collnames);
                if (v != null)
                {
                    this.id = v;
                }else
                    throw new NeedId();
            }else
            {
                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }
        }else
        {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    /**
     * Leaves productType null when the cell is absent. When the cell is present, each non-empty
     * piece is appended; for example, "a;;b" gives [a, b].
     */
    public void ProductTypeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index) {
        if (prefix.equals(""))
        {
                String v = ConvMain.getCellValue(row, "资源产出类型", collnames);
                if (v != null)
                {
                    // The list is created only when a value exists, and later values add to it
                    // instead of replacing it.
                    if (this.productType == null) {
                        this.productType = new ArrayList<>();
                    }
                    // As in the sheet path, the value is split on ';' and empty pieces are dropped.
                    String[] strs = v.split(";");
                    for (String s : strs) {
                        if (s == null || s.length() <= 0) {
                            continue;
                        }
                        this.productType.add(String.valueOf(s));
                    }
                }
        }else
        {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    /**
     * Unlike a missing id, a missing rate throws IndexOutOfBoundsException, so the row is not
     * skipped and the whole conversion fails.
     */
    public void ProductRateInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index) {
        if (prefix.equals(""))
        {
            if (index == 0)
            {
                Integer v = ConvMain.getIntegerCellValue(row, "资源产出速率", collnames);
                if (v != null)
                {
                    this.productRate = v;
                }else
                   throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u8d44\u6e90\u4ea7\u51fa\u901f\u7387???");
            }else
            {
                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }
        }else
        {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    /**
     * Parses a ';'-separated list of integers. "12;15;" gives [12, 15], and a non-numeric piece
     * such as "x" in "3;x" makes Integer.valueOf throw NumberFormatException, which fails the
     * conversion.
     */
    public void RelationInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index) {
        if (prefix.equals(""))
        {
                String v = ConvMain.getCellValue(row, "地块相邻关系", collnames);
                if (v != null)
                {
                    if (this.relation == null) {
                        this.relation = new ArrayList<>();
                    }
                    String[] strs = v.split(";");
                    for (String s : strs) {
                        if (s == null || s.length() <= 0) {
                            continue;
                        }
                        this.relation.add(Integer.valueOf(s));
                    }
                }
        }else
        {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    /**
     * The map id is required in the same way as the rate: a missing value throws instead of
     * skipping the row.
     */
    public void MapIdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index) {
        if (prefix.equals(""))
        {
            if (index == 0)
            {
                Integer v = ConvMain.getIntegerCellValue(row, "地图ID", collnames);
                if (v != null)
                {
                    this.mapId = v;
                }else
                   throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5730\u56feID???");
            }else
            {
                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }
        }else
        {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }
    /**
     * Builds a record from a sheet row through the Row overloads of the ConvMain readers. It runs
     * the same steps in the same order as the CSV constructor.
     */
    public GentesWarLandModel(Row row,ArrayList<String> collnames,String prefix,int index) {
        IdInitVal2(row,collnames,prefix,index);
        ProductTypeInitVal2(row,collnames,prefix,index);
        ProductRateInitVal2(row,collnames,prefix,index);
        RelationInitVal2(row,collnames,prefix,index);
        MapIdInitVal2(row,collnames,prefix,index);
    }
    /**
     * Same rule as IdInitVal: a null id throws NeedId, which the sheet loop catches to skip the
     * row.
     */
    public void IdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index) {
        if (prefix.equals(""))
        {
            if (index == 0)
            {
                Integer v = ConvMain.getIntegerCellValue(row, "区块编号", collnames);
                if (v != null)
                {
                    this.id = v;
                }else
                   throw new NeedId();
            }else
            {
                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            }
        }else
        {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    /**
     * Same splitting as the CSV path. The list stays null when the cell has no value.
     */
    public void ProductTypeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index) {
        if (prefix.equals(""))
        {
                String v = ConvMain.getCellValue(row, "资源产出类型", collnames);
                if (v != null)
                {
                    if (this.productType == null) {
                        this.productType = new ArrayList<>();
                    }
                    String[] strs = v.split(";");
                    for (String s : strs) {
                        if (s == null || s.length() <= 0) {
                            continue;
                        }
                        this.productType.add(String.valueOf(s));
                    }
                }
        }else
        {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    /**
     * A missing rate throws. The sheet loop logs the row index and rethrows.
     */
    public void ProductRateInitVal2(Row row,ArrayList<String> collnames,String prefix,int index) {
        if (prefix.equals(""))
        {
            if (index == 0)
            {
                Integer v = ConvMain.getIntegerCellValue(row, "资源产出速率", collnames);
                if (v != null)
                {
                    this.productRate = v;
                }else
                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u8d44\u6e90\u4ea7\u51fa\u901f\u7387\u4e3a\u951f\u65a4\u62f7");
            }else
            {
                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            }
        }else
        {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    /**
     * Each non-empty piece must parse as an integer, or Integer.valueOf throws and the conversion
     * fails.
     */
    public void RelationInitVal2(Row row,ArrayList<String> collnames,String prefix,int index) {
        if (prefix.equals(""))
        {
                String v = ConvMain.getCellValue(row, "地块相邻关系", collnames);
                if (v != null)
                {
                    if (this.relation == null) {
                        this.relation = new ArrayList<>();
                    }
                    String[] strs = v.split(";");
                    for (String s : strs) {
                        if (s == null || s.length() <= 0) {
                            continue;
                        }
                        this.relation.add(Integer.valueOf(s));
                    }
                }
        }else
        {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    /**
     * A missing map id throws, as in the CSV path.
     */
    public void MapIdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index) {
        if (prefix.equals(""))
        {
            if (index == 0)
            {
                Integer v = ConvMain.getIntegerCellValue(row, "地图ID", collnames);
                if (v != null)
                {
                    this.mapId = v;
                }else
                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5730\u56feID\u4e3a\u951f\u65a4\u62f7");
            }else
            {
                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            }
        }else
        {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    public GentesWarLandModel() {
    }
 
    /**
     * The two lists are assigned by reference, not copied, so the new record and arg share the
     * same productType and relation lists.
     */
    public GentesWarLandModel(GentesWarLandModel arg) {
 
        this.id = arg.id;
        this.productType = arg.productType;
        this.productRate = arg.productRate;
        this.relation = arg.relation;
        this.mapId = arg.mapId;
    }
 
    /**
     * Performs no checks, so every converted record passes.
     */
    public void checkValid(Map<String,Map<Integer,? extends Object>> objs) {
    }

    /**
     * toXML turns annotation autodetection off, so these attribute markings take effect only if
     * the caller's XStream has already processed this class.
     */
    @XStreamAsAttribute
    public int id = 0;
    public int getId()
    {
        return this.id;
    }
    
    public void setId(int v)
    {
        this.id = v;
    }
    
    
    @XStreamAsAttribute
    public ArrayList<String> productType;
    public ArrayList<String> getProductType()
    {
        return this.productType;
    }
    
    public void setProductType(ArrayList<String> v)
    {
        this.productType = v;
    }
    
    
    @XStreamAsAttribute
    public int productRate = 0;
    public int getProductRate()
    {
        return this.productRate;
    }
    
    public void setProductRate(int v)
    {
        this.productRate = v;
    }
    
    
    @XStreamAsAttribute
    public ArrayList<Integer> relation;
    public ArrayList<Integer> getRelation()
    {
        return this.relation;
    }
    
    public void setRelation(ArrayList<Integer> v)
    {
        this.relation = v;
    }
    
    
    @XStreamAsAttribute
    public int mapId = 0;
    public int getMapId()
    {
        return this.mapId;
    }
    
    public void setMapId(int v)
    {
        this.mapId = v;
    }
    
    
 
    /**
     * Runs the conversion before opening the output, so a conversion failure leaves no file. The
     * result is written to outdir under the class's canonical name plus ".xml", and the map is
     * returned to the caller.
     */
    public static Map<Integer, ? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException {

        Map<Integer,GentesWarLandModel> ret=doconv(xlsdir,csvdir);

        xstream.autodetectAnnotations(false);
        FileOutputStream ops = new FileOutputStream(outdir+"/"+GentesWarLandModel.class.getCanonicalName()+".xml");

        OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
        try{
            // XStream's toXML writes no XML declaration, so the header is written first by hand.
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
            writer.flush();

            xstream.toXML(ret, writer);

        }finally {
            // Closing the writer flushes it and closes the underlying file stream.
            writer.close();
        }

        return ret;
    }
}
