/*
 * Builds model animation records from the 动作配置 sheet of 模型动作配置.xlsx, or from a matching CSV file,
 * and writes them as one XML file. doconv chooses the CSV or XLSX reader from ConvMain.csvmode.
 * Each reader treats the first non-empty row as the header and hands every data row to a
 * constructor. That constructor fills id, CfgId, AnimType and AnimTime in that order through the
 * matching init methods. A row with no ID raises NeedId and is skipped, while a repeated ID stops
 * the conversion. toXML runs doconv, then writes the ID-sorted map through the caller's XStream.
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

public class ModelAnimationModel implements ConvMain.Checkable,Comparable<ModelAnimationModel>{
	@Override
	public int compareTo(ModelAnimationModel o){
		// Orders records by ascending id, the same order the TreeMap in doconv uses for its keys.
		return this.id - o.id;
	}
	private static final Logger logger = LoggerFactory.getLogger(ModelAnimationModel.class);
	/**
	 * Reads the CSV sibling of filename into result and returns false only for an empty header or
	 * a duplicate ID; the caller turns false into an exception.
	 */
	private static boolean doconvCsv(String filename, Map<Integer,ModelAnimationModel> result) {
		// A spreadsheet name is mapped to its CSV twin, e.g. "dir/a.xlsx" becomes "dir/a.csv"; any
		// other name is used as given.
		if( filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			int index= filename.lastIndexOf(".");
			filename= filename.substring(0,index)+".csv";
		}
		File xfile= new File(filename);
		if( !xfile.exists() ) {
			logger.info("csv file " + filename + " is not exists");
			// A missing CSV counts as success and leaves result unchanged, so the conversion
			// yields no records instead of failing.
			return true;
		}
				
		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl= CSVTable.getTable(filename);
		for( List<String> r : csvTbl.listRow() ) {
			// The first row read becomes the header, and every later row is matched to columns
			// through collnames.
			if( collnames.isEmpty() ) {
				for(String c : r ) {
					collnames.add(c);
				}
				if(collnames.isEmpty() ) {
					logger.error("sheet is empty in csv file");
					return false;
				}
				continue;
			}	
			ModelAnimationModel obj= null;
			try {
			    // Only NeedId is caught here; a missing 配置ID, 动作类型 or 动作时间 value throws
			    // IndexOutOfBoundsException, which escapes to doconv and aborts the whole
			    // conversion.
			    obj= new ModelAnimationModel(r,collnames,"",0);
			}catch( NeedId ex ) {
				continue;
			}
			// Unlike the XLSX reader, this path also stores a record whose id is 0.
			if( result.put(obj.id, obj)==null) continue;
			logger.error("The ModelAnimationModel class has repeat key=" + obj.id + " in csv file");
			return false;				
		}
		return true;		
	}
	/**
	 * Unchecked, so it can leave the constructors without a throws clause; both readers catch it
	 * to skip a row that has no ID.
	 */
	static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}
	public ModelAnimationModel(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		// ID is read first, so a row without an ID is skipped before the other required columns
		// can throw.
		IdInitVal(row,collnames,prefix,index);
		CfgIdInitVal(row,collnames,prefix,index);
		AnimTypeInitVal(row,collnames,prefix,index);
		AnimTimeInitVal(row,collnames,prefix,index);
	}
		public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
			// Only the empty prefix with index 0 is accepted; any other combination throws instead
			// of reading a value.
			if( prefix.equals("")) {
				if( index != 0 ) {
					throw new IndexOutOfBoundsException(row.size() + "column index out of range");
				}
				Integer v=ConvMain.getIntegerCellValue(row,"ID",collnames);
				if( v!= null ) this.id= v;
				else throw new NeedId();
				return;
			}
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		public void CfgIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
			if( prefix.equals("")) {
				if( index != 0 ) {
					throw new IndexOutOfBoundsException(row.size() + "column index out of range");
				}
				Integer v=ConvMain.getIntegerCellValue(row,"配置ID",collnames);
				if( v!= null ) this.CfgId= v;
				else throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?配置ID???");
				return;
			}
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		public void AnimTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
			if( prefix.equals("")) {
				if( index != 0 ) {
					throw new IndexOutOfBoundsException(row.size() + "column index out of range");
				}
				Integer v=ConvMain.getIntegerCellValue(row,"动作类型",collnames);
				if( v!= null ) this.AnimType= v;
				else throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?动作类型???");
				return;
			}
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		public void AnimTimeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
			if( prefix.equals("")) {
				if( index != 0 ) {
					throw new IndexOutOfBoundsException(row.size() + "column index out of range");
				}
				Double v=ConvMain.getDoubleCellValue(row,"动作时间",collnames);
				if( v!= null ) this.AnimTime= v;
				else throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?动作时间???");
				return;
			}
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		
	/**
	 * Returns a TreeMap, so the entries and the XML come out in ascending ID order. Any exception
	 * is logged and rethrown, and an unreadable file gives an empty map.
	 */
	private static Map<Integer,ModelAnimationModel> doconv(String xlsdir,String csvdir) {
		// TreeMap keeps keys sorted, so both readers fill it and toXML serializes it in ID order.
		Map<Integer,ModelAnimationModel> result= new TreeMap<Integer,ModelAnimationModel>();
		try {
			if(ConvMain.csvmode) {
				String filename= csvdir + "/" + "模型动作配置.xlsx";
				if( !doconvCsv(filename, result) ) {
					throw new RuntimeException("covert 模型动作配置.xlsx"+":"+"动作配置 to ModelAnimationModel error in csv file");
				}
			}else {
				// The fixed "file:sheet" string is split into the workbook file name and the sheet
				// name; anything other than exactly two parts is rejected.
				String[] strs= ("模型动作配置.xlsx"+":"+"动作配置").split(":");
				if(strs.length != 2) {
					throw new RuntimeException("模型动作配置.xlsx"+":"+"动作配置 name error, must be xlsfilename:sheetName");
				}
				String filename= xlsdir + "/" + strs[0];
				String sheetName= strs[1];
				File xfile = new File(filename);
				if( !xfile.canRead() ) {
					logger.error("unable to read file=" + xfile.getAbsolutePath());
					return result;
				}
				XSSFWorkbook wb= new XSSFWorkbook(filename);
				try {
				XSSFSheet sheet= wb.getSheet(sheetName);
				if(sheet== null) {
					throw new RuntimeException("sheet not exsits : " + "模型动作配置.xlsx"+":"+"动作配置");
				}
					
				ArrayList<String> collnames = new ArrayList<String>();
				int i=0;
				// getLastRowNum is the last row index, so the +1 makes the loop include that final
				// row.
				for( int idx=0; idx< sheet.getLastRowNum()+1; ++idx){
					Row r = sheet.getRow(idx);
					// i counts every index, null rows included, so the cut-off below depends on
					// position in the sheet, not on how many rows exist.
					++i;
					if( r == null ) {
					    continue;
					}
					if( collnames.isEmpty() ) {
						for(int j=0; j < r.getLastCellNum(); ++j) {
							Cell c = r.getCell(j);
							if( c== null ) {
								// A blank header cell still adds an entry, so each name keeps the
								// position of its column.
								collnames.add("");
								continue;
							}
							collnames.add(c.getStringCellValue().trim());
						}
						if(collnames.isEmpty() ) {
							throw new RuntimeException("sheet is empty");
						}
						continue;
					}
					// Rows counted 2 to 5 are skipped. With the header at index 0 (i=1), the first
					// data row is index 5 (i=6).
					if( i > 5) {
						if(r.getCell(0)==null){
						// An empty first cell marks the end of the data, and every later row is
						// ignored.
						break;
						}
					ModelAnimationModel obj= null;					
					try {
					    obj= new ModelAnimationModel(r,collnames,"",0);
					}catch( NeedId ex ){
						continue;
					} catch(Exception ex){
						logger.error("line : {}", idx);
						throw ex;
					}
					// A record whose id is 0 is built but never stored; any other repeated id
					// aborts the conversion.
					if( obj.id != 0 && result.put(obj.id, obj)!=null){
						throw new RuntimeException("The class ModelAnimationModel has repeat key=" + obj.id );
					}
				} 
			}
				} finally {
					// revert closes the workbook package without saving, so the source file stays
					// as it was, even when reading throws.
					wb.getPackage().revert();
				}
			}					
			}catch(Exception ex){
				logger.error("covert 模型动作配置.xlsx"+":"+"动作配置 to ModelAnimationModel error", ex);
				// Exceptions already thrown inside the try, including RuntimeExceptions, are
				// wrapped once more here.
				throw new RuntimeException(ex);
			}
		return result;
	}
	public ModelAnimationModel(Row row, ArrayList<String> collnames, String prefix,int index) {
		// Mirrors the CSV constructor for a POI row. The order of calls and the skip-on-NeedId
		// rule are the same.
		IdInitVal2(row,collnames,prefix,index);
		CfgIdInitVal2(row,collnames,prefix,index);
		AnimTypeInitVal2(row,collnames,prefix,index);
		AnimTimeInitVal2(row,collnames,prefix,index);
	}
		/**
		 * Reads the same columns as the CSV init methods, but errors report the POI row number
		 * instead of the row size.
		 */
		public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
			if( prefix.equals("")) {
				if( index != 0 ) {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
				}
				Integer v=ConvMain.getIntegerCellValue(row,"ID",collnames);
				if( v!= null ) this.id= v;
				else throw new NeedId();
				return;
			}
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		public void CfgIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
			if( prefix.equals("")) {
				if( index != 0 ) {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
				}
				Integer v=ConvMain.getIntegerCellValue(row,"配置ID",collnames);
				if( v!= null ) this.CfgId= v;
				else throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷配置ID为锟斤拷");
				return;
			}
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		public void AnimTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
			if( prefix.equals("")) {
				if( index != 0 ) {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
				}
				Integer v=ConvMain.getIntegerCellValue(row,"动作类型",collnames);
				if( v!= null ) this.AnimType= v;
				else throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷动作类型为锟斤拷");
				return;
			}
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		public void AnimTimeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
			if( prefix.equals("")) {
				if( index != 0 ) {
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
				}
				Double v=ConvMain.getDoubleCellValue(row,"动作时间",collnames);
				if( v!= null ) this.AnimTime= v;
				else throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷动作时间为锟斤拷");
				return;
			}
			throw new RuntimeException("unknown prefix:" + prefix);
		}
		
	public ModelAnimationModel() {
	}
	/**
	 * Copies all four fields, so the copy does not depend on arg after construction.
	 */
	public ModelAnimationModel(ModelAnimationModel arg) {
		this.id= arg.id;
		this.CfgId= arg.CfgId;
		this.AnimType= arg.AnimType;
		this.AnimTime= arg.AnimTime;
	}
	@Override
	public void checkValid(Map<String,Map<Integer,? extends Object>> objs) {
				
	}
    /**
     * toXML switches off annotation autodetection, so these attribute annotations take effect only
     * if the XStream has already processed this class.
     */
    @XStreamAsAttribute
	public int id=0;
	public int getId() {
		return id;
	}
	public void setId(int v) {
		this.id= v;
	}
    @XStreamAsAttribute
	public int CfgId=0;
	public int getCfgId() {
		return CfgId;
	}
	public void setCfgId(int v) {
		this.CfgId= v;
	}
    @XStreamAsAttribute
	public int AnimType=0;
	public int getAnimType() {
		return AnimType;
	}
	public void setAnimType(int v) {
		this.AnimType= v;
	}
    @XStreamAsAttribute
	public double AnimTime=0;
	public double getAnimTime() {
		return AnimTime;
	}
	public void setAnimTime(double v) {
		this.AnimTime= v;
	}
	/** 将表格数据转换为xml并写入outdir
	 * @param xlsdir
	 * @param csvdir
	 * @param outdir
	 * @param xstream
	 * @return 转换得到的数据
	 * @throws IOException
	 */
	public static Map<Integer,? extends Object> toXML(
	    String xlsdir,
	    String csvdir,
	    String outdir,
	    XStream xstream) throws IOException {
		// Conversion runs before the output file is created, so a failure leaves no new or
		// truncated XML file.
		Map<Integer,ModelAnimationModel> ret= doconv(xlsdir,csvdir);
		xstream.autodetectAnnotations(false);
        // The output file is named after the class's canonical name; a failed conversion throws
        // before it is opened.
        FileOutputStream ops= new FileOutputStream(outdir+"/" + ModelAnimationModel.class.getCanonicalName() + ".xml");
        OutputStreamWriter writer= new OutputStreamWriter(ops,"UTF-8");
        try {
            // The declaration is written by hand and flushed before XStream writes the body, which
            // matches the writer's UTF-8 encoding.
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
            writer.flush();
            xstream.toXML(ret,writer);
        }finally {
            // Closing the writer also closes the underlying FileOutputStream.
            writer.close();
        }
		// Returns the same map that was written, so callers can use the records without reading
		// the XML back.
		return ret;
	}
}
