/*
 * Converts one spreadsheet table into a map of GlobalParamModel rows sorted by ID, and writes that
 * map to a UTF-8 XML file. toXML calls doconv, which reads the table's CSV export through
 * doconvCsv when ConvMain.csvmode is set, and otherwise reads the named sheet of the .xlsx
 * workbook. Each data row becomes an object through one of two constructors, one for CSV string
 * lists and one for POI rows. Both fill id, Type, Key and Value by looking up column header names.
 * A row with no ID throws NeedId and is skipped, while a missing type value aborts the whole
 * conversion.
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

/**
 * One table row, with instances ordered by ascending id.
 */
public class GlobalParamModel
	implements ConvMain.Checkable,Comparable<GlobalParamModel> {
	@Override
	public int compareTo(GlobalParamModel o) {
		return this.id - o.id;
	}
	private static final Logger logger = 
			LoggerFactory.getLogger(GlobalParamModel.class);


	/**
	 * Unchecked signal thrown by the ID initializers when a row has no ID value; both loaders
	 * catch it and skip that row instead of failing.
	 */
	static class NeedId extends RuntimeException
	{	
		private static final long serialVersionUID = 1L;
	}


	/**
	 * The first CSV row is the header, and later rows are read by those names. Rows with no ID are
	 * skipped. A missing file is logged and gives no rows. Returns false when the header is empty
	 * or an id repeats.
	 */
	private static boolean doconvCsv(String filename , Map<Integer,GlobalParamModel> result)
	{
		// Callers pass the workbook name, so the text after the last dot is replaced:
		// dir/全局参数.xlsx becomes dir/全局参数.csv.
		if(filename.endsWith(".xlsx")||filename.endsWith(".xlsm"))
		{
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index)+".csv";
		}
		
   		File xfile = new File(filename);
    	if(!xfile.exists())
    	{
    		logger.info("csv file "+filename+" is not exists");
    		// A missing CSV file counts as success, so doconv goes on with an empty map.
    		return true;
    	}
    	ArrayList<String> collnames = new ArrayList<String>();
    	CSVTable csvTbl =CSVTable.getTable(filename);
    	for(List<String>r: csvTbl.listRow())
    	{
    		// Unlike the sheet path, no comment rows are skipped after the header; every later row
    		// is treated as data.
    		if(collnames.isEmpty()){
				for(String c :r) {
					collnames.add(c);
				 }
    			if(collnames.isEmpty())
    			{
    				logger.error("sheet is empty in csv file");
    				return false;
    			}
    			continue;
    		}
    		GlobalParamModel obj;
			try {
				obj = new GlobalParamModel(r,collnames,"",0);
			} catch (NeedId e1) {
				continue;
			}
    		// The CSV path stores an id of 0, while the sheet path drops it.
    		if(result.put(obj.id, obj) != null) {
    			logger.error("The GlobalParamModel class has repeat key="+obj.id+" in csv file");
				return false;
    		}
    	}
		return true;
	}
	private static Map<Integer,GlobalParamModel> doconv(String xlsdir,String csvdir)
	{
		// A TreeMap keeps the entries sorted by id, so the XML lists rows in ascending ID order.
		Map<Integer,GlobalParamModel> result = new TreeMap<Integer,GlobalParamModel>();
		try{
			if(ConvMain.csvmode)
			{
				// Only the file part before the colon is used, and doconvCsv then swaps its
				// extension for .csv.
				String filename = csvdir+"/"+"全局参数.xlsx:GlobalParam".split(":")[0]; //路径指定到csv文件目录
				// A false flag from doconvCsv stops the conversion.
				if(!doconvCsv(filename,result))
					throw new RuntimeException("covert 全局参数.xlsx:GlobalParam from csv failed");
			}
			else
			{
				// The constant packs the file and sheet as file:sheet, so the split must give
				// exactly two parts.
				String[] strs = "全局参数.xlsx:GlobalParam".split(":");
				if(strs.length !=2)
					throw new RuntimeException("全局参数.xlsx:GlobalParam name error, must be xlsfilename:sheetName");
		    	String filename = xlsdir+"/"+strs[0];
		    	String sheetName = strs[1];  
		    	File xfile = new File(filename);
		    	//检查文件是否存在
		    	if(!xfile.canRead()){
		    		// An unreadable workbook is only logged, and the method then returns an empty
		    		// map without failing.
		    		logger.error("unable to read file="+xfile.getAbsolutePath());
		    	}
		    	else {	    		
		    		XSSFWorkbook wb = new XSSFWorkbook(filename);
		    		try {
			    	XSSFSheet sheet = wb.getSheet(sheetName);
			    	if(sheet==null)
			    		throw new RuntimeException("sheet not exsits : 全局参数.xlsx:GlobalParam");
			    	 
					ArrayList<String> collnames = new ArrayList<String>();
		    		// i counts every physical row, absent ones included, so the skip below works
		    		// by sheet position. With the header at row 0 (i=1), rows 1 to 4 (i=2..5) are
		    		// skipped and data starts at row 5 (i=6).
		    		int i = 0;
		    		for(int idx =0;idx<sheet.getLastRowNum()+1;idx++) {
						Row r = sheet.getRow(idx);
						i++;
			    		if(r ==null) continue;
			    		if(collnames.isEmpty()){
			    			for(int j=0;j<r.getLastCellNum();j++) {
			    				Cell c = r.getCell(j);
			    				// An absent header cell becomes an empty name, so later names keep
			    				// their column positions.
			    				if(c ==null){
			    					collnames.add("");
			    				}
			    				else {
			    					collnames.add(c.getStringCellValue().trim());
			    				}
			    			}				 
			    			if(collnames.isEmpty())
			    				throw new RuntimeException("sheet is empty");
			    			continue;
			    		}
			    		if(i <=5) continue; //前面5行注释标签直接跳过
			    		// The first row whose first cell is absent ends the table, and every row
			    		// below it is ignored.
			    		if(r.getCell(0) == null) break;
			    		GlobalParamModel obj;
						try {
							obj = new GlobalParamModel(r,collnames,"",0);
						} catch (NeedId e1) {
							continue;
						} catch (Exception e1) {
							// Logs the zero-based sheet row before rethrowing, so the bad line can
							// be found.
							logger.error("line : {}",idx);
							throw e1;
						}
						// A row whose ID reads as 0 is dropped without error, and a repeated
						// nonzero ID aborts the table.
						if(obj.id != 0 && result.put(obj.id, obj) != null) {
			    			throw new RuntimeException("The class GlobalParamModel has repeat key="+obj.id);
			    		}
			    	}
		    		} finally {
		    			// revert closes the package without saving, so the source workbook is
		    			// never written back.
		    			wb.getPackage().revert();
		    		}
		    	}
			}
		}catch(Exception e)
		{
			// Every failure ends here, is logged and rethrown, so no partial map is returned.
			logger.error("covert 全局参数.xlsx:GlobalParam to GlobalParamModel error",e);
			throw new RuntimeException("covert 全局参数.xlsx:GlobalParam to GlobalParamModel error",e);
		}
		return result;
	}
	
	/**
	 * The ID initializer runs first, so a row without an ID throws NeedId before any other cell is
	 * read. prefix must be "" and index 0; any other value makes the first initializer throw.
	 */
	public GlobalParamModel(List<String> row,ArrayList<String> collnames,String prefix,int index){

				IdInitVal(row,collnames,prefix,index);
				TypeInitVal(row,collnames,prefix,index);
				KeyInitVal(row,collnames,prefix,index);
				ValueInitVal(row,collnames,prefix,index);
				}

	public void IdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
		if(index == 0){
		Integer v = ConvMain.getIntegerCellValue(row,"ID",
		collnames);
 if(v !=null){
		id =v;
		}
			else{
				throw new NeedId();
				}
		return;
		}
	 else
		throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
		 else
		throw new RuntimeException("unknown prefix:"+prefix);
	
	}
	public void TypeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
		if(index == 0){
		Integer v = ConvMain.getIntegerCellValue(row,"类型",
		collnames);
 if(v !=null){
		Type =v;
		}
			else{
				// This exception is not NeedId, so a row without a type is not skipped; the
				// exception propagates and fails the whole conversion.
				throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?类型???");
				}
		return;
		}
	 else
		throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
		 else
		throw new RuntimeException("unknown prefix:"+prefix);
	
	}
	public void KeyInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
		if(index == 0){
		String v = ConvMain.getCellValue(row,"键",
		collnames);
		// Key is stored exactly as ConvMain.getCellValue returns it, with no presence check, and
		// Value at 236 is handled the same way.
		Key =v;
		return;
		}
	 else
		throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
		 else
		throw new RuntimeException("unknown prefix:"+prefix);
	
	}
	public void ValueInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
		if(index == 0){
		String v = ConvMain.getCellValue(row,"值",
		collnames);
		Value =v;
		return;
		}
	 else
		throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
		 else
		throw new RuntimeException("unknown prefix:"+prefix);
	
	}

	/**
	 * Follows the same order and rules as the list constructor but reads POI cells, and its error
	 * messages carry the sheet row number instead of the row size.
	 */
	public GlobalParamModel(Row row,ArrayList<String> collnames,String prefix,int index){

				IdInitVal2(row,collnames,prefix,index);
				TypeInitVal2(row,collnames,prefix,index);
				KeyInitVal2(row,collnames,prefix,index);
				ValueInitVal2(row,collnames,prefix,index);
				}

	public void IdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
		if(index == 0){
		Integer v = ConvMain.getIntegerCellValue(row,"ID",
		collnames);
 if(v !=null){
		id =v;
		}
			else{
				throw new NeedId();
				}
		return;
		}
	 else
		throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
		}
		 else
		throw new RuntimeException("unknown prefix:"+prefix);
	
	}
	public void TypeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
		if(index == 0){
		Integer v = ConvMain.getIntegerCellValue(row,"类型",
		collnames);
 if(v !=null){
		Type =v;
		}
			else{
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷类型为锟斤拷");
				}
		return;
		}
	 else
		throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
		}
		 else
		throw new RuntimeException("unknown prefix:"+prefix);
	
	}
	public void KeyInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
		if(index == 0){
		String v = ConvMain.getCellValue(row,"键",
		collnames);
		Key =v;
		return;
		}
	 else
		throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
		}
		 else
		throw new RuntimeException("unknown prefix:"+prefix);
	
	}
	public void ValueInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
		if(index == 0){
		String v = ConvMain.getCellValue(row,"值",
		collnames);
		Value =v;
		return;
		}
	 else
		throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
		}
		 else
		throw new RuntimeException("unknown prefix:"+prefix);
	
	}

 	
    /**
     * Keeps the field defaults: id and Type are 0, and Key and Value are empty strings.
     */
    public GlobalParamModel(){}
	/**
	 * Copies all four fields, and the two strings are shared, which is harmless because String is
	 * immutable.
	 */
	public GlobalParamModel(GlobalParamModel arg) {
		super();
		this.id = arg.id;
		this.Type = arg.Type;
		this.Key = arg.Key;
		this.Value = arg.Value;
	}
	

	/**
	 * No cross-table checks are made for this table, so every row passes.
	 */
	@Override
	public void checkValid(Map<String,Map<Integer,? extends Object>> objs){
	} 
	
	@XStreamAsAttribute
	public int id = 0;
	public int getId(){return id;}
	public void setId(int v){id=v;}
	@XStreamAsAttribute
	public int Type = 0;
	public int getType(){return Type;}
	public void setType(int v){Type=v;}
	@XStreamAsAttribute
	public String Key = "";
	public String getKey(){return Key;}
	public void setKey(String v){Key=v;}
	@XStreamAsAttribute
	public String Value = "";
	public String getValue(){return Value;}
	public void setValue(String v){Value=v;} 
	
	/**
	 * The conversion runs before the output file is opened, so a failed read throws before any
	 * file is created.
	 */
	public static Map<Integer,? extends Object> toXML(String xlsdir,String csvdir,String outdir, XStream xstream)
			throws IOException{
 		Map<Integer,GlobalParamModel> ret = doconv(xlsdir,csvdir);
		// Turns off XStream's automatic annotation detection before the map is serialized.
		xstream.autodetectAnnotations(false); 
		FileOutputStream ops = 
			new FileOutputStream(outdir+"/"+GlobalParamModel.class.getCanonicalName()+".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
		try{
			// The XML declaration is written and flushed by hand ahead of the XStream output, and
			// it names the same UTF-8 encoding the writer uses.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret,writer);
			}
		finally{
			// Closing the writer also closes the underlying file stream.
			writer.close();
		}
		return ret;
	}	
}
