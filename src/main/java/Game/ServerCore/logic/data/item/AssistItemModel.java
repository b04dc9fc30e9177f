/*
 * Loads the rows of sheet 辅助品表 in 道具.xlsx, or its CSV export, into AssistItemModel objects keyed
 * by id, then writes the id-ordered map out as XML. toXML calls doconv, which hands CSV mode to
 * doconvCsv and otherwise walks the workbook sheet itself. Both loaders take the first present row
 * as column names and build each object through a constructor that runs five per-field
 * initializers in a fixed order. A missing id raises NeedId, which both loaders catch to skip the
 * row; a missing value in any other field throws and aborts the whole load.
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
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AssistItemModel implements ConvMain.Checkable,Comparable<AssistItemModel> {
	@Override
	public int compareTo(AssistItemModel o) {
		// Orders by id through subtraction, so ids 3 and 5 give -2 and sort 3 first.
		return this.id - o.id;
	}
	
	private static final Logger logger = LoggerFactory.getLogger(AssistItemModel.class);
	/**
	 * Returns false if a key repeats; an absent file is logged and returns true. Rows already put
	 * stay in result. The
	 * first row gives the column names, and rows without an id are skipped.
	 */
	private static boolean doconvCsv(String filename, final Map<Integer,AssistItemModel> result) {
		// Only the extension is swapped, at the last dot, so "a.b/道具.xlsx" becomes "a.b/道具.csv"
		// and the directory part is kept.
		if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
        }
		File xfile = new File(filename);
		// When this returns true, doconv hands back an empty map and no error is raised.
		if(!xfile.exists()) {
			logger.info("csv file "+filename + " is not exists");
			return true;
		}
		
		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for(List<String> r : csvTbl.listRow()) {
			// collnames is empty only before the header is read, so the first row returned by
			// listRow becomes the column names and is not turned into an object.
			if (collnames.isEmpty()) {
				for (String c : r) {
					collnames.add( c );
				}
				if(collnames.isEmpty()) {
					logger.error("sheet is empty in csv file");
					return false;
				}
				continue;
			}
			AssistItemModel obj;
			try{
				// Prefix "" and index 0 are the only values the initializers accept; any other
				// value throws.
				obj = new AssistItemModel(r, collnames, "", 0);
			}catch(NeedId ex) {
				continue;
			}

			// put returns the earlier entry for the same id, so a non-null result means a
			// duplicate; the newer object has already replaced the older one in result.
			if(result.put(obj.id, obj)!=null) {
				logger.error("The AssistItemModel class has repeat key="+obj.id + " in csv file");
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns an id-ordered map. Exceptions are logged here and rethrown, so no partial map is
	 * returned.
	 */
	private static Map<Integer,AssistItemModel> doconv(String xlsdir, String csvdir){
		// TreeMap keeps the entries sorted by id, so the written XML lists them in ascending id
		// order.
		Map<Integer,AssistItemModel> result = new TreeMap<Integer,AssistItemModel>();
		XSSFWorkbook wb = null;
		try {
			String filename;
			Sheet sheet;
			
			if(ConvMain.csvmode) {
				filename = csvdir+"/道具.xlsx";
				// The .xlsx name is passed on purpose, and doconvCsv rewrites it to the .csv file
				// in csvdir. A false result throws here, and the outer catch logs it and wraps it
				// a second time.
				if(!doconvCsv(filename, result)) {
					throw new RuntimeException("covert 道具.xlsx:辅助品表 csv to AssistItemModel error");
				}
				return result;
        	}
			
			// Splitting at the colon yields the workbook file name and the sheet name.
			String[] strs = "道具.xlsx:辅助品表".split(":");
			if(strs.length==2) {
				filename = xlsdir+"/"+strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				// An unreadable or absent workbook logs and returns an empty map, whereas a
				// missing sheet throws.
				if(!xfile.canRead()) {
					logger.error("unable to read file="+xfile.getAbsolutePath());
					return result;
				}

				// The finally block reverts this package, which closes the workbook without saving
				// anything back to the file.
				wb = new XSSFWorkbook(filename);
				sheet = wb.getSheet(sheetName);
				if(sheet==null) {
					throw new RuntimeException("sheet not exsits : 道具.xlsx:辅助品表");
				}
			}
			else{
				throw new RuntimeException("道具.xlsx:辅助品表 name error, must be xlsfilename:sheetName");
			}

			ArrayList<String> collnames = new ArrayList<String>();
			// i is the one-based position of idx, counted for null rows as well, so it equals
			// idx+1 by the row-5 check.
			int i = 0;
			// getLastRowNum is the zero-based index of the last row, so the +1 keeps that row in
			// the loop.
			for(int idx=0; idx<sheet.getLastRowNum()+1; idx++) {
				Row r = sheet.getRow(idx);
				i++;
				if(r==null) {
					continue;
				}
				if(collnames.isEmpty()) {
					// getLastCellNum is one past the last cell index. Null cells add "" so each
					// name keeps the position of its cell.
					for(int j=0; j<r.getLastCellNum(); j++) {
						Cell c = r.getCell(j);
						if(c==null) {
							collnames.add("");
							continue;
						}
						// Header cells must hold text for getStringCellValue; trimming keeps stray
						// spaces from breaking lookups by column name.
						collnames.add(c.getStringCellValue().trim());
					}
					if(collnames.isEmpty()) {
						throw new RuntimeException("sheet is empty");
					}
					continue;
				}
				
				// Rows at positions up to 5 are skipped after the header. With the header at index
				// 0, indexes 1–4 are skipped and data starts at index 5; with the header at index
				// 2, only indexes 3 and 4 are skipped.
				if(i<=5) {
					continue;
				}
				
				// The first data row with no cell in column 0 ends the load, and every row after
				// it is ignored; the finally block still runs.
				Cell key = r.getCell(0);
				if(key==null) {
					return result;
				}
				AssistItemModel obj;
				try{
					obj = new AssistItemModel(r, collnames, "", 0);
				}catch(NeedId ex) {
					continue;
				}
				catch(Exception ex) {
					logger.error("line : {}",idx);
					throw ex;
				}
				if(obj.id==0) {
					// 丢弃id 为0 的数据
					continue;
				}

				// A repeated id throws here. The outer catch logs and rethrows it, so the caller
				// gets no rows.
				if(result.put(obj.id, obj)!=null) {
					throw new RuntimeException("The class AssistItemModel has repeat key="+obj.id);
				}
				
			}
		}
		catch(Exception ex) {
			logger.error("covert 道具.xlsx:辅助品表 to AssistItemModel error", ex );
			throw new RuntimeException(ex);
		}
		finally {
			if(wb!=null) {
				wb.getPackage().revert();
			}
		}
		return result;
	}

	/**
	 * Unchecked so the initializers can throw it through the constructors; the loaders catch it by
	 * type to skip a row with no id.
	 */
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
	}

    /**
     * The id is read first, so a row that lacks both the id and other values is skipped rather
     * than failing on those values.
     */
    public AssistItemModel(final List<String> row ,final ArrayList<String> collnames, String prefix, int index) {
        IdInitVal(row, collnames, prefix, index);
        AddHpInitVal(row, collnames, prefix, index);
        AddBrainInitVal(row, collnames, prefix, index);
        AddHungerInitVal(row, collnames, prefix, index);
        AddThirstyInitVal(row, collnames, prefix, index);
    }

    /**
     * The value is found by column name through ConvMain.getIntegerCellValue; a null result means
     * the row has no id.
     */
    public void IdInitVal(final List<String> row ,final ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")){
            if(index==0){
                Integer v = ConvMain.getIntegerCellValue(row, "辅助物品ID", collnames);
                if(v!=null) {
                    this.id=v;
                }
                else{
                    // missing key
                    throw new NeedId();
                }
            }
            else{
                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }
        }
        else{
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    /**
     * A missing value throws IndexOutOfBoundsException, so the load is aborted rather than the row
     * skipped.
     */
    public void AddHpInitVal(final List<String> row ,final ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")){
            if(index==0){
                Integer v = ConvMain.getIntegerCellValue(row, "补充HP", collnames);
                if(v!=null) {
                    this.AddHp=v;
                }
                else{
                    // missing value
                    throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u8865\u5145HP???");
                }
            }
            else{
                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }
        }
        else{
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    /**
     * Fills AddBrain from the column named 获得道具, with the same prefix, index and missing-value
     * rules as AddHpInitVal.
     */
    public void AddBrainInitVal(final List<String> row ,final ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")){
            if(index==0){
                Integer v = ConvMain.getIntegerCellValue(row, "获得道具", collnames);
                if(v!=null) {
                    this.AddBrain=v;
                }
                else{
                    // missing value
                    throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u83b7\u5f97\u9053\u5177???");
                }
            }
            else{
                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }
        }
        else{
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    /**
     * Fills AddHunger from column 补充饥饿 under the same rules as AddHpInitVal.
     */
    public void AddHungerInitVal(final List<String> row ,final ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")){
            if(index==0){
                Integer v = ConvMain.getIntegerCellValue(row, "补充饥饿", collnames);
                if(v!=null) {
                    this.AddHunger=v;
                }
                else{
                    // missing value
                    throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u8865\u5145\u9965\u997f???");
                }
            }
            else{
                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }
        }
        else{
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    /**
     * Fills AddThirsty from column 补充饥渴 under the same rules as AddHpInitVal.
     */
    public void AddThirstyInitVal(final List<String> row ,final ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")){
            if(index==0){
                Integer v = ConvMain.getIntegerCellValue(row, "补充饥渴", collnames);
                if(v!=null) {
                    this.AddThirsty=v;
                }
                else{
                    // missing value
                    throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u8865\u5145\u9965\u6e34???");
                }
            }
            else{
                throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            }
        }
        else{
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    /**
     * Used by the sheet path; its initializers mirror the list-based ones, but their error
     * messages start with the zero-based sheet row number instead of the row size.
     */
    public AssistItemModel(final Row row ,final ArrayList<String> collnames, String prefix, int index) {
        IdInitVal2(row, collnames, prefix, index);
        AddHpInitVal2(row, collnames, prefix, index);
        AddBrainInitVal2(row, collnames, prefix, index);
        AddHungerInitVal2(row, collnames, prefix, index);
        AddThirstyInitVal2(row, collnames, prefix, index);
    }

    /**
     * A null id raises NeedId, just as in IdInitVal.
     */
    public void IdInitVal2(final Row row ,final ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")){
            if(index==0){
                Integer v = ConvMain.getIntegerCellValue(row, "辅助物品ID", collnames);
                if(v!=null) {
                    this.id=v;
                }
                else{
                    // missing key
                    throw new NeedId();
                }
            }
            else{
                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            }
        }
        else{
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    public void AddHpInitVal2(final Row row ,final ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")){
            if(index==0){
                Integer v = ConvMain.getIntegerCellValue(row, "补充HP", collnames);
                if(v!=null) {
                    this.AddHp=v;
                }
                else{
                    // missing value
                    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u8865\u5145HP\u4e3a\u951f\u65a4\u62f7");
                }
            }
            else{
                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            }
        }
        else{
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    public void AddBrainInitVal2(final Row row ,final ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")){
            if(index==0){
                Integer v = ConvMain.getIntegerCellValue(row, "获得道具", collnames);
                if(v!=null) {
                    this.AddBrain=v;
                }
                else{
                    // missing value
                    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u83b7\u5f97\u9053\u5177\u4e3a\u951f\u65a4\u62f7");
                }
            }
            else{
                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            }
        }
        else{
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    public void AddHungerInitVal2(final Row row ,final ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")){
            if(index==0){
                Integer v = ConvMain.getIntegerCellValue(row, "补充饥饿", collnames);
                if(v!=null) {
                    this.AddHunger=v;
                }
                else{
                    // missing value
                    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u8865\u5145\u9965\u997f\u4e3a\u951f\u65a4\u62f7");
                }
            }
            else{
                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            }
        }
        else{
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    public void AddThirstyInitVal2(final Row row ,final ArrayList<String> collnames, String prefix, int index) {
        if(prefix.equals("")){
            if(index==0){
                Integer v = ConvMain.getIntegerCellValue(row, "补充饥渴", collnames);
                if(v!=null) {
                    this.AddThirsty=v;
                }
                else{
                    // missing value
                    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u8865\u5145\u9965\u6e34\u4e3a\u951f\u65a4\u62f7");
                }
            }
            else{
                throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            }
        }
        else{
            throw new RuntimeException("unknown prefix:"+prefix);
        }
    }

    
	/**
	 * Leaves every field at 0.
	 */
	public AssistItemModel() {
	}
	
	/**
	 * Every field is an int, so the copy shares no state with arg.
	 */
	public AssistItemModel(AssistItemModel arg) {
		this.id = arg.id;
		this.AddHp = arg.AddHp;
		this.AddBrain = arg.AddBrain;
		this.AddHunger = arg.AddHunger;
		this.AddThirsty = arg.AddThirsty;
	}

	/**
	 * No cross-table checks are made for this type, and objs is ignored.
	 */
	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
	}

	/**
	 * toXML turns annotation autodetection off, so this attribute form takes effect only if the
	 * XStream instance passed in already processes this class's annotations.
	 */
	@XStreamAsAttribute
	public int id = 0;
	public int getId() {
		return this.id;
	}
	public void setId(int v) {
		this.id = v;
	}

	@XStreamAsAttribute
	public int AddHp = 0;
	public int getAddHp() {
		return this.AddHp;
	}
	public void setAddHp(int v) {
		this.AddHp = v;
	}

	@XStreamAsAttribute
	public int AddBrain = 0;
	public int getAddBrain() {
		return this.AddBrain;
	}
	public void setAddBrain(int v) {
		this.AddBrain = v;
	}

	@XStreamAsAttribute
	public int AddHunger = 0;
	public int getAddHunger() {
		return this.AddHunger;
	}
	public void setAddHunger(int v) {
		this.AddHunger = v;
	}

	@XStreamAsAttribute
	public int AddThirsty = 0;
	public int getAddThirsty() {
		return this.AddThirsty;
	}
	public void setAddThirsty(int v) {
		this.AddThirsty = v;
	}

	/**
	 * doconv runs before the output file is opened, so a failed load throws without creating or
	 * truncating any XML file.
	 */
	public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream) throws IOException {

		
		Map<Integer,AssistItemModel> ret = doconv(xlsdir, csvdir);
		xstream.autodetectAnnotations(false);
		// The file is named after the canonical class name, giving
		// outdir/Game.ServerCore.logic.data.item.AssistItemModel.xml, and an existing file is
		// overwritten.
		FileOutputStream ops = new FileOutputStream(outdir+"/"+AssistItemModel.class.getCanonicalName()+".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
		try {
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			// The header is flushed before XStream writes its output, so the XML declaration comes
			// first. Closing the writer in finally also closes ops.
			writer.flush();
			xstream.toXML(ret, writer);
		} finally {
			writer.close();
		}
        return ret;

	}
}
