/*
 * Loads module entries into a TreeMap keyed by id and writes that map as XML. Each entry has an
 * integer ID, "name", "类名" and up to four "依赖" columns, read from a CSV file or from the 服务器模块列表
 * sheet of an .xlsx workbook. toXML calls doconv, which chooses the source by ConvMain.csvmode.
 * doconv builds each row through the constructor for that row type, which runs the id, name,
 * class-name and dependency initialisers in that order. A row without an ID is skipped via NeedId,
 * and the dependency columns are gathered into one list that stays null when none of them gives a
 * value.
 */
package Game.ServerCore.logic.data;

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

public class ModuleInfo implements ConvMain.Checkable, Comparable<ModuleInfo>{
	@Override
	public int compareTo(ModuleInfo o) {
		// Orders by id alone, as this.id minus o.id; ids 10 and 4 give 6, so 4 comes first.
		return this.id - o.id;
	}

	private final static Logger logger = LoggerFactory.getLogger(ModuleInfo.class);

	/**
	 * The first row gives the column names and every later row becomes one entry. An absent file
	 * is logged and gives no rows. Returns false if the header is empty or an id repeats. On a repeat, the newer row has
	 * already replaced the older one in result.
	 */
	private static boolean doconvCsv(String filename, Map<Integer, ModuleInfo> result) {
		// Turns the workbook name into its CSV sibling: "d/x.xlsm" becomes "d/x.csv"; any other
		// name is used as given.
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		File xfile = new File(filename);
		// A missing CSV counts as success and leaves result empty.
		if(!xfile.exists()) {
			logger.info("csv file " + filename + " is not exists");
			return true;
		}

		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for(List<String> r : csvTbl.listRow()){
			// The first listed row is the header, and every later row is data. This branch has no
			// skipped leading rows, no stop at an empty first cell and no dropping of id 0.
			if(collnames.isEmpty()){
				for (String c : r) {
					collnames.add(c);
				}
				if(collnames.isEmpty()){
					logger.error("sheet is empty in csv file");
					return false;
				}
			} else {
				ModuleInfo obj = null;
				try{
					// Only NeedId is caught here; any other exception leaves through doconv's
					// outer catch and fails the conversion.
					obj = new ModuleInfo(r, collnames, "", 0);
				} catch(NeedId ex) {
					continue;
				}
				if(result.put(obj.id, obj) != null) {
					logger.error("The ModuleInfo class has repeat key=" + obj.id + " in csv file");
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * Failures are logged and rethrown, so no partial map is returned. An unreadable file yields
	 * an empty map.
	 */
	private static Map<Integer, ModuleInfo> doconv(String xlsdir, String csvdir) {
		Map<Integer, ModuleInfo> result = new TreeMap<Integer, ModuleInfo>();
		try{
			if(ConvMain.csvmode) {
				// This path carries the .xlsx name and no sheet, and doconvCsv swaps the
				// extension, giving csvdir/f服务器模块列表.csv.
				String filename = csvdir + "/f服务器模块列表.xlsx";
				// A false result stops the conversion.
				if(!doconvCsv(filename, result))
					throw new RuntimeException("covert f服务器模块列表.xlsx:服务器模块列表 from csv failed");
			} else {
				String[] strs = "f服务器模块列表.xlsx:服务器模块列表".split(":");
				if(strs.length != 2)
					throw new RuntimeException("f服务器模块列表.xlsx:服务器模块列表 name error, must be xlsfilename:sheetName");
				String filename = xlsdir + "/" + strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				// An unreadable workbook is logged and returns an empty map rather than failing.
				if(!xfile.canRead()) {
					logger.error("unable to read file=" + xfile.getAbsolutePath());
					return result;
				}
				// The workbook is opened before the inner try, so a failure to open skips the
				// revert. Once it is open, the finally always reverts the package, closing it
				// without saving.
				XSSFWorkbook wb = new XSSFWorkbook(filename);
				try {
				XSSFSheet sheet = wb.getSheet(sheetName);
				if(sheet == null)
					throw new RuntimeException("sheet not exsits : f服务器模块列表.xlsx:服务器模块列表");
				ArrayList<String> collnames = new ArrayList<String>();
				int i = 0;
				// i counts every sheet row from 1, null rows included, so i > 5 makes data start
				// at the sixth sheet row. With the header on row index 0, rows 1 to 4 are passed
				// over.
				for(int idx = 0; idx < sheet.getLastRowNum() + 1; idx++) {
					Row r = sheet.getRow(idx);
					i++;
					if(r == null)
						continue;
					if(collnames.isEmpty()) {
						// Absent header cells are kept as "" so later column names stay aligned
						// with their cell positions.
						for (int j = 0; j < r.getLastCellNum(); j++) {
							Cell c = r.getCell(j);
							if(c == null)
								collnames.add("");
							else
								collnames.add(c.getStringCellValue().trim());
						}
						if(collnames.isEmpty())
							throw new RuntimeException("sheet is empty");
					} else if(i > 5) {
						// The first data row with an empty column A ends the read; later rows are
						// never looked at.
						if(r.getCell(0) == null )
							break;
						ModuleInfo obj = null;
						try {
							obj = new ModuleInfo(r, collnames, "", 0);
						} catch (NeedId ex) {
							continue;
						} catch (Exception ex) {
							// The zero-based row index is logged so the failing row can be found;
							// the outer catch then wraps the rethrown exception.
							logger.error("line : {}", idx);
							throw ex;
						}
// In this branch only, rows with id 0 are left out.
if(obj.id == 0)
	continue;
						// A repeated id fails the conversion rather than replacing the earlier
						// module.
						if(result.put(obj.id, obj) != null)
							throw new RuntimeException("The class ModuleInfo has repeat key=" + obj.id);
					}
				}
				} finally {
					wb.getPackage().revert();
				}
			}
		} catch(Exception ex) {
			logger.error("covert f服务器模块列表.xlsx:服务器模块列表 to ModuleInfo error", ex);
			throw new RuntimeException("covert f服务器模块列表.xlsx:服务器模块列表 to ModuleInfo error", ex);
		}
		return result;
	}

	/**
	 * Signals a row whose ID cell yields null; the loaders catch it and skip the row.
	 */
	static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}
	/**
	 * Builds one module from a CSV row. The loaders always pass prefix "" and index 0, which every
	 * initialiser requires, except DepInitVal, which checks only the prefix.
	 */
	public	ModuleInfo(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		IdInitVal(row, collnames, prefix, index);
		NameInitVal(row, collnames, prefix, index);
		ClassnameInitVal(row, collnames, prefix, index);
		DepInitVal(row, collnames, prefix, index);
	}
	public	void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
		if(index == 0) {
			// Only a null ID skips the row; name and class name have no such check.
			Integer v = ConvMain.getIntegerCellValue(row, "ID", collnames);
			if(v != null)
				id = v;
			else
				throw new NeedId();
		}
		else
			throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	public	void NameInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
		if(index == 0) {
			// The value is stored as returned, with no null check, so this step never raises
			// NeedId.
			String v = ConvMain.getCellValue(row, "name", collnames);
			name = v;
		}
		else
			throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	public	void ClassnameInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
		if(index == 0) {
			String v = ConvMain.getCellValue(row, "类名", collnames);
			classname = v;
		}
		else
			throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	/**
	 * The four columns are read in order 1 to 4 and only non-null values are added. The list is
	 * created on the first hit, so a row with only "依赖3" set gives a one-element list, and a row
	 * with none leaves dep null.
	 */
	public	void DepInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			String v = ConvMain.getCellValue(row, "依赖1", collnames);
			if(v != null) {
				if(dep == null)
					dep = new ArrayList<String>();
				dep.add(v);
			}
			String v1 = ConvMain.getCellValue(row, "依赖2", collnames);
			if(v1 != null) {
				if(dep == null)
					dep = new ArrayList<String>();
				dep.add(v1);
			}
			String v2 = ConvMain.getCellValue(row, "依赖3", collnames);
			if(v2 != null) {
				if(dep == null)
					dep = new ArrayList<String>();
				dep.add(v2);
			}
			String v3 = ConvMain.getCellValue(row, "依赖4", collnames);
			if(v3 != null) {
				if(dep == null)
					dep = new ArrayList<String>();
				dep.add(v3);
			}
		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Same field order as the CSV constructor, reading workbook cells; its errors report
	 * row.getRowNum() instead of the row size.
	 */
	public	ModuleInfo(Row row, ArrayList<String> collnames, String prefix, int index) {
		IdInitVal2(row, collnames, prefix, index);
		NameInitVal2(row, collnames, prefix, index);
		ClassnameInitVal2(row, collnames, prefix, index);
		DepInitVal2(row, collnames, prefix, index);
	}
	public	void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
		if(index == 0) {
			Integer v = ConvMain.getIntegerCellValue(row, "ID", collnames);
			if(v != null)
				id = v;
			else
				throw new NeedId();
		}
		else
			throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	public	void NameInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
		if(index == 0) {
			String v = ConvMain.getCellValue(row, "name", collnames);
			name = v;
		}
		else
			throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	public	void ClassnameInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
		if(index == 0) {
			String v = ConvMain.getCellValue(row, "类名", collnames);
			classname = v;
		}
		else
			throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	/**
	 * Same rules as DepInitVal: no index check, a list of 0 to 4 values in column order, and null
	 * when no column matches.
	 */
	public	void DepInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			String v = ConvMain.getCellValue(row, "依赖1", collnames);
			if(v != null) {
				if(dep == null)
					dep = new ArrayList<String>();
				dep.add(v);
			}
			String v1 = ConvMain.getCellValue(row, "依赖2", collnames);
			if(v1 != null) {
				if(dep == null)
					dep = new ArrayList<String>();
				dep.add(v1);
			}
			String v2 = ConvMain.getCellValue(row, "依赖3", collnames);
			if(v2 != null) {
				if(dep == null)
					dep = new ArrayList<String>();
				dep.add(v2);
			}
			String v3 = ConvMain.getCellValue(row, "依赖4", collnames);
			if(v3 != null) {
				if(dep == null)
					dep = new ArrayList<String>();
				dep.add(v3);
			}
		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	}

	public	ModuleInfo() {
	}
	/**
	 * dep is assigned by reference, so the copy and arg share one list, and additions through
	 * either are seen by both.
	 */
	public ModuleInfo(ModuleInfo arg) {
		id=arg.id;
		name=arg.name;
		classname=arg.classname;
		dep = arg.dep;
	}
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
	}
	
	@XStreamAsAttribute
	public int id = 0;
	public int getId() { return id; }
	public void setId(int v) { id = v; }
	
	@XStreamAsAttribute
	public String name = "";
	public String getName() { return name; }
	public void setName(String v) { name = v; }
	
	@XStreamAsAttribute
	public String classname = "";
	public String getClassname() { return classname; }
	public void setClassname(String v) { classname = v; }
	
	@XStreamAsAttribute
	public ArrayList<String> dep = null;
	/**
	 * Returns the stored list itself, so callers that add to it change this module.
	 */
	public ArrayList<String> getDep() { return dep; }
	public void setDep(ArrayList<String> v) { dep = v; }
	
	public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir,XStream xstream) throws IOException
	{
		Map<Integer, ModuleInfo> ret = ModuleInfo.doconv(xlsdir, csvdir);
		// Annotation autodetection is switched off on the passed XStream before serialising.
		xstream.autodetectAnnotations(false);
		// Conversion has already finished here, so a failed conversion never opens the output. The
		// file is outdir/Game.ServerCore.logic.data.ModuleInfo.xml.
		FileOutputStream ops = new FileOutputStream(outdir + "/" + ModuleInfo.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8"); 
		try {
			// The UTF-8 XML declaration is written and flushed before XStream writes the map to
			// the same writer.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		} finally {
			// Closing the writer also closes the file stream, even when serialisation throws.
			writer.close();
		}
		return ret;
	}

}
