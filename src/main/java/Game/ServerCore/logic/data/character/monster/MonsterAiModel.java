/*
 * Converts monster AI rows from a spreadsheet sheet, or from a CSV file of the same base name,
 * into MonsterAiModel objects and writes them as one XML file. toXML calls doconv, which uses
 * ConvMain.csvmode to pick either doconvCsv or the POI sheet loop. Both paths take a header row of
 * column names, then build one object per data row through a constructor that runs each field's
 * InitVal method in a fixed order. Rows are collected in a TreeMap keyed by id, and a repeated id
 * stops the conversion with an exception.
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
 * One row of monster AI settings; the natural order is by id, which matches the key order of the
 * TreeMap built in doconv.
 */
public class MonsterAiModel implements ConvMain.Checkable,Comparable<MonsterAiModel> {
	
	@Override 
	   public int compareTo(MonsterAiModel o) {
		return this.id-o.id;
	}
	private static final Logger logger = LoggerFactory.getLogger(MonsterAiModel.class);
	
	
	/**
	 * Reads CSV rows into result, keyed by id. Returns false when the header is empty or an id
	 * repeats; a missing file gives true and an empty result.
	 */
	private static boolean doconvCsv(String filename,Map<Integer,MonsterAiModel> result)
	{			
		// A spreadsheet name is mapped to its CSV sibling by replacing the text after the last
		// dot, so csvdir/怪物NPC.xlsx becomes csvdir/怪物NPC.csv; any other name is used as given.
		if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm"))
		{
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
			
		File xfile = new File(filename);
		// Because the result stays empty here, toXML still goes on to write an XML file holding an
		// empty map.
		if (!xfile.exists())
		{
			logger.info("csv file " + filename + " is not exists");
			return true;
		}
		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		// The first row read becomes the header and every later row is data; unlike the sheet
		// path, no extra header rows are skipped and no blank row ends the loop.
		for( List<String> r : csvTbl.listRow()){
			if (collnames.isEmpty())
			{
				for (String c :r)
				{
					collnames.add(c);
				}
					
				if(collnames.isEmpty())
				{
					logger.error("sheet is empty in csv file");
					return false;
				}
				continue;
			}
			
			MonsterAiModel obj = null;
			try
			{
				// The empty prefix and index 0 make every InitVal method take its first branch.
				obj = new MonsterAiModel(r,collnames,"",0);
			}
			catch(NeedId ex)
			{
				// Only a missing id is skipped quietly; a missing value in any other required
				// column throws out of this method, and doconv then aborts the whole conversion.
				continue;
			}
			// Unlike the sheet path, a row whose id is 0 is stored here and takes part in the
			// duplicate check like any other id.
			if (result.put(obj.id,obj) != null )
			{
				logger.error("The MonsterAiModel class has repeat key="+obj.id + " in csv file");
				return false;
			}
		}
		return true;
	}
	/**
	 * Builds the id-keyed map from the chosen source. It returns an empty map when the sheet file
	 * cannot be read, and otherwise either a complete map or an exception.
	 */
	private static Map<Integer,MonsterAiModel> doconv(String xlsdir,String csvdir)  
	{
		// TreeMap keeps its keys sorted, so the serialized map lists entries in ascending id
		// order.
		Map<Integer,MonsterAiModel> result = new TreeMap<Integer,MonsterAiModel>();
		// Every exception below, including the RuntimeExceptions thrown on purpose, is logged and
		// rethrown, so no partly filled map reaches the caller.
		try
		{
			// ConvMain.csvmode selects the source for the whole run; the two paths never mix.
			if (ConvMain.csvmode)
			{
				// The CSV path is handed the spreadsheet name, and doconvCsv swaps the extension
				// itself.
				String filename =  csvdir + "/怪物NPC.xlsx";
				// An empty header or a repeated id ends the conversion with an exception.
				if (!doconvCsv(filename,result))
					throw new RuntimeException("covert 怪物NPC.xlsx:怪物NPC_AI csv error");
			}
			else{
				
				// The source is given as file:sheet, so splitting on the colon must yield exactly
				// two parts.
				String[] strs = "怪物NPC.xlsx:怪物NPC_AI".split(":");
				if (strs.length != 2)
				{
					throw new RuntimeException("怪物NPC.xlsx:怪物NPC_AI name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir + "/" + strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				// An unreadable file is only logged: the method then returns the empty map rather
				// than throwing.
				if (!xfile.canRead())
				{
					logger.error("unable to read file=" + xfile.getAbsolutePath());
				}
				else{
				
					XSSFWorkbook wb = new XSSFWorkbook(filename);
					// The try/finally makes sure the workbook package is released even when a row
					// throws.
					try{
					XSSFSheet sheet = wb.getSheet(sheetName);
					// getSheet returns null for a sheet name that is not in the workbook.
					if (sheet == null)
					{
						throw new RuntimeException("sheet not exsits : 怪物NPC.xlsx:怪物NPC_AI");
					}
					ArrayList<String> collnames = new ArrayList<String>();
					
					
					// i counts every index visited, blank rows included, while idx is the sheet's
					// zero-based row index used for logging.
					int i = 0;
					// getLastRowNum is zero-based, so adding 1 makes the loop reach the last row.
					for (int idx=0;idx<sheet.getLastRowNum()+1;idx++){
						Row r = sheet.getRow(idx);
						i += 1;
						// Rows that were never created in the sheet come back null; they are
						// skipped but still counted in i.
						if (r == null)
							continue;
						// The first non-null row supplies the column names.
						if (collnames.isEmpty())
						{
						
							// getLastCellNum is one past the last cell index; an absent cell adds
							// an empty name, so the name at position j still belongs to column j.
							for (int j=0;j < r.getLastCellNum();j++)
							{
								Cell c = r.getCell(j);
								if (c == null)
									collnames.add("");
								else
									collnames.add(c.getStringCellValue().trim());
							}
						
							// A header row with no cells yields no names. The exception is caught
							// by the outer handler, which logs and rethrows it.
							if(collnames.isEmpty())
								throw new RuntimeException("sheet is empty");
							continue;	
						}
			
						// the first five rows are header rows
						if (i <= 5 ){
							// With the header at sheet row 0 and no blank rows, rows 1 to 4 are
							// skipped here (i = 2 to 5) and row 5 is the first data row; a blank
							// row in that range also counts toward the five.
							continue;
						}
						
						// The first data row with no cell in column A ends the read, so rows after
						// such a gap are never converted.
						if (r.getCell(0)==null)
							break;
						MonsterAiModel obj;
						try
						{
							obj = new MonsterAiModel(r,collnames,"",0);
						}
						catch(NeedId ex)
						{
							// Rows with no id are skipped without a log entry.
							continue;
						}
						catch(Exception ex)
						{
							// Any other failure is logged with the sheet row index and rethrown to
							// the outer handler, which ends the conversion.
							logger.error("line : {}",idx);
							throw ex;
						}
						
						// Rows whose id is 0 are never stored and never count as duplicates,
						// because the && skips the put; for other ids put returns the earlier
						// entry when the id repeats.
						if (obj.id != 0 &&result.put(obj.id,obj) != null )
						{
							throw new RuntimeException("The class MonsterAiModel has repeat key="+obj.id);
						}
					}
					}
					finally{
						// revert closes the workbook package without writing anything back to the
						// file.
						wb.getPackage().revert();
					}
				}
			}
		}
		catch(Exception ex)
		{
			logger.error("covert 怪物NPC.xlsx:怪物NPC_AI to MonsterAiModel error",ex);
			throw new RuntimeException(ex);
		}
		return result;
	}
	/**
	 * Marks a row that has no id; both row loops catch it to skip that row, and it carries no
	 * message.
	 */
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
		}
	/**
	 * Builds an object from a CSV row by running each column's InitVal in a fixed order. The id
	 * comes first, so a row with no id throws NeedId and is skipped before a bad value in another
	 * column could abort the conversion.
	 */
	public  MonsterAiModel(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		IdInitVal(row,collnames,prefix, index);
		AiTypeInitVal(row,collnames,prefix, index);
		SightRangeInitVal(row,collnames,prefix, index);
		DetectRangeInitVal(row,collnames,prefix, index);
		CatchRangeInitVal(row,collnames,prefix, index);
		DetectRangeSneakInitVal(row,collnames,prefix, index);
		DetectTimeInitVal(row,collnames,prefix, index);
		PatrolRangeInitVal(row,collnames,prefix, index);
		ChaseRangeInitVal(row,collnames,prefix, index);
		IdleTimeInitVal(row,collnames,prefix, index);
		TargetUpdateIntervalInitVal(row,collnames,prefix, index);
		SkillsInitVal(row,collnames,prefix, index);
		SkillsCountInitVal(row,collnames,prefix, index);
		DeadSkillInitVal(row,collnames,prefix, index);
	}
	/**
	 * Only the empty prefix with index 0 reads a value; an empty prefix with any other index, or
	 * any other prefix, is rejected. A missing id throws NeedId rather than the
	 * IndexOutOfBoundsException used for the other required columns, which is what lets the
	 * callers skip the row.
	 */
	public  void IdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Integer v = ConvMain.getIntegerCellValue(row, "怪物AI ID",collnames);
			if (v != null)
				id = v;
			else
				throw new NeedId();
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	/**
	 * Required scalar columns follow this pattern: AiType, DetectRange, CatchRange,
	 * DetectRangeSneak, DetectTime, PatrolRange, ChaseRange, TargetUpdateInterval and DeadSkill. A
	 * missing value throws an IndexOutOfBoundsException that no row loop catches, so the
	 * conversion fails.
	 */
	public  void AiTypeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Integer v = ConvMain.getIntegerCellValue(row, "AI类型",collnames);
			if (v != null)
				AiType = v;
			else
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?AI类型???");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	/**
	 * List columns check only the prefix and ignore the index.
	 */
	public  void SightRangeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") )
		{
			String v = ConvMain.getCellValue(row, "视野范围",collnames);
			if (v != null){
				// The cell is a ";"-separated list, read as in the sheet path. The list stays null
				// when the cell has no value.
				if (SightRange == null)
					SightRange = new ArrayList<Double>();
				// For "1.5;;3" split gives "1.5", "" and "3"; the empty part is skipped, giving
				// [1.5, 3.0]. An empty string or a cell of only separators leaves an empty,
				// non-null list, and a part that is not a number makes Double.valueOf throw, which
				// aborts the conversion.
				for (String s : v.split(";")) {
					if (s != null && s.length() > 0)
						SightRange.add(Double.valueOf(s));
				}
			}
			return;
		}
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void DetectRangeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Double v = ConvMain.getDoubleCellValue(row, "察觉范围",collnames);
			if (v != null)
				DetectRange = v;
			else
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?察觉范围???");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void CatchRangeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Double v = ConvMain.getDoubleCellValue(row, "立即察觉范围",collnames);
			if (v != null)
				CatchRange = v;
			else
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?立即察觉范围???");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void DetectRangeSneakInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Double v = ConvMain.getDoubleCellValue(row, "潜行察觉范围",collnames);
			if (v != null)
				DetectRangeSneak = v;
			else
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?潜行察觉范围???");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void DetectTimeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Double v = ConvMain.getDoubleCellValue(row, "察觉时间",collnames);
			if (v != null)
				DetectTime = v;
			else
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?察觉时间???");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void PatrolRangeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Double v = ConvMain.getDoubleCellValue(row, "游荡范围",collnames);
			if (v != null)
				PatrolRange = v;
			else
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?游荡范围???");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void ChaseRangeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Double v = ConvMain.getDoubleCellValue(row, "追踪范围",collnames);
			if (v != null)
				ChaseRange = v;
			else
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?追踪范围???");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void IdleTimeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") )
		{
			String v = ConvMain.getCellValue(row, "巡逻间隔时间",collnames);
			if (v != null){
				// Parsed the same way as SightRange; because the list is only created when null,
				// calling this again on the same object appends to the list rather than replacing
				// it.
				if (IdleTime == null)
					IdleTime = new ArrayList<Double>();
				for (String s : v.split(";")) {
					if (s != null && s.length() > 0)
						IdleTime.add(Double.valueOf(s));
				}
			}
			return;
		}
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void TargetUpdateIntervalInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Double v = ConvMain.getDoubleCellValue(row, "目标更新时间",collnames);
			if (v != null)
				TargetUpdateInterval = v;
			else
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?目标更新时间???");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void SkillsInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") )
		{
			String v = ConvMain.getCellValue(row, "技能列表",collnames);
			if (v != null){
				if (Skills == null)
					Skills = new ArrayList<Integer>();
				// Integer.valueOf accepts only whole numbers, so a part such as "2.0" throws
				// NumberFormatException and aborts the conversion.
				for (String s : v.split(";")) {
					if (s != null && s.length() > 0)
						Skills.add(Integer.valueOf(s));
				}
			}
			return;
		}
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void SkillsCountInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			// Kept as raw text, never parsed and never required; whatever getCellValue returns
			// replaces the default empty string, and a null return leaves the field null.
			String v = ConvMain.getCellValue(row, "攻击切换零界点",collnames);
			SkillsCount = v;
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void DeadSkillInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Integer v = ConvMain.getIntegerCellValue(row, "死亡技能",collnames);
			if (v != null)
				DeadSkill = v;
			else
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?死亡技能???");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	/**
	 * Builds an object from a POI row in the same field order as the CSV constructor; the InitVal2
	 * methods differ from the CSV ones only in taking a Row and putting its row number in error
	 * messages.
	 */
	public  MonsterAiModel(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		IdInitVal2(row,collnames,prefix, index);
		AiTypeInitVal2(row,collnames,prefix, index);
		SightRangeInitVal2(row,collnames,prefix, index);
		DetectRangeInitVal2(row,collnames,prefix, index);
		CatchRangeInitVal2(row,collnames,prefix, index);
		DetectRangeSneakInitVal2(row,collnames,prefix, index);
		DetectTimeInitVal2(row,collnames,prefix, index);
		PatrolRangeInitVal2(row,collnames,prefix, index);
		ChaseRangeInitVal2(row,collnames,prefix, index);
		IdleTimeInitVal2(row,collnames,prefix, index);
		TargetUpdateIntervalInitVal2(row,collnames,prefix, index);
		SkillsInitVal2(row,collnames,prefix, index);
		SkillsCountInitVal2(row,collnames,prefix, index);
		DeadSkillInitVal2(row,collnames,prefix, index);
	}
	public  void IdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			// As in IdInitVal, a missing id throws NeedId so that the sheet loop skips the row.
			Integer v = ConvMain.getIntegerCellValue(row, "怪物AI ID",collnames);
			if (v != null)
				id = v;
			else
				throw new NeedId();
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void AiTypeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Integer v = ConvMain.getIntegerCellValue(row, "AI类型",collnames);
			if (v != null)
				AiType = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7AI类型为\u951f\u65a4\u62f7");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void SightRangeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") )
		{
			String v = ConvMain.getCellValue(row, "视野范围",collnames);
			if (v != null){
				if (SightRange == null)
					SightRange = new ArrayList<Double>();
				// The text is split and parsed exactly as in the CSV variant: empty parts are
				// skipped and a non-number aborts.
				String []strs = v.split(";");
				for (String s : strs)
				{
					if (s != null && s.length() > 0)
						SightRange.add(Double.valueOf(s));
				}
			}
			return;
		}
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void DetectRangeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Double v = ConvMain.getDoubleCellValue(row, "察觉范围",collnames);
			if (v != null)
				DetectRange = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7察觉范围为\u951f\u65a4\u62f7");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void CatchRangeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Double v = ConvMain.getDoubleCellValue(row, "立即察觉范围",collnames);
			if (v != null)
				CatchRange = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7立即察觉范围为\u951f\u65a4\u62f7");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void DetectRangeSneakInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Double v = ConvMain.getDoubleCellValue(row, "潜行察觉范围",collnames);
			if (v != null)
				DetectRangeSneak = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7潜行察觉范围为\u951f\u65a4\u62f7");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void DetectTimeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Double v = ConvMain.getDoubleCellValue(row, "察觉时间",collnames);
			if (v != null)
				DetectTime = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7察觉时间为\u951f\u65a4\u62f7");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void PatrolRangeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Double v = ConvMain.getDoubleCellValue(row, "游荡范围",collnames);
			if (v != null)
				PatrolRange = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7游荡范围为\u951f\u65a4\u62f7");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void ChaseRangeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Double v = ConvMain.getDoubleCellValue(row, "追踪范围",collnames);
			if (v != null)
				ChaseRange = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7追踪范围为\u951f\u65a4\u62f7");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void IdleTimeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") )
		{
			String v = ConvMain.getCellValue(row, "巡逻间隔时间",collnames);
			if (v != null){
				if (IdleTime == null)
					IdleTime = new ArrayList<Double>();
				String []strs = v.split(";");
				for (String s : strs)
				{
					if (s != null && s.length() > 0)
						IdleTime.add(Double.valueOf(s));
				}
			}
			return;
		}
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void TargetUpdateIntervalInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Double v = ConvMain.getDoubleCellValue(row, "目标更新时间",collnames);
			if (v != null)
				TargetUpdateInterval = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7目标更新时间为\u951f\u65a4\u62f7");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void SkillsInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") )
		{
			String v = ConvMain.getCellValue(row, "技能列表",collnames);
			if (v != null){
				if (Skills == null)
					Skills = new ArrayList<Integer>();
				String []strs = v.split(";");
				for (String s : strs)
				{
					if (s != null && s.length() > 0)
						Skills.add(Integer.valueOf(s));
				}
			}
			return;
		}
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void SkillsCountInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			// As in the CSV variant, the raw text is stored without parsing or a required check.
			String v = ConvMain.getCellValue(row, "攻击切换零界点",collnames);
			SkillsCount = v;
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	public  void DeadSkillInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
		if (prefix.equals("") && (index == 0))
		{
			Integer v = ConvMain.getIntegerCellValue(row, "死亡技能",collnames);
			if (v != null)
				DeadSkill = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7死亡技能为\u951f\u65a4\u62f7");
			return;
		}
		if (prefix.equals(""))
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
	    throw new RuntimeException("unknown prefix:" + prefix);
    }
	
	
	public MonsterAiModel()
	{
	}
	
	/**
	 * Copies every field, but the three list fields are assigned by reference, so the copy and arg
	 * share the same ArrayList objects and a change to a list in one shows in the other.
	 */
	public MonsterAiModel(MonsterAiModel arg)
	{
		this.id = arg.id;
		this.AiType = arg.AiType;
		this.SightRange = arg.SightRange;
		this.DetectRange = arg.DetectRange;
		this.CatchRange = arg.CatchRange;
		this.DetectRangeSneak = arg.DetectRangeSneak;
		this.DetectTime = arg.DetectTime;
		this.PatrolRange = arg.PatrolRange;
		this.ChaseRange = arg.ChaseRange;
		this.IdleTime = arg.IdleTime;
		this.TargetUpdateInterval = arg.TargetUpdateInterval;
		this.Skills = arg.Skills;
		this.SkillsCount = arg.SkillsCount;
		this.DeadSkill = arg.DeadSkill;
	}
	@Override 
	public void checkValid(Map<String,Map<Integer,? extends Object>> objs)
	{
	
	}
	@XStreamAsAttribute
	public int id = 0 ;
	public int getId()
	{
		return this.id;
	}
	public void setId(int v)
	{
		this.id = v;
	}
	
	@XStreamAsAttribute
	public int AiType = 0 ;
	public int getAiType()
	{
		return this.AiType;
	}
	public void setAiType(int v)
	{
		this.AiType = v;
	}
	
	@XStreamAsAttribute
	public ArrayList<Double> SightRange;
	public ArrayList<Double> getSightRange()
	{
		return this.SightRange;
	}
	public void setSightRange(ArrayList<Double> v)
	{
		this.SightRange = v;
	}
	
	@XStreamAsAttribute
	public double DetectRange = 0.0 ;
	public double getDetectRange()
	{
		return this.DetectRange;
	}
	public void setDetectRange(double v)
	{
		this.DetectRange = v;
	}
	
	@XStreamAsAttribute
	public double CatchRange = 0.0 ;
	public double getCatchRange()
	{
		return this.CatchRange;
	}
	public void setCatchRange(double v)
	{
		this.CatchRange = v;
	}
	
	@XStreamAsAttribute
	public double DetectRangeSneak = 0.0 ;
	public double getDetectRangeSneak()
	{
		return this.DetectRangeSneak;
	}
	public void setDetectRangeSneak(double v)
	{
		this.DetectRangeSneak = v;
	}
	
	@XStreamAsAttribute
	public double DetectTime = 0.0 ;
	public double getDetectTime()
	{
		return this.DetectTime;
	}
	public void setDetectTime(double v)
	{
		this.DetectTime = v;
	}
	
	@XStreamAsAttribute
	public double PatrolRange = 0.0 ;
	public double getPatrolRange()
	{
		return this.PatrolRange;
	}
	public void setPatrolRange(double v)
	{
		this.PatrolRange = v;
	}
	
	@XStreamAsAttribute
	public double ChaseRange = 0.0 ;
	public double getChaseRange()
	{
		return this.ChaseRange;
	}
	public void setChaseRange(double v)
	{
		this.ChaseRange = v;
	}
	
	@XStreamAsAttribute
	public ArrayList<Double> IdleTime;
	public ArrayList<Double> getIdleTime()
	{
		return this.IdleTime;
	}
	public void setIdleTime(ArrayList<Double> v)
	{
		this.IdleTime = v;
	}
	
	@XStreamAsAttribute
	public double TargetUpdateInterval = 0.0 ;
	public double getTargetUpdateInterval()
	{
		return this.TargetUpdateInterval;
	}
	public void setTargetUpdateInterval(double v)
	{
		this.TargetUpdateInterval = v;
	}
	
	@XStreamAsAttribute
	public ArrayList<Integer> Skills;
	public ArrayList<Integer> getSkills()
	{
		return this.Skills;
	}
	public void setSkills(ArrayList<Integer> v)
	{
		this.Skills = v;
	}
	
	@XStreamAsAttribute
	public String SkillsCount = "" ;
	public String getSkillsCount()
	{
		return this.SkillsCount;
	}
	public void setSkillsCount(String v)
	{
		this.SkillsCount = v;
	}
	
	@XStreamAsAttribute
	public int DeadSkill = 0 ;
	public int getDeadSkill()
	{
		return this.DeadSkill;
	}
	public void setDeadSkill(int v)
	{
		this.DeadSkill = v;
	}
	
	/**
	 * Runs doconv before any file is opened, so a conversion failure throws without creating or
	 * truncating the output file.
	 */
	public static Map<Integer,? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException
	{
		Map<Integer,MonsterAiModel> ret = doconv(xlsdir, csvdir);
		// Turns off annotation auto-detection on the shared XStream before this map is written.
		xstream.autodetectAnnotations(false);
		// With outdir "out" the target is
		// out/Game.ServerCore.logic.data.character.monster.MonsterAiModel.xml; FileOutputStream
		// replaces any earlier content.
		FileOutputStream ops = new FileOutputStream(outdir + "/" + MonsterAiModel.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
		try{
			// XStream's toXML writes only the elements, so the XML declaration is written first by
			// hand with the same encoding as the writer.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);		
		}
		finally{
			// Closing the OutputStreamWriter also closes the FileOutputStream beneath it.
			writer.close();
		}
		// The map is returned even when it is empty.
		return ret;
	}
}
