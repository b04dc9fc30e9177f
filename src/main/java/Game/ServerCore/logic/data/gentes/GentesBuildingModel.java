/*
 * Loads building rows from the "避难所.xlsx:避难所建筑" sheet, or from a matching CSV file, into a TreeMap
 * keyed by the "建筑ID" column, and serializes that map to XML. toXML calls doconv, which picks the
 * CSV or workbook path and builds one object per data row. Each row goes through a constructor
 * that runs one InitVal method per column in a fixed order. The Row and List<String> constructors
 * mirror each other, so the two input formats fill the same fields. The column-name list read from
 * the header row is shared by every row and is what maps column names to cell positions.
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
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GentesBuildingModel implements ConvMain.Checkable,Comparable<GentesBuildingModel>{

	/**
	 * Orders by id ascending as a plain difference: id 3 against id 7 gives -4, so 3 sorts first.
	 */
	@Override
	public int compareTo(GentesBuildingModel o) {
		return  id-o.id;
	}
	
	static private final Logger logger = LoggerFactory.getLogger(GentesBuildingModel.class);
	/**
	 * Reads the CSV form of the sheet into result. Returns false only on an empty header or a
	 * duplicate id, and true otherwise, including when the file is missing, which leaves result
	 * empty.
	 */
	private static boolean doconvCsv(String filename,Map<Integer,GentesBuildingModel> result)
	{
		// Swaps a workbook extension for ".csv", so "dir/避难所.xlsx" becomes "dir/避难所.csv"; other
		// names are used unchanged.
		if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")){
	    	int index = filename.lastIndexOf(".");
	    	filename = filename.substring(0, index);  
	    	filename += ".csv";
		}
		File xfile = new File(filename);
		if (!xfile.exists()){
			logger.info("csv file " + filename + " is not exists");
			return true;
		}
		
		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for (List<String> r : csvTbl.listRow()){
			// The first row becomes the header; every later row is data. Unlike the sheet path, no
			// leading rows are skipped and id 0 is not filtered out.
			if (collnames.isEmpty()){
				for(String c : r){
					collnames.add(c);
				}
				if (collnames.isEmpty()){
					logger.error("sheet is empty in csv file");
					return false;	
				}
				continue;
			}
			//数据行
			GentesBuildingModel obj = null;
			// A row whose id cell is empty throws NeedId and is skipped. A missing required
			// integer column throws IndexOutOfBoundsException, which escapes to doconv's catch.
			try{
				obj = new GentesBuildingModel(r,collnames,"",0);
			}catch(NeedId ex){
				continue;
			}
			// Map.put returns the previous value, so a non-null result means the id was already
			// loaded.
			if (result.put(obj.id, obj) != null){
				logger.error("The GentesBuildingModel class has repeat key=" + obj.id + " in csv file");
				return false;
			}
		}
		
		return true;
	}
	/**
	 * Builds the id-to-row map from the workbook sheet, or from CSV when ConvMain.csvmode is set.
	 * Any exception is logged and rethrown, so callers never get a partial map.
	 */
	private static Map<Integer,GentesBuildingModel> doconv(String xlsdir,String csvdir){
		// A TreeMap keeps the rows sorted by id, so the XML is written in id order.
		Map<Integer,GentesBuildingModel> result=new TreeMap<Integer,GentesBuildingModel>();
		try{
			int idx = 0;
			if (ConvMain.csvmode){
				// Only the file part before ":" is used; the sheet name has no meaning for CSV.
				String filename = csvdir + "/" + "避难所.xlsx:避难所建筑".split(":")[0];
				// A failed CSV load throws, so no partial map is returned.
				if (!doconvCsv(filename,result)){
					throw new RuntimeException("covert 避难所.xlsx:避难所建筑 csv to GentesBuildingModel error");
				}
				return result;
			}
			String[] strs = "避难所.xlsx:避难所建筑".split(":");
			if (strs.length != 2){
				throw new RuntimeException("避难所.xlsx:避难所建筑" + " name error, must be xlsfilename:sheetName");
			}
			String filename = xlsdir + "/" + strs[0];
			String sheetName = strs[1];

			File xfile = new File(filename);
			// An unreadable workbook is logged and yields an empty map rather than an exception.
			if (!xfile.canRead()){
				logger.error("unable to read file=" + xfile.getAbsolutePath());
				return result;
			}
			XSSFWorkbook wb = new XSSFWorkbook(filename);
			try{
			XSSFSheet sheet = wb.getSheet(sheetName);
			if (sheet == null){
				throw new RuntimeException("sheet not exsits : " + "避难所.xlsx:避难所建筑");
			}
			//检查整张表
			ArrayList<String> collnames = new ArrayList<String>();
			
			int i = 0;
			// The loop runs through getLastRowNum inclusively. The counter i counts every physical
			// row, null rows included, so it is the 1-based sheet row number.
			for (idx = 0;idx < sheet.getLastRowNum() + 1;++idx){
				Row r = sheet.getRow(idx);
				i++;
				if (r == null){//空行
					continue;
				}
				//表头?
				if (collnames.isEmpty()){//避免前面有行空白
					//检查列名
					for(int j = 0; j < r.getLastCellNum(); ++j){
						// A missing header cell is stored as "" so that later names keep their
						// column positions.
						Cell c = r.getCell(j);
						if (c == null){
							collnames.add("");
						}else{
							collnames.add(c.getStringCellValue().trim());
						}
					}
					if (collnames.isEmpty()){
						throw new RuntimeException("sheet is empty");
					}
					continue;
				}else{//数据行 
					// Sheet rows 2 to 5 (i up to 5) follow the header and are skipped. With the
					// header at index 0, the first data row read is index 5.
					if(i<=5){
						continue;
					}
					// A row with an empty first cell ends the load, and the map built so far is
					// returned.
					if (r.getCell(0) == null){
						return result;
					}
					GentesBuildingModel obj = null;
					try{
						obj = new GentesBuildingModel(r,collnames,"",0);
					}catch(NeedId ex){
						continue;
					}catch(Exception ex){//数据结构错误
						// Logs the 0-based sheet row index before rethrowing, so a malformed row
						// can be found.
						logger.error("line : {}", idx);
						throw ex;
					}
					// Rows whose id parses as 0 are ignored.
					if (obj.id == 0)
						continue;
					if (result.put(obj.id, obj) != null){
						// Caught below and rethrown, so a duplicate fails the load.
						throw new RuntimeException("The class GentesBuildingModel has repeat key=" + obj.id);
					}
				}
			}
			}finally{
				// revert closes the package without saving, so the source workbook is never
				// written back.
				wb.getPackage().revert();
			}
		}catch(Exception ex){
			logger.error("covert 避难所.xlsx:避难所建筑 to GentesBuildingModel error",ex);
			// Every failure in either path, including IOException from opening the workbook,
			// reaches the caller as an unchecked RuntimeException.
			throw new RuntimeException(ex);
		}
		return result;
	}
	// 主键为空时抛出，跳过该数据行
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
	}
	/**
	 * Builds one object from a CSV row. The id is read first, so a row without an id throws NeedId
	 * before any other column is read. prefix must be "" and index 0; any other value throws.
	 */
	public GentesBuildingModel(List<String>row,ArrayList<String>collnames,String prefix,int index)
	{
		IdInitVal(row,collnames,prefix,index);
		FuncIDInitVal(row,collnames,prefix,index);
		FuncLvInitVal(row,collnames,prefix,index);
		FuncParamInitVal(row,collnames,prefix,index);
		UpgradeItemsInitVal(row,collnames,prefix,index);
		RepairItemsInitVal(row,collnames,prefix,index);
		ActicityConMaxInitVal(row,collnames,prefix,index);
		DonationMaxInitVal(row,collnames,prefix,index);
	}
	/**
	 * getIntegerCellValue looks up the "建筑ID" position in collnames. A null result means no usable
	 * id, and that case is signalled with NeedId rather than an error so loaders can skip the row.
	 */
	public  void IdInitVal(List<String>row,ArrayList<String>collnames,String prefix,int index){
		if (prefix.equals("")){
			if (index == 0){
				Integer v = ConvMain.getIntegerCellValue(row,"建筑ID",collnames);
				if (v != null){
					id = v;
				}else{
					throw new NeedId();
				}
			}else{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	/**
	 * 功能ID, 等级, 活动获取贡献上限 and 每日捐赠上限 are required integers. A null value throws
	 * IndexOutOfBoundsException, which aborts the whole load instead of skipping the row.
	 */
	public  void FuncIDInitVal(List<String>row,ArrayList<String>collnames,String prefix,int index){
		if (prefix.equals("")){
			if (index == 0){
				Integer v = ConvMain.getIntegerCellValue(row,"功能ID",collnames);
				if (v != null){
					FuncID = v;
				}else{
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?功能ID???");
				}
			}else{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public  void FuncLvInitVal(List<String>row,ArrayList<String>collnames,String prefix,int index){
		if (prefix.equals("")){
			if (index == 0){
				Integer v = ConvMain.getIntegerCellValue(row,"等级",collnames);
				if (v != null){
					FuncLv = v;
				}else{
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?等级???");
				}
			}else{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public  void FuncParamInitVal(List<String>row,ArrayList<String>collnames,String prefix,int index){
		if (prefix.equals("")){
			// As in the sheet path, the cell is split on "#" and empty pieces are dropped. If
			// the cell is null, FuncParam stays null.
			String v = ConvMain.getCellValue(row,"功能参数",collnames);
			if (v != null) {
				if (FuncParam == null){
					FuncParam = new ArrayList<String>();
				}
				for (String s : v.split("#")) {
					if (s == null || s.length() <= 0)
						continue;
					FuncParam.add(s);
				}
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	/**
	 * The cell value is assigned even when null, so a missing cell replaces the "" default with
	 * null.
	 */
	public  void UpgradeItemsInitVal(List<String>row,ArrayList<String>collnames,String prefix,int index){
		if (prefix.equals("")){
			if (index == 0){
				String v = ConvMain.getCellValue(row,"升级材料",collnames);
				UpgradeItems = v;
			}else{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public  void RepairItemsInitVal(List<String>row,ArrayList<String>collnames,String prefix,int index){
		if (prefix.equals("")){
			if (index == 0){
				String v = ConvMain.getCellValue(row,"维修材料",collnames);
				RepairItems = v;
			}else{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public  void ActicityConMaxInitVal(List<String>row,ArrayList<String>collnames,String prefix,int index){
		if (prefix.equals("")){
			if (index == 0){
				Integer v = ConvMain.getIntegerCellValue(row,"活动获取贡献上限",collnames);
				if (v != null){
					ActicityConMax = v;
				}else{
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?活动获取贡献上限???");
				}
			}else{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public  void DonationMaxInitVal(List<String>row,ArrayList<String>collnames,String prefix,int index){
		if (prefix.equals("")){
			if (index == 0){
				Integer v = ConvMain.getIntegerCellValue(row,"每日捐赠上限",collnames);
				if (v != null){
					DonationMax = v;
				}else{
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?每日捐赠上限???");
				}
			}else{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Sheet-row counterpart of the List<String> constructor. It calls the ...2 methods in the same
	 * order with the same column names and the same null rules.
	 */
	public GentesBuildingModel(Row row,ArrayList<String>collnames,String prefix,int index){
		IdInitVal2(row,collnames,prefix,index);
		FuncIDInitVal2(row,collnames,prefix,index);
		FuncLvInitVal2(row,collnames,prefix,index);
		FuncParamInitVal2(row,collnames,prefix,index);
		UpgradeItemsInitVal2(row,collnames,prefix,index);
		RepairItemsInitVal2(row,collnames,prefix,index);
		ActicityConMaxInitVal2(row,collnames,prefix,index);
		DonationMaxInitVal2(row,collnames,prefix,index);
	}
	/**
	 * Mirrors IdInitVal for a POI Row. Error messages use getRowNum, the 0-based row index.
	 */
	public  void IdInitVal2(Row row,ArrayList<String>collnames,String prefix,int index){
		if (prefix.equals("")){
			if (index == 0){
				Integer v = ConvMain.getIntegerCellValue(row,"建筑ID",collnames);
				if (v != null){
					id = v;
				}else{
					throw new NeedId();
				}
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public  void FuncIDInitVal2(Row row,ArrayList<String>collnames,String prefix,int index){
		if (prefix.equals("")){
			if (index == 0){
				Integer v = ConvMain.getIntegerCellValue(row,"功能ID",collnames);
				if (v != null){
					FuncID = v;
				}else{
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷功能ID为锟斤拷");
				}
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public  void FuncLvInitVal2(Row row,ArrayList<String>collnames,String prefix,int index){
		if (prefix.equals("")){
			if (index == 0){
				Integer v = ConvMain.getIntegerCellValue(row,"等级",collnames);
				if (v != null){
					FuncLv = v;
				}else{
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷等级为锟斤拷");
				}
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	/**
	 * Appends the "#"-separated pieces to FuncParam, creating the list only when a value exists.
	 * For example, "a##b#" adds "a" and "b". Unlike the other fields, index is not checked here.
	 */
	public  void FuncParamInitVal2(Row row,ArrayList<String>collnames,String prefix,int index){
		if (prefix.equals("")){
			String v = ConvMain.getCellValue(row,"功能参数",collnames);
			if (v != null) {
				if (FuncParam == null){
					FuncParam = new ArrayList<String>();
				}
				String [] strs = v.split("#");
				for (String s:strs ) {
					if (s == null || s.length() <= 0)
						continue;
					FuncParam.add(String.valueOf(s));
				}
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public  void UpgradeItemsInitVal2(Row row,ArrayList<String>collnames,String prefix,int index){
		if (prefix.equals("")){
			if (index == 0){
				String v = ConvMain.getCellValue(row,"升级材料",collnames);
				UpgradeItems = v;
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public  void RepairItemsInitVal2(Row row,ArrayList<String>collnames,String prefix,int index){
		if (prefix.equals("")){
			if (index == 0){
				String v = ConvMain.getCellValue(row,"维修材料",collnames);
				RepairItems = v;
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public  void ActicityConMaxInitVal2(Row row,ArrayList<String>collnames,String prefix,int index){
		if (prefix.equals("")){
			if (index == 0){
				Integer v = ConvMain.getIntegerCellValue(row,"活动获取贡献上限",collnames);
				if (v != null){
					ActicityConMax = v;
				}else{
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷活动获取贡献上限为锟斤拷");
				}
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public  void DonationMaxInitVal2(Row row,ArrayList<String>collnames,String prefix,int index){
		if (prefix.equals("")){
			if (index == 0){
				Integer v = ConvMain.getIntegerCellValue(row,"每日捐赠上限",collnames);
				if (v != null){
					DonationMax = v;
				}else{
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷每日捐赠上限为锟斤拷");
				}
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		}else{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public GentesBuildingModel(){}
	/**
	 * Copies the fields one by one. FuncParam is assigned by reference, so the copy and the source
	 * share one list.
	 */
	public GentesBuildingModel(GentesBuildingModel arg)
	{
		id = arg.id;
		FuncID = arg.FuncID;
		FuncLv = arg.FuncLv;
		FuncParam = arg.FuncParam;
		UpgradeItems = arg.UpgradeItems;
		RepairItems = arg.RepairItems;
		ActicityConMax = arg.ActicityConMax;
		DonationMax = arg.DonationMax;
	}
	
	@Override
	public void checkValid(Map<String,Map<Integer,? extends Object>> objs){
	}
	
	/**
	 * Map key and sort key. Defaults to 0, the value the sheet loader treats as "no row".
	 */
	@XStreamAsAttribute
	public int id=0;
	public int getId()
	{
		return id;
	}
	public void setId(int v)
	{
		this.id = v;
	}
	
	@XStreamAsAttribute
	public int FuncID=0;
	public int getFuncID()
	{
		return FuncID;
	}
	public void setFuncID(int v)
	{
		this.FuncID = v;
	}
	
	@XStreamAsAttribute
	public int FuncLv=0;
	/**
	 * Stays null when the 功能参数 cell is null, rather than holding an empty list.
	 */
	@XStreamAsAttribute
	public ArrayList<String> FuncParam;
	public int getFuncLv()
	{
		return FuncLv;
	}
	public void setFuncLv(int v)
	{
		this.FuncLv = v;
	}
	public ArrayList<String> getFuncParam()
	{
		return FuncParam;
	}
	public void setFuncParam(ArrayList<String> v)
	{
		this.FuncParam = v;
	}
	
	/**
	 * Default "" holds only until a row is loaded, since the loaders assign the cell value, null
	 * included.
	 */
	@XStreamAsAttribute
	public String UpgradeItems="";
	public String getUpgradeItems()
	{
		return UpgradeItems;
	}
	public void setUpgradeItems(String v)
	{
		this.UpgradeItems = v;
	}
	
	@XStreamAsAttribute
	public String RepairItems="";
	//维修材料
	public String getRepairItems()
	{
		return RepairItems;
	}
	public void setRepairItems(String v)
	{
		this.RepairItems = v;
	}
	
	@XStreamAsAttribute
	public int ActicityConMax=0;
	//活动获取贡献上限
	public int getActicityConMax()
	{
		return ActicityConMax;
	}
	public void setActicityConMax(int v)
	{
		this.ActicityConMax = v;
	}
	
	@XStreamAsAttribute
	public int DonationMax=0;
	//每日捐赠上限
	public int getDonationMax()
	{
		return DonationMax;
	}
	public void setDonationMax(int v)
	{
		this.DonationMax = v;
	}
	/**
	 * Runs doconv first, so a load failure throws before any output file is created. It then
	 * writes the sorted map with the supplied XStream and returns the same map, empty or not.
	 */
	public static Map<Integer,? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException
	{
		Map<Integer,GentesBuildingModel> ret = GentesBuildingModel.doconv(xlsdir,csvdir);
		xstream.autodetectAnnotations(false);
		// The output name comes from the canonical class name, giving outdir +
		// "/Game.ServerCore.logic.data.gentes.GentesBuildingModel.xml". An existing file is
		// overwritten.
		FileOutputStream ops = new FileOutputStream(outdir + "/" + GentesBuildingModel.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8"); 
		try{
			// The UTF-8 declaration is written and flushed ahead of the XStream output, matching
			// the writer's charset. The writer is closed in finally even if serialization throws.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret,writer);
		}finally{
			writer.close();
		}
		// Returned even when empty.
		return ret;
	}
	
}
