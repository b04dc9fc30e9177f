/*
 * Loads the chapter task table, either from a CSV export or from one sheet of an .xlsx workbook,
 * into a TreeMap of rows keyed by ID, then writes that map to a UTF-8 XML file. toXML calls
 * doconv, which picks the source by ConvMain.csvmode and builds each row through one of two
 * constructors. Each constructor runs six per-column InitVal methods, ID first, which read integer
 * cells by header name. A row with no ID raises NeedId and is skipped, while any other missing
 * column aborts the whole conversion.
 */
package Game.ServerCore.logic.data.task;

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

public class ChapterTaskModel implements ConvMain.Checkable, Comparable<ChapterTaskModel>{
	/**
	 * Orders rows by ascending id through subtraction, so ids 3 and 7 give -4 and the row with id
	 * 3 sorts first.
	 */
	public int compareTo(ChapterTaskModel o) {
		return this.id - o.id;
	}

	private static final Logger logger = LoggerFactory.getLogger(ChapterTaskModel.class);

	/**
	 * Fills result from the CSV whose name is derived from the workbook name, and returns false on
	 * an empty header or a repeated ID so doconv can fail. A missing file is not an error: it
	 * returns true and leaves the map empty.
	 */
	private static boolean doconvCsv(String filename, Map<Integer, ChapterTaskModel> result) {
		// Swaps the workbook extension for .csv, so csvdir/name.xlsx becomes csvdir/name.csv.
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
		for (List<String> r : csvTbl.listRow()) {
			// The first row read becomes the header list that every later row is matched against
			// by column name.
			if(collnames.isEmpty()) {
				for(String c : r) {
					collnames.add(c);
				}
				if(collnames.isEmpty()) {
					logger.error("sheet is empty in csv file");
					return false;
				}
			} else {
				ChapterTaskModel obj;
				try {
					// Unlike the sheet path, no leading rows are skipped here and a row with ID 0
					// is still stored.
					obj = new ChapterTaskModel(r, collnames, "", 0) ;
				} catch (NeedId ex) {
					continue;
				}
				// Map.put returns the earlier value when the key already exists, so a non-null
				// result means the ID occurs twice.
				if(result.put(obj.id, obj) != null) {
					logger.error("The ChapterTaskModel class has repeat key="+ obj.id +" in csv file");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns rows sorted by ID, because TreeMap keeps its keys ordered. Any exception from either
	 * source is logged and rethrown wrapped in a RuntimeException. An unreadable workbook is only
	 * logged, so the result is then an empty map.
	 */
	private static Map<Integer, ChapterTaskModel> doconv(String xlsdir, String csvdir) {
		Map<Integer, ChapterTaskModel> result = new TreeMap<Integer, ChapterTaskModel>();
		try {
			if(ConvMain.csvmode) {
				String filename = csvdir + "/" + "生存日记表单.xlsx";
				if(!doconvCsv(filename, result)) {
					throw new RuntimeException("covert " + "生存日记表单.xlsx:任务组" + " from csv failed");
				}
			} else {
 				// The split yields two parts, the workbook file name and the sheet name. The
 				// length check guards the expected name:sheet form.
 				String[] strs = "生存日记表单.xlsx:任务组".split(":");
				if (strs.length != 2) {
					throw new RuntimeException("生存日记表单.xlsx:任务组 name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir + "/" + strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				// An unreadable file is logged but not thrown, so conversion continues and
				// produces an empty table.
				if(!xfile.canRead()) {
					logger.error("unable to read file=" + xfile.getAbsolutePath());
				} else {
					XSSFWorkbook wb = new XSSFWorkbook(filename);
					try {
					XSSFSheet sheet = wb.getSheet(sheetName);
					if(sheet == null) {
						throw new RuntimeException("sheet not exsits : 生存日记表单.xlsx:任务组");
					}
					ArrayList<String> collnames = new ArrayList<String>();
					// getLastRowNum is zero-based, hence the +1 to include the last row. Null
					// rows, which POI returns for rows that were never written, are passed over.
					for(int i = 0; i < sheet.getLastRowNum() + 1; ++i) {
						Row r = sheet.getRow(i);
						if(r != null) {
							if(collnames.isEmpty()) {
								for(int j = 0; j < r.getLastCellNum(); ++j) {
									Cell c = r.getCell(j);
									// Empty header cells are kept as "" so that each later cell
									// still lines up with its header by position.
									if(c == null) {
										collnames.add("");
									}else {
										collnames.add(c.getStringCellValue().trim());
									}
								}
								if(collnames.isEmpty()) {
									throw new RuntimeException("sheet is empty");
								}
							} else if (i >= 5) {
                                // Only rows with index 5 or above are read as data once the header
                                // is set, so rows between the header and row 5 are ignored. The
                                // first data row whose first cell is absent ends the scan, and any
                                // rows after it are not read.
                                if (r.getCell(0) == null) break;
								ChapterTaskModel obj;
								try {
									obj = new ChapterTaskModel(r, collnames, "", 0) ;
								} catch (NeedId ex) {
									continue;
								} catch (Exception ex) {
									// Logs the sheet row index before rethrowing, so a bad cell
									// can be found in the workbook.
									logger.error("line : {}", i);
									throw ex;
								}
								// A row whose ID reads as 0 is dropped without a duplicate check.
								// For non-zero IDs, a second row with the same ID fails the
								// conversion.
								if(obj.id!=0 && result.put(obj.id, obj) != null) {
									throw new RuntimeException("The class ChapterTaskModel has repeat key="+ obj.id);
								}
							}
						}
					}
					} finally {
						// Closes the workbook package without saving anything back to the source
						// file. Running it in finally releases the file even when a row throws.
						wb.getPackage().revert();
					}
				}
			}
		} catch(Exception ex) {
			logger.error("covert " + "生存日记表单.xlsx:任务组" + " to ChapterTaskModel error", ex);
			throw new RuntimeException("covert " + "生存日记表单.xlsx:任务组" + " to ChapterTaskModel error", ex);
		}
	    return result;
	}

	/**
	 * Signals a row with no ID value. Both loaders catch it and skip that row instead of failing.
	 */
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Builds a row from CSV cells. ID is read first, so a row without an ID is rejected by NeedId
	 * before any other missing column can throw and abort the load.
	 */
	public ChapterTaskModel(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		IdInitVal(row, collnames, prefix, index);
		CompleteTypeInitVal(row, collnames, prefix, index);
		CompleteParameter1InitVal(row, collnames, prefix, index);
		CompleteParameter2InitVal(row, collnames, prefix, index);
		RewardTypeInitVal(row, collnames, prefix, index);
		RewardCountInitVal(row, collnames, prefix, index);
	}


	
	
	/**
	 * Accepts only prefix "" and index 0, which are the values doconv passes. Any other prefix or
	 * index throws. A missing ID raises NeedId, and the caller skips the row.
	 */
	public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
	if(prefix.equals("") ){
		if(index == 0) {
			Integer v = ConvMain.getIntegerCellValue(row, "ID", collnames);
			if(v != null) {
				id = v;
			} else {
				throw new NeedId();
			}
		} else {
				// Reports the row size only, because a CSV row carries no row number.
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
				throw new RuntimeException("unknown prefix:" + prefix);
			}
		}

		
		
		
		/**
		 * Same shape as the ID reader, except that an absent value throws
		 * IndexOutOfBoundsException. That exception is not NeedId, so it stops the whole
		 * conversion instead of skipping the row. The three readers after this one repeat the
		 * pattern for their own columns.
		 */
		public void CompleteTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if(prefix.equals("") ){
			if(index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "完成条件", collnames);
				if(v != null) {
					CompleteType = v;
			} else {
				throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?完成条件???");
			}
		} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
				throw new RuntimeException("unknown prefix:" + prefix);
			}
		}

		
		
		
		public void CompleteParameter1InitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if(prefix.equals("") ){
			if(index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "完成条件参数1", collnames);
				if(v != null) {
					CompleteParameter1 = v;
			} else {
				throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?完成条件参数1???");
			}
		} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
				throw new RuntimeException("unknown prefix:" + prefix);
			}
		}

		
		
		
		public void CompleteParameter2InitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if(prefix.equals("") ){
			if(index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "完成条件参数2", collnames);
				if(v != null) {
					CompleteParameter2 = v;
			} else {
				throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?完成条件参数2???");
			}
		} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
				throw new RuntimeException("unknown prefix:" + prefix);
			}
		}

		
		
		
		public void RewardTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if(prefix.equals("") ){
			if(index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "奖励类型", collnames);
				if(v != null) {
					RewardType = v;
			} else {
				throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?奖励类型???");
			}
		} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
				throw new RuntimeException("unknown prefix:" + prefix);
			}
		}

		
		
		
		public void RewardCountInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if(prefix.equals("") ){
			if(index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "奖励数量", collnames);
				if(v != null) {
					RewardCount = v;
			} else {
				throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?奖励数量???");
			}
		} else {
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		} else {
				throw new RuntimeException("unknown prefix:" + prefix);
			}
		}
		

	/**
	 * Builds a row from a spreadsheet Row, in the same column order and with the same exception
	 * rules as the CSV constructor.
	 */
	public ChapterTaskModel(Row row, ArrayList<String> collnames, String prefix, int index) {
		IdInitVal2(row, collnames, prefix, index);
		CompleteTypeInitVal2(row, collnames, prefix, index);
		CompleteParameter1InitVal2(row, collnames, prefix, index);
		CompleteParameter2InitVal2(row, collnames, prefix, index);
		RewardTypeInitVal2(row, collnames, prefix, index);
		RewardCountInitVal2(row, collnames, prefix, index);
	}


	
	
	/**
	 * Error messages here carry the sheet row number from getRowNum instead of a row size.
	 */
	public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
		if(prefix.equals("") ){
			if(index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "ID", collnames);
				if(v != null) {
					id = v;
				} else {
					throw new NeedId();
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}

		
		
		
		/**
		 * A blank or non-numeric cell in this column throws and fails the whole sheet. The
		 * remaining readers follow the same pattern.
		 */
		public void CompleteTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
			if(prefix.equals("") ){
				if(index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "完成条件", collnames);
					if(v != null) {
						CompleteType = v;
					} else {
						throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碟拷完成条件为锟斤拷");
					}
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
				}
			} else {
				throw new RuntimeException("unknown prefix:" + prefix);
			}
		}

		
		
		
		public void CompleteParameter1InitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
			if(prefix.equals("") ){
				if(index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "完成条件参数1", collnames);
					if(v != null) {
						CompleteParameter1 = v;
					} else {
						throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碟拷完成条件参数1为锟斤拷");
					}
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
				}
			} else {
				throw new RuntimeException("unknown prefix:" + prefix);
			}
		}

		
		
		
		public void CompleteParameter2InitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
			if(prefix.equals("") ){
				if(index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "完成条件参数2", collnames);
					if(v != null) {
						CompleteParameter2 = v;
					} else {
						throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碟拷完成条件参数2为锟斤拷");
					}
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
				}
			} else {
				throw new RuntimeException("unknown prefix:" + prefix);
			}
		}

		
		
		
		public void RewardTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
			if(prefix.equals("") ){
				if(index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "奖励类型", collnames);
					if(v != null) {
						RewardType = v;
					} else {
						throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碟拷奖励类型为锟斤拷");
					}
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
				}
			} else {
				throw new RuntimeException("unknown prefix:" + prefix);
			}
		}

		
		
		
		public void RewardCountInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
			if(prefix.equals("") ){
				if(index == 0) {
					Integer v = ConvMain.getIntegerCellValue(row, "奖励数量", collnames);
					if(v != null) {
						RewardCount = v;
					} else {
						throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碟拷奖励数量为锟斤拷");
					}
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
				}
			} else {
				throw new RuntimeException("unknown prefix:" + prefix);
			}
		}
		

	/**
	 * Leaves every field at 0.
	 */
	public ChapterTaskModel() { }

	/**
	 * Copies all six fields. Since they are all ints, the copy shares no state with arg.
	 */
	public ChapterTaskModel(ChapterTaskModel arg) { 
				this.id = arg.id;
				this.CompleteType = arg.CompleteType;
				this.CompleteParameter1 = arg.CompleteParameter1;
				this.CompleteParameter2 = arg.CompleteParameter2;
				this.RewardType = arg.RewardType;
				this.RewardCount = arg.RewardCount;
	}

	@Override public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
	}

	
	
	
	/**
	 * Marks id as an attribute in the XML output when annotations are processed. The same holds
	 * for the five fields below.
	 */
	@XStreamAsAttribute
	public	int id = 0;
	public	int getId(){
		return id;
	}
	public	void setId(int v){
		this.id = v;
	}

		
		
		
		@XStreamAsAttribute
		public	int CompleteType = 0;
		public	int getCompleteType(){
			return CompleteType;
		}
		public	void setCompleteType(int v){
			this.CompleteType = v;
		}

		
		
		
		@XStreamAsAttribute
		public	int CompleteParameter1 = 0;
		public	int getCompleteParameter1(){
			return CompleteParameter1;
		}
		public	void setCompleteParameter1(int v){
			this.CompleteParameter1 = v;
		}

		
		
		
		@XStreamAsAttribute
		public	int CompleteParameter2 = 0;
		public	int getCompleteParameter2(){
			return CompleteParameter2;
		}
		public	void setCompleteParameter2(int v){
			this.CompleteParameter2 = v;
		}

		
		
		
		@XStreamAsAttribute
		public	int RewardType = 0;
		public	int getRewardType(){
			return RewardType;
		}
		public	void setRewardType(int v){
			this.RewardType = v;
		}

		
		
		
		@XStreamAsAttribute
		public	int RewardCount = 0;
		public	int getRewardCount(){
			return RewardCount;
		}
		public	void setRewardCount(int v){
			this.RewardCount = v;
		}
		
	
	
	
	/**
	 * Converts the table and writes it to outdir under the class's canonical name plus .xml. If
	 * doconv throws, nothing is written.
	 */
	public static Map<Integer, ? extends Object > toXML(String xlsdir, String csvdir, String outdir, XStream xstream) throws IOException {
		Map<Integer, ChapterTaskModel> ret = doconv(xlsdir, csvdir);
        // Turns off automatic annotation detection on the shared XStream before writing this
        // table.
        xstream.autodetectAnnotations(false);
        FileOutputStream ops = new FileOutputStream(outdir + "/" + ChapterTaskModel.class.getCanonicalName() + ".xml");
        OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
        try {
        	// The XML declaration is written and flushed by hand ahead of XStream's output, so it
        	// heads the file and names UTF-8 to match the writer.
        	writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
            writer.flush();
            xstream.toXML(ret, writer);
        } finally {
        	// Closing the writer also closes the underlying FileOutputStream, even when
        	// serialization throws.
        	writer.close();
        }
		// Callers see the same rows that were written to the XML.
		return ret;		
	}
	
}
