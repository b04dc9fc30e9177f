/*
 * Converts the character sheet of a workbook, or a CSV export of it, into CharacterModel objects
 * keyed by id, and writes them to one UTF-8 XML file through XStream. toXML calls doconv, which
 * takes the CSV path in doconvCsv when ConvMain.csvmode is set and otherwise reads the named sheet
 * with Apache POI. Both paths treat the first row they meet as column names and build one object
 * per later row. The two row constructors run the same seven field initializers in a fixed order,
 * finding each column by its header text. Results sit in a TreeMap, so both the returned map and
 * the XML are ordered by ascending id.
 */
package Game.ServerCore.logic.data.character;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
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

public class CharacterModel implements ConvMain.Checkable,Comparable<CharacterModel>{
 /**
  * Orders by ascending id: ids 3 and 7 give 3 - 7 = -4, so 3 sorts first.
  */
 public int compareTo(CharacterModel another) {
 return (id - another.id);
 };
 private static final Logger logger = LoggerFactory.getLogger(CharacterModel.class);
 /**
  * Fills result from the CSV file and reports success as a boolean instead of throwing; false
  * means an empty header row or a repeated id, and doconv turns false into an exception.
  */
 static private boolean doconvCsv(String filename,Map<Integer, CharacterModel> result)
 {
	 // Workbook names are mapped to a sibling CSV by replacing the text after the last dot:
	 // "dir/角色.xlsx" becomes "dir/角色" and then "dir/角色.csv".
	 if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm"))
	 {
		 int index = filename.lastIndexOf(".");
		 filename = filename.substring(0,index);
		 filename += ".csv";
	 }
	 File xfile = new File(filename);
	 // A missing CSV is logged at info level and counts as success, so the conversion goes on with
	 // whatever result already holds, here an empty map.
	 if(xfile.exists()==false)
	 {
		 logger.info("csv file "+filename +" is not exists");
		 return true;
	 }
	 
	 // Column names come from the first row, and every later row is parsed as data against them by
	 // position.
	 ArrayList<String>  collnames = new ArrayList<String>();
	 CSVTable csvTbl = CSVTable.getTable(filename);
	 for (Iterator<List<String>> iterator = csvTbl.listRow().iterator(); iterator.hasNext();) {
		List<String> row = iterator.next();
		if(collnames.isEmpty())
		 {			 
			 for (Iterator<String> cellsiterator = row.iterator(); cellsiterator.hasNext();) 
			 {
				 String value = cellsiterator.next();
				 collnames.add(value);
			 }
			 if(collnames.isEmpty())
			 {
				 logger.error("sheet is empty in csv file");
				 return false;
			 }
			 continue;
		 }
		 CharacterModel obj = null;
		 try {
			 // Prefix "" and index 0 are the only values the initializers accept. A row with no id
			 // value throws NeedId and is dropped, while any other exception, such as a bad number
			 // in a list cell, leaves this method and reaches doconv's catch.
			 obj = new CharacterModel(row,collnames,"",0);
		} catch (NeedId e) {
			continue;
		}

		 // A repeated id stops the CSV import and returns false, which fails the conversion.
		 if(result.put(obj.id, obj) != null)
		 {
			 logger.error("The "+CharacterModel.class.getSimpleName()+" class has repeat key="+obj.id+" in csv file");
			 return false;
		 }
	}
	 return true;
 }
 /**
  * Builds the id-keyed map from either source; an unreadable workbook gives an empty map, and any
  * other failure is rethrown wrapped in a RuntimeException.
  */
 static private Map<Integer, CharacterModel> doconv(String xlsdir,String csvdir)
 {
	Map<Integer, CharacterModel> result = new TreeMap<Integer, CharacterModel>();
	// Every exception below, including duplicate keys and rethrown row errors, is logged by the
	// outer catch and rethrown, so callers never get partial data.
	try {
	// ConvMain.csvmode picks the source: true reads 角色.csv from csvdir, false reads the sheet from
	// the workbook in xlsdir.
	if(ConvMain.csvmode)
	{
		String filename = csvdir+"/"+"角色.xlsx"; 
		if(!doconvCsv(filename, result)) throw new RuntimeException("covert 角色.xlsx:角色Character to "+CharacterModel.class.getSimpleName()+" error in csv file");
	}
	else{
		 // The fixed "file:sheet" spec splits into exactly two parts, the workbook file name and
		 // the sheet name; the length check guards that format.
		 String[] strs = ("角色.xlsx:角色Character").split(":");
		 if(strs.length != 2) throw new RuntimeException("角色.xlsx:角色Character name error, must be xlsfilename:sheetName");
		 String  filename = xlsdir+"/"+strs[0];
		 String  sheetName = strs[1];
		 
		 File xfile = new File(filename);
		 // An unreadable workbook is logged and gives an empty map instead of an exception, unlike
		 // a missing sheet, which throws.
		 if(xfile.canRead()==false)
		 {
			 logger.error("unable to read file="+ xfile.getAbsolutePath());
			 return result;
		 }
		 // The finally block reverts the workbook package, which closes the file without writing
		 // anything back, whether the loop ends normally, returns early or throws.
		 XSSFWorkbook  wb = new XSSFWorkbook(filename);
		 try {
		 XSSFSheet sheet = wb.getSheet(sheetName);
	    if(sheet == null )  throw new RuntimeException("sheet not exsits : 角色.xlsx:角色Character");

	  
	  ArrayList<String>  collnames = new ArrayList<String>();
	  // i counts every row index visited, null rows included, so the skip test below works on
	  // sheet position rather than on how many rows are present.
	  int i = 0; 
	  // getLastRowNum is zero-based, so the +1 makes the loop reach the last row.
	  for(int idx = 0 ;idx < sheet.getLastRowNum()+1 ;idx++) 
	  { 
		Row row = sheet.getRow(idx);
		i++;
		if(row==null) continue;
		
		  
		 if(collnames.isEmpty())
		 {
			 // getLastCellNum is one past the last cell index, and null cells are stored as "" so
			 // each header keeps the position of its column.
			 for(int j=0;j<row.getLastCellNum();j++)
			 {
				 Cell cell = row.getCell(j);
				 if(cell == null) collnames.add("");	 
				 else
				 {
						// getStringCellValue throws on a numeric header cell, which ends the
						// import through the outer catch.
						collnames.add(cell.getStringCellValue().trim());
				 }
			 }
			 if(collnames.isEmpty()) throw new RuntimeException("sheet is empty");
			 continue;
		 }
		 
		 // data starts after the first five rows
		 if( i <= (2+3) ) continue;
		 
		 // The first data row with an empty first cell ends the read; rows below it are ignored,
		 // and the map built so far is returned after the finally block runs.
		 if(row.getCell(0) == null) return result; 

		 CharacterModel obj = null;
		 try {
			 // Errors other than NeedId are logged with the zero-based sheet row index before
			 // being rethrown, which aborts the whole conversion.
			 obj = new CharacterModel(row,collnames,"",0);
		} catch (NeedId e) {
			continue;
		}
		 catch(Exception ex )
		 {
			logger.error("line : {}",idx); 
			throw ex;
		 }
		  
		 // Rows whose id is 0 are parsed but not stored, so only a repeated nonzero id counts as a
		 // duplicate.
		 if(obj.id!=0&&result.put(obj.id, obj) != null)
		 {
			 throw new RuntimeException("The class "+CharacterModel.class.getSimpleName()+" has repeat key="+obj.id);
		 }
	  }
		 } finally {
			 wb.getPackage().revert();
		 }
	}
	}catch(Exception ex)
	{
		// Wrapping keeps the original exception as the cause, so the row-level error stays in the
		// stack trace.
		logger.error("covert "+"角色.xlsx:角色Character"+" to "+CharacterModel.class.getSimpleName()+" error",ex);
		throw new RuntimeException(ex);
	}
	 return result;
 }
/**
 * Thrown by the id initializers when the id column has no value; both import loops catch it to
 * skip that row.
 */
static class NeedId extends RuntimeException
{
	private static final long serialVersionUID = 1L;
};
//自定义初始化函数
 public CharacterModel(List<String> row,ArrayList<String> collnames,String prefix,int index)
 {
  // The id runs first, so a row without an id throws NeedId before any other column is read. After
  // that each field is read in turn, and the first failure stops construction.
  IdInitVal(row,collnames,prefix,index);
  BaseSkillInitVal(row,collnames,prefix,index);
  NearDeathTimeInitVal(row,collnames,prefix,index);
  MapMoveSpeedInitVal(row,collnames,prefix,index);
  ModelsInitVal(row,collnames,prefix,index);
  HeadStylesInitVal(row,collnames,prefix,index);
  AttributeInitVal(row,collnames,prefix,index);
 }
  /**
   * Only prefix "" with index 0 sets the id; any other index or prefix throws, and a null id value
   * throws NeedId.
   */
  public void IdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
 {
	  if(prefix.equals(""))
	  {
		  if(index==0) 
		  {
		     // A null result from getIntegerCellValue is taken to mean the row has no id.
		     Integer value = ConvMain.getIntegerCellValue(row,"角色类型",collnames);
		     if(value!=null) 
		    	 {
		    	 	this.id = value;
		    	 	return;
		    	 }
		     else throw new NeedId();
		  }
		  else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	  }
	  else throw new RuntimeException("unknown prefix:"+prefix);  
 }
  /**
   * Unlike the id, a missing skill value is not skipped: the IndexOutOfBoundsException leaves the
   * constructor, and in the sheet path doconv rethrows it and ends the import.
   */
  public void BaseSkillInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
 {
	  if(prefix.equals(""))
	  {
		  if(index==0) 
		  {
		     Integer value = ConvMain.getIntegerCellValue(row,"徒手技能ID",collnames);
		     if(value!=null) 
		    	 {
		    	 	this.BaseSkill = value;
		    	 	return;
		    	 }
		     else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5f92\u624b\u6280\u80fdID???");
		  }
		  else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	  }
	  else throw new RuntimeException("unknown prefix:"+prefix);  
 }
  public void NearDeathTimeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
 {
	  if(prefix.equals(""))
	  {
		  if(index==0) 
		  {
		     // Required like the skill id: a null value throws rather than keeping the default 0.
		     Integer value = ConvMain.getIntegerCellValue(row,"频死时间",collnames);
		     if(value!=null) 
		    	 {
		    	 	this.NearDeathTime = value;
		    	 	return;
		    	 }
		     else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u9891\u6b7b\u65f6\u95f4???");
		  }
		  else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	  }
	  else throw new RuntimeException("unknown prefix:"+prefix);  
 }
  public void MapMoveSpeedInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
 {
	  if(prefix.equals(""))
	  {
		  if(index==0) 
		  {
		     // Read as a Double, so fractional speeds are kept; a null value throws as for the
		     // integer fields.
		     Double value = ConvMain.getDoubleCellValue(row,"地图速度",collnames);
		     if(value!=null) 
		    	 {
		    	 	this.mapMoveSpeed = value;
		    	 	return;
		    	 }
		     else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5730\u56fe\u901f\u5ea6???");
		  }
		  else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	  }
	  else throw new RuntimeException("unknown prefix:"+prefix);  
 }
  /**
   * Unlike the scalar fields, the index is not checked here, and a missing cell is allowed.
   */
  public void ModelsInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
 {
	  if(prefix.equals(""))
	  {
		     // The cell is a ';' list, read as in the sheet path; models stays null when the
		     // cell has no value.
		     String value = ConvMain.getCellValue(row,"模型配置",collnames);
		     if(value!=null) 
		    	 {
		    	 	// The list is created lazily and then appended to. Empty pieces are skipped,
		    	 	// so "3;;5;" gives [3, 5], while a piece that is not a plain integer makes
		    	 	// Integer.valueOf throw NumberFormatException.
		    	 	if(this.models==null) this.models = new ArrayList<Integer>();
		    	 	for (String s : value.split(";")) {
		    	 		if (s != null && s.length() > 0)
		    	 			this.models.add(Integer.valueOf(s));
		    	 	}
		    	 }
		    return;	 
	  }
	  else throw new RuntimeException("unknown prefix:"+prefix);  
 }
  /**
   * Same parsing as the models list: ';' separated integers, empty pieces skipped, and headStyles
   * stays null when the cell has no value.
   */
  public void HeadStylesInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
 {
	  if(prefix.equals(""))
	  {
		     String value = ConvMain.getCellValue(row,"头部配置",collnames);
		     if(value!=null) 
		    	 {
		    	 	if(this.headStyles==null) this.headStyles = new ArrayList<Integer>();
		    	 	for (String s : value.split(";")) {
		    	 		if (s != null && s.length() > 0)
		    	 			this.headStyles.add(Integer.valueOf(s));
		    	 	}
		    	 }
		    return;	 
	  }
	  else throw new RuntimeException("unknown prefix:"+prefix);  
 }
  /**
   * The value is stored without a null check, so a null from getCellValue replaces the "" default.
   */
  public void AttributeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
 {
	  if(prefix.equals(""))
	  {
		  if(index==0) 
		  {
		     String value = ConvMain.getCellValue(row,"属性",collnames);
		     this.Attribute = value;
		  }
		  else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	  }
	  else throw new RuntimeException("unknown prefix:"+prefix);  
  }
//自定义初始化函数
  public CharacterModel(Row row,ArrayList<String> collnames,String prefix,int index)
  {
   // Mirrors the CSV constructor field for field, but reads POI cells, and its error messages
   // carry the sheet row number.
   IdInitVal2(row,collnames,prefix,index);
   BaseSkillInitVal2(row,collnames,prefix,index);
   NearDeathTimeInitVal2(row,collnames,prefix,index);
   MapMoveSpeedInitVal2(row,collnames,prefix,index);
   ModelsInitVal2(row,collnames,prefix,index);
   HeadStylesInitVal2(row,collnames,prefix,index);
   AttributeInitVal2(row,collnames,prefix,index);
  }
   /**
    * Same rules as IdInitVal: prefix "" with index 0 is required, and a missing id throws NeedId
    * so the row is skipped.
    */
   public void IdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
  {
 	  if(prefix.equals(""))
 	  {
 		  if(index==0) 
 		  {
 		     Integer value = ConvMain.getIntegerCellValue(row,"角色类型",collnames);
 		     if(value!=null) 
 		    	 {
 		    	 	this.id = value;
 		    	 	return;
 		    	 }
 		     else throw new NeedId();
 		  }
 		  else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
 	  }
 	  else throw new RuntimeException("unknown prefix:"+prefix);  
  }
   /**
    * A missing skill value throws, and doconv logs the row index and ends the conversion.
    */
   public void BaseSkillInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
  {
 	  if(prefix.equals(""))
 	  {
 		  if(index==0) 
 		  {
 		     Integer value = ConvMain.getIntegerCellValue(row,"徒手技能ID",collnames);
 		     if(value!=null) 
 		    	 {
 		    	 	this.BaseSkill = value;
 		    	 	return;
 		    	 }
 		     else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5f92\u624b\u6280\u80fdID\u4e3a\u951f\u65a4\u62f7");
 		  }
 		  else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
 	  }
 	  else throw new RuntimeException("unknown prefix:"+prefix);  
  }
   public void NearDeathTimeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
  {
 	  if(prefix.equals(""))
 	  {
 		  if(index==0) 
 		  {
 		     // Required integer; a null value throws instead of leaving the default 0.
 		     Integer value = ConvMain.getIntegerCellValue(row,"频死时间",collnames);
 		     if(value!=null) 
 		    	 {
 		    	 	this.NearDeathTime = value;
 		    	 	return;
 		    	 }
 		     else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u9891\u6b7b\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
 		  }
 		  else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
 	  }
 	  else throw new RuntimeException("unknown prefix:"+prefix);  
  }
   public void MapMoveSpeedInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
  {
 	  if(prefix.equals(""))
 	  {
 		  if(index==0) 
 		  {
 		     // Required double; a null value throws.
 		     Double value = ConvMain.getDoubleCellValue(row,"地图速度",collnames);
 		     if(value!=null) 
 		    	 {
 		    	 	this.mapMoveSpeed = value;
 		    	 	return;
 		    	 }
 		     else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5730\u56fe\u901f\u5ea6\u4e3a\u951f\u65a4\u62f7");
 		  }
 		  else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
 	  }
 	  else throw new RuntimeException("unknown prefix:"+prefix);  
  }
   public void ModelsInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
  {
 	  if(prefix.equals(""))
 	  {
 		     // Splits on ';' and skips empty pieces, as the CSV version does; models stays null if
 		     // the cell gives no value.
 		     String value = ConvMain.getCellValue(row,"模型配置",collnames);;
 		     if(value!=null) 
 		    	 {
 		    	 	if(this.models==null) this.models = new ArrayList<Integer>();
 		    	 	String[] strs  = value.split(";");
 			    	for(String item : strs)
 			    	{
 			    		if(item!=null && item.length()>0)
 			    		{
 			    			this.models.add(Integer.valueOf(item));
 			    		}
 			    	} 
 		    	 }
 		    return;	 
 	  }
 	  else throw new RuntimeException("unknown prefix:"+prefix);  
  }
   public void HeadStylesInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
  {
 	  if(prefix.equals(""))
 	  {
 		     // Same list parsing as ModelsInitVal2, applied to the head styles column.
 		     String value = ConvMain.getCellValue(row,"头部配置",collnames);;
 		     if(value!=null) 
 		    	 {
 		    	 	if(this.headStyles==null) this.headStyles = new ArrayList<Integer>();
 		    	 	String[] strs  = value.split(";");
 			    	for(String item : strs)
 			    	{
 			    		if(item!=null && item.length()>0)
 			    		{
 			    			this.headStyles.add(Integer.valueOf(item));
 			    		}
 			    	} 
 		    	 }
 		    return;	 
 	  }
 	  else throw new RuntimeException("unknown prefix:"+prefix);  
  }
   public void AttributeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
  {
 	  if(prefix.equals(""))
 	  {
 		  if(index==0) 
 		  {
 		     // A null value overwrites the "" default, as in the CSV version.
 		     String value = ConvMain.getCellValue(row,"属性",collnames);
 		     this.Attribute = value;
 		  }
 		  else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
 	  }
 	  else throw new RuntimeException("unknown prefix:"+prefix);  
   }
  //empty Initialize function
  public CharacterModel()
 {
 }
      /**
       * The list fields are assigned by reference, so the copy and the source share the same
       * models and headStyles lists.
       */
      public CharacterModel(CharacterModel another)
 {
   this.id = another.id;  this.BaseSkill = another.BaseSkill;  this.NearDeathTime = another.NearDeathTime;  this.mapMoveSpeed = another.mapMoveSpeed;  this.models = another.models;  this.headStyles = another.headStyles;  this.Attribute = another.Attribute; 
 }
  /**
   * The objs argument is ignored here; the method has an empty body and no effect.
   */
  @Override
  public  void checkValid( Map<String, Map<Integer, ? extends Object>> objs) {  }
//字段配置 id
 @XStreamAsAttribute  public int id=0;
     public int getId() {
        return this.id;
    }
    public void setId(int  value) {
     this.id = value;
    }
//字段配置BaseSkill
 @XStreamAsAttribute  public int BaseSkill=0;
     public int getBaseSkill() {
        return this.BaseSkill;
    }
    public void setBaseSkill(int  value) {
     this.BaseSkill = value;
    }
//字段配置NearDeathTime
 @XStreamAsAttribute  public int NearDeathTime=0;
     public int getNearDeathTime() {
        return this.NearDeathTime;
    }
    public void setNearDeathTime(int  value) {
     this.NearDeathTime = value;
    }
//字段配置mapMoveSpeed
 @XStreamAsAttribute  public double mapMoveSpeed=0;
     public double getMapMoveSpeed() {
        return this.mapMoveSpeed;
    }
    public void setMapMoveSpeed(double  value) {
     this.mapMoveSpeed = value;
    }
//字段配置models
 @XStreamAsAttribute  public ArrayList<Integer> models;
     /**
      * Returns the live list, which is null when the models cell had no value.
      */
     public ArrayList<Integer> getModels() {
        return this.models;
    }
    public void setModels(ArrayList<Integer> value) {
     this.models=value;
    }
//字段配置headStyles
 @XStreamAsAttribute  public ArrayList<Integer> headStyles;
     /**
      * Returns the live list, which is null when the head styles cell had no value.
      */
     public ArrayList<Integer> getHeadStyles() {
        return this.headStyles;
    }
    public void setHeadStyles(ArrayList<Integer> value) {
     this.headStyles=value;
    }
//字段配置Attribute
 @XStreamAsAttribute  public String Attribute="";
     public String getAttribute() {
        return this.Attribute;
    }
    public void setAttribute(String  value) {
     this.Attribute = value;
    }
 /**
  * Runs the conversion before opening the output file, so a failed conversion creates no file. The
  * output is named after the canonical class name in outdir, and the map is returned for later use
  * by the caller.
  */
 static public Map<Integer, ? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream)  throws IOException
 {
 Map<Integer, CharacterModel> ret    = CharacterModel.doconv(xlsdir,csvdir);
 // Turning off auto-detection means annotations such as @XStreamAsAttribute apply only if the
 // caller has already registered them on this XStream instance.
 xstream.autodetectAnnotations(false);
 FileOutputStream fileStream = null;
 fileStream = new FileOutputStream(outdir+"/"+CharacterModel.class.getCanonicalName()+".xml");
 OutputStreamWriter writer = new OutputStreamWriter(fileStream,"UTF-8");
 try 
 {
   // XStream's toXML does not write an XML declaration, so this line writes one to match the UTF-8
   // writer.
   writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
   writer.flush();
   xstream.toXML(ret, writer);  
 }
 finally
 {
   // Closing the writer also closes the underlying file stream.
   writer.close();
 }
 return ret;
 }
 
 
 
 }
