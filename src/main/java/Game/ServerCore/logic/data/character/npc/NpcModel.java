/*
 * Turns the NPC sheet of a spreadsheet, or its CSV export, into NpcModel records keyed by id and
 * writes them as one XML file. toXML calls doconv, which reads CSV or xlsx depending on
 * ConvMain.csvmode, takes the first row it meets as column names, and builds one record per later
 * row through a constructor that fills id, Name and Type from the columns "配置ID", "名称" and "类型". A
 * row with no id is skipped by way of NeedId, while a duplicate id or any other error stops the
 * whole conversion. The records sit in a TreeMap, so the XML lists them in ascending id order.
 */
package Game.ServerCore.logic.data.character.npc;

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

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NpcModel implements ConvMain.Checkable  ,Comparable<NpcModel> {
	@Override
	public int compareTo(NpcModel o) {
		// Orders records by ascending id.
		return this.id - o.id;
	}

	private final static Logger logger = LoggerFactory.getLogger(NpcModel.class);

	/**
	 * Fills result from the CSV copy of the sheet and reports success; a missing CSV file counts
	 * as success and adds nothing.
	 */
	static private boolean doconvCsv(String filename, Map<Integer, NpcModel> result) {
		// A workbook name maps to its CSV sibling, e.g. "dir/怪物NPC.xlsx" becomes "dir/怪物NPC.csv".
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
			// The first row only supplies column names; data rows are matched to columns by these
			// names.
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
			NpcModel obj;
			try {
				obj = new NpcModel(r, collnames, "", 0);
			} catch (NeedId ex) {
				continue;
			}

			// On a duplicate id the load stops, and doconv fails the conversion.
			if (result.put(obj.id, obj) != null) {
				logger.error("The NpcModel class has repeat key=" + obj.id + " in csv file");
				return false;
			}
		}
		return true;
	}

	@SuppressWarnings("resource")
	static private Map<Integer, NpcModel> doconv(String xlsdir, String csvdir) {
		Map<Integer, NpcModel> result = new TreeMap<Integer, NpcModel>();

		try {
			if (ConvMain.csvmode) {
				// Only the file part before ":" is used here; doconvCsv then swaps its extension
				// for ".csv".
				String filename = csvdir + "/" + "怪物NPC.xlsx:NPC".split(":")[0];
				if (!doconvCsv(filename, result)) {
					throw new RuntimeException("covert 怪物NPC.xlsx:NPC to NpcModel error in csv file");
				}
			} else {
				String[] strs = "怪物NPC.xlsx:NPC".split(":");
				// The constant must be "file:sheet", so the split must give exactly two parts.
				if (strs.length != 2) {
					throw new RuntimeException("怪物NPC.xlsx:NPC name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir + "/" + strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				if (!xfile.canRead()) {
					logger.error("unable to read file=" + xfile.getAbsolutePath());
					// An unreadable workbook yields an empty map rather than an exception.
					return result;
				}

				// The package is opened read-only, and revert() in the finally block closes it
				// without writing anything back.
				OPCPackage pkg = OPCPackage.open(filename, PackageAccess.READ);
				try {
				XSSFWorkbook wb = new XSSFWorkbook(pkg);
				XSSFSheet sheet = wb.getSheet(sheetName);
				if (sheet == null) {
					throw new RuntimeException("sheet not exsits : 怪物NPC.xlsx:NPC");
				}
				ArrayList<String> collnames = new ArrayList<String>();
				int i = 0;
				// getLastRowNum() is a zero-based index, hence the +1 so the last row is read.
				for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx++) {
					Row r = sheet.getRow(idx);
					// i counts every index, absent rows included, so with the header at index 0
					// (i=1), indices 1 to 4 (i=2 to 5) are skipped and data begins at index 5.
					i++;
					if(r == null) {
						continue;
					}
					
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

					// the first rows after the header row are skipped
					if (i <= 5) {
						continue;
					}
					// A row with an empty first cell ends the table, even if rows follow.
					if (r.getCell(0) == null) {
						break;
					}
					NpcModel obj;
					try {
						obj = new NpcModel(r, collnames, "", 0);
					} catch (NeedId ex) {
						continue;
					} catch (Exception ex) {
						// Logs the zero-based index of the failing row before rethrowing.
						logger.error("line : {}",idx);
						throw ex;
					}

					// An id of 0 is treated like a missing id and the row is dropped.
					if(obj.id == 0) {
						continue;
					}
					if (result.put(obj.id, obj) != null) {
						throw new RuntimeException("The class NpcModel has repeat key=" + obj.id);
					}

				}
				} finally {
					pkg.revert();
				}
			}
		} catch (Exception ex) {
			// Every failure, duplicate ids included, ends up here and is rethrown, so the caller
			// never gets a partial map.
			logger.error("covert 怪物NPC.xlsx:NPC to NpcModel error", ex);
			throw new RuntimeException("covert 怪物NPC.xlsx:NPC to NpcModel error", ex);
		}
		return result;
	}

	/**
	 * Thrown only when the id column is empty; both loaders catch it to skip the row.
	 */
	static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;

	}

	/**
	 * Marked for XStream to write as an attribute of the record element rather than as a child
	 * element.
	 */
	@XStreamAsAttribute
	public int id = 0;

	/**
	 * Fields are filled id first, so a row with no id raises NeedId before Name and Type are read
	 * and is skipped even if those are empty too.
	 */
	public NpcModel(List<String> row, ArrayList<String> collnames, String sheetname, int index) {
		IdInitVal(row, collnames, sheetname, index);
		NameInitVal(row, collnames, sheetname, index);
		TypeInitVal(row, collnames, sheetname, index);
	}

	public void IdInitVal(List<String> row, ArrayList<String> collnames, String sheetname, int index) {
		// Only the empty sheet name and index 0 are accepted; both loaders pass exactly these, so
		// the other branches throw.
		if (sheetname.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "配置ID", collnames);
				if (v != null) {
					id = v;
				} else {
					throw new NeedId();
				}
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + sheetname);
		}
	}

	@XStreamAsAttribute
	public String Name = "";

	public void NameInitVal(List<String> row, ArrayList<String> collnames, String sheetname, int index) {
		if (sheetname.equals("")) {
			if (index == 0) {
				String v = ConvMain.getCellValue(row, "名称", collnames);
				Name = v;
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + sheetname);
		}
	}

	@XStreamAsAttribute
	public int Type = 0;

	public void TypeInitVal(List<String> row, ArrayList<String> collnames, String sheetname, int index) {
		if (sheetname.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "类型", collnames);
				if (v != null) {
					Type = v;
				} else {
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u7c7b\u578b???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + sheetname);
		}
	}

	/**
	 * Same three steps as the list constructor, reading cells from a workbook Row; doconv uses
	 * this one in xlsx mode.
	 */
	public NpcModel(Row row, ArrayList<String> collnames, String sheetname, int index) {
		IdInitVal2(row, collnames, sheetname, index);
		NameInitVal2(row, collnames, sheetname, index);
		TypeInitVal2(row, collnames, sheetname, index);
	}

	/**
	 * Matches IdInitVal but reads from a Row; a missing id also raises NeedId here.
	 */
	public void IdInitVal2(Row row, ArrayList<String> collnames, String sheetname, int index) {
		if (sheetname.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "配置ID", collnames);
				if (v != null) {
					id = v;
				} else {
					throw new NeedId();
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + sheetname);
		}
	}

	public void NameInitVal2(Row row, ArrayList<String> collnames, String sheetname, int index) {
		if (sheetname.equals("")) {
			if (index == 0) {
				String v = ConvMain.getCellValue(row, "名称", collnames);
				Name = v;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + sheetname);
		}
	}

	public void TypeInitVal2(Row row, ArrayList<String> collnames, String sheetname, int index) {
		if (sheetname.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "类型", collnames);
				if (v != null) {
					Type = v;
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u7c7b\u578b\u4e3a\u951f\u65a4\u62f7");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + sheetname);
		}
	}

	public NpcModel() {
	}

	/**
	 * Copies all three fields; Name is a String, so sharing the reference is harmless.
	 */
	public NpcModel(NpcModel arg) {
		id = arg.id;
		Name = arg.Name;
		Type = arg.Type;
	}

	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
	}

	public int getId() {
		return id;
	}

	public void setId(int v) {
		this.id = v;
	}

	public String getName() {
		return Name;
	}

	public void setName(String v) {
		this.Name = v;
	}

	public int getType() {
		return Type;
	}

	public void setType(int v) {
		this.Type = v;
	}

	/**
	 * Converts the sheet, writes it to outdir as
	 * "Game.ServerCore.logic.data.character.npc.NpcModel.xml", and returns the same map it wrote.
	 */
	static public Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream)
			throws IOException {
		// Conversion runs before the output file is opened, so a failed conversion leaves any
		// existing XML file untouched.
		Map<Integer, NpcModel> ret = doconv(xlsdir, csvdir);
		// Turns off on-the-fly annotation detection, so the attribute markings apply only if this
		// xstream already processed this class.
		xstream.autodetectAnnotations(false);
		FileOutputStream ops = new FileOutputStream(outdir + "/" + NpcModel.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
		try {
			// The XML declaration is written by hand, then the whole TreeMap is serialized in id
			// order.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		} finally {
			// Closing the writer also closes the file stream beneath it, even if serialization
			// fails.
			writer.close();
		}
		return ret;
	}

}
