/*
 * Builds a map of skill records keyed by skill ID, either from a CSV export or from the 技能主表 sheet
 * of 技能.xlsx, depending on ConvMain.csvmode. Each data row becomes one SkillModel through a
 * constructor that fills the fields in a fixed order and throws NeedId when the ID cell is empty,
 * so callers skip that row. toXML runs the conversion and writes the id-ordered map to an XML file
 * with XStream. It then returns the same map to its caller.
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

/**
 * Each instance holds one row of the skill table, and compareTo orders instances by ascending id.
 */
public class SkillModel implements ConvMain.Checkable,Comparable<SkillModel>{
@Override
public int compareTo(SkillModel o) {
	return id - o.id;
}
private static final Logger logger = LoggerFactory.getLogger(SkillModel.class);
/**
 * Returns true when the CSV is absent or fully loaded. It returns false on an empty header or a
 * repeated id. Unlike the sheet path, this path keeps every row after the header, including rows
 * whose id is 0.
 */
private static boolean doconvCsv(String filename,Map<Integer,SkillModel> result) {
// The caller passes the workbook name, so "dir/技能.xlsx" is rewritten to "dir/技能.csv" before the
// lookup.
if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
int index = filename.lastIndexOf(".");
filename = filename.substring(0,index) + ".csv";
}
File xfile = new File(filename);
// A missing CSV counts as success, and result stays unchanged.
if(!xfile.exists()){
logger.info("csv file " + filename + " is not exists");
return true;
}

ArrayList<String> collnames = new ArrayList<String>();
CSVTable csvTbl = CSVTable.getTable(filename);
for(List<String> r:csvTbl.listRow()) {
	// The first row listed becomes the column names that the getters use to find cells by header
	// text.
	if(collnames.isEmpty()) {
		 for(String c:r) {
			 collnames.add(c);
		 }
		 if(collnames.isEmpty()){
			 logger.error("sheet is empty in csv file");
			 return false;
		 }
		 continue;
	 }
final SkillModel obj;
try {
 // The prefix "" and index 0 are the only values the InitVal methods accept without throwing.
 obj = new SkillModel(r,collnames,"",0);
}catch(NeedId ex) {
 continue;
}
// put returns the earlier entry when the id repeats, so any non-null result means a duplicate key.
if(result.put(obj.id,obj) == null) {
continue;
}
logger.error("The SkillModel class has repeat key=" + obj.id + " in csv file");
return false;
}return true;
}
/**
 * Unchecked marker that IdInitVal throws on an empty ID cell. The row loops catch it to skip that
 * row.
 */
static class NeedId extends RuntimeException{
	private static final long serialVersionUID = 1L;
}
/**
 * The TreeMap keeps entries sorted by id, and that order carries into the XML that toXML writes.
 * Every failure is logged and rethrown wrapped in a RuntimeException.
 */
private static Map<Integer,SkillModel> doconv(String xlsdir,String csvdir){
Map<Integer,SkillModel> result = new TreeMap<Integer,SkillModel>();
try {
if(ConvMain.csvmode) {
String filename = csvdir + "/技能.xlsx";
if(!doconvCsv(filename, result)) {
throw new RuntimeException("covert 技能.xlsx:技能主表 to SkillModel error in csv file");
}
}else {
String[] strs = ("技能.xlsx:技能主表").split(":");
if(strs.length != 2){
throw new RuntimeException("技能.xlsx:技能主表 name error, must be xlsfilename:sheetName");
}

String filename = xlsdir + "/" + strs[0];
String sheetName = strs[1];
File xfile = new File(filename);
// An unreadable workbook is only logged, and an empty map is returned.
if(!xfile.canRead()){
		logger.error("unable to read file=" + xfile.getAbsolutePath());
}
else{
XSSFWorkbook wb = new XSSFWorkbook(filename);


try {
XSSFSheet sheet = wb.getSheet(sheetName);
if(sheet == null) throw new RuntimeException("sheet not exsits : 技能.xlsx:技能主表");
 ArrayList<String> collnames = new ArrayList<String>();
 int i = 0;
 // getLastRowNum is zero-based, so the loop adds one to include the last row.
 for (int idx = 0;idx < sheet.getLastRowNum() + 1 ;idx++) {
 Row r = sheet.getRow(idx);
 // i counts every row index, including null rows, so the skip below is positional rather than a
 // count of data rows.
 i++;
 if (r == null) {
continue;
}
 // The first non-null row supplies the headers. A null cell gives an empty name, which keeps later
 // names aligned with their column positions.
 if(collnames.isEmpty()) {
	 for (int j = 0 ; j < r.getLastCellNum(); j++) {
	 Cell c = r.getCell(j);
	 if (c == null){
	 collnames.add("");
	 }
	 else{
		collnames.add(c.getStringCellValue().trim());	 }
	 }	 if(collnames.isEmpty()){
		 throw new RuntimeException("sheet is empty");
	 }
	 continue;
 }
 // Rows at indexes 0 to 4 (i from 1 to 5) are never data. With headers at index 0, indexes 1 to 4
 // are skipped and index 5 (i=6) is the first record. A row with an empty first cell ends the
 // sheet.
 if(i <= 5 ) continue;	 if(r.getCell(0) == null){
		  break;
	 }
final SkillModel obj;
try {
 obj = new SkillModel(r,collnames,"",0);
}catch(NeedId ex) {
 continue;
}catch(Exception ex) {
 logger.error("line : {}", idx);
 throw ex;
}
// Rows whose ID cell parses to 0 are dropped here, but only in the sheet path.
if(obj.id == 0)continue;
if(result.put(obj.id,obj) == null) {
continue;
}
// A repeated id aborts the sheet. The outer catch logs it and rethrows it.
throw new RuntimeException("The class SkillModel has repeat key=" + obj.id);
}
} finally {
// Closes the package opened from the file without saving changes, even when a row fails.
wb.getPackage().revert();
}
}}
}catch(Exception ex) {
// This catches the repeated-key error, sheet errors and cell-parse errors alike, so callers see
// only a RuntimeException.
logger.error("covert 技能.xlsx:技能主表 to SkillModel error",ex);
throw new RuntimeException(ex);
}
return result;
}
/**
 * IdInitVal runs first, so a row without an ID throws NeedId before any other cell is parsed.
 */
public SkillModel(List<String> row,ArrayList<String> collnames,String prefix,int index){
IdInitVal(row,collnames,prefix,index);
SubSkillsInitVal(row,collnames,prefix,index);
CoolTimeInitVal(row,collnames,prefix,index);
MinRageInitVal(row,collnames,prefix,index);
MaxRageInitVal(row,collnames,prefix,index);
CastAngleInitVal(row,collnames,prefix,index);
}
/**
 * An empty ID cell throws NeedId, which the CSV loop treats as "skip this row".
 */
public void IdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
if(prefix.equals("")){
if(index == 0){
{
Integer v = ConvMain.getIntegerCellValue(row,"技能ID",collnames);
if(v != null ){
	id = v;
return;
}else{
throw new NeedId();
}
}
}else
throw new IndexOutOfBoundsException(row.size() + "column index out of range");
}else
throw new RuntimeException("unknown prefix:" + prefix);
}
/**
 * Unlike the scalar fields, the list fields ignore index, and they leave the list null when the
 * cell is absent.
 */
public void SubSkillsInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
if(prefix.equals("")){
{
// The cell is a ';' list, read as in the sheet path.
String v = ConvMain.getCellValue(row,"子技能列表",collnames);
if(v != null ){
if(SubSkills == null)SubSkills = new ArrayList<Integer>();
// Empty pieces are dropped, so "101;;102;" gives [101, 102]. A piece with spaces or letters makes
// Integer.valueOf throw NumberFormatException.
for (String s : v.split(";")) {
	if (s != null && s.length() > 0)
		SubSkills.add(Integer.valueOf(s));
}
}}
}else
throw new RuntimeException("unknown prefix:" + prefix);
}
public void CoolTimeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
if(prefix.equals("")){
if(index == 0){
{
Double v = ConvMain.getDoubleCellValue(row,"技能冷却时间",collnames);
// A missing cooldown is not NeedId, so it escapes the CSV loop and aborts the whole conversion.
if(v != null ){
	CoolTime = v;
return;
}else{
throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u6280\u80fd\u51b7\u5374\u65f6\u95f4???");
}
}
}else
throw new IndexOutOfBoundsException(row.size() + "column index out of range");
}else
throw new RuntimeException("unknown prefix:" + prefix);
}
public void MinRageInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
if(prefix.equals("")){
if(index == 0){
{
// The same rule holds for the minimum-range column: a missing value throws and stops the
// conversion.
Double v = ConvMain.getDoubleCellValue(row,"最近释放距离",collnames);
if(v != null ){
	MinRage = v;
return;
}else{
throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u6700\u8fd1\u91ca\u653e\u8ddd\u79bb???");
}
}
}else
throw new IndexOutOfBoundsException(row.size() + "column index out of range");
}else
throw new RuntimeException("unknown prefix:" + prefix);
}
public void MaxRageInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
if(prefix.equals("")){
if(index == 0){
{
Double v = ConvMain.getDoubleCellValue(row,"最远释放距离",collnames);
if(v != null ){
	MaxRage = v;
return;
}else{
throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u6700\u8fdc\u91ca\u653e\u8ddd\u79bb???");
}
}
}else
throw new IndexOutOfBoundsException(row.size() + "column index out of range");
}else
throw new RuntimeException("unknown prefix:" + prefix);
}
/**
 * Angles are split on ';' and parsed as doubles, so "30;60" gives [30.0, 60.0].
 */
public void CastAngleInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
if(prefix.equals("")){
{
String v = ConvMain.getCellValue(row,"有效释放角度",collnames);
if(v != null ){
if(CastAngle == null)CastAngle = new ArrayList<Double>();
for (String s : v.split(";")) {
	if (s != null && s.length() > 0)
		CastAngle.add(Double.valueOf(s));
}
}}
}else
throw new RuntimeException("unknown prefix:" + prefix);
}
 /**
  * This mirrors the List-based constructor for POI rows and uses the same order and the same
  * exceptions.
  */
 public SkillModel(Row row,ArrayList<String> collnames,String prefix,int index){
 IdInitVal2(row,collnames,prefix,index);
 SubSkillsInitVal2(row,collnames,prefix,index);
 CoolTimeInitVal2(row,collnames,prefix,index);
 MinRageInitVal2(row,collnames,prefix,index);
 MaxRageInitVal2(row,collnames,prefix,index);
 CastAngleInitVal2(row,collnames,prefix,index);
}
 /**
  * The sheet loop catches NeedId and skips the row. Any other exception is logged with its row
  * index and rethrown.
  */
 public void IdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
 if(prefix.equals("")){
 if(index == 0){
 {
 Integer v = ConvMain.getIntegerCellValue(row,"技能ID",collnames);
 if(v != null ){
 	id=v;
return;
}else{
 throw new NeedId();
}
}
 }else
 throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
 }else
 throw new RuntimeException("unknown prefix:" + prefix);
}
 /**
  * Same parsing as SubSkillsInitVal, with empty entries between separators ignored.
  */
 public void SubSkillsInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
 if(prefix.equals("")){
 {
 String v = ConvMain.getCellValue(row,"子技能列表",collnames);
 if(v != null ){
 if(SubSkills == null)SubSkills = new ArrayList<Integer>();
 String[] strs = v.split(";");
 for (String s : strs) {
if(s==null || s.length()<=0){
  continue;
}

SubSkills.add(Integer.valueOf(s));
}}}
 }else
 throw new RuntimeException("unknown prefix:" + prefix);
}
 /**
  * A missing cooldown cell throws IndexOutOfBoundsException, which the sheet loop logs with the
  * row index before rethrowing.
  */
 public void CoolTimeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
 if(prefix.equals("")){
 if(index == 0){
 {
 Double v = ConvMain.getDoubleCellValue(row,"技能冷却时间",collnames);
 if(v != null ){
 	CoolTime=v;
return;
}else{
 throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u6280\u80fd\u51b7\u5374\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
}
}
 }else
 throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
 }else
 throw new RuntimeException("unknown prefix:" + prefix);
}
 public void MinRageInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
 if(prefix.equals("")){
 if(index == 0){
 {
 Double v = ConvMain.getDoubleCellValue(row,"最近释放距离",collnames);
 if(v != null ){
 	MinRage=v;
return;
}else{
 throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u6700\u8fd1\u91ca\u653e\u8ddd\u79bb\u4e3a\u951f\u65a4\u62f7");
}
}
 }else
 throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
 }else
 throw new RuntimeException("unknown prefix:" + prefix);
}
 public void MaxRageInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
 if(prefix.equals("")){
 if(index == 0){
 {
 Double v = ConvMain.getDoubleCellValue(row,"最远释放距离",collnames);
 if(v != null ){
 	MaxRage=v;
return;
}else{
 throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u6700\u8fdc\u91ca\u653e\u8ddd\u79bb\u4e3a\u951f\u65a4\u62f7");
}
}
 }else
 throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
 }else
 throw new RuntimeException("unknown prefix:" + prefix);
}
 /**
  * The list is created only when the cell exists, so rows without angles keep CastAngle null.
  */
 public void CastAngleInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
 if(prefix.equals("")){
 {
 String v = ConvMain.getCellValue(row,"有效释放角度",collnames);
 if(v != null ){
 if(CastAngle == null)CastAngle = new ArrayList<Double>();
 String[] strs = v.split(";");
 for (String s : strs) {
if(s==null || s.length()<=0){
  continue;
}

CastAngle.add(Double.valueOf(s));
}}}
 }else
 throw new RuntimeException("unknown prefix:" + prefix);
}
public SkillModel(){
};
/**
 * The lists are assigned by reference, so the copy and arg share the same SubSkills and CastAngle
 * objects.
 */
public SkillModel(SkillModel arg){
id = arg.id ;
SubSkills = arg.SubSkills ;
CoolTime = arg.CoolTime ;
MinRage = arg.MinRage ;
MaxRage = arg.MaxRage ;
CastAngle = arg.CastAngle ;
}
public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
}
@XStreamAsAttribute
public int id = 0;////技能ID
public int getId(){ return id; }
public void setId(int v){ id = v; }
@XStreamAsAttribute
public ArrayList<Integer> SubSkills;////子技能列表
public ArrayList<Integer> getSubSkills(){ return SubSkills; }
public void setSubSkills(ArrayList<Integer> v){ SubSkills = v; }
@XStreamAsAttribute
public double CoolTime = 0.0;////技能冷却时间
public double getCoolTime(){ return CoolTime; }
public void setCoolTime(double v){ CoolTime = v; }
@XStreamAsAttribute
public double MinRage = 0.0;////最近释放距离
public double getMinRage(){ return MinRage; }
public void setMinRage(double v){ MinRage = v; }
@XStreamAsAttribute
public double MaxRage = 0.0;////最远释放距离
@XStreamAsAttribute
public ArrayList<Double> CastAngle;////有效释放角度
public double getMaxRage(){ return MaxRage; }
public void setMaxRage(double v){ MaxRage = v; }
public ArrayList<Double> getCastAngle(){ return CastAngle; }
public void setCastAngle(ArrayList<Double> v){ CastAngle = v; }
/**
 * It converts first, so a conversion failure throws before the output file is created.
 */
public static Map<Integer, ? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException{
Map<Integer, SkillModel> ret = doconv(xlsdir,csvdir);
	xstream.autodetectAnnotations(false);
	// The output name is the class's canonical name plus ".xml" in outdir. Any existing file with
	// that name is overwritten.
	FileOutputStream ops = new FileOutputStream(outdir + "/" + SkillModel.class.getCanonicalName() + ".xml");
	OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
	try{
	// The declaration is written by hand before XStream serializes the map, matching the UTF-8
	// writer.
	writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
	writer.flush();
	xstream.toXML(ret, writer);
	}finally{
	writer.close();
	}
 // The returned map is the same one written to XML, so callers can index skills by id without
 // rereading the file.
 return ret;
}
}
