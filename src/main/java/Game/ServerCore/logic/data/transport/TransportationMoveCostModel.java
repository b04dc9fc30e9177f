/*
 * Turns the rows of the 载具 sheet into id-keyed instances holding GasCounsume and MapMoveSpeed, and
 * writes them to XML. toXML calls doconv, which reads either the csv copy (when ConvMain.csvmode
 * is set) or the workbook sheet. Both paths take the first non-empty row as column names and build
 * one instance per later row. Each constructor fills id, then GasCounsume, then MapMoveSpeed,
 * finding each column by its header text. A row without an id is skipped through NeedId, while a
 * missing value in either other column or a duplicate id aborts the whole load.
 */
package Game.ServerCore.logic.data.transport;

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

public class TransportationMoveCostModel implements ConvMain.Checkable , Comparable<TransportationMoveCostModel>{
	
	/**
	 * Orders by id alone, ascending, by subtracting the two ids; equal ids compare as 0.
	 */
	public int compareTo(TransportationMoveCostModel o) {
		return this.id-o.id;
	}
	
	private static final Logger logger = LoggerFactory.getLogger(TransportationMoveCostModel.class);
	
	/**
	 * Fills result from the csv twin of filename. Returns false on an empty header or a duplicate
	 * id. A missing csv file is only logged and counts as success, leaving result empty. Unlike
	 * the sheet path, no leading rows are skipped, there is no stop at an empty first cell, and
	 * rows with id 0 are stored.
	 */
	@SuppressWarnings("resource")
	private static boolean doconvCsv(String filename,Map<Integer,TransportationMoveCostModel> result){
		// The caller passes the workbook name, so the extension is swapped: csvdir/载具.xlsx becomes
		// csvdir/载具.csv. Using lastIndexOf leaves earlier dots in directory names intact.
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")){
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0,index)+".csv";
		}
		
		File xfile = new File(filename);
		if(!xfile.exists()){
			logger.info("csv file "+filename+" is not exists");
			return true;
		}
		
		ArrayList<String> collnames= new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for(List<String> r : csvTbl.listRow()){
			// The first row delivered is the header; its cells, untrimmed on this path, become the
			// column names that the constructors look values up by.
			if(collnames.isEmpty()){
				for(String c : r)
					collnames.add(c);
				
				if(collnames.isEmpty()){
					logger.error("sheet is empty in csv file");
					return false;
				}else{
					continue;
				}
			}
		
			TransportationMoveCostModel obj = null;
			try {
				// NeedId means the id column gave no value, so the row is dropped. Any other
				// exception leaves this method and is logged and wrapped by doconv.
				obj = new TransportationMoveCostModel(r,collnames,"",0);
			} catch (NeedId ex){
				continue;
			}
			
			// put returns the earlier entry for this id, so a non-null result means the id
			// appeared twice; the load fails instead of keeping the later row.
			if(result.put(obj.id, obj)!=null){
				logger.error("The TransportationMoveCostModel class has repeat key="+obj.id+" in csv file");
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Builds the id-keyed map, from csv when ConvMain.csvmode is set, otherwise from the named
	 * sheet. Any exception is logged and rethrown, so callers never get a partial map.
	 */
	private static Map<Integer,TransportationMoveCostModel> doconv(String xlsdir,String csvdir){
		// A TreeMap keeps the entries sorted by id, which is the order in which toXML serialises
		// them.
		Map<Integer,TransportationMoveCostModel> result = new TreeMap<Integer,TransportationMoveCostModel>();
		try{
			if(ConvMain.csvmode){
				String filename = csvdir+"/"+"载具.xlsx";
				if(!doconvCsv(filename,result))
					throw new RuntimeException("covert 载具.xlsx:载具 from csv failed");
			}else{
			// The fixed "file:sheet" spec splits into the workbook name and the sheet name; the
			// length check guards that format.
			String [] strs = "载具.xlsx:载具".split(":");
			if(strs.length!=2){
				throw new RuntimeException("载具.xlsx:载具 name error, must be xlsfilename:sheetName");
			}
			String filename = xlsdir+"/"+strs[0];
			String sheetName = strs[1];
			
			File xfile = new File(filename);
			// An unreadable workbook is only logged, and an empty map is returned instead of an
			// error.
			if(!xfile.canRead()){
				logger.error("unable to read file="+xfile.getAbsolutePath());
				return result;
			}
			
			@SuppressWarnings("resource")
			XSSFWorkbook wb = new XSSFWorkbook(filename);
			try{
			XSSFSheet sheet = wb.getSheet(sheetName);
			if(sheet==null){
				throw new RuntimeException("sheet not exsits : 载具.xlsx:载具");
			}

			ArrayList<String> collnames= new ArrayList<String>();
			// i counts physical rows from 1, null rows included, so it tracks the position in the
			// sheet rather than the number of data rows.
			int i=0;
			// getLastRowNum is zero-based, hence the +1 so that the last row is included.
			for(int idx=0;idx<sheet.getLastRowNum()+1;idx++){
				Row r = sheet.getRow(idx);
				i++;
				if(r==null)
					continue;
				
				// The first non-null row supplies the headers. Blank header cells are kept as
				// empty names so that later column positions still line up.
				if(collnames.isEmpty()){
					for(int j=0;j<r.getLastCellNum();j++){
						Cell c = r.getCell(j);
						if(c==null)
							collnames.add("");
						else
							collnames.add(c.getStringCellValue().trim());
					}
					
					if(collnames.isEmpty()){
						throw new RuntimeException("sheet is empty");
					}else{
						continue;
					}
				}
				
				
				// Rows at positions 1 to 5 are never built; with the header in the first row, data
				// starts at the sixth sheet row (idx 5, i 6).
				if(i>5){
					// An empty first cell ends the table; rows below it are not read.
					if(r.getCell(0) == null)
						break;
					
					TransportationMoveCostModel obj = null;
					try {
						obj = new TransportationMoveCostModel(r,collnames,"",0);
					} catch (NeedId ex){
						continue;
					} catch (Exception ex){
						// Logs the zero-based row index before rethrowing. The outer catch then
						// logs and rethrows it.
						logger.error("line : {}",idx);
						throw ex;
					}
					
					// A row whose id comes out as 0 is skipped, the same value as the field
					// default.
					if(obj.id==0)
						continue;
					if(result.put(obj.id, obj)!=null){
						throw new RuntimeException("The class TransportationMoveCostModel has repeat key="+obj.id);
					}
				}
			}
			}finally{
				// revert closes the package without saving, so the workbook is released and never
				// written, even when parsing throws.
				wb.getPackage().revert();
			}
			}
		}catch(Exception ex){
			logger.error("covert 载具.xlsx:载具 to TransportationMoveCostModel error",ex);
			throw new RuntimeException("covert 载具.xlsx:载具 to TransportationMoveCostModel error",ex);
		}
		return result;
	}
	
	/**
	 * Thrown by the id initialisers when the id column yields null. Both loaders catch it to skip
	 * the row, and it carries no message.
	 */
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
	}

		//builds from a csv row
	public TransportationMoveCostModel(List<String> row,ArrayList<String> collnames,String prefix,int index) {
                // Order matters: id is read first, so a row lacking an id is skipped via NeedId
                // before the other two columns can raise IndexOutOfBoundsException.
                IdInitVal(row,collnames,prefix,index);
                GasCounsumeInitVal(row,collnames,prefix,index);
                MapMoveSpeedInitVal(row,collnames,prefix,index);
	}

        
        /**
         * Accepts only prefix "" with index 0. Any other prefix throws RuntimeException, and any
         * other index throws IndexOutOfBoundsException. The value comes from the column headed
         * 家园建筑ID, and a null result throws NeedId.
         */
        public void IdInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index){
                 
                if(prefix.equals("")){            
                        if(index==0){
                                Integer v = ConvMain.getIntegerCellValue(row,"家园建筑ID",collnames);
                                if(v!=null){                             
                            id = v;      
                            return;
                }
                                throw new NeedId();
            }else{
                                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }          
                }else{
                        throw new RuntimeException("unknown prefix:"+prefix);
                }
        }        
        /**
         * Same prefix and index rules as IdInitVal, reading column 汽油消耗 as a Double. A null result
         * throws IndexOutOfBoundsException, which fails the load instead of skipping the row.
         */
        public void GasCounsumeInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index){
                 
                if(prefix.equals("")){            
                        if(index==0){
                                Double v = ConvMain.getDoubleCellValue(row,"汽油消耗",collnames);
                                if(v!=null){                             
                            GasCounsume = v;      
                            return;
                }
                                throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u6c7d\u6cb9\u6d88\u8017???");
            }else{
                                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }          
                }else{
                        throw new RuntimeException("unknown prefix:"+prefix);
                }
        }        
        /**
         * Same pattern as GasCounsumeInitVal, filling MapMoveSpeed from column 地图速度.
         */
        public void MapMoveSpeedInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index){
                 
                if(prefix.equals("")){            
                        if(index==0){
                                Double v = ConvMain.getDoubleCellValue(row,"地图速度",collnames);
                                if(v!=null){                             
                            MapMoveSpeed = v;      
                            return;
                }
                                throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5730\u56fe\u901f\u5ea6???");
            }else{
                                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }          
                }else{
                        throw new RuntimeException("unknown prefix:"+prefix);
                }
        }        

		//a Row object is needed
	public TransportationMoveCostModel(Row row,ArrayList<String> collnames,String prefix,int index) {
                // Sheet-row counterpart of the list constructor, with the same id-first order and
                // the same failure rules.
                IdInitVal2(row,collnames,prefix,index);
                GasCounsumeInitVal2(row,collnames,prefix,index);
                MapMoveSpeedInitVal2(row,collnames,prefix,index);
	}
        
        /**
         * Mirrors IdInitVal for a POI Row; the bad-index message carries row.getRowNum() instead
         * of the row size.
         */
        public void IdInitVal2(Row row, ArrayList<String> collnames,String prefix,int index){
                 
                if(prefix.equals("")){            
                        if(index==0){
                                Integer v = ConvMain.getIntegerCellValue(row,"家园建筑ID",collnames);
                                if(v!=null){                             
                            id = v;      
                            return;
                }
                                throw new NeedId();
            }else{
                                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            }          
                }else{
                        throw new RuntimeException("unknown prefix:"+prefix);
                }
        }        
        public void GasCounsumeInitVal2(Row row, ArrayList<String> collnames,String prefix,int index){
                 
                if(prefix.equals("")){            
                        if(index==0){
                                Double v = ConvMain.getDoubleCellValue(row,"汽油消耗",collnames);
                                if(v!=null){                             
                            GasCounsume = v;      
                            return;
                }
                                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u6c7d\u6cb9\u6d88\u8017\u4e3a\u951f\u65a4\u62f7");
            }else{
                                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            }          
                }else{
                        throw new RuntimeException("unknown prefix:"+prefix);
                }
        }        
        public void MapMoveSpeedInitVal2(Row row, ArrayList<String> collnames,String prefix,int index){
                 
                if(prefix.equals("")){            
                        if(index==0){
                                Double v = ConvMain.getDoubleCellValue(row,"地图速度",collnames);
                                if(v!=null){                             
                            MapMoveSpeed = v;      
                            return;
                }
                                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5730\u56fe\u901f\u5ea6\u4e3a\u951f\u65a4\u62f7");
            }else{
                                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            }          
                }else{
                        throw new RuntimeException("unknown prefix:"+prefix);
                }
        }        

	/**
	 * Leaves id 0 and both values 0.0. The sheet loader also skips rows whose id is 0.
	 */
	public TransportationMoveCostModel(){
	}

	/**
	 * Copies all three fields, which is the whole state of an instance.
	 */
	public TransportationMoveCostModel(TransportationMoveCostModel arg){
                this.id = arg.id;
                this.GasCounsume = arg.GasCounsume;
                this.MapMoveSpeed = arg.MapMoveSpeed;
	}
	
	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs){
	}

	/**
	 * The fields are public and marked as XML attributes; the getters and setters below read and
	 * write them directly.
	 */
	@XStreamAsAttribute
	public int id = 0;

	public int getId(){
		return id;
	}
	
	public void setId(int v){
            id = v;
	}
	
	@XStreamAsAttribute
	public double GasCounsume = 0.0;

	public double getGasCounsume(){
		return GasCounsume;
	}
	
	public void setGasCounsume(double v){
            GasCounsume = v;
	}
	
	@XStreamAsAttribute
	public double MapMoveSpeed = 0.0;

	public double getMapMoveSpeed(){
		return MapMoveSpeed;
	}
	
	public void setMapMoveSpeed(double v){
            MapMoveSpeed = v;
	}
	
	/**
	 * Converts, writes outdir/<canonical class name>.xml as UTF-8 with an explicit XML
	 * declaration, and returns the same map. Conversion runs before the file is opened, so a
	 * failed conversion leaves any existing output untouched.
	 */
	public static Map<Integer,? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException{
        Map<Integer,TransportationMoveCostModel> ret = doconv(xlsdir,csvdir);
        // Switches off annotation auto-detection on the passed XStream, and it stays off for later
        // users of that instance.
        xstream.autodetectAnnotations(false);
        FileOutputStream ops = new FileOutputStream(outdir+"/"+TransportationMoveCostModel.class.getCanonicalName()+".xml");
        OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
        try {
        // The declaration is written and flushed before XStream appends the map. Closing the
        // writer in finally also closes the underlying stream.
        writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
        writer.flush();
        xstream.toXML(ret,writer);
        }finally{writer.close();}
        return ret;
    }
	
}
