/*
 * Builds a map of buff-conflict records from a spreadsheet table, either from a CSV export or
 * straight from a workbook sheet, and writes the map to an XML file. toXML calls doconv, which
 * picks the source by ConvMain.csvmode and fills a TreeMap keyed by id. Each row becomes one
 * record through a constructor that runs the four per-column readers in a fixed order, ID first. A
 * row without an ID is skipped, while a repeated ID aborts the whole conversion.
 */
package Game.ServerCore.logic.data.character.skill;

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

public class BuffConflictsModel implements ConvMain.Checkable, Comparable<BuffConflictsModel>{

	@Override
	public int compareTo(BuffConflictsModel o) {
		return this.id - o.id;
	}

	private final static Logger logger = LoggerFactory.getLogger(BuffConflictsModel.class);

	/**
	 * Returns false only on an empty header or a repeated id; rows go into the caller's map as
	 * they are read, so a failed call leaves a partly filled map.
	 */
	private static boolean doconvCsv(String filename,Map<Integer, BuffConflictsModel> result){
		// The workbook name is mapped to its CSV twin, for example "a/z.xlsx" becomes "a/z.csv".
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")){
			int index = filename.lastIndexOf("."); 
			filename = filename.substring(0, index ) + ".csv";
		}
		File xfile = new File(filename);
		// A missing CSV counts as success and leaves the map unchanged.
		if(!xfile.exists()){
			logger.info("csv file "+filename +" is not exists");
			return true;
		}
			
		ArrayList<String> collnames = new ArrayList<>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for(List<String> r:csvTbl.listRow()){
			// The first row is taken as the header; every later row is data. Unlike the workbook
			// path, no rows are skipped after the header and id 0 is kept.
			if(collnames.isEmpty()){
				for(String c:r) collnames.add(c);
				if(collnames.isEmpty()){
					logger.error("sheet is empty in csv file");
					return false;
				}
				continue;
			}
			BuffConflictsModel obj;
			try {
				obj = new BuffConflictsModel(r,collnames,"",0);
			} catch (NeedId e3) {
				continue;
			}
			
			// put returns the earlier entry for a repeated id, which stops the load and fails the
			// conversion.
			if(result.put(obj.id,obj)==null) continue;
			
			logger.error("The BuffConflictsModel class has repeat key="+obj.id+ " in csv file");
			return false;
		}
		return true;
	}
	
	/**
	 * Returns an empty map, without an exception, when the workbook cannot be read.
	 */
	private static Map<Integer, BuffConflictsModel> doconv(String xlsdir, String csvdir) {
		Map<Integer, BuffConflictsModel> result = new TreeMap<>();
		try {
			if(ConvMain.csvmode){
				String filename = csvdir+"/"+"z状态互斥表.xlsx";
				if(!doconvCsv(filename,result))
					throw new RuntimeException("covert z状态互斥表.xlsx:Buff互斥表 to BuffConflictsModel error");
			}
			else{
				// The literal holds "workbook:sheet", so the split gives exactly two parts.
				String [] strs = "z状态互斥表.xlsx:Buff互斥表".split(":");
				if(strs.length!=2)
					throw new RuntimeException("z状态互斥表.xlsx:Buff互斥表"+" name error, must be xlsfilename:sheetName");
				
				String filename = xlsdir+"/"+strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				if(!xfile.canRead()){
					logger.error("unable to read file="+xfile.getAbsolutePath());
					return result;
				}
				
				XSSFWorkbook  wb  = new XSSFWorkbook (filename);
				try {
				XSSFSheet sheet = wb.getSheet(sheetName);
				if(sheet==null){
					throw new RuntimeException("sheet not exsits : "+"z状态互斥表.xlsx:Buff互斥表");
				}
								
				ArrayList<String> collnames = new ArrayList<>();
				// i counts physical rows, null ones included, so the test i <= 5 below is based on
				// position in the sheet, not on how many rows were read.
				int i = 0;
				for(int idx=0;idx<sheet.getLastRowNum()+1;idx++){
					Row r = sheet.getRow(idx);
					i++;
					if(r==null) continue;
					
					// The first non-null row is the header, and blank header cells are kept as ""
					// so the column positions stay aligned.
					if(collnames.isEmpty()){
						for(int j=0;j<r.getLastCellNum();j++){
							Cell c = r.getCell(j);
							if(c==null) collnames.add("");
							else collnames.add(c.getStringCellValue().trim());

						}
						if(collnames.isEmpty())
							throw new RuntimeException("sheet is empty");
						continue;
					}
					else if(i <= 5){
						continue;
					}
					// The first data row with an empty first cell ends the read, so any rows below
					// it are ignored.
					if(r.getCell(0)==null)
						break;

					BuffConflictsModel obj;
					try {
						obj = new BuffConflictsModel(r,collnames,"",0);
					} catch (NeedId e2) {
						continue;
					} catch (Exception e1) {
						logger.error("line : {}",idx);
						throw e1;
					}
					// rows with id 0 are skipped
					if(obj.id==0)
						continue;
					if(result.put(obj.id,obj)==null) continue;

					throw new RuntimeException("The class BuffConflictsModel has repeat key="+obj.id);


					
				}
				} finally {
					// revert closes the package without writing anything back to the workbook
					// file, even when reading fails.
					wb.getPackage().revert();
				}
			}
			
		} catch (Exception e) {
			// Every failure, including a duplicate key or a bad number, is logged here and passed
			// on to the caller.
			logger.error("covert z状态互斥表.xlsx:Buff互斥表 to BuffConflictsModel error", e);
			throw new RuntimeException(e);
		}
		return result;
	}
	/**
	 * Thrown by the ID readers when the ID cell is empty, and caught by both loaders as "skip this
	 * row".
	 */
	static class NeedId extends RuntimeException{ private static final long serialVersionUID = 1L; }
	
	public BuffConflictsModel(List<String> row, 
		ArrayList<String> collnames,String prefix,int index){
		
		// ID is read first, so a row without an ID throws NeedId before the list columns are
		// parsed.
		IdInitVal(row, collnames, prefix,index);
		NameInitVal(row, collnames, prefix,index);
		ConflictsInitVal(row, collnames, prefix,index);
		OverridesInitVal(row, collnames, prefix,index);
	}	

		public void IdInitVal(List<String> row, 
	    ArrayList<String> collnames,String prefix,int index) {	
			// Only an empty prefix and index 0 are accepted by every reader. Any other value
			// throws.
			if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);

			//ID
			if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");

			{
			Integer v = ConvMain.getIntegerCellValue(row, "ID",collnames);
			if(v==null) throw new NeedId();
			this.id = v;
			}	
	}
	
	public void NameInitVal(List<String> row, 
	    ArrayList<String> collnames,String prefix,int index) {	
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);

		//名称
			if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");

			{
			String v = ConvMain.getCellValue(row, "名称",collnames);
			this.Name = v;
			}	
	}
	
	public void ConflictsInitVal(List<String> row, 
	    ArrayList<String> collnames,String prefix,int index) {	
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);

		//互斥
		String v = ConvMain.getCellValue(row, "互斥",collnames);
		// The cell holds semicolon-separated ids, read the same way as on the workbook path.
		if(v!=null) {
			if(this.Conflicts==null)
			this.Conflicts=new ArrayList<Integer>();
			// Empty pieces are dropped, so "101;;102;" gives [101, 102]. A piece that is not a
			// plain integer, such as " 102", throws NumberFormatException. An empty cell leaves
			// the list null.
			for(String s:v.split(";")){
				if(s==null||s.length()<=0) continue;
				this.Conflicts.add(Integer.valueOf(s));
			}
		}
	}
	
	public void OverridesInitVal(List<String> row, 
	    ArrayList<String> collnames,String prefix,int index) {	
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);

		//顶掉
		String v = ConvMain.getCellValue(row, "顶掉",collnames);
		// Same format and rules as the conflict list: semicolon-separated ids, with a null list
		// when the cell is empty.
		if(v!=null) {
			if(this.Overrides==null)
			this.Overrides=new ArrayList<Integer>();
			for(String s:v.split(";")){
				if(s==null||s.length()<=0) continue;
				this.Overrides.add(Integer.valueOf(s));
			}
		}
	}
	
	/**
	 * Workbook-row counterpart of the list-based constructor, with the same column order and the
	 * same rules.
	 */
	public BuffConflictsModel(Row row,
		ArrayList<String> collnames,String prefix,int index){
		
		IdInitVal2(row, collnames, prefix,index);
		NameInitVal2(row, collnames, prefix,index);
		ConflictsInitVal2(row, collnames, prefix,index);
		OverridesInitVal2(row, collnames, prefix,index);
	}	

		public void IdInitVal2(Row row, 
	    ArrayList<String> collnames,String prefix,int index) {	
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);

				// ID
			if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");

			{
			// A null result throws NeedId, so the loader skips the row.
			Integer v = ConvMain.getIntegerCellValue(row, "ID",collnames);
			if(v==null) throw new NeedId();
			this.id = v;
			}
	}
	
	public void NameInitVal2(Row row, 
	    ArrayList<String> collnames,String prefix,int index) {	
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);

			// 名称
			if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");

			{
			String v = ConvMain.getCellValue(row, "名称",collnames);
			this.Name = v;
			}
	}
	
	public void ConflictsInitVal2(Row row, 
	    ArrayList<String> collnames,String prefix,int index) {	
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);

			// 互斥
			{
			String v = ConvMain.getCellValue(row, "互斥",collnames);
			if(v!=null){
				if(this.Conflicts==null)
				this.Conflicts=new ArrayList<Integer>();
				// Split as on the CSV path; for example "7;8" adds 7 and 8 to any ids already in
				// the list.
				String[] strs = v.split(";");
				for(String s:strs){
					if(s==null||s.length()<=0) continue;
					this.Conflicts.add(Integer.valueOf(s));
				}
			}
			}
	}
	
	public void OverridesInitVal2(Row row, 
	    ArrayList<String> collnames,String prefix,int index) {	
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);

			// 顶掉
			{
			String v = ConvMain.getCellValue(row, "顶掉",collnames);
			if(v!=null){
				if(this.Overrides==null)
				this.Overrides=new ArrayList<Integer>();
				String[] strs = v.split(";");
				for(String s:strs){
					if(s==null||s.length()<=0) continue;
					this.Overrides.add(Integer.valueOf(s));
				}
			}
			}
	}
	
	public BuffConflictsModel(){}

	/**
	 * Copies field by field; the two lists are shared with arg, so changing one record's list
	 * changes the other's.
	 */
	public BuffConflictsModel(BuffConflictsModel arg) {
		id = arg.id;
		Name = arg.Name;
		Conflicts = arg.Conflicts;
		Overrides = arg.Overrides;
	}

	@Override
	public void checkValid(Map<String,Map<Integer,? extends Object>> objs){
		

	}
	

	@XStreamAsAttribute
	public int id = 0;
	public int getId()
	{
		return id;
	}
	public void setId(int v) 
	{
		this.id = v;
	}
	
	@XStreamAsAttribute
	public String Name = "";
	
	/**
	 * Null when the cell was empty, otherwise the ids in cell order.
	 */
	@XStreamAsAttribute
	public ArrayList<Integer> Conflicts;
	
	@XStreamAsAttribute
	public ArrayList<Integer> Overrides;
	
	public String getName()
	{
		return Name;
	}
	public void setName(String v) 
	{
		this.Name = v;
	}
	
	public ArrayList<Integer> getConflicts()
	{
		return Conflicts;
	}
	public void setConflicts(ArrayList<Integer> v) 
	{
		this.Conflicts = v;
	}
	
	public ArrayList<Integer> getOverrides()
	{
		return Overrides;
	}
	public void setOverrides(ArrayList<Integer> v) 
	{
		this.Overrides = v;
	}
	
	/**
	 * Throws RuntimeException when conversion fails and IOException when the file cannot be
	 * written. It returns the same map that was written.
	 */
	public static Map<Integer,? extends Object> toXML(String xlsdir, String csvdir,String outdir,XStream xstream) throws IOException{
		Map<Integer,BuffConflictsModel> ret = doconv(xlsdir, csvdir);
		xstream.autodetectAnnotations(false);
		// The file name is the fully qualified class name plus ".xml", inside outdir.
		FileOutputStream ops=  new FileOutputStream(outdir+"/"+BuffConflictsModel.class.getCanonicalName()+".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
		try {
			// The declaration is written and flushed before XStream adds the map, whose TreeMap
			// keeps entries in ascending id order.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		} finally {
			writer.close();
		}
		return ret;
	}
	
}
