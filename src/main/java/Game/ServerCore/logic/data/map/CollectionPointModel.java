/*
 * Converts the collection-point sheet of 地图.xlsx, or a CSV file named after that workbook, into a
 * TreeMap of CollectionPointModel objects keyed by id, and writes the map as UTF-8 XML through a
 * caller-supplied XStream. toXML calls doconv, which picks the CSV reader or the workbook reader
 * from the static flag ConvMain.csvmode. Both readers take the first row present as column names
 * and hand each later row to a constructor. The two constructors, one for CSV string lists and one
 * for POI rows, call one init method per column in a fixed order, id first. A row with no id
 * throws NeedId and is skipped, while a null value in a required numeric column or a duplicate id
 * aborts the whole conversion with an exception.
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

public class CollectionPointModel implements ConvMain.Checkable,Comparable<CollectionPointModel> {
	
	@Override
	public int compareTo(CollectionPointModel o) {
		// Orders by the difference of ids: id 3 compared with id 7 gives -4, so sorted collections
		// put the smaller id first.
		return this.id - o.id;
	}

	private static final Logger logger = LoggerFactory.getLogger(CollectionPointModel.class);
	/**
	 * Fills result from the CSV named after the workbook. Returns false on an empty header or a
	 * duplicate id; a missing file gives true.
	 */
	private static boolean doconvCsv(final String filename,final Map<Integer,CollectionPointModel> result)
	{
		
		// Keeps the given name unless it ends in .xlsx or .xlsm; csvdir/地图.xlsx, the name doconv
		// passes, becomes csvdir/地图.csv.
		String filename2 = filename;
		
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm"))
		{
			// The last dot is used so that dots earlier in the path survive and only the extension
			// is replaced.
			int index = filename.lastIndexOf(".");
			filename2 = filename.substring(0,index) + ".csv";		
		}
		
		File xfile = new File(filename2);
		if (! xfile.exists())
		{
			// A missing file is only logged at info level. The map is left untouched and true is
			// returned.
			logger.info("csv file " + filename2 + " is not exists");
			return true;
		}

		//column names according to the first line in worksheet
		ArrayList<String> collnames = new ArrayList<String>();
		
		CSVTable csvTbl = CSVTable.getTable(filename2);
		
		// Rows are taken in the order listRow yields them. collnames is empty only before the
		// first row, so that row becomes the header and every later one is data, with no extra
		// header rows passed over as the workbook path does.
		for (List<String> r : csvTbl.listRow()) {
			
			if (collnames.isEmpty())
			{
				//get columns names
				for(String c : r)
				{
					collnames.add(c);
				}		
				// A first row with no cells leaves collnames empty, and the false result makes
				// doconv throw.
				if (collnames.isEmpty())
				{
					logger.error("sheet is empty in csv file");
					return false;
				}
			}
			else
			{
				CollectionPointModel obj = null;
				
				try{
					// The empty prefix and index 0 are the only arguments the init methods accept;
					// any other value throws from the first of them.
					obj = new CollectionPointModel(r,collnames,"",0);
				}catch(NeedId ex)
				{
					// NeedId means the id column gave no integer; such rows are dropped without a
					// log entry. Any other exception from the constructor is not caught here and
					// reaches doconv's catch, aborting the conversion.
					continue;
				}
				
				// put returns the value it displaced, so non-null means the id was seen before.
				// Unlike the workbook path, a row with id 0 is stored here.
				if(result.put(obj.id, obj) != null)
				{
					logger.error("The CollectionPointModel class has repeat key="+obj.id + " in csv file");
					return false;
				}
			}
		}
	    return true;
	}
	
	/**
	 * Reads the rows from CSV when ConvMain.csvmode is set, otherwise from the workbook, into a
	 * map keyed by id. Exceptions are logged and rethrown.
	 */
	private static Map<Integer,CollectionPointModel> doconv(String xlsdir,String csvdir)
	{

		// TreeMap keeps the keys sorted, so the map iterates in ascending id order whatever order
		// the rows came in.
		Map<Integer,CollectionPointModel> result = new TreeMap<Integer,CollectionPointModel>();

		// Declared outside the try so the finally block can release the workbook however the try
		// exits.
		XSSFWorkbook wb = null;
		try
		{
			// csvmode is a static flag owned by ConvMain; it is read once here and decides the
			// source for the whole conversion.
			if (ConvMain.csvmode)
			{
				//build the csv file name
				String filename = csvdir + "/" + "地图.xlsx";
				// A false result fails the conversion.
				if (!doconvCsv(filename,result))
				{
					// Thrown inside the try, so the catch below logs it and wraps it again; rows
					// read before the failure stay in the map, but the map is not returned.
					throw new RuntimeException("covert 地图.xlsx:关卡采集点 from csv failed");
				}
			}
			else
			{
				//Now specify the xls file name & sheet name you want reading
				String[] strs = "地图.xlsx:关卡采集点".split(":");
				// The literal holds the workbook name and the sheet name separated by one colon;
				// with two parts, strs[0] is the file and strs[1] the sheet.
				if (strs.length != 2) {
					throw new RuntimeException("地图.xlsx:关卡采集点 name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir+"/"+strs[0];
				String sheetName = strs[1];

				File xfile = new File(filename);
				// An unreadable or absent workbook is only logged: the empty map is returned, and
				// toXML still writes an XML file for it.
				if (! xfile.canRead())
				{
					logger.error("unable to read file="+xfile.getAbsolutePath());
					return result;
				}

				// The workbook is opened from its path; the finally block reverts its package
				// instead of saving, so the source file is not written back.
				wb = new XSSFWorkbook(filename);
				XSSFSheet sheet = wb.getSheet(sheetName);
				// A missing sheet is an error, unlike a missing or unreadable file just above.
				if (sheet == null)
				{
					throw new RuntimeException("sheet not exsits : 地图.xlsx:关卡采集点");
				}

				//column names according to the first line in worksheet
				ArrayList<String> collnames = new ArrayList<String>();
				// read rows
				int i = 0;
				// getLastRowNum is the zero-based index of the last row, hence the + 1; getRow
				// gives null for rows that were never created, and those are skipped.
				for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx++)
				{
					Row r = sheet.getRow(idx);
					// i is raised before the null check, so it is the one-based sheet position of
					// idx, not a count of rows read: idx 9 gives i = 10 even if rows 0 to 8 were
					// all null.
					i++;
					if (r == null)
						continue;
					// The first non-null row becomes the header and fills collnames once.
					if (collnames.isEmpty())
					{
						//get columns names
						for (int j = 0; j < r.getLastCellNum(); j++)
						{
							Cell c = r.getCell(j);
							if (c == null)
							{
								collnames.add("");
							}
							else
							{
								// Each header cell is read as a string and trimmed, so surrounding
								// spaces in a header do not stay in the column names the init
								// methods look up.
								collnames.add(c.getStringCellValue().trim());
							}
						}		

						// A header row with no cells gives a non-positive getLastCellNum, adds no
						// names, and fails here.
						if (collnames.isEmpty())
						{
							throw new RuntimeException("sheet is empty");
						}
					}
					else
					{
						// the first five rows are header rows
						if(i<=5)
							continue;
						
						// Because i counts from the top of the sheet, data starts at the sixth
						// sheet row (idx 5) wherever the header was found, so the header and up to
						// four rows after it are passed over. A missing first cell ends the read
						// at once and returns the rows gathered so far; nothing below that gap is
						// loaded.
						Cell cell = r.getCell(0);
						if( cell == null )
						{
							return result;
						}
						else
						{
							CollectionPointModel obj = null;
							try{
							   // Same fixed prefix and index as the CSV path.
							   obj = new  CollectionPointModel(r,collnames,"",0);
							}catch(NeedId ex)
							{
								// A row with no id is skipped, as in the CSV path.
								continue;
							}
							catch(Exception ex)
							{
								// Logs the zero-based row index before rethrowing. The outer catch
								// then logs again and rethrows.
								logger.error("line : {}",idx);
								throw ex;
							}
							// An id of 0 counts as no row here, so 0 never becomes a key from a
							// workbook.
							if (obj.id==0)
								continue;
							
							// The duplicate is thrown, caught by the catch below and wrapped, so
							// the first repeated id ends the conversion.
							if(result.put(obj.id,obj) != null)
							{
								throw new RuntimeException("The class CollectionPointModel has repeat key="+obj.id);
							}
						}				
					}
				}							
			}


		}
		catch(Exception ex)
		{
			// Every failure ends here, including the duplicate-key and missing-sheet errors thrown
			// above. It is logged and rethrown.
			logger.error("covert 地图.xlsx:关卡采集点 to CollectionPointModel error",ex);
			// The wrapper's cause is the original exception; runtime exceptions thrown above are
			// wrapped as well, so callers receive a new RuntimeException in every failing case.
			throw new RuntimeException(ex);
		}
		finally
		{
			if (wb != null)
			{
				// revert closes the package without saving any change, on success, early return
				// and failure alike.
				wb.getPackage().revert();
			}
		}
		// Reached after the CSV path or after the last sheet row; the early returns above hand
		// back the same map.
		return result;
	}

		
	
	// Exceptions
	static class NeedId extends RuntimeException {
		/**
		 * NeedId carries no message or state; it only signals that a row has no id, and both
		 * loaders catch it to skip the row.
		 */
		private static final long serialVersionUID = 1l;
	}
	/**
	 * The first init method that throws ends construction, so no object is made for that row. Only
	 * name and the two id lists may come back unset; every other column needs a value or the row,
	 * and with it the conversion, fails.
	 */
	public CollectionPointModel(List<String> row, ArrayList<String> collnames, String prefix, int index){IdInitVal(row, collnames, prefix, index);NameInitVal(row, collnames, prefix, index);DropIdInitVal(row, collnames, prefix, index);DropRateInitVal(row, collnames, prefix, index);DropRateIDInitVal(row, collnames, prefix, index);MaxHPInitVal(row, collnames, prefix, index);CollectTypeInitVal(row, collnames, prefix, index);FuncInitVal(row, collnames, prefix, index);ItemActiveRangeInitVal(row, collnames, prefix, index);UseWeaponIdInitVal(row, collnames, prefix, index);CollectSkillIdInitVal(row, collnames, prefix, index);CollectSkillDamageInitVal(row, collnames, prefix, index);AddMasteryInitVal(row, collnames, prefix, index);AddGridInitVal(row, collnames, prefix, index);DurabilityCoefficientInitVal(row, collnames, prefix, index);CollectTimeInitVal(row, collnames, prefix, index);RefreshCDInitVal(row, collnames, prefix, index);}
	/**
	 * Accepts only the empty prefix and index 0; another prefix throws RuntimeException and
	 * another index IndexOutOfBoundsException. A null id throws NeedId, which the loaders read as
	 * skip this row rather than as an error.
	 */
	public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "属性ID", collnames);
				if (v != null) {this.id = v;} else throw new NeedId();
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	/**
	 * The value is stored without a null check, so whatever getCellValue returns replaces the
	 * default empty string.
	 */
	public void NameInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				String v = ConvMain.getCellValue(row, "收集物的名称", collnames);
				this.name = v;
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	/**
	 * Unlike the scalar setters, index is not checked. Example: ";101;;102" splits into "", "101",
	 * "", "102"; empty pieces are skipped, giving [101, 102]. A piece that is not a plain integer,
	 * such as " 102", makes Integer.valueOf throw NumberFormatException and fails the row.
	 */
	public void DropIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
				String v = ConvMain.getCellValue(row, "产出掉落ID", collnames);
				// Optional: with no value the list stays null. The value is split on ';' as in
				// the sheet path.
				if (v == null) return;
				// The list is made on first use, so an empty string still yields an empty list
				// while a null value leaves the field null.
				if (this.DropId == null) this.DropId = new ArrayList<Integer>();
				String[] strs = v.split(";");
				for(String s : strs) {if(s==null||s.length()<=0)continue;this.DropId.add(Integer.valueOf(s));}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	/**
	 * A null rate throws IndexOutOfBoundsException, which neither loader catches, so a blank rate
	 * fails the whole conversion instead of skipping the row. The same holds for each required
	 * column below.
	 */
	public void DropRateInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Double v = ConvMain.getDoubleCellValue(row, "伴生概率", collnames);
				if (v != null) {this.DropRate = v;} else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u4f34\u751f\u6982\u7387???");
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	/**
	 * Required integer like the rate; the value is stored as given, with no range check.
	 */
	public void DropRateIDInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "伴生掉落ID", collnames);
				if (v != null) {this.DropRateID = v;} else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u4f34\u751f\u6389\u843dID???");
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	/**
	 * Required; MaxHP keeps its default 0 only in objects not built from a row.
	 */
	public void MaxHPInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "总血量", collnames);
				if (v != null) {this.MaxHP = v;} else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u603b\u8840\u91cf???");
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	/**
	 * Required integer, stored as read; no set of allowed values is checked here.
	 */
	public void CollectTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "采集类型", collnames);
				if (v != null) {this.CollectType = v;} else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u91c7\u96c6\u7c7b\u578b???");
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void FuncInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "交互类型", collnames);
				if (v != null) {this.Func = v;} else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u4ea4\u4e92\u7c7b\u578b???");
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	/**
	 * The only required double besides the rate; a null value fails the row the same way.
	 */
	public void ItemActiveRangeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Double v = ConvMain.getDoubleCellValue(row, "物品激活范围", collnames);
				if (v != null) {this.ItemActiveRange = v;} else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u7269\u54c1\u6fc0\u6d3b\u8303\u56f4???");
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void UseWeaponIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
				String v = ConvMain.getCellValue(row, "使用的武器", collnames);
				// Same rule as the drop ids: a null list when absent, split on ';'.
				if (v == null) return;
				// Built like DropId: "5;6" gives [5, 6] and "" gives an empty list.
				if (this.UseWeaponId == null) this.UseWeaponId = new ArrayList<Integer>();
				String[] strs = v.split(";");
				for(String s : strs) {if(s==null||s.length()<=0)continue;this.UseWeaponId.add(Integer.valueOf(s));}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	/**
	 * Required integer; like every scalar column after it, a null value ends the conversion rather
	 * than skipping the row.
	 */
	public void CollectSkillIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "徒手采集技能", collnames);
				if (v != null) {this.CollectSkillId = v;} else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5f92\u624b\u91c7\u96c6\u6280\u80fd???");
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void CollectSkillDamageInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "徒手采集伤害", collnames);
				if (v != null) {this.CollectSkillDamage = v;} else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5f92\u624b\u91c7\u96c6\u4f24\u5bb3???");
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void AddMasteryInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "增加熟练度", collnames);
				if (v != null) {this.AddMastery = v;} else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u589e\u52a0\u719f\u7ec3\u5ea6???");
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void AddGridInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "格子数量", collnames);
				if (v != null) {this.AddGrid = v;} else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u683c\u5b50\u6570\u91cf???");
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void DurabilityCoefficientInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "耐久系数", collnames);
				if (v != null) {this.DurabilityCoefficient = v;} else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u8010\u4e45\u7cfb\u6570???");
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void CollectTimeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "采集时间", collnames);
				if (v != null) {this.CollectTime = v;} else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u91c7\u96c6\u65f6\u95f4???");
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void RefreshCDInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "刷新时间", collnames);
				if (v != null) {this.RefreshCD = v;} else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5237\u65b0\u65f6\u95f4???");
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	
	/**
	 * Same order as the list constructor: the id goes first so an id-less row is skipped, not
	 * failed. As in that constructor, the two id lists are parsed from ';'-separated text.
	 */
	public CollectionPointModel(Row row, ArrayList<String> collnames, String prefix, int index){IdInitVal2(row, collnames, prefix, index);NameInitVal2(row, collnames, prefix, index);DropIdInitVal2(row, collnames, prefix, index);DropRateInitVal2(row, collnames, prefix, index);DropRateIDInitVal2(row, collnames, prefix, index);MaxHPInitVal2(row, collnames, prefix, index);CollectTypeInitVal2(row, collnames, prefix, index);FuncInitVal2(row, collnames, prefix, index);ItemActiveRangeInitVal2(row, collnames, prefix, index);UseWeaponIdInitVal2(row, collnames, prefix, index);CollectSkillIdInitVal2(row, collnames, prefix, index);CollectSkillDamageInitVal2(row, collnames, prefix, index);AddMasteryInitVal2(row, collnames, prefix, index);AddGridInitVal2(row, collnames, prefix, index);DurabilityCoefficientInitVal2(row, collnames, prefix, index);CollectTimeInitVal2(row, collnames, prefix, index);RefreshCDInitVal2(row, collnames, prefix, index);}
	/**
	 * Row version of IdInitVal with the same checks; its index error reports the row's zero-based
	 * getRowNum instead of the list size.
	 */
	public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v= ConvMain.getIntegerCellValue(row, "属性ID", collnames);
				if (v != null) {this.id = v;} else throw new NeedId();
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	/**
	 * Same null-storing rule as NameInitVal.
	 */
	public void NameInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				String v = ConvMain.getCellValue(row, "收集物的名称", collnames);
				this.name = v;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	/**
	 * Same split and skip rules as DropIdInitVal, and index is likewise not checked.
	 */
	public void DropIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			String v = ConvMain.getCellValue(row, "产出掉落ID", collnames);
			if (v == null) return;
			if (this.DropId == null) this.DropId = new ArrayList<Integer>();
			String[] strs = v.split(";");
			for(String s : strs) {if(s==null||s.length()<=0)continue;this.DropId.add(Integer.valueOf(s));}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	/**
	 * As in the list version, a null rate throws IndexOutOfBoundsException; the workbook loader
	 * logs idx and rethrows it.
	 */
	public void DropRateInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Double v= ConvMain.getDoubleCellValue(row, "伴生概率", collnames);
				if (v != null) {this.DropRate = v;} else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u4f34\u751f\u6982\u7387\u4e3a\u951f\u65a4\u62f7");
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void DropRateIDInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v= ConvMain.getIntegerCellValue(row, "伴生掉落ID", collnames);
				if (v != null) {this.DropRateID = v;} else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u4f34\u751f\u6389\u843dID\u4e3a\u951f\u65a4\u62f7");
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void MaxHPInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v= ConvMain.getIntegerCellValue(row, "总血量", collnames);
				if (v != null) {this.MaxHP = v;} else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u603b\u8840\u91cf\u4e3a\u951f\u65a4\u62f7");
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void CollectTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v= ConvMain.getIntegerCellValue(row, "采集类型", collnames);
				if (v != null) {this.CollectType = v;} else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u91c7\u96c6\u7c7b\u578b\u4e3a\u951f\u65a4\u62f7");
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void FuncInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v= ConvMain.getIntegerCellValue(row, "交互类型", collnames);
				if (v != null) {this.Func = v;} else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u4ea4\u4e92\u7c7b\u578b\u4e3a\u951f\u65a4\u62f7");
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void ItemActiveRangeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Double v= ConvMain.getDoubleCellValue(row, "物品激活范围", collnames);
				if (v != null) {this.ItemActiveRange = v;} else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u7269\u54c1\u6fc0\u6d3b\u8303\u56f4\u4e3a\u951f\u65a4\u62f7");
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	/**
	 * Same rules as UseWeaponIdInitVal.
	 */
	public void UseWeaponIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			String v = ConvMain.getCellValue(row, "使用的武器", collnames);
			if (v == null) return;
			if (this.UseWeaponId == null) this.UseWeaponId = new ArrayList<Integer>();
			String[] strs = v.split(";");
			for(String s : strs) {if(s==null||s.length()<=0)continue;this.UseWeaponId.add(Integer.valueOf(s));}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void CollectSkillIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v= ConvMain.getIntegerCellValue(row, "徒手采集技能", collnames);
				if (v != null) {this.CollectSkillId = v;} else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5f92\u624b\u91c7\u96c6\u6280\u80fd\u4e3a\u951f\u65a4\u62f7");
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void CollectSkillDamageInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v= ConvMain.getIntegerCellValue(row, "徒手采集伤害", collnames);
				if (v != null) {this.CollectSkillDamage = v;} else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5f92\u624b\u91c7\u96c6\u4f24\u5bb3\u4e3a\u951f\u65a4\u62f7");
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void AddMasteryInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v= ConvMain.getIntegerCellValue(row, "增加熟练度", collnames);
				if (v != null) {this.AddMastery = v;} else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u589e\u52a0\u719f\u7ec3\u5ea6\u4e3a\u951f\u65a4\u62f7");
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void AddGridInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v= ConvMain.getIntegerCellValue(row, "格子数量", collnames);
				if (v != null) {this.AddGrid = v;} else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u683c\u5b50\u6570\u91cf\u4e3a\u951f\u65a4\u62f7");
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void DurabilityCoefficientInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v= ConvMain.getIntegerCellValue(row, "耐久系数", collnames);
				if (v != null) {this.DurabilityCoefficient = v;} else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u8010\u4e45\u7cfb\u6570\u4e3a\u951f\u65a4\u62f7");
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	public void CollectTimeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v= ConvMain.getIntegerCellValue(row, "采集时间", collnames);
				if (v != null) {this.CollectTime = v;} else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u91c7\u96c6\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	/**
	 * Last call in the Row constructor, so an object that reaches the map has had every required
	 * column set.
	 */
	public void RefreshCDInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if (index == 0) {
				Integer v= ConvMain.getIntegerCellValue(row, "刷新时间", collnames);
				if (v != null) {this.RefreshCD = v;} else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5237\u65b0\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	} 
	

	/**
	 * Leaves every field at its declared default: numbers 0, name "", both lists null.
	 */
	public CollectionPointModel() {}
	//copy constructor
	public CollectionPointModel(CollectionPointModel arg) {
		this.id = arg.id;
		this.name = arg.name;
		this.DropId = arg.DropId;
		this.DropRate = arg.DropRate;
		this.DropRateID = arg.DropRateID;
		this.MaxHP = arg.MaxHP;
		this.CollectType = arg.CollectType;
		this.Func = arg.Func;
		this.ItemActiveRange = arg.ItemActiveRange;
		this.UseWeaponId = arg.UseWeaponId;
		this.CollectSkillId = arg.CollectSkillId;
		this.CollectSkillDamage = arg.CollectSkillDamage;
		this.AddMastery = arg.AddMastery;
		this.AddGrid = arg.AddGrid;
		this.DurabilityCoefficient = arg.DurabilityCoefficient;
		this.CollectTime = arg.CollectTime;
		this.RefreshCD = arg.RefreshCD;
	}

	@Override
	public void checkValid( java.util.Map<java.lang.String,java.util.Map<java.lang.Integer,? extends java.lang.Object>> objs ) {
	}
	
	/**
	 * Key of the result map and the ordering key; set only from the id column or through setId.
	 */
	@XStreamAsAttribute
	public int id = 0;
	public int getId(){return this.id;}
	public void setId(int v){this.id = v;}
	
	@XStreamAsAttribute
	public String name = "";
	/**
	 * Null when the column gave no value; the getter returns this list itself, so changes made
	 * through it reach the object.
	 */
	@XStreamAsAttribute
	public ArrayList<Integer> DropId;
	public String getName(){return this.name;}
	public void setName(String v){this.name = v;}
	public ArrayList<Integer> getDropId(){return this.DropId;}
	public void setDropId(ArrayList<Integer> v){this.DropId = v;}
	
	/**
	 * Read as a double; required, so objects built from a row carry the sheet value.
	 */
	@XStreamAsAttribute
	public double DropRate = 0.0;
	public double getDropRate(){return this.DropRate;}
	public void setDropRate(double v){this.DropRate = v;}
	
	@XStreamAsAttribute
	public int DropRateID = 0;
	public int getDropRateID(){return this.DropRateID;}
	public void setDropRateID(int v){this.DropRateID = v;}
	
	/**
	 * A row constructor either sets it from its column or throws, so 0 survives only in objects
	 * built otherwise.
	 */
	@XStreamAsAttribute
	public int MaxHP = 0;
	public int getMaxHP(){return this.MaxHP;}
	public void setMaxHP(int v){this.MaxHP = v;}
	
	@XStreamAsAttribute
	public int CollectType = 0;
	public int getCollectType(){return this.CollectType;}
	public void setCollectType(int v){this.CollectType = v;}
	
	@XStreamAsAttribute
	public int Func = 0;
	public int getFunc(){return this.Func;}
	public void setFunc(int v){this.Func = v;}
	
	@XStreamAsAttribute
	public double ItemActiveRange = 0.0;
	/**
	 * Same null-or-list rule as DropId.
	 */
	@XStreamAsAttribute
	public ArrayList<Integer> UseWeaponId;
	public double getItemActiveRange(){return this.ItemActiveRange;}
	public void setItemActiveRange(double v){this.ItemActiveRange = v;}
	public ArrayList<Integer> getUseWeaponId(){return this.UseWeaponId;}
	public void setUseWeaponId(ArrayList<Integer> v){this.UseWeaponId = v;}
	
	@XStreamAsAttribute
	public int CollectSkillId = 0;
	public int getCollectSkillId(){return this.CollectSkillId;}
	public void setCollectSkillId(int v){this.CollectSkillId = v;}
	
	@XStreamAsAttribute
	public int CollectSkillDamage = 0;
	public int getCollectSkillDamage(){return this.CollectSkillDamage;}
	public void setCollectSkillDamage(int v){this.CollectSkillDamage = v;}
	
	@XStreamAsAttribute
	public int AddMastery = 0;
	public int getAddMastery(){return this.AddMastery;}
	public void setAddMastery(int v){this.AddMastery = v;}
	
	@XStreamAsAttribute
	public int AddGrid = 0;
	public int getAddGrid(){return this.AddGrid;}
	public void setAddGrid(int v){this.AddGrid = v;}
	
	@XStreamAsAttribute
	public int DurabilityCoefficient = 0;
	public int getDurabilityCoefficient(){return this.DurabilityCoefficient;}
	public void setDurabilityCoefficient(int v){this.DurabilityCoefficient = v;}
	
	@XStreamAsAttribute
	public int CollectTime = 0;
	public int getCollectTime(){return this.CollectTime;}
	public void setCollectTime(int v){this.CollectTime = v;}
	
	@XStreamAsAttribute
	public int RefreshCD = 0;
	public int getRefreshCD(){return this.RefreshCD;}
	public void setRefreshCD(int v){this.RefreshCD = v;}


	// converts the sheet and writes the result as XML into outdir
	public static Map<Integer,? extends Object> toXML(String xlsdir,String csvdir, String outdir, XStream xstream) throws IOException{
		// doconv rethrows on failure, so a failed conversion produces no file.
		Map<Integer,CollectionPointModel> ret = doconv(xlsdir,csvdir);
		// Autodetection is turned off on the passed XStream before writing, so the
		// XStreamAsAttribute marks here take effect only if that XStream has already processed
		// this class's annotations. The setting stays on the caller's XStream after this returns.
		xstream.autodetectAnnotations(false);
		// Written as outdir/Game.ServerCore.logic.data.map.CollectionPointModel.xml.
		FileOutputStream ops = new FileOutputStream(outdir+"/"+CollectionPointModel.class.getCanonicalName()+".xml");
		// The declaration is written by hand and flushed before XStream writes the map, so it
		// comes first; the writer's UTF-8 matches the encoding it declares.
		OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
		try{
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret,writer);
		}finally{
			// Closing the writer also closes the FileOutputStream under it, whether or not
			// serialisation failed.
			writer.close();
		}
		return ret;
	}
}
