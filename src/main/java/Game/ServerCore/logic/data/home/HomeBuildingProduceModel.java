/*
 * Converts one spreadsheet sheet of home-building production recipes into HomeBuildingProduceModel
 * records keyed by menu ID, then writes that map out as XML. toXML calls doconv. When
 * ConvMain.csvmode is set, doconv reads a CSV export through doconvCsv; otherwise it opens the
 * xlsx workbook with Apache POI. Each data row goes to one of two constructors, which fill the
 * seven fields through per-column InitVal methods. A row with an empty ID cell throws NeedId and
 * is skipped, while a repeated ID aborts the conversion. The TreeMap keeps records in ascending ID
 * order for XStream to serialize.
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

/**
 * One recipe row from the sheet; instances order themselves by id through compareTo.
 */
public class HomeBuildingProduceModel implements ConvMain.Checkable, Comparable<HomeBuildingProduceModel> {

	@Override
	public int compareTo(HomeBuildingProduceModel o) {
		// Subtraction gives a negative result when this id is smaller, e.g. 3 - 7 = -4, which puts
		// id 3 before id 7.
		return id - o.id;
	}


	private static final Logger logger = LoggerFactory
			.getLogger(HomeBuildingProduceModel.class);

	/**
	 * Fills result from the CSV file beside the spreadsheet, returning false on an empty header or
	 * a repeated ID. The first row supplies column names, and every later row becomes one record;
	 * unlike the xlsx path, no leading rows are skipped and id 0 is kept.
	 */
	private static boolean doconvCsv(String filename,
			Map<Integer, HomeBuildingProduceModel> result) {
		// Example: "dir/家园.xlsx" has its extension cut at the last dot and becomes "dir/家园.csv";
		// names without these extensions are used unchanged.
		if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		File xfile = new File(filename);
		if (!xfile.exists()) {
			logger.info("csv file " + filename + " is not exists");
			// Returning true means a missing CSV yields an empty map rather than a failed
			// conversion.
			return true;
		}
		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for (List<String> r : csvTbl.listRow()) {
			// The first row read becomes the header; it runs once, unless that row has no cells,
			// in which case the whole conversion reports failure.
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
			HomeBuildingProduceModel obj = null;
			try {
				// An empty prefix with index 0 is the only combination the InitVal methods accept;
				// anything else throws.
				obj = new HomeBuildingProduceModel(r, collnames, "", 0);
			} catch (NeedId e) {
				// NeedId means the ID cell was empty, so the row is dropped without logging.
				continue;
			}
			// Map.put returns the previous value for the key, so a non-null result means this ID
			// was already present.
			if (null != result.put(obj.id, obj)) {
				logger.error("The HomeBuildingProduceModel class has repeat key="
								+ obj.id + " in csv file");

				return false;
			}
		}
		return true;
	}

	/**
	 * 转换xls为HomeBuildingProduceModel类
	 */
	private static Map<Integer, HomeBuildingProduceModel> doconv(String xlsdir, String csvdir) {
		// TreeMap keeps the records sorted by id in ascending order.
		Map<Integer, HomeBuildingProduceModel> result = new TreeMap<Integer, HomeBuildingProduceModel>();
		XSSFWorkbook wb = null;
		try {
			// The CSV path is still built from the .xlsx name; doconvCsv swaps the extension.
			if (ConvMain.csvmode) {
				String filename = csvdir + "/家园.xlsx";
				if (!doconvCsv(filename, result)) {
					throw new RuntimeException("covert 家园.xlsx:制作菜单 csv to HomeBuildingProduceModel error");
				}
			} else {
				// The constant holds "workbook file:sheet name"; splitting on the colon gives
				// exactly two parts, so the length check fires only if the constant is edited.
				String[] strs = "家园.xlsx:制作菜单".split(":");
				if (strs.length != 2) {
					throw new RuntimeException(
							"家园.xlsx:制作菜单 name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir + "/" + strs[0];
				String sheetName = strs[1];

				File xfile = new File(filename);
				// An unreadable workbook is logged, and an empty map is returned instead of
				// failing.
				if (!xfile.canRead()) {
					logger.error("unable to read file="
							+ xfile.getAbsolutePath());
					return result;
				}
				wb = new XSSFWorkbook(filename);
				XSSFSheet sheet = wb.getSheet(sheetName);
				if (sheet == null) {
					throw new RuntimeException("sheet not exsits : 家园.xlsx:制作菜单");
				}
				ArrayList<String> collnames = new ArrayList<String>();
				int i = 0;
				// getLastRowNum is zero-based and inclusive, hence the +1 to reach the last row.
				for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx++) {

					Row r = sheet.getRow(idx);
					// i counts every physical row, including null ones, so it is the 1-based row
					// position; it is incremented before the null check so blank rows still count
					// toward the skipped block.
					i++;
					if (r == null) {
						continue;
					}
					// The first non-null row is the header; blank header cells become "" so later
					// column positions stay aligned with cell indexes.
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
						continue;
					}
					// Rows at positions 1 to 5, counting the header, are never read as data; with
					// the header on row 1, data starts on row 6.
					if(i <=5) continue;
					// An empty first cell ends the whole scan, so rows below such a gap are never
					// read.
					if(r.getCell(0) == null) break;

					HomeBuildingProduceModel obj = null;
					try {
						obj = new HomeBuildingProduceModel(r, collnames, "", 0);
					} catch (NeedId e) {
						continue;
					} catch (Exception e) {
						// Logs the zero-based row index before rethrowing; the outer catch then
						// wraps the error.
						logger.error("line : {}", idx);
						throw e;
					}
					// Records whose id came out as 0 are dropped here, in addition to rows with
					// empty IDs caught through NeedId.
					if(obj.id == 0) continue; 

					if (null != result.put(obj.id, obj)) {
						throw new RuntimeException(
								"The class HomeBuildingProduceModel has repeat key="
										+ obj.id);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a duplicate key, a missing sheet or a required empty column,
			// is logged and rethrown as a RuntimeException.
			logger.error("covert 家园.xlsx:制作菜单 to HomeBuildingProduceModel error", e);
			throw new RuntimeException(e);
		} finally {
			if (wb != null) {
				// OPCPackage.revert closes the workbook package without saving, so the source file
				// is never modified.
				wb.getPackage().revert();
			}
		}
		return result;
	}

	/**
	 * Signals a row without an ID; both conversion loops catch it and skip the row.
	 */
	static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Builds a record from CSV cell strings in column order. The ID is read first, so an empty ID
	 * stops construction before any other column is read.
	 */
	public HomeBuildingProduceModel(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		IdInitVal(row, collnames, prefix, index);
		NeedItemIDInitVal(row, collnames, prefix, index);
		ProductItemIDInitVal(row, collnames, prefix, index);
		ProductItemCountInitVal(row, collnames, prefix, index);
		ProductTimeInitVal(row, collnames, prefix, index);
		MasteryFourInitVal(row, collnames, prefix, index);
		AddMasteryInitVal(row, collnames, prefix, index);
	}
	/**
	 * Only the empty prefix with index 0 is handled; other prefixes throw RuntimeException and
	 * other indexes throw IndexOutOfBoundsException.
	 */
	public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "菜单ID", collnames);
				if (v == null) {
					// A dedicated type lets callers tell an empty ID, which they skip, from other
					// bad rows, which they treat as errors.
					throw new NeedId();
				}
				this.id = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void NeedItemIDInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				// This column is optional: the value is stored as given, with no null check.
				String v = ConvMain.getCellValue(row, "消耗道具ID", collnames);
				this.NeedItemID = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void ProductItemIDInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				// The remaining integer columns are required; an empty value throws
				// IndexOutOfBoundsException, which doconv's catch turns into a failed conversion.
				Integer v = ConvMain.getIntegerCellValue(row, "完成品道具ID", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.size()
							+ "?\u951f\u65a4\u62f7?\u5b8c\u6210\u54c1\u9053\u5177ID???");
				}
				this.ProductItemID = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void ProductItemCountInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "完成品数量", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.size()
							+ "?\u951f\u65a4\u62f7?\u5b8c\u6210\u54c1\u6570\u91cf???");
				}
				this.ProductItemCount = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void ProductTimeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "生产时间", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.size()
							+ "?\u951f\u65a4\u62f7?\u751f\u4ea7\u65f6\u95f4???");
				}
				this.ProductTime = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void MasteryFourInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "相关熟练度", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.size()
							+ "?\u951f\u65a4\u62f7?\u76f8\u5173\u719f\u7ec3\u5ea6???");
				}
				this.MasteryFour = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void AddMasteryInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				// Like NeedItemID, this value is stored as text without a null check.
				String v = ConvMain.getCellValue(row, "增加熟练度", collnames);
				this.AddMastery = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Spreadsheet counterpart of the list constructor: it fills the same fields in the same order
	 * under the same rules, but reads cells from a POI Row.
	 */
	public HomeBuildingProduceModel(Row row, ArrayList<String> collnames, String prefix, int index) {
		IdInitVal2(row, collnames, prefix, index);
		NeedItemIDInitVal2(row, collnames, prefix, index);
		ProductItemIDInitVal2(row, collnames, prefix, index);
		ProductItemCountInitVal2(row, collnames, prefix, index);
		ProductTimeInitVal2(row, collnames, prefix, index);
		MasteryFourInitVal2(row, collnames, prefix, index);
		AddMasteryInitVal2(row, collnames, prefix, index);
	}

	public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "菜单ID", collnames);
				if (v == null) {
					throw new NeedId();
				}
				this.id = v;
				return;
			}
			// The message starts with the POI row number from getRowNum.
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void NeedItemIDInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				String v = ConvMain.getCellValue(row, "消耗道具ID", collnames);
				this.NeedItemID = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void ProductItemIDInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "完成品道具ID", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.getRowNum()
							+ "\u951f\u53eb\u7889\u62f7\u5b8c\u6210\u54c1\u9053\u5177ID\u4e3a\u951f\u65a4\u62f7");
				}
				this.ProductItemID = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void ProductItemCountInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "完成品数量", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.getRowNum()
							+ "\u951f\u53eb\u7889\u62f7\u5b8c\u6210\u54c1\u6570\u91cf\u4e3a\u951f\u65a4\u62f7");
				}
				this.ProductItemCount = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void ProductTimeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "生产时间", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.getRowNum()
							+ "\u951f\u53eb\u7889\u62f7\u751f\u4ea7\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
				}
				this.ProductTime = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void MasteryFourInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "相关熟练度", collnames);
				if (v == null) {
					throw new IndexOutOfBoundsException(row.getRowNum()
							+ "\u951f\u53eb\u7889\u62f7\u76f8\u5173\u719f\u7ec3\u5ea6\u4e3a\u951f\u65a4\u62f7");
				}
				this.MasteryFour = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void AddMasteryInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				String v = ConvMain.getCellValue(row, "增加熟练度", collnames);
				this.AddMastery = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.getRowNum()
					+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Leaves the defaults, 0 for int fields and "" for String fields.
	 */
	public HomeBuildingProduceModel() {
	}

	/**
	 * Field-by-field copy; the String fields share references with arg, which cannot change them
	 * because String is immutable.
	 */
	public HomeBuildingProduceModel(HomeBuildingProduceModel arg) {
		this.id = arg.id;
		this.NeedItemID = arg.NeedItemID;
		this.ProductItemID = arg.ProductItemID;
		this.ProductItemCount = arg.ProductItemCount;
		this.ProductTime = arg.ProductTime;
		this.MasteryFour = arg.MasteryFour;
		this.AddMastery = arg.AddMastery;
	}
	
	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> conv) {

	}

	/**
	 * Key of the conversion map; the xlsx path drops records whose id is 0.
	 */
	@XStreamAsAttribute
	public int id = 0;

	public int getId() {
		return id;
	}
	
	public void setId(int v) {
		id = v;
	}

	/**
	 * NeedItemID and AddMastery are kept as raw text, unlike the integer columns.
	 */
	@XStreamAsAttribute
	public String NeedItemID = "";
	
	public String getNeedItemID() {
		return NeedItemID;
	}
	
	public void setNeedItemID(String v) {
		NeedItemID = v;
	}

	@XStreamAsAttribute
	public int ProductItemID = 0;

	public int getProductItemID() {
		return ProductItemID;
	}
	
	public void setProductItemID(int v) {
		ProductItemID = v;
	}

	@XStreamAsAttribute
	public int ProductItemCount = 0;

	public int getProductItemCount() {
		return ProductItemCount;
	}
	
	public void setProductItemCount(int v) {
		ProductItemCount = v;
	}

	@XStreamAsAttribute
	public int ProductTime = 0;

	public int getProductTime() {
		return ProductTime;
	}
	
	public void setProductTime(int v) {
		ProductTime = v;
	}

	@XStreamAsAttribute
	public int MasteryFour = 0;

	public int getMasteryFour() {
		return MasteryFour;
	}
	
	public void setMasteryFour(int v) {
		MasteryFour = v;
	}

	@XStreamAsAttribute
	public String AddMastery = "";
	
	public String getAddMastery() {
		return AddMastery;
	}
	
	public void setAddMastery(String v) {
		AddMastery = v;
	}

	/**
	 * 转换xls为HomeBuildingProduceModel的xml文件
	 * 
	 * @throws IOException
	 */
	public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir,
			XStream xstream) throws IOException {
		Map<Integer, HomeBuildingProduceModel> ret = doconv(xlsdir, csvdir);

		// With autodetection off, only annotations registered on this XStream beforehand affect
		// the output.
		xstream.autodetectAnnotations(false);

		// The output is named after the canonical class name, i.e.
		// outdir/Game.ServerCore.logic.data.home.HomeBuildingProduceModel.xml.
		FileOutputStream ops = new FileOutputStream(outdir + "/"
				+ HomeBuildingProduceModel.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
		try {
			// XStream's toXML writes no XML declaration, so one naming UTF-8, matching the
			// writer's charset, is written and flushed first.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		} finally {
			// Closing the writer also closes the underlying FileOutputStream.
			writer.close();
		}

		// Returns the converted map itself, not a copy.
		return ret;
	}
}
