/*
 * Loads the model collision table from one sheet of a workbook, or from the CSV file with the same
 * base name when ConvMain.csvmode is set, and writes it as UTF-8 XML. toXML calls doconv, which
 * picks the source, treats the first row as column names and builds one ModelModel per data row
 * through the matching constructor. Each constructor fills id, then body, offset and LogicHeight,
 * looking each column up by its title. Rows go into a TreeMap keyed by id, so the output is sorted
 * by id, and a repeated id aborts the whole conversion.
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

public class ModelModel implements ConvMain.Checkable,Comparable<ModelModel>{

    @Override
    public int compareTo(ModelModel o) {
		// Orders by id: a negative, zero or positive difference means this id is smaller than,
		// equal to or larger than the other.
		return id-o.id;
    }
    
    /**
     * 配置ID
     */
	@XStreamAsAttribute
	public int id = 0;

	public int getId() { return id;}
	public void setId(int v) {id = v;}
	
    /**
     * 碰撞盒子
     */
	@XStreamAsAttribute
	public ArrayList<Double> body;

	public ArrayList<Double> getBody() { return body;}
	public void setBody(ArrayList<Double> v) {body = v;}
	
    /**
     * 碰撞盒子的偏移
     */
	@XStreamAsAttribute
	public ArrayList<Double> offset;

	public ArrayList<Double> getOffset() { return offset;}
	public void setOffset(ArrayList<Double> v) {offset = v;}
	
    /**
     * 设置高度
     */
	@XStreamAsAttribute
	public int LogicHeight = 0;

	public int getLogicHeight() { return LogicHeight;}
	public void setLogicHeight(int v) {LogicHeight = v;}
	
	private static final Logger logger = LoggerFactory.getLogger(ModelModel.class);
	
	/**
	 * Reads the CSV sibling of the workbook name into result, so dir/模型动作配置.xlsx becomes
	 * dir/模型动作配置.csv. A missing file returns true and adds nothing. An empty header row or a
	 * repeated id returns false. Any other parse error is thrown on to doconv.
	 */
	private static boolean doconvCsv(String filename,Map<Integer,ModelModel> result){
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
                // Only the first row is a header. Unlike the sheet path, no further rows are
                // skipped and id 0 is kept.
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
				ModelModel obj = null;
                try {
                	obj = new ModelModel(r,collnames,"",0);
				} catch (NeedId e) {
					continue;
				}
                // put returns the earlier row stored under the same id, so a non-null result means
                // the id is a duplicate.
                if (result.put(obj.id,obj) != null) {
                	logger.error("The ModelModel class has repeat key=" + obj.id+" in csv file");
                	return false;
                }
            }
		return true;
	}
	
	/**
	 * Builds the id-keyed table from whichever source the global csvmode selects. An unreadable
	 * workbook is only logged and gives an empty map. A missing sheet, an empty header, a bad cell
	 * or a repeated id ends in a RuntimeException.
	 */
	private static Map<Integer,ModelModel> doconv(String xlsdir,String csvdir){
        Map<Integer,ModelModel> result = new TreeMap<Integer, ModelModel>();
        try {
        	if(ConvMain.csvmode){
        		// The method call binds before the concatenation, so only the workbook name is
        		// appended. doconvCsv then swaps the extension for .csv.
        		String filename = csvdir+"/"+"模型动作配置.xlsx:模型配置".split(":")[0];
				if(!doconvCsv(filename,result)){
					throw new RuntimeException("covert 模型动作配置.xlsx:模型配置 to ModelModel error in csv file");
				}
        	}else{
				String []strs= "模型动作配置.xlsx:模型配置".split(":");
				if(strs.length!=2){
					throw new RuntimeException("模型动作配置.xlsx:模型配置 name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir+"/"+strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				if(!xfile.canRead()){
					logger.error("unable to read file="+xfile.getAbsolutePath());   
					return result;
				}
				
		         XSSFWorkbook wb = new XSSFWorkbook(filename);
		         try {
		         XSSFSheet sheet = wb.getSheet(sheetName);
					if(sheet==null){		
						throw new RuntimeException("sheet not exsits : 模型动作配置.xlsx:模型配置");
					}
		            ArrayList<String> collnames = new ArrayList<String>();
		            // i counts every row index, null rows included, so the i<=5 test below skips
		            // sheet indexes 0 to 4. With the header at index 0, the first data row read is
		            // index 5.
		            int i=0;
		            for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx++) {
		                Row r = sheet.getRow(idx);
		                i++;
		                if (r == null) {
		                    continue;
		                }
		                // The first non-null row becomes the header. A missing cell adds an empty
		                // name, so the later names keep their column positions.
		                if (collnames.isEmpty()) {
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
		                // The first row with no cell in column 0 ends the table, and no row after
		                // it is read.
		                if (r.getCell(0) == null) {
		                	break;
		                }
		                ModelModel obj = null;
		                try {
		                	obj = new ModelModel(r,collnames,"",0);
						} catch (NeedId e) {
							continue;
						}catch (Exception e) {
							logger.error("line : {}",idx);
							throw e;
						}
		                // Rows with id 0 are dropped here, although the CSV path keeps them.
		                if(obj.id==0)
		                	continue;
		                if (result.put(obj.id,obj) != null) {
		                	throw new RuntimeException("The class ModelModel has repeat key=" + obj.id);
		                }
		            }
		         } finally {
		        	 // revert closes the package without saving anything back to the workbook.
		        	 wb.getPackage().revert();
		         }
		        }
		}catch (Exception e) {
			// Any failure, including a repeated id or a bad cell, is logged and rethrown, so toXML
			// writes no partial table.
			logger.error("covert 模型动作配置.xlsx:模型配置 to ModelModel error",e);
			throw new RuntimeException(e);
        }
        return result;
	}
	
	/**
	 * The id readers throw this when the id cell gives null, and both loaders catch it to skip
	 * that row.
	 */
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
	}
	
	/**
	 * Builds a row from CSV cells. id is read first, so a row without an id is rejected before the
	 * other columns are parsed. doconv always passes an empty prefix and index 0, and any other
	 * value throws.
	 */
	public ModelModel(List<String> row,ArrayList<String> collnames,String prefix,int index){
		IdInitVal(row,collnames,prefix,index);
		BodyInitVal(row,collnames,prefix,index);
		OffsetInitVal(row,collnames,prefix,index);
		LogicHeightInitVal(row,collnames,prefix,index);
	}

	public void IdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
			if(prefix.equals("")) {
			if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			
			Integer v = ConvMain.getIntegerCellValue(row,"配置ID",collnames);
			if(v != null) 
				this.id = v;
			else
				throw new NeedId();
			return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
    }
	
	public void BodyInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
			if(prefix.equals("")) {
			String v = ConvMain.getCellValue(row,"碰撞盒子",collnames);
			if(v != null){
				// The cell is a ';' list, read as in the sheet path. The list stays null when the
				// lookup yields null.
				if(this.body==null) this.body = new ArrayList<Double>();
				// Example: "1.5;2;;3" yields [1.5, 2.0, 3.0]. A piece that is not a number throws
				// NumberFormatException, which aborts the conversion.
				for (String s : v.split(";")) {
					if (s != null && s.length() > 0)
						this.body.add(Double.valueOf(s));
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
    }
	
	public void OffsetInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
			if(prefix.equals("")) {
			String v = ConvMain.getCellValue(row,"碰撞盒子的偏移",collnames);
			if(v != null){
				if(this.offset==null) this.offset = new ArrayList<Double>();
				for (String s : v.split(";")) {
					if (s != null && s.length() > 0)
						this.offset.add(Double.valueOf(s));
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
    }
	
	public void LogicHeightInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index){
			if(prefix.equals("")) {
			if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			
			// A null height is not skipped the way a missing id is: the exception leaves the CSV
			// reader and fails doconv.
			Integer v = ConvMain.getIntegerCellValue(row,"设置高度",collnames);
			if(v != null) 
				this.LogicHeight = v;
			else
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u8bbe\u7f6e\u9ad8\u5ea6???");
			return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
    }

	/**
	 * Follows the same field order and rules as the CSV constructor, but looks cells up in a sheet
	 * Row, and its errors carry the row number.
	 */
	public ModelModel(Row row,ArrayList<String> collnames,String prefix,int index){
		IdInitVal2(row,collnames,prefix,index);
		BodyInitVal2(row,collnames,prefix,index);
		OffsetInitVal2(row,collnames,prefix,index);
		LogicHeightInitVal2(row,collnames,prefix,index);
	}

	public void IdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
			if(prefix.equals("")) {
			if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			
			Integer v = ConvMain.getIntegerCellValue(row,"配置ID",collnames);
			if(v != null) 
				this.id = v;
			else
				throw new NeedId();
			return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
    }
	
	public void BodyInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
			if(prefix.equals("")) {
			String v = ConvMain.getCellValue(row,"碰撞盒子",collnames);
			if(v != null){
				if(this.body==null) this.body = new ArrayList<Double>();
				String []strs = v.split(";");
				for(String s:strs){
					if(s!=null && s.length()>0)
						this.body.add(Double.valueOf(s));
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
    }
	
	public void OffsetInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
			if(prefix.equals("")) {
			String v = ConvMain.getCellValue(row,"碰撞盒子的偏移",collnames);
			if(v != null){
				if(this.offset==null) this.offset = new ArrayList<Double>();
				String []strs = v.split(";");
				for(String s:strs){
					if(s!=null && s.length()>0)
						this.offset.add(Double.valueOf(s));
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
    }
	
	public void LogicHeightInitVal2(Row row,ArrayList<String> collnames,String prefix,int index){
			if(prefix.equals("")) {
			if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			
			Integer v = ConvMain.getIntegerCellValue(row,"设置高度",collnames);
			if(v != null) 
				this.LogicHeight = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u8bbe\u7f6e\u9ad8\u5ea6\u4e3a\u951f\u65a4\u62f7");
			return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
    }

	 public ModelModel(){}
	
	 /**
	  * body and offset are shared with arg rather than copied, so a change to either list shows in
	  * both objects.
	  */
	 public ModelModel(ModelModel arg){
		 	this.id = arg.id;
		 	this.body = arg.body;
		 	this.offset = arg.offset;
		 	this.LogicHeight = arg.LogicHeight;
	 }

	@Override
	public void checkValid(Map<String,Map<Integer,?>> objs) {
		
	}

	 
	/**
	 * Converts first, so a failed conversion throws before the output file is opened. The file is
	 * outdir/Game.ServerCore.logic.data.character.ModelModel.xml, and an existing one is
	 * overwritten.
	 */
	public static Map<Integer,?> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException {
		Map<Integer,ModelModel> ret = doconv(xlsdir,csvdir);
		// This changes the caller's XStream instance, and the change stays after this method
		// returns.
		xstream.autodetectAnnotations(false);
        FileOutputStream ops = new FileOutputStream(outdir+"/"+ModelModel.class.getCanonicalName()+".xml");
        OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
        try {
            // The XML declaration is written and flushed by hand, ahead of the map that XStream
            // serializes.
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");  
            writer.flush();
            xstream.toXML(ret,writer);
        } finally {
            writer.close();
        }
        return ret;
    }
}
