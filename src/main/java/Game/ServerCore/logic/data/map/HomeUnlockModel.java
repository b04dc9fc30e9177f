/*
 * Builds a map from id to HomeUnlockModel out of the sheet 家园地块解锁 in 地图.xlsx, then writes that map
 * as XML. toXML calls doconv, which reads the CSV export through doconvCsv when ConvMain.csvmode
 * is set, and reads the workbook sheet directly otherwise. In both paths the first row supplies
 * the column names, and each later row goes to a constructor that looks up ID, 军衔ID and 每次刷新时长 by
 * those names. A row without an ID is skipped through NeedId, and a repeated ID fails the whole
 * conversion. The TreeMap keeps the entries ordered by id.
 */
package Game.ServerCore.logic.data.map;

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
 * 家园地块解锁
 */
public class HomeUnlockModel implements ConvMain.Checkable,Comparable<HomeUnlockModel>{
	/**
	 * Orders models by ascending id, the same order the TreeMap in doconv uses for its keys.
	 */
	@Override
	public int compareTo(HomeUnlockModel o) {
		return this.id-o.id;
	}
					
			private static final Logger logger = LoggerFactory.getLogger(HomeUnlockModel.class);
		
				/**
				 * Fills result from the CSV that sits beside the workbook. It returns false only
				 * for an empty header row or a repeated ID, and doconv turns that false into an
				 * exception.
				 */
				private static boolean doconvCsv(String filename, Map<Integer,HomeUnlockModel> result) {
					//xlsx文件名称或xlsm文件名称 ----》csv文件名称
					if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
						// The name is swapped on its last dot, so "dir/地图.xlsx" becomes
						// "dir/地图.csv".
						int index = filename.lastIndexOf(".");
						filename = filename.substring(0,index) + ".csv";
					}
					
					File xfile = new File(filename);
					if(!xfile.exists()) {
						logger.info("csv file " + filename + " is not exists");
						// A missing CSV counts as success, so the conversion goes on with an empty
						// map instead of failing.
						return true;
					}
					
					
					ArrayList<String> collnames = new ArrayList<String>();
					
					
					CSVTable csvTbl = CSVTable.getTable(filename);
					 for(List<String> r: csvTbl.listRow()){  
						 // The first row read becomes the header, and every later row is data
						 // matched against it by column name.
						 if (collnames.isEmpty()) {//设置表头
							 	for(String c:  r) {
						 			collnames.add(c);
						 		}
						 		if (collnames.isEmpty()) {
						 			logger.error("sheet is empty in csv file");
						 			return false;
						 		}
						 }
						 else {
							 HomeUnlockModel obj;
						 try {
							 // A row missing 军衔ID or 每次刷新时长 throws IndexOutOfBoundsException here,
							 // which is not caught in this method and reaches the catch in doconv.
							 obj = new HomeUnlockModel(r,collnames,"",0);
						 }
						 catch (NeedId ex) {//如果没有主键，则抛出该异常。继续
							 continue;
						 }
							// A repeated ID stops reading and returns false, and the caller fails
							// the conversion.
							if (result.put(obj.id, obj) != null) {
								logger.error("The HomeUnlockModel class has repeat key=" + obj.id + " in csv file");
								return false;
							}
						 }	
					 }
					return true;
				}
		
			/**
			 * Returns an empty map without error when the workbook cannot be read. Every other
			 * failure is rethrown as a RuntimeException.
			 */
			private static Map<Integer,HomeUnlockModel> doconv(String xlsdir, String csvdir)	{
				Map<Integer,HomeUnlockModel> result = new TreeMap<Integer,HomeUnlockModel>();
		
				try {
					
					if (ConvMain.csvmode) {
						//从地图.xlsx:家园地块解锁表中提取对应的.csv文件
						String filename = csvdir + "/" + "地图.xlsx";
						if (!doconvCsv(filename, result)) {
							throw new RuntimeException("covert 地图.xlsx:家园地块解锁 csv to HomeUnlockModel error");
						}
					} else {
						// The sheet is named in "file:sheet" form, so the split gives the workbook
						// file name and the sheet name.
						String[] strs = "地图.xlsx:家园地块解锁".split(":");
						if (strs.length != 2) {
							throw new RuntimeException("地图.xlsx:家园地块解锁 name error, must be xlsfilename:sheetName");
						}
						String filename = xlsdir + "/" + strs[0];
						String sheetName = strs[1];
						
						File xfile = new File(filename);
						if(!xfile.canRead()) {
							logger.error("unable to read file=" + xfile.getAbsolutePath());
							return result;
						}
						XSSFWorkbook wb = new XSSFWorkbook(filename);
						try {
						XSSFSheet sheet = wb.getSheet(sheetName);
						if (sheet == null) {
							throw new RuntimeException("sheet not exsits : " + "地图.xlsx:家园地块解锁");
						}
						
						//存储所有字段的键名
						ArrayList<String> collnames = new ArrayList<String>();
						// i counts every row index, null rows included, so it always equals idx +
						// 1.
						int i = 0;
						//01：遍历excel中的各行
						for(int idx = 0 ; idx < sheet.getLastRowNum() + 1; idx++) {
							Row r = sheet.getRow(idx);
							i++;
							if (r == null) {
								continue;
							}
							//若当前行为首行，则收集对应的键名：存在collname容器集合中
							if (collnames.isEmpty()) {
								for(int j = 0; j < r.getLastCellNum(); j++) {
									Cell c = r.getCell(j);
									if (c == null) {
										collnames.add("");
										continue;
									}
									collnames.add(c.getStringCellValue().trim());
								}
								if (collnames.isEmpty()) {
									throw new RuntimeException("sheet is empty");
								}
							} else {
								// Data starts only after the fifth row index. With the header at
								// index 0, rows 1 to 4 are skipped and the first model comes from
								// index 5.
								if(i>5) {
							 // The first row whose leftmost cell is missing ends the read, so any
							 // rows after a gap are ignored.
							 if (r.getCell(0) == null) { 
								  break; }
							  HomeUnlockModel obj; 
							  try {
								 obj = new HomeUnlockModel(r,collnames,"",0); 
							  } 
							  catch (NeedId ex) { 
								  continue; 
							  }
							  catch (Exception ex) {
								  logger.error("line : {}", idx); throw ex; 
							  }
								// Unlike the CSV path, a row whose ID parses to 0 is left out of
								// the map.
								if (obj.id != 0) {
									 if(result.put(obj.id,obj) != null) {
										 throw new RuntimeException("The class HomeUnlockModel has repeat key=" + obj.id);
									 }
								}
							}
						}
					}
						} finally {
							// revert closes the workbook package without saving anything back to
							// the file.
							wb.getPackage().revert();
						}
				}
				} catch (Exception e) {
					// Every failure ends here and is rethrown, so callers never get a partial
					// map.
					logger.error("covert 地图.xlsx:家园地块解锁 to HomeUnlockModel error", e);
					throw new RuntimeException(e);
				}
				return result;
			}
		
		/**
		 * Thrown only when the ID cell has no integer value. Both loops catch it to skip that row.
		 */
		static class NeedId extends RuntimeException {
			private static final long serialVersionUID = 1L;
		}
		/**
		 * Builds a model from a CSV row. Only an empty prefix and index 0 are accepted, and
		 * anything else throws. ID is read first, so a row without an ID is skipped before the
		 * other two columns are checked.
		 */
		public HomeUnlockModel(List<String> row,ArrayList<String> collnames,String prefix,int index){
		IdInitVal(row,collnames,prefix,index);
		MilitaryIDInitVal(row,collnames,prefix,index);
		RefreshTimeInitVal(row,collnames,prefix,index);
		}
		/**
		 * Looks up the "ID" column by name through collnames and stores it in id, throwing NeedId
		 * when the value is null.
		 */
		public void IdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index) {
			if (prefix.equals("")) {
				if (index == 0) {
					Integer v =ConvMain.getIntegerCellValue(row, "ID", collnames);
					if(v != null) {
						this.id = v; 
					}
					else {
						throw new NeedId();
					}
				} else {
					throw new IndexOutOfBoundsException(row.size()+"column index out of range"); 
				}
			} else {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		/**
		 * Same lookup as IdInitVal for 军衔ID, but a missing value throws IndexOutOfBoundsException,
		 * which fails the conversion instead of skipping the row.
		 */
		public void MilitaryIDInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index) {
			if (prefix.equals("")) {
				if (index == 0) {
					Integer v =ConvMain.getIntegerCellValue(row, "军衔ID", collnames);
					if(v != null) {
						this.MilitaryID = v; 
					}
					else {
						throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u519b\u8854ID???"); 
					}
				} else {
					throw new IndexOutOfBoundsException(row.size()+"column index out of range"); 
				}
			} else {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		/**
		 * Same lookup for 每次刷新时长 into refreshTime. A missing value fails the conversion in the
		 * same way.
		 */
		public void RefreshTimeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index) {
			if (prefix.equals("")) {
				if (index == 0) {
					Integer v =ConvMain.getIntegerCellValue(row, "每次刷新时长", collnames);
					if(v != null) {
						this.refreshTime = v; 
					}
					else {
						throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u6bcf\u6b21\u5237\u65b0\u65f6\u957f???"); 
					}
				} else {
					throw new IndexOutOfBoundsException(row.size()+"column index out of range"); 
				}
			} else {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		/**
		 * Workbook counterpart of the List constructor: it applies the same three lookups in the
		 * same order to a POI Row.
		 */
		public HomeUnlockModel(Row row,ArrayList<String> collnames,String prefix,int index){
			IdInitVal2(row,collnames,prefix,index);
			MilitaryIDInitVal2(row,collnames,prefix,index);
			RefreshTimeInitVal2(row,collnames,prefix,index);
		}
		
		/**
		 * Reads ID from the POI Row, throwing NeedId when it is absent so the sheet loop skips
		 * that row.
		 */
		public void IdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index) {
			if (prefix.equals("")) {
				if (index == 0) {
					Integer v =ConvMain.getIntegerCellValue(row,"ID", collnames);
					if(v != null) {
						this.id = v; 
					}
					else {
						throw new NeedId(); 
					}
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7"); 
				}
			} else {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
		/**
		 * Reads 军衔ID from the POI Row. An absent value throws IndexOutOfBoundsException, which the
		 * sheet loop logs with the row index and rethrows.
		 */
		public void MilitaryIDInitVal2(Row row,ArrayList<String> collnames,String prefix,int index) {
			if (prefix.equals("")) {
				if (index == 0) {
					Integer v =ConvMain.getIntegerCellValue(row,"军衔ID", collnames);
					if(v != null) {
						this.MilitaryID = v; 
					}
					else {
						throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u519b\u8854ID\u4e3a\u951f\u65a4\u62f7"); 
					}
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7"); 
				}
			} else {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
		/**
		 * Reads 每次刷新时长 from the POI Row, failing the same way as MilitaryIDInitVal2.
		 */
		public void RefreshTimeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index) {
			if (prefix.equals("")) {
				if (index == 0) {
					Integer v =ConvMain.getIntegerCellValue(row,"每次刷新时长", collnames);
					if(v != null) {
						this.refreshTime = v; 
					}
					else {
						throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u6bcf\u6b21\u5237\u65b0\u65f6\u957f\u4e3a\u951f\u65a4\u62f7"); 
					}
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7"); 
				}
			} else {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
		/**
		 * Leaves all three fields at 0. This is the constructor used when a model is created
		 * without a row.
		 */
		public HomeUnlockModel() {	}
		/**
		 * Copies the three int fields from arg into a separate instance.
		 */
		public HomeUnlockModel(HomeUnlockModel arg) {
		this.id=arg.id;
		this.MilitaryID=arg.MilitaryID;
		this.refreshTime=arg.refreshTime;
		}
		
	/**
	 * Does nothing, so no cross-table check is made for this model.
	 */
	@Override
	public void	checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
	}
	/**
	 * ID
	 */
    @XStreamAsAttribute
    public int id = 0;
    public int getId(){
    	return id;
    }	
    public void setId(int v){
    	id=v;
    }
	/**
	 * 军衔ID
	 */
    @XStreamAsAttribute
    public int MilitaryID = 0;
    public int getMilitaryID(){
    	return MilitaryID;
    }	
    public void setMilitaryID(int v){
    	MilitaryID=v;
    }
	/**
	 * 每次刷新时长
	 */
    @XStreamAsAttribute
    public int refreshTime = 0;
    public int getRefreshTime(){
    	return refreshTime;
    }	
    public void setRefreshTime(int v){
    	refreshTime=v;
    }
    		

    /**
     * Runs doconv, writes the result to outdir as "<canonical class name>.xml", and returns the
     * same map to the caller.
     */
    public static Map<Integer,? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException {
        Map<Integer,HomeUnlockModel> ret = doconv(xlsdir,csvdir);
        // Turns off annotation auto-detection, so whether @XStreamAsAttribute applies depends on
        // how the passed XStream was set up.
        xstream.autodetectAnnotations(false);
        FileOutputStream ops = new FileOutputStream(outdir+"/"+HomeUnlockModel.class.getCanonicalName()+".xml");
        OutputStreamWriter  writer = new OutputStreamWriter(ops,"UTF-8");
        try
        {
        	// The declaration is written and flushed by hand before XStream appends the map to the
        	// same writer.
        	writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
            writer.flush();
        	xstream.toXML(ret,writer);
        }
        finally
        {
           writer.close();
        }
        return ret;
    }
	
}
