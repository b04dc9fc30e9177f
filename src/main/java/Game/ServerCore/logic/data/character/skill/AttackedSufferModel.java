/*
 * Reads the rows of sheet 受击效果Suffer in 技能.xlsx, or of the CSV file beside it, into
 * AttackedSufferModel objects keyed by id, and writes them out as UTF-8 XML. toXML is the entry
 * point: it calls doconv, which uses ConvMain.csvmode to choose between the CSV reader and the
 * workbook reader. Each reader takes the first row as the header list and builds one object per
 * later row through the constructor for its row type. Each constructor fills the six fields in a
 * fixed order, id first, so a row with no ID is dropped before any other column is read. A
 * repeated id fails the whole conversion.
 */
package Game.ServerCore.logic.data.character.skill;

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

public class AttackedSufferModel implements ConvMain.Checkable,Comparable<AttackedSufferModel> {
    /**
     * Orders models by ascending id: comparing id 3 with id 7 returns -4, so 3 sorts first.
     */
    @Override
    public int compareTo(AttackedSufferModel o) {
        return id-o.id;
    }
    private static final Logger logger = LoggerFactory.getLogger(AttackedSufferModel.class);
    /**
     * Reads the CSV form of the table: the first row is the header and every later row is data,
     * with no rows skipped. A row without an ID is dropped. The method returns false on an empty
     * header or a repeated id, and true with no rows on a missing file.
     */
    private static boolean doconvCsv(String filename,Map<Integer, AttackedSufferModel> result)
    {
        // A workbook name is mapped to its CSV sibling, so csvdir/技能.xlsx is read as
        // csvdir/技能.csv.
        if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")){
            int index = filename.lastIndexOf(".");
            filename = filename.substring(0, index)+".csv";
        }
        File xfile = new File(filename);
        if(!xfile.exists()){
            logger.info("csv file "+filename+" is not exists");
            return true;
        }

        ArrayList<String> collnames = new ArrayList<>();
        CSVTable csvTbl = CSVTable.getTable(filename);
        for (List<String> r : csvTbl.listRow()) {
            // The first row fills collnames, and each later row is matched against these header
            // names. Unlike the workbook path, header cells are not trimmed here.
            if(collnames.isEmpty()){
                for (String c : r) {
                    collnames.add(c);
                }
                if(collnames.isEmpty()){
                    logger.error("sheet is empty in csv file");
                    return false;
                }
                continue;
            }
            AttackedSufferModel obj;
            try {
                // A data row may throw IndexOutOfBoundsException when a value column is empty.
                // That is not caught here, so it reaches doconv's outer catch and fails the
                // conversion.
                obj = new AttackedSufferModel(r,collnames, "", 0);
            } catch (NeedId ex) {
                continue;
            }
            // Rows with id 0 are kept in this path, unlike the workbook path, which skips them.
            if(result.put(obj.id, obj) == null){
                continue;
            }
            logger.error("The AttackedSufferModel class has repeat key="+obj.id+" in csv file");
            return false;
        }

        return true;
    }
    /**
     * Builds the id-to-model map in a TreeMap, so the XML that toXML writes lists entries in
     * ascending id order. Any exception, including the CSV failure thrown inside the try, is
     * logged and rewrapped once by the outer catch. The one quiet case is an unreadable workbook,
     * which yields an empty map.
     */
    private static Map<Integer, AttackedSufferModel> doconv(String xlsdir, String csvdir){
        Map<Integer, AttackedSufferModel> result = new TreeMap<>();
        try{
            if(ConvMain.csvmode)
            {
                String filename = csvdir+"/"+"技能.xlsx";
                // A false return fails the conversion, so no partial rows are returned.
                if(!doconvCsv(filename, result)){
                    throw new RuntimeException("covert 技能.xlsx:受击效果Suffer"+" to AttackedSufferModel error in csv file");
                }
            }else{
                // Splitting the fixed "file:sheet" string gives exactly two parts, the workbook
                // file name and the sheet name.
                String[] strs = "技能.xlsx:受击效果Suffer".split(":");
                if(strs.length != 2){
                    throw new RuntimeException("技能.xlsx:受击效果Suffer"+" name error, must be xlsfilename:sheetName");
                }
                String filename = xlsdir+"/"+strs[0];
                String sheetName = strs[1];
                File xfile = new File(filename);
                if(!xfile.canRead()){
                    logger.error("unable to read file="+xfile.getAbsolutePath());
                    return result;
                }
                // The finally block below calls revert on the workbook package, which closes it
                // without saving. The source workbook is therefore never written, even if reading
                // fails partway.
                XSSFWorkbook wb = new XSSFWorkbook(filename);
                try {
                XSSFSheet sheet = wb.getSheet(sheetName);
                if (sheet == null)
                    throw new RuntimeException("sheet not exsits : 技能.xlsx:受击效果Suffer");
                ArrayList<String> collnames = new ArrayList<>();
                int i = 0;
                // The bound is getLastRowNum()+1 because getLastRowNum is a 0-based index, not a
                // count. Missing rows come back from getRow as null and are skipped.
                for (int idx = 0;idx<sheet.getLastRowNum()+1; ++idx) {
                    Row r = sheet.getRow(idx);
                    // i counts every position, including null rows, so the skip below is by
                    // physical position. For example, a header at idx 0 makes i 1, positions idx 1
                    // to 4 give i 2 to 5 and are skipped, and the first data row is idx 5.
                    i++;
                    if(r == null)
                        continue;
                    if (collnames.isEmpty()) {
                        for (int j = 0;j<r.getLastCellNum();++j) {
                            Cell c = r.getCell(j);
                            // An empty header cell still adds "" so that each name keeps the same
                            // index as its column. Header cells must hold text for
                            // getStringCellValue.
                            if(c == null)collnames.add("");
                            else collnames.add(c.getStringCellValue().trim());
                        }
                        if (collnames.isEmpty())
                            throw new RuntimeException("sheet is empty");
                        continue;
                    }
                    // data starts after the first five rows
                    if (i<=5) {
                        continue;
                    }
                    // An empty first cell ends the whole scan, so any rows below a gap in column 0
                    // are ignored.
                    if (r.getCell(0) == null) break;
                    AttackedSufferModel obj;
                    try {
                        obj = new AttackedSufferModel(r,collnames, "", 0);
                    } catch (NeedId ex) {
                        continue;
                    } catch (Exception ex) {
                        // Only the row index is logged before the exception is rethrown. The outer
                        // catch then adds the table name and wraps it.
                        logger.error("line : {}", idx);
                        throw ex;
                    }
                    // A zero id is treated as an unused row and dropped without error.
                    if(obj.id == 0)continue;
                    if (result.put(obj.id, obj) == null) {
                        continue;
                    }
                    throw new RuntimeException("The class AttackedSufferModel has repeat key=" + obj.id);
                }
                } finally {
                    wb.getPackage().revert();
                }
            }
        }catch(Exception ex){
                logger.error("covert 技能.xlsx:受击效果Suffer"+" to AttackedSufferModel error",ex);
                throw new RuntimeException("covert 技能.xlsx:受击效果Suffer"+" to AttackedSufferModel error", ex);
        }
        return result;
    }
    /**
     * Thrown only when the ID column is empty. Both readers catch it and skip that row, while any
     * other missing column fails the row. It extends RuntimeException, so the InitVal methods need
     * no throws clause.
     */
    static class NeedId extends RuntimeException{
        private static final long serialVersionUID = 1L;

    }
    /**
     * Builds a model from one CSV row. Each InitVal call accepts only prefix "" and index 0, which
     * are the values doconvCsv passes, and throws on anything else.
     */
    public AttackedSufferModel(List<String> row, ArrayList<String> collnames, String prefix, int index){
        IdInitVal(row, collnames, prefix, index);
        StiffDuraionInitVal(row, collnames, prefix, index);
        DuraionInitVal(row, collnames, prefix, index);
        DistanceInitVal(row, collnames, prefix, index);
        DistanceDirInitVal(row, collnames, prefix, index);
        TargetDirInitVal(row, collnames, prefix, index);
    }
    /**
     * Asks ConvMain for the integer under the header Suffer配置ID, using collnames. A null result
     * throws NeedId, which the caller uses to skip the row.
     */
    public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if(!prefix.equals(""))throw new RuntimeException("unknown prefix:"+prefix);
        if(index == 0) {
            Integer v = ConvMain.getIntegerCellValue(row,"Suffer配置ID", collnames);
            if (v != null) {
                this.id = v;
            } else {
                throw new NeedId();
            }
        }
        else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
    }
    /**
     * Fills StiffDuraion from the 僵直时间 column. A missing value throws IndexOutOfBoundsException,
     * which fails the conversion instead of skipping the row.
     */
    public void StiffDuraionInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if(!prefix.equals(""))throw new RuntimeException("unknown prefix:"+prefix);
        if(index == 0) {
            Double v = ConvMain.getDoubleCellValue(row,"僵直时间", collnames);
            if (v != null) {
                this.StiffDuraion = v;
            } else {
                throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?僵直时间???");
            }
        }
        else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
    }
    /**
     * Fills Duraion from the 时长 column and fails the row the same way when the value is missing.
     */
    public void DuraionInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if(!prefix.equals(""))throw new RuntimeException("unknown prefix:"+prefix);
        if(index == 0) {
            Double v = ConvMain.getDoubleCellValue(row,"时长", collnames);
            if (v != null) {
                this.Duraion = v;
            } else {
                throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?时长???");
            }
        }
        else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
    }
    /**
     * Fills Distance from the 水平位移 column and throws when it is absent.
     */
    public void DistanceInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if(!prefix.equals(""))throw new RuntimeException("unknown prefix:"+prefix);
        if(index == 0) {
            Double v = ConvMain.getDoubleCellValue(row,"水平位移", collnames);
            if (v != null) {
                this.Distance = v;
            } else {
                throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?水平位移???");
            }
        }
        else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
    }
    /**
     * Fills DistanceDir as an integer from the 水平方向确定类型 column and throws when it is absent.
     */
    public void DistanceDirInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if(!prefix.equals(""))throw new RuntimeException("unknown prefix:"+prefix);
        if(index == 0) {
            Integer v = ConvMain.getIntegerCellValue(row,"水平方向确定类型", collnames);
            if (v != null) {
                this.DistanceDir = v;
            } else {
                throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?水平方向确定类型???");
            }
        }
        else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
    }
    /**
     * Fills TargetDir as an integer from the 受击者的朝向 column and throws when it is absent.
     */
    public void TargetDirInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if(!prefix.equals(""))throw new RuntimeException("unknown prefix:"+prefix);
        if(index == 0) {
            Integer v = ConvMain.getIntegerCellValue(row,"受击者的朝向", collnames);
            if (v != null) {
                this.TargetDir = v;
            } else {
                throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?受击者的朝向???");
            }
        }
        else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
    }
    /**
     * Builds a model from one workbook row, using the same columns and the same order as the CSV
     * constructor. Error messages carry the sheet row number from getRowNum instead of the row
     * size.
     */
    public AttackedSufferModel(Row row, ArrayList<String> collnames, String prefix, int index){
        IdInitVal2(row, collnames, prefix, index);
        StiffDuraionInitVal2(row, collnames, prefix, index);
        DuraionInitVal2(row, collnames, prefix, index);
        DistanceInitVal2(row, collnames, prefix, index);
        DistanceDirInitVal2(row, collnames, prefix, index);
        TargetDirInitVal2(row, collnames, prefix, index);
    }
    /**
     * Reads Suffer配置ID from the workbook row. An empty ID throws NeedId, so doconv skips the row.
     */
    public void IdInitVal2(Row row, ArrayList<String> collnames,String prefix, int index) {
        if(!prefix.equals(""))throw new RuntimeException("unknown prefix:"+prefix);
        if(index == 0) {
            Integer v = ConvMain.getIntegerCellValue(row,"Suffer配置ID", collnames);
            if (v != null) {
                this.id = v;
            } else {
                throw new NeedId();
            }
        }
        else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
    }
    /**
     * Reads 僵直时间 into StiffDuraion. An empty cell throws, and doconv logs the row index and
     * rethrows.
     */
    public void StiffDuraionInitVal2(Row row, ArrayList<String> collnames,String prefix, int index) {
        if(!prefix.equals(""))throw new RuntimeException("unknown prefix:"+prefix);
        if(index == 0) {
            Double v = ConvMain.getDoubleCellValue(row,"僵直时间", collnames);
            if (v != null) {
                this.StiffDuraion = v;
            } else {
                throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷僵直时间为锟斤拷");
            }
        }
        else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
    }
    /**
     * Reads 时长 into Duraion and throws when the cell is empty.
     */
    public void DuraionInitVal2(Row row, ArrayList<String> collnames,String prefix, int index) {
        if(!prefix.equals(""))throw new RuntimeException("unknown prefix:"+prefix);
        if(index == 0) {
            Double v = ConvMain.getDoubleCellValue(row,"时长", collnames);
            if (v != null) {
                this.Duraion = v;
            } else {
                throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷时长为锟斤拷");
            }
        }
        else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
    }
    /**
     * Reads 水平位移 into Distance and throws when the cell is empty.
     */
    public void DistanceInitVal2(Row row, ArrayList<String> collnames,String prefix, int index) {
        if(!prefix.equals(""))throw new RuntimeException("unknown prefix:"+prefix);
        if(index == 0) {
            Double v = ConvMain.getDoubleCellValue(row,"水平位移", collnames);
            if (v != null) {
                this.Distance = v;
            } else {
                throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷水平位移为锟斤拷");
            }
        }
        else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
    }
    /**
     * Reads 水平方向确定类型 into DistanceDir and throws when the cell is empty.
     */
    public void DistanceDirInitVal2(Row row, ArrayList<String> collnames,String prefix, int index) {
        if(!prefix.equals(""))throw new RuntimeException("unknown prefix:"+prefix);
        if(index == 0) {
            Integer v = ConvMain.getIntegerCellValue(row,"水平方向确定类型", collnames);
            if (v != null) {
                this.DistanceDir = v;
            } else {
                throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷水平方向确定类型为锟斤拷");
            }
        }
        else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
    }
    /**
     * Reads 受击者的朝向 into TargetDir and throws when the cell is empty.
     */
    public void TargetDirInitVal2(Row row, ArrayList<String> collnames,String prefix, int index) {
        if(!prefix.equals(""))throw new RuntimeException("unknown prefix:"+prefix);
        if(index == 0) {
            Integer v = ConvMain.getIntegerCellValue(row,"受击者的朝向", collnames);
            if (v != null) {
                this.TargetDir = v;
            } else {
                throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷受击者的朝向为锟斤拷");
            }
        }
        else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
    }
    /**
     * Leaves every field at its default of 0.
     */
    public AttackedSufferModel() {
    }
    /**
     * Copies all six fields. They are all primitives, so the copy shares no state with arg.
     */
    public AttackedSufferModel(AttackedSufferModel arg) {
        id = arg.id;
        StiffDuraion = arg.StiffDuraion;
        Duraion = arg.Duraion;
        Distance = arg.Distance;
        DistanceDir = arg.DistanceDir;
        TargetDir = arg.TargetDir;
    }
    /**
     * Performs no cross-table checks and ignores objs, so no row is ever rejected at this stage.
     */
    public void checkValid(Map<String,Map<Integer,? extends Object>> objs){
    }

    //key字段
    @XStreamAsAttribute
    public int id = 0;
    public int getId() {
        return id;
    }
    public void setId(int v) {
        this.id = v;
    }
    /**
     * Taken from the 僵直时间 column. Like the other annotated fields, it is tagged to be written as
     * an XML attribute when XStream processes this class's annotations.
     */
    @XStreamAsAttribute
    public double StiffDuraion = 0;
    public double getStiffDuraion() {
        return StiffDuraion;
    }
    public void setStiffDuraion(double v) {
        this.StiffDuraion = v;
    }
    @XStreamAsAttribute
    public double Duraion = 0;
    public double getDuraion() {
        return Duraion;
    }
    public void setDuraion(double v) {
        this.Duraion = v;
    }
    @XStreamAsAttribute
    public double Distance = 0;
    public double getDistance() {
        return Distance;
    }
    public void setDistance(double v) {
        this.Distance = v;
    }
    @XStreamAsAttribute
    public int DistanceDir = 0;
    public int getDistanceDir() {
        return DistanceDir;
    }
    public void setDistanceDir(int v) {
        this.DistanceDir = v;
    }
    @XStreamAsAttribute
    public int TargetDir = 0;
    public int getTargetDir() {
        return TargetDir;
    }
    public void setTargetDir(int v) {
        this.TargetDir = v;
    }
    /**
     * Converts the table first, so a conversion failure throws before any output file is created.
     * It then writes outdir/<canonical class name>.xml and returns the same map it serialized.
     */
    public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir,String outdir,XStream xstream) throws IOException {
        Map<Integer, AttackedSufferModel> ret = doconv(xlsdir, csvdir);

        // With autodetection off, the @XStreamAsAttribute tags take effect only if this XStream
        // instance was given this class's annotations beforehand.
        xstream.autodetectAnnotations(false);
        FileOutputStream ops = new FileOutputStream(outdir+"/"+ AttackedSufferModel.class.getCanonicalName()+".xml");
        OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
        try {
            // The XML declaration is written by hand and flushed before XStream appends the map,
            // so it always heads the file.
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
            writer.flush();
            xstream.toXML(ret, writer);
        } finally {
            // Closing the writer also closes the FileOutputStream under it, including when
            // serialization throws.
            writer.close();
        }
        return ret;
    }
}
