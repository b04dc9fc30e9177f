/*
 * Converts one spreadsheet table into a map from int id to GmPermissionModel, with each row also
 * holding a long roleid, and writes the map to a UTF-8 XML file. toXML calls doconv, which chooses
 * the CSV export or the named .xlsx sheet depending on ConvMain.csvmode. Rows are read by column
 * header name through the list constructor or the POI Row constructor. A row with no ID is skipped
 * through NeedId, while a row with no role id fails the whole conversion.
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
 * One row pairing an ID with a role id, with instances ordered by ascending id.
 */
public class GmPermissionModel
	implements ConvMain.Checkable,Comparable<GmPermissionModel> {
	@Override
	public int compareTo(GmPermissionModel o) {
		return this.id - o.id;
	}
	private static final Logger logger = 
			LoggerFactory.getLogger(GmPermissionModel.class);


	/**
	 * Marker exception meaning "this row has no ID"; only the two loader loops catch it.
	 */
	static class NeedId extends RuntimeException
	{	
		private static final long serialVersionUID = 1L;
	}


	/**
	 * The first CSV row is the header, and rows without an ID are skipped. A missing file is logged
	 * and gives no rows. Returns false on an empty header or a repeated id. In that last case the duplicate has already
	 * overwritten the earlier row, and rows read so far stay in result.
	 */
	private static boolean doconvCsv(String filename , Map<Integer,GmPermissionModel> result)
	{
		// The CSV lives beside the workbook name: the extension after the last dot is replaced, so
		// gm权限表.xlsx is read as gm权限表.csv.
		if(filename.endsWith(".xlsx")||filename.endsWith(".xlsm"))
		{
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index)+".csv";
		}
		
   		File xfile = new File(filename);
    	if(!xfile.exists())
    	{
    		logger.info("csv file "+filename+" is not exists");
    		return true;
    	}
    	ArrayList<String> collnames = new ArrayList<String>();
    	CSVTable csvTbl =CSVTable.getTable(filename);
    	for(List<String>r: csvTbl.listRow())
    	{
    		// The first CSV row gives the column names, and data rows are matched to columns by
    		// those names.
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
    		GmPermissionModel obj;
			try {
				obj = new GmPermissionModel(r,collnames,"",0);
			} catch (NeedId e1) {
				continue;
			}
    		if(result.put(obj.id, obj) != null) {
    			logger.error("The GmPermissionModel class has repeat key="+obj.id+" in csv file");
				return false;
    		}
    	}
		return true;
	}
	private static Map<Integer,GmPermissionModel> doconv(String xlsdir,String csvdir)
	{
		// Sorted by id, so the serialized map is in ascending ID order.
		Map<Integer,GmPermissionModel> result = new TreeMap<Integer,GmPermissionModel>();
		try{
			if(ConvMain.csvmode)
			{
				String filename = csvdir+"/"+"gm权限表.xlsx:gm权限".split(":")[0]; //路径指定到csv文件目录
				// A false flag from doconvCsv stops the conversion.
				if(!doconvCsv(filename,result))
					throw new RuntimeException("covert gm权限表.xlsx:gm权限 from csv failed");
			}
			else
			{
				String[] strs = "gm权限表.xlsx:gm权限".split(":");
				// The file:sheet constant must split into exactly two parts.
				if(strs.length !=2)
					throw new RuntimeException("gm权限表.xlsx:gm权限 name error, must be xlsfilename:sheetName");
		    	String filename = xlsdir+"/"+strs[0];
		    	String sheetName = strs[1];  
		    	File xfile = new File(filename);
		    	//检查文件是否存在
		    	if(!xfile.canRead()){
		    		// An unreadable workbook is logged and not thrown, so the caller gets an empty
		    		// map.
		    		logger.error("unable to read file="+xfile.getAbsolutePath());
		    	}
		    	else {	    		
		    		XSSFWorkbook wb = new XSSFWorkbook(filename);
		    		try {
			    	XSSFSheet sheet = wb.getSheet(sheetName);
			    	if(sheet==null)
			    		throw new RuntimeException("sheet not exsits : gm权限表.xlsx:gm权限");
			    	 
					ArrayList<String> collnames = new ArrayList<String>();
		    		// i includes absent rows, so the check at 514 skips sheet rows 1 to 4 when the
		    		// header sits at row 0.
		    		int i = 0;
		    		for(int idx =0;idx<sheet.getLastRowNum()+1;idx++) {
						Row r = sheet.getRow(idx);
						i++;
			    		if(r ==null) continue;
			    		if(collnames.isEmpty()){
			    			for(int j=0;j<r.getLastCellNum();j++) {
			    				Cell c = r.getCell(j);
			    				// Empty header cells keep their slot as "", so the column indexes
			    				// stay aligned.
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
			    		// Reading stops at the first row whose first cell is absent.
			    		if(r.getCell(0) == null) break;
			    		GmPermissionModel obj;
						try {
							obj = new GmPermissionModel(r,collnames,"",0);
						} catch (NeedId e1) {
							continue;
						} catch (Exception e1) {
							logger.error("line : {}",idx);
							throw e1;
						}
						// A zero ID is skipped here without error, while a repeated ID throws.
						if(obj.id != 0 && result.put(obj.id, obj) != null) {
			    			throw new RuntimeException("The class GmPermissionModel has repeat key="+obj.id);
			    		}
			    	}
		    		} finally {
		    			// The workbook is discarded without saving, even after an error.
		    			wb.getPackage().revert();
		    		}
		    	}
			}
		}catch(Exception e)
		{
			// Failures are logged and rethrown, so no partial map is returned.
			logger.error("covert gm权限表.xlsx:gm权限 to GmPermissionModel error",e);
			throw new RuntimeException("covert gm权限表.xlsx:gm权限 to GmPermissionModel error",e);
		}
		return result;
	}
	
	/**
	 * The ID is read before the role id, so a row without an ID is skipped before its role id is
	 * checked.
	 */
	public GmPermissionModel(List<String> row,ArrayList<String> collnames,String prefix,int index){

				IdInitVal(row,collnames,prefix,index);
				RoleidInitVal(row,collnames,prefix,index);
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
	public void RoleidInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
		if(index == 0){
		Long v = ConvMain.getLongCellValue(row,"角色id",
		collnames);
 if(v !=null){
		roleid =v;
		}
			else{
				// A missing role id raises IndexOutOfBoundsException, which the loaders do not
				// catch, so the whole conversion fails.
				throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?角色id???");
				}
		return;
		}
	 else
		throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
		 else
		throw new RuntimeException("unknown prefix:"+prefix);
	
	}

	/**
	 * Same order as the list constructor, reading POI cells; its messages include the sheet row
	 * number.
	 */
	public GmPermissionModel(Row row,ArrayList<String> collnames,String prefix,int index){

				IdInitVal2(row,collnames,prefix,index);
				RoleidInitVal2(row,collnames,prefix,index);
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
	public void RoleidInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){
		if(index == 0){
		Long v = ConvMain.getLongCellValue(row,"角色id",
		collnames);
 if(v !=null){
		roleid =v;
		}
			else{
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷角色id为锟斤拷");
				}
		return;
		}
	 else
		throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
		}
		 else
		throw new RuntimeException("unknown prefix:"+prefix);
	
	}

 	
    public GmPermissionModel(){}
	/**
	 * Copies both primitive fields.
	 */
	public GmPermissionModel(GmPermissionModel arg) {
		super();
		this.id = arg.id;
		this.roleid = arg.roleid;
	}
	

	/**
	 * No cross-table validation is done for this table.
	 */
	@Override
	public void checkValid(Map<String,Map<Integer,? extends Object>> objs){
	} 
	
	/**
	 * The public fields carry XStream attribute annotations and also have getters and setters.
	 */
	@XStreamAsAttribute
	public int id = 0;
	public int getId(){return id;}
	public void setId(int v){id=v;}
	@XStreamAsAttribute
	public long roleid = 0L;
	public long getRoleid(){return roleid;}
	public void setRoleid(long v){roleid=v;} 
	
	public static Map<Integer,? extends Object> toXML(String xlsdir,String csvdir,String outdir, XStream xstream)
			throws IOException{
 		// A conversion error throws before the output file is opened.
 		Map<Integer,GmPermissionModel> ret = doconv(xlsdir,csvdir);
		xstream.autodetectAnnotations(false); 
		FileOutputStream ops = 
			new FileOutputStream(outdir+"/"+GmPermissionModel.class.getCanonicalName()+".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
		try{
			// The encoding declaration is written by hand and flushed so it comes before the
			// XStream output.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret,writer);
			}
		finally{
			writer.close();
		}
		// Returns the same map that was written to the file.
		return ret;
	}	
}
