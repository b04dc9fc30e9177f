/*
 * Loads mail definitions from a spreadsheet table and writes them to one XML file keyed by id. The
 * source is either the 邮件表 sheet of y邮件.xlsx or, in CSV mode, the y邮件.csv beside it. toXML calls
 * doconv, which picks the source by ConvMain.csvmode and passes each data row to one of two
 * parallel constructors: one reads a List of CSV strings, the other a POI Row. Each constructor
 * fills the fields through its own per-column InitVal methods, which find values by header name in
 * collnames. Rows are gathered in a TreeMap so the XML lists them by ascending id; a row with no
 * id is skipped through NeedId, and a repeated id fails the conversion.
 */
package Game.ServerCore.logic.data.email;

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

public class EmailModel  implements ConvMain.Checkable, Comparable<EmailModel>{
	/**
	 * Orders models by ascending id; for example, ids 3 and 7 give -4, so 3 sorts first.
	 */
	@Override
	public int compareTo(EmailModel o) {
		return this.id - o.id;
	}

	private static final Logger logger = LoggerFactory.getLogger(EmailModel.class);
	
	/**
	 * Fills result in place. A missing file is logged and gives no rows. On a duplicate id it returns false, but the rows stored before it
	 * stay in result. The caller then fails the conversion. An exception from a row propagates to
	 * doconv's outer catch.
	 */
	private static boolean doconvCsv(String filename, Map<Integer, EmailModel> result) {
		// Callers pass the xlsx path, and the CSV is expected beside it under the same base name,
		// e.g. dir/y邮件.xlsx becomes dir/y邮件.csv. A name with any other extension is used
		// unchanged.
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
        File xfile =new File(filename);
        if(!xfile.exists()) {
        	logger.info("csv file "+filename+" is not exists");
        	return true;
        }
        ArrayList<String> collnames = new ArrayList<String>();
        CSVTable csvTbl = CSVTable.getTable(filename);
        for(List<String> r : csvTbl.listRow()) {
        	// The first row of the table is the header, and its strings become the collnames that
        	// every later row is read against. Unlike the xlsx path, no rows after the header are
        	// skipped, so every following row is treated as data.
        	if(collnames.isEmpty()) {
	        	for(String c : r) {
	        		collnames.add(c);
	        	}
	        	// A header row with no cells leaves no columns to match, so the load fails.
	        	if(collnames.isEmpty()) {
	        		logger.error("sheet is empty in csv file");
	        		return false;
	        	}
        	} else {
        		EmailModel obj;
        		try {
        			// Prefix "" and index 0 are the only values the InitVal methods accept; any
        			// other value throws.
        			obj = new EmailModel(r, collnames, "", 0);
        		} catch(NeedId ex) {
        			continue;
        		}
        		// Unlike the xlsx path, a row whose id is 0 is stored here, and a second row with
        		// id 0 counts as a duplicate.
        		if(result.put(obj.id, obj) != null) {
	        		logger.error("The "+EmailModel.class.getSimpleName() + " class has repeat key="+obj.id+" in csv file");
	        		return false;
	        	}
        	}
        }
		return true;
	}
	private static Map<Integer, EmailModel> doconv(String xlsdir, String csvdir){
		// The TreeMap keeps rows sorted by id, which fixes the element order in the XML output.
		Map<Integer, EmailModel> result = new TreeMap<Integer, EmailModel>();
		try {
			// ConvMain.csvmode chooses between the CSV under csvdir and the workbook under xlsdir;
			// only one of the two branches runs.
			if(ConvMain.csvmode) {
				String filename = csvdir+"/"+"y邮件.xlsx";
				// A false result becomes an exception here, which the outer catch logs and
				// rethrows wrapped, so toXML writes no file.
				if(!doconvCsv(filename, result))
					throw new RuntimeException("covert y邮件.xlsx:邮件表 to EmailModel error");
			} else {
			// The fixed file:sheet spec is split at the colon into the workbook name and the sheet
			// name.
			String[] strs = "y邮件.xlsx:邮件表".split(":");
			if(strs.length != 2)
				throw new RuntimeException("y邮件.xlsx:邮件表" + " name error, must be xlsfilename:sheetName");
			String filename = xlsdir+"/"+strs[0];
			String sheetName = strs[1];
	        File xfile =new File(filename);
	        // An unreadable workbook is only logged and yields an empty map, so the conversion
	        // still succeeds with no entries.
	        if(!xfile.canRead()) {
	        	logger.error("unable to read file="+xfile.getAbsolutePath());
	        	return result; 
	        }
	        
			// The workbook is opened from the path; the finally block below reverts its package,
			// which releases the file without saving changes.
			XSSFWorkbook wb = new XSSFWorkbook(filename);
			try {
			XSSFSheet sheet = wb.getSheet(sheetName);
			if(null == sheet)
				throw new RuntimeException("sheet not exsits : y邮件.xlsx:邮件表");
			ArrayList<String> collnames = new ArrayList<String>();
			int i=0;
			// getLastRowNum is zero-based, so +1 includes the last row. i is bumped for every
			// index, missing rows included, so it equals idx+1 when the data check runs.
			for(int idx=0; idx<sheet.getLastRowNum()+1; ++idx) {
				Row r = sheet.getRow(idx);
				i++;
				if(r == null)
					continue;
				// The first non-null row is the header; a missing cell becomes an empty name so
				// the later column positions stay aligned.
				if(collnames.isEmpty()) {
					for(int j=0; j<r.getLastCellNum(); ++j) {
						Cell c = r.getCell(j);
						if(c ==  null)
							collnames.add("");
						else
							collnames.add(c.getStringCellValue().trim());
					}
					if(collnames.isEmpty())
						throw new RuntimeException("sheet is empty");
				} else {
					// data starts after the header rows
					if(i > 5)
					{
					// Because i equals idx+1, data reading starts at index 5; with the header at
					// index 0, rows 1 to 4 are skipped. The first data row whose first cell is
					// missing ends the read, so any rows after it are ignored, and the finally
					// block still reverts the workbook.
					if(r.getCell(0) == null)
                    {	
                        return result; 
                    }
					EmailModel obj;
					try {
						obj = new EmailModel(r, collnames, "", 0);
					} catch(NeedId ex) {
						continue;
					}
		        	catch(Exception ex) {
		        		// Logs the zero-based sheet row index before rethrowing so a bad cell can
		        		// be located; the outer catch then wraps the exception.
		        		logger.error("line : {}", idx);
		        		throw ex;
		        	}
		        	// A row whose id is 0 is built but not stored, because && skips the put. Any
		        	// other repeated id fails the conversion.
		        	if(obj.id != 0 && result.put(obj.id, obj) != null) {
		        		throw new RuntimeException("The class "+EmailModel.class.getSimpleName() + " has repeat key="+obj.id);
		        	}
					}
				}
			}
			} finally {
				// Runs on every exit from the sheet loop, including the early return on an empty
				// first cell and any exception.
				wb.getPackage().revert();
			}
			}
		} catch(Exception ex) {
			// Every failure, including the RuntimeExceptions thrown above, is logged once here and
			// rethrown wrapped, so the caller sees a RuntimeException.
			logger.error("covert y邮件.xlsx:邮件表 to EmailModel error", ex);
			throw new RuntimeException(ex);
		}
		return result;
	}
	
	/**
	 * Thrown by IdInitVal and IdInitVal2 when the 邮件编号 column yields no value. Both loaders catch
	 * it and skip the row.
	 */
	static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}
	public EmailModel(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		// IdInitVal runs first, so a row with no id is rejected through NeedId before any other
		// column is parsed or can throw.
		IdInitVal(row, collnames, prefix, index);
		EmailTitleInitVal(row, collnames, prefix, index);
		EmailContextInitVal(row, collnames, prefix, index);
		ItemIdsInitVal(row, collnames, prefix, index);
		ItemNumsInitVal(row, collnames, prefix, index);
		OverTimeInitVal(row, collnames, prefix, index);
		MinLvInitVal(row, collnames, prefix, index);
		MaxLvInitVal(row, collnames, prefix, index);
		GiftIdInitVal(row, collnames, prefix, index);
	}
	/**
	 * ConvMain.getIntegerCellValue finds the value under the 邮件编号 header in collnames; only prefix
	 * "" with index 0 is supported.
	 */
	public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index == 0) {
				Integer v  = ConvMain.getIntegerCellValue(row, "邮件编号", collnames);
				if(v != null)
					id = v;
				else
					throw new NeedId();
			} else
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	/**
	 * The value is stored as returned, so if the lookup yields null, emailTitle becomes null and
	 * replaces its "" default. The same holds for emailContext.
	 */
	public void EmailTitleInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index == 0) {
				String v  = ConvMain.getCellValue(row, "邮件标题", collnames);
				emailTitle = v;
			} else
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	public void EmailContextInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index == 0) {
				String v  = ConvMain.getCellValue(row, "邮件内容", collnames);
				emailContext = v;
			} else
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	/**
	 * Unlike its neighbours, this method ignores index. Empty pieces are skipped, e.g. "101;;205;"
	 * gives [101, 205]. A non-numeric piece makes Integer.valueOf throw NumberFormatException,
	 * which escapes the constructor.
	 */
	public void ItemIdsInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			// The cell is a ";"-separated list, as in the xlsx form. itemIds stays null when the
			// cell yields no value.
			String v = ConvMain.getCellValue(row, "道具ID", collnames);
			if(v != null) {
				if(itemIds == null) {
					itemIds = new ArrayList<Integer>();
				}
				for (String s : v.split(";")) {
					if (s != null && s.length() > 0) {
						itemIds.add(Integer.valueOf(s));
					}
				}
			}
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	/**
	 * Parsed the same way as 道具ID, so itemNums and itemIds line up entry by entry only if both
	 * cells list the same number of values.
	 */
	public void ItemNumsInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			String v = ConvMain.getCellValue(row, "道具数量", collnames);
			if(v != null) {
				if(itemNums == null) {
					itemNums = new ArrayList<Integer>();
				}
				for (String s : v.split(";")) {
					if (s != null && s.length() > 0) {
						itemNums.add(Integer.valueOf(s));
					}
				}
			}
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	/**
	 * A missing 有效时间 value is an error, unlike a missing id, which only skips the row. The
	 * IndexOutOfBoundsException escapes the constructor and fails the whole conversion.
	 */
	public void OverTimeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index == 0) {
				Integer v  = ConvMain.getIntegerCellValue(row, "有效时间", collnames);
				if(v != null)
					overTime = v;
				else
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u6709\u6548\u65f6\u95f4???");
			} else
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	/**
	 * Follows the same rule as overTime: minLv, maxLv and giftId must all have values in every row
	 * that has an id.
	 */
	public void MinLvInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index == 0) {
				Integer v  = ConvMain.getIntegerCellValue(row, "角色最小等级", collnames);
				if(v != null)
					minLv = v;
				else
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u89d2\u8272\u6700\u5c0f\u7b49\u7ea7???");
			} else
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	public void MaxLvInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index == 0) {
				Integer v  = ConvMain.getIntegerCellValue(row, "角色最大等级", collnames);
				if(v != null)
					maxLv = v;
				else
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u89d2\u8272\u6700\u5927\u7b49\u7ea7???");
			} else
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	public void GiftIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index == 0) {
				Integer v  = ConvMain.getIntegerCellValue(row, "奖励ID", collnames);
				if(v != null)
					giftId = v;
				else
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u5956\u52b1ID???");
			} else
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	/**
	 * Spreadsheet counterpart of the List constructor: it fills the same fields in the same order
	 * under the same rules, but reads POI cells instead of strings.
	 */
	public EmailModel(Row row, ArrayList<String> collnames, String prefix, int index) {
		IdInitVal2(row, collnames, prefix, index);
		EmailTitleInitVal2(row, collnames, prefix, index);
		EmailContextInitVal2(row, collnames, prefix, index);
		ItemIdsInitVal2(row, collnames, prefix, index);
		ItemNumsInitVal2(row, collnames, prefix, index);
		OverTimeInitVal2(row, collnames, prefix, index);
		MinLvInitVal2(row, collnames, prefix, index);
		MaxLvInitVal2(row, collnames, prefix, index);
		GiftIdInitVal2(row, collnames, prefix, index);
	}
	/**
	 * Uses the same lookup as IdInitVal; the exception messages here carry row.getRowNum() instead
	 * of the row size.
	 */
	public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index == 0) {
				Integer v  = ConvMain.getIntegerCellValue(row, "邮件编号", collnames);
				if(v != null)
					id = v;
				else
					throw new NeedId();
			} else
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	public void EmailTitleInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index == 0) {
				String v  = ConvMain.getCellValue(row, "邮件标题", collnames);
				emailTitle = v;
			} else
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	public void EmailContextInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index == 0) {
				String v  = ConvMain.getCellValue(row, "邮件内容", collnames);
				emailContext = v;
			} else
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	/**
	 * Splits and parses the cell as ItemIdsInitVal does, e.g. "3;4" gives [3, 4].
	 */
	public void ItemIdsInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			String v = ConvMain.getCellValue(row, "道具ID", collnames);
			if(v != null) {
				if(itemIds == null) {
					itemIds = new ArrayList<Integer>();
				}
				String[] strs = v.split(";");
				for (String s : strs) {
					if (s != null && s.length() > 0) {
						itemIds.add(Integer.valueOf(s));
					}	
				}
			}
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	public void ItemNumsInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			String v = ConvMain.getCellValue(row, "道具数量", collnames);
			if(v != null) {
				if(itemNums == null) {
					itemNums = new ArrayList<Integer>();
				}
				String[] strs = v.split(";");
				for (String s : strs) {
					if (s != null && s.length() > 0) {
						itemNums.add(Integer.valueOf(s));
					}	
				}
			}
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	/**
	 * As in the CSV form, a missing value throws; doconv then logs the row index and fails the
	 * conversion.
	 */
	public void OverTimeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index == 0) {
				Integer v  = ConvMain.getIntegerCellValue(row, "有效时间", collnames);
				if(v != null)
					overTime = v;
				else
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u6709\u6548\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
			} else
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	public void MinLvInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index == 0) {
				Integer v  = ConvMain.getIntegerCellValue(row, "角色最小等级", collnames);
				if(v != null)
					minLv = v;
				else
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u89d2\u8272\u6700\u5c0f\u7b49\u7ea7\u4e3a\u951f\u65a4\u62f7");
			} else
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	public void MaxLvInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index == 0) {
				Integer v  = ConvMain.getIntegerCellValue(row, "角色最大等级", collnames);
				if(v != null)
					maxLv = v;
				else
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u89d2\u8272\u6700\u5927\u7b49\u7ea7\u4e3a\u951f\u65a4\u62f7");
			} else
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
	public void GiftIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index == 0) {
				Integer v  = ConvMain.getIntegerCellValue(row, "奖励ID", collnames);
				if(v != null)
					giftId = v;
				else
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u5956\u52b1ID\u4e3a\u951f\u65a4\u62f7");
			} else
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);
	}
/**
 * Leaves the field defaults in place: the ints stay 0, both strings stay "", and both lists stay
 * null.
 */
public EmailModel() {
		
	}
	/**
	 * Copies every field, but the two lists are shared with arg rather than copied, so a change to
	 * one object's list also shows in the other's.
	 */
	public EmailModel(EmailModel arg) {
		this.id = arg.id;
		this.emailTitle = arg.emailTitle;
		this.emailContext = arg.emailContext;
		this.itemIds = arg.itemIds;
		this.itemNums = arg.itemNums;
		this.overTime = arg.overTime;
		this.minLv = arg.minLv;
		this.maxLv = arg.maxLv;
		this.giftId = arg.giftId;
	}
	
	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
	}
	
	//邮件编号
	@XStreamAsAttribute
	public int id = 0;
	public int getId() {return id;}
	public void setId(int v) { id=v;}
		
	//邮件标题
	@XStreamAsAttribute
	public String emailTitle = "";
	public String getEmailTitle() {return emailTitle;}
	public void setEmailTitle(String v) { emailTitle=v;}
	
	//邮件内容
	@XStreamAsAttribute
	public String emailContext = "";
	public String getEmailContext() {return emailContext;}
	public void setEmailContext(String v) { emailContext=v;}
	
	//道具ID
	@XStreamAsAttribute
	public ArrayList<Integer> itemIds;
	public ArrayList<Integer> getItemIds() {return itemIds;}
	public void setItemIds(ArrayList<Integer> v) { itemIds=v;}
	
	//道具数量
	@XStreamAsAttribute
	public ArrayList<Integer> itemNums;
	public ArrayList<Integer> getItemNums() {return itemNums;}
	public void setItemNums(ArrayList<Integer> v) { itemNums=v;}
	
	//有效时间
	@XStreamAsAttribute
	public int overTime = 0;
	public int getOverTime() {return overTime;}
	public void setOverTime(int v) { overTime=v;}
	
	//角色最小等级
	@XStreamAsAttribute
	public int minLv = 0;
	public int getMinLv() {return minLv;}
	public void setMinLv(int v) { minLv=v;}
	
	//角色最大等级
	@XStreamAsAttribute
	public int maxLv = 0;
	public int getMaxLv() {return maxLv;}
	public void setMaxLv(int v) { maxLv=v;}
	
	//奖励ID
	@XStreamAsAttribute
	public int giftId = 0;
	public int getGiftId() {return giftId;}
	public void setGiftId(int v) { giftId=v;}
	
	/**
	 * Conversion errors reach here as exceptions and no XML is written. Otherwise the XML is
	 * written from whatever map doconv returned, even an empty one.
	 */
	public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir,  String outdir, XStream xstream) throws IOException {
		// doconv either returns a map or throws, so the output file is opened only after the data
		// has loaded.
		Map<Integer, EmailModel> ret = doconv(xlsdir, csvdir);
		// disable annotation autodetection
		xstream.autodetectAnnotations(false);
		
			// The file is named after the canonical class name, giving
			// Game.ServerCore.logic.data.email.EmailModel.xml in outdir, and an existing file of
			// that name is overwritten.
			FileOutputStream ops = new FileOutputStream(outdir+"/"+EmailModel.class.getCanonicalName()+".xml");
			OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
			try {
				// The declaration is written and flushed before XStream writes to the same writer,
				// so it comes first in the file. Closing the writer also closes the underlying
				// stream.
				writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
				writer.flush();
				xstream.toXML(ret, writer);
			} finally {
				writer.close();
			}
		// Returns the same map that was serialized.
		return ret;
	}
}
