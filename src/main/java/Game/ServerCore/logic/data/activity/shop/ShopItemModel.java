/*
 * Loads shop entries from either a CSV file or one sheet of an XLSX workbook into ShopItemModel
 * objects, keyed by id in a TreeMap, and toXML then writes that map to an XML file through
 * XStream. doconv picks the source from ConvMain.csvmode, reads the first row as column headers,
 * and builds each later row through one of two constructors. Each constructor calls one init
 * method per field in a fixed order. The id is read first, so a row with no id throws NeedId
 * before any other cell is read, and the loop skips that row. A duplicate id or any other parse
 * error stops the whole conversion.
 */
package Game.ServerCore.logic.data.activity.shop;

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
 * One shop row. Ordering is by id alone: compareTo returns the difference of ids, so id 3 against
 * id 7 gives -4 and the smaller id sorts first.
 */
public class ShopItemModel implements ConvMain.Checkable, Comparable<ShopItemModel>  {
	//比较器
	public int compareTo(ShopItemModel o) {
		return id - o.id;
	}

	/**
	 * Shared by both conversion paths to report missing files, bad rows and duplicate keys.
	 */
	private static final Logger logger = LoggerFactory.getLogger(ShopItemModel.class);

	private static boolean doconvCsv(String filename, Map<Integer, ShopItemModel> result) {
		// Only a name ending in .xlsx or .xlsm has its extension swapped. For example,
		// "dir/a.xlsx" becomes "dir/a.csv". A trailing ":sheetName" is dropped first.
		int colon = filename.lastIndexOf(":");
		// Only a colon after the last slash counts as the sheet separator. For example,
		// "C:/x/a.xlsx" keeps its drive colon, because that colon comes before the slashes.
		if (colon > filename.lastIndexOf("/")) {
			filename = filename.substring(0, colon);
		}
		if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		File xfile = new File(filename);
		// A missing CSV file counts as success and adds nothing, so doconv returns an empty map
		// rather than failing.
		if (!xfile.exists()) {
			logger.info("csv file " + filename + " is not exists");
			return true;
		}

		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvtbl = CSVTable.getTable(filename);
		for (List<String> r : csvtbl.listRow()) {
			// The first row from CSVTable is the header, and the order of its names gives the
			// column positions for every lookup by name. A header with no cells returns false,
			// which doconv turns into an exception.
			if (collnames.isEmpty()) {
				for (String c : r) {
					collnames.add(c);
				}
				if (collnames.isEmpty()) {
					logger.error("sheet is empty in csv file");
					return false;
				}
				continue;
			}

			ShopItemModel obj;
			// Only NeedId is caught here. An exception from any other field init propagates to
			// doconv's catch and aborts the conversion.
			try {
				obj = new ShopItemModel(r, collnames, "", 0);
			} catch (NeedId ex) {
				continue;
			}
			// Unlike the sheet path, a row with id 0 is stored here and takes part in the
			// duplicate check. put has already replaced the earlier entry by the time false is
			// returned, but doconv then throws, so the map is never used.
			if (result.put(new Integer(obj.id), obj) != null) {
				//key重复直接使用日志报错
				logger.error("The ShopItemModel class has repeat key=" + obj.id + " in csv file");
				return false;
			}
		}
		return true;
	}

	/**
	 * Every exception raised inside, including one from a row, is logged and rethrown wrapped in a
	 * RuntimeException, so callers see a single failure type.
	 */
	private static Map<Integer, ShopItemModel> doconv(String xlsdir, String csvdir) {
		Map<Integer, ShopItemModel> result = new TreeMap<Integer, ShopItemModel>();
		try {
			if (ConvMain.csvmode) {
				String filename = csvdir + "/" + "商城.xlsx:商城";
				// A false result stops the conversion.
				if (!doconvCsv(filename, result)) {
					throw new RuntimeException("covert " + "商城.xlsx:商城" + " from csv failed");
				}
			} else {
				// The split yields the workbook file name and the sheet name. The literal always
				// has exactly two parts, so this check only matters if the literal is edited.
				String[] strs = "商城.xlsx:商城".split(":");
				if (strs.length != 2) {
					throw new RuntimeException("商城.xlsx:商城" + " name error, must be xlsfilename:sheetName");
				}
	
				String filename = xlsdir + "/" + strs[0];
				String sheetName = strs[1];
	
				File xfile = new File(filename);
				// An unreadable workbook only logs an error and returns an empty map, whereas a
				// missing sheet throws.
				if (!xfile.canRead()) {
					logger.error("unable to read file=" + xfile.getAbsolutePath());
				} else {
					// The finally block calls revert on the package, which closes the workbook
					// without writing anything back to the file, even when a row throws.
					XSSFWorkbook wb = new XSSFWorkbook(filename);
					try {
					XSSFSheet sheet = wb.getSheet(sheetName);
					if (sheet == null) {
						throw new RuntimeException("sheet not exsits : " + "商城.xlsx:商城");
					}
	
					ArrayList<String> collnames = new ArrayList<String>();
					// i counts every physical row visited, including null ones, and becomes
					// 1-based after the increment. idx is the 0-based sheet index.
					int i = 0;
					// getLastRowNum is the 0-based index of the last row, so the +1 makes the loop
					// include that row.
					for (int idx = 0; idx < sheet.getLastRowNum() + 1; ++idx) {
						Row r = sheet.getRow(idx);
						i++;
						if (r == null) {
							continue;
						}
	
						// The first non-null row is the header. getLastCellNum is one past the
						// last cell index, and a null cell becomes "" so the columns after it keep
						// their positions.
						if (collnames.isEmpty()) {
							for (int j = 0; j < r.getLastCellNum(); ++j) {
								Cell c = r.getCell(j);
								if (c == null) {
									collnames.add("");
								} else {
									collnames.add(c.getStringCellValue().trim());
								}
							}
							if (collnames.isEmpty()) {
								throw new RuntimeException("sheet is empty");
							}
							continue;
						} else {
							// Data starts at the sixth physical row, counted from the top of the
							// sheet. With the header at idx 0 (i=1), the rows with i 2 to 5 are
							// skipped, and idx 5 (i=6) is the first row parsed.
							if (i > 5) {

								// A blank first cell ends the read entirely, so filled rows below
								// a gap are never loaded.
								if (r.getCell(0) == null)
									break;
	
								ShopItemModel obj;
								try {
									obj = new ShopItemModel(r, collnames, "", 0);
								} catch (NeedId ex) {
									continue;
								} catch (Exception ex) {
									// Logs the 0-based sheet index of the failing row before
									// rethrowing to the outer catch.
									logger.error("line : {}", idx);
									throw ex;
								}
								// A row whose id cell holds 0 is parsed but not stored, and an id
								// already in the map throws.
								if (obj.id != 0 && result.put(new Integer(obj.id), obj) != null) {
									//key重复直接抛异常
									throw new RuntimeException("The class ShopItemModel has repeat key=" + obj.id);
								}
							}
						}
					}
					} finally {
						wb.getPackage().revert();
					}
				}
				
			}
		} catch (Exception ex) {
			logger.error("covert " + "商城.xlsx:商城" + " to ShopItemModel error", ex);
			throw new RuntimeException("covert " + "商城.xlsx:商城" + " to ShopItemModel error", ex);
		}
		return result;
	}

	/**
	 * Unchecked marker thrown by IdInitVal and IdInitVal2 when the id cell gives null. Both loops
	 * catch it to skip that row.
	 */
	static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;

	}

	/**
	 * Builds an entry from a CSV row. doconv always passes prefix "" and index 0, the only values
	 * the init methods accept. Each required field throws IndexOutOfBoundsException when its value
	 * is null, and the CSV loop does not catch that.
	 */
	public ShopItemModel(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		IdInitVal(row, collnames, prefix, index);
		ItemTypeInitVal(row, collnames, prefix, index);
		ItemIdInitVal(row, collnames, prefix, index);
		NumInitVal(row, collnames, prefix, index);
		LimitedTypeInitVal(row, collnames, prefix, index);
		LimitedNumInitVal(row, collnames, prefix, index);
		LevelConditionInitVal(row, collnames, prefix, index);
		PriceInitVal(row, collnames, prefix, index);
	}

	/**
	 * Any other index throws IndexOutOfBoundsException and any other prefix throws
	 * RuntimeException. Every required-field init below follows the same pattern.
	 */
	public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "商品ID", collnames);
				if (v != null) {
					this.id = v.intValue();
				} else {
					throw new NeedId();
				}
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * A null value throws an exception whose message begins with the row's cell count, not with a
	 * row number.
	 */
	public void ItemTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "类型", collnames);
				if (v != null) {
					this.ItemType = v.intValue();
				} else {
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?类型???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Required. A null value aborts the conversion rather than skipping the row.
	 */
	public void ItemIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "道具ID", collnames);
				if (v != null) {
					this.ItemId = v.intValue();
				} else {
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?道具ID???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Required. A null value aborts the conversion rather than skipping the row.
	 */
	public void NumInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "堆叠数量", collnames);
				if (v != null) {
					this.Num = v.intValue();
				} else {
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?堆叠数量???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Required. A null value aborts the conversion rather than skipping the row.
	 */
	public void LimitedTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "限购类型", collnames);
				if (v != null) {
					this.LimitedType = v.intValue();
				} else {
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?限购类型???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Required. A null value aborts the conversion rather than skipping the row.
	 */
	public void LimitedNumInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "限购次数", collnames);
				if (v != null) {
					this.LimitedNum = v.intValue();
				} else {
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?限购次数???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Unlike the other fields, this one is optional and ignores index. The CSV path splits the
	 * cell on ";" as the sheet path does, and the list stays null if the cell is absent.
	 */
	public void LevelConditionInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			String v = ConvMain.getCellValue(row, "等级区域", collnames);
			if (v != null) {
				// The list is created only when it is null, so a second call on the same object
				// appends to the values already there.
				if (this.LevelCondition == null) {
					this.LevelCondition = new ArrayList<>();
				}
				// Empty pieces are skipped, so "10;20;" gives [10, 20]. A piece that is not an
				// integer makes Integer.valueOf throw NumberFormatException.
				for (String s : v.split(";")) {
					if (s != null && s.length() > 0) {
						this.LevelCondition.add(Integer.valueOf(s));
					}
				}
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Required and read last, so every other field is already set when this throws.
	 */
	public void PriceInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "价格", collnames);
				if (v != null) {
					this.Price = v.intValue();
				} else {
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?价格???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Builds an entry from a sheet row, with the same field order and rules as the CSV
	 * constructor. Error messages here begin with row.getRowNum(), which is 0-based.
	 */
	public ShopItemModel(Row row, ArrayList<String> collnames, String prefix, int index) {
		IdInitVal2(row, collnames, prefix, index);
		ItemTypeInitVal2(row, collnames, prefix, index);
		ItemIdInitVal2(row, collnames, prefix, index);
		NumInitVal2(row, collnames, prefix, index);
		LimitedTypeInitVal2(row, collnames, prefix, index);
		LimitedNumInitVal2(row, collnames, prefix, index);
		LevelConditionInitVal2(row, collnames, prefix, index);
		PriceInitVal2(row, collnames, prefix, index);
	}

	/**
	 * NeedId is thrown only for a null id. A cell holding 0 still sets id, and the sheet loop then
	 * drops the row.
	 */
	public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "商品ID", collnames);
				if (v != null) {
					this.id = v.intValue();
				} else {
					throw new NeedId();
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Required. A null value propagates through the row's catch, which logs the index and
	 * rethrows.
	 */
	public void ItemTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "类型", collnames);
				if (v != null) {
					this.ItemType = v.intValue();
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷类型为锟斤拷");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void ItemIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "道具ID", collnames);
				if (v != null) {
					this.ItemId = v.intValue();
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷道具ID为锟斤拷");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void NumInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "堆叠数量", collnames);
				if (v != null) {
					this.Num = v.intValue();
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷堆叠数量为锟斤拷");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void LimitedTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "限购类型", collnames);
				if (v != null) {
					this.LimitedType = v.intValue();
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷限购类型为锟斤拷");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void LimitedNumInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "限购次数", collnames);
				if (v != null) {
					this.LimitedNum = v.intValue();
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷限购次数为锟斤拷");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Optional and ignores index, like LevelConditionInitVal. The list stays null when the cell
	 * gives null.
	 */
	public void LevelConditionInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			String v = ConvMain.getCellValue(row, "等级区域", collnames);
			if (v != null) {
				if (this.LevelCondition == null) {
					this.LevelCondition = new ArrayList<>();
				}
				String[] strs = v.split(";");
				for (String s : strs) {
					if (s != null && s.length() > 0) {
						this.LevelCondition.add(Integer.valueOf(s));
					}
				}
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Required. A null value aborts the sheet conversion after the row index is logged.
	 */
	public void PriceInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "价格", collnames);
				if (v != null) {
					this.Price = v.intValue();
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷价格为锟斤拷");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Leaves every int field at 0 and LevelCondition null.
	 */
	public ShopItemModel() {

	}
	/**
	 * The int fields are copied by value, but LevelCondition is assigned by reference, so both
	 * objects share one list and a change through one is seen by the other.
	 */
	public ShopItemModel(ShopItemModel arg) {
		this.id = arg.id;
		this.ItemType = arg.ItemType;
		this.ItemId = arg.ItemId;
		this.Num = arg.Num;
		this.LimitedType = arg.LimitedType;
		this.LimitedNum = arg.LimitedNum;
		this.LevelCondition = arg.LevelCondition;
		this.Price = arg.Price;
	}
	/**
	 * Empty, so no checks against other tables are made for this model.
	 */
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {

	}

	/**
	 * These annotations take effect only if the XStream passed to toXML has already processed this
	 * class's annotations, because toXML turns auto-detection off.
	 */
	@XStreamAsAttribute
	public int id = 0;
	public int getId() {
		return this.id;
	}
	public void setId(int v) {
		this.id = v;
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
	public int ItemId = 0;
	public int getItemId() {
		return this.ItemId;
	}
	public void setItemId(int v) {
		this.ItemId = v;
	}

	@XStreamAsAttribute
	public int Num = 0;
	public int getNum() {
		return this.Num;
	}
	public void setNum(int v) {
		this.Num = v;
	}

	@XStreamAsAttribute
	public int LimitedType = 0;
	public int getLimitedType() {
		return this.LimitedType;
	}
	public void setLimitedType(int v) {
		this.LimitedType = v;
	}

	@XStreamAsAttribute
	public int LimitedNum = 0;

	/**
	 * Null whenever the level cell gave no value.
	 */
	@XStreamAsAttribute
	public ArrayList<Integer> LevelCondition;
	public int getLimitedNum() {
		return this.LimitedNum;
	}
	public void setLimitedNum(int v) {
		this.LimitedNum = v;
	}
	public ArrayList<Integer> getLevelCondition() {
		return this.LevelCondition;
	}
	public void setLevelCondition(ArrayList<Integer> v) {
		this.LevelCondition = v;
	}

	@XStreamAsAttribute
	public int Price = 0;
	public int getPrice() {
		return this.Price;
	}
	public void setPrice(int v) {
		this.Price = v;
	}
	/**
	 * Conversion runs before the output file is opened, so a failed conversion creates no file.
	 * The file name is the class's canonical name plus ".xml" under outdir. The XML declaration is
	 * written by hand before XStream writes the map, and the map is returned as converted.
	 */
	public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream) throws IOException {
		Map<Integer, ShopItemModel> ret = ShopItemModel.doconv(xlsdir, csvdir);
		xstream.autodetectAnnotations(false);
		FileOutputStream ops = new FileOutputStream(outdir + "/" + ShopItemModel.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
		try {
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		} finally {
			// Closing the writer also closes the FileOutputStream beneath it.
			writer.close();
		}
		return ret;
	}

}
