/*
 * Turns the 武器技能表 sheet of 道具.xlsx, or a CSV file of the same name, into WeaponSkillModel rows and
 * writes them out as XML. toXML calls doconv, which reads CSV when ConvMain.csvmode is set and the
 * workbook otherwise. Each data row goes to one of two constructors, each of which runs six
 * per-field init methods, id first. A missing id throws NeedId, and the readers skip that row.
 * Rows go into a TreeMap keyed by id, so the output is in ascending id order, and a repeated id
 * stops the conversion.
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
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeaponSkillModel implements ConvMain.Checkable,Comparable<WeaponSkillModel>{
	/**
	 * Sorts rows by ascending id, the same order as the TreeMap keys that doconv builds.
	 */
	@Override
	public int compareTo(WeaponSkillModel o) {
		return this.id - o.id;
	}

	private static final Logger logger = LoggerFactory.getLogger(WeaponSkillModel.class);
	    /**
	     * Reads the CSV form of the table into result. It returns false on an empty header row or
	     * a repeated id, and true otherwise, including when the file does not exist.
	     */
	    private static boolean doconvCsv(String filename, Map<Integer,WeaponSkillModel> result) {
	    	// Callers pass the workbook name, so the extension is swapped: for example
	    	// csvdir/道具.xlsx becomes csvdir/道具.csv.
	    	if(filename.endsWith(".xlsx")||filename.endsWith(".xlsm")){
	    		int index = filename.lastIndexOf(".");
	    	    filename = filename.substring(0,index) + ".csv";
	    	}
	        File xfile = new File(filename);
	        // A missing CSV is only logged, and result stays empty, so doconv goes on and returns
	        // no rows.
	        if(!xfile.exists()){
				logger.info("csv file "+filename+" is not exists");
				return true;
	        }
	        ArrayList<String> collnames = new ArrayList<String>();
			CSVTable csvTbl = CSVTable.getTable(filename);
			for (List<String> r : csvTbl.listRow()){
				// The first row read becomes the header, and each later row is matched against
				// these column names by ConvMain.getIntegerCellValue.
				if (collnames.isEmpty()) {
				   for(String c:r){
					   collnames.add(c);
				   }
				   
				   if (collnames.isEmpty()){
					   logger.error("sheet is empty in csv file");
					   return false;
				   }
				} else {
					WeaponSkillModel obj;
					try{
					// NeedId means the row has no 主键ID value, so the row is dropped. Any other
					// field error is not caught here and reaches doconv's outer catch.
					obj = new WeaponSkillModel(r,collnames,"",0);
				} catch (NeedId ex) {
					continue;
				}
				   // Every parsed row is put, including id 0, so two rows with the same key, zero
				   // among them, fail the whole CSV conversion.
				   if (result.put(obj.id, obj) != null){
						logger.error("The WeaponSkillModel class has repeat key=" + obj.id + " in csv file");
						return false;
                   	}
				}
			}
	        return true;
	    }
	/**
	 * Builds the id-keyed map from either source. Any exception is logged and rethrown wrapped in
	 * a RuntimeException, so callers see one failure type.
	 */
	private static Map<Integer,WeaponSkillModel> doconv(String xlsdir,
			String csvdir) {
		Map<Integer,WeaponSkillModel> result = new TreeMap<Integer,WeaponSkillModel>();
		try {
			if (ConvMain.csvmode){
				String filename = csvdir + "/"+ "道具.xlsx"; 
				if (!doconvCsv(filename, result)) {
					throw new RuntimeException("covert 道具.xlsx:武器技能表 from csv failed");
				}
			} else {
					// The literal holds file and sheet joined by a colon, which is split into the
					// workbook file under xlsdir and the sheet name.
					String[] strs = "道具.xlsx:武器技能表".split(":");
		            if (strs.length != 2){
		                throw new RuntimeException("道具.xlsx:武器技能表 name error, must be xlsfilename:sheetName");
		            }
		            String filename = xlsdir+"/"+strs[0];
		            String sheetName = strs[1];
		            File xfile = new File(filename);
				// An unreadable workbook gives an empty map instead of an exception.
				if (!xfile.canRead()) {
					logger.error("unable to read file=" + xfile.getAbsolutePath());
					return result;
				}
				XSSFWorkbook wb = new XSSFWorkbook(filename);
				try {
				XSSFSheet sheet = wb.getSheet(sheetName);
				if (sheet == null)
					throw new RuntimeException("sheet not exsits : 道具.xlsx:武器技能表");
				ArrayList<String> collnames = new ArrayList<String>();
				// i counts every row index visited, including null rows, so the description-row
				// skip below depends on the row position in the sheet, not on how many rows are
				// present.
				int i = 0;
				for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx++) {
					Row r = sheet.getRow(idx);
					i++;
					if (r == null) {
						continue;
					} else {
						if (collnames.isEmpty()) {
							for (int j = 0; j < r.getLastCellNum(); j++) {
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
							continue;

						} else {
							// the first rows after the header are descriptions
							if (i <= 5) {
								continue;
							}
							// Reading stops at the first data row whose first cell is absent, so
							// any rows after such a gap are ignored.
							if (r.getCell(0) == null)
								break;
							WeaponSkillModel obj;
							try{
							obj = new WeaponSkillModel(r,collnames,"",0);
						} catch (NeedId ex) {
							continue;
						} catch (Exception ex) {
							// Logs the zero-based sheet row index before rethrowing, which is the
							// only place a bad cell's position is reported.
							logger.error("line : {}",idx);
							throw ex;
						}

							// Because of the short-circuit, rows with id 0 are never stored, and
							// only nonzero ids are checked for repeats.
							if (obj.id != 0 && result.put(obj.id, obj) != null){
								throw new RuntimeException("The class WeaponSkillModel has repeat key=" + obj.id);
							}
						}

					}

				}
				} finally {
					// Closes the package without writing anything back to the workbook. It runs
					// whether or not parsing failed.
					wb.getPackage().revert();
				}
			}
		} catch (Exception ex) {
			logger.error("covert 道具.xlsx:武器技能表 to WeaponSkillModel error", ex);
			throw new RuntimeException(ex);
		}
		return result;
	}
	/**
	 * Thrown only by the id init methods when 主键ID is empty. Both readers catch it to skip that
	 * row.
	 */
	static class NeedId extends RuntimeException
	{
		private static final long serialVersionUID = 1L;

	}
	/**
	 * Builds a row from CSV cells. The id is read first, so a row without a key throws NeedId
	 * before any other column is checked. Every other column must hold an integer or an
	 * IndexOutOfBoundsException is thrown.
	 */
	public WeaponSkillModel(List<String> row, ArrayList<String> collnames,String prefix,int index){
		IdInitVal( row,  collnames, prefix, index);
		WeaponIdInitVal( row,  collnames, prefix, index);
		PoseInitVal( row,  collnames, prefix, index);
		SkillIdInitVal( row,  collnames, prefix, index);
		MovingSkillIdInitVal( row,  collnames, prefix, index);
		LifeDamageInitVal( row,  collnames, prefix, index);
	}
    /**
     * Accepts only an empty prefix and index 0. Any other prefix throws RuntimeException, and any
     * other index throws IndexOutOfBoundsException, so both constructors must keep passing "" and
     * 0.
     */
    public void IdInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "主键ID", collnames);
				if (v != null) {
					this.id = v;
				} else {
					throw new NeedId();
				}
				return;
			} else {
				throw new IndexOutOfBoundsException(row.size()+ "column index out of range");
			}
		}  else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
		
	}
    /**
     * Same prefix and index rules as IdInitVal, but an empty 武器ID column is an error rather than a
     * skip.
     */
    public void WeaponIdInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "武器ID", collnames);
				if (v != null) {
					this.weaponId = v;
				} else {
					throw new IndexOutOfBoundsException(row.size()+ "?\u951f\u65a4\u62f7?\u6b66\u5668ID???");
				}
				return;
			} else {
				throw new IndexOutOfBoundsException(row.size()+ "column index out of range");
			}
		}  else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
		
	}
    public void PoseInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "攻击姿态", collnames);
				if (v != null) {
					this.pose = v;
				} else {
					throw new IndexOutOfBoundsException(row.size()+ "?\u951f\u65a4\u62f7?\u653b\u51fb\u59ff\u6001???");
				}
				return;
			} else {
				throw new IndexOutOfBoundsException(row.size()+ "column index out of range");
			}
		}  else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
		
	}
    public void SkillIdInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "技能ID", collnames);
				if (v != null) {
					this.skillId = v;
				} else {
					throw new IndexOutOfBoundsException(row.size()+ "?\u951f\u65a4\u62f7?\u6280\u80fdID???");
				}
				return;
			} else {
				throw new IndexOutOfBoundsException(row.size()+ "column index out of range");
			}
		}  else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
		
	}
    public void MovingSkillIdInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "移动中技能", collnames);
				if (v != null) {
					this.movingSkillId = v;
				} else {
					throw new IndexOutOfBoundsException(row.size()+ "?\u951f\u65a4\u62f7?\u79fb\u52a8\u4e2d\u6280\u80fd???");
				}
				return;
			} else {
				throw new IndexOutOfBoundsException(row.size()+ "column index out of range");
			}
		}  else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
		
	}
    public void LifeDamageInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "采集替换攻击", collnames);
				if (v != null) {
					this.LifeDamage = v;
				} else {
					throw new IndexOutOfBoundsException(row.size()+ "?\u951f\u65a4\u62f7?\u91c7\u96c6\u66ff\u6362\u653b\u51fb???");
				}
				return;
			} else {
				throw new IndexOutOfBoundsException(row.size()+ "column index out of range");
			}
		}  else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
		
	}
    /**
     * The workbook-row twin of the list constructor. It reads the same six columns in the same
     * order through the Row overload of getIntegerCellValue.
     */
    public WeaponSkillModel(Row row, ArrayList<String> collnames, String prefix, int index) {
		IdInitVal2(row, collnames, prefix, index);
		WeaponIdInitVal2(row, collnames, prefix, index);
		PoseInitVal2(row, collnames, prefix, index);
		SkillIdInitVal2(row, collnames, prefix, index);
		MovingSkillIdInitVal2(row, collnames, prefix, index);
		LifeDamageInitVal2(row, collnames, prefix, index);
	}
    /**
     * Error messages here carry row.getRowNum() instead of the list size.
     */
    public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "主键ID", collnames);
				if (v != null) {
					this.id = v;
				}else{
					throw new NeedId();
				}
				return;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}

	}
    public void WeaponIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "武器ID", collnames);
				if (v != null) {
					this.weaponId = v;
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u6b66\u5668ID\u4e3a\u951f\u65a4\u62f7");
				}
				return;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}

	}
    public void PoseInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "攻击姿态", collnames);
				if (v != null) {
					this.pose = v;
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u653b\u51fb\u59ff\u6001\u4e3a\u951f\u65a4\u62f7");
				}
				return;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}

	}
    public void SkillIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "技能ID", collnames);
				if (v != null) {
					this.skillId = v;
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u6280\u80fdID\u4e3a\u951f\u65a4\u62f7");
				}
				return;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}

	}
    public void MovingSkillIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "移动中技能", collnames);
				if (v != null) {
					this.movingSkillId = v;
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u79fb\u52a8\u4e2d\u6280\u80fd\u4e3a\u951f\u65a4\u62f7");
				}
				return;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}

	}
    public void LifeDamageInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "采集替换攻击", collnames);
				if (v != null) {
					this.LifeDamage = v;
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u91c7\u96c6\u66ff\u6362\u653b\u51fb\u4e3a\u951f\u65a4\u62f7");
				}
				return;
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}

	}
 
   	/**
   	 * Builds a row with every field at 0.
   	 */
   	public WeaponSkillModel(){
	}
		/**
		 * Copies all six fields. A field added to this class must also be copied here, or copies
		 * will keep it at 0.
		 */
		public WeaponSkillModel(WeaponSkillModel arg){
				this.id = arg.id;
				this.weaponId = arg.weaponId;
				this.pose = arg.pose;
				this.skillId = arg.skillId;
				this.movingSkillId = arg.movingSkillId;
				this.LifeDamage = arg.LifeDamage;
		}
   
	    /**
	     * Does no cross-table checks, so rows are accepted as parsed.
	     */
	    @Override
	    public void checkValid(Map<String,Map<Integer,? extends Object>> objs) {
	    }
    	/**
    	 * Primary key. It is used as the map key and by compareTo.
    	 */
    	@XStreamAsAttribute
	public  int id = 0;
    public int getId(){
        return id;
    }
    public void setId(int v){
        this.id = v;
    }
    
    	@XStreamAsAttribute
	public  int weaponId = 0;
    public int getWeaponId(){
        return weaponId;
    }
    public void setWeaponId(int v){
        this.weaponId = v;
    }
    
    	@XStreamAsAttribute
	public  int pose = 0;
    public int getPose(){
        return pose;
    }
    public void setPose(int v){
        this.pose = v;
    }
    
    	@XStreamAsAttribute
	public  int skillId = 0;
    public int getSkillId(){
        return skillId;
    }
    public void setSkillId(int v){
        this.skillId = v;
    }
    
    	@XStreamAsAttribute
	public  int movingSkillId = 0;
    public int getMovingSkillId(){
        return movingSkillId;
    }
    public void setMovingSkillId(int v){
        this.movingSkillId = v;
    }
    
    	/**
    	 * Read from the 采集替换攻击 column. Unlike the other fields, its name is capitalised.
    	 */
    	@XStreamAsAttribute
	public  int LifeDamage = 0;
    public int getLifeDamage(){
        return LifeDamage;
    }
    public void setLifeDamage(int v){
        this.LifeDamage = v;
    }
    
    /**
     * Converts the table and writes it as UTF-8 XML to outdir, then returns the same map for the
     * caller's own use. Conversion errors propagate as RuntimeException before any file is
     * created.
     */
    public static Map<Integer,? extends Object> toXML(String xlsdir, String csvdir,
	    String outdir, XStream xstream) throws IOException {
	Map<Integer,WeaponSkillModel> ret = doconv(xlsdir,csvdir);
		// Annotation autodetection is switched off, so whether the XStreamAsAttribute marks take
		// effect depends on how the passed-in XStream was set up.
		xstream.autodetectAnnotations(false);
		// The file is named after the canonical class name, giving
		// Game.ServerCore.logic.data.item.WeaponSkillModel.xml.
		FileOutputStream ops = new FileOutputStream(outdir + "/"
				+ WeaponSkillModel.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
		try {
			// The declaration is written by hand and flushed before XStream writes, so it comes
			// first in the file.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();

			xstream.toXML(ret, writer);
		} finally {
			// Closing the writer also closes the underlying FileOutputStream, including when
			// serialization throws.
			writer.close();
		}
		return ret;
    }
}
