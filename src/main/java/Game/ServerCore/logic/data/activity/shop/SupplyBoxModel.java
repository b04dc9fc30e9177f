/*
 * Converts the supply-box sheet of a shop workbook into SupplyBoxModel objects and writes them as
 * one XML file. toXML calls doconv, which reads either a CSV export or the xlsx sheet depending on
 * ConvMain.csvmode and collects rows into a TreeMap keyed by id. Each data row becomes an object
 * through one of two constructors, which fill the fields through per-column init methods, id
 * first. A row without an id throws NeedId, which both readers catch to skip that row. Any other
 * failure ends as a RuntimeException from doconv.
 */
package Game.ServerCore.logic.data.activity.shop;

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

public class SupplyBoxModel implements ConvMain.Checkable,Comparable<SupplyBoxModel>{
	/**
	 * Orders boxes by ascending id through subtraction: id 3 against id 7 gives -4, so 3 sorts
	 * first.
	 */
	@Override
	public int compareTo(SupplyBoxModel o) {
		return this.id-o.id;
	}

	private static final Logger logger = LoggerFactory.getLogger(SupplyBoxModel.class);
/**
 * Fills result from the CSV twin of the workbook and returns false on an empty header or a
 * duplicate id. Init exceptions other than NeedId are not caught here and reach doconv's catch.
 */
private static boolean doconvCsv(String filename,Map<Integer,SupplyBoxModel> result)
{
		// Swaps only the last extension, so "/data/商城.xlsx" becomes "/data/商城.csv".
		if(filename.endsWith(".xlsx")||filename.endsWith(".xlsm"))
		{
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index)+".csv";
		}
		File xfile = new File(filename);
		// A missing CSV is only logged and counts as success, leaving result unchanged.
		if(!xfile.exists()){
		logger.info("csv file " + filename + " is not exists");
		return true;
		}
		ArrayList<String> collnames = new ArrayList<>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for(List<String> r: csvTbl.listRow()){
			// The first row is taken as the header, and every later row is read against these
			// column names.
			if(collnames.isEmpty()){
				for(String c : r)collnames.add(c);
				if(collnames.isEmpty()){
					logger.error("sheet is empty in csv file");
					return false;
				}
				continue;
			}
			SupplyBoxModel obj;
			try{
				obj = new SupplyBoxModel(r, collnames, "",0);
			}catch(NeedId ex){
				continue;
			}
			// put returns the earlier entry for the same id, so a non-null result means the id
			// repeats.
			if(result.put(obj.id,obj)!=null){
				logger.error("The SupplyBoxModel class has repeat key="+obj.id+" in csv file");
				return false;
			}
		}
		return true;
}
	/**
	 * Returns boxes sorted by id because the map is a TreeMap. Both sources wrap any failure in
	 * one RuntimeException.
	 */
	private static Map<Integer,SupplyBoxModel> doconv(String xlsdir,String csvdir){
		Map<Integer,SupplyBoxModel> result = new TreeMap<Integer,SupplyBoxModel>();
		try{
			if(ConvMain.csvmode)
			{
				String filename = csvdir+"/"+"商城.xlsx";
				if(!doconvCsv(filename,result))
					throw new RuntimeException("covert 商城.xlsx:补给箱 from csv failed");
			}else{
				// With this fixed literal the split always yields the file name and the sheet
				// name.
				String[] strs = "商城.xlsx:补给箱".split(":");
				if(strs.length!=2)throw new RuntimeException("商城.xlsx:补给箱 name error, must be xlsfilename:sheetName");
				String filename = xlsdir +"/"+ strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				// An unreadable workbook is logged and yields an empty map rather than an
				// exception.
				if(!xfile.canRead()){
					logger.error("unable to read file="+xfile.getAbsolutePath()); return result;
				}
				XSSFWorkbook wb = new XSSFWorkbook(filename);
				// The finally block reverts the package, so the read-only load is discarded and
				// the file is not written back.
				try{
				XSSFSheet sheet = wb.getSheet(sheetName);
				if(sheet==null) throw new RuntimeException("sheet not exsits : 商城.xlsx:补给箱");
				ArrayList<String> collnames = new ArrayList<>();
				int i=0;
				// getLastRowNum is the zero-based index of the last row, so adding one visits
				// every row.
				for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx ++) {
					Row r = sheet.getRow(idx);
					// i counts every index, null rows included, so i always equals idx+1.
					++i;
					if(r==null ) continue;
					if(collnames.isEmpty()){
						for(int j=0;j<r.getLastCellNum();j++){
							Cell c = r.getCell(j);
							// An empty header cell still takes a slot, keeping each name at its
							// column position.
							if(c==null)collnames.add(""); 
							else collnames.add(c.getStringCellValue().trim());
						}
						if(collnames.isEmpty()) throw new RuntimeException("sheet is empty");
						continue;
					}
					// Rows with i up to 5, which are sheet indices 0 to 4, are never read as data.
					// The header is taken from the first non-null row among them, so data starts
					// at index 5.
					if(i<=5) continue;
					// The first data row with no first cell ends the scan, and rows after it are
					// ignored.
					if(r.getCell(0) == null) break;
					SupplyBoxModel obj;
					try{
						obj = new SupplyBoxModel(r, collnames, "",0);
					}catch(NeedId ex){
						continue;
					}catch(Exception ex){logger.error("line : {}",idx);throw ex;}
					// A row whose id reads as 0 is skipped like a row with no id.
					if(obj.id==0) continue;
					// The put has already replaced the earlier row by the time this throws. The
					// catch below logs and rethrows it.
					if(result.put(obj.id,obj)!=null){
						throw new RuntimeException("The class SupplyBoxModel has repeat key="+obj.id);
					}
				}
				}finally{
					wb.getPackage().revert();
				}
			}
		}catch(Exception ex){
			logger.error("covert 商城.xlsx:补给箱 to SupplyBoxModel error",ex);
			throw new RuntimeException("covert 商城.xlsx:补给箱 to SupplyBoxModel error",ex);
		}
		return result;
	}
    /**
     * Thrown only by the id init methods, as a signal that the row has no id and should be
     * skipped.
     */
    static class NeedId extends RuntimeException{private static final long serialVersionUID = 1;}
	/**
	 * Builds an object from one CSV row. The id goes first so that a row without an id throws
	 * NeedId before any other column is read. Both callers pass an empty prefix and index 0, the
	 * only values the init methods accept.
	 */
	public SupplyBoxModel(List<String> row,ArrayList<String> collnames, String prefix,int index){
	IdInitVal(row,collnames,prefix,index);
	WaitTimeInitVal(row,collnames,prefix,index);
	OpenMoneyInitVal(row,collnames,prefix,index);
	RandItemsAInitVal(row,collnames,prefix,index);
	CountAInitVal(row,collnames,prefix,index);
	RandItemsBInitVal(row,collnames,prefix,index);
	CountBInitVal(row,collnames,prefix,index);
	RandItemsCInitVal(row,collnames,prefix,index);
	CountCInitVal(row,collnames,prefix,index);
	}
	/**
	 * Reads the 补给箱ID column. A null value throws NeedId instead of leaving id at 0.
	 */
	public void IdInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		if(index==0) {Integer v= ConvMain.getIntegerCellValue(row, "补给箱ID", collnames);if(v!=null)id=v; else throw new NeedId();}
		else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	}
	public void WaitTimeInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		// A null integer throws IndexOutOfBoundsException, which is not caught in doconvCsv, so
		// one blank count or time cell fails the whole CSV conversion.
		if(index==0) {Integer v= ConvMain.getIntegerCellValue(row, "等待时间", collnames);if(v!=null)WaitTime=v; else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?等待时间???");}
		else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	}
	public void OpenMoneyInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		if(index==0) {Integer v= ConvMain.getIntegerCellValue(row, "直接开启费用", collnames);if(v!=null)OpenMoney=v; else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?直接开启费用???");}
		else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	}
	public void RandItemsAInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		// String columns are stored exactly as getCellValue returns them, with no null check,
		// unlike the integer columns.
		if(index==0) {String v= ConvMain.getCellValue(row, "随机道具库A", collnames);RandItemsA=v;}
		else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	}
	public void CountAInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		if(index==0) {Integer v= ConvMain.getIntegerCellValue(row, "抽取个数A", collnames);if(v!=null)CountA=v; else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?抽取个数A???");}
		else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	}
	public void RandItemsBInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		if(index==0) {String v= ConvMain.getCellValue(row, "随机道具库B", collnames);RandItemsB=v;}
		else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	}
	public void CountBInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		if(index==0) {Integer v= ConvMain.getIntegerCellValue(row, "抽取个数B", collnames);if(v!=null)CountB=v; else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?抽取个数B???");}
		else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	}
	public void RandItemsCInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		if(index==0) {String v= ConvMain.getCellValue(row, "随机道具库C", collnames);RandItemsC=v;}
		else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	}
	public void CountCInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		if(index==0) {Integer v= ConvMain.getIntegerCellValue(row, "抽取个数C", collnames);if(v!=null)CountC=v; else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?抽取个数C???");}
		else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	}
	/**
	 * Builds an object from one sheet Row. It calls the Row-based init methods in the same order
	 * as the CSV constructor, so the rules for missing values match.
	 */
	public SupplyBoxModel(Row row,ArrayList<String> collnames, String prefix,int index){
	IdInitVal2(row,collnames,prefix,index);
	WaitTimeInitVal2(row,collnames,prefix,index);
	OpenMoneyInitVal2(row,collnames,prefix,index);
	RandItemsAInitVal2(row,collnames,prefix,index);
	CountAInitVal2(row,collnames,prefix,index);
	RandItemsBInitVal2(row,collnames,prefix,index);
	CountBInitVal2(row,collnames,prefix,index);
	RandItemsCInitVal2(row,collnames,prefix,index);
	CountCInitVal2(row,collnames,prefix,index);
	}
	public void IdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		// A null id throws NeedId. doconv catches it and also skips rows whose id parses to 0.
		if(index==0) {Integer v= ConvMain.getIntegerCellValue(row, "补给箱ID", collnames); if(v!=null) this.id=v;else throw new NeedId();}
		else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	}
	public void WaitTimeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		// A blank integer cell throws, and the catch-all in doconv logs the row index and
		// rethrows.
		if(index==0) {Integer v= ConvMain.getIntegerCellValue(row, "等待时间", collnames); if(v!=null) this.WaitTime=v;else throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷等待时间为锟斤拷");}
		else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	}
	public void OpenMoneyInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		if(index==0) {Integer v= ConvMain.getIntegerCellValue(row, "直接开启费用", collnames); if(v!=null) this.OpenMoney=v;else throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷直接开启费用为锟斤拷");}
		else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	}
	public void RandItemsAInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		// Whatever getCellValue yields for the column is stored, so a blank cell becomes a string
		// field without an exception.
		if(index==0) {String v= ConvMain.getCellValue(row, "随机道具库A", collnames); this.RandItemsA=v;}
		else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	}
	public void CountAInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		if(index==0) {Integer v= ConvMain.getIntegerCellValue(row, "抽取个数A", collnames); if(v!=null) this.CountA=v;else throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷抽取个数A为锟斤拷");}
		else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	}
	public void RandItemsBInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		if(index==0) {String v= ConvMain.getCellValue(row, "随机道具库B", collnames); this.RandItemsB=v;}
		else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	}
	public void CountBInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		if(index==0) {Integer v= ConvMain.getIntegerCellValue(row, "抽取个数B", collnames); if(v!=null) this.CountB=v;else throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷抽取个数B为锟斤拷");}
		else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	}
	public void RandItemsCInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		if(index==0) {String v= ConvMain.getCellValue(row, "随机道具库C", collnames); this.RandItemsC=v;}
		else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	}
	public void CountCInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
		if(!prefix.equals("")) throw new RuntimeException("unknown prefix:"+prefix);
		if(index==0) {Integer v= ConvMain.getIntegerCellValue(row, "抽取个数C", collnames); if(v!=null) this.CountC=v;else throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷抽取个数C为锟斤拷");}
		else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	}
	/**
	 * Leaves every int at 0 and every string at "".
	 */
	public SupplyBoxModel(){ }
	/**
	 * Copies all nine fields. String fields share the same immutable instances as the source.
	 */
	public SupplyBoxModel(SupplyBoxModel arg){ 
		this.id = arg.id;
		this.WaitTime = arg.WaitTime;
		this.OpenMoney = arg.OpenMoney;
		this.RandItemsA = arg.RandItemsA;
		this.CountA = arg.CountA;
		this.RandItemsB = arg.RandItemsB;
		this.CountB = arg.CountB;
		this.RandItemsC = arg.RandItemsC;
		this.CountC = arg.CountC;
	}
	@Override
	public void checkValid(Map<String,Map<Integer,? extends Object>> objs){}
	/**
	 * Each annotated field is marked to be written as an XML attribute rather than a child
	 * element.
	 */
	@XStreamAsAttribute
	public int id=0;
	public int getId(){return id;}
	public void setId(int v){id = v;}
	@XStreamAsAttribute
	public int WaitTime=0;
	public int getWaitTime(){return WaitTime;}
	public void setWaitTime(int v){WaitTime = v;}
	@XStreamAsAttribute
	public int OpenMoney=0;
	public int getOpenMoney(){return OpenMoney;}
	public void setOpenMoney(int v){OpenMoney = v;}
	@XStreamAsAttribute
	public String RandItemsA="";
	public String getRandItemsA(){return RandItemsA;}
	public void setRandItemsA(String v){RandItemsA = v;}
	@XStreamAsAttribute
	public int CountA=0;
	public int getCountA(){return CountA;}
	public void setCountA(int v){CountA = v;}
	@XStreamAsAttribute
	public String RandItemsB="";
	public String getRandItemsB(){return RandItemsB;}
	public void setRandItemsB(String v){RandItemsB = v;}
	@XStreamAsAttribute
	public int CountB=0;
	public int getCountB(){return CountB;}
	public void setCountB(int v){CountB = v;}
	@XStreamAsAttribute
	public String RandItemsC="";
	public String getRandItemsC(){return RandItemsC;}
	public void setRandItemsC(String v){RandItemsC = v;}
	@XStreamAsAttribute
	public int CountC=0;
	public int getCountC(){return CountC;}
	public void setCountC(int v){CountC = v;}
	/**
	 * Converts the sheet, then writes the whole id-to-box map into outdir under the class's
	 * canonical name plus ".xml". The same map is returned to the caller.
	 */
	public static  Map<Integer,? extends Object> toXML(String xlsdir, String csvdir,String outdir,XStream xstream) throws IOException{
		Map<Integer,SupplyBoxModel> ret = doconv(xlsdir,csvdir);
		// Turns off XStream annotation auto-detection before serializing.
		xstream.autodetectAnnotations(false);
		FileOutputStream ops = new FileOutputStream(outdir+"/"+SupplyBoxModel.class.getCanonicalName()+".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
		try{
			// The declaration is written and flushed by hand because xstream.toXML writes only the
			// object graph.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
			return ret;
		}finally{
			// Closing the writer also closes the underlying FileOutputStream, including when toXML
			// throws.
			writer.close();
		}
	}
}
