/*
 * Converts the item table from a spreadsheet into a map of ItemModel objects keyed by id, and
 * writes that map as an XML file with XStream. toXML calls doconv, which reads a csv file through
 * CSVTable when ConvMain.csvmode is set, and otherwise reads a named sheet of an xlsx workbook
 * through Apache POI. In both paths the first row found becomes the list of header names. Each
 * later data row goes to a constructor that fills the fields by looking columns up by header name,
 * ID first. A missing ID raises NeedId so the row is skipped, while a missing integer column or a
 * duplicate id aborts the whole conversion; the map is a TreeMap, so the XML lists items in
 * ascending id order.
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

/**
 * One item row: the public fields carry the values, and compareTo orders items by id.
 */
public class ItemModel implements ConvMain.Checkable, Comparable<ItemModel> {
	@Override
	public int compareTo(ItemModel o) {
		// Returns the id difference, so for ids 3 and 7 the result is -4 and the item with the
		// smaller id sorts first.
		return id - o.id;
	}

	private static final Logger logger = LoggerFactory
			.getLogger(ItemModel.class);

	/**
	 * Fills result from the csv twin of the workbook and reports success as a boolean, which
	 * doconv turns into an exception when false. Example: "dir/道具.xlsx" becomes "dir/道具.csv";
	 * lastIndexOf keeps earlier dots, so "a.b.xlsx" becomes "a.b.csv".
	 */
	private static boolean doconvCsv(String filename, Map<Integer, ItemModel> result) {
		if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		File xfile = new File(filename);
		if (!xfile.exists()) {
			logger.info("csv file " + filename + " is not exists");
			return true;
		}
		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for (List<String> r : csvTbl.listRow()) {
			// The first row seen becomes the header list; if that row has no cells the method
			// fails at once instead of trying the next row.
			if (collnames.isEmpty()) {
				for (String c : r)
					collnames.add(c);
				if (collnames.isEmpty()) {
					logger.error("sheet is empty in csv file");
					return false;
				}
			} else {
				ItemModel obj = null;
				try {
					// The csv reader passes prefix "" and offset 0, the only values every InitVal
					// method accepts; anything else throws before a column is read.
					obj = new ItemModel(r, collnames, "", 0);
				} catch (NeedId ex) {
					// Only NeedId is caught here, so a row without an ID is dropped silently,
					// while the IndexOutOfBoundsException of another missing column escapes to
					// doconv and ends the conversion.
					continue;
				}
				// put returns the earlier entry for the key, so a non-null result means the id was
				// already taken; unlike the xlsx path, an id of 0 is stored and checked like any
				// other.
				if (result.put(obj.id, obj) != null) {
					logger.error("The ItemModel class has repeat key="
							+ obj.id + " in csv file");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Collects into a TreeMap so the returned map and the XML iterate in ascending id order. Every
	 * exception raised below, including the ones this method throws itself, is caught at the end,
	 * logged and rethrown wrapped in a RuntimeException.
	 */
	private static Map<Integer, ItemModel> doconv(String xlsdir, String csvdir) {
		Map<Integer, ItemModel> result = new TreeMap<Integer, ItemModel>();
		try {
			if (ConvMain.csvmode) {
				// Builds the workbook path under csvdir; doconvCsv swaps the extension to .csv
				// before opening it.
				String filename = csvdir + "/道具.xlsx";
				// A missing file gives an empty map. A duplicate key or an empty header fails
				// the conversion.
				if (!doconvCsv(filename, result)) {
					throw new RuntimeException("covert 道具.xlsx:道具总表 csv to ItemModel error");
				}
			} else {
				// Splits the fixed "file:sheet" spec into a file name and a sheet name; the length
				// check rejects a spec with no colon or with more than one.
				String[] strs = "道具.xlsx:道具总表".split(":");
				if (strs.length != 2) {
					throw new RuntimeException(
							"道具.xlsx:道具总表 name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir + "/" + strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				// An unreadable workbook only logs and returns the empty map, whereas a missing
				// sheet below throws.
				if (!xfile.canRead()) {
					logger.error("unable to read file=" + xfile.getAbsolutePath());
					return result;
				}
				// The finally block below reverts the package, so the workbook is released without
				// anything being written back to the file.
				XSSFWorkbook wb = new XSSFWorkbook(filename);
				try {
				XSSFSheet sheet = wb.getSheet(sheetName);
				if (sheet == null) {
					throw new RuntimeException("sheet not exsits : 道具.xlsx:道具总表");
				}
				ArrayList<String> collnames = new ArrayList<String>();
				// i counts every row index visited, null rows included, so i is always idx + 1;
				// the i > 5 test below therefore lets data start at idx 5, the sixth sheet row.
				int i=0;
				// getLastRowNum is the zero-based index of the last row, hence the + 1 so that row
				// is read too.
				for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx++) {
					Row r = sheet.getRow(idx);
					i++;
					// Absent rows come back as null from getRow; they are skipped but still
					// advance i.
					if (r == null) {
						continue;
					}
					if (collnames.isEmpty()) {
						// getLastCellNum is one past the last cell index, and blank header cells
						// are stored as "", so position j in collnames matches cell j of a data
						// row.
						for (int j = 0; j < r.getLastCellNum(); j++) {
							Cell c = r.getCell(j);
							if (c == null) {
								collnames.add("");
							} else {
								collnames.add(c.getStringCellValue().trim());
							}
						}
						// POI gives -1 from getLastCellNum for a row with no cells, so such a
						// first row leaves collnames empty and ends the conversion here.
						if (collnames.isEmpty()) {
							throw new RuntimeException("sheet is empty");
						}
					} else {
						// the first five rows are header rows
						if(i>5){
						// The first data row whose cell 0 is absent ends the scan; rows after it
						// are never read.
						if (r.getCell(0) == null) break;
						ItemModel obj = null;
						try {
							obj = new ItemModel(r, collnames, "", 0);
						} catch (NeedId ex) {
							continue;
						} catch (Exception ex) {
							// Any other failure logs the zero-based row index before rethrowing to
							// the outer catch, which is the only record of which row broke.
							logger.error("line : {}",idx);
							throw ex;
						}
						// With id 0 the && short-circuits, so the row is dropped without calling
						// put; every other id must be new or the conversion fails.
						if (obj.id != 0 && result.put(obj.id, obj) != null) {
							throw new RuntimeException(
									"The class ItemModel has repeat key="
											+ obj.id);
						}
					}
				}
				}
				} finally {
					// Runs even when a row throws, closing the package without saving any changes.
					wb.getPackage().revert();
				}
			}
		} catch (Exception ex) {
			// Logs with the cause and rethrows wrapped, so callers see one RuntimeException type
			// whatever went wrong.
			logger.error("covert 道具.xlsx:道具总表 to ItemModel error", ex);
			throw new RuntimeException(ex);
		}
		return result;
	}

	/**
	 * Thrown only by IdInitVal and IdInitVal2 when the ID column yields null, and caught by both
	 * readers to skip that row; being unchecked, it needs no throws clause on the constructors.
	 */
	static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Builds an item from a csv row by running one InitVal method per column in a fixed order. ID
	 * runs first, so a row without an ID throws NeedId before any other column is looked up; after
	 * it, any integer column that yields null throws IndexOutOfBoundsException and no object is
	 * produced.
	 */
	public ItemModel(List<String> row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		IdInitVal(row, collnames, prefix, offsetIndex);
		ItemNameInitVal(row, collnames, prefix, offsetIndex);
		ItemTypeInitVal(row, collnames, prefix, offsetIndex);
		UsableInitVal(row, collnames, prefix, offsetIndex);
		MaxCountInitVal(row, collnames, prefix, offsetIndex);
		UseLevelInitVal(row, collnames, prefix, offsetIndex);
		ParamTypeInitVal(row, collnames, prefix, offsetIndex);
		ParamValueInitVal(row, collnames, prefix, offsetIndex);
		PreciousItemInitVal(row, collnames, prefix, offsetIndex);
		ItemWeightInitVal(row, collnames, prefix, offsetIndex);
		MasteryIdInitVal(row, collnames, prefix, offsetIndex);

	}

	/**
	 * Every InitVal method follows this shape: reject a non-empty prefix and a non-zero offset,
	 * look the value up by its header text in collnames, then assign the field or throw when the
	 * value is null.
	 */
	public void IdInitVal(List<String> row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.size()
					+ "column index out of range");
		}
		{
			// A null ID is the one case that raises NeedId instead of IndexOutOfBoundsException,
			// which is what lets callers skip the row rather than fail.
			Integer v = ConvMain.getIntegerCellValue(row, "ID", collnames);
			if (v != null) {
				this.id = v;
				return;
			} else {
				throw new NeedId();
			}
		}

	}

	public void ItemNameInitVal(List<String> row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.size()
					+ "column index out of range");
		}
		{
			// The name is the only column stored without a null check, so whatever getCellValue
			// returns becomes ItemName.
			String v = ConvMain.getCellValue(row, "名称", collnames);
			this.ItemName = v;
			return;
		}

	}

	public void ItemTypeInitVal(List<String> row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.size()
					+ "column index out of range");
		}
		{
			Integer v = ConvMain.getIntegerCellValue(row, "道具类型", collnames);
			if (v != null) {
				this.ItemType = v;
				return;
			} else {
				// A missing item type throws with the row size at the start of the message; the
				// readers do not catch this type, so one bad row stops the whole conversion.
				throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?道具类型???");
			}
		}

	}

	public void UsableInitVal(List<String> row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.size()
					+ "column index out of range");
		}
		{
			Integer v = ConvMain.getIntegerCellValue(row, "是否可使用", collnames);
			if (v != null) {
				this.Usable = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?是否可使用???");
			}
		}

	}

	public void MaxCountInitVal(List<String> row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.size()
					+ "column index out of range");
		}
		{
			Integer v = ConvMain.getIntegerCellValue(row, "叠加数量", collnames);
			if (v != null) {
				this.MaxCount = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?叠加数量???");
			}
		}

	}

	public void UseLevelInitVal(List<String> row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.size()
					+ "column index out of range");
		}
		{
			Integer v = ConvMain.getIntegerCellValue(row, "可使用等级", collnames);
			if (v != null) {
				this.UseLevel = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?可使用等级???");
			}
		}

	}

	public void ParamTypeInitVal(List<String> row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.size()
					+ "column index out of range");
		}
		{
			Integer v = ConvMain.getIntegerCellValue(row, "参数", collnames);
			if (v != null) {
				this.ParamType = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?参数???");
			}
		}

	}

	public void ParamValueInitVal(List<String> row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.size()
					+ "column index out of range");
		}
		{
			Integer v = ConvMain.getIntegerCellValue(row, "参数值", collnames);
			if (v != null) {
				this.ParamValue = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?参数值???");
			}
		}

	}

	public void PreciousItemInitVal(List<String> row,
			ArrayList<String> collnames, String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.size()
					+ "column index out of range");
		}
		{
			// Same pattern as the other integer columns; the header text must match exactly as
			// written in this call.
			Integer v = ConvMain.getIntegerCellValue(row, "是否为贵重道具",
					collnames);
			if (v != null) {
				this.PreciousItem = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.size()
						+ "?\u951f\u65a4\u62f7?是否为贵重道具???");
			}
		}

	}

	public void ItemWeightInitVal(List<String> row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.size()
					+ "column index out of range");
		}
		{
			Integer v = ConvMain.getIntegerCellValue(row, "道具重量", collnames);
			if (v != null) {
				this.ItemWeight = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?道具重量???");
			}
		}

	}

	public void MasteryIdInitVal(List<String> row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.size()
					+ "column index out of range");
		}
		{
			Integer v = ConvMain.getIntegerCellValue(row, "熟练度ID", collnames);
			if (v != null) {
				this.MasteryId = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?熟练度ID???");
			}
		}

	}

	/**
	 * Builds an item from a POI Row with the same column order and the same failure rules as the
	 * csv constructor; the InitVal2 methods differ only in taking a Row and putting
	 * row.getRowNum() in their messages.
	 */
	public ItemModel(Row row, ArrayList<String> collnames, String prefix,
			int offsetIndex) {
		IdInitVal2(row, collnames, prefix, offsetIndex);
		ItemNameInitVal2(row, collnames, prefix, offsetIndex);
		ItemTypeInitVal2(row, collnames, prefix, offsetIndex);
		UsableInitVal2(row, collnames, prefix, offsetIndex);
		MaxCountInitVal2(row, collnames, prefix, offsetIndex);
		UseLevelInitVal2(row, collnames, prefix, offsetIndex);
		ParamTypeInitVal2(row, collnames, prefix, offsetIndex);
		ParamValueInitVal2(row, collnames, prefix, offsetIndex);
		PreciousItemInitVal2(row, collnames, prefix, offsetIndex);
		ItemWeightInitVal2(row, collnames, prefix, offsetIndex);
		MasteryIdInitVal2(row, collnames, prefix, offsetIndex);

	}

	public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix,
			int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		{
			// As in IdInitVal, a null ID raises NeedId so the xlsx reader skips the row.
			Integer v = ConvMain.getIntegerCellValue(row, "ID", collnames);
			if (v != null) {
				this.id = v;
				return;
			} else {
				throw new NeedId();
			}
		}

	}

	public void ItemNameInitVal2(Row row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		{
			// ItemName again takes the lookup result with no null check, the only such column in
			// this path too.
			String v = ConvMain.getCellValue(row, "名称", collnames);
			this.ItemName = v;
			return;
		}

	}

	public void ItemTypeInitVal2(Row row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		{
			Integer v = ConvMain.getIntegerCellValue(row, "道具类型", collnames);
			if (v != null) {
				this.ItemType = v;
				return;
			} else {
				// The message starts with row.getRowNum(), the zero-based sheet row, so the
				// failing row can be found in the workbook.
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u53eb\u7889\u62f7道具类型为\u951f\u65a4\u62f7");
			}
		}

	}

	public void UsableInitVal2(Row row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		{
			Integer v = ConvMain.getIntegerCellValue(row, "是否可使用", collnames);
			if (v != null) {
				this.Usable = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u53eb\u7889\u62f7是否可使用为\u951f\u65a4\u62f7");
			}
		}

	}

	public void MaxCountInitVal2(Row row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		{
			Integer v = ConvMain.getIntegerCellValue(row, "叠加数量", collnames);
			if (v != null) {
				this.MaxCount = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u53eb\u7889\u62f7叠加数量为\u951f\u65a4\u62f7");
			}
		}

	}

	public void UseLevelInitVal2(Row row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		{
			Integer v = ConvMain.getIntegerCellValue(row, "可使用等级", collnames);
			if (v != null) {
				this.UseLevel = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u53eb\u7889\u62f7可使用等级为\u951f\u65a4\u62f7");
			}
		}

	}

	public void ParamTypeInitVal2(Row row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		{
			Integer v = ConvMain.getIntegerCellValue(row, "参数", collnames);
			if (v != null) {
				this.ParamType = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u53eb\u7889\u62f7参数为\u951f\u65a4\u62f7");
			}
		}

	}

	public void ParamValueInitVal2(Row row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		{
			Integer v = ConvMain.getIntegerCellValue(row, "参数值", collnames);
			if (v != null) {
				this.ParamValue = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u53eb\u7889\u62f7参数值为\u951f\u65a4\u62f7");
			}
		}

	}

	public void PreciousItemInitVal2(Row row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		{
			Integer v = ConvMain.getIntegerCellValue(row, "是否为贵重道具",
					collnames);
			if (v != null) {
				this.PreciousItem = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u53eb\u7889\u62f7是否为贵重道具为\u951f\u65a4\u62f7");
			}
		}

	}

	public void ItemWeightInitVal2(Row row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		{
			Integer v = ConvMain.getIntegerCellValue(row, "道具重量", collnames);
			if (v != null) {
				this.ItemWeight = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u53eb\u7889\u62f7道具重量为\u951f\u65a4\u62f7");
			}
		}

	}

	/**
	 * Last column read; once it returns, every field holds a value taken from the row.
	 */
	public void MasteryIdInitVal2(Row row, ArrayList<String> collnames,
			String prefix, int offsetIndex) {
		if (!prefix.equals("")) {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		if (offsetIndex != 0) {
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		{
			Integer v = ConvMain.getIntegerCellValue(row, "熟练度ID", collnames);
			if (v != null) {
				this.MasteryId = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u53eb\u7889\u62f7熟练度ID为\u951f\u65a4\u62f7");
			}
		}

	}

	/**
	 * Copies all eleven fields one by one; ItemName shares the same String object, and Strings are
	 * immutable.
	 */
	public ItemModel(ItemModel arg) {
		this.id = arg.id;
		this.ItemName = arg.ItemName;
		this.ItemType = arg.ItemType;
		this.Usable = arg.Usable;
		this.MaxCount = arg.MaxCount;
		this.UseLevel = arg.UseLevel;
		this.ParamType = arg.ParamType;
		this.ParamValue = arg.ParamValue;
		this.PreciousItem = arg.PreciousItem;
		this.ItemWeight = arg.ItemWeight;
		this.MasteryId = arg.MasteryId;
	}

	/**
	 * Leaves every field at its declared default: id and the integer fields at 0, ItemName at "".
	 */
	public ItemModel() {
	}

	/**
	 * Has no body, so items pass any cross-table check run through Checkable, and Refs is never
	 * read.
	 */
	@Override
	public void checkValid(
			Map<String, Map<Integer, ? extends Object>> Refs) {

	}

	/**
	 * The map key in doconv and the value compareTo orders by; the xlsx reader never stores an
	 * item whose id is 0.
	 */
	@XStreamAsAttribute
	public int id = 0;

	public int getId() {
		return this.id;
	}

	public void setId(int v) {
		this.id = v;
	}

	/**
	 * Defaults to "" where every other field defaults to 0.
	 */
	@XStreamAsAttribute
	public String ItemName = "";

	public String getItemName() {
		return this.ItemName;
	}

	public void setItemName(String v) {
		this.ItemName = v;
	}

	@XStreamAsAttribute
	public int ItemType = 0;

	public int getItemType() {
		return this.ItemType;
	}

	public void setItemType(int v) {
		this.ItemType = v;
	}

	@XStreamAsAttribute
	public int Usable = 0;

	public int getUsable() {
		return this.Usable;
	}

	public void setUsable(int v) {
		this.Usable = v;
	}

	@XStreamAsAttribute
	public int MaxCount = 0;

	public int getMaxCount() {
		return this.MaxCount;
	}

	public void setMaxCount(int v) {
		this.MaxCount = v;
	}

	@XStreamAsAttribute
	public int UseLevel = 0;

	public int getUseLevel() {
		return this.UseLevel;
	}

	public void setUseLevel(int v) {
		this.UseLevel = v;
	}

	@XStreamAsAttribute
	public int ParamType = 0;

	public int getParamType() {
		return this.ParamType;
	}

	public void setParamType(int v) {
		this.ParamType = v;
	}

	@XStreamAsAttribute
	public int ParamValue = 0;

	public int getParamValue() {
		return this.ParamValue;
	}

	public void setParamValue(int v) {
		this.ParamValue = v;
	}

	@XStreamAsAttribute
	public int PreciousItem = 0;

	public int getPreciousItem() {
		return this.PreciousItem;
	}

	public void setPreciousItem(int v) {
		this.PreciousItem = v;
	}

	@XStreamAsAttribute
	public int ItemWeight = 0;

	public int getItemWeight() {
		return this.ItemWeight;
	}

	public void setItemWeight(int v) {
		this.ItemWeight = v;
	}

	@XStreamAsAttribute
	public int MasteryId = 0;

	public int getMasteryId() {
		return this.MasteryId;
	}

	public void setMasteryId(int v) {
		this.MasteryId = v;
	}

	/**
	 * Converts the table through doconv and writes the map to outdir as one XML file, returning
	 * the same map. Errors from doconv arrive as RuntimeException, while opening or writing the
	 * file gives the declared IOException.
	 */
	public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir,
			String outdir, XStream xstream) throws IOException {
		Map<Integer, ItemModel> ret = (doconv(xlsdir, csvdir));
		xstream.autodetectAnnotations(false);
		// The file name comes from the canonical class name, so the result is
		// Game.ServerCore.logic.data.item.ItemModel.xml inside outdir; an existing file there is
		// truncated and rewritten.
		FileOutputStream ops = new FileOutputStream(outdir + "/"
				+ ItemModel.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
		try {
			// The XML declaration is written and flushed by hand before XStream appends the map,
			// so it appears first in the file.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		} finally {
			// Closing the writer also closes the FileOutputStream beneath it, even when toXML
			// throws.
			writer.close();
		}
		// The map is written and returned even when it is empty; a read error throws before that.
		return ret;
	}
}
