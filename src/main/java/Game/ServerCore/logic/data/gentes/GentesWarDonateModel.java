/*
 * Converts the donation sheet of 公会战.xlsx, or its CSV export, into GentesWarDonateModel objects
 * keyed by id, and writes that map out as UTF-8 XML. toXML calls doconv, which picks the CSV path
 * or the workbook path by ConvMain.csvmode. Both paths take the first row they see as column
 * names. Each later row goes through a constructor that fills id, resType, num and supplies in
 * that order. A row with no id is skipped by way of NeedId, while a repeated id stops the
 * conversion.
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

public class GentesWarDonateModel implements ConvMain.Checkable, Comparable<GentesWarDonateModel>{
    @Override
    public int compareTo(GentesWarDonateModel o) {
        // Orders by ascending id by subtraction; ids 3 and 7 give -4, so 3 sorts first.
        return this.id - o.id;
    }
	final private static Logger logger = LoggerFactory.getLogger(GentesWarDonateModel.class);
	
	/**
	 * Returns false on an empty header or a repeated id, and true otherwise, including when the
	 * file is absent, so a missing CSV gives an empty map and not an error.
	 */
	private static boolean doconvCsv(String filename, Map<Integer, GentesWarDonateModel> result)
	{
		  // A workbook name is mapped to its CSV sibling, so dir/公会战.xlsx becomes dir/公会战.csv; any
		  // other name is used unchanged.
		  if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm"))
		  {
				int index = filename.lastIndexOf(".");
				filename = filename.substring(0, index) + ".csv";
		 }
		 File xfile = new File(filename);
		 if(!xfile.exists()) {
		     logger.info("csv file " + filename + " is not exists");
			 return true;
	     }
		 ArrayList<String> collnames = new  ArrayList<String> ();
		 CSVTable csvTbl = CSVTable.getTable(filename);
		 for(List<String> r: csvTbl.listRow())
		 {
			 // The first listed row is the header; later rows look up their values in it by column
			 // name.
			 if(collnames.isEmpty()) {
				for(String c: r) {
					collnames.add(c);
			   }
			   if(collnames.isEmpty()) {
				 logger.error("sheet is empty in csv file");
			     return false;
			  } 
			
			 continue;
				 
			 }
			 else {
				 GentesWarDonateModel obj;
				 // NeedId marks a row with no id and is skipped; a missing value in any other
				 // column throws IndexOutOfBoundsException, which leaves this method and is
				 // wrapped by doconv.
				 try {
				  obj = new GentesWarDonateModel(r, collnames, "",0);
				 }catch(NeedId ex)
				 {
					 continue;
				 }
				 // put returns the earlier entry for the same key, so a non-null result means the
				 // id repeats.
				 if(result.put(obj.id, obj)!=null) {
					 logger.error("The GentesWarDonateModel class has repeat key=" + obj.id + " in csv file");
					 return false;
				}
			}
		}
		 
		
		 return true;
		 
	}
	
	/**
	 * Builds an id-ordered TreeMap from either the CSV export or the workbook. Any exception is
	 * logged and rethrown, so no partial map is returned.
	 */
	private static Map<Integer, GentesWarDonateModel> doconv(String xlsdir, String csvdir)
	{
		// A TreeMap keeps the entries in ascending id order, and that is the order in which the
		// map is iterated when it is serialized.
		Map<Integer, GentesWarDonateModel> result = new TreeMap<Integer, GentesWarDonateModel>();
		try {
		if(ConvMain.csvmode)
		{
			String filename = csvdir +  "/公会战.xlsx";
			if(!doconvCsv(filename, result)) {
				throw new RuntimeException("covert 公会战.xlsx:捐献 csv to GentesWarDonateModel error");
			}
		}else
		{
		// The workbook and sheet are named in one string, split at the colon into the file name
		// and the sheet name.
		String[] strs =  ("公会战.xlsx:捐献").split(":");
		if(strs.length != 2) {
			throw new RuntimeException("公会战.xlsx:捐献 name error, must be xlsfilename:sheetName");
		  }
		String filename = xlsdir +"/" + strs[0];
		String sheetName = strs[1];
		
        File xfile = new File(filename);
        // An unreadable workbook is only logged and gives an empty map, not an exception.
        if(!xfile.canRead()) {
        	logger.error("unable to read file=" + xfile.getAbsolutePath());
        	return result;
        }
	
	   
	    XSSFWorkbook wb = new XSSFWorkbook(filename);
	    try {
	    XSSFSheet sheet=wb.getSheet(sheetName);
 
	    if(sheet== null) {
			throw new RuntimeException( "sheet not exsits : 公会战.xlsx:捐献");
		}
		ArrayList<String> collnames = new  ArrayList<String>();
		// i counts every row index visited, including null rows and the header, and rows with i up
		// to 5 are skipped. So data always starts at sheet row index 5 (i = 6), whatever row held
		// the header, as long as the header comes earlier.
		int i = 0;
		for(int idx=0;idx<sheet.getLastRowNum()+1;idx++)
		{
			Row r =  sheet.getRow(idx);
			i ++ ;
			if(null == r) continue;
			// A null header cell is stored as an empty name so that each list position still
			// matches its column index.
			if(collnames.isEmpty()) {
				for(int j=0;j<r.getLastCellNum();j++) {
					Cell c = r.getCell(j);
					if(c == null) {
						  collnames.add("");
					  }
					else
						collnames.add(c.getStringCellValue().trim());
				}
		   
				if(collnames.isEmpty()) {
		       throw new RuntimeException("sheet is empty");
		  }
				continue;
			  
			}
			
	     if(i <= 5) {
		      continue;
	     }
		 // A data row whose first cell is empty ends the scan and returns the rows read so far;
		 // the finally block below still runs.
		 if(r.getCell(0)==null) {
		      return result;
		}
		
		 
		GentesWarDonateModel obj;
		try{
		  obj = new GentesWarDonateModel(r, collnames, "", 0);
		}catch(NeedId ex)
		{
			continue;
		}catch(Exception ex) {
		  // The sheet row index is logged before rethrowing, since the exception itself may not
		  // name the row.
		  logger.error("line : {}", idx);
		  throw ex;
		}
		// In the workbook path an id of 0 is skipped; the CSV path keeps such a row.
		if(obj.id==0) continue;
		if(result.put(obj.id, obj)!=null) {
		  throw new RuntimeException("The class GentesWarDonateModel has repeat key=" + obj.id);
	    }
      }
	    } finally {
	    	// revert closes the package without saving anything back to the workbook, and it runs
	    	// on every exit, including the early return.
	    	wb.getPackage().revert();
	    }
	   }
		}catch(Exception ex) {
			  logger.error("covert 公会战.xlsx:捐献 to GentesWarDonateModel error", ex);
			  throw new RuntimeException(ex);
		}
		return result;
	}
	
	
	
	/**
	 * Thrown when a row has no id value; both conversion loops catch it and skip the row.
	 */
	static class NeedId extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
	}
	

      /**
       * Fills the fields from a CSV row with id first, so a row without an id stops at NeedId
       * before the other columns are read. Only an empty prefix with index 0 is accepted; any
       * other prefix or index throws.
       */
      public GentesWarDonateModel(List<String> row, ArrayList<String> collnames, String prefix, int index)
      {
        IdInitVal(row, collnames, prefix, index);
        ResTypeInitVal(row, collnames, prefix, index);
        NumInitVal(row, collnames, prefix, index);
        SuppliesInitVal(row, collnames, prefix, index);
      }
  
      public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
        if(prefix.equals("")) {
          if(index == 0){
    
    		// The value is found by header name through collnames, so the column order in the
    		// sheet does not matter.
    		Integer v = ConvMain.getIntegerCellValue(row, "捐献编号", collnames);
			if(v!=null) id = v;
			else throw new NeedId();
          }else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
        }else throw new RuntimeException("unknown prefix:" + prefix);
      }
          
      /**
       * Unlike the id, a missing resource type is an error, thrown as IndexOutOfBoundsException
       * with the row size in its message.
       */
      public void ResTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
        if(prefix.equals("")) {
          if(index == 0){
    
    		Integer v = ConvMain.getIntegerCellValue(row, "资源类型", collnames);
			if(v!=null) resType = v;
			else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?资源类型???");
          }else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
        }else throw new RuntimeException("unknown prefix:" + prefix);
      }
          
      /**
       * A missing donation count throws as well, so every kept row has all four values.
       */
      public void NumInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
        if(prefix.equals("")) {
          if(index == 0){
    
    		Integer v = ConvMain.getIntegerCellValue(row, "捐献数量", collnames);
			if(v!=null) num = v;
			else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?捐献数量???");
          }else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
        }else throw new RuntimeException("unknown prefix:" + prefix);
      }
          
      public void SuppliesInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
        if(prefix.equals("")) {
          if(index == 0){
    
    		Integer v = ConvMain.getIntegerCellValue(row, "获得资源量", collnames);
			if(v!=null) supplies = v;
			else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?获得资源量???");
          }else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
        }else throw new RuntimeException("unknown prefix:" + prefix);
      }
      
       /**
        * Follows the same order as the list-based constructor, but reads the cells of a workbook
        * Row and puts the sheet row number into its errors.
        */
       public GentesWarDonateModel(Row row, ArrayList<String> collnames, String prefix, int index)
      {
        IdInitVal2(row, collnames, prefix, index);
        ResTypeInitVal2(row, collnames, prefix, index);
        NumInitVal2(row, collnames, prefix, index);
        SuppliesInitVal2(row, collnames, prefix, index);
      }
  
      public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if(prefix.equals("")) {
          if(index == 0){

		    Integer v = ConvMain.getIntegerCellValue(row, "捐献编号", collnames);
			if(v!=null) id = v;
			else throw new NeedId();
    
          }else throw new IndexOutOfBoundsException( row.getRowNum() +"锟斤拷index锟斤拷锟斤拷");
        }else throw new RuntimeException("unknown prefix:" + prefix);
      }
          
      public void ResTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if(prefix.equals("")) {
          if(index == 0){

		    Integer v = ConvMain.getIntegerCellValue(row, "资源类型", collnames);
			if(v!=null) resType = v;
			else throw new IndexOutOfBoundsException( row.getRowNum() +"锟叫碉拷资源类型为锟斤拷");
    
          }else throw new IndexOutOfBoundsException( row.getRowNum() +"锟斤拷index锟斤拷锟斤拷");
        }else throw new RuntimeException("unknown prefix:" + prefix);
      }
          
      public void NumInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if(prefix.equals("")) {
          if(index == 0){

		    Integer v = ConvMain.getIntegerCellValue(row, "捐献数量", collnames);
			if(v!=null) num = v;
			else throw new IndexOutOfBoundsException( row.getRowNum() +"锟叫碉拷捐献数量为锟斤拷");
    
          }else throw new IndexOutOfBoundsException( row.getRowNum() +"锟斤拷index锟斤拷锟斤拷");
        }else throw new RuntimeException("unknown prefix:" + prefix);
      }
          
      public void SuppliesInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if(prefix.equals("")) {
          if(index == 0){

		    Integer v = ConvMain.getIntegerCellValue(row, "获得资源量", collnames);
			if(v!=null) supplies = v;
			else throw new IndexOutOfBoundsException( row.getRowNum() +"锟叫碉拷获得资源量为锟斤拷");
    
          }else throw new IndexOutOfBoundsException( row.getRowNum() +"锟斤拷index锟斤拷锟斤拷");
        }else throw new RuntimeException("unknown prefix:" + prefix);
      }
    
      public GentesWarDonateModel() {
      }
      
      /**
       * Copies the four int fields, so the copy shares no state with arg.
       */
      public GentesWarDonateModel(GentesWarDonateModel arg)
      {
        id = arg.id;
        resType = arg.resType;
        num = arg.num;
        supplies = arg.supplies;
      }
  
      @Override
      public void checkValid(final Map<String, Map<Integer, ? extends Object>> objs)
      {
  
      }


      /**
       * Key of the converted map, and the only field that compareTo uses.
       */
      @XStreamAsAttribute
    public int id = 0;
      public int getId() {
        return id;
      }
      public void setId(int v) {
        this.id = v;
      }
      
    @XStreamAsAttribute
    public int resType = 0;
      public int getResType() {
        return resType;
      }
      public void setResType(int v) {
        this.resType = v;
      }
      
    @XStreamAsAttribute
    public int num = 0;
      public int getNum() {
        return num;
      }
      public void setNum(int v) {
        this.num = v;
      }
      
    @XStreamAsAttribute
    public int supplies = 0;
      public int getSupplies() {
        return supplies;
      }
      public void setSupplies(int v) {
        this.supplies = v;
      }
    

    /**
     * Converts the data, then writes the map to outdir under the class's canonical name plus .xml,
     * for example Game.ServerCore.logic.data.gentes.GentesWarDonateModel.xml, and returns that
     * same map.
     */
    public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream)throws IOException {
    Map<Integer, GentesWarDonateModel> ret = doconv(xlsdir, csvdir);
    
      // Turns off annotation autodetection on the XStream passed in, and it stays off for any
      // later use of that instance.
      xstream.autodetectAnnotations(false);  
    
      FileOutputStream ops = new FileOutputStream(
          outdir + "/"+GentesWarDonateModel.class.getCanonicalName() + ".xml");
      OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
      try
      {
        // XStream.toXML writes only the object, so the XML declaration is written and flushed by
        // hand first.
        writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
        writer.flush();
        xstream.toXML(ret, writer); 
      }finally
      {
        // Closing the writer also closes the file stream beneath it.
        writer.close();
      }
    
    return ret;
  }
  
  }
