/*
 * Converts the attribute-definition sheet of a spreadsheet workbook, or a CSV export of it, into a
 * map of AttrDefineModel rows keyed by id, and writes that map as UTF-8 XML through XStream. toXML
 * calls doconv, which takes one of two paths: when ConvMain.csvmode is set it goes through
 * doconvCsv and the List<String> constructor, and otherwise it opens the xlsx with POI and uses
 * the Row constructor. Each constructor fills the fields through a fixed sequence of per-column
 * init methods, and those methods look cells up by header name in collnames. A row with no usable
 * id raises NeedId, which both loops treat as a row to skip, while a duplicate id aborts the whole
 * conversion.
 */
package Game.ServerCore.logic.data.character;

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
 * One row of the sheet; instances sort by id, which matches the ascending key order of the TreeMap
 * built by doconv.
 */
public class AttrDefineModel implements ConvMain.Checkable,Comparable<AttrDefineModel> {

	@Override
	public int compareTo(AttrDefineModel o) {
		// Orders by plain subtraction, so a lower id sorts first; for example, id 3 against id 7
		// gives 3 - 7 = -4.
		return this.id - o.id;
	}

	private final static Logger logger = LoggerFactory
			.getLogger(AttrDefineModel.class);

	;

	/**
	 * Fills result from the CSV twin of the workbook and reports success as a boolean instead of
	 * throwing. The first row supplies the column names, and every later row becomes one object.
	 * The method returns false on an empty header or a repeated id.
	 */
	private static boolean doconvCsv(String filename,
			Map<Integer, AttrDefineModel> result) {
		if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			// Only the last extension is replaced, so "dir/角色.xlsx" becomes "dir/角色.csv".
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		File xfile = new File(filename);
		if (!xfile.exists()) {
			logger.info("csv file " + filename + " is not exists");
			// A missing CSV counts as success, and the result is left unchanged.
			return true;
		}
		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for (List<String> r : csvTbl.listRow()) {
			// The first row seen is taken as the header; if it has no cells, collnames stays empty
			// and the method fails right away.
			if (collnames.isEmpty()) {
				for (String c : r) {
					collnames.add(c);
				}
				if (collnames.isEmpty()) {
					logger.error("sheet is empty in csv file");
					return false;
				}
			} else {
				AttrDefineModel obj = null;
				try {
					obj = new AttrDefineModel(r, collnames, "", 0);
				} catch (NeedId ex) {
					// The id column gave no integer, so the row is skipped without logging.
					continue;
				}
				// put returns the value it replaced, so non-null means the id was already present;
				// the later row has then already overwritten the earlier one when false is
				// returned.
				if (result.put(obj.id, obj) != null) {
					logger.error("The AttrDefineModel class has repeat key="
							+ obj.id + " in csv file");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * The TreeMap keeps entries in ascending id order, and that order carries into the written
	 * XML. In workbook mode an unreadable file is only logged, and an empty map is returned.
	 */
	private static Map<Integer, AttrDefineModel> doconv(String xlsdir,
			String csvdir) {
		Map<Integer, AttrDefineModel> result = new TreeMap<Integer, AttrDefineModel>();
		try {
			if (ConvMain.csvmode) {
				String filename = csvdir + "/" + "角色.xlsx";
				if (!doconvCsv(filename, result)) {
					throw new RuntimeException(
							"covert 角色.xlsx:属性定义 to AttrDefineModel error in csv file");
				}
			} else {
				// Splitting the constant at ':' gives the workbook file name and the sheet name.
				String[] strs = "角色.xlsx:属性定义".split(":");
				if (strs.length != 2) {
					throw new RuntimeException(
							"角色.xlsx:属性定义 name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir + "/" + strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				// Not being able to read the file is not an error here: the method goes on and
				// returns the still-empty result.
				if (!xfile.canRead()) {
					logger.error("unable to read file="
							+ xfile.getAbsolutePath());
				} else {
					// The finally below calls revert on the package, which closes it without
					// saving, so the source workbook is never modified and is released even when a
					// row throws.
					XSSFWorkbook wb = new XSSFWorkbook(filename);
					try {
					XSSFSheet sheet = wb.getSheet(sheetName);
					if (sheet == null) {
						throw new RuntimeException("sheet not exsits : 角色.xlsx:属性定义");
					}
					;

					ArrayList<String> collnames = new ArrayList<String>();
					// i is incremented for every index, including null rows, so it always equals
					// idx + 1 at the check below. The header is the first non-null row. With the
					// header at idx 0, data is read only from idx 5 onward, because that is where
					// i > 5 first holds.
					int i = 0;
					// getLastRowNum is zero-based, so the +1 makes the loop include the last row.
					for (int idx = 0; idx < sheet.getLastRowNum() + 1; ++idx) {
						Row r = sheet.getRow(idx);
						++i;
						if (r == null) {
							continue;
						}
						if (collnames.isEmpty()) {
							// getLastCellNum is one past the last cell; writing null cells as ""
							// keeps each name at the same position as its cell index.
							for (int j = 0; j < r.getLastCellNum(); ++j) {
								Cell c = r.getCell(j);
								if (c == null) {
									collnames.add("");
								} else {
									collnames.add(c.getStringCellValue().trim());
								}
							}
							if (collnames.isEmpty()) {throw new RuntimeException(
									"sheet is empty");}
							;
						} else {
							if (i > 5)// 前五行为表头，第六行开始才是有效数据
							{
								// An empty first cell ends the whole scan, not just that row, so
								// rows after such a gap are never read.
								if (r.getCell(0) == null) {
									break;
								}
								AttrDefineModel obj = null;
								try {
									obj = new AttrDefineModel(r, collnames,
											"", 0);
								} catch (NeedId ex) {
									// The id cell did not yield an integer, so this row is
									// skipped.
									continue;
								} catch (Exception ex) {
									// idx is the zero-based sheet row. The exception is rethrown,
									// so a bad row stops the scan, and the outer catch then
									// passes the failure on to the caller.
									logger.error("line : {}", idx);
									throw ex;
								}
								// id为0的数据不收录
								if (obj.id == 0) {
									continue;
								}
								// This exception is caught by the outer catch, so a duplicate
								// fails the whole conversion and no map is returned.
								if (result.put(obj.id, obj) != null) {
									throw new RuntimeException(
											"The class AttrDefineModel has repeat key="
													+ obj.id);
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
			// Every failure ends here, is logged and rethrown, so no partial map is returned
			// from the workbook scan.
			logger.error("covert 角色.xlsx:属性定义 to AttrDefineModel error", ex);
			throw new RuntimeException(
					"covert 角色.xlsx:属性定义 to AttrDefineModel error", ex);
		}
		return result;
	}

	/**
	 * Marker exception with no message, thrown only by the id init methods when the id cell yields
	 * null; the conversion loops catch it to skip the row.
	 */
	static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Builds an object from a CSV row. Only prefix "" with index 0 is handled, and any other
	 * combination makes the first init throw. The id is read first, so a row without an id is
	 * rejected before any other column is looked at; an exception from a later init propagates to
	 * the caller.
	 */
	public AttrDefineModel(List<String> row, ArrayList<String> collnames,
			String prefix, int index) {
		IdInitVal(row, collnames, prefix, index);
		AttrDefineInitVal(row, collnames, prefix, index);
		AttrAblIdInitVal(row, collnames, prefix, index);
		AttrAblDefineInitVal(row, collnames, prefix, index);
		AttrPctIdInitVal(row, collnames, prefix, index);
		AttrPctDefineInitVal(row, collnames, prefix, index);
		AttrRatioDefineInitVal(row, collnames, prefix, index);
	}

	public void IdInitVal(List<String> row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				// The value is found by header name in collnames rather than by a fixed column
				// position, so the column order in the sheet does not matter.
				Integer v = ConvMain.getIntegerCellValue(row, "属性ID",
						collnames);
				if (v == null) {
					throw new NeedId();
				}
				this.id = v;
			} else {
				throw new IndexOutOfBoundsException(row.size()
						+ "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void AttrDefineInitVal(List<String> row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				// The returned string is stored as is, without a null check.
				String v = ConvMain.getCellValue(row, "属性定义", collnames);
				this.AttrDefine = v;
			} else {
				throw new IndexOutOfBoundsException(row.size()
						+ "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void AttrAblIdInitVal(List<String> row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "数值加成ID",
						collnames);
				// Unlike the id, this column is required. A missing value throws
				// IndexOutOfBoundsException rather than NeedId, so the row is not skipped and the
				// exception reaches doconv's catch, which stops the conversion.
				if (v != null) {
					this.AttrAblId = v;
				} else {
					throw new IndexOutOfBoundsException(row.size()
							+ "?\u951f\u65a4\u62f7?\u6570\u503c\u52a0\u6210ID???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size()
						+ "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void AttrAblDefineInitVal(List<String> row,
			ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				String v = ConvMain
						.getCellValue(row, "数值加成定义", collnames);
				this.AttrAblDefine = v;
			} else {
				throw new IndexOutOfBoundsException(row.size()
						+ "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void AttrPctIdInitVal(List<String> row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "比例加成ID",
						collnames);
				// Required in the same way as the absolute-bonus id: a null value aborts the
				// conversion instead of skipping the row.
				if (v != null) {
					this.AttrPctId = v;
				} else {
					throw new IndexOutOfBoundsException(row.size()
							+ "?\u951f\u65a4\u62f7?\u6bd4\u4f8b\u52a0\u6210ID???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size()
						+ "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void AttrPctDefineInitVal(List<String> row,
			ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				String v = ConvMain
						.getCellValue(row, "比例加成定义", collnames);
				this.AttrPctDefine = v;
			} else {
				throw new IndexOutOfBoundsException(row.size()
						+ "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void AttrRatioDefineInitVal(List<String> row,
			ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				String v = ConvMain.getCellValue(row, "属性系数", collnames);
				this.AttrRatioDefine = v;
			} else {
				throw new IndexOutOfBoundsException(row.size()
						+ "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * The POI counterpart of the List constructor, with the same init order and the same prefix
	 * and index rules. Its exception messages start with the zero-based sheet row number from
	 * getRowNum.
	 */
	public AttrDefineModel(Row row, ArrayList<String> collnames, String prefix,
			int index) {
		IdInitVal2(row, collnames, prefix, index);
		AttrDefineInitVal2(row, collnames, prefix, index);
		AttrAblIdInitVal2(row, collnames, prefix, index);
		AttrAblDefineInitVal2(row, collnames, prefix, index);
		AttrPctIdInitVal2(row, collnames, prefix, index);
		AttrPctDefineInitVal2(row, collnames, prefix, index);
		AttrRatioDefineInitVal2(row, collnames, prefix, index);
	}

	public void IdInitVal2(Row row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "属性ID",
						collnames);
				// A null id raises NeedId, which doconv catches in order to skip the row.
				if (v == null) {
					throw new NeedId();
				}
				this.id = v;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void AttrDefineInitVal2(Row row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				String v = ConvMain.getCellValue(row, "属性定义", collnames);
				this.AttrDefine = v;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void AttrAblIdInitVal2(Row row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "数值加成ID",
						collnames);
				// A null value raises IndexOutOfBoundsException, which doconv logs with the row
				// index and rethrows.
				if (v != null) {
					this.AttrAblId = v;
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()
							+ "\u951f\u53eb\u7889\u62f7\u6570\u503c\u52a0\u6210ID\u4e3a\u951f\u65a4\u62f7");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void AttrAblDefineInitVal2(Row row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				String v = ConvMain
						.getCellValue(row, "数值加成定义", collnames);
				this.AttrAblDefine = v;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void AttrPctIdInitVal2(Row row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "比例加成ID",
						collnames);
				if (v != null) {
					this.AttrPctId = v;
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()
							+ "\u951f\u53eb\u7889\u62f7\u6bd4\u4f8b\u52a0\u6210ID\u4e3a\u951f\u65a4\u62f7");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void AttrPctDefineInitVal2(Row row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				String v = ConvMain
						.getCellValue(row, "比例加成定义", collnames);
				this.AttrPctDefine = v;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void AttrRatioDefineInitVal2(Row row, ArrayList<String> collnames,
			String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				String v = ConvMain.getCellValue(row, "属性系数", collnames);
				this.AttrRatioDefine = v;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()
						+ "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Leaves every field at its declared default: 0 for the ints and "" for the strings.
	 */
	public AttrDefineModel() {
	}

	;

	/**
	 * Copies field by field; the String fields end up sharing the same immutable instances as arg.
	 */
	public AttrDefineModel(AttrDefineModel arg) {
		id = arg.id;
		AttrDefine = arg.AttrDefine;
		AttrAblId = arg.AttrAblId;
		AttrAblDefine = arg.AttrAblDefine;
		AttrPctId = arg.AttrPctId;
		AttrPctDefine = arg.AttrPctDefine;
		AttrRatioDefine = arg.AttrRatioDefine;
	}

	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
	}

	;

	/**
	 * The default 0 is also the id that doconv drops from the workbook. Because toXML turns off
	 * annotation autodetection, this annotation affects the output only if the XStream instance
	 * has already processed this class's annotations.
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
	public String AttrDefine = "";

	public String getAttrDefine() {
		return AttrDefine;
	}

	public void setAttrDefine(String v) {
		this.AttrDefine = v;
	}

	@XStreamAsAttribute
	public int AttrAblId = 0;

	public int getAttrAblId() {
		return AttrAblId;
	}

	public void setAttrAblId(int v) {
		this.AttrAblId = v;
	}

	@XStreamAsAttribute
	public String AttrAblDefine = "";

	public String getAttrAblDefine() {
		return AttrAblDefine;
	}

	public void setAttrAblDefine(String v) {
		this.AttrAblDefine = v;
	}

	@XStreamAsAttribute
	public int AttrPctId = 0;

	public int getAttrPctId() {
		return AttrPctId;
	}

	public void setAttrPctId(int v) {
		this.AttrPctId = v;
	}

	@XStreamAsAttribute
	public String AttrPctDefine = "";

	public String getAttrPctDefine() {
		return AttrPctDefine;
	}

	public void setAttrPctDefine(String v) {
		this.AttrPctDefine = v;
	}

	@XStreamAsAttribute
	public String AttrRatioDefine = "";

	public String getAttrRatioDefine() {
		return AttrRatioDefine;
	}

	public void setAttrRatioDefine(String v) {
		this.AttrRatioDefine = v;
	}

	/**
	 * Runs the conversion first, so a conversion failure is thrown before the output file is
	 * created. The map is then written to outdir as one XML document and returned to the caller.
	 */
	public static Map<Integer, ? extends Object> toXML(String xlsdir,
			String csvdir, String outdir, XStream xstream) throws IOException {
		Map<Integer, AttrDefineModel> ret = doconv(xlsdir, csvdir);
		xstream.autodetectAnnotations(false);
		// The file name comes from the canonical class name, giving
		// Game.ServerCore.logic.data.character.AttrDefineModel.xml; an existing file at that path
		// is overwritten.
		FileOutputStream ops = new FileOutputStream(outdir
				+ "/"
				+ AttrDefineModel.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
		try {
			// The declaration is written by hand and flushed before XStream writes the map to the
			// same writer, so it ends up at the top of the file.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		} finally {
			// Closing the writer also closes the underlying FileOutputStream, even if
			// serialization throws.
			writer.close();
		}
		// Returns the same map that was written.
		return ret;
	}
}
