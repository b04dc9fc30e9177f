/*
 * Loads debuff configuration rows from one spreadsheet sheet, or from a CSV export of it, into
 * DeBuffModel objects keyed by id, and writes the resulting sorted map to an XML file with
 * XStream. toXML calls doconv, which picks the CSV or workbook path from ConvMain.csvmode. Each
 * path takes a header row as the column-name list, then builds one object per data row through the
 * constructor for that row type. Each constructor runs one InitVal method per field, and each
 * method looks its value up by header text in the shared column-name list. Rows without an id are
 * skipped, and a repeated id fails the whole load.
 */
package Game.ServerCore.logic.data.character.buff;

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
 * Holds one debuff configuration row; the public fields become XML attributes and the getters and
 * setters expose them.
 */
public class DeBuffModel implements ConvMain.Checkable, Comparable<DeBuffModel>{
	@Override
	public int compareTo(DeBuffModel o) {
		// Orders by ascending id: for ids 3 and 7 the result is -4, so 3 sorts first.
		return this.id - o.id;
	}
	private static final Logger logger = LoggerFactory.getLogger(DeBuffModel.class);
 	/**
 	 * Fills result from the CSV file and returns false only on an empty header row or a repeated
 	 * id. A missing file counts as success and leaves result unchanged, so doconv then returns an
 	 * empty map.
 	 */
 	private static boolean doconvCsv(String filename, Map<Integer, DeBuffModel>result) {
		// The configured name points at a workbook, so the extension is swapped before the lookup:
		// "dir/负面效果.xlsx" becomes "dir/负面效果.csv".
		if ( filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		File xfile = new File(filename);
		if (!xfile.exists()) {
			logger.info("csv file " + filename + " is not exists");
			return true;
		}
		ArrayList<String> collnames = new ArrayList<>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for (List<String> r : csvTbl.listRow()) {
			// The first row read is the header; its cells become the column names that every later
			// row is looked up by.
			if (collnames.isEmpty()) {
				for (String c : r) {
					collnames.add(c);
				}
				// Reached only when the first row has no cells at all.
				if (collnames.isEmpty()) {
					logger.error("sheet is empty in csv file");
					return false;
				}
				continue;
			}
			DeBuffModel obj;
			try {
				// Prefix "" and index 0 are the only values the InitVal methods accept; any other
				// value throws.
				obj = new DeBuffModel(r, collnames, "", 0);
			} catch (NeedId ex) {
				// A row whose ID lookup yields null is dropped without logging, and the rows after
				// it are still read.
				continue;
			}
			// On a repeated key, put has already replaced the earlier row before this check.
			// Loading stops, and doconv fails the conversion on the false return.
			if (result.put(obj.id, obj) != null) {
				logger.error("The DeBuffModel class has repeat key=" + obj.id + " in csv file");
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Builds an id-keyed TreeMap, so iteration and XML output follow ascending id. Any exception
	 * from either path is logged and rethrown wrapped in a RuntimeException. An unreadable
	 * workbook only logs and yields an empty map.
	 */
	private static Map<Integer, DeBuffModel> doconv(String xlsdir, String csvdir) {
		Map<Integer, DeBuffModel>result = new TreeMap<>();
		try {
			if (ConvMain.csvmode) {
				// The "file:sheet" spec is split and only the file part is used, because a CSV
				// file has no sheet to select.
				String filename = csvdir + "/" + "负面效果.xlsx:DeBuffConfig".split(":")[0];
				if (!doconvCsv(filename, result)) {
					throw new RuntimeException("covert 负面效果.xlsx:DeBuffConfig to DeBuffModel error in csv file");
				}
			} else {
				String[] strs = "负面效果.xlsx:DeBuffConfig".split(":");
				// Guards the "file:sheet" format; the literal shown always splits into two parts.
				if (strs.length != 2) {
					throw new RuntimeException("负面效果.xlsx:DeBuffConfig name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir + "/" + strs[0];
				String sheetName = strs[1];
				
				File xfile = new File(filename);
				if (!xfile.canRead()) {
					logger.error("unable to read file=" + xfile.getAbsolutePath());
					return result;
				}
				XSSFWorkbook   wb = new   XSSFWorkbook(filename);
				try {
				XSSFSheet   sheet = wb.getSheet(sheetName);
				if (sheet == null) {
					throw new RuntimeException("sheet not exsits : 负面效果.xlsx:DeBuffConfig");
				}
				ArrayList<String> collnames = new ArrayList<>();
				// i counts every physical row index visited, null rows included, so it equals idx
				// + 1 at the skip test below.
				int i=0;
				// getLastRowNum is zero-based, hence the +1 so the last row is included.
				for (int idx=0; idx < sheet.getLastRowNum()+1; ++idx) {
					Row r = sheet.getRow(idx);
					++i;
					if (r == null)
						continue;
					// The first non-null row is the header. Blank header cells are stored as "" so
					// each list position stays aligned with its cell index.
					if (collnames.isEmpty()) {
						// getLastCellNum is one past the last cell index, so j covers every cell
						// in the row.
						for (int j=0; j< r.getLastCellNum(); ++j) {
							Cell c = r.getCell(j);
							if (c == null)
								collnames.add("");
							else
								collnames.add(c.getStringCellValue().trim());
						}
						// A row with no cells gives a non-positive getLastCellNum, so the loop
						// adds nothing and the list stays empty.
						if (collnames.isEmpty()) {
							throw new RuntimeException("sheet is empty");
						}
						continue;
					}
					// Rows at physical indexes 0 to 4 (i <= 5) never become objects. Example: with
					// the header at index 0, indexes 1 to 4 are skipped and the first object comes
					// from index 5. If the header sits at index 5 or later, no row after it is
					// skipped.
					if (i <= 5)
						continue;
					// An empty first cell marks the end of the data: loading stops and the rows
					// read so far are returned, still passing through the finally block.
					if (r.getCell(0) == null) {
						return result;
					}
					DeBuffModel obj;
					try {
						obj = new DeBuffModel(r, collnames, "", 0);
					} catch (NeedId ex) {
						continue;
					} catch (Exception ex) {
						// Logs the zero-based sheet row index before rethrowing, so the failing
						// row can be found.
						logger.error("line : {}",idx);
						throw ex;
					}
					// In workbook mode a row whose ID reads as 0 is left out of the map; the CSV
					// path has no such check.
					if (obj.id != 0) {
						if (result.put(obj.id, obj) != null) {
							throw new RuntimeException("The class DeBuffModel has repeat key=" + obj.id);
						}
					}
				}
				} finally {
					// Closes the package without saving it. This runs on normal exit, on
					// exceptions and on the early return above.
					wb.getPackage().revert();
				}
			}
		} catch (Exception ex) {
			logger.error("covert 负面效果.xlsx:DeBuffConfig to DeBuffModel error", ex);
			throw new RuntimeException("covert 负面效果.xlsx:DeBuffConfig to DeBuffModel error", ex);
		}
		return result;
	}

	/**
	 * Thrown by the ID readers when no ID value is found. Both loaders catch it and skip the row,
	 * so it never leaves doconv.
	 */
	static class NeedId extends RuntimeException {
		private static final long	serialVersionUID	= 1L;
	};

	/**
	 * Builds an object from one CSV row; collnames maps header text to a position, and each call
	 * fills one field. IdInitVal runs first, so a row without an ID throws NeedId before any other
	 * column is read.
	 */
	public DeBuffModel(List<String> row, ArrayList<String>collnames, String prefix, int index) {
		IdInitVal(row, collnames, prefix, index);
		TriggerRatioInitVal(row, collnames, prefix, index);
		EffectTypeInitVal(row, collnames, prefix, index);
		EffectValueInitVal(row, collnames, prefix, index);
		WorsenTimeInitVal(row, collnames, prefix, index);
		WorsenDeBuffIdInitVal(row, collnames, prefix, index);
		HealingRatioInitVal(row, collnames, prefix, index);
		HealingCheckTimeInitVal(row, collnames, prefix, index);
		TreatmentTypeInitVal(row, collnames, prefix, index);
		ConsumItemInitVal(row, collnames, prefix, index);
	}
	/**
	 * Reads the "ID" column. The else-if branch runs whenever v is null, since prefix is already
	 * known to be "", so a null value always throws NeedId.
	 */
	public void IdInitVal(List<String> row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "ID", collnames);
				if (v != null) {
					this.id = v;
				}
				else if (prefix.equals("")) {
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
	 * Same pattern as IdInitVal, but a null value throws IndexOutOfBoundsException. That exception
	 * is not the NeedId the loader catches, so doconv wraps it and the whole conversion fails
	 * instead of skipping the row.
	 */
	public void TriggerRatioInitVal(List<String> row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "触发概率", collnames);
				if (v != null) {
					this.TriggerRatio = v;
				}
				else if (prefix.equals("")) {
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?触发概率???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Required integer column; a missing value fails the conversion as in TriggerRatioInitVal.
	 */
	public void EffectTypeInitVal(List<String> row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "效果类型", collnames);
				if (v != null) {
					this.EffectType = v;
				}
				else if (prefix.equals("")) {
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?效果类型???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Required integer column, handled exactly like the other required columns.
	 */
	public void EffectValueInitVal(List<String> row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "效果数值", collnames);
				if (v != null) {
					this.EffectValue = v;
				}
				else if (prefix.equals("")) {
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?效果数值???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Required integer column; null from the lookup throws with the row size at the start of the
	 * message.
	 */
	public void WorsenTimeInitVal(List<String> row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "病变时间", collnames);
				if (v != null) {
					this.WorsenTime = v;
				}
				else if (prefix.equals("")) {
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?病变时间???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Required integer column; the value is stored as read and is not checked against other debuff
	 * ids.
	 */
	public void WorsenDeBuffIdInitVal(List<String> row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "病变Id", collnames);
				if (v != null) {
					this.WorsenDeBuffId = v;
				}
				else if (prefix.equals("")) {
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?病变Id???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Required integer column, read and rejected on null like the others.
	 */
	public void HealingRatioInitVal(List<String> row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "自愈概率", collnames);
				if (v != null) {
					this.HealingRatio = v;
				}
				else if (prefix.equals("")) {
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?自愈概率???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Required integer column, read and rejected on null like the others.
	 */
	public void HealingCheckTimeInitVal(List<String> row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "自愈判定CD", collnames);
				if (v != null) {
					this.HealingCheckTime = v;
				}
				else if (prefix.equals("")) {
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?自愈判定CD???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Required integer column, read and rejected on null like the others.
	 */
	public void TreatmentTypeInitVal(List<String> row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "治疗方式", collnames);
				if (v != null) {
					this.TreatmentType = v;
				}
				else if (prefix.equals("")) {
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?治疗方式???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * The only optional column: the String from getCellValue is stored as returned, and a missing
	 * value raises no exception.
	 */
	public void ConsumItemInitVal(List<String> row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				String v = ConvMain.getCellValue(row, "治疗消耗道具", collnames);
				this.ConsumItem = v;
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Workbook counterpart of the List constructor, with the same field order and rules. Its
	 * errors report the POI row number instead of the row size.
	 */
	public DeBuffModel(Row row, ArrayList<String>collnames, String prefix, int index) {
		IdInitVal2(row, collnames, prefix, index);
		TriggerRatioInitVal2(row, collnames, prefix, index);
		EffectTypeInitVal2(row, collnames, prefix, index);
		EffectValueInitVal2(row, collnames, prefix, index);
		WorsenTimeInitVal2(row, collnames, prefix, index);
		WorsenDeBuffIdInitVal2(row, collnames, prefix, index);
		HealingRatioInitVal2(row, collnames, prefix, index);
		HealingCheckTimeInitVal2(row, collnames, prefix, index);
		TreatmentTypeInitVal2(row, collnames, prefix, index);
		ConsumItemInitVal2(row, collnames, prefix, index);
	}
	/**
	 * Throws NeedId when the ID cell yields null; doconv catches it and moves on to the next row.
	 */
	public void IdInitVal2(Row row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "ID", collnames);
				if (v != null) {
					this.id = v;
				}
				else if (prefix.equals("")) {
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
	 * A null value throws IndexOutOfBoundsException. In workbook mode doconv logs the row index,
	 * rethrows, and the conversion ends.
	 */
	public void TriggerRatioInitVal2(Row row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "触发概率", collnames);
				if (v != null) {
					this.TriggerRatio = v;
				}
				else if (prefix.equals("")) {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷触发概率为锟斤拷");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Required integer column; handled like TriggerRatioInitVal2.
	 */
	public void EffectTypeInitVal2(Row row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "效果类型", collnames);
				if (v != null) {
					this.EffectType = v;
				}
				else if (prefix.equals("")) {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷效果类型为锟斤拷");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Required integer column; handled like TriggerRatioInitVal2.
	 */
	public void EffectValueInitVal2(Row row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "效果数值", collnames);
				if (v != null) {
					this.EffectValue = v;
				}
				else if (prefix.equals("")) {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷效果数值为锟斤拷");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Required integer column; handled like TriggerRatioInitVal2.
	 */
	public void WorsenTimeInitVal2(Row row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "病变时间", collnames);
				if (v != null) {
					this.WorsenTime = v;
				}
				else if (prefix.equals("")) {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷病变时间为锟斤拷");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Required integer column; the value is stored without checking it against loaded ids.
	 */
	public void WorsenDeBuffIdInitVal2(Row row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "病变Id", collnames);
				if (v != null) {
					this.WorsenDeBuffId = v;
				}
				else if (prefix.equals("")) {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷病变Id为锟斤拷");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Required integer column; handled like TriggerRatioInitVal2.
	 */
	public void HealingRatioInitVal2(Row row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "自愈概率", collnames);
				if (v != null) {
					this.HealingRatio = v;
				}
				else if (prefix.equals("")) {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷自愈概率为锟斤拷");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Required integer column; handled like TriggerRatioInitVal2.
	 */
	public void HealingCheckTimeInitVal2(Row row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "自愈判定CD", collnames);
				if (v != null) {
					this.HealingCheckTime = v;
				}
				else if (prefix.equals("")) {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷自愈判定CD为锟斤拷");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Required integer column; handled like TriggerRatioInitVal2.
	 */
	public void TreatmentTypeInitVal2(Row row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "治疗方式", collnames);
				if (v != null) {
					this.TreatmentType = v;
				}
				else if (prefix.equals("")) {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷治疗方式为锟斤拷");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

	/**
	 * Optional column, as in ConsumItemInitVal: the value is stored as returned and nothing is
	 * thrown when it is missing.
	 */
	public void ConsumItemInitVal2(Row row, ArrayList<String>collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				String v = ConvMain.getCellValue(row, "治疗消耗道具", collnames);
				this.ConsumItem = v;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}


	/**
	 * Leaves every field at its declared default.
	 */
	public DeBuffModel() {
	}
	/**
	 * Copies field by field; ConsumItem shares the same immutable String instance.
	 */
	public DeBuffModel(DeBuffModel arg) {
		this.id = arg.id;
		this.TriggerRatio = arg.TriggerRatio;
		this.EffectType = arg.EffectType;
		this.EffectValue = arg.EffectValue;
		this.WorsenTime = arg.WorsenTime;
		this.WorsenDeBuffId = arg.WorsenDeBuffId;
		this.HealingRatio = arg.HealingRatio;
		this.HealingCheckTime = arg.HealingCheckTime;
		this.TreatmentType = arg.TreatmentType;
		this.ConsumItem = arg.ConsumItem;
	}
	/**
	 * Performs no cross-table checks, so every loaded object passes.
	 */
	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> allobjs) {
	}

	/**
	 * The map key in doconv, and an XML attribute when XStream processes the annotations.
	 */
	@XStreamAsAttribute
	public int			id = 0;
	public int getId() {
		return id;
	}
	public void setId(int v) {
		this.id = v;
	}
	@XStreamAsAttribute
	public int			TriggerRatio = 0;
	public int getTriggerRatio() {
		return TriggerRatio;
	}
	public void setTriggerRatio(int v) {
		this.TriggerRatio = v;
	}
	@XStreamAsAttribute
	public int			EffectType = 0;
	public int getEffectType() {
		return EffectType;
	}
	public void setEffectType(int v) {
		this.EffectType = v;
	}
	@XStreamAsAttribute
	public int			EffectValue = 0;
	public int getEffectValue() {
		return EffectValue;
	}
	public void setEffectValue(int v) {
		this.EffectValue = v;
	}
	@XStreamAsAttribute
	public int			WorsenTime = 0;
	public int getWorsenTime() {
		return WorsenTime;
	}
	public void setWorsenTime(int v) {
		this.WorsenTime = v;
	}
	@XStreamAsAttribute
	public int			WorsenDeBuffId = 0;
	public int getWorsenDeBuffId() {
		return WorsenDeBuffId;
	}
	public void setWorsenDeBuffId(int v) {
		this.WorsenDeBuffId = v;
	}
	@XStreamAsAttribute
	public int			HealingRatio = 0;
	public int getHealingRatio() {
		return HealingRatio;
	}
	public void setHealingRatio(int v) {
		this.HealingRatio = v;
	}
	@XStreamAsAttribute
	public int			HealingCheckTime = 0;
	public int getHealingCheckTime() {
		return HealingCheckTime;
	}
	public void setHealingCheckTime(int v) {
		this.HealingCheckTime = v;
	}
	@XStreamAsAttribute
	public int			TreatmentType = 0;
	public int getTreatmentType() {
		return TreatmentType;
	}
	public void setTreatmentType(int v) {
		this.TreatmentType = v;
	}
	@XStreamAsAttribute
	public String			ConsumItem = "";
	public String getConsumItem() {
		return ConsumItem;
	}
	public void setConsumItem(String v) {
		this.ConsumItem = v;
	}


	/**
	 * Converts the sheet and writes the map to
	 * "<outdir>/Game.ServerCore.logic.data.character.buff.DeBuffModel.xml". A failed conversion
	 * throws before the file is opened.
	 */
	public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream) throws IOException {
		Map<Integer, DeBuffModel> ret = doconv(xlsdir, csvdir);
		// Switches off annotation autodetection on the caller's XStream instance, and the change
		// stays for any later use of that instance.
		xstream.autodetectAnnotations(false);
		// Renaming or moving the class changes this output file name.
		FileOutputStream ops = new FileOutputStream(outdir + "/" + DeBuffModel.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
		try {
			// The declaration is written and flushed by hand ahead of XStream's output, and it
			// names the same UTF-8 encoding the writer uses.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		} finally {
			// Closing the writer also closes the file stream, and this runs even if serialization
			// throws.
			writer.close();
		}
		// Returns the same map that was written, so the caller can use it without reading the file
		// back.
		return ret;
	}
}
