/*
 * Reads the building sheet 建筑物 of 家园.xlsx, or a CSV export of it, into BuildingModel objects keyed
 * by id and writes them as one XML file. toXML calls doconv, which uses ConvMain.csvmode to choose
 * between doconvCsv and reading the workbook with Apache POI. Both paths take the first row as
 * column headers and pass each later row to a constructor. The constructors run eleven InitVal
 * steps in a fixed order, id first, and look up each cell by its header name through ConvMain
 * helpers. A row without an id is skipped by way of NeedId; a missing required value, a bad number
 * or a repeated id ends the whole conversion with an exception.
 */
package Game.ServerCore.logic.data.home;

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

public class BuildingModel implements ConvMain.Checkable, Comparable<BuildingModel> {

	@Override
	public int compareTo(BuildingModel o) {
		// Orders by ascending id; for ids 3 and 7 this returns 3 - 7 = -4.
		return id - o.id;
	}

	private static final Logger logger = LoggerFactory.getLogger(BuildingModel.class);

	/**
	 * Fills result from the CSV file and returns false on an empty header row or a repeated id;
	 * exceptions from row parsing propagate to doconv. Unlike the workbook path, every row after
	 * the header is parsed: none of the first five are skipped, an id of 0 is stored, and a blank
	 * first column does not stop the loop.
	 */
	private static boolean doconvCsv(String filename, Map<Integer, BuildingModel> result) {
		if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			// Only the text after the last dot is replaced, so "dir/家园.xlsx" becomes "dir/家园.csv".
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}

		File xfile = new File(filename);
		if (!xfile.exists()) {
			logger.info("csv file " + filename + " is not exists");
			// A missing CSV counts as success, so doconv returns an empty map and toXML writes an
			// empty table.
			return true;
		}

		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for (List<String> r : csvTbl.listRow()) {
			// The first row listed becomes the header; collnames is filled only here, so every
			// later row is treated as data.
			if (collnames.isEmpty()) {
				for (String c : r)
					collnames.add(c);
				if (collnames.isEmpty()) {
					logger.error("sheet is empty in csv file");
					return false;
				}
				continue;
			}
			BuildingModel obj;
			try {
				// Only NeedId is caught here; an exception from a required column or from
				// Integer.valueOf leaves this method and reaches the catch in doconv.
				obj = new BuildingModel(r, collnames, "", 0);
			} catch (NeedId ex) {
				continue;
			}
			// On a duplicate id, put has already overwritten the first row. Returning false makes
			// the caller fail the conversion.
			if (result.put(obj.id, obj) != null) {
				logger.error("The BuildingModel class has repeat key=" + obj.id + " in csv file");
				return false;
			}
		}
		return true;
	}

	// 本方法可以多次调用，每次皆不影响返回值
	private static Map<Integer, BuildingModel> doconv(String xlsdir, String csvdir) {
		// 建筑及其对应产出
		Map<Integer, BuildingModel> result = new TreeMap<Integer, BuildingModel>();

		// The TreeMap keeps entries sorted by id, so the XML lists buildings in ascending id order
		// whatever the row order in the sheet.
		try {
			if (ConvMain.csvmode) {
				// Only the part before the colon is used, giving csvdir + "/家园.xlsx", which
				// doconvCsv then maps to the .csv file; the sheet name plays no part in CSV mode.
				String filename = csvdir + "/" + "家园.xlsx:建筑物".split(":")[0];
				// A failure in CSV mode is thrown, so the rows added before it are not returned.
				if (!doconvCsv(filename, result))
					throw new RuntimeException("covert 家园.xlsx:建筑物 to BuildingModel error in csv mode");
				return result;
			}
			String[] strs = "家园.xlsx:建筑物".split(":");
			// Guards the hard-coded "file:sheet" spec, which must split on ":" into exactly a file
			// name and a sheet name.
			if (strs.length != 2)
				throw new RuntimeException("家园.xlsx:建筑物 name error, must be xlsfilename:sheetName");
			String filename = xlsdir + "/" + strs[0];
			String sheetName = strs[1];
			File xfile = new File(filename);
			// An unreadable workbook is logged but not thrown, so the caller gets an empty map
			// rather than an error.
			if (!xfile.canRead()) {
				logger.error("unable to read file=" + xfile.getAbsolutePath());
				return result;
			}
			XSSFWorkbook wb = new XSSFWorkbook(filename);
			try {
			XSSFSheet sheet = wb.getSheet(sheetName);
			if (sheet == null) {
				throw new RuntimeException("sheet not exsits : 家园.xlsx:建筑物");
			}
			ArrayList<String> collnames = new ArrayList<String>();
			// i counts every row index, null rows included, so after the increment it is the
			// 1-based position of the row in the sheet.
			int i =0;
			// getLastRowNum is zero-based, so the +1 brings the last row into the loop.
			for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx++) {
				Row r = sheet.getRow(idx);
				i++;
				if (r == null)
					continue;
				if (collnames.isEmpty()) {
					// Null cells add "" so that each header name stays at the index of its cell.
					for (int j = 0; j < r.getLastCellNum(); j++) {
						Cell c = r.getCell(j);
						if (c == null) {
							collnames.add("");
						} else {
							collnames.add(c.getStringCellValue().trim());
						}
					}
					if (collnames.isEmpty())
						throw new RuntimeException("sheet is empty");
					continue;
				}
				// 前5行不是数据行，忽略掉
				if(i <= 5 )
				{
					// With the header in sheet row 0, i is 1 there; rows 1 to 4 give i from 2 to 5
					// and are skipped, so the first data row is row 5. If the header sits lower,
					// fewer rows after it are skipped.
					continue;
				}
				// 表格中有效行为空则停止处理
				if(r.getCell(0) == null)
				{
					// Only a missing cell in column 0 ends the loop, whichever column holds the
					// id; a cell that exists, even an empty one, lets the row reach the
					// constructor.
					break;
				}
				BuildingModel obj;
				try {
					// "" and 0 are the only prefix and index the InitVal2 methods accept; any
					// other value throws.
					obj = new BuildingModel(r, collnames, "", 0);
				} catch (NeedId ex) {
					continue;
				} catch (Exception ex) {
					// idx is zero-based, so it is one less than the row number a spreadsheet
					// program shows.
					logger.error("line : {}", idx);
					throw ex;
				}
				// A row whose id reads as 0 is dropped without error instead of being stored.
				if (obj.id == 0)
					continue;
				// put has already replaced the earlier entry when the duplicate is found. The
				// exception is caught below, logged and rethrown, so no map reaches the caller.
				if (result.put(obj.id, obj) != null)
					throw new RuntimeException("The class BuildingModel has repeat key=" + obj.id);
			}
			} finally {
				// revert closes the package without saving, which leaves the source file
				// unchanged; because it sits in finally, it also runs when a row throws.
				wb.getPackage().revert();
			}
		} catch (Exception ex) {
			// Any failure ends here, including a missing required cell, a bad number or a
			// duplicate id. It is logged and rethrown, so toXML writes nothing.
			logger.error("covert 家园.xlsx:建筑物 to BuildingModel error", ex);
			// Wrapping also turns the checked IOException from the XSSFWorkbook constructor into
			// an unchecked one, so doconv declares no exceptions.
			throw new RuntimeException(ex);
		}
		return result;
	}

	/**
	 * Unchecked marker thrown only when the id cell yields null. Both parsing loops catch it to
	 * skip the row, while every other exception from a constructor ends the conversion.
	 */
	static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Builds a model from one CSV row. Id is read first, so a row without an id throws NeedId
	 * before any required column is checked. List fields are split as in the Row constructor.
	 */
	public BuildingModel(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		IdInitVal(row, collnames, prefix, index);
		BuildItemInitVal(row, collnames, prefix, index);
		// From here on, a null in a required integer column throws IndexOutOfBoundsException,
		// which no caller treats like NeedId, so one incomplete row fails the whole table.
		TypeInitVal(row, collnames, prefix, index);
		SubTypeInitVal(row, collnames, prefix, index);
		FunctionTypeInitVal(row, collnames, prefix, index);
		FunctionParamInitVal(row, collnames, prefix, index);
		ConditionInitVal(row, collnames, prefix, index);
		NeedFuelInitVal(row, collnames, prefix, index);
		PlaceSizeInitVal(row, collnames, prefix, index);
		MaxAmountInitVal(row, collnames, prefix, index);
		CapacityInitVal(row, collnames, prefix, index);
	}

	/**
	 * Accepts only prefix "" and index 0; the id is looked up under the header 建筑产出ID, and a null
	 * value throws NeedId so that the row is skipped.
	 */
	public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//建筑产出ID,id
		{
			//建筑产出ID
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "建筑产出ID", collnames);
				if (v == null) {
					throw new NeedId();
				}
				this.id = v.intValue();
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Optional field: a null cell leaves BuildItem null, while a present cell is split on ";" with
	 * empty pieces dropped, so "101;;202;" gives ["101", "202"]. The list is created lazily, so a
	 * second call on the same object appends to it.
	 */
	public void BuildItemInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//建造材料,BuildItem
		{
			//建造材料
			String v = ConvMain.getCellValue(row, "建造材料", collnames);
			if (v != null) {
				if (this.BuildItem == null) {
					this.BuildItem = new ArrayList<String>();
				}
				String[] strs = v.split(";");
				for (String s : strs) {
					if (s == null || s.length() <= 0)
						continue;
					this.BuildItem.add(s);
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Required integer: a null throws IndexOutOfBoundsException, whose message starts with the row
	 * size rather than a row number.
	 */
	public void TypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//类别,Type
		{
			//类别
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "类别", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u7c7b\u522b???");
				}
				this.Type = v.intValue();
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Same required-integer rule as TypeInitVal, for the 子类型 column.
	 */
	public void SubTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//子类型,SubType
		{
			//子类型
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "子类型", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u5b50\u7c7b\u578b???");
				}
				this.SubType = v.intValue();
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Same required-integer rule as TypeInitVal, for the 功能 column.
	 */
	public void FunctionTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//功能,FunctionType
		{
			//功能
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "功能", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u529f\u80fd???");
				}
				this.FunctionType = v.intValue();
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Each ";" piece goes through Integer.valueOf, which does not trim, so "3;x" or "3; 4" throws
	 * NumberFormatException and fails the table; "3;;4" gives [3, 4].
	 */
	public void FunctionParamInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//功能参数,FunctionParam
		{
			//功能参数
			String v = ConvMain.getCellValue(row, "功能参数", collnames);
			if (v != null) {
				if (this.FunctionParam == null) {
					this.FunctionParam = new ArrayList<Integer>();
				}
				String[] strs = v.split(";");
				for (String s : strs) {
					if (s == null || s.length() <= 0)
						continue;
					this.FunctionParam.add(Integer.valueOf(s));
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Parsed like FunctionParam: "1001;5" gives [1001, 5], and a null cell leaves Condition null.
	 */
	public void ConditionInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//修建条件,Condition
		{
			//修建条件
			String v = ConvMain.getCellValue(row, "修建条件", collnames);
			if (v != null) {
				if (this.Condition == null) {
					this.Condition = new ArrayList<Integer>();
				}
				String[] strs = v.split(";");
				for (String s : strs) {
					if (s == null || s.length() <= 0)
						continue;
					this.Condition.add(Integer.valueOf(s));
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Required integer like TypeInitVal; a null fails the row instead of defaulting to 0.
	 */
	public void NeedFuelInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//是否需要燃料,NeedFuel
		{
			//是否需要燃料
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "是否需要燃料", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u662f\u5426\u9700\u8981\u71c3\u6599???");
				}
				this.NeedFuel = v.intValue();
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Same ";" integer parsing as FunctionParam, so "2;3" gives [2, 3].
	 */
	public void PlaceSizeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//尺寸,PlaceSize
		{
			//尺寸
			String v = ConvMain.getCellValue(row, "尺寸", collnames);
			if (v != null) {
				if (this.PlaceSize == null) {
					this.PlaceSize = new ArrayList<Integer>();
				}
				String[] strs = v.split(";");
				for (String s : strs) {
					if (s == null || s.length() <= 0)
						continue;
					this.PlaceSize.add(Integer.valueOf(s));
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Splits on "#" rather than ";" and keeps the pieces as strings, so "1;5#2;8" gives ["1;5",
	 * "2;8"] with the inner ";" kept as text.
	 */
	public void MaxAmountInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//最大摆放数量,MaxAmount
		{
			//最大摆放数量
			String v = ConvMain.getCellValue(row, "最大摆放数量", collnames);
			if (v != null) {
				if (this.MaxAmount == null) {
					this.MaxAmount = new ArrayList<String>();
				}
				String[] strs = v.split("#");
				for (String s : strs) {
					if (s == null || s.length() <= 0)
						continue;
					this.MaxAmount.add(s);
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Last step and a required integer like TypeInitVal, so an object is fully built only once
	 * this returns.
	 */
	public void CapacityInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//容量,Capacity
		{
			//容量
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "容量", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u5bb9\u91cf???");
				}
				this.Capacity = v.intValue();
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Workbook counterpart of the list constructor, with the same step order; the InitVal2 methods
	 * differ only in reading a POI Row and putting row.getRowNum(), zero-based, at the start of
	 * error messages.
	 */
	public BuildingModel(Row row, ArrayList<String> collnames, String prefix, int index) {
		IdInitVal2(row, collnames, prefix, index);
		BuildItemInitVal2(row, collnames, prefix, index);
		TypeInitVal2(row, collnames, prefix, index);
		SubTypeInitVal2(row, collnames, prefix, index);
		FunctionTypeInitVal2(row, collnames, prefix, index);
		FunctionParamInitVal2(row, collnames, prefix, index);
		ConditionInitVal2(row, collnames, prefix, index);
		NeedFuelInitVal2(row, collnames, prefix, index);
		PlaceSizeInitVal2(row, collnames, prefix, index);
		MaxAmountInitVal2(row, collnames, prefix, index);
		CapacityInitVal2(row, collnames, prefix, index);
	}

	/**
	 * As in IdInitVal, a null id throws NeedId so that doconv skips the row.
	 */
	public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//建筑产出ID,id
		{
			//建筑产出ID
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "建筑产出ID", collnames);
				if (v == null) {
					throw new NeedId();
				}
				this.id = v.intValue();
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Same ";" split and empty-piece rule as BuildItemInitVal.
	 */
	public void BuildItemInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//建造材料,BuildItem
		{
			//建造材料
			String v = ConvMain.getCellValue(row, "建造材料", collnames);
			if (v != null) {
				if (this.BuildItem == null) {
					this.BuildItem = new ArrayList<String>();
				}
				String[] strs = v.split(";");
				for (String s : strs) {
					if (s == null || s.length() <= 0)
						continue;
					this.BuildItem.add(s);
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Required: a null throws IndexOutOfBoundsException, which doconv logs with idx and rethrows.
	 */
	public void TypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//类别,Type
		{
			//类别
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "类别", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷类别为锟斤拷");
				}
				this.Type = v.intValue();
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void SubTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//子类型,SubType
		{
			//子类型
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "子类型", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷子类型为锟斤拷");
				}
				this.SubType = v.intValue();
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void FunctionTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//功能,FunctionType
		{
			//功能
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "功能", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷功能为锟斤拷");
				}
				this.FunctionType = v.intValue();
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Integer.valueOf runs on each ";" piece, so non-numeric text throws NumberFormatException and
	 * doconv fails the table.
	 */
	public void FunctionParamInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//功能参数,FunctionParam
		{
			//功能参数
			String v = ConvMain.getCellValue(row, "功能参数", collnames);
			if (v != null) {
				if (this.FunctionParam == null) {
					this.FunctionParam = new ArrayList<Integer>();
				}
				String[] strs = v.split(";");
				for (String s : strs) {
					if (s == null || s.length() <= 0)
						continue;
					this.FunctionParam.add(Integer.valueOf(s));
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void ConditionInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//修建条件,Condition
		{
			//修建条件
			String v = ConvMain.getCellValue(row, "修建条件", collnames);
			if (v != null) {
				if (this.Condition == null) {
					this.Condition = new ArrayList<Integer>();
				}
				String[] strs = v.split(";");
				for (String s : strs) {
					if (s == null || s.length() <= 0)
						continue;
					this.Condition.add(Integer.valueOf(s));
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void NeedFuelInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//是否需要燃料,NeedFuel
		{
			//是否需要燃料
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "是否需要燃料", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷是否需要燃料为锟斤拷");
				}
				this.NeedFuel = v.intValue();
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * "2;3" gives [2, 3]; a null cell leaves PlaceSize null.
	 */
	public void PlaceSizeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//尺寸,PlaceSize
		{
			//尺寸
			String v = ConvMain.getCellValue(row, "尺寸", collnames);
			if (v != null) {
				if (this.PlaceSize == null) {
					this.PlaceSize = new ArrayList<Integer>();
				}
				String[] strs = v.split(";");
				for (String s : strs) {
					if (s == null || s.length() <= 0)
						continue;
					this.PlaceSize.add(Integer.valueOf(s));
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Splits on "#" like MaxAmountInitVal and keeps the pieces as strings.
	 */
	public void MaxAmountInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//最大摆放数量,MaxAmount
		{
			//最大摆放数量
			String v = ConvMain.getCellValue(row, "最大摆放数量", collnames);
			if (v != null) {
				if (this.MaxAmount == null) {
					this.MaxAmount = new ArrayList<String>();
				}
				String[] strs = v.split("#");
				for (String s : strs) {
					if (s == null || s.length() <= 0)
						continue;
					this.MaxAmount.add(s);
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Last step of the Row constructor; a null here fails the row just like the other required
	 * integers.
	 */
	public void CapacityInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals(""))//容量,Capacity
		{
			//容量
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "容量", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷容量为锟斤拷");
				}
				this.Capacity = v.intValue();
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
			return;
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Leaves ints at 0 and lists null, the same state a parsed row has for an empty optional
	 * column.
	 */
	public BuildingModel() {
	}

	/**
	 * Shallow copy: the list fields share the same ArrayList objects as arg, so adding to one
	 * object's list shows in the other.
	 */
	public BuildingModel(BuildingModel arg) {
		id = arg.id;
		BuildItem = arg.BuildItem;
		Type = arg.Type;
		SubType = arg.SubType;
		FunctionType = arg.FunctionType;
		FunctionParam = arg.FunctionParam;
		Condition = arg.Condition;
		NeedFuel = arg.NeedFuel;
		PlaceSize = arg.PlaceSize;
		MaxAmount = arg.MaxAmount;
		Capacity = arg.Capacity;
	}

	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
	}

	// 建筑产出ID

	@XStreamAsAttribute
	public int id = 0;

	public int getId() {
		return id;
	}

	public void setId(int v) {
		this.id = v;
	}

	// 建筑消耗物品

	@XStreamAsAttribute
	public ArrayList<String> BuildItem;

	/**
	 * Returns the stored list itself, so changes made by the caller change this object; it is null
	 * when the column was empty.
	 */
	public ArrayList<String> getBuildItem() {
		return BuildItem;
	}

	public void setBuildItem(ArrayList<String> v) {
		this.BuildItem = v;
	}

	// 类别

	@XStreamAsAttribute
	public int Type = 0;

	public int getType() {
		return Type;
	}

	public void setType(int v) {
		this.Type = v;
	}

	// 子类型

	@XStreamAsAttribute
	public int SubType = 0;

	public int getSubType() {
		return SubType;
	}

	public void setSubType(int v) {
		this.SubType = v;
	}

	// 功能

	@XStreamAsAttribute
	public int FunctionType = 0;

	// 功能参数

	@XStreamAsAttribute
	public ArrayList<Integer> FunctionParam;

	// 修建条件

	@XStreamAsAttribute
	public ArrayList<Integer> Condition;

	public int getFunctionType() {
		return FunctionType;
	}

	public void setFunctionType(int v) {
		this.FunctionType = v;
	}

	public ArrayList<Integer> getFunctionParam() {
		return FunctionParam;
	}

	public void setFunctionParam(ArrayList<Integer> v) {
		this.FunctionParam = v;
	}

	public ArrayList<Integer> getCondition() {
		return Condition;
	}

	public void setCondition(ArrayList<Integer> v) {
		this.Condition = v;
	}

	// 是否需要燃料

	@XStreamAsAttribute
	public int NeedFuel = 0;

	// 尺寸

	@XStreamAsAttribute
	public ArrayList<Integer> PlaceSize;

	/**
	 * Holds "#"-separated pieces, unlike the other list fields, which are split on ";".
	 */
	@XStreamAsAttribute
	public ArrayList<String> MaxAmount;

	public int getNeedFuel() {
		return NeedFuel;
	}

	public void setNeedFuel(int v) {
		this.NeedFuel = v;
	}

	public ArrayList<Integer> getPlaceSize() {
		return PlaceSize;
	}

	public void setPlaceSize(ArrayList<Integer> v) {
		this.PlaceSize = v;
	}

	public ArrayList<String> getMaxAmount() {
		return MaxAmount;
	}

	public void setMaxAmount(ArrayList<String> v) {
		this.MaxAmount = v;
	}

	/**
	 * Required on every parsed row, so in a parsed object this value came from the 容量 column.
	 */
	@XStreamAsAttribute
	public int Capacity = 0;

	public int getCapacity() {
		return Capacity;
	}

	public void setCapacity(int v) {
		this.Capacity = v;
	}

	// 输出xml方法
	public static  Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream)
			throws IOException {
		// doconv throws on bad rows, so a partial map is not written out.
		Map<Integer, BuildingModel> ret = doconv(xlsdir, csvdir);
		// With autodetection off, the @XStreamAsAttribute marks here take effect only if the
		// caller has already processed this class's annotations on the given XStream.
		xstream.autodetectAnnotations(false);
		// The file is named after the class's canonical name, giving
		// Game.ServerCore.logic.data.home.BuildingModel.xml in outdir; an existing file is
		// overwritten.
		FileOutputStream ops = new FileOutputStream(outdir + "/" + BuildingModel.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
		try {
			// XStream.toXML writes no XML declaration, so the UTF-8 one is written and flushed
			// first, and the body is appended after it.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		} finally {
			// Closing the writer also closes ops, and this runs even when toXML throws.
			writer.close();
		}
		// The returned map is the same one that was serialized.
		return ret;
	}
}
