/*
 * Loads stronghold records from the 据点 sheet of g公会战战场.xlsx, or from a matching CSV file when
 * ConvMain.csvmode is set, into a TreeMap keyed by id, and writes that map out as XML. toXML calls
 * doconv, which picks the source and builds one record per data row through one of two
 * constructors: one takes a list of CSV strings, the other a spreadsheet Row. Each constructor
 * runs five field initialisers in a fixed order with id first, so a row without an id is abandoned
 * via NeedId before any other column is read. The three coordinate lists are parsed from
 * ';'-separated text.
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
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GentesBattleStrongholdModel implements ConvMain.Checkable ,Comparable<GentesBattleStrongholdModel>{

	/**
	 * Orders records by ascending id using the difference of the two ids; for ids 3 and 7 this
	 * returns -4, so 3 sorts first.
	 */
	@Override
	public int compareTo(GentesBattleStrongholdModel o) {
		return this.id-o.id;
	}
	private static final Logger logger = LoggerFactory
			.getLogger(GentesBattleStrongholdModel.class);

	/**
	 * Fills result from a CSV file and returns false on an empty header or a duplicate id; doconv
	 * turns false into an exception.
	 */
	private static boolean doconvCsv(String filename,Map<Integer, GentesBattleStrongholdModel> result){
		// The workbook name is mapped to its CSV sibling, e.g. "g公会战战场.xlsx" becomes "g公会战战场.csv",
		// by cutting at the last dot.
		if (filename.endsWith(".xlsx")||filename.endsWith(".xlsm")){
			int index=filename.lastIndexOf(".");
			filename = filename.substring(0,index)+".csv";
		}
		
		File xfile = new File(filename);
		// A missing CSV is not an error: true is returned with result left empty, so toXML writes
		// an empty map.
		if (!xfile.exists()) {
			logger.info("csv file " + filename + " is not exists");
			return true;
		}
		
		ArrayList<String> collnames = new ArrayList<String>();		
		CSVTable csvTbl = CSVTable.getTable(filename);					
		for (List<String> r : csvTbl.listRow()) {
			// The first row supplies the column names and every later row is parsed as a record;
			// unlike the sheet path, no rows are skipped by position and id 0 is kept.
			if (collnames.isEmpty()) {								    
				for (String c : r) {
					collnames.add(c);
				}
				if (collnames.isEmpty()) {		
					logger.error("sheet is empty in csv file");
					return false;
				}
			}else{
				GentesBattleStrongholdModel obj;
				try{
					obj = new GentesBattleStrongholdModel(r , collnames, "", 0);
				}catch (NeedId e) {
					continue;
				}			
				// Map.put returns the previous value, so a non-null result means the id was
				// already present.
				if (result.put(obj.id, obj) != null) {
					logger.error("The GentesBattleStrongholdModel class has repeat key="+ obj.id + " in csv file");
					return false;                        
				}
			}			
		}		
		return true;
	}
	
	/**
	 * Every exception is logged here and rethrown, so callers never get a partial map.
	 */
	private static Map<Integer,GentesBattleStrongholdModel> doconv(String xlsdir, String csvdir){		
		// A TreeMap keeps the records sorted by id, which fixes their order in the XML output.
		Map<Integer, GentesBattleStrongholdModel> result = new TreeMap<Integer, GentesBattleStrongholdModel>();
        try {
            if (ConvMain.csvmode){
                String filename = csvdir + "/g公会战战场.xlsx";
                if (!doconvCsv(filename,result))
                    throw new RuntimeException("covert g公会战战场.xlsx:据点 csv to GentesBattleStrongholdModel error");
            }else{
            
				// Splitting "g公会战战场.xlsx:据点" on ':' yields the file name and the sheet name; any
				// other part count is rejected.
				String strs[] = "g公会战战场.xlsx:据点".split(":");
				    if (strs.length != 2) {
				        throw new RuntimeException(
				                "g公会战战场.xlsx:据点 name error, must be xlsfilename:sheetName");
				    }
				
				    String filename = xlsdir + "/" + strs[0];
				    String sheetName = strs[1];

				    XSSFWorkbook wb;
				    File xfile = new File(filename);
				    // An unreadable workbook is only logged: the empty map is returned without
				    // throwing, and toXML still writes a file for it.
				    if (!xfile.canRead()) {
				        logger.error("unable to read file=" + xfile.getAbsolutePath());
				        return result;
				    } else {
				        wb = new XSSFWorkbook(filename);
				    }
				    // The finally block reverts the workbook package, closing it without saving,
				    // on every exit, including the exceptions thrown below.
				    try {
				
				    XSSFSheet sheet = wb.getSheet(sheetName);
				    if (sheet == null) {
				        throw new RuntimeException("sheet not exsits : g公会战战场.xlsx:据点");
				    }    	
				
				    ArrayList<String> collnames = new ArrayList<String>();
				    int i = 0;
				    // getLastRowNum is zero-based, so adding 1 makes the last row inclusive.
				    for (int idx = 0; idx < sheet.getLastRowNum()+1; idx++) {
				        Row r = sheet.getRow(idx);
				        // i is incremented before the null check, so it counts physical rows,
				        // missing ones included.
				        i++;
				        if (r == null) continue;
				        if (collnames.isEmpty()) {
				            for (int j = 0; j < r.getLastCellNum(); j++) {
				                Cell c = r.getCell(j);
				                // A missing header cell becomes "" so that later names keep their
				                // column positions.
				                if (c == null) {
					                collnames.add("");
				                }else{
					                collnames.add(c.getStringCellValue().trim());
				                } 
				            }
				            if (collnames.isEmpty()) {
				                throw new RuntimeException("sheet is empty");
				            }
				        } else {
				        	// the first five rows are header rows
				        	if (i<=5) continue;
				        	// Rows whose i is 5 or less are skipped, so with a header on row index
				        	// 0 the data starts at index 5 (i = 6); the first data row with an
				        	// empty first cell ends the whole sheet.
				        	if (r.getCell(0) == null) break;
				            GentesBattleStrongholdModel obj;
				            try{
				                obj = new GentesBattleStrongholdModel(r, collnames, "", 0);
				            }catch (NeedId e) {
				                continue;
				            }catch(Exception ex){
				                logger.error("line : {}",idx);
				                throw ex;
				            }	 
				            // Records with id 0 are dropped rather than stored.
				            if (obj.id == 0) continue;		
				            if (result.put(obj.id, obj) != null) {
				                throw new RuntimeException("The class GentesBattleStrongholdModel has repeat key="+ obj.id);
				            }
				        }
				    }
				    } finally {
				        wb.getPackage().revert();
				    }
				}	
		} catch (Exception ex) {
		        // Every checked or unchecked failure leaves as a RuntimeException wrapping the
		        // cause.
		        logger.error("covert g公会战战场.xlsx:据点 to GentesBattleStrongholdModel error",ex);
		        throw new RuntimeException(ex);
		}
		return result;
}
		
	/**
	 * Signals a row with no id value; both loaders catch it and skip that row.
	 */
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
	}
	
	/**
	 * Builds a record from CSV strings; the initialisers write the fields directly, and an
	 * exception from any of them aborts the record.
	 */
	public GentesBattleStrongholdModel(final List<String> row, final ArrayList<String> collnames,
    	    final String prefix, int index) {
    	IdInitVal(row,collnames,prefix, index);
    	NameInitVal(row,collnames,prefix, index);
    	CoordinateInitVal(row,collnames,prefix, index);
    	RespawnPosHInitVal(row,collnames,prefix, index);
    	RespawnPosGInitVal(row,collnames,prefix, index);
    }
	
																								/**
																								 * Only prefix "" and index 0 are accepted; doconv
																								 * always passes these, and any other prefix or index
																								 * throws.
																								 */
																								public void  IdInitVal(final List<String> row, final ArrayList<String> collnames,
						    final String prefix, int index) {
						        if (prefix.equals("")){
						            if (index == 0){
						        		Integer v = ConvMain.getIntegerCellValue(row,"据点ID",collnames);
						                if (v != null)
						                	this.id = v;
						                else
						                	throw new NeedId();
						            }else
							        	throw new IndexOutOfBoundsException(row.size()+"column index out of range");			                       
						        }
						        else{
						              throw new RuntimeException("unknown prefix:"+prefix);
						        }
						    }
						    /**
						     * Stores whatever ConvMain.getCellValue returns for "组件名称" without
						     * checking it.
						     */
						    public void  NameInitVal(final List<String> row, final ArrayList<String> collnames,
						    final String prefix, int index) {
						        if (prefix.equals("")){
						            if (index == 0){
						        		String v = ConvMain.getCellValue(row,"组件名称",collnames);
						                this.Name = v;
						            }else
							        	throw new IndexOutOfBoundsException(row.size()+"column index out of range");			                       
						        }
						        else{
						              throw new RuntimeException("unknown prefix:"+prefix);
						        }
						    }
						    public void  CoordinateInitVal(final List<String> row, final ArrayList<String> collnames,
						    final String prefix, int index) {
						        if (prefix.equals("")){
						        		// In the CSV path each list is split on ';' as in the sheet
						        		// path. A missing value leaves the list null.
						        		String v = ConvMain.getCellValue(row,"坐标",collnames);
						                // Values are appended to an existing list, so calling this
						                // again on the same object extends rather than replaces
						                // Coordinate.
						                if (v != null){
						                	if (this.Coordinate==null)
						                		this.Coordinate=new ArrayList<Double>();
						                	// For "12.5;;3" the empty middle part is skipped,
						                	// giving [12.5, 3.0]; a non-numeric part makes
						                	// Double.valueOf throw NumberFormatException.
						                	String strs[] = v.split(";");
						                	for (String s:strs)
						                		if (s!=null&&s.length()>0)
						                			this.Coordinate.add(Double.valueOf(s));
						                }
						        }
						        else{
						              throw new RuntimeException("unknown prefix:"+prefix);
						        }
						    }
						    /**
						     * Same parsing as Coordinate, applied to the "复活点坐标-主" column; index
						     * is ignored here.
						     */
						    public void  RespawnPosHInitVal(final List<String> row, final ArrayList<String> collnames,
						    final String prefix, int index) {
						        if (prefix.equals("")){
						        		String v = ConvMain.getCellValue(row,"复活点坐标-主",collnames);
						                if (v != null){
						                	if (this.RespawnPosH==null)
						                		this.RespawnPosH=new ArrayList<Double>();
						                	String strs[] = v.split(";");
						                	for (String s:strs)
						                		if (s!=null&&s.length()>0)
						                			this.RespawnPosH.add(Double.valueOf(s));
						                }
						        }
						        else{
						              throw new RuntimeException("unknown prefix:"+prefix);
						        }
						    }
						    /**
						     * Same parsing as Coordinate, applied to the "复活点坐标-客" column; index
						     * is ignored here.
						     */
						    public void  RespawnPosGInitVal(final List<String> row, final ArrayList<String> collnames,
						    final String prefix, int index) {
						        if (prefix.equals("")){
						        		String v = ConvMain.getCellValue(row,"复活点坐标-客",collnames);
						                if (v != null){
						                	if (this.RespawnPosG==null)
						                		this.RespawnPosG=new ArrayList<Double>();
						                	String strs[] = v.split(";");
						                	for (String s:strs)
						                		if (s!=null&&s.length()>0)
						                			this.RespawnPosG.add(Double.valueOf(s));
						                }
						        }
						        else{
						              throw new RuntimeException("unknown prefix:"+prefix);
						        }
						    }
						    
	/**
	 * Builds a record from a spreadsheet row; this mirrors the CSV constructor, with ConvMain
	 * reading the cells from the Row.
	 */
	public GentesBattleStrongholdModel(final Row row, final ArrayList<String> collnames,
    	    final String prefix, int index) {
    	IdInitVal2(row,collnames,prefix, index);
    	NameInitVal2(row,collnames,prefix, index);
    	CoordinateInitVal2(row,collnames,prefix, index);
    	RespawnPosHInitVal2(row,collnames,prefix, index);
    	RespawnPosGInitVal2(row,collnames,prefix, index);
    }
	
    /**
     * Reads "据点ID" as an Integer; a null value throws NeedId, so the row is skipped.
     */
    public void  IdInitVal2(final Row row, final ArrayList<String> collnames,
		    final String prefix, int index) {
	        if (prefix.equals("")){
	            if (index == 0){
	        		Integer v = ConvMain.getIntegerCellValue(row,"据点ID",collnames);
	                if (v != null)
	                	this.id = v;
	                else
	                	throw new NeedId();
	            }else
		        	throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");			                       
	        }
	        else{
	              throw new RuntimeException("unknown prefix:"+prefix);
	        }
	    }
	    /**
	     * Same rules as NameInitVal: prefix must be "" and index 0.
	     */
	    public void  NameInitVal2(final Row row, final ArrayList<String> collnames,
	    final String prefix, int index) {
	        if (prefix.equals("")){
	            if (index == 0){
	        		String v = ConvMain.getCellValue(row,"组件名称",collnames);
	                this.Name = v;
	            }else
		        	throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");			                       
	        }
	        else{
	              throw new RuntimeException("unknown prefix:"+prefix);
	        }
	    }
	    /**
	     * Reads "坐标" and splits on ';', skipping empty parts; a null value leaves Coordinate null.
	     */
	    public void  CoordinateInitVal2(final Row row, final ArrayList<String> collnames,
	    final String prefix, int index) {
	        if (prefix.equals("")){
	        		String v = ConvMain.getCellValue(row,"坐标",collnames);
	                if (v != null){
	                	if (this.Coordinate==null)
	                		this.Coordinate=new ArrayList<Double>();
	                	String strs[] = v.split(";");
	    				for (String s:strs)
	    					if (s!=null&&s.length()>0)
	    						this.Coordinate.add(Double.valueOf(s));	        	
	                }
	        }
	        else{
	              throw new RuntimeException("unknown prefix:"+prefix);
	        }
	    }
	    /**
	     * Reads "复活点坐标-主" into RespawnPosH with the same splitting rules.
	     */
	    public void  RespawnPosHInitVal2(final Row row, final ArrayList<String> collnames,
	    final String prefix, int index) {
	        if (prefix.equals("")){
	        		String v = ConvMain.getCellValue(row,"复活点坐标-主",collnames);
	                if (v != null){
	                	if (this.RespawnPosH==null)
	                		this.RespawnPosH=new ArrayList<Double>();
	                	String strs[] = v.split(";");
	    				for (String s:strs)
	    					if (s!=null&&s.length()>0)
	    						this.RespawnPosH.add(Double.valueOf(s));	        	
	                }
	        }
	        else{
	              throw new RuntimeException("unknown prefix:"+prefix);
	        }
	    }
	    /**
	     * Reads "复活点坐标-客" into RespawnPosG with the same splitting rules.
	     */
	    public void  RespawnPosGInitVal2(final Row row, final ArrayList<String> collnames,
	    final String prefix, int index) {
	        if (prefix.equals("")){
	        		String v = ConvMain.getCellValue(row,"复活点坐标-客",collnames);
	                if (v != null){
	                	if (this.RespawnPosG==null)
	                		this.RespawnPosG=new ArrayList<Double>();
	                	String strs[] = v.split(";");
	    				for (String s:strs)
	    					if (s!=null&&s.length()>0)
	    						this.RespawnPosG.add(Double.valueOf(s));	        	
	                }
	        }
	        else{
	              throw new RuntimeException("unknown prefix:"+prefix);
	        }
	    }
	    
	/**
	 * Leaves id at 0, Name as "" and all three lists null.
	 */
	public GentesBattleStrongholdModel() {
			super();
	}
		
	/**
	 * The three lists are assigned by reference, so the copy and the original share them and a
	 * change through one shows in the other.
	 */
	public GentesBattleStrongholdModel(final GentesBattleStrongholdModel other) {
		super();
			this.id=other.id;
			this.Name=other.Name;
			this.Coordinate=other.Coordinate;
			this.RespawnPosH=other.RespawnPosH;
			this.RespawnPosG=other.RespawnPosG;
	}

	/**
	 * Performs no checks, so every converted record passes validation.
	 */
	public void checkValid(Map<String,Map<Integer,? extends Object>> objs){
	}
	
	
	/**
	 * Map key and sort key; the sheet loader never stores a record whose id is 0.
	 */
	@XStreamAsAttribute
	public int id=0;
	
	public int getId(){
		return id;
	}
	
	public void setId(int value){
		this.id = value;
	}
	@XStreamAsAttribute
	public String Name="";
	/**
	 * Stays null when the column has no value, not an empty list.
	 */
	@XStreamAsAttribute
	public ArrayList<Double> Coordinate;
	@XStreamAsAttribute
	public ArrayList<Double> RespawnPosH;
	@XStreamAsAttribute
	public ArrayList<Double> RespawnPosG;
	
		public String getName(){
			return Name;
		}
		
		public void setName(String value){
			this.Name = value;
		}
		public ArrayList<Double> getCoordinate(){
			return Coordinate;
		}
		
		public void setCoordinate(ArrayList<Double> value){
			this.Coordinate = value;
		}
		public ArrayList<Double> getRespawnPosH(){
			return RespawnPosH;
		}
		
		public void setRespawnPosH(ArrayList<Double> value){
			this.RespawnPosH = value;
		}
		public ArrayList<Double> getRespawnPosG(){
			return RespawnPosG;
		}
		
		public void setRespawnPosG(ArrayList<Double> value){
			this.RespawnPosG = value;
		}
	
	/**
	 * Converts the sheet, writes it as XML to outdir and returns the same map, ordered by id. If
	 * conversion failed, the exception reaches the caller and no file is written.
	 */
	public static Map<Integer,? extends Object> toXML(String xlsdir, String csvdir, String outdir,XStream xstream) throws IOException{
		// Conversion runs before the output file is opened, so a failed conversion leaves any
		// existing XML untouched.
		Map<Integer,GentesBattleStrongholdModel> ret = doconv(xlsdir,csvdir);
		// This switches annotation auto-detection off on the passed XStream, and the setting stays
		// on that instance after this call.
		xstream.autodetectAnnotations(false);
	    // The file name is the class's canonical name plus ".xml", i.e.
	    // Game.ServerCore.logic.data.gentes.GentesBattleStrongholdModel.xml inside outdir.
	    FileOutputStream ops = new FileOutputStream(outdir+"/"+GentesBattleStrongholdModel.class.getCanonicalName()+".xml");
	    OutputStreamWriter writer;
	    writer = new OutputStreamWriter(ops, "UTF-8");
	    try {
	    	// The declaration is written and flushed by hand before XStream serializes the map
	    	// into the same UTF-8 writer.
	    	writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
	        writer.flush();
	        xstream.toXML(ret, writer);
	    } finally {
	        writer.close();
	    }
		// The map returned is the one just written, still ordered by id.
		return ret;
}


}
