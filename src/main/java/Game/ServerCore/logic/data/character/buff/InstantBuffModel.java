/*
 * Converts the sheet "一次性buff" of workbook "技能.xlsx" (or a CSV export of it) into InstantBuffModel
 * objects keyed by their Buff编号 id, then serializes that map to XML. toXML calls doconv, which
 * takes the CSV path through doconvCsv when ConvMain.csvmode is set and otherwise reads the
 * workbook with Apache POI. Both paths treat the first row as column names and build one model per
 * later row. Each row constructor fills id, name, buffClass and type in that order, so a row
 * lacking an id is dropped through NeedId before other columns are read. The result is a TreeMap,
 * so entries come out in ascending id order.
 */
package Game.ServerCore.logic.data.character.buff;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.IOException;

import mytools.CSVTable;
import mytools.ConvMain;

public class InstantBuffModel implements ConvMain.Checkable, Comparable<InstantBuffModel> {
	@Override
	public int compareTo(InstantBuffModel o) {
		// Orders models by id ascending, the same order as the TreeMap keys built in doconv.
		return this.id - o.id;
	}

	private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(InstantBuffModel.class);

	/**
	 * Fills result from the CSV export of the sheet and reports success through its return value.
	 * A .xlsx or .xlsm name is rewritten to the .csv file beside it, e.g. dir/技能.xlsx becomes
	 * dir/技能.csv. A missing file counts as success and leaves result empty; an empty header row or
	 * a repeated id returns false, which doconv turns into an exception.
	 */
	private static boolean doconvCsv(String filename, java.util.Map<java.lang.Integer, InstantBuffModel> result) {
		if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		java.io.File xfile = new java.io.File(filename);
		if (!xfile.exists()) {
			logger.info("csv file " + filename + " is not exists");
			return true;
		}
		java.util.ArrayList<java.lang.String> collnames = new java.util.ArrayList<java.lang.String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for (java.util.List<java.lang.String> r : csvTbl.listRow()) {
			// The first row read supplies the column names; every later row is a data row, with no
			// extra rows skipped as in the workbook path.
			if (collnames.isEmpty()) {
				for (java.lang.String c : r) {
					collnames.add(c);
				}
				if (collnames.isEmpty()) {
					logger.error("sheet is empty in csv file");
					return false;
				}
				continue;
			}
			InstantBuffModel obj;
			try {
				obj = new InstantBuffModel(r, collnames, "", 0);
			} catch (NeedId ex) {
				// A row with no Buff编号 value is skipped without any log entry.
				continue;
			}
			// Map.put returns the previous value, so non-null means the id was already taken.
			// Unlike the workbook path, an id of 0 is stored here.
			if (result.put(obj.id, obj) != null) {
				logger.error("The InstantBuffModel class has repeat key=" + obj.id + " in csv file");
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the id-to-model map. Any exception is logged and rethrown, so callers never get a
	 * partial map.
	 */
	private static java.util.Map<java.lang.Integer, InstantBuffModel> doconv(java.lang.String xlsdir,
			java.lang.String csvdir) {
		java.util.Map<java.lang.Integer, InstantBuffModel> result = new java.util.TreeMap<java.lang.Integer, InstantBuffModel>();
		org.apache.poi.xssf.usermodel.XSSFWorkbook wb = null;
		try {
			if (ConvMain.csvmode) {
				// Only the workbook name before the colon is used; doconvCsv swaps its extension
				// for .csv.
				String filename = csvdir + "/" + "技能.xlsx:一次性buff".split(":")[0];
				if (!doconvCsv(filename, result)) {
					throw new RuntimeException("covert 技能.xlsx:一次性buff to InstantBuffModel error in csv file");
				}
			} else {
				// The constant holds file name and sheet name joined by a colon; any other shape
				// is rejected.
				java.lang.String[] strs = "技能.xlsx:一次性buff".split(":");
				if (strs.length != 2) {
					throw new RuntimeException("技能.xlsx:一次性buff name error, must be xlsfilename:sheetName");
				}
				java.lang.String filename = xlsdir + "/" + strs[0];
				java.lang.String sheetName = strs[1];
				java.io.File xfile = new java.io.File(filename);
				// An unreadable workbook is only logged and yields an empty map, so toXML still
				// writes an XML file with no entries.
				if (!xfile.canRead()) {
					logger.error("unable to read file=" + xfile.getAbsolutePath());
					return result;
				}
				wb = new org.apache.poi.xssf.usermodel.XSSFWorkbook(filename);
				org.apache.poi.xssf.usermodel.XSSFSheet sheet = wb.getSheet(sheetName);
				if (sheet == null) {
					throw new RuntimeException("sheet not exsits : 技能.xlsx:一次性buff");
				}
				java.util.ArrayList<java.lang.String> collnames = new java.util.ArrayList<java.lang.String>();
				// i counts every physical row, null ones included, so it always equals idx + 1.
				int i = 0;
				// getLastRowNum is zero-based, hence the + 1 to include the last row.
				for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx++) {
					org.apache.poi.ss.usermodel.Row r = sheet.getRow(idx);
					i++;
					if (r == null) {
						continue;
					}
					// The first non-null row becomes the header; blank cells become empty names so
					// later names keep their column positions.
					if (collnames.isEmpty()) {
						for (int j = 0; j < r.getLastCellNum(); j++) {
							org.apache.poi.ss.usermodel.Cell c = r.getCell(j);
							if (c == null) {
								collnames.add("");
							} else {
								collnames.add(c.getStringCellValue().trim());
							}
						}
						if (collnames.isEmpty()) {
							throw new RuntimeException("sheet is empty");
						}
					} else {
						// Data rows among the first five physical rows are skipped, e.g. with the
						// header at idx 0, rows idx 1 to 4 (i = 2 to 5) are passed over and data
						// starts at idx 5.
						if (i <= 5) {
							continue;
						}
						// A row whose first cell is missing ends the sheet; rows after it are
						// never read.
						if (r.getCell(0) == null) {
							break;
						}
						InstantBuffModel obj;
						try {
							obj = new InstantBuffModel(r, collnames, "", 0);
						} catch (NeedId ex) {
							continue;
						} catch (Exception ex) {
							// Other failures, such as a missing Buff种类 or Buff类型 value, log the
							// zero-based row index before being rethrown.
							logger.error("line : {}", idx);
							throw ex;
						}
						// An id of 0 marks a row that is left out of the map.
						if (obj.id == 0) {
							continue;
						}
						if (result.put(obj.id, obj) != null) {
							throw new RuntimeException("The class InstantBuffModel has repeat key=" + obj.id);
						}
					}
				}
			}
		} catch (java.lang.Exception ex) {
			// Failures from both the CSV and the workbook path end here, wrapped with the original
			// exception as cause.
			logger.error("covert 技能.xlsx:一次性buff to InstantBuffModel error", ex);
			throw new RuntimeException("covert 技能.xlsx:一次性buff to InstantBuffModel error", ex);
		} finally {
			if (wb != null) {
				// Releases the package without writing anything back to the source file.
				wb.getPackage().revert();
			}
		}
		return result;
	}

	/**
	 * Thrown by the id initializers when a row has no Buff编号 value; both loading paths catch it to
	 * skip that row.
	 */
	static class NeedId extends RuntimeException {

		private static final long serialVersionUID = 1L;

	}

	/**
	 * Builds a model from a CSV row, looking cells up by column name in collnames. The
	 * initializers accept only prefix "" with index 0 and throw otherwise. The id is read first so
	 * a NeedId from it stops construction before other columns are touched.
	 */
	public InstantBuffModel(java.util.List<java.lang.String> row, java.util.ArrayList<java.lang.String> collnames,
			java.lang.String prefix, int index) {
		IdInitVal(row, collnames, prefix, index);
		NameInitVal(row, collnames, prefix, index);
		BuffClassInitVal(row, collnames, prefix, index);
		TypeInitVal(row, collnames, prefix, index);
	}

	/**
	 * Sets id from column Buff编号, throwing NeedId when the lookup yields null so callers can drop
	 * the row.
	 */
	public void IdInitVal(java.util.List<java.lang.String> row, java.util.ArrayList<java.lang.String> collnames,
			java.lang.String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				java.lang.Integer v = ConvMain.getIntegerCellValue(row, "Buff编号", collnames);
				if (v != null) {
					this.id = v;
					return;
				}
				throw new NeedId();
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Stores the Buff名称 value as returned, with no null check, unlike the integer columns.
	 */
	public void NameInitVal(java.util.List<java.lang.String> row, java.util.ArrayList<java.lang.String> collnames,
			java.lang.String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				java.lang.String v = ConvMain.getCellValue(row, "Buff名称", collnames);
				this.name = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * A null Buff种类 value is an error rather than a skip: the IndexOutOfBoundsException thrown
	 * here aborts the whole conversion.
	 */
	public void BuffClassInitVal(java.util.List<java.lang.String> row, java.util.ArrayList<java.lang.String> collnames,
			java.lang.String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				java.lang.Integer v = ConvMain.getIntegerCellValue(row, "Buff种类", collnames);
				if (v != null) {
					this.buffClass = v;
					return;
				}
				throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?Buff种类???");
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Same rule as BuffClassInitVal, for column Buff类型.
	 */
	public void TypeInitVal(java.util.List<java.lang.String> row, java.util.ArrayList<java.lang.String> collnames,
			java.lang.String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				java.lang.Integer v = ConvMain.getIntegerCellValue(row, "Buff类型", collnames);
				if (v != null) {
					this.type = v;
					return;
				}
				throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?Buff类型???");
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Builds a model from a workbook row, field for field like the CSV constructor, with the
	 * initializers below reading POI cells by column name instead of strings.
	 */
	public InstantBuffModel(org.apache.poi.ss.usermodel.Row row, java.util.ArrayList<java.lang.String> collnames,
			java.lang.String prefix, int index) {
		IdInitVal2(row, collnames, prefix, index);
		NameInitVal2(row, collnames, prefix, index);
		BuffClassInitVal2(row, collnames, prefix, index);
		TypeInitVal2(row, collnames, prefix, index);
	}

	public void IdInitVal2(org.apache.poi.ss.usermodel.Row row, java.util.ArrayList<java.lang.String> collnames,
			java.lang.String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				java.lang.Integer v = ConvMain.getIntegerCellValue(row, "Buff编号", collnames);
				if (v != null) {
					this.id = v;
					return;
				}
				throw new NeedId();
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void NameInitVal2(org.apache.poi.ss.usermodel.Row row, java.util.ArrayList<java.lang.String> collnames,
			java.lang.String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				java.lang.String v = ConvMain.getCellValue(row, "Buff名称", collnames);
				this.name = v;
				return;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * As in BuffClassInitVal, a null Buff种类 throws and ends the conversion; on this path doconv's
	 * inner catch first logs the row index.
	 */
	public void BuffClassInitVal2(org.apache.poi.ss.usermodel.Row row, java.util.ArrayList<java.lang.String> collnames,
			java.lang.String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				java.lang.Integer v = ConvMain.getIntegerCellValue(row, "Buff种类", collnames);
				if (v != null) {
					this.buffClass = v;
					return;
				}
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷Buff种类为锟斤拷");
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	public void TypeInitVal2(org.apache.poi.ss.usermodel.Row row, java.util.ArrayList<java.lang.String> collnames,
			java.lang.String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				java.lang.Integer v = ConvMain.getIntegerCellValue(row, "Buff类型", collnames);
				if (v != null) {
					this.type = v;
					return;
				}
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷Buff类型为锟斤拷");
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Leaves every field at its declared default: 0 for the ints and an empty name.
	 */
	public InstantBuffModel() {
	}

	/**
	 * Copies all four fields; the name reference is shared with arg.
	 */
	public InstantBuffModel(InstantBuffModel arg) {
		this.id = arg.id;
		this.name = arg.name;
		this.buffClass = arg.buffClass;
		this.type = arg.type;
	}

	@Override
	public void checkValid(java.util.Map<java.lang.String, java.util.Map<java.lang.Integer, ? extends Object>> objs) {
	}

	/**
	 * Key of the map doconv builds; marked for XStream to write as an attribute rather than a
	 * child element.
	 */
	@XStreamAsAttribute
	/**
	 * Buff编号
	 */
	public int id = 0;

	/**
	 * Buff编号
	 */
	public int getId() {
		return this.id;
	}

	/**
	 * Buff编号
	 */
	public void setId(int v) {
		this.id = v;
	}

	@XStreamAsAttribute
	/**
	 * Buff名称
	 */
	public java.lang.String name = "";

	/**
	 * Buff名称
	 */
	public java.lang.String getName() {
		return this.name;
	}

	/**
	 * Buff名称
	 */
	public void setName(java.lang.String v) {
		this.name = v;
	}

	@XStreamAsAttribute
	/**
	 * Buff种类
	 */
	public int buffClass = 0;

	/**
	 * Buff种类
	 */
	public int getBuffClass() {
		return this.buffClass;
	}

	/**
	 * Buff种类
	 */
	public void setBuffClass(int v) {
		this.buffClass = v;
	}

	@XStreamAsAttribute
	/**
	 * Buff类型
	 */
	public int type = 0;

	/**
	 * Buff类型
	 */
	public int getType() {
		return this.type;
	}

	/**
	 * Buff类型
	 */
	public void setType(int v) {
		this.type = v;
	}

	/**
	 * Loads the map, writes it in UTF-8 to outdir as the canonical class name plus .xml, i.e.
	 * Game.ServerCore.logic.data.character.buff.InstantBuffModel.xml, and returns the same map.
	 * The XML declaration is written and flushed by hand before XStream appends the map.
	 */
	public static java.util.Map<java.lang.Integer, ? extends Object> toXML(java.lang.String xlsdir,
			java.lang.String csvdir, java.lang.String outdir, com.thoughtworks.xstream.XStream xstream)
			throws IOException {
		java.util.Map<java.lang.Integer, InstantBuffModel> ret = doconv(xlsdir, csvdir);
		// Turns off annotation auto-detection on the passed xstream, so whether
		// @XStreamAsAttribute takes effect depends on how that instance was set up beforehand.
		xstream.autodetectAnnotations(false);
		java.io.FileOutputStream ops = new java.io.FileOutputStream(
				outdir + "/" + InstantBuffModel.class.getCanonicalName() + ".xml");
		java.io.OutputStreamWriter writer = new java.io.OutputStreamWriter(ops, "UTF-8");
		try {
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		} finally {
			// Closing the writer also closes the underlying file stream.
			writer.close();
		}
		return ret;
	}
}
