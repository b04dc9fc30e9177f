/*
 * Turns the shop sheet "避难所商店" of workbook 避难所.xlsx, or its CSV export, into a map of
 * GentesShopItemModel rows keyed by ID, and writes that map as UTF-8 XML. toXML calls doconv, and
 * doconv picks the CSV or workbook reader from ConvMain.csvmode. Each reader takes the first row
 * it meets as the column-name list and passes it with every later row to one of the two row
 * constructors. The six per-column InitVal methods look up their value by header text, so column
 * order in the sheet does not matter. An ID cell that has no value raises NeedId, which both
 * readers treat as "skip this row".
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

/**
 * Lombok adds getters and setters for the six public int fields; the fields themselves are also
 * directly accessible.
 */
@lombok.Getter
@lombok.Setter
public class GentesShopItemModel implements ConvMain.Checkable,Comparable<GentesShopItemModel>{
	
	@Override
	public int compareTo(GentesShopItemModel o) {
		// Orders rows by ascending id, the same order the TreeMap in doconv uses.
		return (this.id-o.id);
	}
	private static final Logger logger = LoggerFactory.getLogger(GentesShopItemModel.class);
	/**
	 * Returns false on a header-less file or a repeated id, and doconv turns false into an
	 * exception; a missing CSV counts as success and leaves result empty.
	 */
	private static boolean doconvCsv(String filename,Map<Integer, GentesShopItemModel> result){
         // Only the extension changes, so "csv/避难所.xlsx" becomes "csv/避难所.csv" in the same folder.
         if(filename.endsWith(".xlsx")||filename.endsWith(".xlsm")){
       	  int index = filename.lastIndexOf(".");
       	  filename = filename.substring(0, index)+".csv";
         }
         File xfile = new File(filename);
  	   if(!xfile.exists()){
  		   logger.info("csv file "+filename+" is not exists");
  	   	   return true;
  	   }
  	   ArrayList<String> collnames = new ArrayList<String>();
  	   CSVTable csvTbl = CSVTable.getTable(filename);
		for(List<String> line : csvTbl.listRow()){
			// The first row fills collnames and is not itself parsed as data; every later row is
			// parsed, without the skipped rows that the workbook reader uses.
			if(collnames.isEmpty()){
				for( String name : line ){
					collnames.add(name);
				}
				if( collnames.isEmpty() ){
  					logger.error("sheet is empty in csv file");
 					return false;
 				}
			}else{
				GentesShopItemModel obj = null;
				try {
					obj = new GentesShopItemModel(line, collnames,"" ,0);
				} catch (NeedId e) {
					// A row with no ID is dropped quietly; a missing value in any other column
					// throws IndexOutOfBoundsException, which is not caught here and ends the
					// whole conversion in doconv's catch.
					continue;
				}
				// put has already replaced the earlier row by the time the repeat is seen, but
				// returning false aborts the conversion anyway.
				if(result.put(obj.id,obj)!=null){
					logger.error("The GentesShopItemModel class has repeat key="+obj.id+" in csv file");
					return false;
				}
			}
		} 
		return true;
	}
	@SuppressWarnings("resource")
	private static Map<Integer, GentesShopItemModel> doconv(String xlsdir,String csvdir){
		// TreeMap keeps ids ascending, so the XML lists rows in id order whichever input was read.
		Map<Integer, GentesShopItemModel>  result= new TreeMap<Integer, GentesShopItemModel>();
		try {
			if( ConvMain.csvmode ){
    			String filename = csvdir+"/"+"避难所.xlsx";
                if(!doconvCsv(filename,result)){
                	throw new RuntimeException("covert 避难所.xlsx:避难所商店 csv to GentesShopItemModel error");
                }
            }else{
		    // The constant holds "file:sheet"; the split yields the file name under xlsdir and the
		    // sheet name.
		    String[] strs = "避难所.xlsx:避难所商店".split(":");
		    if( strs.length != 2){
				  throw new RuntimeException ("避难所.xlsx:避难所商店 name error, must be xlsfilename:sheetName");
			}
		    String filename = xlsdir+"/"+strs[0];
		    String sheetName = strs[1];
	       	   File xfile = new File(filename);
	       	   if(!xfile.canRead()){
	       		   logger.error("unable to read file="+xfile.getAbsolutePath());
	       	   	   // An unreadable workbook is only logged and gives an empty map, so toXML still
	       	   	   // writes an XML file with no rows.
	       	   	   return result;
	       	   }
		  	   //load all Configs
		  	   XSSFWorkbook wb;
			  	   wb = new XSSFWorkbook(filename);
			  	   try {
			  	   XSSFSheet sheet = wb.getSheet(sheetName);
			  	   if(sheet ==null){
			  		   throw new RuntimeException ("sheet not exsits : "+"避难所.xlsx:避难所商店" );
			  	   }else{
			  		   ArrayList<String> collnames = new ArrayList<String>();
			  		   // i counts every row index, null rows included, because it is increased
			  		   // before the null check.
			  		   int i=0;
			  		   for ( int idx = 0; idx< sheet.getLastRowNum()+1; idx++ ){
			  			   Row row = sheet.getRow(idx);
			  			   i=i+1;
			  			   if (row==null)
			  				   continue;
			  			   // The first non-null row becomes the header; empty cells are stored as
			  			   // "" so each name keeps the position of its cell index.
			  			   if( collnames.isEmpty() ){
			  				   for( int j = 0; j< row.getLastCellNum(); ++j ){
			  					   Cell cell = row.getCell(j);
			  					   if ( cell==null ){
			  						   collnames.add("");
			  					   }else{
			  						   // POI's getStringCellValue throws on numeric cells, so
			  						   // header cells must hold text.
			  						   collnames.add(cell.getStringCellValue().trim()); 
			  					   }
			  				   }
			  				   if( collnames.isEmpty() ){
			  					   throw new RuntimeException ("sheet is empty");
			  				   }
			  			   }else{
								  // With the header at index 0, indices 1 to 4 give i of 2 to 5
								  // and are skipped; index 5 gives i = 6 and is the first row read
								  // as data.
								  if( i > 5 ){
			  				   // The first data row with no cell in column 0 ends reading; any
			  				   // rows below it are ignored, and the finally block still runs.
			  				   if( row.getCell(0)== null ){
									  return result;
			  					} 
			  						   GentesShopItemModel obj = null;

			  						   try {
			  							   obj = new GentesShopItemModel(row,collnames,"",0);
			  						   } catch (NeedId e) {
			  							   continue;
			  						   }catch(Exception ex ){
			  							   logger.error("line : {}", idx);
			  							   throw ex;
			  						   }
									   // Rows whose ID is 0 are parsed but never stored.
									   if(!(obj.id ==0)){
			  						   if(result.put(obj.id,obj)!=null){
			  							   throw new RuntimeException ("The class GentesShopItemModel has repeat key="+obj.id);
			  						   }
			  						}
									   }

			  				}
			  		   }
			  	   }
			  	   } finally {
			  		   // Closes the package opened from the file without saving changes back to
			  		   // it, on every exit from this block, early return and exceptions included.
			  		   wb.getPackage().revert();
			  	   }
            }
		} catch (Exception e) {
			// Any error, including a repeated key or a bad cell rethrown below, lands here and is
			// logged and rethrown, so callers get an exception rather than the rows stored so far.
			logger.error("covert 避难所.xlsx:避难所商店 to GentesShopItemModel error",e);
			throw new RuntimeException(e);
		}
		return result;
	}
	/**
	 * Thrown only when the ID cell has no value; both readers catch it to skip the row.
	 */
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
	}

	/**
	 * ID is read first, so a row with no ID throws NeedId before any other column is looked up;
	 * the other five columns must each have a value, or IndexOutOfBoundsException stops
	 * construction.
	 */
	public GentesShopItemModel(List<String> row,ArrayList<String>  collnames,String prefix,int index){
		IdInitVal(row,collnames,prefix,index);
		ItemIDInitVal(row,collnames,prefix,index);
		PriceInitVal(row,collnames,prefix,index);
		NeedFuncInitVal(row,collnames,prefix,index);
		NeedFuncLvInitVal(row,collnames,prefix,index);
		MaxNumInitVal(row,collnames,prefix,index);
	}

	/**
	 * Accepts only prefix "" and index 0, which is what both readers pass; any other prefix throws
	 * RuntimeException and any other index throws IndexOutOfBoundsException.
	 */
	public void IdInitVal(List<String> row,ArrayList<String>  collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index ==0){
			    Integer value = ConvMain.getIntegerCellValue(row,"ID",collnames);
			    if(value != null){
			        this.id = value;
			    }else{
			    	throw new NeedId();
			    }
			}else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}else throw new RuntimeException ("unknown prefix:"+prefix);
	}

	public void ItemIDInitVal(List<String> row,ArrayList<String>  collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index ==0){
			    Integer value = ConvMain.getIntegerCellValue(row,"商品ID",collnames);
			    if(value != null){
			        this.ItemID = value;
			    }else{
			    	throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?商品ID???");
			    }
			}else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}else throw new RuntimeException ("unknown prefix:"+prefix);
	}

	public void PriceInitVal(List<String> row,ArrayList<String>  collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index ==0){
			    Integer value = ConvMain.getIntegerCellValue(row,"价格（贡献值）",collnames);
			    if(value != null){
			        this.Price = value;
			    }else{
			    	throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?价格（贡献值）???");
			    }
			}else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}else throw new RuntimeException ("unknown prefix:"+prefix);
	}

	public void NeedFuncInitVal(List<String> row,ArrayList<String>  collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index ==0){
			    Integer value = ConvMain.getIntegerCellValue(row,"需要的建筑功能",collnames);
			    if(value != null){
			        this.NeedFunc = value;
			    }else{
			    	throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?需要的建筑功能???");
			    }
			}else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}else throw new RuntimeException ("unknown prefix:"+prefix);
	}

	public void NeedFuncLvInitVal(List<String> row,ArrayList<String>  collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index ==0){
			    Integer value = ConvMain.getIntegerCellValue(row,"需要功能等级",collnames);
			    if(value != null){
			        this.NeedFuncLv = value;
			    }else{
			    	throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?需要功能等级???");
			    }
			}else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}else throw new RuntimeException ("unknown prefix:"+prefix);
	}

	public void MaxNumInitVal(List<String> row,ArrayList<String>  collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index ==0){
			    Integer value = ConvMain.getIntegerCellValue(row,"最大兑换数量",collnames);
			    if(value != null){
			        this.MaxNum = value;
			    }else{
			    	throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?最大兑换数量???");
			    }
			}else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}else throw new RuntimeException ("unknown prefix:"+prefix);
	}

	/**
	 * Workbook-row counterpart of the list constructor, with the same read order and the same
	 * NeedId rule for ID.
	 */
	public GentesShopItemModel(Row row,ArrayList<String>  collnames,String prefix,int index){
		IdInitVal2(row,collnames,prefix,index);
		ItemIDInitVal2(row,collnames,prefix,index);
		PriceInitVal2(row,collnames,prefix,index);
		NeedFuncInitVal2(row,collnames,prefix,index);
		NeedFuncLvInitVal2(row,collnames,prefix,index);
		MaxNumInitVal2(row,collnames,prefix,index);
	}

	/**
	 * Same rules as IdInitVal, but reads a POI Row, and its error messages carry the row number.
	 */
	public void IdInitVal2(Row row,ArrayList<String>  collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index ==0){
			    Integer value = ConvMain.getIntegerCellValue(row,"ID",collnames);
			    if(value != null){
			        this.id = value;
			    }else{
			    	throw new NeedId();
			    }
			}else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}else throw new RuntimeException ("unknown prefix:"+prefix);
	}

	public void ItemIDInitVal2(Row row,ArrayList<String>  collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index ==0){
			    Integer value = ConvMain.getIntegerCellValue(row,"商品ID",collnames);
			    if(value != null){
			        this.ItemID = value;
			    }else{
			    	throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷商品ID为锟斤拷");
			    }
			}else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}else throw new RuntimeException ("unknown prefix:"+prefix);
	}

	public void PriceInitVal2(Row row,ArrayList<String>  collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index ==0){
			    Integer value = ConvMain.getIntegerCellValue(row,"价格（贡献值）",collnames);
			    if(value != null){
			        this.Price = value;
			    }else{
			    	throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷价格（贡献值）为锟斤拷");
			    }
			}else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}else throw new RuntimeException ("unknown prefix:"+prefix);
	}

	public void NeedFuncInitVal2(Row row,ArrayList<String>  collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index ==0){
			    Integer value = ConvMain.getIntegerCellValue(row,"需要的建筑功能",collnames);
			    if(value != null){
			        this.NeedFunc = value;
			    }else{
			    	throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷需要的建筑功能为锟斤拷");
			    }
			}else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}else throw new RuntimeException ("unknown prefix:"+prefix);
	}

	public void NeedFuncLvInitVal2(Row row,ArrayList<String>  collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index ==0){
			    Integer value = ConvMain.getIntegerCellValue(row,"需要功能等级",collnames);
			    if(value != null){
			        this.NeedFuncLv = value;
			    }else{
			    	throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷需要功能等级为锟斤拷");
			    }
			}else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}else throw new RuntimeException ("unknown prefix:"+prefix);
	}

	public void MaxNumInitVal2(Row row,ArrayList<String>  collnames,String prefix,int index){
		if(prefix.equals("")){
			if(index ==0){
			    Integer value = ConvMain.getIntegerCellValue(row,"最大兑换数量",collnames);
			    if(value != null){
			        this.MaxNum = value;
			    }else{
			    	throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷最大兑换数量为锟斤拷");
			    }
			}else throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}else throw new RuntimeException ("unknown prefix:"+prefix);
	}

	/**
	 * Leaves every field at 0; used when an instance is built field by field.
	 */
	public GentesShopItemModel(){
	}

	/**
	 * Copies all six values, so later changes to one object do not affect the other.
	 */
	public GentesShopItemModel(GentesShopItemModel other){
	    this.id =other.id;
	    this.ItemID =other.ItemID;
	    this.Price =other.Price;
	    this.NeedFunc =other.NeedFunc;
	    this.NeedFuncLv =other.NeedFuncLv;
	    this.MaxNum =other.MaxNum;
	}
	@Override
	public void checkValid( Map<String,Map<Integer,? extends Object>> objs ){
	}
	/**
	 * Each field is marked to be written as an XML attribute rather than a child element.
	 */
	@XStreamAsAttribute
	public int id=0;
	@XStreamAsAttribute
	public int ItemID=0;
	@XStreamAsAttribute
	public int Price=0;
	@XStreamAsAttribute
	public int NeedFunc=0;
	@XStreamAsAttribute
	public int NeedFuncLv=0;
	@XStreamAsAttribute
	public int MaxNum=0;
	/**
	 * Returns the same map it serialized, keyed and ordered by id.
	 */
	public static Map<Integer, ? extends Object> toXML( String xlsdir,String csvdir,
		  String outdir, XStream xstream) throws IOException{
		// Conversion runs before the output file is opened, so a failed conversion throws without
		// creating or truncating the XML file.
		Map<Integer, GentesShopItemModel> ret = doconv(xlsdir,csvdir);
		// Switches off annotation autodetection on the passed XStream, so the attribute markings
		// above apply only if the caller registers this class with it.
		xstream.autodetectAnnotations(false);
		// The file name is the full class name plus ".xml", for example
		// Game.ServerCore.logic.data.gentes.GentesShopItemModel.xml in outdir.
		FileOutputStream out= new FileOutputStream(outdir+"/"+GentesShopItemModel.class.getCanonicalName()+".xml");
		OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
		 try{
             // The XML declaration is written and flushed by hand before XStream appends the map,
             // so it is the first line of the file.
             writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
             writer.flush();
             xstream.toXML(ret, writer);
		}finally{
             // Closing the writer also closes the underlying FileOutputStream.
             writer.close();
		}
		 return ret;
	}
}
