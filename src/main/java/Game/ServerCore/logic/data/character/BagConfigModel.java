/*
 * Converts the "背包" sheet of 角色.xlsx, or its CSV export, into BagConfigModel objects keyed by id,
 * then writes that map out as XML. toXML calls doconv, which takes the CSV path when
 * ConvMain.csvmode is set and the XLSX path otherwise. Each data row passes through a row
 * constructor that fills id, then capType, then capacity by looking up header names. A row with no
 * id raises NeedId and is skipped; a missing capType or capacity, or a repeated id, fails the
 * whole conversion.
 */
package Game.ServerCore.logic.data.character;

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

/**
 * The Class BagConfigModel.
 */
public class BagConfigModel implements  ConvMain.Checkable,Comparable<BagConfigModel> {
	
	@Override
	public int compareTo(BagConfigModel o) {
		// Orders objects by ascending id: ids 3 and 7 give 3-7 = -4, so 3 sorts first.
		return this.id-o.id;
	}
	
	private static final Logger logger = LoggerFactory.getLogger(BagConfigModel.class);
	
	/**
	 * Fills result from the CSV file. Returns false on an empty header or a repeated id, and true
	 * otherwise, including when the file is missing. Unlike the XLSX path, every row after the
	 * header is data, and id 0 is kept.
	 */
	private static boolean doconvCsv(String filename,Map<Integer, BagConfigModel> result)
	{
		// Swaps the spreadsheet extension for .csv: "dir/角色.xlsx" is cut at its last dot and
		// becomes "dir/角色.csv".
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm"))
		{
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index)+".csv";
		}
		File xfile = new File(filename);
		if(!xfile.exists())
		{
			logger.info("csv file "+filename+" is not exists");
			// A missing CSV counts as success, so the caller gets an empty map and only an info
			// log.
			return true;
		}
		
		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for(List<String> r:csvTbl.listRow())
		{
			// While no column names are stored, the current row is treated as the header row.
			if(collnames.isEmpty())
			{
				for(String c:r)
				{
					collnames.add(c);
				}
				if(collnames.isEmpty())//too short
				{
					logger.error("sheet is empty in csv file");
					return false;
				}
			}
			else
			{
				BagConfigModel obj = null;
				try{
					// A row without an id throws NeedId and is skipped. Other exceptions leave
					// this method and reach doconv's catch.
					obj = new BagConfigModel(r,collnames,"",0);
				}
				catch(NeedId ex){
					continue;
				}
				// put has already replaced the earlier object when the repeat is found, but
				// returning false makes doconv throw anyway.
				BagConfigModel oldobj = result.put(obj.id, obj);
				if(oldobj != null)
				{
					logger.error("The BagConfigModel class has repeat key="+obj.id+" in csv file");
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * 转换. 从xlsx电子表格转成 BagConfigModel 对象列表.
	 */
	private static Map<Integer, BagConfigModel> doconv(String xlsdir,String csvdir)
	{
		// A TreeMap keeps entries in ascending id order, so the written XML follows that order
		// too.
		Map<Integer, BagConfigModel> result = new TreeMap<Integer, BagConfigModel>();
		XSSFWorkbook wb = null;
		
		
		try
		{
			if(ConvMain.csvmode)
			{
				String filename = csvdir+"/"+"角色.xlsx";
				// A false result from doconvCsv fails the conversion, so no partial map is returned.
				if(!doconvCsv(filename,result))
				{
					throw new RuntimeException("covert 角色.xlsx:背包 to BagConfigModel error in csv file");
				}
				return result;
			}
			
			// Splits the fixed "file:sheet" spec into the workbook name and the sheet name.
			String[] strs = "角色.xlsx:背包".split(":");
			if(strs.length != 2)
			{
				throw new RuntimeException("角色.xlsx:背包 name error, must be xlsfilename:sheetName");
			}
			String filename = xlsdir+"/"+strs[0];
			String sheetName = strs[1];
			File xfile = new File(filename);
			// An unreadable workbook is only logged and yields an empty map, whereas a missing
			// sheet throws.
			if(!xfile.canRead())
			{
				logger.error("unable to read file="+xfile.getAbsolutePath());
				return result;
			}
			wb = new XSSFWorkbook(filename);
			XSSFSheet sheet = wb.getSheet(sheetName);
			if(sheet == null)
			{
				throw new RuntimeException("sheet not exsits : 角色.xlsx:背包");
			}
        	ArrayList<String> collnames = new ArrayList<String>();
			// i is a one-based count of physical rows, null rows included, so it always equals
			// idx+1.
			int i = 0;
	        // getLastRowNum is zero-based, hence the +1 to include the last row.
	        for (int idx = 0;idx < sheet.getLastRowNum()+1; idx++) 
	        {
	        	Row r = sheet.getRow(idx);
	        	i++;
	            if (r == null) continue;
	        	// The first non-null row gives the column names. With the i > 5 test below, rows
	        	// up to i = 5 are ignored: a header at idx 0 leaves idx 1–4 unread, and idx 5 (i =
	        	// 6) is the first data row.
	        	if(collnames.isEmpty())//the first line
	        	{
	        		// getLastCellNum is one past the last cell index. Blank cells are stored as ""
	        		// so that each name keeps the position of its column.
	        		for(int j = 0; j < r.getLastCellNum(); ++j)
	        		{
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
	        		if(collnames.isEmpty())//too short
					{
						throw new RuntimeException("sheet is empty");
					}
	        	}
	          	else if(i > 5)
	        	{	
		        	// The first data row with no cell 0 ends the sheet, and later rows are never
		        	// read.
		        	if (r.getCell(0) == null) break;
		        	BagConfigModel obj = null;
		        	try
		        	{
		        		obj = new BagConfigModel(r,collnames,"",0);
		        	}
		        	catch(NeedId ex){
		        		continue;
		        	}
		        	catch(Exception ex)
					{
						logger.error("line : {}",idx);
						// idx is zero-based. Rethrowing aborts the whole sheet, and the outer
						// catch rethrows it to the caller.
						throw ex;
					}
		        	// Rows whose id reads as 0 are dropped here, a filter the CSV path does not
		        	// apply.
		        	if(obj.id != 0)
		        	{
		        		BagConfigModel oldobj = result.put(obj.id, obj);
		        		if(oldobj != null)
		        		{
		        			throw new RuntimeException("The class BagConfigModel has repeat key="+obj.id);
		        		}
		        	}
	        	}
	        }
		}
		catch(Exception ex)
		{
			// Every failure is logged and rethrown, so callers never get a partial map.
			logger.error("covert 角色.xlsx:背包 to BagConfigModel error", ex);
			throw new RuntimeException(ex);
		}
		finally
		{
			if(wb != null)
			{
				// revert closes the workbook package without writing anything back to the source
				// file.
				wb.getPackage().revert();
			}
		}
		return result;
	}
	
	/**
	 * The Class NeedId.
	 */
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
	}
	
	 /**
 	* 生成对象实例 . 从一个电子表格的每行创建一个对象实例
 	*/

	
	public BagConfigModel(List<String> row,ArrayList<String> collnames,
		String prefix,int index)
	{	
		// Order matters: id is read first, so a row with no id throws NeedId before the other
		// columns are checked.
		IdInitVal(row,collnames,prefix,index);     
		CapTypeInitVal(row,collnames,prefix,index); 
		CapacityInitVal(row,collnames,prefix,index); 
	}
	
	/**
 	* 生成对象实例 . init id from a row
 	*/
	public void IdInitVal(List<String> row,ArrayList<String> collnames,
		String prefix,int index)
	{	
		// Only the empty prefix with index 0 is accepted; any other prefix or index throws.
		if(prefix.equals("")){
		if(index != 0) {
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		// Looks the value up under the header "背包ID" in collnames. A null result throws NeedId,
		// which callers treat as "skip this row".
		Integer v = ConvMain.getIntegerCellValue(row,"背包ID",collnames);
		if(v != null)
		{
			id = v;	
		}else{
			throw new NeedId();

		}
					
	} else throw new RuntimeException("unknown prefix:"+prefix);	}
	/**
 	* 生成对象实例 . init capType from a row
 	*/
	public void CapTypeInitVal(List<String> row,ArrayList<String> collnames,
		String prefix,int index)
	{	
		if(prefix.equals("")){
		if(index != 0) {
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		Integer v = ConvMain.getIntegerCellValue(row,"容量类型",collnames);
		if(v != null)
		{
			capType = v;	
		}else{
			// Unlike a missing id, this exception is not caught as NeedId, so one row without
			// capType stops the whole conversion.
			throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5bb9\u91cf\u7c7b\u578b???");
		}
					
	} else throw new RuntimeException("unknown prefix:"+prefix);	}
	/**
 	* 生成对象实例 . init capacity from a row
 	*/
	public void CapacityInitVal(List<String> row,ArrayList<String> collnames,
		String prefix,int index)
	{	
		if(prefix.equals("")){
		if(index != 0) {
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		Integer v = ConvMain.getIntegerCellValue(row,"背包容量",collnames);
		if(v != null)
		{
			capacity = v;	
		}else{
			// As with capType, a missing capacity aborts the conversion instead of skipping the
			// row.
			throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u80cc\u5305\u5bb9\u91cf???");
		}
					
	} else throw new RuntimeException("unknown prefix:"+prefix);	}

	/**
 	* 生成对象实例 . 从一个电子表格的每行创建一个对象实例
 	*/

	public BagConfigModel(Row row,ArrayList<String> collnames,
		String prefix,int index)
	{	
		// Spreadsheet-row version of the constructor, with the same order and the same failure
		// rules as the List version.
		IdInitVal2(row,collnames,prefix,index);
		CapTypeInitVal2(row,collnames,prefix,index);
		CapacityInitVal2(row,collnames,prefix,index);
	}
	
	/**
 	* 生成对象实例 . init id from a row
 	*/
	public void IdInitVal2(Row row,ArrayList<String> collnames,
		String prefix,int index)
	{	
		if(prefix.equals("")){
		if(index != 0) {
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		// Reads "背包ID" from the POI row; null throws NeedId, so doconv skips the row.
		Integer v = ConvMain.getIntegerCellValue(row,"背包ID",collnames);
		if(v != null)
		{
			id = v;	
		}else{
			throw new NeedId();

		}
					
	} else throw new RuntimeException("unknown prefix:"+prefix);	}
	/**
 	* 生成对象实例 . init capType from a row
 	*/
	public void CapTypeInitVal2(Row row,ArrayList<String> collnames,
		String prefix,int index)
	{	
		if(prefix.equals("")){
		if(index != 0) {
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		Integer v = ConvMain.getIntegerCellValue(row,"容量类型",collnames);
		if(v != null)
		{
			capType = v;	
		}else{
			// Escapes out of doconv's per-row handler, which logs idx and rethrows, so the sheet
			// fails.
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5bb9\u91cf\u7c7b\u578b\u4e3a\u951f\u65a4\u62f7");
		}
					
	} else throw new RuntimeException("unknown prefix:"+prefix);	}
	/**
 	* 生成对象实例 . init capacity from a row
 	*/
	public void CapacityInitVal2(Row row,ArrayList<String> collnames,
		String prefix,int index)
	{	
		if(prefix.equals("")){
		if(index != 0) {
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		Integer v = ConvMain.getIntegerCellValue(row,"背包容量",collnames);
		if(v != null)
		{
			capacity = v;	
		}else{
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u80cc\u5305\u5bb9\u91cf\u4e3a\u951f\u65a4\u62f7");
		}
					
	} else throw new RuntimeException("unknown prefix:"+prefix);	}

	

		/**
		 * Leaves id, capType and capacity at 0.
		 */
		public BagConfigModel(){}
	/**
	 *  构造函数
	 */
	public BagConfigModel(BagConfigModel arg){
					  	// Copies the three int fields, so the new object shares no state with arg.
					  	this.id = arg.id;
				  	this.capType = arg.capType;
				  	this.capacity = arg.capacity;
					}
	
	
	
	/**
	 * 检测对象的字段合法性.
	 */
	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs){
	}
	
			
	/** 
	 *背包ID 
	 */
	@XStreamAsAttribute
	public int id = 0;
	/** 
	 * Get 背包ID
	 */
	public int getId() { return id; };

	/** 
	 * Set 背包ID
	 */
	public void setId(int v) {  id = v; };
				
				
	/** 
	 *容量类型 
	 */
	@XStreamAsAttribute
	public int capType = 0;
	/** 
	 * Get 容量类型
	 */
	public int getCapType() { return capType; };

	/** 
	 * Set 容量类型
	 */
	public void setCapType(int v) {  capType = v; };
				
				
	/** 
	 *背包容量 
	 */
	@XStreamAsAttribute
	public int capacity = 0;
	/** 
	 * Get 背包容量
	 */
	public int getCapacity() { return capacity; };

	/** 
	 * Set 背包容量
	 */
	public void setCapacity(int v) {  capacity = v; };
					
	

    /**
     * Runs doconv, writes the map to
     * outdir/Game.ServerCore.logic.data.character.BagConfigModel.xml and returns the same map. A
     * failed conversion throws before the file is created.
     */
    public static Map<Integer, ? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream ) throws IOException{
	Map<Integer, BagConfigModel>  ret = BagConfigModel.doconv(xlsdir,csvdir);
	// Changes this XStream instance itself, so the setting also holds for anything else that uses
	// the same instance later.
	xstream.autodetectAnnotations(false);
	FileOutputStream ops = new FileOutputStream(outdir+"/"+BagConfigModel.class.getCanonicalName()+".xml");
	OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
	try{
	// The XML declaration is written and flushed by hand because XStream's toXML does not write
	// one.
	writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
	writer.flush();
	xstream.toXML(ret, writer);
	}finally{
	// Closing the writer also closes the file stream, even if serialization throws.
	writer.close();
	}
	return ret;
    }

	
}
