/*
 * Converts one spreadsheet table into ShieldModel entries keyed by id and writes them to an XML
 * file with XStream; ConvMain.csvmode decides whether the rows come from a CSV export or from an
 * .xlsx sheet. toXML calls doconv, which picks the source and fills a TreeMap. Each row becomes an
 * object through the List or the Row constructor, which fill the fields column by column using the
 * header names. A row with no ID throws NeedId, and both readers catch it to skip that row.
 */
package Game.ServerCore.logic.data.shield;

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

public class ShieldModel implements ConvMain.Checkable,Comparable<ShieldModel>{
@Override
public int compareTo(ShieldModel o) {
return this.id - o.id;
}
private static final Logger logger = LoggerFactory.getLogger(ShieldModel.class);
/**
 * Loads the CSV export into result. The first row is the header and rows with no ID are skipped.
 * A missing file is logged and gives no entries. Returns false if the header is empty or an id repeats; entries put before
 * that stay in result.
 */
private static boolean doconvCsv(String filename,Map<Integer,ShieldModel> result){
// An .xlsx or .xlsm name is swapped for the CSV export beside it, so dir/屏蔽字库.xlsx is read as
// dir/屏蔽字库.csv; any other name is opened as given.
if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm") ) {
int index = filename.lastIndexOf(".");
filename = filename.substring(0, index)+".csv";
}
File xfile = new File(filename);
if( !xfile.exists() )
{
logger.info("csv file "+filename+" is not exists");
return true;
}
ArrayList<String> collnames = new ArrayList<String>();
CSVTable csvTbl = CSVTable.getTable(filename);
for( List<String> r : csvTbl.listRow())
{
// The first row read becomes the header, and each later row is read through these header names.
if(collnames.isEmpty())
{
for(String c : r)
{
collnames.add(c);
}
if(collnames.isEmpty())
{
logger.error("sheet is empty in csv file");
return false;
}
continue;
}
ShieldModel obj;
try
{
obj = new ShieldModel(r,collnames,"",0);
}catch(NeedId ex)
{
continue;
}
// Unlike the sheet path, an id of 0 is stored here and also takes part in the repeat check.
if( result.put(obj.id, obj) != null)
{
logger.error("The ShieldModel class has repeat key="+obj.id+" in csv file");
return false;
}
}
return true;
}
/**
 * A TreeMap keeps ids ascending, so the XML lists them in id order. Any exception is logged and
 * rethrown; an unreadable file gives an empty map.
 */
private static Map<Integer,ShieldModel> doconv(String xlsdir,String csvdir)
{
 Map<Integer,ShieldModel> result = new TreeMap<Integer,ShieldModel>();
try
{
if (ConvMain.csvmode) {
String filename=csvdir+"/"+"屏蔽字库.xlsx";
if(!doconvCsv(filename,result))
{
throw new RuntimeException("covert 屏蔽字库.xlsx:屏蔽字库 from csv failed");
}
} else {
// The constant names the workbook before ':' and the sheet after it.
String[] strs = "屏蔽字库.xlsx:屏蔽字库".split(":");
if( strs.length != 2 )
{
throw new RuntimeException("屏蔽字库.xlsx:屏蔽字库 name error, must be xlsfilename:sheetName");
}
String filename = xlsdir+"/"+strs[0];
String sheetName = strs[1];
File xfile = new File(filename);
// An unreadable workbook is only logged and gives an empty map, not an exception, so toXML still
// writes an XML file with no entries.
if( !xfile.canRead() )
{
logger.error("unable to read file="+xfile.getAbsolutePath() );
return result;
}
XSSFWorkbook wb = new XSSFWorkbook(filename);
try
{
XSSFSheet sheet = wb.getSheet(sheetName);
if( sheet == null )
{
throw new RuntimeException("sheet not exsits : 屏蔽字库.xlsx:屏蔽字库");
}
ArrayList<String> collnames = new ArrayList<String>();
int i=0;
// i counts every index visited, null rows included, so it always equals idx+1. The header is the
// first non-null row wherever it lies.
for( int idx=0; idx < (sheet.getLastRowNum() + 1) ; idx++)
{
Row r = sheet.getRow(idx);
i=i+1;
if ( r != null )
{
if(collnames.isEmpty())
{
for(int j=0;j<r.getLastCellNum();j++)
{
Cell c =r.getCell(j);
if (c == null)
{
collnames.add("");
}
else
{
collnames.add(c.getStringCellValue().trim());
}
}
if(collnames.isEmpty())
{
throw new RuntimeException("sheet is empty");
}
continue;
}
// the first five sheet rows are not data rows
if(i>5){
// The first data row with an empty first cell ends the read, so rows below such a gap are never
// loaded.
if (r.getCell(0) == null)
{
break;
}
ShieldModel obj;
try
{
obj = new ShieldModel(r,collnames,"",0);
}catch(NeedId ex)
{
continue;
}catch(Exception ex)
{
// idx is the 0-based row index, one less than the row number a spreadsheet shows. The rethrown
// exception is wrapped again by the outer catch.
logger.error("line : {}", idx);
throw ex;
}
// A row whose ID reads as 0 is never put, so it is dropped rather than stored or checked for
// repeats.
if( obj.id != 0 && result.put(obj.id, obj) != null)
{
throw new RuntimeException("The class ShieldModel has repeat key="+obj.id);
}
}
}
}
}
finally
{
// revert closes the workbook package without saving, so reading never writes back to the .xlsx;
// being in finally, it also runs when a row throws.
wb.getPackage().revert();
}
}
}catch(Exception ex)
{
logger.error("covert 屏蔽字库.xlsx:屏蔽字库 to ShieldModel error",ex);
throw new RuntimeException("covert 屏蔽字库.xlsx:屏蔽字库 to ShieldModel error",ex);
}
return result;
}
static class NeedId extends RuntimeException
{
private static final long serialVersionUID = 1L;
}
/**
 * ID is read first, so a row without one throws NeedId before the 屏蔽字 cell is read.
 */
public  ShieldModel(List<String> row, ArrayList<String> collnames, String prefix, int  index){
IdInitVal(row, collnames, prefix, index);
ShieldValueInitVal(row, collnames, prefix, index);
}
public  void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int  index)
{
// Only an empty prefix and index 0 are accepted; any other value throws, and every init method
// here repeats this check.
if(!prefix.equals(""))
{
throw new RuntimeException("unknown prefix:"+prefix);
}
if(index == 0)
{
}else
{
throw new IndexOutOfBoundsException(row.size()+"column index out of range");
}
{
Integer v = ConvMain.getIntegerCellValue(row, "ID", collnames);
if(v != null)
{
this.id = v;
}else
{
throw new NeedId();
}
}
}
public  void ShieldValueInitVal(List<String> row, ArrayList<String> collnames, String prefix, int  index)
{
if(!prefix.equals(""))
{
throw new RuntimeException("unknown prefix:"+prefix);
}
if(index == 0)
{
}else
{
throw new IndexOutOfBoundsException(row.size()+"column index out of range");
}
{
String v = ConvMain.getCellValue(row, "屏蔽字", collnames);
this.ShieldValue = v;
}
}
public ShieldModel(Row row,  ArrayList<String> collnames, String prefix, int  index){
IdInitVal2(row, collnames, prefix, index);
ShieldValueInitVal2(row, collnames, prefix, index);
}
public  void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
{
if(!prefix.equals(""))
{
throw new RuntimeException("unknown prefix:"+prefix);
}
if(index == 0)
{
}else
{
throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
}
{
Integer v = ConvMain.getIntegerCellValue( row, "ID", collnames);
if(v != null)
{
this.id= v;
}else
{
throw new NeedId();
}
}
}
public  void ShieldValueInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
{
if(!prefix.equals(""))
{
throw new RuntimeException("unknown prefix:"+prefix);
}
if(index == 0)
{
}else
{
throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
}
{
String v = ConvMain.getCellValue( row, "屏蔽字", collnames);
this.ShieldValue= v;
}
}
public ShieldModel()
{
}
public ShieldModel(ShieldModel arg)
{
this.id = arg.id;
this.ShieldValue = arg.ShieldValue;
}
@Override
public  void checkValid(Map<String,Map<Integer,? extends Object>> objs)
{
}
 @XStreamAsAttribute
 public  int  id	 =  0;
public   int  getId(){
return this.id;
}
public  void setId( int  v){
this.id=v;
}

 @XStreamAsAttribute
 public  String  ShieldValue	 =  "";
public   String  getShieldValue(){
return this.ShieldValue;
}
public  void setShieldValue( String  v){
this.ShieldValue=v;
}
public static Map<Integer,? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException
{
Map<Integer,ShieldModel> ret = doconv(xlsdir,csvdir);
// With autodetection off, the @XStreamAsAttribute markings take effect only if the passed xstream
// has already processed this class's annotations.
xstream.autodetectAnnotations(false);
// Output goes to outdir/Game.ServerCore.logic.data.shield.ShieldModel.xml and replaces any file of
// that name.
FileOutputStream ops = new FileOutputStream(outdir+"/"+ShieldModel.class.getCanonicalName()+".xml");
OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
try
{
// The declaration is written by hand and flushed before XStream appends the map, whose entries
// follow the TreeMap's id order.
writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
writer.flush();
xstream.toXML(ret, writer);
}
finally
{
writer.close();
}
return ret;
}
}
