/*
 * Loads battle configuration rows, keyed by the 地图ID column, from a CSV file or from the 战场 sheet
 * of an .xlsx workbook, depending on ConvMain.csvmode, and writes them out as one XML file through
 * XStream. toXML calls doconv, which takes the first row as the list of column names, builds one
 * GentesBattleModel per later row with the matching constructor, and gathers them in a TreeMap so
 * the output is ordered by id. Each constructor runs thirteen per-column InitVal methods in a
 * fixed order with id first, so a row with no id throws NeedId before any other column is read and
 * is skipped. The public fields, with their getters and setters, hold the parsed values.
 */
package Game.ServerCore.logic.data.gentes;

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

public class GentesBattleModel implements ConvMain.Checkable, Comparable<GentesBattleModel>{

	/**
	 * Orders models by ascending id: for ids 3 and 7 the result is 3 - 7 = -4, so id 3 sorts
	 * first.
	 */
	@Override
	public int compareTo(GentesBattleModel o) {
		return this.id - o.id;
	}

	private final static Logger logger = LoggerFactory.getLogger(GentesBattleModel.class);
	
	/**
	 * Reads the CSV version of the table into result. It returns false on an empty header row or a
	 * repeated id, which makes doconv throw; any other exception from a constructor propagates to
	 * doconv's catch. Unlike the workbook path, it skips no extra rows after the header and keeps
	 * rows whose id is 0.
	 */
	private static boolean doconvCsv(String filename, Map<Integer, GentesBattleModel> result){

		// Swaps only the last extension, found with lastIndexOf: "conf/g公会战战场.xlsx" becomes
		// "conf/g公会战战场.csv".
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		File xfile = new File(filename);
		// A missing CSV is not an error; it is logged at info level and the map stays empty, so
		// toXML still writes an XML file with an empty map.
		if( !xfile.exists() ){
			logger.info("csv file "+ filename + " is not exists");
			return true;
		} 
		
		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for( List<String> r : csvTbl.listRow()){
						
			// The first row returned by listRow becomes the header list, and every later row is
			// treated as data.
			if (collnames.isEmpty()) {
				for (String c : r) {
					collnames.add(c);
				}
				if( collnames.isEmpty() ){
					logger.error("sheet is empty in csv file");
					return false;
				}

			} else {
				GentesBattleModel obj;
				// A row with no 地图ID value throws NeedId from IdInitVal, and the row is skipped
				// without being logged.
				try{
					obj = new GentesBattleModel(r,collnames, "", 0);
				}catch(NeedId ex){
					continue;
				}
				// put returns the earlier entry when the id is already present, which is how
				// duplicates are detected; the new row has already replaced the old one, but the
				// whole conversion fails anyway.
				if(result.put(obj.id, obj) != null) {
					logger.error("The GentesBattleModel class has repeat key="+obj.id + " in csv file");
					return false;
				}
			}			
		}
		return true;
	}
	
	/**
	 * Returns id-to-model entries in ascending id order, because the map is a TreeMap. Every
	 * failure inside, including the RuntimeExceptions thrown here, is logged at the end and
	 * rethrown wrapped in another RuntimeException. The one quiet exit is an unreadable workbook,
	 * which yields an empty map.
	 */
	private static Map<Integer,GentesBattleModel> doconv(String xlsdir, String csvdir) {

		Map<Integer, GentesBattleModel> result = new TreeMap<Integer, GentesBattleModel>();
		try {
			if(ConvMain.csvmode) {
				// Only the file part before ':' is used, so this passes csvdir + "/g公会战战场.xlsx"
				// and doconvCsv turns it into the .csv name.
				String filename = csvdir + "/"+"g公会战战场.xlsx:战场".split(":")[0];
				if(!doconvCsv(filename, result)) {
					throw new RuntimeException("covert g公会战战场.xlsx:战场 csv to GentesBattleModel error");
				}
			} else {
				String[] strs ="g公会战战场.xlsx:战场".split(":");
				if( strs.length != 2 ){
					throw new RuntimeException("g公会战战场.xlsx:战场 name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir + "/"+strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				// An unreadable or missing workbook is logged and gives an empty result instead of
				// an exception, while a missing sheet below does throw.
				if(! xfile.canRead() ){
					logger.error("unable to read file="+xfile.getAbsolutePath());
					return result;
				}
				// The workbook is opened from its path, and the finally block reverts the package,
				// which closes it without writing any changes back to the file.
				XSSFWorkbook wb = new XSSFWorkbook(filename);
				try {
				XSSFSheet sheet = wb.getSheet(sheetName);
				if( sheet == null ){
					throw new RuntimeException("sheet not exsits : g公会战战场.xlsx:战场");
				}
				ArrayList<String> collnames = new ArrayList<String>();
				int i=0;
				// getLastRowNum is zero-based, so the +1 makes the loop reach the last row; getRow
				// returns null for rows that do not exist in the file.
				for( int idx=0; idx < sheet.getLastRowNum()+1; ++idx ){
					Row r = sheet.getRow(idx);
					// i is bumped before the null check, so it always equals idx + 1, and the i <=
					// 5 test drops indices 0 to 4. With the header at index 0, indices 1 to 4 are
					// skipped and data starts at index 5, the sixth row.
					++i;
					if( r== null ) continue;
					// The first row that exists becomes the header list. A missing cell adds "" so
					// that later names keep the same position as their columns.
					if (collnames.isEmpty()) {
						for (int j = 0; j < r.getLastCellNum(); ++j) {
							Cell c = r.getCell(j);
							if( c== null ){
								collnames.add("");
							} else { 
								collnames.add(c.getStringCellValue().trim());
							}
						}
						if( collnames.isEmpty() ){
							throw new RuntimeException("sheet is empty");
						}
					} else {
						// the first five rows are header rows
						if( i <= 5 ) continue;
						// Reading stops at the first data row whose first cell is undefined, and
						// no row after it is read. A cell that exists but is blank does not stop
						// the loop.
						if( r.getCell(0) == null ) break; //名字列为空 说明后面没数据了

						GentesBattleModel obj;
						try{
							obj = new GentesBattleModel(r,collnames, "", 0);
						}catch(NeedId ex){
							continue;
						}catch(Exception ex){
							logger.error("line : {}", idx);
							throw ex;
						}
						// Rows whose id came out as 0 are dropped in the workbook path only.
						if( obj.id== 0 ) continue;
						// A repeated id throws here; the outer catch wraps it again, so the caller
						// sees a RuntimeException whose cause carries this message.
						if(result.put(obj.id, obj) != null) {
							throw new RuntimeException("The class GentesBattleModel has repeat key="+obj.id);
						}
					}
				}
				} finally {
					wb.getPackage().revert();
				}
			}
		} catch (Exception ex) {
			logger.error("covert g公会战战场.xlsx:战场 to GentesBattleModel error", ex);
			throw new RuntimeException(ex);
		}
		return result;
	}
		
	/**
	 * Thrown only by IdInitVal and IdInitVal2 when the id cell yields null. Both reading loops
	 * catch it to skip the row quietly.
	 */
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
	}
	
	/**
	 * Builds a model from a CSV row. The order matters, because id must be set, or NeedId thrown,
	 * before any other column is parsed. Any integer column that yields null throws
	 * IndexOutOfBoundsException and no object is produced.
	 */
	public GentesBattleModel(List<String> row,ArrayList<String> collnames,String prefix,int index){
		this.IdInitVal(row, collnames, prefix, index);
		this.VictoryConditionInitVal(row, collnames, prefix, index);
		this.VictoryParamInitVal(row, collnames, prefix, index);
		this.MinResourceInitVal(row, collnames, prefix, index);
		this.MaxResourceInitVal(row, collnames, prefix, index);
		this.InteractTimeInitVal(row, collnames, prefix, index);
		this.OccupyTimeInitVal(row, collnames, prefix, index);
		this.KillChangeInitVal(row, collnames, prefix, index);
		this.OccupyChangeInitVal(row, collnames, prefix, index);
		this.ReviveCooldownInitVal(row, collnames, prefix, index);
		this.PostListInitVal(row, collnames, prefix, index);
		this.WinMailIdInitVal(row, collnames, prefix, index);
		this.LoseMailIdInitVal(row, collnames, prefix, index);
	}
	/**
	 * Accepts only an empty prefix and index 0. Any other prefix throws RuntimeException, and any
	 * other index throws IndexOutOfBoundsException. Both callers in this class pass "" and 0.
	 */
	public void IdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "地图ID", collnames);
					if(v != null){
						this.id = v;
						return;
					}
				}
				// A null id means the row has no key, so NeedId is thrown for the caller to skip
				// it; this is not treated as a failure.
				throw new NeedId();
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	/**
	 * Unlike the id, a null here is an error: IndexOutOfBoundsException is thrown, which ends the
	 * constructor and stops the conversion.
	 */
	public void VictoryConditionInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "胜利条件", collnames);
					if(v != null){
						this.VictoryCondition = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?胜利条件???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	public void VictoryParamInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "胜利参数", collnames);
					if(v != null){
						this.VictoryParam = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?胜利参数???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	/**
	 * Handled like the other integer columns. No check here or elsewhere in the class ties this
	 * value to the 物资上限 value.
	 */
	public void MinResourceInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "物资下限", collnames);
					if(v != null){
						this.MinResource = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?物资下限???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	public void MaxResourceInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "物资上限", collnames);
					if(v != null){
						this.MaxResource = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?物资上限???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	public void InteractTimeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "互动时间", collnames);
					if(v != null){
						this.InteractTime = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?互动时间???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	public void OccupyTimeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "占领时间", collnames);
					if(v != null){
						this.OccupyTime = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?占领时间???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	public void KillChangeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "击杀资源变化", collnames);
					if(v != null){
						this.KillChange = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?击杀资源变化???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	/**
	 * Has no index check, unlike the integer methods. An absent value leaves the list null.
	 */
	public void OccupyChangeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			{
				// The CSV form splits the cell on ';' like the sheet form, skipping empty pieces.
				String v = ConvMain.getCellValue(row, "占据资源变化", collnames);
				if(v != null){
					if(this.OccupyChange == null){
						this.OccupyChange = new ArrayList<Integer>();
					}
					// String.split drops trailing empty pieces and the loop skips inner ones, so
					// "10;;20;" yields [10, 20]. An empty string creates the list but leaves it
					// empty. A piece with spaces or other non-digits makes Integer.valueOf throw
					// NumberFormatException, which aborts the conversion.
					for(String s : v.split(";")){
						if(s == null||s.length()<=0) continue;
						this.OccupyChange.add(Integer.valueOf(s));
					}
				}
			}
			return;
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	/**
	 * Same null-is-error rule as the other integer columns.
	 */
	public void ReviveCooldownInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "复活冷却", collnames);
					if(v != null){
						this.ReviveCooldown = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?复活冷却???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	/**
	 * Same rules as OccupyChangeInitVal: the cell is split on ';', list left null when the
	 * value is absent.
	 */
	public void PostListInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			{
				String v = ConvMain.getCellValue(row, "据点信息", collnames);
				if(v != null){
					if(this.PostList == null){
						this.PostList = new ArrayList<Integer>();
					}
					for(String s : v.split(";")){
						if(s == null||s.length()<=0) continue;
						// Appends to any list already present. In the constructor the field starts
						// null, so a fresh list is made for each row.
						this.PostList.add(Integer.valueOf(s));
					}
				}
			}
			return;
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	/**
	 * Same pattern, storing the 战胜邮件奖励 column in winMailId.
	 */
	public void WinMailIdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "战胜邮件奖励", collnames);
					if(v != null){
						this.winMailId = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?战胜邮件奖励???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	/**
	 * Same pattern, storing the 战败邮件奖励 column in loseMailId.
	 */
	public void LoseMailIdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "战败邮件奖励", collnames);
					if(v != null){
						this.loseMailId = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?战败邮件奖励???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}

	/**
	 * Workbook twin of the CSV constructor, with the same thirteen steps in the same order. The
	 * only difference is that cells come from a POI Row and the error messages carry
	 * row.getRowNum() instead of a size.
	 */
	public GentesBattleModel(Row row,ArrayList<String> collnames,String prefix,int index){
		this.IdInitVal2(row, collnames, prefix, index);
		this.VictoryConditionInitVal2(row, collnames, prefix, index);
		this.VictoryParamInitVal2(row, collnames, prefix, index);
		this.MinResourceInitVal2(row, collnames, prefix, index);
		this.MaxResourceInitVal2(row, collnames, prefix, index);
		this.InteractTimeInitVal2(row, collnames, prefix, index);
		this.OccupyTimeInitVal2(row, collnames, prefix, index);
		this.KillChangeInitVal2(row, collnames, prefix, index);
		this.OccupyChangeInitVal2(row, collnames, prefix, index);
		this.ReviveCooldownInitVal2(row, collnames, prefix, index);
		this.PostListInitVal2(row, collnames, prefix, index);
		this.WinMailIdInitVal2(row, collnames, prefix, index);
		this.LoseMailIdInitVal2(row, collnames, prefix, index);
	}
	/**
	 * Same rules as IdInitVal: a null id throws NeedId, and the loop in doconv catches it to skip
	 * the row.
	 */
	public void IdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "地图ID", collnames);
					if(v != null){
						this.id = v;
						return;
					}
				}
				throw new NeedId();
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	/**
	 * A null value throws IndexOutOfBoundsException. doconv then logs the row index and aborts.
	 */
	public void VictoryConditionInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "胜利条件", collnames);
					if(v != null){
						this.VictoryCondition = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7胜利条件为\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	public void VictoryParamInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "胜利参数", collnames);
					if(v != null){
						this.VictoryParam = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7胜利参数为\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	public void MinResourceInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "物资下限", collnames);
					if(v != null){
						this.MinResource = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7物资下限为\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	public void MaxResourceInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "物资上限", collnames);
					if(v != null){
						this.MaxResource = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7物资上限为\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	public void InteractTimeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "互动时间", collnames);
					if(v != null){
						this.InteractTime = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7互动时间为\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	public void OccupyTimeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "占领时间", collnames);
					if(v != null){
						this.OccupyTime = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7占领时间为\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	public void KillChangeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "击杀资源变化", collnames);
					if(v != null){
						this.KillChange = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7击杀资源变化为\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	/**
	 * Same splitting as the CSV version: pieces are separated by ';', empty pieces are skipped,
	 * and an absent value leaves the list null.
	 */
	public void OccupyChangeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			String v = ConvMain.getCellValue(row, "占据资源变化", collnames);
			if(v != null){
				if(this.OccupyChange==null){
					this.OccupyChange = new ArrayList<Integer>();
				}
				// For "5;7" the list becomes [5, 7]. A lone ";" splits into no pieces and leaves
				// an empty list.
				String[] strs = v.split(";");
				for(String s:strs){
					if(s == null||s.length()<=0){
						continue;
					}
					this.OccupyChange.add(Integer.valueOf(s));
				}
			}
			return;
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	public void ReviveCooldownInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "复活冷却", collnames);
					if(v != null){
						this.ReviveCooldown = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7复活冷却为\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	/**
	 * Same splitting rules, applied to the 据点信息 column and stored in PostList.
	 */
	public void PostListInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			String v = ConvMain.getCellValue(row, "据点信息", collnames);
			if(v != null){
				if(this.PostList==null){
					this.PostList = new ArrayList<Integer>();
				}
				String[] strs = v.split(";");
				for(String s:strs){
					if(s == null||s.length()<=0){
						continue;
					}
					this.PostList.add(Integer.valueOf(s));
				}
			}
			return;
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	/**
	 * Same pattern, storing the 战胜邮件奖励 column in winMailId.
	 */
	public void WinMailIdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "战胜邮件奖励", collnames);
					if(v != null){
						this.winMailId = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7战胜邮件奖励为\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}
	/**
	 * Same pattern, storing the 战败邮件奖励 column in loseMailId.
	 */
	public void LoseMailIdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		
		if(prefix.equals("")){
			if(index == 0){
				{
					Integer v = ConvMain.getIntegerCellValue(row, "战败邮件奖励", collnames);
					if(v != null){
						this.loseMailId = v;
						return;
					}
				}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7战败邮件奖励为\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}else{
			throw new RuntimeException("unknown prefix:"+prefix);	
		}
	}

		
	/**
	 * Leaves every int field at 0 and both list fields null.
	 */
	public GentesBattleModel(){}
		
	/**
	 * Copies every field. The two lists are assigned by reference, so the copy and arg share the
	 * same OccupyChange and PostList objects, and a change through one is seen by the other.
	 */
	public GentesBattleModel(GentesBattleModel arg){
		this.id = arg.id;
		this.VictoryCondition = arg.VictoryCondition;
		this.VictoryParam = arg.VictoryParam;
		this.MinResource = arg.MinResource;
		this.MaxResource = arg.MaxResource;
		this.InteractTime = arg.InteractTime;
		this.OccupyTime = arg.OccupyTime;
		this.KillChange = arg.KillChange;
		this.OccupyChange = arg.OccupyChange;
		this.ReviveCooldown = arg.ReviveCooldown;
		this.PostList = arg.PostList;
		this.winMailId = arg.winMailId;
		this.loseMailId = arg.loseMailId;
	}

	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
	}

	/**地图ID*/
	@XStreamAsAttribute
	public int id = 0;
	
	public int getId(){
		return this.id;
	}
	
	public void setId(int v){
		this.id = v;
	}
	
	
	/**胜利条件*/
	@XStreamAsAttribute
	public int VictoryCondition = 0;
	
	public int getVictoryCondition(){
		return this.VictoryCondition;
	}
	
	public void setVictoryCondition(int v){
		this.VictoryCondition = v;
	}
	
	
	/**胜利参数*/
	@XStreamAsAttribute
	public int VictoryParam = 0;
	
	public int getVictoryParam(){
		return this.VictoryParam;
	}
	
	public void setVictoryParam(int v){
		this.VictoryParam = v;
	}
	
	
	/**物资下限*/
	@XStreamAsAttribute
	public int MinResource = 0;
	
	public int getMinResource(){
		return this.MinResource;
	}
	
	public void setMinResource(int v){
		this.MinResource = v;
	}
	
	
	/**物资上限*/
	@XStreamAsAttribute
	public int MaxResource = 0;
	
	public int getMaxResource(){
		return this.MaxResource;
	}
	
	public void setMaxResource(int v){
		this.MaxResource = v;
	}
	
	
	/**互动时间*/
	@XStreamAsAttribute
	public int InteractTime = 0;
	
	public int getInteractTime(){
		return this.InteractTime;
	}
	
	public void setInteractTime(int v){
		this.InteractTime = v;
	}
	
	
	/**占领时间*/
	@XStreamAsAttribute
	public int OccupyTime = 0;
	
	public int getOccupyTime(){
		return this.OccupyTime;
	}
	
	public void setOccupyTime(int v){
		this.OccupyTime = v;
	}
	
	
	/**击杀资源变化*/
	@XStreamAsAttribute
	public int KillChange = 0;
	
	/**占据资源变化*/
	@XStreamAsAttribute
	public ArrayList<Integer> OccupyChange;
	
	public int getKillChange(){
		return this.KillChange;
	}
	
	public void setKillChange(int v){
		this.KillChange = v;
	}
	
	
	/**
	 * Returns the field itself, not a copy, so changes made by the caller alter this model; the
	 * result is null when the column was absent.
	 */
	public ArrayList<Integer> getOccupyChange(){
		return this.OccupyChange;
	}
	
	public void setOccupyChange(ArrayList<Integer> v){
		this.OccupyChange = v;
	}
	
	
	/**复活冷却*/
	@XStreamAsAttribute
	public int ReviveCooldown = 0;
	
	/**据点信息*/
	@XStreamAsAttribute
	public ArrayList<Integer> PostList;
	
	public int getReviveCooldown(){
		return this.ReviveCooldown;
	}
	
	public void setReviveCooldown(int v){
		this.ReviveCooldown = v;
	}
	
	
	/**
	 * Returns the live PostList, which is null when the column was absent.
	 */
	public ArrayList<Integer> getPostList(){
		return this.PostList;
	}
	
	public void setPostList(ArrayList<Integer> v){
		this.PostList = v;
	}
	
	
	/**战胜邮件奖励*/
	@XStreamAsAttribute
	public int winMailId = 0;
	
	public int getWinMailId(){
		return this.winMailId;
	}
	
	public void setWinMailId(int v){
		this.winMailId = v;
	}
	
	
	/**战败邮件奖励*/
	@XStreamAsAttribute
	public int loseMailId = 0;
	
	public int getLoseMailId(){
		return this.loseMailId;
	}
	
	public void setLoseMailId(int v){
		this.loseMailId = v;
	}
	
	

	/**
	 * Runs doconv first, so a conversion failure throws before the output file is created. It then
	 * writes the map to outdir/Game.ServerCore.logic.data.gentes.GentesBattleModel.xml, named from
	 * the canonical class name.
	 */
	public static Map<Integer, ? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException{
		
		Map<Integer,GentesBattleModel> ret = doconv(xlsdir, csvdir);
		// Turns off annotation autodetection on the XStream passed in, and that change stays on
		// the caller's instance after this method returns.
		xstream.autodetectAnnotations(false);
		FileOutputStream ops = new FileOutputStream(outdir+"/"+GentesBattleModel.class.getCanonicalName()+".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
		try{
			// The XML declaration is written by hand and flushed before XStream writes the map, so
			// it comes first in the file, matching the UTF-8 encoding of the writer.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret,writer);
		}finally{
			// Closing the writer also closes the FileOutputStream under it, even when
			// serialization throws.
			writer.close();
		}
		// Returns the same map that was serialized, empty if the workbook is absent.
		return ret;
		
	}
	
	
}
