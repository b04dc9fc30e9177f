/*
 * Loads the rank level table, which gives the required honour and the unlock rewards for each rank
 * id. It reads one sheet of 角色.xlsx, or 角色.csv when ConvMain.csvmode is set, and writes the table
 * as UTF-8 XML. toXML calls doconv, which reads the header row, builds one PlayerHonerLevelModel
 * per data row and stores it by id in a TreeMap, so the output is sorted by id. Each constructor
 * reads id, then Honer, then unlockReward. A missing id skips the row, while a missing Honer or a
 * repeated id fails the whole conversion.
 */
package Game.ServerCore.logic.data.character;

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

public class PlayerHonerLevelModel implements ConvMain.Checkable,Comparable<PlayerHonerLevelModel>{

    @Override
    public int compareTo(PlayerHonerLevelModel o) {
		// Sorts ascending by id through the sign of the difference.
		return id-o.id;
    }
    
    /**
     * 军衔ID
     */
	@XStreamAsAttribute
	public int id = 0;

	public int getId() { return id;}
	public void setId(int v) {id = v;}
	
    /**
     * 升级所需荣誉
     */
	@XStreamAsAttribute
	public long Honer = 0;

	public long getHoner() { return Honer;}
	public void setHoner(long v) {Honer = v;}
	
    /**
     * 解锁奖励
     */
	@XStreamAsAttribute
	public ArrayList<String> unlockReward;

	public ArrayList<String> getUnlockReward() { return unlockReward;}
	public void setUnlockReward(ArrayList<String> v) {unlockReward = v;}
	
	private static final Logger logger = LoggerFactory.getLogger(PlayerHonerLevelModel.class);
	
	/**
	 * Fills result from the CSV that shares the workbook's base name. A missing file counts as
	 * success and adds nothing. An empty header row or a repeated id returns false, which doconv
	 * turns into an exception.
	 */
	private static boolean doconvCsv(String filename,Map<Integer,PlayerHonerLevelModel> result){
		  	if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
				int index = filename.lastIndexOf(".");
				filename = filename.substring(0,index)+".csv";
			}
			File xfile = new File(filename);
			if(!xfile.exists()){
				logger.info("csv file "+filename+" is not exists");
				return true;
			}
	        ArrayList<String> collnames = new ArrayList<String>();
			CSVTable csvTbl = CSVTable.getTable(filename);
			for (List<String> r : csvTbl.listRow()) {
                // Here only the first row is a header: the sheet path's five-row skip and its id-0
                // filter do not apply to CSV rows.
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
				PlayerHonerLevelModel obj = null;
                try {
                	obj = new PlayerHonerLevelModel(r,collnames,"",0);
				} catch (NeedId e) {
					continue;
				}
                if (result.put(obj.id,obj) != null) {
                	logger.error("The PlayerHonerLevelModel class has repeat key=" + obj.id+" in csv file");
                	return false;
                }
            }
		return true;
	}
	
	private static Map<Integer,PlayerHonerLevelModel> doconv(String xlsdir,String csvdir){
        Map<Integer,PlayerHonerLevelModel> result = new TreeMap<Integer, PlayerHonerLevelModel>();
        try {
        	if(ConvMain.csvmode){
        		// The CSV path uses only the workbook name, which doconvCsv maps to 角色.csv. The
        		// sheet name is not used.
        		String filename = csvdir+"/角色.xlsx";
				if(!doconvCsv(filename,result)){
					throw new RuntimeException("covert 角色.xlsx:军衔等级 to PlayerHonerLevelModel error in csv file");
				}
        	}else{
				String []strs= "角色.xlsx:军衔等级".split(":");
				if(strs.length!=2){
					throw new RuntimeException("角色.xlsx:军衔等级 name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir+"/"+strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				// An unreadable workbook is logged and gives an empty map rather than an error, so
				// toXML still writes an empty table.
				if(!xfile.canRead()){
					logger.error("unable to read file="+xfile.getAbsolutePath());   
					return result;
				}
				
		         XSSFWorkbook wb = new XSSFWorkbook(filename);
		         try {
		         XSSFSheet sheet = wb.getSheet(sheetName);
					if(sheet==null){		
						throw new RuntimeException("sheet not exsits : 角色.xlsx:军衔等级");
					}
		            ArrayList<String> collnames = new ArrayList<String>();
		            int i=0;
		            // i is the 1-based count of indexes visited, null rows included. Rows with
		            // i<=5, that is sheet indexes 0 to 4, are never read as data, so with the
		            // header at index 0 the data starts at index 5.
		            for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx++) {
		                Row r = sheet.getRow(idx);
		                i++;
		                if (r == null) {
		                    continue;
		                }
		                if (collnames.isEmpty()) {
		                    // getLastCellNum is one past the last cell. Blank header cells become
		                    // "", so the column positions line up with the data cells.
		                    for (int j = 0; j < r.getLastCellNum(); j++) {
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
		                    continue;
		                }
		    			if(i<=5){
		    				continue;
		    			}
		                // An empty first cell marks the end of the table.
		                if (r.getCell(0) == null) {
		                	break;
		                }
		                PlayerHonerLevelModel obj = null;
		                try {
		                	obj = new PlayerHonerLevelModel(r,collnames,"",0);
						} catch (NeedId e) {
							continue;
						}catch (Exception e) {
							// The sheet row index is logged before the error is rethrown, so the
							// bad row can be found.
							logger.error("line : {}",idx);
							throw e;
						}
		                // A zero id is dropped only in the sheet path.
		                if(obj.id==0)
		                	continue;
		                // The repeat throws and is rethrown below, so no partial table is written.
		                if (result.put(obj.id,obj) != null) {
		                	throw new RuntimeException("The class PlayerHonerLevelModel has repeat key=" + obj.id);
		                }
		            }
		         } finally {
		        	 // Discards the opened package without writing it back.
		        	 wb.getPackage().revert();
		         }
		        }
		}catch (Exception e) {
			// Errors are logged and rethrown, so the rows collected before the failure are not
			// written by toXML.
			logger.error("covert 角色.xlsx:军衔等级 to PlayerHonerLevelModel error",e);
			throw new RuntimeException(e);
        }
        return result;
	}
	
	/**
	 * Signals a row without a rank id, and both loaders catch it to skip that row.
	 */
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
	}
	
	/**
	 * CSV row constructor. id goes first, so NeedId is thrown before Honer is read, because a
	 * missing Honer would instead fail the whole conversion. prefix must be empty and index 0,
	 * which is what doconv always passes.
	 */
	public PlayerHonerLevelModel(List<String> row,ArrayList<String> collnames,String prefix,int index){
		IdInitVal(row,collnames,prefix,index);
		HonerInitVal(row,collnames,prefix,index);
		UnlockRewardInitVal(row,collnames,prefix,index);
	}

	public void IdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
			if(prefix.equals("")) {
			if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			
			Integer v = ConvMain.getIntegerCellValue(row,"军衔ID",collnames);
			if(v != null) 
				this.id = v;
			else
				throw new NeedId();
			return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
    }
	
	public void HonerInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
			if(prefix.equals("")) {
			if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			
			// Unlike a missing id, a null value here throws IndexOutOfBoundsException, which
			// escapes doconvCsv and is wrapped by doconv.
			Long v = ConvMain.getLongCellValue(row,"升级所需荣誉",collnames);
			if(v != null) 
				this.Honer = v;
			else
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5347\u7ea7\u6240\u9700\u8363\u8a89???");
			return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
    }
	
	public void UnlockRewardInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
			if(prefix.equals("")) {
			String v = ConvMain.getCellValue(row,"解锁奖励",collnames);
			if(v != null){
				// Example: "r1;;r2" gives [r1, r2]. If the list is already set, the pieces are
				// appended to it instead of replacing it.
				if(this.unlockReward==null) this.unlockReward = new ArrayList<String>();
				String []strs = v.split(";");
				for(String s:strs){
					if(s!=null && s.length()>0)
						this.unlockReward.add(String.valueOf(s));
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
    }

	/**
	 * Sheet row constructor with the same order and rules, whose errors carry the row number.
	 */
	public PlayerHonerLevelModel(Row row,ArrayList<String> collnames,String prefix,int index){
		IdInitVal2(row,collnames,prefix,index);
		HonerInitVal2(row,collnames,prefix,index);
		UnlockRewardInitVal2(row,collnames,prefix,index);
	}

	public void IdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
			if(prefix.equals("")) {
			if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			
			Integer v = ConvMain.getIntegerCellValue(row,"军衔ID",collnames);
			if(v != null) 
				this.id = v;
			else
				throw new NeedId();
			return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
    }
	
	public void HonerInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
			if(prefix.equals("")) {
			if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			
			Long v = ConvMain.getLongCellValue(row,"升级所需荣誉",collnames);
			if(v != null) 
				this.Honer = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5347\u7ea7\u6240\u9700\u8363\u8a89\u4e3a\u951f\u65a4\u62f7");
			return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
    }
	
	public void UnlockRewardInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
			if(prefix.equals("")) {
			String v = ConvMain.getCellValue(row,"解锁奖励",collnames);
			if(v != null){
				if(this.unlockReward==null) this.unlockReward = new ArrayList<String>();
				// A cell "a;b;" gives ["a", "b"]: empty pieces are skipped, as in the CSV path.
				String []strs = v.split(";");
				for(String s:strs){
					if(s!=null && s.length()>0)
						this.unlockReward.add(String.valueOf(s));
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
    }

	 public PlayerHonerLevelModel(){}
	
	 /**
	  * Copies id and Honer, and shares the unlockReward list itself with arg.
	  */
	 public PlayerHonerLevelModel(PlayerHonerLevelModel arg){
		 	this.id = arg.id;
		 	this.Honer = arg.Honer;
		 	this.unlockReward = arg.unlockReward;
	 }

	@Override
	public void checkValid(Map<String,Map<Integer,?>> objs) {
		
	}

	 
	/**
	 * Runs doconv before opening the output, so a failed conversion leaves any existing file
	 * untouched. Otherwise outdir/Game.ServerCore.logic.data.character.PlayerHonerLevelModel.xml
	 * is overwritten with the declaration line followed by the XStream form of the id map.
	 */
	public static Map<Integer,?> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException {
		Map<Integer,PlayerHonerLevelModel> ret = doconv(xlsdir,csvdir);
		// Disables annotation autodetection on the caller's shared XStream instance, and the
		// change stays after this method returns.
		xstream.autodetectAnnotations(false);
        FileOutputStream ops = new FileOutputStream(outdir+"/"+PlayerHonerLevelModel.class.getCanonicalName()+".xml");
        OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
        try {
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");  
            writer.flush();
            xstream.toXML(ret,writer);
        } finally {
            writer.close();
        }
        return ret;
    }
}
