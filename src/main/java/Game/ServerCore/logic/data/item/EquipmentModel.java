/*
 * Converts the rows of one equipment sheet into EquipmentModel objects keyed by id and writes the
 * whole map as one UTF-8 XML file. toXML calls doconv, which either reads a csv file named after
 * the workbook through doconvCsv or opens the xlsx workbook with Apache POI and reads the named
 * sheet. Both paths take the first non-null row as the column headers and build one object per
 * later row. The constructor for each row runs six per-field initializers in a fixed order, and
 * each finds its cell by header name through ConvMain. A row with no id value is skipped through
 * NeedId, while a repeated id aborts the conversion (in the sheet path only when the id is
 * nonzero).
 */
package Game.ServerCore.logic.data.item;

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
 * One equipment row. Instances order by id, and the public fields are the values XStream writes
 * for each map entry.
 */
public class EquipmentModel implements ConvMain.Checkable, Comparable<EquipmentModel> {
	@Override
	public int compareTo(EquipmentModel o) {
		// Ascending by id; for example, ids 3 and 7 give -4, so 3 sorts first.
		return this.id - o.id;
	}
	
	private final static Logger logger = LoggerFactory.getLogger(EquipmentModel.class);

	
	/**
	 * Reads rows into result keyed by id and returns false on an empty header row or a repeated
	 * id; a missing file is logged and returns true. Rows added before a failure stay in result,
	 * and on a repeat the later row has already replaced the earlier one.
	 */
	private static boolean doconvCsv(String filename,Map<Integer, EquipmentModel> result){
		// A workbook name is mapped to its csv sibling by replacing everything after the last dot,
		// so csvdir/x.xlsm becomes csvdir/x.csv.
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")){
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		File xfile = new File(filename);
        // Returning true here lets doconv hand back an empty map when the csv file is absent.
        if(!xfile.exists()){
        	logger.info("csv file " + filename + " is not exists");
			return true;
       	}
        ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		// Only the first row is treated as headers. Every later row goes to the constructor,
		// unlike the sheet path, which never converts the first five rows.
		for(List<String> r : csvTbl.listRow()){
			if(collnames.isEmpty()){
				for(String c : r){
					collnames.add(c);
				}
				if(collnames.isEmpty()){
					logger.error("sheet is empty in csv file");
					return false;
				}
			}
			else{
				EquipmentModel obj;
				try {
					// An empty prefix and index 0 are the only arguments the initializers accept;
					// any other value makes them throw.
					obj = new EquipmentModel(r,collnames,"",0);
				} catch (NeedId ex) {
					// NeedId means the id cell gave null, so the row is dropped. Any other
					// exception escapes doconvCsv and is wrapped by doconv.
					continue;
				}
				// put returns the entry it replaced, so a non-null result means the id was already
				// present.
				if(result.put(obj.id, obj)!=null){
					logger.error("The EquipmentModel class has repeat key=" + obj.id + " in csv file");
					return false;
				}
			}
		}
		return true;		
	}
        
	/**
	 * Returns a map ordered by id. Any exception is logged and rethrown, so a bad sheet yields a
	 * failure rather than a partial map.
	 */
	private static Map<Integer,EquipmentModel> doconv(String xlsdir,String csvdir){
		// A TreeMap keeps the entries in ascending id order, which is the order they are
		// serialized in.
		Map<Integer,EquipmentModel> result = new TreeMap<Integer,EquipmentModel>();
		try
		{		
			// The static ConvMain.csvmode flag decides whether the csv file or the workbook is the
			// source.
			if(ConvMain.csvmode)
			{	String filename = csvdir+"/"+"道具.xlsx";
				// A failed csv read throws, so no partial map is returned.
				if(!doconvCsv(filename,result))
					throw new RuntimeException("covert 道具.xlsx:装备表 csv to EquipmentModel error");
				return result;
			}
			else{
				// The workbook and sheet names are held as one "file:sheet" string and split on
				// ':'.
				String[] strs = ("道具.xlsx"+":"+"装备表").split(":");
				  if(strs.length != 2){
					throw new RuntimeException("道具.xlsx"+":"+"装备表" + " name error, must be xlsfilename:sheetName");
				  }
				  String filename = xlsdir+"/"+strs[0];
				  String sheetName = strs[1];
				
       	
			File xfile = new File(filename);
			// An unreadable workbook is only logged and yields an empty map, whereas a missing
			// sheet throws.
			if(!xfile.canRead()){
				logger.error("unable to read file=" + xfile.getAbsolutePath());
				return result;
			}
			
			// Opening by path keeps the file's package open until the revert in the finally block.
			XSSFWorkbook wb = new XSSFWorkbook(filename);
			try {
			XSSFSheet sheet = wb.getSheet(sheetName);
			if(sheet==null)
				throw new RuntimeException("sheet not exsits : "+"道具.xlsx"+":"+"装备表");
	
			ArrayList<String> collnames = new ArrayList<String>();	
			//取列头名字
			int i = 0;
			// getLastRowNum is the zero-based index of the last row, hence the +1. getRow gives
			// null for rows that hold nothing, and those rows are skipped.
			for(int idx=0;idx<sheet.getLastRowNum()+1;idx++) {
				Row r = sheet.getRow(idx);
				// i is bumped before the null check, so it always equals idx+1. The test i>5
				// therefore admits rows from index 5 onward, even when the header sits lower.
				i ++;
				
				if(r==null)
					continue;
				
				if(collnames.isEmpty()){
					// getLastCellNum is one past the last cell index. Missing cells become "" so
					// that each header keeps the position of its column.
					for(int j=0;j<r.getLastCellNum();j++){
						Cell c = r.getCell(j);
						if(c == null)
							collnames.add("");
						else
							collnames.add(c.getStringCellValue().trim());
					}
					if(collnames.isEmpty())
						throw new RuntimeException("sheet is empty");
				} else {
					if(i>5){
					// An empty first cell ends the sheet: later rows are ignored and the map built
					// so far is returned, with the finally block still reverting the package.
					if(r.getCell(0)==null)
						return result;
					EquipmentModel obj=null;
				
						try {
						  // NeedId skips the row. Any other error logs the zero-based row index
						  // and is rethrown to doconv's outer handler.
						  obj = new EquipmentModel(r,collnames,"",0);;
						} catch (NeedId ex) {
							continue;
						} catch (Exception ex){
							logger.error("line : {}",idx);
							throw ex;
						}
					
						// Because of the short-circuit, a row with id 0 is never put into the map
						// at all. For other ids, a non-null result from put means a repeat.
						if(obj.id!=0 && result.put(obj.id, obj)!=null)
							throw new RuntimeException("The class EquipmentModel has repeat key=" + obj.id);
					}
				}
			}
			} finally {
				// Releases the file without writing anything back to it.
				wb.getPackage().revert();
			}

			}
		} catch(Exception ex){
			logger.error("covert 道具.xlsx"+":"+"装备表" + " to EquipmentModel error", ex);
			// The wrapped exception reaches toXML before it opens its output file.
			throw new RuntimeException(ex);
		}
		return result;
	}

	
	/**
	 * Unchecked marker thrown by the id initializers when the id cell yields null. Both readers
	 * catch it to skip the row.
	 */
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
	}
	


		/**
		 * The id is read first, so a row without one raises NeedId before the required columns are
		 * checked. Position, durability and the defense value are required, and a null for any of
		 * them throws IndexOutOfBoundsException, which fails the conversion. The two list columns
		 * are optional.
		 */
		public EquipmentModel(List<String> row, ArrayList<String> collnames,String prefix,int index) {
			this.IdInitVal(row, collnames,prefix,index);
			this.EquipPosInitVal(row, collnames,prefix,index);
			this.DurabilityInitVal(row, collnames,prefix,index);
			this.DefenseTimesPerDurabilityInitVal(row, collnames,prefix,index);
			this.AttributeInitVal(row, collnames,prefix,index);
			this.DropInitDurabilityInitVal(row, collnames,prefix,index);
		}
				/**
				 * Sets id from the integer cell under the id header. A null from ConvMain becomes
				 * NeedId instead of an error.
				 */
				public void IdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
					if(prefix.equals("")){
						if(index==0){	
							Integer v = ConvMain.getIntegerCellValue(row, "装备ID", collnames);
							 if(v!=null){
								 this.id = v;
							 } else {
								 throw new NeedId();
							 }
						}
						else
							throw new IndexOutOfBoundsException(row.size() + "column index out of range");
					}else
						  throw new RuntimeException("unknown prefix:" + prefix);
			}
					/**
					 * A null value throws IndexOutOfBoundsException. Since the readers catch only
					 * NeedId, this aborts the conversion.
					 */
					public void EquipPosInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
					if(prefix.equals("")){
						if(index==0){	
							Integer v = ConvMain.getIntegerCellValue(row, "装备位置", collnames);
							 if(v!=null){
								 this.EquipPos = v;
							 } else {
								 throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u88c5\u5907\u4f4d\u7f6e???");
							 }
						}
						else
							throw new IndexOutOfBoundsException(row.size() + "column index out of range");
					}else
						  throw new RuntimeException("unknown prefix:" + prefix);
			}
					public void DurabilityInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
					if(prefix.equals("")){
						if(index==0){	
							Integer v = ConvMain.getIntegerCellValue(row, "初始耐久", collnames);
							 if(v!=null){
								 this.Durability = v;
							 } else {
								 throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u521d\u59cb\u8010\u4e45???");
							 }
						}
						else
							throw new IndexOutOfBoundsException(row.size() + "column index out of range");
					}else
						  throw new RuntimeException("unknown prefix:" + prefix);
			}
					public void DefenseTimesPerDurabilityInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
					if(prefix.equals("")){
						if(index==0){	
							// This column is read as a double, unlike the other required columns,
							// which are read as integers.
							Double v = ConvMain.getDoubleCellValue(row, "防御耐久消耗", collnames);
							 if(v!=null){
								 this.DefenseTimesPerDurability = v;
							 } else {
								 throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u9632\u5fa1\u8010\u4e45\u6d88\u8017???");
							 }
						}
						else
							throw new IndexOutOfBoundsException(row.size() + "column index out of range");
					}else
						  throw new RuntimeException("unknown prefix:" + prefix);
			}
					/**
					 * index is not checked here. Empty pieces are skipped, so "a;;b" gives [a, b].
					 * When the cell yields null, the list stays null.
					 */
					public void AttributeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
					if(prefix.equals("")){
						 // As in the sheet reader, the cell is split on ';'.
						 String v = ConvMain.getCellValue(row, "属性", collnames);
					 		if(v!=null){
						 			if(this.Attribute == null)
					 					this.Attribute = new ArrayList<String>();
					 					String[] strs = v.split(";");
					 					for(String s:strs){
					 										if(s !=null && s.length()>0){this.Attribute.add(String.valueOf(s));}
					 					}	 					
					 			} 
	 				}else
						  throw new RuntimeException("unknown prefix:" + prefix);
			}
					/**
					 * Each non-empty piece goes through Integer.valueOf, so "5;10" gives [5, 10].
					 * A piece that is not a whole number throws NumberFormatException and fails
					 * the row.
					 */
					public void DropInitDurabilityInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
					if(prefix.equals("")){
						 String v = ConvMain.getCellValue(row, "掉落初始耐久", collnames);
					 		if(v!=null){
						 			if(this.DropInitDurability == null)
					 					this.DropInitDurability = new ArrayList<Integer>();
					 					String[] strs = v.split(";");
					 					for(String s:strs){
					 										if(s !=null && s.length()>0){this.DropInitDurability.add(Integer.valueOf(s));}
					 					}	 					
					 			} 
	 				}else
						  throw new RuntimeException("unknown prefix:" + prefix);
			}
					

		/**
		 * Same field order and rules as the list constructor; list columns are split on ';' in both.
		 */
		public EquipmentModel(Row row, ArrayList<String> collnames,String prefix,int index) {
			this.IdInitVal2(row, collnames,prefix,index);
			this.EquipPosInitVal2(row, collnames,prefix,index);
			this.DurabilityInitVal2(row, collnames,prefix,index);
			this.DefenseTimesPerDurabilityInitVal2(row, collnames,prefix,index);
			this.AttributeInitVal2(row, collnames,prefix,index);
			this.DropInitDurabilityInitVal2(row, collnames,prefix,index);
		}
				/**
				 * Same rules as IdInitVal but for a POI Row; the error messages carry
				 * row.getRowNum().
				 */
				public void IdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
					if(prefix.equals("")){
						if(index==0){	
							Integer v = ConvMain.getIntegerCellValue(row, "装备ID", collnames);
							 if(v!=null){
								 this.id = v;
							 } else {
								 throw new NeedId();
							 }
						}
						else
							throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
					}else
						  throw new RuntimeException("unknown prefix:" + prefix);
			}
					public void EquipPosInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
					if(prefix.equals("")){
						if(index==0){	
							Integer v = ConvMain.getIntegerCellValue(row, "装备位置", collnames);
							 if(v!=null){
								 this.EquipPos = v;
							 } else {
								 throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u88c5\u5907\u4f4d\u7f6e\u4e3a\u951f\u65a4\u62f7");
							 }
						}
						else
							throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
					}else
						  throw new RuntimeException("unknown prefix:" + prefix);
			}
					public void DurabilityInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
					if(prefix.equals("")){
						if(index==0){	
							Integer v = ConvMain.getIntegerCellValue(row, "初始耐久", collnames);
							 if(v!=null){
								 this.Durability = v;
							 } else {
								 throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u521d\u59cb\u8010\u4e45\u4e3a\u951f\u65a4\u62f7");
							 }
						}
						else
							throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
					}else
						  throw new RuntimeException("unknown prefix:" + prefix);
			}
					public void DefenseTimesPerDurabilityInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
					if(prefix.equals("")){
						if(index==0){	
							Double v = ConvMain.getDoubleCellValue(row, "防御耐久消耗", collnames);
							 if(v!=null){
								 this.DefenseTimesPerDurability = v;
							 } else {
								 throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u9632\u5fa1\u8010\u4e45\u6d88\u8017\u4e3a\u951f\u65a4\u62f7");
							 }
						}
						else
							throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
					}else
						  throw new RuntimeException("unknown prefix:" + prefix);
			}
					/**
					 * The list is created only when the cell yields a value. Each object runs this
					 * once, so the list starts out null.
					 */
					public void AttributeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
					if(prefix.equals("")){
						 String v = ConvMain.getCellValue(row, "属性", collnames);
					 		if(v!=null){
						 			if(this.Attribute == null)
					 					this.Attribute = new ArrayList<String>();
					 					
					 					String[] strs = v.split(";");
					 					for(String s:strs){
					 										if(s !=null && s.length()>0){this.Attribute.add(String.valueOf(s));}
					 					}	 					
					 			} 
	 				}else
						  throw new RuntimeException("unknown prefix:" + prefix);
			}
					/**
					 * As with the list reader, a non-numeric piece throws here. In the sheet path
					 * that error is logged with the row index and rethrown.
					 */
					public void DropInitDurabilityInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
					if(prefix.equals("")){
						 String v = ConvMain.getCellValue(row, "掉落初始耐久", collnames);
					 		if(v!=null){
						 			if(this.DropInitDurability == null)
					 					this.DropInitDurability = new ArrayList<Integer>();
					 					
					 					String[] strs = v.split(";");
					 					for(String s:strs){
					 										if(s !=null && s.length()>0){this.DropInitDurability.add(Integer.valueOf(s));}
					 					}	 					
					 			} 
	 				}else
						  throw new RuntimeException("unknown prefix:" + prefix);
			}
					
		   /**
		    * Leaves every number at 0 and both lists null.
		    */
		   public   EquipmentModel() {
		   }
		   

		


		  /**
		   * Copies field by field. The two list references are shared, not duplicated, so changing
		   * one object's list also changes the other's.
		   */
		  public   EquipmentModel(EquipmentModel arg) {
				this.id = arg.id;
				this.EquipPos = arg.EquipPos;
				this.Durability = arg.Durability;
				this.DefenseTimesPerDurability = arg.DefenseTimesPerDurability;
				this.Attribute = arg.Attribute;
				this.DropInitDurability = arg.DropInitDurability;
		   }

			@Override
			public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
			}
			
			@XStreamAsAttribute
			public int id=0;
			public int getId(){
				return id;
			}
			public void setId(int v){
				id = v;
			}
			
			@XStreamAsAttribute
			public int EquipPos=0;
			public int getEquipPos(){
				return EquipPos;
			}
			public void setEquipPos(int v){
				EquipPos = v;
			}
			
			@XStreamAsAttribute
			public int Durability=0;
			public int getDurability(){
				return Durability;
			}
			public void setDurability(int v){
				Durability = v;
			}
			
			@XStreamAsAttribute
			public double DefenseTimesPerDurability=0;
			@XStreamAsAttribute
			public ArrayList<String> Attribute;
			@XStreamAsAttribute
			public ArrayList<Integer> DropInitDurability;
		
			public double getDefenseTimesPerDurability()
			{
			   return this.DefenseTimesPerDurability;
			}
			public void setDefenseTimesPerDurability(double v)
			{
				this.DefenseTimesPerDurability = v;
			}
			public ArrayList<String> getAttribute()
			{
			   return this.Attribute;
			}
			public void setAttribute(ArrayList<String> v)
			{
				this.Attribute = v;
			}
			public ArrayList<Integer> getDropInitDurability()
			{
			   return this.DropInitDurability;
			}
			public void setDropInitDurability(ArrayList<Integer> v)
			{
				this.DropInitDurability = v;
			}
		
		   public static Map<Integer,? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException{
			   // Conversion runs first, so any failure throws before the output file is created or
			   // truncated.
			   Map<Integer,EquipmentModel> ret = doconv(xlsdir,csvdir);
			   	// This changes the caller's XStream instance, and the setting stays on it for
			   	// later users.
			   	xstream.autodetectAnnotations(false);	
						  		   
			   	// The output name comes from the canonical class name, giving
			   	// outdir/Game.ServerCore.logic.data.item.EquipmentModel.xml.
			   	FileOutputStream ops = new FileOutputStream(outdir+"/"+EquipmentModel.class.getCanonicalName()+".xml");
				OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
				try{
					// The XML declaration is written and flushed by hand before XStream appends
					// the serialized map to the same writer.
					writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
					writer.flush();
					xstream.toXML(ret, writer);
				} finally {
					// Closing the writer also closes the underlying file stream, even when
					// serialization fails.
					writer.close();
				}
					
			   return ret;
		   }
		
}
