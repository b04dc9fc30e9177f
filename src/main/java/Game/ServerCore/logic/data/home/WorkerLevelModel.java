/*
 * Loads worker-level configuration rows into a TreeMap keyed by id and writes that map to an XML
 * file. toXML calls doconv, which reads the CSV file through doconvCsv when ConvMain.csvmode is
 * set, and otherwise reads the named sheet of the workbook. Both paths take the first row as
 * header names and build one object per data row with a constructor. Each constructor runs five
 * per-field init methods, which look up cells by header name through ConvMain.getIntegerCellValue.
 * A row whose id lookup returns null raises NeedId and is skipped, and a repeated id fails the
 * whole conversion.
 */
package Game.ServerCore.logic.data.home;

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

public class WorkerLevelModel  implements  ConvMain.Checkable, Comparable<WorkerLevelModel>  {

	@Override
	public int compareTo(WorkerLevelModel o) {
		// Orders objects by id, giving a negative result when this id is the smaller one.
		return this.id - o.id;
	}
	  private static final Logger logger = LoggerFactory.getLogger(WorkerLevelModel.class);

	 /**
	  * Fills result from the CSV file. It returns false for an empty header row or a duplicate id,
	  * and true otherwise, including when the file is absent.
	  */
	 private static boolean doconvCsv(String filename,Map<Integer, WorkerLevelModel> result)
	 {
		// Workbook extensions are swapped for .csv, so "dir/工人.xlsx" becomes "dir/工人.csv".
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0,index)+".csv";
		}
		  final File xfile = new File(filename);
		  // A missing CSV counts as success and leaves the map empty.
		  if(!xfile.exists()) {
			  logger.info("csv file " + filename + " is not exists");
			  return true;
		  }

		  ArrayList<String> collnames = new ArrayList<String>();

		  CSVTable csvTbl = CSVTable.getTable(filename);
		  for(List<String> r : csvTbl.listRow()) {
			  // The first row becomes the header list. Unlike the workbook path, no further rows
			  // are skipped before data starts.
			  if(collnames.isEmpty()) {
				  for(String c : r) {
					  collnames.add(c);
				  }
				  if(collnames.isEmpty()) {
					  logger.error("sheet is empty in csv file");
					  return false;
				  }
			  }
			  else {
				  WorkerLevelModel obj = null;
				  try{
					  obj=new WorkerLevelModel(r,collnames,"",0);
				  }
				  catch(NeedId ex) {
					  continue;
				  }
				  // put returns the earlier value for the same key, so a non-null result means the
				  // id was already present.
				  if(result.put(obj.id,obj)!=null) {
					  logger.error("The " + WorkerLevelModel.class.getSimpleName() + " class has repeat key=" + obj.id + " in csv file");
					  return false;
				  }
			  }
		  }
		return true;
	}

	private static Map<Integer,WorkerLevelModel> doconv(String xlsdir,String csvdir)  {
		Map<Integer,WorkerLevelModel> result = new TreeMap<>();

		try  {

			// The static ConvMain.csvmode flag picks which of the two readers fills the map.
			if(ConvMain.csvmode) {
				// Keeps only the file part before the colon; doconvCsv then replaces the
				// extension.
				String filename = "工人.xlsx:工人升级".split(":")[0];
				filename = csvdir +"/"+ filename;
				// A false result becomes an exception, which the outer catch logs and wraps.
				if(!doconvCsv(filename, result)) throw new RuntimeException("convert csv file " + filename + " failed");
			}else {

		  String filename = "工人.xlsx:工人升级";
		  String[] strs = filename.split(":");
		  // The constant must split into exactly a file name and a sheet name.
		  if(strs.length != 2)	throw new RuntimeException("工人.xlsx:工人升级" + " name error, must be xlsfilename:sheetName"); 
		  filename = xlsdir + "/" + strs[0];
		  String sheetName = strs[1];

			final File xfile = new File(filename);
			// An unreadable workbook is only logged, and doconv then returns an empty map without
			// failing.
			if (!xfile.canRead()) {
				logger.error("unable to read file=" + xfile.getAbsolutePath());
				}else
				{
					XSSFWorkbook wb = new XSSFWorkbook(filename);
					try {

					// getSheet returns null when the workbook has no sheet of that name.
					XSSFSheet sheet = wb.getSheet(sheetName);
					if (sheet == null) {
						throw new RuntimeException("sheet not exsits : 工人.xlsx:工人升级");
					}

					// i counts every index visited, null rows included, so i always equals idx +
					// 1.
					int i = 0;

					ArrayList<String> collnames = new ArrayList<String>();

					// getLastRowNum is zero-based, hence the +1 to include the final row.
					for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx++) {
						Row r = sheet.getRow(idx);

						++i;
						if (r == null) {
							continue;
						}

						// Missing header cells are stored as "" so that each header keeps the
						// position of its column.
						if (collnames.isEmpty()) {
							for (int j = 0; j < r.getLastCellNum(); ++j) {
								Cell c = r.getCell(j);
								if (c == null) {
									collnames.add("");
								} else {
									collnames.add(c.getStringCellValue().trim());
								}
							}
							if (collnames.isEmpty()) {
								throw new RuntimeException("sheet is empty");
							}
						}
						else {

							// data rows start after the fifth row
							if(i <= 5) continue;

							// With the header at index 0, rows at indexes 1 to 4 give i values 2
							// to 5 and are skipped, so data begins at index 5.
							Cell cellId = r.getCell(0);
							// The first row with no id cell ends the scan, and any rows below it
							// are ignored.
							if (cellId == null) {
								break;
							}
							WorkerLevelModel obj = null;
							try{
								obj=new WorkerLevelModel(r,collnames,"",0);
							}
							catch(NeedId ex) {
								continue;
							}
							catch (Exception ex) {
								// Logs the zero-based row index, then rethrows to the outer catch,
								// which ends the conversion.
								logger.error("line : {}", idx);
								throw ex;
							}
							// Rows whose id is 0 are left out here, while the CSV path keeps them.
							if(obj.id!=0) {
								if (result.put(obj.id, obj) != null) {
									throw new RuntimeException(
											"The class " + WorkerLevelModel.class.getSimpleName() + " has repeat key=" + obj.id);
								}
							}
						}



					}
					} finally {
						// revert closes the workbook package without writing anything back to the
						// file, whether or not reading failed.
						wb.getPackage().revert();
					}

				}


	  }

		} catch (Exception ex) {
	  		// Any failure is logged and rethrown, so no partial map reaches the caller.
	  		logger.error("covert 工人.xlsx:工人升级 to " + WorkerLevelModel.class.getSimpleName() + " error", ex);
	  		// Any failure is wrapped, so callers only ever see RuntimeException.
	  		throw new RuntimeException(ex);
	  	}
		return result;
	}


	/**
	 * Signals that a row has no id value. Both readers catch it to skip that row.
	 */
	static class NeedId extends  RuntimeException {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * Builds an object from a CSV row. prefix must be "" and index 0, or the init methods throw.
	 */
	public WorkerLevelModel(List<String> row,ArrayList<String> collnames,String prefix,int index){


		this.IdInitVal(row,collnames,prefix,index);

		this.MaxHungerInitVal(row,collnames,prefix,index);

		this.MaxThirstyInitVal(row,collnames,prefix,index);

		this.HungerReduceInitVal(row,collnames,prefix,index);

		this.ThirstyReduceInitVal(row,collnames,prefix,index);

	}




	/**
	 * Sets id from the "配置ID" column. A null lookup throws NeedId, which the readers treat as a
	 * row to skip.
	 */
	public void IdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){

			if(index==0){
	
			Integer v = ConvMain.getIntegerCellValue(row, "配置ID",collnames);
			if(v!=null){
				this.id = v;
			} else
			{ // id是主键，所以不能为空
				throw new NeedId();
			}

			}
			else{

				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}

		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	
	}




	/**
	 * Unlike a missing id, a missing value here throws IndexOutOfBoundsException. That exception
	 * is not caught per row, so it aborts the whole conversion.
	 */
	public void MaxHungerInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){

			if(index==0){
	
			Integer v = ConvMain.getIntegerCellValue(row, "饥饿总值",collnames);
			if(v!=null){
				this.MaxHunger = v;
			} else
			{
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?饥饿总值???");
			}

			}
			else{

				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}

		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	
	}




	/**
	 * Follows the same rules as MaxHungerInitVal for the "口渴总值" column.
	 */
	public void MaxThirstyInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){

			if(index==0){
	
			Integer v = ConvMain.getIntegerCellValue(row, "口渴总值",collnames);
			if(v!=null){
				this.MaxThirsty = v;
			} else
			{
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?口渴总值???");
			}

			}
			else{

				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}

		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	
	}




	/**
	 * Follows the same rules as MaxHungerInitVal for the "饥饿消耗" column.
	 */
	public void HungerReduceInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){

			if(index==0){
	
			Integer v = ConvMain.getIntegerCellValue(row, "饥饿消耗",collnames);
			if(v!=null){
				this.HungerReduce = v;
			} else
			{
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?饥饿消耗???");
			}

			}
			else{

				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}

		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	
	}




	/**
	 * Follows the same rules as MaxHungerInitVal for the "口渴消耗" column.
	 */
	public void ThirstyReduceInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){

			if(index==0){
	
			Integer v = ConvMain.getIntegerCellValue(row, "口渴消耗",collnames);
			if(v!=null){
				this.ThirstyReduce = v;
			} else
			{
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?口渴消耗???");
			}

			}
			else{

				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}

		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	
	}


	/**
	 * Workbook counterpart of the list constructor. The same five fields are read in the same
	 * order, so a missing id stops the other fields from being read.
	 */
	public WorkerLevelModel(Row row,ArrayList<String> collnames,String prefix,int index){


		this.IdInitVal2(row,collnames,prefix,index);

		this.MaxHungerInitVal2(row,collnames,prefix,index);

		this.MaxThirstyInitVal2(row,collnames,prefix,index);

		this.HungerReduceInitVal2(row,collnames,prefix,index);

		this.ThirstyReduceInitVal2(row,collnames,prefix,index);

	}




	/**
	 * Same as IdInitVal, but reads the cell from a POI Row.
	 */
	public void IdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){

			if(index==0){
	
			Integer v = ConvMain.getIntegerCellValue(row, "配置ID",collnames);
			if(v!=null){
				this.id = v;
			} else
			{ // id是主键，所以不能为空
				throw new NeedId();
			}

			}
			else{

				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
			}

		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	
	}




	/**
	 * A null lookup throws IndexOutOfBoundsException. In doconv this is logged with the row index
	 * and aborts the conversion.
	 */
	public void MaxHungerInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){

			if(index==0){
	
			Integer v = ConvMain.getIntegerCellValue(row, "饥饿总值",collnames);
			if(v!=null){
				this.MaxHunger = v;
			} else
			{
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碑拷饥饿总值为锟斤拷");
			}

			}
			else{

				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
			}

		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	
	}




	public void MaxThirstyInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){

			if(index==0){
	
			Integer v = ConvMain.getIntegerCellValue(row, "口渴总值",collnames);
			if(v!=null){
				this.MaxThirsty = v;
			} else
			{
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碑拷口渴总值为锟斤拷");
			}

			}
			else{

				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
			}

		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	
	}




	public void HungerReduceInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){

			if(index==0){
	
			Integer v = ConvMain.getIntegerCellValue(row, "饥饿消耗",collnames);
			if(v!=null){
				this.HungerReduce = v;
			} else
			{
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碑拷饥饿消耗为锟斤拷");
			}

			}
			else{

				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
			}

		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	
	}




	public void ThirstyReduceInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(prefix.equals("")){

			if(index==0){
	
			Integer v = ConvMain.getIntegerCellValue(row, "口渴消耗",collnames);
			if(v!=null){
				this.ThirstyReduce = v;
			} else
			{
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碑拷口渴消耗为锟斤拷");
			}

			}
			else{

				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
			}

		}
		else
			throw new RuntimeException("unknown prefix:" + prefix);
	
	}

	/**
	 * Leaves all five fields at their initial value of 0.
	 */
	public WorkerLevelModel() {

	}

	/**
	 * Copies all five int fields, so the copy shares no state with other.
	 */
	public WorkerLevelModel(WorkerLevelModel other) {
		this.id = other.id;
		this.MaxHunger = other.MaxHunger;
		this.MaxThirsty = other.MaxThirsty;
		this.HungerReduce = other.HungerReduce;
		this.ThirstyReduce = other.ThirstyReduce;
	}


	
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {

	}
	

	/** 配置ID */
	@XStreamAsAttribute
	public int id = 0;
	/** 配置ID */
	public int getId() {
		return this.id;
	}
	/** 配置ID */
	public void setId(int v) {
		this.id = v;
	}

	/** 饥饿总值 */
	@XStreamAsAttribute
	public int MaxHunger = 0;
	/** 饥饿总值 */
	public int getMaxHunger() {
		return this.MaxHunger;
	}
	/** 饥饿总值 */
	public void setMaxHunger(int v) {
		this.MaxHunger = v;
	}

	/** 口渴总值 */
	@XStreamAsAttribute
	public int MaxThirsty = 0;
	/** 口渴总值 */
	public int getMaxThirsty() {
		return this.MaxThirsty;
	}
	/** 口渴总值 */
	public void setMaxThirsty(int v) {
		this.MaxThirsty = v;
	}

	/** 饥饿消耗 */
	@XStreamAsAttribute
	public int HungerReduce = 0;
	/** 饥饿消耗 */
	public int getHungerReduce() {
		return this.HungerReduce;
	}
	/** 饥饿消耗 */
	public void setHungerReduce(int v) {
		this.HungerReduce = v;
	}

	/** 口渴消耗 */
	@XStreamAsAttribute
	public int ThirstyReduce = 0;
	/** 口渴消耗 */
	public int getThirstyReduce() {
		return this.ThirstyReduce;
	}
	/** 口渴消耗 */
	public void setThirstyReduce(int v) {
		this.ThirstyReduce = v;
	}

	

	/**
	 * Writes the map to outdir/<canonical class name>.xml, for example
	 * outdir/Game.ServerCore.logic.data.home.WorkerLevelModel.xml, and returns it even when it is
	 * empty.
	 */
	public static Map<Integer,? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException {

		Map<Integer,WorkerLevelModel> ret = doconv(xlsdir,csvdir);
		// The change stays on the caller's XStream instance after this method returns.
		xstream.autodetectAnnotations(false);

		FileOutputStream ops = new FileOutputStream(outdir + "/" + WorkerLevelModel.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
		try {
			// The declaration is written and flushed by hand so that it comes before the XML that
			// XStream writes.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		} finally {
			// Closing the writer also closes the underlying FileOutputStream.
			writer.close();
		}

		// Returns the map even when it is empty.
		return ret;
	}

	

}
