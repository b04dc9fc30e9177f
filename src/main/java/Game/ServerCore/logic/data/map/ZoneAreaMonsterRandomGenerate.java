/*
 * Converts one spreadsheet sheet into a TreeMap of records keyed by ID and writes that map out as
 * UTF-8 XML. toXML calls doconv, which reads either a CSV file from csvdir or the named sheet of
 * an .xlsx workbook from xlsdir, depending on the static ConvMain.csvmode flag. Both readers take
 * the first row as column headers, then build one object per data row through the matching
 * constructor, whose four InitVal steps each fill one field. Rows with no ID are skipped through
 * NeedId, and a repeated ID fails the conversion.
 */
package Game.ServerCore.logic.data.map;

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
 * Holds one row: an ID, an area ID, a map ID and a coefficient; compareTo orders instances by id,
 * the same key the TreeMap sorts on.
 */
public class ZoneAreaMonsterRandomGenerate implements ConvMain.Checkable, Comparable<ZoneAreaMonsterRandomGenerate>{
	 public int compareTo(ZoneAreaMonsterRandomGenerate o) {
		return id-o.id;
	 }
    private static final Logger logger = LoggerFactory.getLogger(ZoneAreaMonsterRandomGenerate.class);
    /**
     * Fills result from the CSV counterpart of filename. Returns false on an empty header row or a
     * repeated ID. A missing file counts as success and leaves result untouched. Errors other than
     * NeedId, such as a blank non-ID column, are not caught here and reach the catch in doconv.
     */
    private static boolean doconvCsv(String filename, Map<Integer, ZoneAreaMonsterRandomGenerate> result) {
        // Swaps the workbook extension for .csv, so dir/book.xlsx becomes dir/book.csv;
        // lastIndexOf keeps any earlier dots in the path intact.
        if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
            int index = filename.lastIndexOf("."); 
            filename=filename.substring(0, index)+".csv";
         }
         File xfile = new File(filename);
         if(!xfile.exists()){ 
             logger.info("csv file "+filename+ " is not exists");
             return true;
         }
         ArrayList<String> collnames = new ArrayList<String>();
         CSVTable csvTbl=CSVTable.getTable(filename);
         for(List<String> r : csvTbl.listRow()) {
            // The first row becomes the header list, and every later row is read against it.
            if(collnames.isEmpty()) {
                for(String c : r) {
                    collnames.add(c);
                }
                if(collnames.isEmpty()) {
                    logger.error("sheet is empty in csv file");
                    return false;
                }
                continue;
            }
            try {
                // The constructor throws NeedId when the ID cell is empty, and the empty catch
                // below drops that row without logging.
                ZoneAreaMonsterRandomGenerate obj=new ZoneAreaMonsterRandomGenerate(r, collnames, "", 0);
                // put has already replaced the earlier row when a duplicate is found, so the map
                // keeps the later one. Reading then stops with false, which fails the conversion.
                if (result.put(obj.id, obj)!=null) {
                    logger.error("The ZoneAreaMonsterRandomGenerate class has repeat key="+obj.id+" in csv file");
                    return false;
                }
            }
            catch (NeedId e) {
            }
         }
 		return true;        
    }
    /**
     * Returns a TreeMap, so the records come out in ascending ID order. Any exception from either
     * reader is logged and rethrown wrapped in a RuntimeException. An unreadable workbook is the
     * exception to this: it only logs and yields an empty map.
     */
    private static Map<Integer, ZoneAreaMonsterRandomGenerate> doconv(String xlsdir, String csvdir) {
        Map<Integer, ZoneAreaMonsterRandomGenerate> result = new TreeMap<Integer, ZoneAreaMonsterRandomGenerate>();
        try {
            if(ConvMain.csvmode) {
                // The workbook name is passed on, and doconvCsv swaps its extension, so the CSV
                // must sit in csvdir under the same base name.
                String filename=csvdir+"/"+"战区.xlsx";
                if(!doconvCsv(filename, result)) {
                    throw new RuntimeException("covert 战区.xlsx:随机刷新关卡配置 csv to ZoneAreaMonsterRandomGenerate error");
                }
            }
            else {
                // The constant holds the workbook name and the sheet name separated by a colon,
                // and exactly two parts are required.
                String[] strs="战区.xlsx:随机刷新关卡配置".split(":");
                if(strs.length!=2) {
                    throw new RuntimeException("战区.xlsx:随机刷新关卡配置"+" name error, must be xlsfilename:sheetName");
                }
                String filename=xlsdir+"/"+strs[0];
                String sheetName=strs[1];   
                File xfile = new File(filename);
                if(!xfile.canRead()){ 
                    logger.error("unable to read file=" + xfile.getAbsolutePath());
                    return result;
                }
                XSSFWorkbook wb = new XSSFWorkbook(filename);
                try {
                XSSFSheet sheet = wb.getSheet(sheetName);
                if(sheet == null) {
                    throw new RuntimeException("sheet not exsits : "+ "战区.xlsx:随机刷新关卡配置");
                }
                ArrayList<String> collnames = new ArrayList<String>();
                // i counts every row index visited, null rows included, so i always equals idx+1
                // at the check below.
                int i = 0;
                for(int idx=0; idx < sheet.getLastRowNum()+1; idx++) {
                   Row r = sheet.getRow(idx);
                   i++;
                   if(r == null) continue;
                   // The first non-null row supplies the headers. A blank header cell adds an
                   // empty name so that later cells keep their column positions.
                   if(collnames.isEmpty()) {
                       for(int j=0; j < r.getLastCellNum(); j++) {
                           Cell c=r.getCell(j);
                           if(c == null) {
                               collnames.add("");
                           }
                           else {
                               collnames.add(c.getStringCellValue().trim());
                           }
                       }
                       if(collnames.isEmpty()) {
                           throw new RuntimeException("sheet is empty");
                       }
                       continue;
                   }
                   // Only rows with idx 5 or higher are read as data. With headers on row 0, rows
                   // 1 to 4 are skipped and row 5, where i is 6, is the first record. A data row
                   // whose first cell is absent ends the whole sheet, not just that row.
                   if(i > 5) {
                       if(r.getCell(0) == null) break;
                       ZoneAreaMonsterRandomGenerate obj;
                       try {
                           obj = new ZoneAreaMonsterRandomGenerate(r, collnames, "", 0);
                       }
                       catch (NeedId e) {
                           continue;
                       }
                       catch (Exception e) {
                           // Logs the zero-based sheet row index of the failing row before
                           // rethrowing to the outer catch.
                           logger.error("line : {}", idx);
                           throw e;                 
                       }
                       // A row whose ID parses as 0 is skipped like an empty one.
                       if(obj.id == 0) continue;
                       // The map already holds this later row when the exception is thrown. The
                       // catch below logs and rethrows it.
                       if (result.put(obj.id, obj)!=null) {
                           throw new RuntimeException("The class ZoneAreaMonsterRandomGenerate has repeat key="+obj.id);
                       }             
                   }
                }   
                } finally {
                    // revert closes the package without saving, which releases the source workbook
                    // even when a row throws.
                    wb.getPackage().revert();
                }
            }
        }
        catch (Exception e) {
        	logger.error("covert "+"战区.xlsx:随机刷新关卡配置"+" to ZoneAreaMonsterRandomGenerate error", e);
        	throw new RuntimeException(e);
        }
        return result;
    }
    /**
     * Thrown when a row has no ID value; both readers catch it to skip that row instead of
     * failing.
     */
    static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;
    }
    /**
     * Builds a record from a CSV row. Each step reads one field by passing its header name
     * together with collnames to ConvMain.
     */
    public ZoneAreaMonsterRandomGenerate(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        this.IdInitVal(row, collnames, prefix, index);
        this.AreaIdInitVal(row, collnames, prefix, index);
        this.MapIdInitVal(row, collnames, prefix, index);
        this.MapCoefficientInitVal(row, collnames, prefix, index);
    }
    /**
     * Only prefix "" with index 0 is accepted, and any other combination throws. A missing ID
     * raises NeedId, unlike the other fields, so that callers skip the row.
     */
    public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")) {
            if(index == 0) {
                Integer v =ConvMain.getIntegerCellValue(row, "ID", collnames);
                if (v!=null) {
                 this.id =v;
                }
                else {
                throw new NeedId();
                }
            }
            else {
                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }
        }
        else {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }
    /**
     * A missing value here throws IndexOutOfBoundsException. doconvCsv does not catch it, so it
     * fails the whole conversion.
     */
    public void AreaIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")) {
            if(index == 0) {
                Integer v =ConvMain.getIntegerCellValue(row, "局部战区ID", collnames);
                if (v!=null) {
                 this.areaId =v;
                }
                else {
                throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5c40\u90e8\u6218\u533aID???");
                }
            }
            else {
                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }
        }
        else {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }
    public void MapIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")) {
            if(index == 0) {
                Integer v =ConvMain.getIntegerCellValue(row, "地图ID", collnames);
                if (v!=null) {
                 this.mapId =v;
                }
                else {
                throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5730\u56feID???");
                }
            }
            else {
                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }
        }
        else {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }
    /**
     * The coefficient is read as a Double. A missing cell fails the same way as the other non-ID
     * columns.
     */
    public void MapCoefficientInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")) {
            if(index == 0) {
                Double v =ConvMain.getDoubleCellValue(row, "地图系数", collnames);
                if (v!=null) {
                 this.MapCoefficient =v;
                }
                else {
                throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5730\u56fe\u7cfb\u6570???");
                }
            }
            else {
                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }
        }
        else {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }
    /**
     * Runs the same four steps for a spreadsheet Row; its messages start with the row's sheet
     * index instead of the list size.
     */
    public ZoneAreaMonsterRandomGenerate(Row row, ArrayList<String> collnames, String prefix, int index) {
        this.IdInitVal2(row, collnames, prefix, index);
        this.AreaIdInitVal2(row, collnames, prefix, index);
        this.MapIdInitVal2(row, collnames, prefix, index);
        this.MapCoefficientInitVal2(row, collnames, prefix, index);
    }
    /**
     * As with IdInitVal, an absent ID throws NeedId, and doconv catches it to skip the row.
     */
    public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")) {
            if(index == 0) {
                Integer v =ConvMain.getIntegerCellValue(row, "ID", collnames);
                if (v!=null) {
                 this.id =v;
                }
                else {
                throw new NeedId();
                }
            }
            else {
                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            }
        }
        else {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }
    /**
     * A missing area ID reaches doconv's generic catch, which logs the row index and rethrows.
     */
    public void AreaIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")) {
            if(index == 0) {
                Integer v =ConvMain.getIntegerCellValue(row, "局部战区ID", collnames);
                if (v!=null) {
                 this.areaId =v;
                }
                else {
                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5c40\u90e8\u6218\u533aID\u4e3a\u951f\u65a4\u62f7");
                }
            }
            else {
                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            }
        }
        else {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }
    public void MapIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")) {
            if(index == 0) {
                Integer v =ConvMain.getIntegerCellValue(row, "地图ID", collnames);
                if (v!=null) {
                 this.mapId =v;
                }
                else {
                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5730\u56feID\u4e3a\u951f\u65a4\u62f7");
                }
            }
            else {
                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            }
        }
        else {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }
    public void MapCoefficientInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")) {
            if(index == 0) {
                Double v =ConvMain.getDoubleCellValue(row, "地图系数", collnames);
                if (v!=null) {
                 this.MapCoefficient =v;
                }
                else {
                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5730\u56fe\u7cfb\u6570\u4e3a\u951f\u65a4\u62f7");
                }
            }
            else {
                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            }
        }
        else {
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }
    public ZoneAreaMonsterRandomGenerate() {
    }
    /**
     * Copies all four fields; they are primitives, so the copy shares no state with arg.
     */
    public ZoneAreaMonsterRandomGenerate(ZoneAreaMonsterRandomGenerate arg) {
    	id =arg.id;
   		areaId =arg.areaId;
   		mapId =arg.mapId;
   		MapCoefficient =arg.MapCoefficient;
   	}
    public @Override
    void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
    }
    /**
     * The fields are public and are also exposed through getters and setters. Each one stays 0
     * when an object is made with the no-argument constructor.
     */
    @XStreamAsAttribute
    public int id=0;
    public int getId() {return id;}
    public void setId(int v) {id=v;}
    @XStreamAsAttribute
    public int areaId=0;
    public int getAreaId() {return areaId;}
    public void setAreaId(int v) {areaId=v;}
    @XStreamAsAttribute
    public int mapId=0;
    public int getMapId() {return mapId;}
    public void setMapId(int v) {mapId=v;}
    @XStreamAsAttribute
    public double MapCoefficient=0;
    public double getMapCoefficient() {return MapCoefficient;}
    public void setMapCoefficient(double v) {MapCoefficient=v;}
    /**
     * Converts the sheet and writes the map as XML named after this class in outdir. The file is
     * written even when the map is empty; a failed conversion throws before writing.
     */
    public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream)throws IOException{
        Map<Integer, ZoneAreaMonsterRandomGenerate> ret= doconv(xlsdir, csvdir);
        // This turns off annotation autodetection on the XStream instance the caller passed in,
        // and the setting stays on that instance after this method returns.
        xstream.autodetectAnnotations(false);
        // The output path is outdir, a slash and the qualified class name, for example
        // out/Game.ServerCore.logic.data.map.ZoneAreaMonsterRandomGenerate.xml. An existing file
        // at that path is overwritten.
        FileOutputStream ops = new FileOutputStream(outdir+"/"+ZoneAreaMonsterRandomGenerate.class.getCanonicalName()+".xml"); 
        OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8"); 
        try {
            // The XML declaration is written and flushed by hand, so it comes before the map that
            // XStream appends.
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
            writer.flush();
            xstream.toXML(ret, writer);
        }finally{
            // Closing the writer also closes the FileOutputStream beneath it.
            writer.close();
        }
        return ret;
    }
}
