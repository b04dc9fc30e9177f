/*
 * Builds ExtraGameMapModel records from the 限时地图 sheet of 地图.xlsx, or from the matching CSV file
 * when ConvMain.csvmode is set, and writes them out as XML. toXML calls doconv, which picks either
 * the CSV loader or the spreadsheet loader. Each loader treats the first row as column names and
 * passes each later row to the List-based or Row-based constructor. Each constructor fills the
 * fields through its per-field InitVal methods, which read cells by column name through ConvMain.
 * Records go into a TreeMap keyed by id, so the XML lists them in ascending id order, and a
 * repeated id aborts the conversion.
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
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One table row; the public fields hold the values and are marked as XStream attributes.
 */
public class ExtraGameMapModel implements ConvMain.Checkable, Comparable<ExtraGameMapModel> {

	@Override
	public int compareTo(ExtraGameMapModel o) {
		// Orders records by ascending id: ids 7 and 3 give 4, so 7 sorts after 3.
		return this.id - o.id;
	}

	private static final Logger logger = LoggerFactory.getLogger(ExtraGameMapModel.class);

	// csv-loader
	private static boolean doconvCsv(String filename, Map<Integer, ExtraGameMapModel> result) {
		// The caller passes the spreadsheet name, so the extension is swapped: csvdir/地图.xlsx
		// becomes csvdir/地图.csv.
		if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		File xfile = new File(filename);
		// A missing CSV is not an error: it is logged at info level and true is returned, leaving
		// result empty.
		if (!xfile.exists()) {
			logger.info("csv file " + filename + " is not exists");
			return true;
		}
		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for (List<String> r : csvTbl.listRow()) {
			// The first row supplies the column names that every later row is looked up against.
			// If that row is empty, the method returns false, which doconv turns into an
			// exception.
			if (collnames.isEmpty()) {
				for (String c : r) {
					collnames.add(c);
				}
				if (collnames.isEmpty()) {
					logger.error("sheet is empty in csv file");
					return false;
				}
			} else {
				ExtraGameMapModel obj;
				try {
					obj = new ExtraGameMapModel(r, collnames, "", 0);
				} catch (NeedId ex) {
					// A row with no 地图ID value throws NeedId and is skipped. Other constructor
					// exceptions, such as a missing duration, are not caught here and end the
					// whole load through doconv's catch.
					continue;
				}
				// Map.put returns the earlier value for the same key, so a non-null result means
				// the id was already loaded.
				if (result.put(obj.id, obj) != null) {
					logger.error("The ExtraGameMapModel class has repeat key=" + obj.id + " in csv file");
					throw new RuntimeException("The ExtraGameMapModel class has repeat key=" + obj.id + " in csv file");
				}
			}
		}
		return true;
	}

	private static Map<Integer, ExtraGameMapModel> doconv(String xlsdir, String csvdir) {
		// TreeMap keeps ids sorted, which fixes the order of entries in the XML.
		Map<Integer, ExtraGameMapModel> result = new TreeMap<Integer, ExtraGameMapModel>();
		try {
			if (ConvMain.csvmode) {
				String filename = csvdir + "/地图.xlsx";
				if (!doconvCsv(filename, result)) {
					throw new RuntimeException("covert 地图.xlsx:限时地图 csv to ExtraGameMapModel error");
				}
			} else {
				// The spec is written as file:sheet; splitting on ':' gives the workbook file name
				// and the sheet name.
				String[] strs = "地图.xlsx:限时地图".split(":");
				if (strs.length != 2) {
					throw new RuntimeException("地图.xlsx:限时地图 name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir + "/" + strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				// An unreadable workbook is only logged, and the method then returns an empty map.
				if (!xfile.canRead()) {
					logger.error("unable to read file=" + xfile.getAbsolutePath());
				} else {
					XSSFWorkbook wb = new XSSFWorkbook(filename);
					try {
					XSSFSheet sheet = wb.getSheet(sheetName);
					if (sheet == null) {
						throw new RuntimeException("sheet not exsits : 地图.xlsx:限时地图");
					}
					ArrayList<String> collnames = new ArrayList<String>();
					int i = 0;
					// getLastRowNum is zero-based, hence the +1, so the last row is read.
					for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx++) {
						Row r = sheet.getRow(idx);
						// i counts every physical row, including absent ones, before the null
						// check, so the i > 5 test below refers to position in the sheet, not to
						// rows read.
						i++;
						if (r == null)
							continue;
						// The first present row becomes the header. Absent cells become "" so each
						// name keeps its column position, and text is trimmed.
						if (collnames.isEmpty()) {
							for (int j = 0; j < r.getLastCellNum(); j++) {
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
						} else if (i > 5) {
							// An empty first cell marks the end of the data: the method returns at
							// once with what it has, and the finally block still runs.
							if (r.getCell(0) == null) {
								return result;
							}
							ExtraGameMapModel obj;
							try {
								obj = new ExtraGameMapModel(r, collnames, "", 0);
							} catch (NeedId ex) {
								// Rows without an id are skipped; any other failure logs the
								// zero-based row index before rethrowing.
								continue;
							} catch (Exception ex) {
								logger.error("line : {}", idx);
								throw ex;
							}

							// When id is 0, the && stops before put, so such rows are left out of
							// the result and are never checked for repeats.
							if (obj.id != 0 && result.put(obj.id, obj) != null) {
								throw new RuntimeException("The class ExtraGameMapModel has repeat key=" + obj.id);
							}
						}
					}
					} finally {
						// revert closes the workbook package without saving, and it runs whether
						// the loop ends, returns early or throws.
						wb.getPackage().revert();
					}
				}
			}
		} catch (Exception ex) {
			// Each failure, including the sheet and duplicate-key errors above, is logged with its
			// cause and rethrown wrapped in a RuntimeException.
			logger.error("covert 地图.xlsx:限时地图 to ExtraGameMapModel error", ex);
			throw new RuntimeException(ex);
		}
		return result;
	}

	/**
	 * Thrown when a row has no id, so that both loaders can skip that row; it carries no message.
	 */
	static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}

	public ExtraGameMapModel(List<String> row, ArrayList<String> collnames, String prefix, int index) {

		// The id is read first, so a row without an id throws NeedId before any other column is
		// parsed.
		IdInitVal(row, collnames, prefix, index);
		AppearConditionInitVal(row, collnames, prefix, index);
		LevelConditionInitVal(row, collnames, prefix, index);
		LongTimeInitVal(row, collnames, prefix, index);
		ShortTimeInitVal(row, collnames, prefix, index);
		PositionInitVal(row, collnames, prefix, index);

	}

	/**
	 * Accepts only prefix "" and index 0: any other index throws IndexOutOfBoundsException and any
	 * other prefix throws RuntimeException. The other InitVal methods follow the same rule, except
	 * that the level-condition ones ignore index.
	 */
	public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "地图ID", collnames);
				if (v != null) {
					this.id = v;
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

	public void AppearConditionInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				// Stored as returned, so a null from getCellValue replaces the "" default.
				String v = ConvMain.getCellValue(row, "生成条件", collnames);
				this.AppearCondition = v;
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}

	}

	/**
	 * In this list-based path the value is split on ';' as in the sheet path. If the column
	 * yields null, LevelCondition stays null.
	 */
	public void LevelConditionInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			String v = ConvMain.getCellValue(row, "等级条件", collnames);
			if (v != null) {
				if (this.LevelCondition == null)
					this.LevelCondition = new ArrayList<Integer>();
				// Empty pieces are skipped, so "3;5;" yields [3, 5]. A non-numeric piece makes
				// Integer.valueOf throw NumberFormatException. Values are appended to any list
				// already present.
				String[] strs = v.split(";");
				for (String s : strs) {
					if (s == null || s.length() <= 0)
						continue;
					this.LevelCondition.add(Integer.valueOf(s));
				}
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}

	}

	public void LongTimeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				// Unlike a missing id, a missing duration cannot be skipped: the exception below
				// fails the row and with it the whole load.
				Integer v = ConvMain.getIntegerCellValue(row, "最长持续时间", collnames);
				if (v != null) {
					this.LongTime = v;
				} else {
					throw new IndexOutOfBoundsException(row.size()
							+ "?\u951f\u65a4\u62f7?\u6700\u957f\u6301\u7eed\u65f6\u95f4???");
				}

			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}

	}

	/**
	 * Follows the same rules as LongTimeInitVal, for the 最短持续时间 column.
	 */
	public void ShortTimeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "最短持续时间", collnames);
				if (v != null) {
					this.ShortTime = v;
				} else {
					throw new IndexOutOfBoundsException(row.size()
							+ "?\u951f\u65a4\u62f7?\u6700\u77ed\u6301\u7eed\u65f6\u95f4???");
				}

			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}

	}

	/**
	 * Like AppearConditionInitVal, stores the 地图坐标 text exactly as returned, null included.
	 */
	public void PositionInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				String v = ConvMain.getCellValue(row, "地图坐标", collnames);
				this.Position = v;
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}

	}

	/**
	 * Builds a record from a spreadsheet row. The *2 methods use the same column names and rules
	 * as the List-based ones; they differ only in reading through a POI Row and in putting the row
	 * number into error messages.
	 */
	public ExtraGameMapModel(Row row, ArrayList<String> collnames, String prefix, int index) {

		IdInitVal2(row, collnames, prefix, index);
		AppearConditionInitVal2(row, collnames, prefix, index);
		LevelConditionInitVal2(row, collnames, prefix, index);
		LongTimeInitVal2(row, collnames, prefix, index);
		ShortTimeInitVal2(row, collnames, prefix, index);
		PositionInitVal2(row, collnames, prefix, index);

	}

	public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "地图ID", collnames);
				if (v != null) {
					this.id = v;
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

	public void AppearConditionInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				String v = ConvMain.getCellValue(row, "生成条件", collnames);
				this.AppearCondition = v;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}

	}

	public void LevelConditionInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			String v = ConvMain.getCellValue(row, "等级条件", collnames);
			if (v != null) {
				if (this.LevelCondition == null)
					this.LevelCondition = new ArrayList<Integer>();
				String[] strs = v.split(";");
				for (String s : strs) {
					if (s == null || s.length() <= 0)
						continue;
					this.LevelCondition.add(Integer.valueOf(s));
				}
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}

	}

	public void LongTimeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "最长持续时间", collnames);
				if (v != null) {
					this.LongTime = v;
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()
							+ "\u951f\u53eb\u7889\u62f7\u6700\u957f\u6301\u7eed\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
				}

			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}

	}

	public void ShortTimeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "最短持续时间", collnames);
				if (v != null) {
					this.ShortTime = v;
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()
							+ "\u951f\u53eb\u7889\u62f7\u6700\u77ed\u6301\u7eed\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
				}

			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}

	}

	public void PositionInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				String v = ConvMain.getCellValue(row, "地图坐标", collnames);
				this.Position = v;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}

	}

	/**
	 * Leaves the defaults in place: id 0, empty strings and a null LevelCondition.
	 */
	public ExtraGameMapModel() {
	}

	/**
	 * Copies field by field. LevelCondition is assigned by reference, so both records share one
	 * list and a change to it shows in both.
	 */
	public ExtraGameMapModel(ExtraGameMapModel arg) {

		this.id = arg.id;
		this.AppearCondition = arg.AppearCondition;
		this.LevelCondition = arg.LevelCondition;
		this.LongTime = arg.LongTime;
		this.ShortTime = arg.ShortTime;
		this.Position = arg.Position;

	}

	/**
	 * Performs no cross-table checks, so every record passes.
	 */
	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
	}

	@XStreamAsAttribute
	// ID
	public int id = 0;

	public int getId() {
		return this.id;
	}

	public void setId(int arg) {
		this.id = arg;
	}

	@XStreamAsAttribute
	// 生成条件
	public String AppearCondition = "";

	/**
	 * Stays null until a level-condition InitVal method finds a non-null value for its column.
	 */
	@XStreamAsAttribute
	// 等级条件
	public java.util.ArrayList<Integer> LevelCondition;

	public String getAppearCondition() {
		return this.AppearCondition;
	}

	public void setAppearCondition(String arg) {
		this.AppearCondition = arg;
	}

	public java.util.ArrayList<Integer> getLevelCondition() {
		return this.LevelCondition;
	}

	public void setLevelCondition(java.util.ArrayList<Integer> arg) {
		this.LevelCondition = arg;
	}

	@XStreamAsAttribute
	// 最长持续时间
	public int LongTime = 0;

	public int getLongTime() {
		return this.LongTime;
	}

	public void setLongTime(int arg) {
		this.LongTime = arg;
	}

	@XStreamAsAttribute
	// 最短持续时间
	public int ShortTime = 0;

	public int getShortTime() {
		return this.ShortTime;
	}

	public void setShortTime(int arg) {
		this.ShortTime = arg;
	}

	@XStreamAsAttribute
	// 地图坐标
	public String Position = "";

	public String getPosition() {
		return this.Position;
	}

	public void setPosition(String arg) {
		this.Position = arg;
	}

	/**
	 * Converts the table and writes it to outdir/<canonical class name>.xml, for example
	 * outdir/Game.ServerCore.logic.data.map.ExtraGameMapModel.xml, then returns the map it wrote.
	 */
	public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream)
			throws IOException {
		Map<Integer, ExtraGameMapModel> ret = doconv(xlsdir, csvdir);
		// This changes the passed XStream instance itself, so the setting remains after the method
		// returns.
		xstream.autodetectAnnotations(false);
		FileOutputStream ops = new FileOutputStream(outdir + "/" + ExtraGameMapModel.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
		try {
			// The XML declaration is written by hand, declaring the same utf-8 encoding as the
			// writer, and is flushed before XStream writes the map.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		} finally {
			// Closing the writer also closes the underlying FileOutputStream.
			writer.close();
		}
		return ret;
	}
}
