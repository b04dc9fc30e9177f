/*
 * Reads one chapter table into ChapterModel entries keyed by 章节ID and writes them to XML with
 * XStream; ConvMain.csvmode picks either a CSV export or an .xlsx sheet as the source. toXML calls
 * doconv, which fills a TreeMap through doconvCsv or through the sheet loop. Each row becomes an
 * object through the List or the Row constructor, whose init methods each read one column by its
 * header name. A missing 章节ID throws NeedId and the row is skipped. A missing 下一章节 throws a
 * different exception, which ends the whole conversion.
 */
package Game.ServerCore.logic.data.task;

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

public class ChapterModel implements ConvMain.Checkable,Comparable<ChapterModel>{
@Override
public int compareTo(ChapterModel o) {
// Sorts by 章节ID ascending: for ids 10 and 4 this returns 6, so 4 comes first.
return this.id - o.id;
}
private static final Logger logger = LoggerFactory.getLogger(ChapterModel.class);
/**
 * CSV load: the header comes first and rows without 章节ID are skipped. A missing file is logged
 * and gives no entries. Returns false on an empty header or a repeated id; entries put before that stay in result.
 */
private static boolean doconvCsv(String filename,Map<Integer,ChapterModel> result){
// An .xlsx or .xlsm name is swapped for the .csv beside it, so 生存日记表单.xlsx is read as 生存日记表单.csv.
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
// The first row read is taken as the header, and every later row is read through these names.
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
ChapterModel obj;
try
{
// Only NeedId is caught here. An empty 下一章节 or a non-number token in 包含任务ID throws past this
// method, and doconv logs and wraps that exception.
obj = new ChapterModel(r,collnames,"",0);
}catch(NeedId ex)
{
continue;
}
// Here id 0 is stored and checked for repeats, unlike the sheet path, which drops it.
if( result.put(obj.id, obj) != null)
{
logger.error("The ChapterModel class has repeat key="+obj.id+" in csv file");
return false;
}
}
return true;
}
private static Map<Integer,ChapterModel> doconv(String xlsdir,String csvdir)
{
 // The TreeMap gives id order in the XML. Any exception, including a missing 下一章节, is logged here
 // and rethrown.
 Map<Integer,ChapterModel> result = new TreeMap<Integer,ChapterModel>();
try
{
if (ConvMain.csvmode) {
String filename=csvdir+"/"+"生存日记表单.xlsx";
if(!doconvCsv(filename,result))
{
throw new RuntimeException("covert 生存日记表单.xlsx:章节 from csv failed");
}
} else {
String[] strs = "生存日记表单.xlsx:章节".split(":");
if( strs.length != 2 )
{
throw new RuntimeException("生存日记表单.xlsx:章节 name error, must be xlsfilename:sheetName");
}
String filename = xlsdir+"/"+strs[0];
String sheetName = strs[1];
File xfile = new File(filename);
// An unreadable workbook only logs and returns the empty map, so toXML still writes an XML file
// with no chapters.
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
throw new RuntimeException("sheet not exsits : 生存日记表单.xlsx:章节");
}
ArrayList<String> collnames = new ArrayList<String>();
int i=0;
// i always equals idx+1, null rows included. With the header at idx 0, idx 1 to 4 are passed over
// and idx 5 is the first data row.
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
// A data row whose first cell is empty stops the loop, so no chapter below it is loaded.
if (r.getCell(0) == null)
{
break;
}
ChapterModel obj;
try
{
obj = new ChapterModel(r,collnames,"",0);
}catch(NeedId ex)
{
continue;
}catch(Exception ex)
{
// idx is 0-based, one less than the row number shown in the spreadsheet.
logger.error("line : {}", idx);
throw ex;
}
// A row whose 章节ID reads as 0 is never put into the map, so it is neither stored nor checked for
// repeats.
if( obj.id != 0 && result.put(obj.id, obj) != null)
{
throw new RuntimeException("The class ChapterModel has repeat key="+obj.id);
}
}
}
}
}
finally
{
// revert closes the package without saving the workbook, and it runs even when a row throws.
wb.getPackage().revert();
}
}
}catch(Exception ex)
{
logger.error("covert 生存日记表单.xlsx:章节 to ChapterModel error",ex);
throw new RuntimeException("covert 生存日记表单.xlsx:章节 to ChapterModel error",ex);
}
return result;
}
static class NeedId extends RuntimeException
{
private static final long serialVersionUID = 1L;
}
public  ChapterModel(List<String> row, ArrayList<String> collnames, String prefix, int  index){
// ID is read before the other columns, so a row with no 章节ID is skipped before its other cells are
// checked.
IdInitVal(row, collnames, prefix, index);
ChapterNameInitVal(row, collnames, prefix, index);
NextChapterIDInitVal(row, collnames, prefix, index);
TaskIdListInitVal(row, collnames, prefix, index);
RewardItemsInitVal(row, collnames, prefix, index);
}
public  void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int  index)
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
Integer v = ConvMain.getIntegerCellValue(row, "章节ID", collnames);
if(v != null)
{
this.id = v;
}else
{
throw new NeedId();
}
}
}
public  void ChapterNameInitVal(List<String> row, ArrayList<String> collnames, String prefix, int  index)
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
String v = ConvMain.getCellValue(row, "章节名称", collnames);
this.ChapterName = v;
}
}
/**
 * Unlike ID, an empty 下一章节 throws IndexOutOfBoundsException instead of NeedId, so callers do not
 * skip the row and the conversion fails. A cell holding 0 is still accepted.
 */
public  void NextChapterIDInitVal(List<String> row, ArrayList<String> collnames, String prefix, int  index)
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
Integer v = ConvMain.getIntegerCellValue(row, "下一章节", collnames);
if(v != null)
{
this.NextChapterID = v;
}else
{
throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?下一章节???");
}
}
}
/**
 * The CSV form reads a ';'-separated id list, as the sheet form does, and has no index check.
 * The list is created on the first value and stays null when the cell is empty.
 */
public  void TaskIdListInitVal(List<String> row, ArrayList<String> collnames, String prefix, int  index)
{
if(!prefix.equals(""))
{
throw new RuntimeException("unknown prefix:"+prefix);
}
{
String v = ConvMain.getCellValue(row, "包含任务ID", collnames);
if(v != null)
{
// A second call on the same object appends to the existing list instead of replacing it.
if(this.TaskIdList == null)
{
this.TaskIdList = new ArrayList<Integer>();
}
// Example: "101;;102" gives [101, 102] because the empty token between the separators is skipped;
// "101;x" throws NumberFormatException from Integer.valueOf.
for(String s : v.split(";")){
if( s != null && s.length() > 0 ){
this.TaskIdList.add(Integer.valueOf(s));
}
}
}
}
}
public  void RewardItemsInitVal(List<String> row, ArrayList<String> collnames, String prefix, int  index)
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
// 奖励 is kept as the raw cell text, with no parsing.
String v = ConvMain.getCellValue(row, "奖励", collnames);
this.RewardItems = v;
}
}
public ChapterModel(Row row,  ArrayList<String> collnames, String prefix, int  index){
// Same column order as the List constructor, so a missing 章节ID again skips the row before any
// other cell is read.
IdInitVal2(row, collnames, prefix, index);
ChapterNameInitVal2(row, collnames, prefix, index);
NextChapterIDInitVal2(row, collnames, prefix, index);
TaskIdListInitVal2(row, collnames, prefix, index);
RewardItemsInitVal2(row, collnames, prefix, index);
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
Integer v = ConvMain.getIntegerCellValue( row, "章节ID", collnames);
if(v != null)
{
this.id= v;
}else
{
throw new NeedId();
}
}
}
public  void ChapterNameInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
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
String v = ConvMain.getCellValue( row, "章节名称", collnames);
this.ChapterName= v;
}
}
public  void NextChapterIDInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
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
Integer v = ConvMain.getIntegerCellValue( row, "下一章节", collnames);
if(v != null)
{
this.NextChapterID= v;
}else
{
// As in the CSV form, a row with an empty 下一章节 throws an exception that is not NeedId and so
// aborts doconv.
throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷下一章节为锟斤拷");
}
}
}
public  void TaskIdListInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
{
if(!prefix.equals(""))
{
throw new RuntimeException("unknown prefix:"+prefix);
}
{
 // The Row form also has no index check and applies the same split rule, so "7;8" gives [7, 8].
 String v = ConvMain.getCellValue( row, "包含任务ID", collnames);
 if ( v != null){
if(this.TaskIdList == null){
this.TaskIdList = new ArrayList<Integer>();
}
{
String strs[] = v.split(";");
for(String s : strs){
if( s != null && s.length() > 0 ){
this.TaskIdList.add(Integer.valueOf(s));
}
}
}
}
}
}
public  void RewardItemsInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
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
String v = ConvMain.getCellValue( row, "奖励", collnames);
this.RewardItems= v;
}
}
public ChapterModel()
{
}
public ChapterModel(ChapterModel arg)
{
this.id = arg.id;
this.ChapterName = arg.ChapterName;
this.NextChapterID = arg.NextChapterID;
// The list is not copied: both objects hold the same ArrayList, so adding to one's TaskIdList
// changes the other's.
this.TaskIdList = arg.TaskIdList;
this.RewardItems = arg.RewardItems;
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
 public  String  ChapterName	 =  "";
public   String  getChapterName(){
return this.ChapterName;
}
public  void setChapterName( String  v){
this.ChapterName=v;
}

 @XStreamAsAttribute
 public  int  NextChapterID	 =  0;
 @XStreamAsAttribute
 public  ArrayList<Integer>  TaskIdList;
public   int  getNextChapterID(){
return this.NextChapterID;
}
public  void setNextChapterID( int  v){
this.NextChapterID=v;
}
public   ArrayList<Integer> getTaskIdList(){
return this.TaskIdList;
}
public  void setTaskIdList( ArrayList<Integer> v){
this.TaskIdList=v;
}

 @XStreamAsAttribute
 public  String  RewardItems	 =  "";
public   String  getRewardItems(){
return this.RewardItems;
}
public  void setRewardItems( String  v){
this.RewardItems=v;
}
public static Map<Integer,? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException
{
Map<Integer,ChapterModel> ret = doconv(xlsdir,csvdir);
// With autodetection off, the attribute markings on these fields apply only if the given xstream
// has already processed this class's annotations.
xstream.autodetectAnnotations(false);
// Writes to outdir/Game.ServerCore.logic.data.task.ChapterModel.xml, replacing any earlier file of
// that name.
FileOutputStream ops = new FileOutputStream(outdir+"/"+ChapterModel.class.getCanonicalName()+".xml");
OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
try
{
// The XML declaration is written and flushed first, then XStream appends the id-ordered map.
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
