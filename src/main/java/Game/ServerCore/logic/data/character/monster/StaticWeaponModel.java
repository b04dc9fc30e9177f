/*
 * Builds a sorted map of records, keyed by id, from either a CSV export or an XLSX sheet, then
 * writes that map as UTF-8 XML. toXML calls doconv, which picks the CSV or workbook path from
 * ConvMain.csvmode. Each data row goes through one of two constructors, which fill the seven int
 * fields in a fixed order. The id column is read first, so a row without an id raises NeedId
 * before any other column is read, and both loaders skip that row. A repeated id, or any other
 * missing column, aborts the whole conversion.
 */
package Game.ServerCore.logic.data.character.monster;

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
 * One record per table row, holding seven int columns; records are ordered by id so they sort the
 * same way as the map keys.
 */
public class StaticWeaponModel implements ConvMain.Checkable, Comparable<StaticWeaponModel> {
	/**
	 * Orders by id alone, ascending, by subtracting the ids.
	 */
	@Override
	public int compareTo(StaticWeaponModel o) { return this.id - o.id; }

    static final private Logger logger = LoggerFactory.getLogger(StaticWeaponModel.class);

    /**
     * Reads a CSV export into result, with the first row as column names. It returns false when
     * the header row is empty or an id repeats. It returns true when every row was stored or
     * skipped for lacking an id, or when the file is missing.
     */
    private static boolean doconvCsv(String filename, Map<Integer, StaticWeaponModel> result) {
    	// The CSV path keeps the workbook name and swaps its extension, so "dir/h火炮.xlsx" becomes
    	// "dir/h火炮.csv".
    	if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
    		int index = filename.lastIndexOf(".");
    		filename = filename.substring(0, index) + ".csv";
    	}
		File xfile = new File(filename);
		if (!xfile.exists()) {
			logger.info("csv file " + filename + " is not exists");
			return true;
		}

		// Empty until the first row is read; the first row is taken as the header, whatever it
		// holds.
		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for (List<String> r : csvTbl.listRow()) {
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

			StaticWeaponModel obj = null;
			try {
				obj = new StaticWeaponModel(r, collnames, "", 0);
			}
			catch (NeedId ex) {
				continue;
			}

			// put returns null only for a new key, so a non-null result means this id was already
			// stored. Unlike the workbook path, an id of 0 is kept here.
			if (result.put(obj.id, obj) == null) {
				continue;
			}

	        logger.error("The " + StaticWeaponModel.class.getSimpleName() + " class has repeat key=" + obj.id + " in csv file");
			return false;
		}
		return true;
    }
    /**
     * Loads every row of the table into a TreeMap keyed by id. Every failure is logged and
     * rethrown wrapped in a RuntimeException. The exception is an unreadable workbook, which is
     * only logged and gives an empty map.
     */
    private static Map<Integer, StaticWeaponModel> doconv(String xlsdir, String csvdir) {
    	Map<Integer, StaticWeaponModel> result = new TreeMap<Integer, StaticWeaponModel>();

		try {
			if (ConvMain.csvmode) {
		    	// Only the part before ':' is used here; the sheet name matters only on the
		    	// workbook path.
		    	String filename = csvdir + "/" + "h火炮.xlsx:火炮".split(":")[0];
		    	if (!doconvCsv(filename, result)) {
		    		throw new RuntimeException("covert h火炮.xlsx:火炮 to " + StaticWeaponModel.class.getSimpleName() + " error in csv file");
		    	}
			}
			else {
		    	String filename;
		    	String sheetName;

		    	// The source is written as "file:sheet" and must split into exactly two parts.
		    	String[] strs = "h火炮.xlsx:火炮".split(":");
		    	if (strs.length != 2) {
		            throw new RuntimeException("h火炮.xlsx:火炮 name error, must be xlsfilename:sheetName");
		    	}
		    	filename = xlsdir + "/" + strs[0];
		    	sheetName = strs[1];

		    	File xfile=new File(filename);
		    	// An unreadable file is only logged; no rows are added, and the caller gets an
		    	// empty map back, not an exception.
		    	if (!xfile.canRead()) {
		    		logger.error("unable to read file=" + xfile.getAbsolutePath());
		    	}
		    	else {
		    		XSSFWorkbook wb = new XSSFWorkbook(filename);
		    		try {
		    		XSSFSheet sheet = wb.getSheet(sheetName);
		    		if (sheet == null) {
		    			throw new RuntimeException("sheet not exsits : h火炮.xlsx:火炮");
		    		}
		    		ArrayList<String> collnames = new ArrayList<String>();
		    		// getLastRowNum is the last index, so the bound adds 1 to include that row;
		    		// getRow gives null for rows that are missing from the sheet.
		    		for (int i = 0, idx = 0; idx < sheet.getLastRowNum()+1; idx++) {
		    			Row r = sheet.getRow(idx);
		    			// i counts every sheet position, including null rows, starting at 1 for
		    			// index 0.
		    			i++;
		    			if (r != null) {
		    				// The first non-null row becomes the header; a missing cell becomes ""
		    				// so the later columns keep their positions.
		    				if (collnames.isEmpty()) {
		    					for (int j = 0; j < r.getLastCellNum(); j++) {
		    						Cell c = r.getCell(j);
		    						if(c == null)
		    							collnames.add("");
		    						else {
		    							collnames.add(c.getStringCellValue().trim());
		    						}
		    					}
		    					if (collnames.isEmpty()) {
	    							throw new RuntimeException("sheet is empty");
		    					}
		    				}
		    				else {
		    					// Rows at the first five sheet positions are skipped even after
		    					// the header is found. With the header at index 0, indexes 1 to 4
		    					// (i = 2..5) are skipped, and data starts at index 5.
		    					if (i <= 5)
		    						continue;
		    					// The first data row with no cell 0 ends the table; any rows after
		    					// it are never read.
		    					if (r.getCell(0) == null) {
		    						break;
		    					}
		    					StaticWeaponModel obj = null;
		    					try {
		    						obj = new StaticWeaponModel(r, collnames, "", 0);
		    					}
		    					catch (NeedId ex) {
		    						continue;
		    					}
		    					catch (Exception ex) {
		    						// Logs the zero-based sheet index of the bad row before the
		    						// outer catch wraps the exception.
		    						logger.error("line : {}", idx);
		    						throw ex;
		    					}
		    					// A row whose id reads as 0 is dropped without an error.
		    					if (obj.id == 0)
		    						continue;
		    					if (result.put(obj.id, obj) == null) {
		    						continue;
		    					}

		    					throw new RuntimeException("The class " + StaticWeaponModel.class.getSimpleName() + " has repeat key=" + obj.id);
		    				}
		    			}
		    		}
		    		} finally {
		    			// Releases the opened workbook package without writing anything back, on
		    			// both success and failure.
		    			wb.getPackage().revert();
		    		}
		    	}
			}
		} catch (Exception ex) {
			logger.error("covert h火炮.xlsx:火炮 to " + StaticWeaponModel.class.getSimpleName() +" error", ex);
			throw new RuntimeException(ex);
		}

		return result;
    }
    /**
     * Thrown when the id cell gives no value; both loaders catch it to skip the row, and nothing
     * else in this class catches it.
     */
    static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;
    }
	/**
	 * 构造器初始化
	 */

    public StaticWeaponModel(List<String> row, ArrayList<String> collnames, String prefix, int index) {
	// The id comes first so NeedId fires before any other column is read. Any other missing column
	// throws IndexOutOfBoundsException; doconv does not catch it per row, so it ends the whole
	// conversion.
	IdInitVal(row, collnames, prefix, index);
	AmmoIdInitVal(row, collnames, prefix, index);
	ErectionTimeInitVal(row, collnames, prefix, index);
	RecoveryTimeInitVal(row, collnames, prefix, index);
	SteeringRageInitVal(row, collnames, prefix, index);
	MonsterIdInitVal(row, collnames, prefix, index);
	DefenceTypeInitVal(row, collnames, prefix, index);
    }
    /**
     * The loaders only pass an empty prefix and index 0; any other prefix throws a
     * RuntimeException, and any other index throws IndexOutOfBoundsException.
     */
    public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    	if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "火炮ID", collnames);
				if (v != null) {
					this.id = v;
				}
				else {
					throw new NeedId();
			    }
			}
			else {
			    // The message starts with the row's cell count, not with a column index.
			    throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}
        else {
        	throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
    /**
     * Like the id reader, but a missing value here is a hard error, not a reason to skip the row;
     * the same pattern repeats for each remaining column.
     */
    public void AmmoIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    	if (prefix.equals("")) {
			if (index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "子弹ID", collnames);
					if (v != null) {
						this.AmmoId = v;
					}
					else {
						throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5b50\u5f39ID???");
					}
			}
			else {
			    throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}
        else {
        	throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
    /**
     * Fills ErectionTime from its named column with the same prefix, index and null rules as
     * AmmoIdInitVal.
     */
    public void ErectionTimeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    	if (prefix.equals("")) {
			if (index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "架设时间", collnames);
					if (v != null) {
						this.ErectionTime = v;
					}
					else {
						throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u67b6\u8bbe\u65f6\u95f4???");
					}
			}
			else {
			    throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}
        else {
        	throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
    /**
     * Fills RecoveryTime the same way; a null value throws IndexOutOfBoundsException with the
     * row's cell count in the message.
     */
    public void RecoveryTimeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    	if (prefix.equals("")) {
			if (index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "回收时间", collnames);
					if (v != null) {
						this.RecoveryTime = v;
					}
					else {
						throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u56de\u6536\u65f6\u95f4???");
					}
			}
			else {
			    throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}
        else {
        	throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
    /**
     * Fills SteeringRage the same way, from its own named column.
     */
    public void SteeringRageInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    	if (prefix.equals("")) {
			if (index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "转向范围", collnames);
					if (v != null) {
						this.SteeringRage = v;
					}
					else {
						throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u8f6c\u5411\u8303\u56f4???");
					}
			}
			else {
			    throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}
        else {
        	throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
    /**
     * Fills MonsterId the same way.
     */
    public void MonsterIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    	if (prefix.equals("")) {
			if (index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "怪物ID", collnames);
					if (v != null) {
						this.MonsterId = v;
					}
					else {
						throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u602a\u7269ID???");
					}
			}
			else {
			    throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}
        else {
        	throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
    /**
     * Fills DefenceType, the last field the CSV constructor reads.
     */
    public void DefenceTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
    	if (prefix.equals("")) {
			if (index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "防御设施分类", collnames);
					if (v != null) {
						this.DefenceType = v;
					}
					else {
						throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u9632\u5fa1\u8bbe\u65bd\u5206\u7c7b???");
					}
			}
			else {
			    throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}
        else {
        	throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

   /**
    * 构造器初始化
    */

    public StaticWeaponModel(Row row, ArrayList<String> collnames, String prefix, int index) {
    	// This is the sheet-row twin of the list constructor: the same column names and order, but
    	// the cells are read from a Row object.
    	IdInitVal2(row, collnames, prefix, index);
    	AmmoIdInitVal2(row, collnames, prefix, index);
    	ErectionTimeInitVal2(row, collnames, prefix, index);
    	RecoveryTimeInitVal2(row, collnames, prefix, index);
    	SteeringRageInitVal2(row, collnames, prefix, index);
    	MonsterIdInitVal2(row, collnames, prefix, index);
    	DefenceTypeInitVal2(row, collnames, prefix, index);
    }

   /**
    * Error messages on this path carry row.getRowNum(), the sheet row index, in place of a cell
    * count.
    */
   public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    	if (prefix.equals("")) {
			if (index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "火炮ID", collnames);
					if (v != null) {
						this.id = v;
					}
					else {
						// Lets the workbook loader skip rows with no id instead of failing.
						throw new NeedId();
					}
			}
			else {
			    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}
        else {
        	throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
   /**
    * A missing value throws IndexOutOfBoundsException; the workbook loader logs the row index and
    * rethrows it.
    */
   public void AmmoIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    	if (prefix.equals("")) {
			if (index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "子弹ID", collnames);
					if (v != null) {
						this.AmmoId = v;
					}
					else {
						throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5b50\u5f39ID\u4e3a\u951f\u65a4\u62f7");
					}
			}
			else {
			    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}
        else {
        	throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
   /**
    * Fills ErectionTime from the sheet row, under the same rules as AmmoIdInitVal2.
    */
   public void ErectionTimeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    	if (prefix.equals("")) {
			if (index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "架设时间", collnames);
					if (v != null) {
						this.ErectionTime = v;
					}
					else {
						throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u67b6\u8bbe\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
					}
			}
			else {
			    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}
        else {
        	throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
   /**
    * Fills RecoveryTime from the sheet row the same way.
    */
   public void RecoveryTimeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    	if (prefix.equals("")) {
			if (index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "回收时间", collnames);
					if (v != null) {
						this.RecoveryTime = v;
					}
					else {
						throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u56de\u6536\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
					}
			}
			else {
			    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}
        else {
        	throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
   /**
    * Fills SteeringRage from the sheet row the same way.
    */
   public void SteeringRageInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    	if (prefix.equals("")) {
			if (index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "转向范围", collnames);
					if (v != null) {
						this.SteeringRage = v;
					}
					else {
						throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u8f6c\u5411\u8303\u56f4\u4e3a\u951f\u65a4\u62f7");
					}
			}
			else {
			    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}
        else {
        	throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
   /**
    * Fills MonsterId from the sheet row the same way.
    */
   public void MonsterIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    	if (prefix.equals("")) {
			if (index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "怪物ID", collnames);
					if (v != null) {
						this.MonsterId = v;
					}
					else {
						throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u602a\u7269ID\u4e3a\u951f\u65a4\u62f7");
					}
			}
			else {
			    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}
        else {
        	throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
   /**
    * Fills DefenceType from the sheet row; it is the last column read on this path.
    */
   public void DefenceTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
    	if (prefix.equals("")) {
			if (index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "防御设施分类", collnames);
					if (v != null) {
						this.DefenceType = v;
					}
					else {
						throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u9632\u5fa1\u8bbe\u65bd\u5206\u7c7b\u4e3a\u951f\u65a4\u62f7");
					}
			}
			else {
			    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}
        else {
        	throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
   /**
    * Leaves all fields at 0.
    */
   public StaticWeaponModel() {
	}
	/**
	 * Copies all seven int fields, so the new record shares no state with arg.
	 */
	public StaticWeaponModel(StaticWeaponModel arg) {
    	this.id = arg.id;
    	this.AmmoId = arg.AmmoId;
    	this.ErectionTime = arg.ErectionTime;
    	this.RecoveryTime = arg.RecoveryTime;
    	this.SteeringRage = arg.SteeringRage;
    	this.MonsterId = arg.MonsterId;
    	this.DefenceType = arg.DefenceType;
	}

	/**
	 * Accepts the map of other loaded tables and does nothing with it, so no cross-table rule is
	 * enforced for this type.
	 */
	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
	}

	/**
	 * 表格数据内容
	 */
    @XStreamAsAttribute
    public int id = 0;
    /**
     * id is the map key used by doconv and the only field compareTo reads.
     */
    public int getId() {
    	return this.id;
    }
    public void setId(int id) {
    	this.id = id;
    }
    /**
     * Each column field below defaults to 0 and is marked for XStream attribute output; a getter
     * and a setter go with each one.
     */
    @XStreamAsAttribute
    public int AmmoId = 0;
    public int getAmmoId() {
    	return this.AmmoId;
    }
    public void setAmmoId(int AmmoId) {
    	this.AmmoId = AmmoId;
    }
    @XStreamAsAttribute
    public int ErectionTime = 0;
    public int getErectionTime() {
    	return this.ErectionTime;
    }
    public void setErectionTime(int ErectionTime) {
    	this.ErectionTime = ErectionTime;
    }
    @XStreamAsAttribute
    public int RecoveryTime = 0;
    public int getRecoveryTime() {
    	return this.RecoveryTime;
    }
    public void setRecoveryTime(int RecoveryTime) {
    	this.RecoveryTime = RecoveryTime;
    }
    @XStreamAsAttribute
    public int SteeringRage = 0;
    public int getSteeringRage() {
    	return this.SteeringRage;
    }
    public void setSteeringRage(int SteeringRage) {
    	this.SteeringRage = SteeringRage;
    }
    @XStreamAsAttribute
    public int MonsterId = 0;
    public int getMonsterId() {
    	return this.MonsterId;
    }
    public void setMonsterId(int MonsterId) {
    	this.MonsterId = MonsterId;
    }
    @XStreamAsAttribute
    public int DefenceType = 0;
    public int getDefenceType() {
    	return this.DefenceType;
    }
    public void setDefenceType(int DefenceType) {
    	this.DefenceType = DefenceType;
    }
	/**
	 * 转化并保存xml
	 *
	 * @throws IOException
	 */
    public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream) throws IOException {
    	// Loads first, so a conversion failure throws before any output file is created.
    	Map<Integer, StaticWeaponModel> ret = doconv(xlsdir, csvdir);

    	// Turns off XStream annotation autodetection on the shared instance the caller passed in,
    	// before writing.
    	xstream.autodetectAnnotations(false);

    	// The file is named after the fully qualified class name, so each model class writes to
    	// its own file in outdir.
    	FileOutputStream ops = new FileOutputStream(outdir + "/" + StaticWeaponModel.class.getCanonicalName() + ".xml");
    	OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
    	try {
    		// The declaration is written by hand and flushed so it comes before XStream's output
    		// in the same stream.
    		writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
    		writer.flush();

    		// The TreeMap is written in ascending id order.
    		xstream.toXML(ret, writer);
    	}
    	finally {
    		// Closing the writer also closes the underlying file stream, even when serialization
    		// throws.
    		writer.close();
    	}

    	// The map is returned as written; a conversion error is thrown before the file is opened.
    	return ret;
     }
}
