/*
 * Loads rows of integer ID, "类型" and "值" values into a TreeMap keyed by id, then writes that map
 * as XML. The rows come from a CSV file or from the logexception sheet of an .xlsx workbook. toXML
 * is the entry point: it calls doconv, which picks the source by ConvMain.csvmode. Each row
 * becomes an object through the constructor for that row type, which runs the three field
 * initialisers in a fixed order. A row with no ID is skipped through NeedId, while a missing type
 * or value fails the whole conversion; the TreeMap keeps entries sorted by id.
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

public class LogexceptionMode implements ConvMain.Checkable, Comparable<LogexceptionMode>{
	@Override
	public int compareTo(LogexceptionMode o) {
		return this.id - o.id;
	}

	private final static Logger logger = LoggerFactory.getLogger(LogexceptionMode.class);

	/**
	 * The first row gives the column names and every later row becomes one entry. An absent file
	 * is logged and gives no rows. Returns false if the header is empty or an id repeats. On a repeat, the newer row has
	 * already replaced the older one in result.
	 */
	private static boolean doconvCsv(String filename, Map<Integer, LogexceptionMode> result) {
		// doconv passes the .xlsx name, so the extension is swapped before reading: "dir/a.xlsx"
		// becomes "dir/a.csv", and any other name is used as given.
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		File xfile = new File(filename);
		if(!xfile.exists()) {
			logger.info("csv file " + filename + " is not exists");
			return true;
		}

		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for(List<String> r : csvTbl.listRow()){
			// The first listed row is the header. Unlike the workbook branch, every later row is
			// data: no rows are skipped, reading does not stop at an empty first cell, and id 0 is
			// kept.
			if(collnames.isEmpty()){
				for (String c : r) {
					collnames.add(c);
				}
				if(collnames.isEmpty()){
					logger.error("sheet is empty in csv file");
					return false;
				}
			} else {
				LogexceptionMode obj = null;
				try{
					// A missing type or value throws here and leaves this method; doconv's outer
					// catch then wraps it as a conversion failure.
					obj = new LogexceptionMode(r, collnames, "", 0);
				} catch(NeedId ex) {
					continue;
				}
				if(result.put(obj.id, obj) != null) {
					logger.error("The LogexceptionMode class has repeat key=" + obj.id + " in csv file");
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * Any failure is logged and rethrown, so no partial map is returned. An unreadable file
	 * yields an empty map.
	 */
	private static Map<Integer, LogexceptionMode> doconv(String xlsdir, String csvdir) {
		Map<Integer, LogexceptionMode> result = new TreeMap<Integer, LogexceptionMode>();
		XSSFWorkbook wb = null;
		try{
			if(ConvMain.csvmode) {
				// Only the part before the colon is used, giving csvdir/服务器提示消息.xlsx; the sheet
				// name matters only in the workbook branch.
				String filename = csvdir + "/" + "服务器提示消息.xlsx:logexception".split(":")[0];
				// A false result stops the conversion.
				if(!doconvCsv(filename, result))
					throw new RuntimeException("covert 服务器提示消息.xlsx:logexception from csv failed");
			} else {
				String[] strs = "服务器提示消息.xlsx:logexception".split(":");
				if(strs.length != 2)
					throw new RuntimeException("服务器提示消息.xlsx:logexception name error, must be xlsfilename:sheetName");
				String filename = xlsdir + "/" + strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				// An unreadable workbook is only logged and gives an empty map, not an exception.
				if(!xfile.canRead()) {
					logger.error("unable to read file=" + xfile.getAbsolutePath());
					return result;
				}
				wb = new XSSFWorkbook(filename);
				XSSFSheet sheet = wb.getSheet(sheetName);
				if(sheet == null)
					throw new RuntimeException("sheet not exsits : 服务器提示消息.xlsx:logexception");
				ArrayList<String> collnames = new ArrayList<String>();
				int i = 0;
				// i counts every sheet row from 1, null rows included, so the test i > 5 makes
				// data start at the sixth sheet row. With the header on row index 0, rows 1 to 4
				// are passed over.
				for(int idx = 0; idx < sheet.getLastRowNum() + 1; idx++) {
					Row r = sheet.getRow(idx);
					i++;
					if(r == null)
						continue;
					if(collnames.isEmpty()) {
						// Absent header cells become "" so each later name keeps its column
						// position for the lookups by name.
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
						// Reading ends at the first data row whose first cell is absent; any rows
						// after it are ignored.
						if(r.getCell(0) == null )
							break;
						LogexceptionMode obj = null;
						try {
							obj = new LogexceptionMode(r, collnames, "", 0);
						} catch (NeedId ex) {
							continue;
						} catch (Exception ex) {
							logger.error("line : {}", idx);
							throw ex;
						}
// Rows with id 0 are dropped, but only in this workbook branch.
if(obj.id == 0)
	continue;
						// A repeated id aborts the conversion instead of letting the later row
						// silently win.
						if(result.put(obj.id, obj) != null)
							throw new RuntimeException("The class LogexceptionMode has repeat key=" + obj.id);
					}
				}
			}
		} catch(Exception ex) {
			logger.error("covert 服务器提示消息.xlsx:logexception to LogexceptionMode error", ex);
			throw new RuntimeException("covert 服务器提示消息.xlsx:logexception to LogexceptionMode error", ex);
		} finally {
			// wb is declared outside the try so this finally can reach it; revert closes the
			// package without saving. If opening the workbook failed, wb is still null and nothing
			// is reverted.
			if(wb != null)
				wb.getPackage().revert();
		}
		return result;
	}

	/**
	 * Thrown only when the ID cell yields null; both loaders catch it and skip that row.
	 */
	static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}
	/**
	 * Builds an entry from one CSV row. The loaders always pass prefix "" and index 0, the only
	 * values the initialisers accept.
	 */
	public	LogexceptionMode(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		IdInitVal(row, collnames, prefix, index);
		LogTypeInitVal(row, collnames, prefix, index);
		ValueInitVal(row, collnames, prefix, index);
	}
	public	void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		// Any prefix other than "" throws RuntimeException, and any index other than 0 throws
		// IndexOutOfBoundsException.
		if(prefix.equals("")) {
		if(index == 0) {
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
	public	void LogTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
		if(index == 0) {
			// Unlike a missing ID, a null "类型" throws IndexOutOfBoundsException, which fails the
			// whole conversion rather than skipping the row.
			Integer v = ConvMain.getIntegerCellValue(row, "类型", collnames);
			if(v != null)
				LogType = v;
			else
				throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?类型???");
		}
		else
			throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	public	void ValueInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
		if(index == 0) {
			// A null "值" is treated like a null type: the conversion fails.
			Integer v = ConvMain.getIntegerCellValue(row, "值", collnames);
			if(v != null)
				Value = v;
			else
				throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?值???");
		}
		else
			throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Same initialiser order as the CSV constructor, but reading workbook cells; its messages
	 * carry the row number instead of the row size.
	 */
	public	LogexceptionMode(Row row, ArrayList<String> collnames, String prefix, int index) {
		IdInitVal2(row, collnames, prefix, index);
		LogTypeInitVal2(row, collnames, prefix, index);
		ValueInitVal2(row, collnames, prefix, index);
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
	public	void LogTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
		if(index == 0) {
			Integer v = ConvMain.getIntegerCellValue(row, "类型", collnames);
			if(v != null)
				LogType = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷类型为锟斤拷");
		}
		else
			throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	public	void ValueInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
		if(index == 0) {
			Integer v = ConvMain.getIntegerCellValue(row, "值", collnames);
			if(v != null)
				Value = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷值为锟斤拷");
		}
		else
			throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	}

	public	LogexceptionMode() {
	}
	/**
	 * All three fields are ints, so the copy shares no state with arg.
	 */
	public LogexceptionMode(LogexceptionMode arg) {
		id=arg.id;
		LogType=arg.LogType;
		Value=arg.Value;
	}
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
	}
	
	@XStreamAsAttribute
	public int id = 0;  
	public int getId() { return id; }
	public void setId(int v) { id = v; }
	
	@XStreamAsAttribute
	public int LogType = 0;
	public int getLogType() { return LogType; }
	public void setLogType(int v) { LogType = v; }
	
	@XStreamAsAttribute
	public int Value = 0;
	public int getValue() { return Value; }
	public void setValue(int v) { Value = v; }
	
	public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir,XStream xstream) throws IOException
	{
		Map<Integer, LogexceptionMode> ret = LogexceptionMode.doconv(xlsdir, csvdir);
		// Annotation autodetection is switched off on the passed XStream before writing.
		xstream.autodetectAnnotations(false);
		// doconv has already run, so a failed conversion throws before this file is opened. The
		// name is the canonical class name, giving
		// outdir/Game.ServerCore.logic.data.LogexceptionMode.xml.
		FileOutputStream ops = new FileOutputStream(outdir + "/" + LogexceptionMode.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8"); 
		try {
			// The XML declaration is written and flushed by hand before XStream appends the
			// serialised map.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		} finally {
			writer.close();
		}
		return ret;
	}

}
