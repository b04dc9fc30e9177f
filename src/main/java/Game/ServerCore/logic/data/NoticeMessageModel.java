/*
 * Converts the notice sheet of a spreadsheet, or its CSV copy, into a map of id/key/value records
 * and writes that map as UTF-8 XML. toXML calls doconv, which chooses the CSV path or the XLSX
 * path from ConvMain.csvmode. Both paths take the first row as column names and build one record
 * per later row through the row constructors. Those constructors fill id, then Key, then Value,
 * and a row with no ID raises NeedId, which the loaders catch to skip that row. Records are kept
 * in a TreeMap, so the XML lists them in ascending id order, and a repeated id stops the whole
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
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NoticeMessageModel implements ConvMain.Checkable, Comparable<NoticeMessageModel>
{
	 /**
	  * Orders records by ascending id.
	  */
	 @Override
	public int compareTo(NoticeMessageModel o) {return this.id - o.id;}
    private static final Logger logger = LoggerFactory.getLogger(NoticeMessageModel.class);  

	/**
	 * Loads rows from the CSV sibling of an Excel name: "dir/a.xlsx" becomes "dir/a.csv". A missing
	 * file is logged and gives no rows. Returns false on an empty header or a repeated id.
	 */
	private static boolean doconvCsv(String filename,Map<Integer, NoticeMessageModel> result) {
		 if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm"))
		 {
			 int index = filename.lastIndexOf(".");
			 // Only the last dot is replaced, so dir/a.b.xlsx becomes dir/a.b.csv.
			 filename = filename.substring(0,index) + ".csv";
		 }
		 
		 File xfile = new File(filename);
		 if (!xfile.exists()) {
			 logger.info("csv file "+filename+" is not exists");
			 // A missing CSV counts as success, so doconv returns an empty map and toXML writes a
			 // file with no records.
			 return true;
		 }
		 ArrayList<String> collnames = new ArrayList<String>();
		 CSVTable csvTbl= CSVTable.getTable(filename);
		 for (List<String> r : csvTbl.listRow()) {
             // The first listed row is the header; unlike the XLSX path, every later row is data
             // and none are skipped.
             if (collnames.isEmpty()) {
            	 for (String c : r) {
        			 collnames.add(c);
        		 }
            	 if (collnames.isEmpty()) {
        			 logger.error("sheet is empty in csv file");
        			 return false;
        		 }
            	 continue;
             }
            
        	 NoticeMessageModel obj = null;
        	 // NeedId means the row has no ID value, so the row is skipped instead of failing the
        	 // load.
        	 try { obj = new NoticeMessageModel(r,collnames,"",0); }
        	 catch (NeedId ex) {continue;}
             // An id of 0 is stored here, whereas the XLSX path leaves id-0 rows out.
             if (result.put(obj.id, obj) != null) {
				 logger.error("The NoticeMessageModel class has repeat key=" +obj.id +" in csv file");
				 return false;
             }
		 }
		 return true;
	}
	
	 /**
	  * Any exception is logged here and rethrown, so toXML never writes a partly filled map.
	  */
	 private static Map<Integer, NoticeMessageModel> doconv(String xlsdir,String csvdir) {
		 Map<Integer, NoticeMessageModel> result = new TreeMap<Integer, NoticeMessageModel>();
		 try {
			 if (ConvMain.csvmode)
			 {
				 // Only the part before the colon is used; doconvCsv then swaps the extension for
				 // .csv.
				 String filename = csvdir+"/"+"服务器提示消息.xlsx:notice".split(":")[0];
				 if (!doconvCsv(filename,result))
					 throw new RuntimeException("covert 服务器提示消息.xlsx:notice from csv failed");
			 }
			 else
			 {
				 String[] strs = "服务器提示消息.xlsx:notice".split(":");
				 if (strs.length != 2)
				   throw new RuntimeException("服务器提示消息.xlsx:notice name error, must be xlsfilename:sheetName");
				
				 String filename =xlsdir+"/"+strs[0];
				 String sheetName = strs[1];

				 File xfile = new File(filename);
				 if (!xfile.canRead()) {
				   logger.error("unable to read file=" + xfile.getAbsolutePath());
				   // An unreadable workbook is not treated as an error: the empty map is returned
				   // and toXML still writes a file with no records.
				   return result;
				 }
			 
				 XSSFWorkbook wb = new XSSFWorkbook(filename);
				 // The finally below reverts the package, which closes the workbook without
				 // writing anything back to the source file.
				 try {
				 XSSFSheet sheet = wb.getSheet(sheetName);
				 if (sheet == null)
					 throw new RuntimeException("sheet not exsits : 服务器提示消息.xlsx:notice");
			 
				 ArrayList<String> collnames = new ArrayList<String>();

				 // i counts every physical row, null ones included, so the five-row threshold
				 // below refers to sheet positions. With the header at index 0, indices 1 to 4 are
				 // skipped and index 5 (i = 6) is the first data row.
				 int i = 0;
				 // getLastRowNum is zero-based, hence the +1 to include the last row.
				 for (int idx = 0; idx < sheet.getLastRowNum()+1; ++idx) {
					 Row r = sheet.getRow(idx);
					 ++i;
					 if(r == null)
						 continue;
					 if (collnames.isEmpty()) {
						 // Missing header cells become empty names, so the names after them keep
						 // their column positions.
						 for (int j = 0; j < r.getLastCellNum(); ++j) {
							 Cell c = r.getCell(j);
							 if (c == null)
								 collnames.add("");
							 else
								 collnames.add((c.getStringCellValue()).trim());
						 }
						 if (collnames.isEmpty())
						   throw new RuntimeException("sheet is empty");
					 } 
					 // data starts after the first five rows
					 else if(i > 5) {
					   // The first row with no cell in column 0 ends the sheet; any rows after it
					   // are ignored even if they are filled.
					   if (r.getCell(0) == null)
						   break; 
					 
					   NoticeMessageModel obj = null;
					   // Any other failure logs the zero-based row index and then propagates to
					   // the outer catch.
					   try { obj = new NoticeMessageModel(r,collnames,"",0); }
					   catch (NeedId ex) {continue;}
					   catch (Exception ex){logger.error("line : {}",idx);throw ex;}
					   
					   // Rows whose ID reads as 0 are dropped silently; any other repeated id
					   // aborts the conversion.
					   if (obj.id != 0 && result.put(obj.id, obj) != null) 
					 	  throw new RuntimeException("The class NoticeMessageModel has repeat key=" + obj.id);	
				 	}
			 	 }
				 } finally { wb.getPackage().revert(); }
			 }
		 } catch (Exception ex) {
			 logger.error("covert 服务器提示消息.xlsx:notice to NoticeMessageModel error", ex);
			 throw new RuntimeException("covert 服务器提示消息.xlsx:notice to NoticeMessageModel error", ex);
		 }
		 return result;
	 }
	 
	 /**
	  * Thrown without a message, purely as a skip signal for rows that lack an ID.
	  */
	 static class NeedId extends RuntimeException{ private static final long serialVersionUID = 1L; }
	 	
	 /**
	  * The three initialisers accept only prefix "" with index 0; any other combination throws.
	  * The ID is read first, so a row without one is rejected before its other columns are looked
	  * up.
	  */
	 public NoticeMessageModel(List<String> row, ArrayList<String> collnames, String prefix, int index) 
	 { 
	     IdInitVal(row, collnames, prefix, index); 
	     KeyInitVal(row, collnames, prefix, index); 
	     ValueInitVal(row, collnames, prefix, index); 
	 }
	   
	 public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	 {
	   if (prefix.equals(""))
	   {
	     if (index == 0) {
	    	 Integer v = ConvMain.getIntegerCellValue(row, "ID", collnames); 
	    	 if (v != null)
	    		 id = v;
	    	 else
	    		 throw new NeedId();
	     }
	     else
	       throw new IndexOutOfBoundsException(row.size() + "column index out of range");
	   }
	   else
	     throw new RuntimeException("unknown prefix:" + prefix);
	 }

	 public void KeyInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	 {
	   if (prefix.equals(""))
	   {
	     if (index == 0) {
	    	 String v = ConvMain.getCellValue(row, "键", collnames); 
	    	 Key = v;}
	     else
	       throw new IndexOutOfBoundsException(row.size() + "column index out of range");
	   }
	   else
	     throw new RuntimeException("unknown prefix:" + prefix);
	 }

	 public void ValueInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	 {
	   if (prefix.equals(""))
	   {
	     if (index == 0) {
	    	 String v = ConvMain.getCellValue(row, "值", collnames); 
	    	 Value = v;}
	     else
	       throw new IndexOutOfBoundsException(row.size() + "column index out of range");
	   }
	   else
	     throw new RuntimeException("unknown prefix:" + prefix);
	 }

	 /**
	  * Mirrors the list-based constructor for POI rows and is used by the XLSX path of doconv.
	  */
	 public NoticeMessageModel(Row row, ArrayList<String> collnames, String prefix, int index) 
	 {
		 IdInitVal2(row, collnames, prefix, index); 
		 KeyInitVal2(row, collnames, prefix, index); 
		 ValueInitVal2(row, collnames, prefix, index); 
	 }

	 public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	 {
	   if (prefix.equals(""))
	   {
	     if (index == 0) {
	    	 Integer v = ConvMain.getIntegerCellValue(row, "ID", collnames); 
	    	 if (v != null)
	    		 id = v;
	    	 else
	    		 throw new NeedId();
	     }
	     else
	       throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷锟斤拷");
	   }
	   else
	     throw new RuntimeException("unknown prefix:" + prefix);
	 }

	 public void KeyInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	 {
	   if (prefix.equals(""))
	   {
	     if (index == 0) {
	    	 String v = ConvMain.getCellValue(row, "键", collnames); 
	    	 Key = v;}
	     else
	       throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷锟斤拷");
	   }
	   else
	     throw new RuntimeException("unknown prefix:" + prefix);
	 }

	 public void ValueInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	 {
	   if (prefix.equals(""))
	   {
	     if (index == 0) {
	    	 String v = ConvMain.getCellValue(row, "值", collnames); 
	    	 Value = v;}
	     else
	       throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷锟斤拷");
	   }
	   else
	     throw new RuntimeException("unknown prefix:" + prefix);
	 }
	 public NoticeMessageModel(){}
	 /**
	  * Field-by-field copy; the String fields are shared, which is harmless because strings are
	  * immutable.
	  */
	 public NoticeMessageModel( NoticeMessageModel arg )
	 {
		this.id = arg.id;
		this.Key = arg.Key;
		this.Value = arg.Value;
	 }

	 @Override
	 public void checkValid(Map<String, Map<Integer, ? extends Object>> objs)
	 {}

	   
	 /**
	  * The three fields carry XStream attribute annotations, but toXML turns autodetection off, so
	  * the annotations apply only if the caller registered this class's annotations on the XStream
	  * beforehand.
	  */
	 @XStreamAsAttribute
	 public int id = 0;	   
	 public int getId()
	 {
        return this.id;
	 }
     public void setId(int v)
     {
        this.id = v;
	 }

	 @XStreamAsAttribute
	 public String Key = "";	   
	 public String getKey()
	 {
        return this.Key;
	 }
     public void setKey(String v)
     {
        this.Key = v;
	 }

	 @XStreamAsAttribute
	 public String Value = "";	   
	 public String getValue()
	 {
        return this.Value;
	 }
     public void setValue(String v)
     {
        this.Value = v;
	 }

	   
	 /**
	  * Returns the same map it serialised, keyed and sorted by id.
	  */
	 public static Map<Integer, ? extends Object> toXML(String xlsdir,String csvdir,String outdir, XStream xstream) throws IOException
	 {
		  Map<Integer, NoticeMessageModel> ret = doconv(xlsdir,csvdir);
		  xstream.autodetectAnnotations(false);
		  // The file name is the class's canonical name, giving
		  // outdir/Game.ServerCore.logic.data.NoticeMessageModel.xml, and an existing file is
		  // overwritten.
		  FileOutputStream ops = new FileOutputStream(outdir + "/" + NoticeMessageModel.class.getCanonicalName() + ".xml");
		  OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
		  // Closing the writer in the finally block also closes the underlying file stream.
		  try {
			  // The declaration is written and flushed by hand before XStream appends the map,
			  // because xstream.toXML emits no declaration of its own.
			  writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			  writer.flush();
			  xstream.toXML(ret, writer);
		  }
		  finally { writer.close(); }
		  return (ret);
	 }
	
}
