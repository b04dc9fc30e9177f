/*
 * Loads the level resource sheet of the map workbook into records keyed and sorted by ID, then
 * writes them out as XML. toXML calls doconv, which, depending on ConvMain.csvmode, reads either a
 * CSV copy through doconvCsv or the sheet through Apache POI. Each data row becomes an object
 * through one of the two row constructors, and each constructor calls one init method per column
 * in a fixed order. A row with no ID cell raises NeedId, which both readers catch to skip that
 * row, while other column failures abort the conversion. The resulting sorted map is serialized
 * with XStream to a UTF-8 file named after the class.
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
 * Holds one row of the level resource sheet; instances sort by id, and the ConvMain.Checkable hook
 * below performs no checks.
 */
public class DungeonResourceModel implements
		ConvMain.Checkable,
		Comparable<DungeonResourceModel> {

	@Override
	public int compareTo(DungeonResourceModel o) {
		// The sign of the difference gives the order; e.g. ids 3 and 7 give -4, so 3 sorts first.
		return (id-o.id);
	}
	private static final Logger logger = LoggerFactory.getLogger(DungeonResourceModel.class);

	/**
	 * Reads the CSV form. The first row is the header, and every following row is a data row.
	 * Returns false on an empty header or a repeated id; a missing file gives true.
	 */
	private static boolean doconvCsv(String filename,
			Map<Integer, DungeonResourceModel> result) {
		// xlsx/xlsm 文件名换成同名的 csv 文件名
		if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			// Only the text after the last dot is replaced, so "dir/地图.xlsx" becomes "dir/地图.csv";
			// names with other endings pass through unchanged.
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
		// The first row seen becomes the header, and collnames stays non-empty after that, so
		// every later row goes to the constructor. Unlike the workbook path, no rows are skipped
		// by position and an id of 0 is kept.
		for (List<String> r : csvTbl.listRow()) {
			if (collnames.isEmpty()) {
				// get head
				for (String c : r) {
					collnames.add(c);
				}
				if (collnames.isEmpty()) {
					logger.error("sheet is empty in csv file");
					return false;
				}
				continue;
			}
			DungeonResourceModel obj = null;
			try {
				// The list constructor finds each cell by its header name through collnames;
				// prefix "" and index 0 are the only values its init methods accept.
				obj = new DungeonResourceModel(r, collnames, "", 0);
			} catch (NeedId ex) {
				// NeedId means the ID cell gave no integer, so the row is dropped instead of
				// failing the file.
				continue;
			}

			// put returns the previous value when the id already exists, so a non-null result
			// detects a duplicate; by then the newer row has already replaced the older one in the
			// map.
			if (result.put(obj.id, obj) != null) {
				logger.error("The DungeonResourceModel class has repeat key="
						+ obj.id + " in csv file");
				return false;
			}
		}
		return true;
	}
	
	private static Map<Integer, DungeonResourceModel> doconv(String xlsdir,
			String csvdir) {
		// TreeMap keeps entries sorted by id, which fixes their order in the XML output.
		Map<Integer, DungeonResourceModel> result = new TreeMap<Integer, DungeonResourceModel>();
		try {
			if (ConvMain.csvmode) {
				String filename = csvdir + "/"
						+ "地图.xlsx";
				// A missing file gives an empty map. An empty header or a duplicate id makes the
				// conversion fail.
				if (!doconvCsv(filename, result)) {
					throw new RuntimeException("covert 地图.xlsx:关卡资源配置 csv error");
				}
			} else {
				// The constant names the file and the sheet, separated by a colon; splitting
				// yields "地图.xlsx" and "关卡资源配置", so the length check always passes.
				String[] strs = "地图.xlsx:关卡资源配置".split(":");
				if (strs.length != 2) {
					throw new RuntimeException(
							"地图.xlsx:关卡资源配置 name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir + "/" + strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				// An unreadable workbook is only logged; doconv then returns the empty map, and
				// toXML still writes a file with no entries.
				if (!xfile.canRead()) {
					logger.error("unable to read file="
							+ xfile.getAbsolutePath());
				} else {
					XSSFWorkbook wb = new XSSFWorkbook(filename);
					try {
					// A missing sheet throws inside the inner try, so the package is still
					// reverted before the outer catch wraps the error.
					XSSFSheet sheet = wb.getSheet(sheetName);
					if (sheet == null) {
						throw new RuntimeException("sheet not exsits : " + "地图.xlsx:关卡资源配置");
					}
					ArrayList<String> collnames = new ArrayList<String>();
					// i counts every row index visited, null rows included, so it tracks the
					// physical position from the top of the sheet rather than the number of data
					// rows.
					int i=0;
					// getLastRowNum is the zero-based index of the last row, hence the +1 to
					// include that row.
					for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx++) {
						Row r = sheet.getRow(idx);
						i++;
						if (r == null) {
							continue;
						}
						// getLastCellNum is one past the last cell index. A missing header cell
						// adds "" so that each header position stays aligned with the column index
						// used when reading data rows.
						if (collnames.isEmpty()) {
							// get head
							for (int j = 0; j < r.getLastCellNum(); j++) {
								Cell c = r.getCell(j);
								if (c == null) {
									collnames.add("");
								}else{
									collnames.add(c.getStringCellValue().trim());
								}
							}
							if (collnames.isEmpty()) {
								throw new RuntimeException("sheet is empty");
							}
							continue;
						}
						// Rows at positions 1 to 5 never become records; e.g. with the header on
						// row 1, physical rows 2 to 5 are skipped and data starts on the sixth
						// row. After that, an empty first cell ends reading and returns what was
						// collected, so nothing below that row is read.
						if(i>5){
							if(r.getCell(0)==null){
								// Returning here still passes through the finally block, so the
								// package is reverted.
								return result;
							}
						}else{
							continue;
						}
						DungeonResourceModel obj;
						try {
							obj = new DungeonResourceModel(r, collnames, "", 0);
						} catch (NeedId ex) {
							continue;
						} catch (Exception ex) {
							// Logs the zero-based sheet row index before rethrowing, so the
							// failing line can be found; the outer catch then wraps the error.
							logger.error("line : {}", idx);
							throw ex;
						}
						// Rows whose ID is 0 are skipped only in the workbook path.
						if (obj.id == 0)
							continue;
						// A duplicate id throws. The catch at the end logs it and fails the
						// conversion.
						if (result.put(obj.id, obj) != null) {
							throw new RuntimeException(
									"The class DungeonResourceModel has repeat key="
											+ obj.id);
						}
					}
					} finally {
						// revert closes the opened package without writing anything back to the
						// workbook file.
						wb.getPackage().revert();
					}
				}

			}
		} catch (Exception ex) {
			// Every failure, including a duplicate id or a missing sheet, is logged and rethrown
			// as one RuntimeException that carries the cause.
			logger.error("covert 地图.xlsx:关卡资源配置 to DungeonResourceModel error", ex);
			throw new RuntimeException("covert 地图.xlsx:关卡资源配置 to DungeonResourceModel error", ex);
		}
		return result;
	}
	
	/**
	 * Unchecked marker thrown only by the two ID init methods; both readers catch it to skip the
	 * row.
	 */
	static class  NeedId extends RuntimeException {
	    private static final long serialVersionUID = 1L;
	}

	/**
	 * The ID is read first, so a row lacking it throws NeedId before any other column is looked
	 * at. A missing value in any of the other four integer columns throws
	 * IndexOutOfBoundsException, which aborts the conversion.
	 */
	public DungeonResourceModel(final java.util.List<String> row,
			ArrayList<String> collnames, String prefix, int index) {
		this.IdInitVal(row, collnames, prefix, index);
		this.MapCopyIDInitVal(row, collnames, prefix, index);
		this.InMapSrlInitVal(row, collnames, prefix, index);
		this.DataTypeInitVal(row, collnames, prefix, index);
		this.DataIdInitVal(row, collnames, prefix, index);
		this.PosInfoInitVal(row, collnames, prefix, index);
		this.RoutesInitVal(row, collnames, prefix, index);
		this.UnlockIdInitVal(row, collnames, prefix, index);
	}

	/**
	 * Accepts only an empty prefix and index 0, like every other init method that checks them; any
	 * other combination throws, and all callers shown pass exactly these values.
	 */
	public void IdInitVal(final java.util.List<String> row,
			ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = null;
				if (null != (v = ConvMain.getIntegerCellValue(row, "ID",
						collnames)))
					this.id = v;
				else
					throw new NeedId();
			} else {
				throw new IndexOutOfBoundsException(row.size()
						+ "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void MapCopyIDInitVal(final java.util.List<String> row,
			ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = null;
				if (null != (v = ConvMain.getIntegerCellValue(row, "关卡ID",
						collnames)))
					this.MapCopyID = v;
				else {
					throw new IndexOutOfBoundsException(row.size()
							+ "?\u951f\u65a4\u62f7?\u5173\u5361ID???");

				}
			} else {
				throw new IndexOutOfBoundsException(row.size()
						+ "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void InMapSrlInitVal(final java.util.List<String> row,
			ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = null;
				if (null != (v = ConvMain.getIntegerCellValue(row, "地图内ID",
						collnames)))
					this.InMapSrl = v;
				else {
					throw new IndexOutOfBoundsException(row.size()
							+ "?\u951f\u65a4\u62f7?\u5730\u56fe\u5185ID???");

				}
			} else {
				throw new IndexOutOfBoundsException(row.size()
						+ "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void DataTypeInitVal(final java.util.List<String> row,
			ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = null;
				if (null != (v = ConvMain.getIntegerCellValue(row, "数据类型",
						collnames)))
					this.DataType = v;
				else {
					throw new IndexOutOfBoundsException(row.size()
							+ "?\u951f\u65a4\u62f7?\u6570\u636e\u7c7b\u578b???");

				}
			} else {
				throw new IndexOutOfBoundsException(row.size()
						+ "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void DataIdInitVal(final java.util.List<String> row,
			ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = null;
				if (null != (v = ConvMain.getIntegerCellValue(row, "数据ID",
						collnames)))
					this.DataId = v;
				else {
					throw new IndexOutOfBoundsException(row.size()
							+ "?\u951f\u65a4\u62f7?\u6570\u636eID???");

				}
			} else {
				throw new IndexOutOfBoundsException(row.size()
						+ "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void PosInfoInitVal(final java.util.List<String> row,
			ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				// There is no null check here, so whatever getCellValue returns, null included,
				// replaces the default "".
				String v = ConvMain.getCellValue(row, "位置信息", collnames);
				this.PosInfo = v;
			} else {
				throw new IndexOutOfBoundsException(row.size()
						+ "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Like RoutesInitVal2, the cell is split on '#' and empty pieces are dropped. This
	 * method skips the index check that the other columns make.
	 */
	public void RoutesInitVal(final java.util.List<String> row,
			ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			{
				String v = ConvMain.getCellValue(row, "AI路点位置", collnames);
				if (v != null) {
					// Routes stays null when the cell gives null, so code reading Routes must
					// allow for null; an existing list is appended to, not replaced.
					if (this.Routes == null)
						this.Routes = new ArrayList<String>();
					// split itself drops trailing empty pieces and the length check removes inner
					// ones; e.g. "a##b#" yields [a, b].
					for (String s : v.split("#")) {
						if (s != null && s.length() > 0)
							this.Routes.add(s);
					}
				}
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void UnlockIdInitVal(final java.util.List<String> row,
			ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = null;
				if (null != (v = ConvMain.getIntegerCellValue(row, "地图中的区域ID",
						collnames)))
					this.UnlockId = v;
				else {
					throw new IndexOutOfBoundsException(row.size()
							+ "?\u951f\u65a4\u62f7?\u5730\u56fe\u4e2d\u7684\u533a\u57dfID???");

				}
			} else {
				throw new IndexOutOfBoundsException(row.size()
						+ "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Reads the same columns in the same order as the list constructor, but takes cells from a POI
	 * Row; doconv uses this constructor for the workbook path.
	 */
	public DungeonResourceModel(final Row row, ArrayList<String> collnames,
			String prefix, int index) {
		this.IdInitVal2(row, collnames, prefix, index);
		this.MapCopyIDInitVal2(row, collnames, prefix, index);
		this.InMapSrlInitVal2(row, collnames, prefix, index);
		this.DataTypeInitVal2(row, collnames, prefix, index);
		this.DataIdInitVal2(row, collnames, prefix, index);
		this.PosInfoInitVal2(row, collnames, prefix, index);
		this.RoutesInitVal2(row, collnames, prefix, index);
		this.UnlockIdInitVal2(row, collnames, prefix, index);
	}

	public void IdInitVal2(final Row row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = null;
				if (null != (v = ConvMain.getIntegerCellValue(row, "ID",
						collnames)))
					this.id = v;
				else
					throw new NeedId();
			} else {
				// The error text starts with the sheet's zero-based row number, where the list
				// version starts with the row's cell count.
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void MapCopyIDInitVal2(final Row row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = null;
				if (null != (v = ConvMain.getIntegerCellValue(row, "关卡ID",
						collnames)))
					this.MapCopyID = v;
				else {
					throw new IndexOutOfBoundsException(row.getRowNum()
							+ "\u951f\u53eb\u7889\u62f7\u5173\u5361ID\u4e3a\u951f\u65a4\u62f7");

				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void InMapSrlInitVal2(final Row row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = null;
				if (null != (v = ConvMain.getIntegerCellValue(row, "地图内ID",
						collnames)))
					this.InMapSrl = v;
				else {
					throw new IndexOutOfBoundsException(row.getRowNum()
							+ "\u951f\u53eb\u7889\u62f7\u5730\u56fe\u5185ID\u4e3a\u951f\u65a4\u62f7");

				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void DataTypeInitVal2(final Row row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = null;
				if (null != (v = ConvMain.getIntegerCellValue(row, "数据类型",
						collnames)))
					this.DataType = v;
				else {
					throw new IndexOutOfBoundsException(row.getRowNum()
							+ "\u951f\u53eb\u7889\u62f7\u6570\u636e\u7c7b\u578b\u4e3a\u951f\u65a4\u62f7");

				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void DataIdInitVal2(final Row row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = null;
				if (null != (v = ConvMain.getIntegerCellValue(row, "数据ID",
						collnames)))
					this.DataId = v;
				else {
					throw new IndexOutOfBoundsException(row.getRowNum()
							+ "\u951f\u53eb\u7889\u62f7\u6570\u636eID\u4e3a\u951f\u65a4\u62f7");

				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void PosInfoInitVal2(final Row row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				String v = ConvMain.getCellValue(row, "位置信息", collnames);
				this.PosInfo = v;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void RoutesInitVal2(final Row row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			// 单元格内多个路点以 # 分隔
			{
				String v = ConvMain.getCellValue(row, "AI路点位置", collnames);
				if (v != null) {
					if (this.Routes == null)
						this.Routes = new ArrayList<String>();
					// The waypoints are added in the order they appear in the cell.
					String[] strs = v.split("#");
					for (String s : strs) {
						if (s != null && s.length() > 0)
							this.Routes.add(String.valueOf(s));
					}
				}

			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void UnlockIdInitVal2(final Row row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = null;
				if (null != (v = ConvMain.getIntegerCellValue(row, "地图中的区域ID",
						collnames)))
					this.UnlockId = v;
				else {
					throw new IndexOutOfBoundsException(row.getRowNum()
							+ "\u951f\u53eb\u7889\u62f7\u5730\u56fe\u4e2d\u7684\u533a\u57dfID\u4e3a\u951f\u65a4\u62f7");

				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Leaves every field at its declared default: the ints at 0, PosInfo as "" and Routes as null.
	 */
	public DungeonResourceModel() {
	}

	/**
	 * Copies field by field; Routes is assigned by reference, so both objects share one list, and
	 * anything added through either one shows in both.
	 */
	public DungeonResourceModel(DungeonResourceModel arg) {
		this.id = arg.id;
		this.MapCopyID = arg.MapCopyID;
		this.InMapSrl = arg.InMapSrl;
		this.DataType = arg.DataType;
		this.DataId = arg.DataId;
		this.PosInfo = arg.PosInfo;
		this.Routes = arg.Routes;
		this.UnlockId = arg.UnlockId;
	}

	/**
	 * Receives the map of all loaded tables but does not inspect it, so no cross-table checks run
	 * for these records.
	 */
	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
	}

	/**
	 * id is the key of the map that doconv builds; the annotation marks the field for output as an
	 * XML attribute.
	 */
	@XStreamAsAttribute
	public int id = 0;

	public int getId() {
		return id;
	}

	public void setId(int v) {
		this.id = v;
	}

	@XStreamAsAttribute
	public int MapCopyID = 0;

	public int getMapCopyID() {
		return MapCopyID;
	}

	public void setMapCopyID(int v) {
		this.MapCopyID = v;
	}

	@XStreamAsAttribute
	public int InMapSrl = 0;

	public int getInMapSrl() {
		return InMapSrl;
	}

	public void setInMapSrl(int v) {
		this.InMapSrl = v;
	}

	@XStreamAsAttribute
	public int DataType = 0;

	public int getDataType() {
		return DataType;
	}

	public void setDataType(int v) {
		this.DataType = v;
	}

	@XStreamAsAttribute
	public int DataId = 0;

	public int getDataId() {
		return DataId;
	}

	public void setDataId(int v) {
		this.DataId = v;
	}

	@XStreamAsAttribute
	public String PosInfo = "";

	/**
	 * Remains null until a row cell supplies a value through one of the routes init methods.
	 */
	@XStreamAsAttribute
	public ArrayList<String> Routes;

	public String getPosInfo() {
		return PosInfo;
	}

	public void setPosInfo(String v) {
		this.PosInfo = v;
	}

	public ArrayList<String> getRoutes() {
		return Routes;
	}

	public void setRoutes(ArrayList<String> v) {
		this.Routes = v;
	}

	@XStreamAsAttribute
	public int UnlockId = 0;

	public int getUnlockId() {
		return UnlockId;
	}

	public void setUnlockId(int v) {
		this.UnlockId = v;
	}

	/**
	 * Runs the conversion, then writes the map to
	 * outdir/Game.ServerCore.logic.data.map.DungeonResourceModel.xml and returns the same map.
	 * Conversion errors propagate before the output file is created.
	 */
	public static Map<Integer, ? extends Object> toXML(String xlsdir,
			String csvdir, String outdir, XStream xstream) throws IOException {
		Map<Integer, DungeonResourceModel> ret = doconv(xlsdir, csvdir);
		// Turns off annotation autodetection on the passed XStream, so the attribute annotations
		// here take effect only if that XStream was given them beforehand.
		xstream.autodetectAnnotations(false);
		FileOutputStream ops = new FileOutputStream(outdir + "/"
				+ DungeonResourceModel.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
		try {
			// The declaration is written and flushed by hand first, because xstream.toXML writes
			// only the element tree.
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
