/*
 * Turns the configuration sheet named in the code into HotfixConfig records keyed by id, then
 * writes those records to XML with XStream. toXML calls doconv, which reads a CSV export through
 * doconvCsv when ConvMain.csvmode is set, and otherwise reads the sheet straight from an xlsx
 * workbook with Apache POI. Each data row becomes an object through one of two matching
 * constructors. Both constructors fill the five fields in a fixed order, ID first, and match cells
 * to fields by their column headers. A row with no ID raises NeedId, which both readers catch to
 * skip that row. Other failures, including a repeated id, stop the whole conversion.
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
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instances sort by id and are checked through ConvMain.Checkable; the public fields double as the
 * XML attributes.
 */
public class HotfixConfig  implements ConvMain.Checkable,Comparable<HotfixConfig> {

	@Override
	public int compareTo(HotfixConfig o) {
		// Sorts by id ascending; for example, ids 3 and 7 give -4, so 3 comes first.
		return this.id-o.id;
	}

	
	private final static Logger logger = LoggerFactory.getLogger(HotfixConfig.class);
	
	
	/**
	 * Returns false on an empty header row or a repeated id. Returns true on success and also when
	 * the CSV file is absent.
	 */
	private static boolean doconvCsv(String filename, Map<Integer,HotfixConfig> result)
	{
		if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			// A spreadsheet name is mapped to its CSV export with the same base name, for example
			// "dir/a.xlsx" becomes "dir/a.csv".
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index)+".csv";
		}
		
		File xfile = new File(filename);
		if(!xfile.exists())
		{
			logger.info("csv file "+filename+" is not exists");
			// A missing CSV only logs at info level and leaves the map empty, so the conversion
			// still succeeds.
			return true;
		}
		HotfixConfig obj;
		ArrayList<String> collnames = new ArrayList<String>(); 
		CSVTable csvTbl = CSVTable.getTable(filename);
		for (List<String> r : csvTbl.listRow()) {
			// The first row holds the headers, and every later row is read against them by name.
			if(0 == collnames.size())
			{
				for(String c :r)
				{
					collnames.add(c);
				}
				if(collnames.isEmpty()) {
					logger.error("sheet is empty in csv file");
					return false;
				}
				continue;
			}
			try{
				obj = new HotfixConfig(r,collnames,"",0);
			}
			catch(NeedId ex) {
				continue;
			}	

			// put returns the earlier entry for the same id. By the time the error is logged, the
			// new row has already replaced the old one in the map.
			if(result.put(obj.id, obj) != null)
			{
				logger.error("The HotfixConfig class has repeat key="+obj.id+" in csv file");
				return false;
			}
		}
		return true;
	}
	
		
	
	/**
	 * Builds the id-keyed map from either the CSV or the workbook. Any failure is rethrown as a
	 * RuntimeException, which ends the conversion.
	 */
	private static Map<Integer,HotfixConfig> doconv(String xlsdir, String csvdir)
	{
		// TreeMap keeps the keys sorted, so the XML lists records in ascending id order.
		Map<Integer,HotfixConfig> result = new TreeMap<Integer,HotfixConfig>();
		try
		{
			if(ConvMain.csvmode) 
			{
				String filename = csvdir+"/f服务器热加载配置.xlsx";
				// A false result stops the conversion.
				if(!doconvCsv(filename, result))
					throw new RuntimeException("covert f服务器热加载配置.xlsx:服务器热加载配置 from csv failed");
			}		
			else
			{			
				// The spec string must split into exactly two parts: the workbook file name and
				// the sheet name.
				String[] strs = "f服务器热加载配置.xlsx:服务器热加载配置".split(":");
				if(strs.length != 2)
				{
					throw new RuntimeException("f服务器热加载配置.xlsx:服务器热加载配置 name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir+"/"+strs[0];
				String sheetName = strs[1];
				
				XSSFWorkbook wb = null;
				XSSFSheet sheet = null;
				File xfile = new File(filename);
				Row r;
				// An unreadable workbook logs an error and yields an empty map instead of failing.
				if(!xfile.canRead())
				{
					logger.error("unable to read file="+xfile.getAbsolutePath());
					return result;
				}
				wb = new XSSFWorkbook(filename);
				try
				{
	        	sheet = wb.getSheet(sheetName);
	        	if(sheet == null)
	        	{
	        		throw new RuntimeException("sheet not exsits : f服务器热加载配置.xlsx:服务器热加载配置");
	        	}
	        	ArrayList<String> collnames = new ArrayList<String>();
	    		// i counts every index, including null rows, so it always equals idx + 1.
	    		int i = 0;
	    		
	    		// getLastRowNum is the zero-based index of the last row, hence the + 1.
	    		for(int idx = 0; idx < sheet.getLastRowNum() + 1; idx++ ) 
	    		{
	    			r = sheet.getRow(idx);
	    			i++;
	    			HotfixConfig obj;
	    			if(null == r) continue;
	    			if(0 == collnames.size())
	    			{
	    				// A null header cell becomes "" so each name stays at its column's
	    				// position.
	    				for(int j=0; j<r.getLastCellNum(); j++)
	    				{
	    					Cell c = r.getCell(j);
	    					if(null == c)
	    					{
	    						collnames.add("");
	    					}
	    					else
	    					{
	    						collnames.add(c.getStringCellValue().trim());
	    					}
	    				}
	    				if(collnames.isEmpty()) {
	    					throw new RuntimeException("sheet is empty");
	    				}
	    				continue;
	    			}
	    			// Sheet rows at idx 0 to 4 never reach the parser; with the header at idx 0,
	    			// rows 1 to 4 are passed over and data starts at idx 5.
	    			if(i<=5) continue;
	    			// The first data row with no first cell ends the read, and any rows below it
	    			// are ignored.
	    			if(r.getCell(0) == null)
	    			{
	    				break;
	    			}
	    			try{
	    				obj = new HotfixConfig(r,collnames,"",0);
	    			}
	    			catch(NeedId ex) {
	    				continue;
	    			}
	    			catch(Exception ex) {
	    				// Logs the zero-based row index before rethrowing, so a bad cell can be
	    				// found in the sheet.
	    				logger.error("line : {}", idx);
	    				throw ex;
	    			}	    			

	    			// Rows with id 0 are not stored, and they are not checked for repeats either.
	    			if(obj.id != 0 && result.put(obj.id, obj) != null)
	    			{
	    				throw new RuntimeException("The class HotfixConfig has repeat key="+obj.id);
	    			}
	    		}
				}
				finally
				{
					// revert closes the POI package without saving, so the source workbook is left
					// untouched.
					wb.getPackage().revert();
				}
			}
		}
		catch(Exception ex)
		{
			logger.error("covert f服务器热加载配置.xlsx:服务器热加载配置 to HotfixConfig error", ex);
			// This also catches the exception thrown for a failed CSV read, then logs and wraps it
			// again.
			throw new RuntimeException(ex);
		}
	
		return result;
	}
	
	
	
	

	
	/**
	 * A marker exception for a row without an ID; both readers catch it and skip that row.
	 */
	static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}
	/**
	 * Builds one record from a CSV row. The ID comes first, so a missing ID stops the build before
	 * any other column is read.
	 */
	public HotfixConfig(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		IdInitVal(row, collnames, prefix, index);
		TypeInitVal(row, collnames, prefix, index);
		NameInitVal(row, collnames, prefix, index);
		ReloadidsInitVal(row, collnames, prefix, index);
		FunctionidInitVal(row, collnames, prefix, index);
	}
	
	/**
	 * Only an empty prefix with index 0 is supported; any other combination throws.
	 */
	public void IdInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) 
		{
			if(index == 0)
			{
				Integer v = ConvMain.getIntegerCellValue(row, "ID", collnames);
				if(v == null) throw new NeedId();
				id = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);	
	}
	public void TypeInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) 
		{
			if(index == 0)
			{
				Integer v = ConvMain.getIntegerCellValue(row, "类型", collnames);
				// A missing type throws IndexOutOfBoundsException rather than NeedId. It is
				// therefore not skipped, and it fails the whole conversion.
				if(v == null) throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?类型???");
				type = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);	
	}
	public void NameInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) 
		{
			if(index == 0)
			{
				String v = ConvMain.getCellValue(row, "名称", collnames);
				name = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);	
	}
	public void ReloadidsInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) 
		{
			if(index == 0)
			{
				String v = ConvMain.getCellValue(row, "变更ID", collnames);
				reloadids = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);	
	}
	public void FunctionidInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) 
		{
			if(index == 0)
			{
				String v = ConvMain.getCellValue(row, "功能ID", collnames);
				functionid = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);	
	}
	/**
	 * Reads a POI Row the same way the list-based constructor reads a CSV row, field by field in
	 * the same order.
	 */
	public HotfixConfig(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		IdInitVal2(row, collnames, prefix, index);
		TypeInitVal2(row, collnames, prefix, index);
		NameInitVal2(row, collnames, prefix, index);
		ReloadidsInitVal2(row, collnames, prefix, index);
		FunctionidInitVal2(row, collnames, prefix, index);
	}
	
	public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) 
		{
			if(index == 0)
			{
				Integer v = ConvMain.getIntegerCellValue(row, "ID", collnames);
				// The same skip signal as the CSV path, caught in doconv's row loop.
				if(v == null) throw new NeedId();
				id = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		throw new RuntimeException("unknown prefix:"+prefix);	
	}
	public void TypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) 
		{
			if(index == 0)
			{
				Integer v = ConvMain.getIntegerCellValue(row, "类型", collnames);
				// In the workbook path, this error is caught by the general handler, which logs
				// the row index and rethrows.
				if(v == null) throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷类型为锟斤拷");
				type = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		throw new RuntimeException("unknown prefix:"+prefix);	
	}
	public void NameInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) 
		{
			if(index == 0)
			{
				String v = ConvMain.getCellValue(row, "名称", collnames);
				name = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		throw new RuntimeException("unknown prefix:"+prefix);	
	}
	public void ReloadidsInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) 
		{
			if(index == 0)
			{
				String v = ConvMain.getCellValue(row, "变更ID", collnames);
				reloadids = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		throw new RuntimeException("unknown prefix:"+prefix);	
	}
	public void FunctionidInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) 
		{
			if(index == 0)
			{
				String v = ConvMain.getCellValue(row, "功能ID", collnames);
				functionid = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		throw new RuntimeException("unknown prefix:"+prefix);	
	}
	
	

    /**
     * Leaves the defaults in place: 0 for the ints and "" for the strings.
     */
    public HotfixConfig()
    {
    }
    
    /**
     * Copies field by field; the String fields share references, which is harmless because strings
     * are immutable.
     */
    public HotfixConfig(HotfixConfig arg)
    {
		this.id = arg.id;
		this.type = arg.type;
		this.name = arg.name;
		this.reloadids = arg.reloadids;
		this.functionid = arg.functionid;
    }

	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) 
	{
		
	}

	/**
	 * The map key; 0 is the default, and the workbook reader never stores a record with that id.
	 */
	@XStreamAsAttribute
	public int id = 0;

	public int getId(){
		return this.id;
	}
	
	public void setId(int v){
		this.id = v;
	}

	@XStreamAsAttribute
	public int type = 0;

	public int getType(){
		return this.type;
	}
	
	public void setType(int v){
		this.type = v;
	}

	@XStreamAsAttribute
	public String  name = "";
	public String  getName( ){
		return this.name;
	}
	
	public void  setName(String 
	 v){
		this.name = v;
	}

	@XStreamAsAttribute
	public String  reloadids = "";
	public String  getReloadids( ){
		return this.reloadids;
	}
	
	public void  setReloadids(String 
	 v){
		this.reloadids = v;
	}

	@XStreamAsAttribute
	public String  functionid = "";
	public String  getFunctionid( ){
		return this.functionid;
	}
	
	public void  setFunctionid(String 
	 v){
		this.functionid = v;
	}

	
	
	/**
	 * Writes the map to outdir/<canonical class name>.xml in UTF-8 and returns the same map to the
	 * caller.
	 */
	public static Map<Integer,? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream) throws IOException
	{
		Map<Integer,HotfixConfig> ret = doconv(xlsdir, csvdir);
		// With automatic detection off, only annotations already registered on the passed-in
		// XStream shape the output.
		xstream.autodetectAnnotations(false);
		FileOutputStream ops = new FileOutputStream(outdir+"/"+HotfixConfig.class.getCanonicalName()+".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
		try
		{			
			// The XML declaration is written and flushed by hand before XStream appends the
			// serialized map.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		}
		finally
		{
			// Closing in finally releases the file even if serialization throws; closing the
			// writer also closes the underlying stream.
			writer.close();
		}
		return ret;
	}
}
