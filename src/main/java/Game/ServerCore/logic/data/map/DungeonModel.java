/*
 * Builds DungeonModel records, each with an id, a MapID and a CollectRes string, from one
 * spreadsheet sheet or from its CSV export, then writes them out as XML. toXML calls doconv, which
 * reads CSV or xlsx depending on ConvMain.csvmode. Each data row goes through one of two
 * constructors, and each constructor runs three per-field init methods in a fixed order. The
 * records are collected in a TreeMap keyed by id, so the XML lists them in ascending id order, and
 * duplicate ids abort the conversion.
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
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DungeonModel implements ConvMain.Checkable, Comparable<DungeonModel> {

    /**
     * Orders records by ascending id.
     */
    @Override
    public int compareTo(DungeonModel o) {
        return this.id-o.id;
    }
    
    private static final Logger logger=LoggerFactory.getLogger(DungeonModel.class);

    /**
     * Returns false only for an empty header or a duplicate id; a missing CSV file is not treated
     * as an error. Unlike the xlsx path, rows are not skipped when their id is 0.
     */
    private static boolean doconvCsv(String filename,Map<Integer, DungeonModel> result)
    {
        // The xlsx name from doconv is mapped to its CSV sibling, e.g. "dir/地图.xlsx" becomes
        // "dir/地图.csv".
        if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
            int index=filename.lastIndexOf(".");
            filename=filename.substring(0,index)+".csv";
        }
        File xfile=new File(filename);
        if(!xfile.exists())
        {
            DungeonModel.logger.info("csv file "+filename+" is not exists");
            return true;
        }
        ArrayList<String> collnames=new ArrayList<String>();
        CSVTable csvTbl=CSVTable.getTable(filename);
        for(java.util.List<String> row:csvTbl.listRow())
        {
            // The first row is taken as the header; collnames then maps later cells to column
            // names by position.
            if(collnames.isEmpty()){
                for(String cell:row)
                {
                    collnames.add(cell);
                }
                if(collnames.isEmpty())
                {
                    DungeonModel.logger.error("sheet is empty in csv file");
                    return false;
                }
                continue;
            }
            DungeonModel obj = null;
            try{
                obj = new DungeonModel(row,collnames,"",0);
            }catch(DungeonModel.NeedId e){continue;}
            // put returns the earlier record for a repeated id. By then the earlier record has
            // already been replaced in result before the method returns false.
            if(result.put(obj.id, obj)==null) continue;
            DungeonModel.logger.error("The DungeonModel class has repeat key="+obj.id+" in csv file");
            return false;
        }
        return true;
    }
    /**
     * Any exception is logged and rethrown as a RuntimeException, so a bad row stops the whole
     * conversion. An unreadable xlsx file instead returns an empty map.
     */
    private static Map<Integer, DungeonModel> doconv(String xlsdir, String csvdir){
        Map<Integer, DungeonModel> result = new TreeMap<Integer, DungeonModel>();
        try{
            if(ConvMain.csvmode)
            {
                String filename=csvdir+"/地图.xlsx";
                if(!doconvCsv(filename,result)) throw new RuntimeException("convert csv file "+filename+" failed");
            }else{
                // The constant holds "file:sheet" and must split into exactly two parts: the
                // workbook name and the sheet name.
                String[] strs="地图.xlsx:关卡".split(":");
                if(strs.length!=2) throw new RuntimeException("地图.xlsx:关卡"+" name error, must be xlsfilename:sheetName");
                String filename=xlsdir+"/"+strs[0];
                String sheetName=strs[1];
                File xfile=new File(filename);
                if( !xfile.canRead() ) {
                    DungeonModel.logger.error("unable to read file="+xfile.getAbsolutePath());
                    return result;
                }
                XSSFWorkbook wb = new XSSFWorkbook(filename);
                try{
                XSSFSheet sheet = wb.getSheet(sheetName);
                if(sheet==null) {
                    throw new RuntimeException("sheet not exsits : 地图.xlsx:关卡");
                }
                ArrayList<String> collnames=new ArrayList<String>();
                // i counts every row index, including null rows. With the header at index 0, i>5
                // skips indexes 1 to 4 and starts data at index 5.
                int i=0;
                // getLastRowNum is the zero-based index of the last row, hence the +1.
                for(int idx=0;idx<sheet.getLastRowNum()+1;idx++)
                {
                    Row row = sheet.getRow(idx);
                    ++i;
                    if(row==null) continue;
                    if(collnames.isEmpty()){
                        for(int j=0;j<row.getLastCellNum();j++)
                        {
                            Cell cell=row.getCell(j);
                            // Missing header cells become "" so that each name keeps the position
                            // of its column.
                            if(cell==null){
                                collnames.add("");
                            } else {
                                collnames.add(cell.getStringCellValue().trim());
                            }
                        }
                        // getLastCellNum is -1 for a row without cells, which leaves collnames
                        // empty.
                        if(collnames.isEmpty()) {
                            throw new RuntimeException("sheet is empty");
                        }
                        continue;
                    }else if(i>5) {
                        // A row with an empty first cell ends the scan. The finally block still
                        // reverts the workbook.
                        if(row.getCell(0)==null) return result;
                        DungeonModel obj = null;
                        try{
                            obj = new DungeonModel(row,collnames,"",0);
                        }catch(DungeonModel.NeedId e){continue;} catch(Exception ex)
                        {
                            DungeonModel.logger.error("line : {}",idx);
                            // Rethrown after logging the row index; the outer catch logs it again
                            // and fails the conversion.
                            throw ex;
                        }
                        // Rows whose id resolves to 0 are dropped.
                        if(obj.id==0) continue;
                        if(result.put(obj.id, obj)==null) continue;
                        throw new RuntimeException("The class DungeonModel has repeat key="+obj.id);
                    }
                }
                }finally{
                    // revert closes the workbook package without writing anything back to the
                    // source file.
                    wb.getPackage().revert();
                }
            }
        }catch(Exception ex){
            DungeonModel.logger.error("covert 地图.xlsx:关卡"+" to DungeonModel error",ex);
            throw new RuntimeException(ex);
        }
        return result;
    }
    /**
     * Thrown by the id initialisers when the id column yields null. Both loaders catch it to skip
     * that row.
     */
    static class NeedId extends RuntimeException{
        private static final long serialVersionUID = 1L;
    }
    /**
     * id is read first, so a row without an id is skipped through NeedId before the MapID check
     * can throw. A missing MapID throws IndexOutOfBoundsException, and that fails the conversion.
     */
    public DungeonModel(java.util.List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
        IdInitVal(row,collnames,prefix,index);
        MapIDInitVal(row,collnames,prefix,index);
        CollectResInitVal(row,collnames,prefix,index);
    }
    /**
     * Only prefix "" with index 0 is accepted. Another index throws IndexOutOfBoundsException and
     * a non-empty prefix throws RuntimeException. The loaders always pass "" and 0.
     */
    public void IdInitVal(java.util.List<String> row,ArrayList<String> collnames,String prefix,int index){
        if(prefix.equals("")) {
            if(index==0){
                Integer value = ConvMain.getIntegerCellValue(row,"关卡ID",collnames);
                if(value!=null){
                    this.id=value;
                }else{
                    throw new NeedId();
                }
                return;
            } else {
                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }
        }
        throw new RuntimeException("unknown prefix:"+prefix);
    }
    public void MapIDInitVal(java.util.List<String> row,ArrayList<String> collnames,String prefix,int index){
        if(prefix.equals("")) {
            if(index==0){
                Integer value = ConvMain.getIntegerCellValue(row,"地图ID",collnames);
                if(value!=null){
                    this.MapID=value;
                }else{
                    throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?地图ID???");
                }
                return;
            } else {
                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }
        }
        throw new RuntimeException("unknown prefix:"+prefix);
    }
    /**
     * No null check is made here. CollectRes takes whatever getCellValue returns for the "产量"
     * column.
     */
    public void CollectResInitVal(java.util.List<String> row,ArrayList<String> collnames,String prefix,int index){
        if(prefix.equals("")) {
            if(index==0){
                String value = ConvMain.getCellValue(row,"产量",collnames);
                {
                    this.CollectRes=value;
                }
                return;
            } else {
                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }
        }
        throw new RuntimeException("unknown prefix:"+prefix);
    }
    /**
     * Spreadsheet-row counterpart of the list constructor. It uses the same field order and rules,
     * and its error messages give the row number.
     */
    public DungeonModel(Row row,ArrayList<String> collnames,String prefix,int index)
    {
        IdInitVal2(row,collnames,prefix,index);
        MapIDInitVal2(row,collnames,prefix,index);
        CollectResInitVal2(row,collnames,prefix,index);
    }
    public void IdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
        if(prefix.equals("")) {
            if(index==0){
                Integer value = ConvMain.getIntegerCellValue(row,"关卡ID",collnames);
                if(value!=null){
                    this.id=value;
                }else{
                    throw new NeedId();
                }
                return;
            } else {
                throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
            }
        }
        throw new RuntimeException("unknown prefix:"+prefix);
    }
    public void MapIDInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
        if(prefix.equals("")) {
            if(index==0){
                Integer value = ConvMain.getIntegerCellValue(row,"地图ID",collnames);
                if(value!=null){
                    this.MapID=value;
                }else{
                    // In doconv this exception is caught, the row index is logged, and it is
                    // rethrown.
                    throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷地图ID为锟斤拷");
                }
                return;
            } else {
                throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
            }
        }
        throw new RuntimeException("unknown prefix:"+prefix);
    }
    public void CollectResInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
        if(prefix.equals("")) {
            if(index==0){
                String value = ConvMain.getCellValue(row,"产量",collnames);
                {
                    this.CollectRes=value;
                }
                return;
            } else {
                throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
            }
        }
        throw new RuntimeException("unknown prefix:"+prefix);
    }
    public DungeonModel()
    {
    }
    /**
     * Copies all three fields. CollectRes shares the same immutable String.
     */
    public DungeonModel(DungeonModel other)
    {
        this.id=other.id;
        this.MapID=other.MapID;
        this.CollectRes=other.CollectRes;
    }
    @Override
    public void checkValid(Map<String,Map<java.lang.Integer,? extends Object>> objs)
    {
    }
    /**
     * When XStream processes this class's annotations, the field is written as an XML attribute
     * rather than a child element.
     */
    @XStreamAsAttribute
    public int id=0;
    public int getId(){
        return this.id;
    }
    public void setId(int v){
        this.id=v;
    }
    @XStreamAsAttribute
    public int MapID=0;
    public int getMapID(){
        return this.MapID;
    }
    public void setMapID(int v){
        this.MapID=v;
    }
    @XStreamAsAttribute
    public String CollectRes="";
    public String getCollectRes(){
        return this.CollectRes;
    }
    public void setCollectRes(String v){
        this.CollectRes=v;
    }
    /**
     * The output file is named after the class's canonical name, for example
     * outdir/Game.ServerCore.logic.data.map.DungeonModel.xml. The converted map is also returned
     * to the caller.
     */
    public static Map<Integer, ? extends Object> toXML(String xlsdir,String csvdir,String outdir, XStream xstream) throws java.io.IOException
    {
        Map<Integer, DungeonModel> ret = doconv(xlsdir, csvdir);
        // Turns off annotation auto-detection on the shared XStream instance passed in by the
        // caller.
        xstream.autodetectAnnotations(false);
        FileOutputStream ops=new FileOutputStream(outdir+"/"+DungeonModel.class.getCanonicalName()+".xml");
        OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
        try{
            // The declaration is written and flushed by hand before XStream appends the serialized
            // map.
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
            writer.flush();
            xstream.toXML(ret, writer);
        }finally {
            // Closing the writer also closes the underlying FileOutputStream, even when
            // serialization fails. If the stream itself cannot be opened, the exception is thrown
            // before the try.
            writer.close();
        }
        return ret;
    }
}
