/*
 * Builds a map from drawing id to ProduceDrawingModel out of the sheet named after the colon in
 * "道具.xlsx:图纸", or out of a CSV export of it, and writes that map as XML. toXML calls doconv,
 * which picks the CSV path (doconvCsv) or the workbook path depending on ConvMain.csvmode. Each
 * data row goes to one of two parallel constructors, for CSV string rows or POI rows. Each
 * constructor runs one InitVal method per column in a fixed order, starting with ID. Results land
 * in a TreeMap, so the XML lists entries in ascending id order.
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
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProduceDrawingModel implements ConvMain.Checkable,java.lang.Comparable<ProduceDrawingModel>{
	
	/**
	 * Orders drawings by ascending id, the same order the TreeMap in doconv uses for its keys.
	 */
	public int compareTo(ProduceDrawingModel o){
		return this.id-o.id;
	}
	private static final Logger logger = LoggerFactory.getLogger(ProduceDrawingModel.class);
	/**
	 * Returns false on an empty header or a duplicate id, and true otherwise, including when no
	 * CSV file exists and result is left untouched.
	 */
	private static boolean doconvCsv(String filename,Map<Integer, ProduceDrawingModel> result ){
		// A workbook name is mapped to its CSV export, e.g. "dir/道具.xlsx" becomes "dir/道具.csv";
		// any other name is used as given.
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")){
			int index=filename.lastIndexOf(".");
			filename=filename.substring(0,index) + ".csv";
		}
		File xfile=new File(filename);
		if(!xfile.exists()){
			logger.info("csv file "+filename+" is not exists");
			return true;
		}
		ArrayList<String> collnames=new ArrayList<String>();
		CSVTable csvTbl=CSVTable.getTable(filename);
		for(List<String> r : csvTbl.listRow()){
			// The first row is taken as the header, and every later row is a record. Unlike the
			// sheet path, no rows are skipped after the header, and a blank row does not stop
			// reading.
			if(collnames.isEmpty()){
				for(String c :r){
					collnames.add(c);
				}

				if(collnames.isEmpty()){
					logger.error("sheet is empty in csv file");
					return false;
				}
			}
			else{
				ProduceDrawingModel obj=null;
				try{
					obj=new ProduceDrawingModel(r,collnames,"",0);
				}
				catch(NeedId e){
					continue;
				}
				// put returns the previous value for a key, so a non-null result means a second
				// row reused an id. That aborts the whole conversion.
				if(result.put(obj.id, obj)!=null){
					logger.error("The ProduceDrawingModel class has repeat key="+obj.id+" in csv file");
					return false;
				}
			}
		}
		
		return true;
	}

	/**
	 * Returns a TreeMap keyed by id. Every failure, including the RuntimeExceptions raised inside
	 * the try, leaves as a RuntimeException wrapping the cause.
	 */
	private static Map<Integer, ProduceDrawingModel> doconv(final String xlsdir,final String csvdir){
		Map<Integer, ProduceDrawingModel> result=new TreeMap<Integer, ProduceDrawingModel>();
		try
		{
			if(ConvMain.csvmode){
				String filename=csvdir+"/道具.xlsx";
				if(!doconvCsv(filename,result)){
					throw new RuntimeException("covert 道具.xlsx:图纸 csv to ProduceDrawingModel error");
				}
			}
			else{
				{
					// The constant must be "file:sheet"; strs[0] is the workbook file under xlsdir
					// and strs[1] the sheet inside it.
					String[] strs="道具.xlsx:图纸".split(":");
					if(strs.length!=2){
						throw new RuntimeException("道具.xlsx:图纸 name error, must be xlsfilename:sheetName");
					}
					String filename=xlsdir+"/"+strs[0];
					String sheetName=strs[1];
					File xfile=new File(filename);
					// An unreadable workbook is only logged, so the caller gets an empty map
					// rather than an exception.
					if ( !xfile.canRead() ){
						logger.error("unable to read file="+xfile.getAbsolutePath());
					}
					else{
						XSSFWorkbook wb = new XSSFWorkbook(filename);
						try{
						XSSFSheet sheet=wb.getSheet(sheetName);
						if ( sheet == null ){
							 throw new RuntimeException("sheet not exsits : 道具.xlsx:图纸");
						}
						ArrayList<String> collnames=new ArrayList<String>();
						// i counts every row index visited, including null rows. The header is
						// therefore the first non-null row, and data can only start once i exceeds
						// 5.
						int i=0;
						for(int idx=0;idx<sheet.getLastRowNum()+1;idx++)
						{
							
							Row r =sheet.getRow(idx);
							i++;
							if ( r == null){
								continue;
							}
							// Header cells become column names in column order, with null cells
							// kept as "" so later lookups line up by position.
							if ( collnames.isEmpty() ){
								for(int j=0;j<r.getLastCellNum();j++){
									Cell c= r.getCell(j);
									if(c==null)
										collnames.add("");
									else
										collnames.add(c.getStringCellValue().trim());
								}
								if(collnames.isEmpty()){
									throw new RuntimeException("sheet is empty");
								}
							}
							else{
								// Example: with the header at row 0 (i=1), rows 1–4 (i=2..5) are
								// passed over and the first record is read from row 5.
								if(i<=5){
									continue;
								}
								// The first data row with no cell in column 0 ends the conversion
								// early; later rows are never read.
								if ( r.getCell(0)==null ){
									return result;//读到空行停
								}
								ProduceDrawingModel obj=null;
								try{
									obj=new ProduceDrawingModel(r,collnames,"",0);
								}
								catch(NeedId e){
									continue;
								}
								catch(Exception e){
									logger.error( "line : {}",idx);
									// The exception is rethrown to the outer catch, which logs it
									// and fails the conversion.
									throw e;
								}
								
								// Because of the short-circuit, a row whose id is 0 is neither
								// checked for duplicates nor stored.
								if ( obj.id != 0 && result.put(obj.id, obj)!=null){
									throw new RuntimeException("The class ProduceDrawingModel has repeat key="+obj.id);
								}
							}
						}
						}
						finally{
							// revert closes the workbook package without saving, and it runs on
							// the early return as well.
							wb.getPackage().revert();
						}
					}
				}
				
			}
		}
		catch(Exception ex){
			logger.error("covert 道具.xlsx:图纸 to ProduceDrawingModel error",ex);
			throw new RuntimeException("covert 道具.xlsx:图纸 to ProduceDrawingModel error",ex);
		}
		return result;
	}
	
	/**
	 * Thrown when a row has no ID value; both readers catch it to skip that row.
	 */
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
	}
	
	/**
	 * Builds a record from a CSV row. ID is read first, so a row missing it raises NeedId before
	 * any other field is parsed. prefix must be "" and, for all but the two list columns, index
	 * must be 0.
	 */
	public ProduceDrawingModel (List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		IdInitVal(row,collnames,prefix,index);
		DrawingNameInitVal(row,collnames,prefix,index);
		ReceiveWayInitVal(row,collnames,prefix,index);
		StudyRoleLevelInitVal(row,collnames,prefix,index);
		StudyNeedPointInitVal(row,collnames,prefix,index);
		ItemIDInitVal(row,collnames,prefix,index);
		StuffIDsInitVal(row,collnames,prefix,index);
		StuffCountsInitVal(row,collnames,prefix,index);
	}
	
	/**
	 * Looks up the "ID" column by its header position and converts it to an Integer through
	 * ConvMain.
	 */
	public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "ID",collnames);
				if(v!=null){
					id = v.intValue();
				}else{
					throw new NeedId();
				}
			}
			else {
				throw new IndexOutOfBoundsException( row.size() + "column index out of range" );
			}
		}
		else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * The name is stored as returned by ConvMain, so it may be null; no check is made.
	 */
	public void DrawingNameInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{		if(prefix.equals("")){
			if(index==0){
				String v = ConvMain.getCellValue(row, "名称",collnames);
				DrawingName = v;
			}
			else {
				throw new IndexOutOfBoundsException( row.size() + "column index out of range" );
			}
		}
		else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * A missing value raises IndexOutOfBoundsException, not NeedId. In the CSV path this escapes
	 * doconvCsv and fails the whole conversion through doconv.
	 */
	public void ReceiveWayInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "获得途径",collnames);
				if(v!=null){
					ReceiveWay = v.intValue();
				}else{throw new IndexOutOfBoundsException( row.size() + "?\u951f\u65a4\u62f7?\u83b7\u5f97\u9014\u5f84???" );
				}
			}
			else {
				throw new IndexOutOfBoundsException( row.size() + "column index out of range" );
			}
		}
		else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Same pattern as the integer fields, but the level is kept as a double.
	 */
	public void StudyRoleLevelInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{		if(prefix.equals("")){
			if(index==0){
				Double v = ConvMain.getDoubleCellValue(row, "学习所需人物等级",collnames);
				if(v!=null){
					StudyRoleLevel = v.doubleValue();
				}else{throw new IndexOutOfBoundsException( row.size() + "?\u951f\u65a4\u62f7?\u5b66\u4e60\u6240\u9700\u4eba\u7269\u7b49\u7ea7???" );
				}
			}
			else {
				throw new IndexOutOfBoundsException( row.size() + "column index out of range" );
			}
		}
		else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Required integer column; a missing value aborts the row with IndexOutOfBoundsException.
	 */
	public void StudyNeedPointInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "学习所需点数",collnames);
				if(v!=null){
					StudyNeedPoint = v.intValue();
				}else{throw new IndexOutOfBoundsException( row.size() + "?\u951f\u65a4\u62f7?\u5b66\u4e60\u6240\u9700\u70b9\u6570???" );
				}
			}
			else {
				throw new IndexOutOfBoundsException( row.size() + "column index out of range" );
			}
		}
		else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * The produced item's id, also required.
	 */
	public void ItemIDInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "制作品ID",collnames);
				if(v!=null){
					ItemID = v.intValue();
				}else{throw new IndexOutOfBoundsException( row.size() + "?\u951f\u65a4\u62f7?\u5236\u4f5c\u54c1ID???" );
				}
			}
			else {
				throw new IndexOutOfBoundsException( row.size() + "column index out of range" );
			}
		}
		else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * In CSV form this cell is split on ';' as in the sheet form. The list is created lazily
	 * and stays null when the cell is empty.
	 */
	public void StuffIDsInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{		if(prefix.equals("")){
				// Both list readers ignore index, unlike the scalar fields.
				String v = ConvMain.getCellValue(row, "材料道具ID",collnames);
				if(v!=null){
					if(StuffIDs==null){
						StuffIDs=new ArrayList<Integer>();
					}
					// Empty pieces are dropped, e.g. "3;;5;" yields [3, 5]. A piece
					// Integer.valueOf cannot parse, such as " 3" with a space, throws
					// NumberFormatException.
					String[] strs=v.split(";");
					for(String s : strs)
					{
						if(s!=null&&s.length()>0)
						    StuffIDs.add(Integer.valueOf(s));
					}
				}
		}
		else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Filled independently of StuffIDs, so the i-th count matches the i-th id only if the sheet
	 * lists them in the same order.
	 */
	public void StuffCountsInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{		if(prefix.equals("")){
				String v = ConvMain.getCellValue(row, "材料道具数量",collnames);
				if(v!=null){
					if(StuffCounts==null){
						StuffCounts=new ArrayList<Integer>();
					}
					// Elements are appended to any existing list, so running this twice on one
					// object doubles the entries.
					String[] strs=v.split(";");
					for(String s : strs)
					{
						if(s!=null&&s.length()>0)
						    StuffCounts.add(Integer.valueOf(s));
					}
				}
		}
		else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Sheet-row counterpart of the CSV constructor, with the same field order and the same rules.
	 * Error messages carry the sheet row number instead of the row size.
	 */
	public ProduceDrawingModel(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		IdInitVal2(row,collnames,prefix,index);
		DrawingNameInitVal2(row,collnames,prefix,index);
		ReceiveWayInitVal2(row,collnames,prefix,index);
		StudyRoleLevelInitVal2(row,collnames,prefix,index);
		StudyNeedPointInitVal2(row,collnames,prefix,index);
		ItemIDInitVal2(row,collnames,prefix,index);
		StuffIDsInitVal2(row,collnames,prefix,index);
		StuffCountsInitVal2(row,collnames,prefix,index);
	}
	
	/**
	 * NeedId here is caught by doconv's sheet loop, which skips the row.
	 */
	public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "ID",collnames);
				if(v!=null){
					id = v.intValue();
				}else{
					throw new NeedId();
				}
			}
			else {
				throw new IndexOutOfBoundsException( row.getRowNum() + "锟斤拷index锟斤拷锟斤拷" );
			}
		}
		else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void DrawingNameInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{		if(prefix.equals("")){
			if(index==0){
				String v = ConvMain.getCellValue(row, "名称",collnames);
				DrawingName = v;
			}
			else {
				throw new IndexOutOfBoundsException( row.getRowNum() + "锟斤拷index锟斤拷锟斤拷" );
			}
		}
		else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * As in the CSV variant, a missing value is fatal for the conversion because doconv rethrows
	 * everything except NeedId.
	 */
	public void ReceiveWayInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "获得途径",collnames);
				if(v!=null){
					ReceiveWay = v.intValue();
				}else{throw new IndexOutOfBoundsException( row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u83b7\u5f97\u9014\u5f84\u4e3a\u951f\u65a4\u62f7" );
				}
			}
			else {
				throw new IndexOutOfBoundsException( row.getRowNum() + "锟斤拷index锟斤拷锟斤拷" );
			}
		}
		else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Reads the level as a double through ConvMain.getDoubleCellValue.
	 */
	public void StudyRoleLevelInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{		if(prefix.equals("")){
			if(index==0){
				Double v = ConvMain.getDoubleCellValue(row, "学习所需人物等级",collnames);
				if(v!=null){
					StudyRoleLevel = v.doubleValue();
				}else{throw new IndexOutOfBoundsException( row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u5b66\u4e60\u6240\u9700\u4eba\u7269\u7b49\u7ea7\u4e3a\u951f\u65a4\u62f7" );
				}
			}
			else {
				throw new IndexOutOfBoundsException( row.getRowNum() + "锟斤拷index锟斤拷锟斤拷" );
			}
		}
		else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void StudyNeedPointInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "学习所需点数",collnames);
				if(v!=null){
					StudyNeedPoint = v.intValue();
				}else{throw new IndexOutOfBoundsException( row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u5b66\u4e60\u6240\u9700\u70b9\u6570\u4e3a\u951f\u65a4\u62f7" );
				}
			}
			else {
				throw new IndexOutOfBoundsException( row.getRowNum() + "锟斤拷index锟斤拷锟斤拷" );
			}
		}
		else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void ItemIDInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "制作品ID",collnames);
				if(v!=null){
					ItemID = v.intValue();
				}else{throw new IndexOutOfBoundsException( row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u5236\u4f5c\u54c1ID\u4e3a\u951f\u65a4\u62f7" );
				}
			}
			else {
				throw new IndexOutOfBoundsException( row.getRowNum() + "锟斤拷index锟斤拷锟斤拷" );
			}
		}
		else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void StuffIDsInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{		if(prefix.equals("")){
				// semicolon-separated list of ids
				String v = ConvMain.getCellValue(row, "材料道具ID",collnames);		
				// Null means no value, and the list then stays null. A non-null value always
				// creates the list, even if every piece is empty.
				if(v!=null){
					if(StuffIDs==null){
						StuffIDs=new ArrayList<Integer>();
					}
					String[] strs=v.split(";");
					for(String s : strs)
					{
						if(s!=null&&s.length()>0)
						    StuffIDs.add(Integer.valueOf(s));
					}
				}
		}
		else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void StuffCountsInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{		if(prefix.equals("")){
				// semicolon-separated list of counts
				String v = ConvMain.getCellValue(row, "材料道具数量",collnames);		
				// Same splitting rule as the ids: ';' separators, empty pieces skipped.
				if(v!=null){
					if(StuffCounts==null){
						StuffCounts=new ArrayList<Integer>();
					}
					String[] strs=v.split(";");
					for(String s : strs)
					{
						if(s!=null&&s.length()>0)
						    StuffCounts.add(Integer.valueOf(s));
					}
				}
		}
		else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public ProduceDrawingModel(){}

	
	/**
	 * Scalars are copied, but both lists are assigned by reference, so changing a list through
	 * either object shows in the other.
	 */
	public ProduceDrawingModel(ProduceDrawingModel m){
		this.id = m.id;
		this.DrawingName = m.DrawingName;
		this.ReceiveWay = m.ReceiveWay;
		this.StudyRoleLevel = m.StudyRoleLevel;
		this.StudyNeedPoint = m.StudyNeedPoint;
		this.ItemID = m.ItemID;
		this.StuffIDs = m.StuffIDs;
		this.StuffCounts = m.StuffCounts;
	}
	/**
	 * Accepts the other converted tables and performs no checks on this one.
	 */
	public void checkValid(Map<String,Map<Integer, ? extends Object>> objs){}

	
	@XStreamAsAttribute
	public int id = 0;
	public int getId(){
		return id;
	}
	public void setId(int v){
		this.id=v;
	}
	@XStreamAsAttribute
	public String DrawingName = "";
	public String getDrawingName(){
		return DrawingName;
	}
	public void setDrawingName(String v){
		this.DrawingName=v;
	}
	@XStreamAsAttribute
	public int ReceiveWay = 0;
	public int getReceiveWay(){
		return ReceiveWay;
	}
	public void setReceiveWay(int v){
		this.ReceiveWay=v;
	}
	@XStreamAsAttribute
	public double StudyRoleLevel = 0;
	public double getStudyRoleLevel(){
		return StudyRoleLevel;
	}
	public void setStudyRoleLevel(double v){
		this.StudyRoleLevel=v;
	}
	@XStreamAsAttribute
	public int StudyNeedPoint = 0;
	public int getStudyNeedPoint(){
		return StudyNeedPoint;
	}
	public void setStudyNeedPoint(int v){
		this.StudyNeedPoint=v;
	}
	@XStreamAsAttribute
	public int ItemID = 0;
	public int getItemID(){
		return ItemID;
	}
	public void setItemID(int v){
		this.ItemID=v;
	}
	/**
	 * Null when the source cell had no value.
	 */
	@XStreamAsAttribute
	public ArrayList<Integer> StuffIDs;
	public ArrayList<Integer> getStuffIDs(){
		return StuffIDs;
	}
	public void setStuffIDs(ArrayList<Integer> v){
		this.StuffIDs=v;
	}
	@XStreamAsAttribute
	public ArrayList<Integer> StuffCounts;
	public ArrayList<Integer> getStuffCounts(){
		return StuffCounts;
	}
	public void setStuffCounts(ArrayList<Integer> v){
		this.StuffCounts=v;
	}


	/**
	 * Runs the whole conversion, writes the map to outdir/<canonical class name>.xml, and returns
	 * it for use by callers.
	 */
	public static Map<Integer, ? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream)throws IOException 
		{
		Map<Integer, ProduceDrawingModel> ret=doconv(xlsdir,csvdir);
		xstream.autodetectAnnotations(false);
		// Any existing file at this path is overwritten.
		FileOutputStream ops = new FileOutputStream(outdir +"/"+ProduceDrawingModel.class.getCanonicalName()+".xml");
		OutputStreamWriter writer=new OutputStreamWriter(ops,"UTF-8");
		try{
			// The UTF-8 declaration is written and flushed before XStream writes, so it appears
			// first in the file and matches the writer's encoding.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret,writer );
		}
		finally{
			writer.close();
		}
		// The map is returned even when it is empty.
		return ret;
	}
}
