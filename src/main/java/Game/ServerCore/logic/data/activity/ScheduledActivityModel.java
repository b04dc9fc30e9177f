/*
 * Reads the scheduled-activity config table into ScheduledActivityModel objects keyed by their 序号
 * id, and writes that map out as XML. The source is either a CSV export or a named sheet of an
 * XLSX workbook. toXML calls doconv, which picks the CSV or workbook path from ConvMain.csvmode.
 * Each path finds the header row, then builds one object per data row through a row constructor.
 * That constructor calls one InitVal method per column in a fixed order, reading cells by header
 * name, with id first so that a row lacking it is skipped before any other column is checked. A
 * repeated id, or a required cell that yields no value, aborts the whole conversion with an
 * exception.
 */
package Game.ServerCore.logic.data.activity;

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
 * 定时活动
 */
public class ScheduledActivityModel implements ConvMain.Checkable,Comparable<ScheduledActivityModel>{
	/**
	 * Orders models by ascending id: for ids 3 and 7 the result is -4, so 3 sorts first.
	 */
	@Override
	public int compareTo(ScheduledActivityModel o) {
		return this.id-o.id;
	}
	private final static Logger logger = LoggerFactory.getLogger(ScheduledActivityModel.class);
	/**
	 * Loads rows from the CSV export into result. A missing file is logged and gives no rows.
	 * Returns false when the header row is empty or an id repeats, and true otherwise. Rows stored before a failure stay
	 * in result.
	 */
	private static boolean doconvCsv(String filename,Map<Integer,ScheduledActivityModel> result){
		File xfile = null;
		// The caller passes the workbook's .xlsx name, and the extension is swapped so the CSV
		// export is read instead, e.g. dir/d定时活动配置表.xlsx becomes dir/d定时活动配置表.csv.
		if(filename.endsWith(".xlsx") ||filename.endsWith(".xlsm") ){
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index)+".csv";
		}
		xfile = new File(filename);
		// A missing CSV counts as success with no rows, so the XML written later holds an empty
		// map.
		if (!xfile.exists()) {
			logger.info("csv file " + filename + " is not exists");
			return true;
		}
		// Filled once from the header row and never emptied afterwards, which is how later rows
		// are told apart from the header.
		ArrayList<String> collnames = new ArrayList<String>();
		ScheduledActivityModel obj;
		CSVTable csvTbl = CSVTable.getTable(filename);
		// The first row of the table is taken as the header, and its cells become the column names
		// that every later row is looked up by.
		for(List<String> r : csvTbl.listRow()){
			if(collnames.isEmpty()) {
				for (String c : r) {
					collnames.add(c);
				}
				// Reached only when the header row has no cells; the conversion is then reported
				// as failed.
				if (collnames.isEmpty()) {
					logger.error("sheet is empty in csv file");
					return false;
				}
				continue;
			}else{
				try {
					// Any exception other than NeedId is not caught here, such as a required
					// integer or boolean column that yields null, so it leaves this method and
					// ends in doconv's catch.
					obj = new ScheduledActivityModel(r,collnames,"",0);
				}
				catch(NeedId ex) {
					// A row with no 序号 value is skipped without any log entry.
					continue;
				}
				// Unlike the workbook path, a row whose id is 0 is stored here like any other id.
				// put returning a previous value means the id was already seen, and the rows
				// stored so far are left in result.
				if(result.put(obj.id, obj)!=null){
					logger.error("The ScheduledActivityModel class has repeat key="+obj.id+" in csv file");
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * Builds the id-to-model map from whichever source ConvMain.csvmode selects. An unreadable
	 * workbook gives an empty map with only an error logged. A failed CSV load, a missing sheet, a
	 * failing row or a repeated id ends in a RuntimeException.
	 */
	private static Map<Integer,ScheduledActivityModel> doconv(String xlsdir, String csvdir) {
		// A TreeMap keeps the models sorted by id, so callers and the XML see them in ascending id
		// order.
		Map<Integer,ScheduledActivityModel> result = new TreeMap<>();
		try {
		// In CSV mode the workbook is never opened. A false result from doconvCsv is turned into
		// an exception, which the outer catch logs and wraps again.
		if(ConvMain.csvmode) {//csvmode
			String filename = csvdir + "/"+"d定时活动配置表.xlsx";
			if(!doconvCsv(filename,result))
				throw new RuntimeException("convert csv file "+filename+" to ScheduledActivityModel failed");
		}else{
		// The spec has the form workbook:sheet, so splitting on ':' gives the file name and then
		// the sheet name.
		String[] strs = "d定时活动配置表.xlsx:定时活动".split(":");
		if(strs.length!=2) throw new RuntimeException("d定时活动配置表.xlsx:定时活动 name error, must be xlsfilename:sheetName");
		String filename = xlsdir+"/"+strs[0];
		String sheetName = strs[1];
		File xfile = new File(filename);
		// canRead is also false for a file that does not exist, so neither case throws.
		if(!xfile.canRead()) {
			logger.error("unable to read file="+xfile.getAbsolutePath());
			return result;
		}
		// Opening by path keeps the package open until revert in the finally block, which closes
		// it without saving anything back to the file.
		XSSFWorkbook wb = new XSSFWorkbook(filename);
		try {
		XSSFSheet sheet = wb.getSheet(sheetName);
		if(sheet==null)
			throw new RuntimeException("sheet not exsits : d定时活动配置表.xlsx:定时活动");
		Row r ;
		Cell c;
		// As in the CSV loader, this list stays empty until the header row is read, and its
		// emptiness is what marks the next present row as the header.
		ArrayList<String> collnames = new ArrayList<String>();
		// i counts every row position, including absent ones, so it equals idx + 1, the row's
		// 1-based position in the sheet.
		int i = 0;
		// getLastRowNum is 0-based, hence the +1 to include the last row.
		for(int idx = 0; idx < sheet.getLastRowNum()+1;idx ++) {
			r = sheet.getRow(idx);
			i++;
			// getRow gives null for rows that hold no data; such rows are skipped but still
			// counted in i.
			if(r==null) continue;
			// The first row present becomes the header.
			if(collnames.isEmpty()) {
				for (int j = 0; j < r.getLastCellNum(); j++) {
					c = r.getCell(j);
					// A blank header cell still adds an empty name, so the list keeps one entry
					// for each cell position up to getLastCellNum.
					if(c==null) collnames.add("");else
					collnames.add(c.getStringCellValue().trim());
				}
				// A header row whose getLastCellNum is 0 or less leaves the list empty and aborts
				// the conversion.
				if(collnames.isEmpty())
					throw new RuntimeException("sheet is empty");
			}else{
				// With the header in the first row, rows 2 to 5 are passed over and data starts at
				// row 6 (idx 5). If the first two rows were absent, the header is row 3 and only
				// rows 4 and 5 are passed over.
				if(i>5){//前5行为表头，从第6行开始读取数据
					// An empty first cell ends the import at that row. Later rows are ignored, the
					// rows read so far are returned, and the finally block still reverts the
					// workbook.
					if(r.getCell(0)==null) return result;//首列(id)为空，终止导表
					ScheduledActivityModel obj;
					try {
						obj = new ScheduledActivityModel(r,collnames,"",0);
					} catch(NeedId ex) {
						// A row without a 序号 value is skipped, as in the CSV loader.
						continue;
					} catch(Exception ex) {
						// idx is the 0-based row index, one less than the row number the
						// spreadsheet shows. The exception is rethrown unchanged and reaches the
						// outer catch.
						logger.error("line : {}", idx);
						throw ex;
					}
					// A row whose 序号 is 0 is built but never stored. A repeated non-zero id
					// throws, and the outer catch logs and rethrows it.
					if(obj.id!=0 && result.put(obj.id, obj)!=null){
						throw new RuntimeException("The class ScheduledActivityModel has repeat key="+obj.id);
					}
				}
			}
		}
		} finally {
			// Runs on normal completion, on the early return at an empty first cell, and on any
			// exception thrown while reading.
			wb.getPackage().revert();
		}
		}
		}catch(Exception ex) {
			// Any failure ends here: a missing sheet, a bad cell, a repeated id or an I/O error.
			// It is logged and rethrown, so no partly filled map is returned.
			logger.error("covert d定时活动配置表.xlsx:定时活动 to ScheduledActivityModel error", ex);
			throw new RuntimeException("covert d定时活动配置表.xlsx:定时活动 to ScheduledActivityModel error", ex);
		}
		return result;
	}
	/**
	 * Signals a row whose 序号 cell gives no integer. Both loaders catch it and skip that row, so it
	 * never leaves the conversion.
	 */
	static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}
	/**
	 * Builds a model from a CSV row whose cells are matched to columns through collnames. prefix
	 * must be empty and index must be 0, or the first InitVal call throws. Fields are set in call
	 * order, so if a later column fails, the exception leaves the constructor and the partly
	 * filled object is never stored.
	 */
	public ScheduledActivityModel(List<String> row,ArrayList<String> collnames,String prefix,int index){
		IdInitVal(row,collnames,prefix,index);
		ActivityidInitVal(row,collnames,prefix,index);
		NameInitVal(row,collnames,prefix,index);
		ZoneidInitVal(row,collnames,prefix,index);
		StartTimeInitVal(row,collnames,prefix,index);
		EndTimeInitVal(row,collnames,prefix,index);
		RelatedActivityInitVal(row,collnames,prefix,index);
		StartNoticeIdInitVal(row,collnames,prefix,index);
		EndNoticeIdInitVal(row,collnames,prefix,index);
		InActNoticeIdInitVal(row,collnames,prefix,index);
		InActNoticeIntervalInitVal(row,collnames,prefix,index);
		InActNoticeCountInitVal(row,collnames,prefix,index);
		AdvanceremindInitVal(row,collnames,prefix,index);
		AdvanceremindIdInitVal(row,collnames,prefix,index);
		AdvanceremindIntervalInitVal(row,collnames,prefix,index);
		WeekrepeatInitVal(row,collnames,prefix,index);
		IscontinueInitVal(row,collnames,prefix,index);
	}
	/**
	 * Reads the required 序号 column. A null value throws NeedId rather than an error, so callers
	 * skip the row. Because this runs first, a row without an id is dropped before any other
	 * column is read.
	 */
	public void IdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"序号",collnames);
				if(v!=null){
				id = v;
				}else throw new NeedId();
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	/**
	 * Required integer column: a null value from ConvMain.getIntegerCellValue throws an
	 * IndexOutOfBoundsException whose message starts with the row's cell count, and the loaders'
	 * NeedId handlers do not catch it. The other integer InitVal methods for CSV rows follow the
	 * same pattern for their own columns.
	 */
	public void ActivityidInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"活动ID",collnames);
				if(v!=null){
				activityid = v;
				}else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u6d3b\u52a8ID???");
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	/**
	 * Text columns are assigned whatever ConvMain.getCellValue returns, with no null check, so
	 * this method raises no error for an empty value.
	 */
	public void NameInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				String v  =  ConvMain.getCellValue(row,"活动名",collnames);
				name = v;
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	/**
	 * Kept as the string read from the cell; nothing here parses or splits it.
	 */
	public void ZoneidInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				String v  =  ConvMain.getCellValue(row,"服务器id",collnames);
				zoneid = v;
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	/**
	 * Start and end times stay strings; this class neither parses them nor compares one with the
	 * other.
	 */
	public void StartTimeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				String v  =  ConvMain.getCellValue(row,"开启时间",collnames);
				startTime = v;
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void EndTimeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				String v  =  ConvMain.getCellValue(row,"结束时间",collnames);
				endTime = v;
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void RelatedActivityInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"关联活动ID",collnames);
				// The field's default of 0 is not used as a fallback: a null result fails the row
				// instead.
				if(v!=null){
				relatedActivity = v;
				}else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5173\u8054\u6d3b\u52a8ID???");
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void StartNoticeIdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"开始公告ID",collnames);
				if(v!=null){
				startNoticeId = v;
				}else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5f00\u59cb\u516c\u544aID???");
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void EndNoticeIdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"结束公告ID",collnames);
				if(v!=null){
				endNoticeId = v;
				}else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u7ed3\u675f\u516c\u544aID???");
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void InActNoticeIdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"期间公告ID",collnames);
				if(v!=null){
				inActNoticeId = v;
				}else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u671f\u95f4\u516c\u544aID???");
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void InActNoticeIntervalInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"期间公告间隔",collnames);
				if(v!=null){
				inActNoticeInterval = v;
				}else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u671f\u95f4\u516c\u544a\u95f4\u9694???");
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void InActNoticeCountInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"期间公告次数",collnames);
				if(v!=null){
				inActNoticeCount = v;
				}else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u671f\u95f4\u516c\u544a\u6b21\u6570???");
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void AdvanceremindInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"提前提醒时间",collnames);
				if(v!=null){
				advanceremind = v;
				}else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u63d0\u524d\u63d0\u9192\u65f6\u95f4???");
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void AdvanceremindIdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"提前提醒ID",collnames);
				if(v!=null){
				advanceremindId = v;
				}else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u63d0\u524d\u63d0\u9192ID???");
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void AdvanceremindIntervalInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"提前提醒间隔",collnames);
				if(v!=null){
				advanceremindInterval = v;
				}else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u63d0\u524d\u63d0\u9192\u95f4\u9694???");
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void WeekrepeatInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"周循环活动",collnames);
				if(v!=null){
				weekrepeat = v;
				}else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5468\u5faa\u73af\u6d3b\u52a8???");
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	/**
	 * The only boolean column. ConvMain.getBooleanCellValue decides which cell texts count as true
	 * or false, and a null result fails the row like a missing integer does.
	 */
	public void IscontinueInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Boolean v = ConvMain.getBooleanCellValue(row,"是否开服继续",collnames);
					if(v!=null){
				iscontinue = v;
					}else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u662f\u5426\u5f00\u670d\u7ee7\u7eed???");
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	/**
	 * Workbook counterpart of the CSV constructor, reading the same columns in the same order from
	 * a POI Row. Its error messages start with row.getRowNum(), the 0-based row index, instead of
	 * the cell count.
	 */
	public ScheduledActivityModel(Row row,ArrayList<String> collnames,String prefix,int index){
		IdInitVal2(row,collnames,prefix,index);
		ActivityidInitVal2(row,collnames,prefix,index);
		NameInitVal2(row,collnames,prefix,index);
		ZoneidInitVal2(row,collnames,prefix,index);
		StartTimeInitVal2(row,collnames,prefix,index);
		EndTimeInitVal2(row,collnames,prefix,index);
		RelatedActivityInitVal2(row,collnames,prefix,index);
		StartNoticeIdInitVal2(row,collnames,prefix,index);
		EndNoticeIdInitVal2(row,collnames,prefix,index);
		InActNoticeIdInitVal2(row,collnames,prefix,index);
		InActNoticeIntervalInitVal2(row,collnames,prefix,index);
		InActNoticeCountInitVal2(row,collnames,prefix,index);
		AdvanceremindInitVal2(row,collnames,prefix,index);
		AdvanceremindIdInitVal2(row,collnames,prefix,index);
		AdvanceremindIntervalInitVal2(row,collnames,prefix,index);
		WeekrepeatInitVal2(row,collnames,prefix,index);
		IscontinueInitVal2(row,collnames,prefix,index);
	}
	/**
	 * Same rule as IdInitVal: a missing 序号 throws NeedId, and doconv skips the row.
	 */
	public void IdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"序号",collnames);
				if(v!=null){
				id = v;
				}else throw new NeedId();
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	/**
	 * Required integer column, as in ActivityidInitVal. The IndexOutOfBoundsException it throws is
	 * logged with the row index by doconv and ends the conversion.
	 */
	public void ActivityidInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"活动ID",collnames);
				if(v!=null){
				activityid = v;
				}else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u6d3b\u52a8ID\u4e3a\u951f\u65a4\u62f7");
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	/**
	 * Text column taken as returned, without a null check, like NameInitVal.
	 */
	public void NameInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				String v  =  ConvMain.getCellValue(row,"活动名",collnames);
				name = v;
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void ZoneidInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				String v  =  ConvMain.getCellValue(row,"服务器id",collnames);
				zoneid = v;
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void StartTimeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				String v  =  ConvMain.getCellValue(row,"开启时间",collnames);
				startTime = v;
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void EndTimeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				String v  =  ConvMain.getCellValue(row,"结束时间",collnames);
				endTime = v;
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void RelatedActivityInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"关联活动ID",collnames);
				if(v!=null){
				relatedActivity = v;
				}else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5173\u8054\u6d3b\u52a8ID\u4e3a\u951f\u65a4\u62f7");
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void StartNoticeIdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"开始公告ID",collnames);
				if(v!=null){
				startNoticeId = v;
				}else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5f00\u59cb\u516c\u544aID\u4e3a\u951f\u65a4\u62f7");
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void EndNoticeIdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"结束公告ID",collnames);
				if(v!=null){
				endNoticeId = v;
				}else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u7ed3\u675f\u516c\u544aID\u4e3a\u951f\u65a4\u62f7");
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void InActNoticeIdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"期间公告ID",collnames);
				if(v!=null){
				inActNoticeId = v;
				}else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u671f\u95f4\u516c\u544aID\u4e3a\u951f\u65a4\u62f7");
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void InActNoticeIntervalInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"期间公告间隔",collnames);
				if(v!=null){
				inActNoticeInterval = v;
				}else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u671f\u95f4\u516c\u544a\u95f4\u9694\u4e3a\u951f\u65a4\u62f7");
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void InActNoticeCountInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"期间公告次数",collnames);
				if(v!=null){
				inActNoticeCount = v;
				}else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u671f\u95f4\u516c\u544a\u6b21\u6570\u4e3a\u951f\u65a4\u62f7");
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void AdvanceremindInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"提前提醒时间",collnames);
				if(v!=null){
				advanceremind = v;
				}else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u63d0\u524d\u63d0\u9192\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void AdvanceremindIdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"提前提醒ID",collnames);
				if(v!=null){
				advanceremindId = v;
				}else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u63d0\u524d\u63d0\u9192ID\u4e3a\u951f\u65a4\u62f7");
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void AdvanceremindIntervalInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"提前提醒间隔",collnames);
				// Like every required integer column here, a null value fails the row rather than
				// leaving the field at 0.
				if(v!=null){
				advanceremindInterval = v;
				}else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u63d0\u524d\u63d0\u9192\u95f4\u9694\u4e3a\u951f\u65a4\u62f7");
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void WeekrepeatInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row,"周循环活动",collnames);
				if(v!=null){
				weekrepeat = v;
				}else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5468\u5faa\u73af\u6d3b\u52a8\u4e3a\u951f\u65a4\u62f7");
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	/**
	 * Boolean column read from the workbook. A null result throws, so every stored model has
	 * iscontinue taken from its cell and never from the false default.
	 */
	public void IscontinueInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
				Boolean v = ConvMain.getBooleanCellValue(row,"是否开服继续",collnames);
					if(v!=null){
						iscontinue = v;
					}else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u662f\u5426\u5f00\u670d\u7ee7\u7eed\u4e3a\u951f\u65a4\u62f7");
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else throw new RuntimeException("unknown prefix:"+prefix);
	}
	/**
	 * Leaves every field at its declared default: 0, an empty string, or false.
	 */
	public ScheduledActivityModel(){}
	/**
	 * Field-by-field copy. The String fields share the same immutable instances, so the copy and
	 * arg can still be changed independently through the setters.
	 */
	public ScheduledActivityModel(ScheduledActivityModel arg){
		this.id = arg.id;
		this.activityid = arg.activityid;
		this.name = arg.name;
		this.zoneid = arg.zoneid;
		this.startTime = arg.startTime;
		this.endTime = arg.endTime;
		this.relatedActivity = arg.relatedActivity;
		this.startNoticeId = arg.startNoticeId;
		this.endNoticeId = arg.endNoticeId;
		this.inActNoticeId = arg.inActNoticeId;
		this.inActNoticeInterval = arg.inActNoticeInterval;
		this.inActNoticeCount = arg.inActNoticeCount;
		this.advanceremind = arg.advanceremind;
		this.advanceremindId = arg.advanceremindId;
		this.advanceremindInterval = arg.advanceremindInterval;
		this.weekrepeat = arg.weekrepeat;
		this.iscontinue = arg.iscontinue;
	}
	/**
	 * Part of ConvMain.Checkable. For this model the body is empty and objs is not read, so no
	 * cross-table rule applies.
	 */
	@Override
	public void checkValid(Map<String, Map<Integer, ?extends Object>> objs) {
	}
/**
* 注释：序号
	*/
	@XStreamAsAttribute
	public int id = 0;
	/**
	 * This is the same value the map is keyed by and compareTo orders on. Changing it through
	 * setId after loading does not re-key the map.
	 */
	public int getId(){
		return this.id;
	}
	public void setId(int v){
		this.id = v;
	}
/**
* 注释：活动ID
	*/
	@XStreamAsAttribute
	public int activityid = 0;
	public int getActivityid(){
		return this.activityid;
	}
	public void setActivityid(int v){
		this.activityid = v;
	}
/**
* 注释：活动名
	*/
	@XStreamAsAttribute
	public String name = "";
	public String getName(){
		return this.name;
	}
	public void setName(String v){
		this.name = v;
	}
/**
* 注释：服务器id
	*/
	@XStreamAsAttribute
	public String zoneid = "";
	public String getZoneid(){
		return this.zoneid;
	}
	public void setZoneid(String v){
		this.zoneid = v;
	}
/**
* 注释：开启时间
	*/
	@XStreamAsAttribute
	public String startTime = "";
	public String getStartTime(){
		return this.startTime;
	}
	public void setStartTime(String v){
		this.startTime = v;
	}
/**
* 注释：结束时间
	*/
	@XStreamAsAttribute
	public String endTime = "";
	public String getEndTime(){
		return this.endTime;
	}
	public void setEndTime(String v){
		this.endTime = v;
	}
/**
* 注释：关联活动ID
	*/
	@XStreamAsAttribute
	public int relatedActivity = 0;
	public int getRelatedActivity(){
		return this.relatedActivity;
	}
	public void setRelatedActivity(int v){
		this.relatedActivity = v;
	}
/**
* 注释：开始公告ID
	*/
	@XStreamAsAttribute
	public int startNoticeId = 0;
	public int getStartNoticeId(){
		return this.startNoticeId;
	}
	public void setStartNoticeId(int v){
		this.startNoticeId = v;
	}
/**
* 注释：结束公告ID
	*/
	@XStreamAsAttribute
	public int endNoticeId = 0;
	public int getEndNoticeId(){
		return this.endNoticeId;
	}
	public void setEndNoticeId(int v){
		this.endNoticeId = v;
	}
/**
* 注释：期间公告ID
	*/
	@XStreamAsAttribute
	public int inActNoticeId = 0;
	public int getInActNoticeId(){
		return this.inActNoticeId;
	}
	public void setInActNoticeId(int v){
		this.inActNoticeId = v;
	}
/**
* 注释：期间公告间隔
	*/
	@XStreamAsAttribute
	public int inActNoticeInterval = 0;
	public int getInActNoticeInterval(){
		return this.inActNoticeInterval;
	}
	public void setInActNoticeInterval(int v){
		this.inActNoticeInterval = v;
	}
/**
* 注释：期间公告次数
	*/
	@XStreamAsAttribute
	public int inActNoticeCount = 0;
	public int getInActNoticeCount(){
		return this.inActNoticeCount;
	}
	public void setInActNoticeCount(int v){
		this.inActNoticeCount = v;
	}
/**
* 注释：提前提醒时间
	*/
	@XStreamAsAttribute
	public int advanceremind = 0;
	public int getAdvanceremind(){
		return this.advanceremind;
	}
	public void setAdvanceremind(int v){
		this.advanceremind = v;
	}
/**
* 注释：提前提醒ID
	*/
	@XStreamAsAttribute
	public int advanceremindId = 0;
	public int getAdvanceremindId(){
		return this.advanceremindId;
	}
	public void setAdvanceremindId(int v){
		this.advanceremindId = v;
	}
/**
* 注释：提前提醒间隔
	*/
	@XStreamAsAttribute
	public int advanceremindInterval = 0;
	public int getAdvanceremindInterval(){
		return this.advanceremindInterval;
	}
	public void setAdvanceremindInterval(int v){
		this.advanceremindInterval = v;
	}
/**
* 注释：周循环活动
	*/
	@XStreamAsAttribute
	public int weekrepeat = 0;
	public int getWeekrepeat(){
		return this.weekrepeat;
	}
	public void setWeekrepeat(int v){
		this.weekrepeat = v;
	}
/**
* 注释：是否开服继续
	*/
	@XStreamAsAttribute
	public boolean iscontinue = false;
	public boolean getIscontinue(){
		return this.iscontinue;
	}
	public void setIscontinue(boolean v){
		this.iscontinue = v;
	}
	/**
	 * Converts the table and writes it as XML into outdir. Nothing is written when conversion
	 * failed.
	 */
	public static Map<Integer,? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException {
		// The map is a TreeMap, so entries are written in ascending id order.
		Map<Integer,ScheduledActivityModel> ret = doconv(xlsdir,csvdir);
		// With autodetection off, the @XStreamAsAttribute marks on the fields take effect only if
		// this XStream instance has already processed the class's annotations; otherwise the
		// fields are written as child elements.
		xstream.autodetectAnnotations(false);
		// The file is named after the class's canonical name, i.e.
		// Game.ServerCore.logic.data.activity.ScheduledActivityModel.xml in outdir, and an
		// existing file of that name is overwritten.
		FileOutputStream ops = new FileOutputStream(outdir+"/"+ScheduledActivityModel.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
		try {
			// The declaration is written and flushed first so that it comes before XStream's
			// output. It names utf-8 to match the writer's encoding.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		} finally {
			// Closing the writer also closes the underlying FileOutputStream, and this runs even
			// when xstream.toXML fails.
			writer.close();
		}
		// Returns the same map that was just written.
		return ret;
	}
}
