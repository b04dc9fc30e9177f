/*
 * Loads quest rows from the 任务 sheet of 任务.xlsx into a TreeMap ordered by id, then writes that map
 * as XML with XStream. When ConvMain.csvmode is set, the rows come from a CSV file with the same
 * base name instead. toXML is the entry point: it calls doconv, which picks the source, reads the
 * header row into collnames and builds one QuestModel per data row through the List or Row
 * constructor. Each constructor runs one InitVal method per column, id first, so a row with no id
 * throws NeedId and is skipped before any other column is read. Only the sheet loader skips the
 * first five rows, stops at a blank first cell and drops id 0.
 */
package Game.ServerCore.logic.data.quest;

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

public class QuestModel implements  ConvMain.Checkable, Comparable<QuestModel>{
	/**
	 * Orders by id ascending, which is the same order as the TreeMap keys that doconv builds.
	 */
	public int compareTo(QuestModel o)
	{
		return (this.id - o.id);
	}
	private final static Logger logger = LoggerFactory.getLogger(QuestModel.class);
	/**
	 * Fills result from a CSV file; a missing file is logged and gives no rows. Returns false on an
	 * empty header or a repeated id. Rows added before a failure stay in result.
	 */
	private static boolean doconvCsv(String filename, Map<Integer, QuestModel> result)
	{
				// Callers pass the spreadsheet name, so the extension after the last dot is
				// swapped. For example, csvdir/任务.xlsx becomes csvdir/任务.csv, while a name that
				// already ends in .csv is used as it is.
				if(filename.endsWith(".xlsx")||filename.endsWith(".xlsm")){
					int index = filename.lastIndexOf(".");
					filename = filename.substring(0, index);
					filename += ".csv";
				}
				File xfile = new File(filename);
				if(!xfile.exists()){
					logger.info("csv file "+ filename+" is not exists");
					return true;
				}
				ArrayList<String> collnames = new ArrayList<String>();
		        		CSVTable csvTbl = CSVTable.getTable(filename);
		        		for (List<String> r : csvTbl.listRow()) {
		        			// The first row read becomes the header, and ConvMain looks up each
		        			// later row's columns by these names in this order.
		        			if (collnames.isEmpty()) {
		        				for (String c : r) {
		    	        				collnames.add(c);
		        				}
		        				if (collnames.isEmpty())
		        				{
		        					logger.error("sheet is empty in csv file");
		        					return false;
		        				}
		        				continue;
		        			}
		        			QuestModel obj;
		        			try {
		        				// Every row after the header is converted, with no skipped leading
		        				// rows, no stop at a blank first cell and no check for id 0.
		        				// Exceptions other than NeedId, such as a required integer column
		        				// with no value, are not caught here and propagate to doconv's
		        				// catch.
		        				obj = new QuestModel(r, collnames, "", 0);
		        			}
		        			catch(NeedId ex)
		        			{
		        				continue;
		        			}
	        				// put returns null only for a new key. A second row with the same id
	        				// replaces the first in result, and the method returns false, which
	        				// makes doconv throw.
	        				if (result.put(obj.id, obj) == null) { continue; }
	        				logger.error("The QuestModel class has repeat key="+obj.id+" in csv file");
		        			return false;
		        		}
	        	
		return true;
	}
	/**
	 * Builds the id-ordered map from the sheet. Every exception is logged and rethrown, so
	 * callers never get the rows added before the failure as if complete.
	 */
	private static Map<Integer, QuestModel> doconv(String xlsdir, String csvdir) {
		Map<Integer, QuestModel> result = new TreeMap<Integer, QuestModel>();
		try {
		    // The CSV path hands doconv's own TreeMap to doconvCsv, so rows come out ordered by id
		    // in both modes.
		    if(ConvMain.csvmode){
        		        	String filename = csvdir+"/任务.xlsx";
		        		// A false result stops the conversion.
		        		if(!doconvCsv(filename, result))
		        			throw new RuntimeException("covert 任务.xlsx:任务 from csv failed");
		    }else{
		        	// The source name is a constant "file:sheet" pair, so the split always gives
		        	// the workbook file name and the sheet name.
		        	String[] strs = "任务.xlsx:任务".split(":");
		    if(strs.length != 2){
		        throw new RuntimeException("任务.xlsx:任务 name error, must be xlsfilename:sheetName");
		    }
		    String filename = xlsdir + "/"+strs[0]; 
		    String sheetName = strs[1];
		        File xfile = new File(filename);
			// An unreadable workbook is only logged, and the empty map goes back to toXML, which
			// still writes an XML file holding an empty map.
			if(!xfile.canRead()) {
				logger.error("unable to read file="+xfile.getAbsolutePath());
				return result;
			}
            // The workbook is opened from the path. The finally block's revert closes the
            // underlying package without saving anything back to the file.
            XSSFWorkbook wb = new XSSFWorkbook(filename);
            try {
        		XSSFSheet sheet = wb.getSheet(sheetName);
            if (sheet == null) {
            	    throw new RuntimeException("sheet not exsits : 任务.xlsx:任务");
            }
            ArrayList<String> collnames = new ArrayList<String>();
            // i is incremented for every sheet row index, null rows included, so it always equals
            // idx + 1.
            int i=0;
            for(int idx=0;idx<sheet.getLastRowNum()+1;idx++){
            		Row r = sheet.getRow(idx);
            		i += 1;
            		if (r != null) {
            			// The header is taken from the first non-null row. A missing cell becomes
            			// "" so that each name stays at the same position as its cell index.
            			if (collnames.isEmpty()) {
            				for (int j = 0; j < r.getLastCellNum(); j++) {
            					Cell c = r.getCell(j);
            					if(c == null)
            					{
            						collnames.add("");
            					}
            					else
            					{
            						collnames.add(c.getStringCellValue().trim());
            					}
            				}
            				if (collnames.isEmpty())
            				{
            					throw new RuntimeException("sheet is empty");
            				}
            				continue;
            			}
            			// Rows up to the fifth sheet row are skipped after the header. With the
            			// header at idx 0, rows idx 1 to 4 are skipped and data starts at idx 5.
            			// With the header at idx 2, only idx 3 and 4 are skipped.
            			if (i <= 5) {
            				continue;
            			}
            			// The first data row with no first cell ends the scan, so any rows below
            			// it are never read.
            			if (r.getCell(0) == null) {
            				break;
            			}
	            			QuestModel obj;
	            			try {
		            			obj = new QuestModel(r, collnames, "", 0);
	            			}
	            			catch(NeedId ex)
	            			{
	            				continue;
	            			}
	            			catch(Exception ex) 
	            			{
	            				// idx is the zero-based sheet row index of the failing row. The
	            				// exception is then rethrown and wrapped by the outer catch.
	            				logger.error("line : {}", idx);
	            				throw ex;
	            			}
	        				// The Row constructor can yield id 0 from a cell, and such rows are
	        				// left out of the map without raising an error.
	        				if (obj.id == 0) { continue; }
	        				if (result.put(obj.id, obj) == null) { continue; }
	        				// This lands in the outer catch, which logs and rethrows it.
	        				throw new RuntimeException("The class QuestModel has repeat key="+obj.id);
            		}
            }
            } finally {
            	wb.getPackage().revert();
            }
		    }
		} catch(Exception ex) {
			logger.error("covert 任务.xlsx:任务 to QuestModel error", ex);
			throw new RuntimeException("covert 任务.xlsx:任务 to QuestModel error", ex);
		}
		return result;
	}
    /**
     * NeedId is thrown by the id initializers when the id cell has no value. Both loaders catch it
     * and skip the row instead of failing.
     */
    static class NeedId extends RuntimeException {private static final long serialVersionUID = 1L; 
   }
    /**
     * Builds an instance from one CSV row. The id is set first, so NeedId aborts before any other
     * column is parsed. The other columns follow in field order, and the first failure propagates
     * to the caller.
     */
    public QuestModel(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        IdInitVal(row, collnames, prefix, index);
        MilitaryLevelLimitInitVal(row, collnames, prefix, index);
        QuestTypeInitVal(row, collnames, prefix, index);
        PreQuestIdInitVal(row, collnames, prefix, index);
        NextQuestIdInitVal(row, collnames, prefix, index);
        ConditionTypeInitVal(row, collnames, prefix, index);
        ConditionIdInitVal(row, collnames, prefix, index);
        ConditionTargetInitVal(row, collnames, prefix, index);
        RewardsInitVal(row, collnames, prefix, index);
    }
    /**
     * Only prefix "" with index 0 is handled. Any other index throws IndexOutOfBoundsException,
     * and any other prefix throws RuntimeException. Every InitVal method in this class follows the
     * same pattern.
     */
    public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if (prefix.equals("")) {
           {
               if(index == 0){
                   Integer v = ConvMain.getIntegerCellValue(row, "任务ID", collnames);
                   if (v != null) {
		       id =  v;

                       return;
                   }
                   throw new NeedId();
               }
               throw new IndexOutOfBoundsException(row.size() + "column index out of range");
           }
       }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    /**
     * This integer column is required: a missing value throws IndexOutOfBoundsException with the
     * row size in the message, and it is not skipped the way a missing id is. The same holds for
     * 任务分类, 前置任务, 后置任务, 条件类型 and 条件目标.
     */
    public void MilitaryLevelLimitInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if (prefix.equals("")) {
           {
               if(index == 0){
                   Integer v = ConvMain.getIntegerCellValue(row, "接受军衔", collnames);
                   if (v != null) {
		       militaryLevelLimit =  v;

                       return;
                   }
                   throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?接受军衔???");
               }
               throw new IndexOutOfBoundsException(row.size() + "column index out of range");
           }
       }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    public void QuestTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if (prefix.equals("")) {
           {
               if(index == 0){
                   Integer v = ConvMain.getIntegerCellValue(row, "任务分类", collnames);
                   if (v != null) {
		       questType =  v;

                       return;
                   }
                   throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?任务分类???");
               }
               throw new IndexOutOfBoundsException(row.size() + "column index out of range");
           }
       }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    public void PreQuestIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if (prefix.equals("")) {
           {
               if(index == 0){
                   Integer v = ConvMain.getIntegerCellValue(row, "前置任务", collnames);
                   if (v != null) {
		       preQuestId =  v;

                       return;
                   }
                   throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?前置任务???");
               }
               throw new IndexOutOfBoundsException(row.size() + "column index out of range");
           }
       }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    public void NextQuestIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if (prefix.equals("")) {
           {
               if(index == 0){
                   Integer v = ConvMain.getIntegerCellValue(row, "后置任务", collnames);
                   if (v != null) {
		       nextQuestId =  v;

                       return;
                   }
                   throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?后置任务???");
               }
               throw new IndexOutOfBoundsException(row.size() + "column index out of range");
           }
       }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    public void ConditionTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if (prefix.equals("")) {
           {
               if(index == 0){
                   Integer v = ConvMain.getIntegerCellValue(row, "条件类型", collnames);
                   if (v != null) {
		       conditionType =  v;

                       return;
                   }
                   throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?条件类型???");
               }
               throw new IndexOutOfBoundsException(row.size() + "column index out of range");
           }
       }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    /**
     * The cell is a ";"-separated list of integers, as in the sheet form. An empty cell leaves
     * conditionId null.
     */
    public void ConditionIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if (prefix.equals("")) {
               String v = ConvMain.getCellValue(row, "条件id", collnames);
               if (v != null) {
	           if(conditionId == null){
			conditionId = new ArrayList<Integer>();
	           }
                   // Empty pieces from doubled or trailing separators are skipped, so "3;;7;"
                   // yields [3, 7]. A piece that is not a number makes Integer.valueOf throw
                   // NumberFormatException. Values are appended, so calling this again on the same
                   // instance extends the list.
                   for (String s : v.split(";")) {
                       if (s != null && s.length() > 0){
		       conditionId.add(Integer.valueOf(s));
                       }
                   }
               }
               return;
           }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    public void ConditionTargetInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if (prefix.equals("")) {
           {
               if(index == 0){
                   Integer v = ConvMain.getIntegerCellValue(row, "条件目标", collnames);
                   if (v != null) {
		       conditionTarget =  v;

                       return;
                   }
                   throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?条件目标???");
               }
               throw new IndexOutOfBoundsException(row.size() + "column index out of range");
           }
       }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    /**
     * Unlike the integer columns, this text column has no required check: whatever
     * ConvMain.getCellValue returns is stored in rewards.
     */
    public void RewardsInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
        if (prefix.equals("")) {
           {
               if(index == 0){
                   String v = ConvMain.getCellValue(row, "奖励参数", collnames);
		       rewards =  v;

                   return;
               }
               throw new IndexOutOfBoundsException(row.size() + "column index out of range");
           }
       }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    /**
     * Builds an instance from one sheet row, in the same column order as the CSV constructor,
     * using ConvMain's Row overloads. Error messages here carry row.getRowNum() instead of the row
     * size.
     */
    public QuestModel(Row row, ArrayList<String> collnames, String prefix, int index) {
        IdInitVal2(row, collnames, prefix, index);
        MilitaryLevelLimitInitVal2(row, collnames, prefix, index);
        QuestTypeInitVal2(row, collnames, prefix, index);
        PreQuestIdInitVal2(row, collnames, prefix, index);
        NextQuestIdInitVal2(row, collnames, prefix, index);
        ConditionTypeInitVal2(row, collnames, prefix, index);
        ConditionIdInitVal2(row, collnames, prefix, index);
        ConditionTargetInitVal2(row, collnames, prefix, index);
        RewardsInitVal2(row, collnames, prefix, index);
    }
    /**
     * A missing id throws NeedId, which the sheet loader catches to skip the row. An id cell
     * holding 0 passes here and is dropped later by doconv.
     */
    public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
        if (prefix.equals("")) {
           {
               if(index == 0){
                   Integer v = ConvMain.getIntegerCellValue(row, "任务ID", collnames);
                   if (v != null) {
		       id =  v;

                       return;
                   }
                   throw new NeedId();
               }
              
               throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
           }
       }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    /**
     * Like the CSV form, this column is required, and a missing value throws
     * IndexOutOfBoundsException with the row number in the message.
     */
    public void MilitaryLevelLimitInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
        if (prefix.equals("")) {
           {
               if(index == 0){
                   Integer v = ConvMain.getIntegerCellValue(row, "接受军衔", collnames);
                   if (v != null) {
		       militaryLevelLimit =  v;

                       return;
                   }
                   throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷接受军衔为锟斤拷");
               }
              
               throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
           }
       }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    public void QuestTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
        if (prefix.equals("")) {
           {
               if(index == 0){
                   Integer v = ConvMain.getIntegerCellValue(row, "任务分类", collnames);
                   if (v != null) {
		       questType =  v;

                       return;
                   }
                   throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷任务分类为锟斤拷");
               }
              
               throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
           }
       }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    public void PreQuestIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
        if (prefix.equals("")) {
           {
               if(index == 0){
                   Integer v = ConvMain.getIntegerCellValue(row, "前置任务", collnames);
                   if (v != null) {
		       preQuestId =  v;

                       return;
                   }
                   throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷前置任务为锟斤拷");
               }
              
               throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
           }
       }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    public void NextQuestIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
        if (prefix.equals("")) {
           {
               if(index == 0){
                   Integer v = ConvMain.getIntegerCellValue(row, "后置任务", collnames);
                   if (v != null) {
		       nextQuestId =  v;

                       return;
                   }
                   throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷后置任务为锟斤拷");
               }
              
               throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
           }
       }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    public void ConditionTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
        if (prefix.equals("")) {
           {
               if(index == 0){
                   Integer v = ConvMain.getIntegerCellValue(row, "条件类型", collnames);
                   if (v != null) {
		       conditionType =  v;

                       return;
                   }
                   throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷条件类型为锟斤拷");
               }
              
               throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
           }
       }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    /**
     * As in the CSV form, the cell is a ";"-separated list of integers.
     */
    public void ConditionIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
        // An empty cell leaves conditionId null. Each ";" piece is parsed with Integer.valueOf and
        // appended to the list.
        if (prefix.equals("")) {
               String v = ConvMain.getCellValue(row, "条件id", collnames);
               if (v != null) {
	           if(conditionId == null){
			conditionId = new ArrayList<Integer>();
	           }
                   String[] strs = v.split(";");
                   for (String s : strs) {
                       if (s != null && s.length() > 0){
		       conditionId.add(Integer.valueOf(s));
                       }
                   }
               	}
               return;
           }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    public void ConditionTargetInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
        if (prefix.equals("")) {
           {
               if(index == 0){
                   Integer v = ConvMain.getIntegerCellValue(row, "条件目标", collnames);
                   if (v != null) {
		       conditionTarget =  v;

                       return;
                   }
                   throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷条件目标为锟斤拷");
               }
              
               throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
           }
       }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    /**
     * Stores the cell value with no check, matching the CSV form.
     */
    public void RewardsInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
        if (prefix.equals("")) {
           {
               if(index == 0){
                   String v = ConvMain.getCellValue(row, "奖励参数", collnames);
		       rewards =  v;

                   return;
               }
              
               throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
           }
       }
       throw new RuntimeException("unknown prefix:"+prefix);
    }
    /**
     * Leaves every field at its declared default: the int fields 0, rewards "" and conditionId
     * null.
     */
    public QuestModel() {
    }
    /**
     * Copies each field. The conditionId reference is assigned rather than copied, so both
     * instances share one list, and changes through either are seen by both.
     */
    public QuestModel(QuestModel arg) {
        this.id = arg.id;
        this.militaryLevelLimit = arg.militaryLevelLimit;
        this.questType = arg.questType;
        this.preQuestId = arg.preQuestId;
        this.nextQuestId = arg.nextQuestId;
        this.conditionType = arg.conditionType;
        this.conditionId = arg.conditionId;
        this.conditionTarget = arg.conditionTarget;
        this.rewards = arg.rewards;
    }

    
    public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
    }
    /**
     * The sheet loader uses 0 as "no quest" and drops such rows, while the CSV loader keeps them.
     */
    @XStreamAsAttribute
    public int id = 0;
    // === id
    public int getId() { 
        return id; 
    }
    public void setId(int v) {
         this.id = v; 
    }

    @XStreamAsAttribute
    public int militaryLevelLimit = 0;
    // === 接受军衔
    public int getMilitaryLevelLimit() { 
        return militaryLevelLimit; 
    }
    public void setMilitaryLevelLimit(int v) {
         this.militaryLevelLimit = v; 
    }

    @XStreamAsAttribute
    public int questType = 0;
    // === 任务分类
    public int getQuestType() { 
        return questType; 
    }
    public void setQuestType(int v) {
         this.questType = v; 
    }

    @XStreamAsAttribute
    public int preQuestId = 0;
    // === 前置任务
    public int getPreQuestId() { 
        return preQuestId; 
    }
    public void setPreQuestId(int v) {
         this.preQuestId = v; 
    }

    @XStreamAsAttribute
    public int nextQuestId = 0;
    // === 后置任务
    public int getNextQuestId() { 
        return nextQuestId; 
    }
    public void setNextQuestId(int v) {
         this.nextQuestId = v; 
    }

    @XStreamAsAttribute
    public int conditionType = 0;
    // === 条件类型
    public int getConditionType() { 
        return conditionType; 
    }
    public void setConditionType(int v) {
         this.conditionType = v; 
    }

    /**
     * Stays null until a non-empty 条件id cell is read. After that it holds the parsed integers in
     * cell order.
     */
    @XStreamAsAttribute
    public ArrayList<Integer> conditionId;
    public ArrayList<Integer> getConditionId() { 
	    return conditionId;
    }
    public void setConditionId(ArrayList<Integer> v) {
         this.conditionId = v; 
    }

    @XStreamAsAttribute
    public int conditionTarget = 0;
    // === 条件目标
    public int getConditionTarget() { 
        return conditionTarget; 
    }
    public void setConditionTarget(int v) {
         this.conditionTarget = v; 
    }

    /**
     * Defaults to "" but holds whatever the 奖励参数 cell lookup returned once a constructor has run.
     */
    @XStreamAsAttribute
    public String rewards = "";
    // === 奖励参数
    public String getRewards() { 
        return rewards; 
    }
    public void setRewards(String v) {
         this.rewards = v; 
    }

    /**
     * Converts the sheet and writes the map to outdir. Conversion errors reach here as exceptions
     * and nothing is written.
     */
    public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream) throws IOException {
        // Conversion runs before the output file is opened, so a failure thrown here leaves any
        // existing XML file untouched.
        Map<Integer, QuestModel> ret = QuestModel.doconv(xlsdir, csvdir);
        // This changes the XStream instance the caller passed in, and the setting stays in effect
        // for the caller's later uses.
        xstream.autodetectAnnotations(false);
        // The output name is built from the class's canonical name under outdir. An existing file
        // with that name is truncated and overwritten.
        FileOutputStream ops = new FileOutputStream(outdir + "/" + QuestModel.class.getCanonicalName() + ".xml");
        OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
        try {
            // The declaration is written by hand ahead of XStream's output so that the file states
            // the UTF-8 encoding used by the writer.
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
            writer.flush();
            xstream.toXML(ret, writer);
        } finally {
            // Closing the writer also closes the FileOutputStream under it, including when XStream
            // throws partway through.
            writer.close();
        }
        return ret;
    }


}
