/*
 * Converts the tool-item table into a map ordered by ID and writes that map to an XML file. toXML
 * calls doconv. In CSV mode doconv passes the table to doconvCsv; otherwise it reads the 工具 sheet
 * of 道具.xlsx with Apache POI. Each data row becomes an object through one of two constructor
 * families, one for CSV string lists and one for POI rows. Each family first reads ID and then
 * three integer columns by header name through ConvMain.getIntegerCellValue. A row with no ID
 * throws NeedId, which both loaders catch so the row is skipped, while any other failure aborts
 * the whole conversion.
 */
package Game.ServerCore.logic.data.item;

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

public class CollectionToolItemModel implements ConvMain.Checkable,Comparable<CollectionToolItemModel> {

    @Override
    public int compareTo(CollectionToolItemModel o) {
        return id-o.id;
    }
    private static final Logger logger = LoggerFactory
            .getLogger(CollectionToolItemModel.class);

    /**
     * Fills result from the CSV copy of the table. It returns false on an empty header or a
     * repeated ID, which doconv turns into an exception, and returns true otherwise, including
     * when the file does not exist.
     */
    private static boolean doconvCsv(String filename,Map<Integer,CollectionToolItemModel> result)
    {
        // Spreadsheet names are mapped to their CSV counterpart by replacing the text after the
        // last dot, so "dir/道具.xlsx" becomes "dir/道具.csv".
        if(filename.endsWith(".xlsx")||filename.endsWith(".xlsm")){
            int index = filename.lastIndexOf(".");
            filename = filename.substring(0, index)+".csv";
        }
        File xfile=new File(filename);
        if(!xfile.exists())
        {
            logger.info("csv file "+filename+" is not exists");
            return true;
        }
        ArrayList<String> collnames = new ArrayList<String>();
        
        CSVTable csvTbl  = CSVTable.getTable(filename);
        for(List<String> r:csvTbl.listRow()){
            // The first row is taken as the header, and its cell texts become the column names
            // that the init methods look up. Every later row is data.
            if(collnames.isEmpty()){
                for (String c : r) {
                    collnames.add(c);
                }
                if (collnames.isEmpty()) {
                    logger.error("sheet is empty in csv file");
                    return false;
                }
                continue;
            }
            
            // Only NeedId is caught here. A missing durability or damage value escapes this method
            // and reaches the catch in doconv, which logs it and wraps it.
            CollectionToolItemModel obj;
            try {
                obj = new CollectionToolItemModel(r, collnames, "", 0);
            } catch (NeedId ex) {
                continue;
            }
            
            // Map.put returns the previous value for the key, so a non-null result means the ID
            // was already loaded. Unlike the spreadsheet path, ID 0 is included in this check and
            // is stored.
            if(result.put(obj.id, obj)!=null){
                logger.error("The CollectionToolItemModel class has repeat key="+obj.id+" in csv file");
                return false;
            }

        }
        
        return true;
    }
    
    private static Map<Integer,CollectionToolItemModel> doconv(String xlsdir,String csvdir)
    {
        // A TreeMap keeps entries sorted by ID, and that sorted order is the order in which they
        // are serialized.
        Map<Integer,CollectionToolItemModel> result=new TreeMap<Integer,CollectionToolItemModel>();
        try
        {
            // A missing file yields an empty map. A false result of doconvCsv fails the conversion.
            if(ConvMain.csvmode){
                String filename = csvdir+"/"+"道具.xlsx";
                if(!doconvCsv(filename,result))
                    throw new RuntimeException("covert 道具.xlsx:工具 csv to CollectionToolItemModel error");
                return result;
            }
            // The fixed "file:sheet" text splits into the workbook file name and the sheet name
            // inside it.
            String[] strs = "道具.xlsx:工具".split(":");
            if(strs.length!=2){
                throw new RuntimeException("道具.xlsx:工具 name error, must be xlsfilename:sheetName");
            }
            String filename=xlsdir+"/"+strs[0];
            String sheetName = strs[1];
            
            File xfile=new File(filename);
            // An unreadable or absent workbook is logged and yields an empty map rather than an
            // exception, so toXML still writes a file.
            if(!xfile.canRead()){
                logger.error("unable to read file="+xfile.getAbsolutePath());
                return result;
            }
            XSSFWorkbook wb=new XSSFWorkbook(filename);
            try{
            XSSFSheet sheet=wb.getSheet(sheetName);
            if(sheet==null)
                throw new RuntimeException("sheet not exsits : 道具.xlsx:工具");
            ArrayList<String> collnames = new ArrayList<String>();
            int i = 0;
            // getLastRowNum is the last row's zero-based index, so the bound adds one to include
            // that row.
            for(int idx=0;idx<sheet.getLastRowNum()+1;idx++)
            {
                Row r=sheet.getRow(idx);
                // i counts every index, including null rows, so it always equals idx + 1.
                ++i;
                if(r==null)
                    continue;
                // The first non-null row becomes the header. Later rows are skipped while i is at
                // most 5, so with the header at index 0, indexes 1 to 4 are skipped and data
                // starts at index 5.
                if(collnames.isEmpty()){
                    // getLastCellNum is one past the last cell's index. A null cell still adds an
                    // empty name, so each name's position matches its cell's column.
                    for(int j=0;j<r.getLastCellNum();j++){
                        Cell c = r.getCell(j);
                        
                          
                        if (c==null) {
                            collnames.add("");
                        } else {
                            // getStringCellValue is called on every header cell, so header cells
                            // are expected to hold text.
                            collnames.add(c.getStringCellValue().trim());
                        }
                    }
                    if(collnames.isEmpty())
                        throw new RuntimeException("sheet is empty");
                }else if(i<=5)
                    continue;
                else{
                    //结束标志
                    if(r.getCell(0)==null)
                        return result;
                    
                    // Reaching here means column 0 of this row is non-null. A null first cell ends
                    // the read and returns what was collected so far.
                    CollectionToolItemModel obj;
                    try {
                        obj = new CollectionToolItemModel(r, collnames, "", 0);
                    } catch (NeedId ex) {
                        continue;
                    } catch (Exception ex) {
                        // Any other constructor failure logs the zero-based row index and
                        // rethrows. The outer catch logs again and rethrows, so callers get an
                        // exception rather than a partial map.
                        logger.error("line : {}",idx);
                        throw ex;
                    }
                    // Because of short-circuit evaluation, an object whose ID is 0 is never put
                    // into the map, and only non-zero IDs are checked for repeats.
                    if (obj.id!=0&&result.put(obj.id, obj)!=null)
                        throw new RuntimeException("The class CollectionToolItemModel has repeat key="+obj.id);
                }
            }           
            

            } finally {
                // revert closes the workbook package without saving anything back to the file, and
                // it runs even when a row fails.
                wb.getPackage().revert();
            }
        }catch(Exception ex)
        {
            // Every failure, including the RuntimeExceptions thrown above, is logged with its
            // stack trace and rethrown wrapped.
            logger.error("covert 道具.xlsx:工具 to CollectionToolItemModel error",ex);
            throw new RuntimeException(ex);
        }
        return result;
    }



    /**
     * Thrown only when a row's ID cell yields null. Both loaders catch it to skip that row instead
     * of failing.
     */
    static class NeedId extends RuntimeException{
        private static final long serialVersionUID = 1L;   
    }

    
    /**
     * Builds an object from one CSV row. Only prefix "" with index 0 is accepted, and other values
     * throw. ID is read first, so a row with no ID is skipped before its other columns are
     * checked.
     */
    public CollectionToolItemModel(List<String> row, ArrayList<String> collnames, String prefix, int index ) {
        
        IdInitVal(row,collnames , prefix, index);
        
        DurabilityInitVal(row,collnames , prefix, index);
        LifeDamageInitVal(row,collnames , prefix, index);
        PerDurabilityInitVal(row,collnames , prefix, index);
    }
    
    /**
     * Sets id from the "ID" column. A null value throws NeedId, which marks the row as skippable
     * rather than as an error.
     */
    public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index ) {
        
        if(prefix.equals(""))
        {
            if(index==0)
            {
                Integer v=ConvMain.getIntegerCellValue(row,"ID",collnames);
                if(v!=null)
                    id=v;
                else throw new NeedId();
            }else throw new IndexOutOfBoundsException(row.size()+"column index out of range"); 
        }  else throw new RuntimeException("unknown prefix:"+prefix);
        
    }
    
    /**
     * Sets Durability from the 初始耐久 column. A null value throws IndexOutOfBoundsException, which
     * fails the conversion.
     */
    public void DurabilityInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index ) {
        
        if(prefix.equals(""))
        {
            if(index==0)
            {
                Integer v=ConvMain.getIntegerCellValue(row,"初始耐久",collnames);
                if(v!=null)
                    Durability=v;
                else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?初始耐久???"); 
            }else throw new IndexOutOfBoundsException(row.size()+"column index out of range"); 
        }  else throw new RuntimeException("unknown prefix:"+prefix);
        
    }
    
    /**
     * Sets LifeDamage from the 生活技能攻击力 column, and a null value fails the conversion.
     */
    public void LifeDamageInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index ) {
        
        if(prefix.equals(""))
        {
            if(index==0)
            {
                Integer v=ConvMain.getIntegerCellValue(row,"生活技能攻击力",collnames);
                if(v!=null)
                    LifeDamage=v;
                else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?生活技能攻击力???"); 
            }else throw new IndexOutOfBoundsException(row.size()+"column index out of range"); 
        }  else throw new RuntimeException("unknown prefix:"+prefix);
        
    }
    
    /**
     * Sets PerDurability from the 生活技能耐久消耗 column, and a null value fails the conversion.
     */
    public void PerDurabilityInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index ) {
        
        if(prefix.equals(""))
        {
            if(index==0)
            {
                Integer v=ConvMain.getIntegerCellValue(row,"生活技能耐久消耗",collnames);
                if(v!=null)
                    PerDurability=v;
                else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?生活技能耐久消耗???"); 
            }else throw new IndexOutOfBoundsException(row.size()+"column index out of range"); 
        }  else throw new RuntimeException("unknown prefix:"+prefix);
        
    }
    
  
    /**
     * Builds an object from a POI row in the same order and under the same prefix and index rules
     * as the list constructor.
     */
    public CollectionToolItemModel(Row row, ArrayList<String> collnames, String prefix, int index ) {
        
        IdInitVal2(row,collnames , prefix, index);
        
        DurabilityInitVal2(row,collnames , prefix, index);
        LifeDamageInitVal2(row,collnames , prefix, index);
        PerDurabilityInitVal2(row,collnames , prefix, index);
    }
    
    

    /**
     * Row counterpart of IdInitVal: a null ID throws NeedId so the spreadsheet loader skips the
     * row.
     */
    public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index ) {
        
        if(prefix.equals(""))
        {
            if(index==0)
            {
                Integer v=ConvMain.getIntegerCellValue(row,"ID",collnames);
                if(v!=null)
                    id=v;
                else throw new NeedId();
            }else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷"); 
        }  else throw new RuntimeException("unknown prefix:"+prefix);
        
    }
    
    /**
     * Row counterpart of DurabilityInitVal; its error text includes the row's zero-based number.
     */
    public void DurabilityInitVal2(Row row, ArrayList<String> collnames, String prefix, int index ) {
        
        if(prefix.equals(""))
        {
            if(index==0)
            {
                Integer v=ConvMain.getIntegerCellValue(row,"初始耐久",collnames);
                if(v!=null)
                    Durability=v;
                else throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷初始耐久为锟斤拷"); 
            }else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷"); 
        }  else throw new RuntimeException("unknown prefix:"+prefix);
        
    }
    
    /**
     * Row counterpart of LifeDamageInitVal, reading the same column by header name.
     */
    public void LifeDamageInitVal2(Row row, ArrayList<String> collnames, String prefix, int index ) {
        
        if(prefix.equals(""))
        {
            if(index==0)
            {
                Integer v=ConvMain.getIntegerCellValue(row,"生活技能攻击力",collnames);
                if(v!=null)
                    LifeDamage=v;
                else throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷生活技能攻击力为锟斤拷"); 
            }else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷"); 
        }  else throw new RuntimeException("unknown prefix:"+prefix);
        
    }
    
    /**
     * Row counterpart of PerDurabilityInitVal; a null value throws and aborts doconv.
     */
    public void PerDurabilityInitVal2(Row row, ArrayList<String> collnames, String prefix, int index ) {
        
        if(prefix.equals(""))
        {
            if(index==0)
            {
                Integer v=ConvMain.getIntegerCellValue(row,"生活技能耐久消耗",collnames);
                if(v!=null)
                    PerDurability=v;
                else throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷生活技能耐久消耗为锟斤拷"); 
            }else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷"); 
        }  else throw new RuntimeException("unknown prefix:"+prefix);
        
    }
    
    
    /**
     * Leaves all four fields at 0.
     */
    public CollectionToolItemModel(){}

    /**
     * Copies the four int fields, so later changes to the copy do not affect arg.
     */
    public CollectionToolItemModel(CollectionToolItemModel arg){
        this.id=arg.id;
        Durability = arg.Durability;
        LifeDamage = arg.LifeDamage;
        PerDurability = arg.PerDurability;
    }
    
    @Override
    public void checkValid(Map<String, Map<Integer, ? extends Object>> objs){
        
    }
    
    /**
     * Map key in both loaders. The spreadsheet loader never stores 0, while the CSV loader does.
     */
    @XStreamAsAttribute
    public int id=0;
    public int getId(){
        return id;    
    }
    
    public void setId(int v){        
         id =v;
    }
    
    
    /**
     * 初始耐久
     */
    
    @XStreamAsAttribute
    public int Durability=0;
    public int getDurability(){
        return Durability;    
    }
    
    public void setDurability(int v){        
         Durability =v;
    }
    
    
    /**
     * 生活技能攻击力
     */
    
    @XStreamAsAttribute
    public int LifeDamage=0;
    public int getLifeDamage(){
        return LifeDamage;    
    }
    
    public void setLifeDamage(int v){        
         LifeDamage =v;
    }
    
    
    /**
     * 生活技能耐久消耗
     */
    
    @XStreamAsAttribute
    public int PerDurability=0;
    public int getPerDurability(){
        return PerDurability;    
    }
    
    public void setPerDurability(int v){        
         PerDurability =v;
    }
    
    
    /**
     * Writes the converted map to outdir as the canonical class name plus ".xml", in UTF-8, and
     * returns it. An empty conversion still writes a file; a failed one throws before
     * writing.
     */
    public static Map<Integer,? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException
    {
        // The conversion runs before the output file is opened, so an exception here leaves no new
        // file behind.
        Map<Integer,CollectionToolItemModel> ret=doconv(xlsdir,csvdir);
        // Annotation autodetection is switched off on the passed XStream before this map is
        // serialized.
        xstream.autodetectAnnotations(false);
        FileOutputStream ops=new FileOutputStream(outdir+"/"+CollectionToolItemModel.class.getCanonicalName()+".xml");
        OutputStreamWriter writer=new OutputStreamWriter(ops,"UTF-8");
        try
        {
            // The XML declaration is written by hand and flushed so that it precedes the XStream
            // output in the same writer.
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
            writer.flush();
            xstream.toXML(ret,writer);
        }finally
        {
            // Closing the writer also closes the FileOutputStream beneath it, even when
            // serialization throws.
            writer.close();
        }
        return ret;
    }

}
