/*
 * Loads the 建造地块 sheet of 家园.xlsx, or its csv export when ConvMain.csvmode is set, into a TreeMap
 * of models keyed by id, then writes that map as UTF-8 XML through XStream. toXML calls doconv,
 * which picks the source, takes the first row it reads as column names and builds one model per
 * later row. Each constructor fills id, then Pos, then CellNum from named columns, so a row with
 * no id stops before its lists are parsed. Rows without an id raise NeedId and are skipped, and a
 * repeated id fails the whole conversion.
 */
package Game.ServerCore.logic.data.home;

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

public class HomeBuildingChunkModel  implements ConvMain.Checkable, Comparable<HomeBuildingChunkModel>{
	@Override
	public int compareTo(HomeBuildingChunkModel other){
		// Orders models by ascending id.
		return this.id - other.id;
	}
	private static final Logger logger = LoggerFactory.getLogger(HomeBuildingChunkModel.class);
	/**
	 * Returns false on an empty header or a duplicate id; a missing csv file counts as success and
	 * leaves result unchanged.
	 */
	private static boolean doconvCsv(String filename, Map<Integer, HomeBuildingChunkModel> result) {
		//兼容excel版本
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")){
			// Maps the workbook name to its csv sibling, e.g. "dir/家园.xlsx" becomes "dir/家园.csv".
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		File xfile = new File(filename);
		if(!xfile.exists()) {
			logger.info("csv file "+filename+" is not exists");
			return true;
		}
		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for (List<String> r : csvTbl.listRow()) {
			// The first row read becomes the column names; every later row is data, with no
			// reserved rows as in the sheet path.
			if(collnames.isEmpty()) {
				for (String c : r) {
					collnames.add(c);
				}
				if(collnames.isEmpty()) {
					logger.error("sheet is empty in csv file");
					return false;
				}
			} else {
				HomeBuildingChunkModel obj;
				try {
					obj = new HomeBuildingChunkModel(r, collnames, "", 0);
				} catch (NeedId ex) {
					continue;
				}
				// Map.put returns the earlier model for a key already present, which marks a
				// duplicate id.
				if(result.put(obj.id, obj) != null) {
					logger.error("The HomeBuildingChunkModel class has repeat key="+obj.id+" in csv file");
					return false;
				}
			}
		}
		return true;
	}


	/**
	 * Every failure is logged and rethrown wrapped in a RuntimeException, so callers see either a
	 * full map or an exception.
	 */
	private static Map<Integer, HomeBuildingChunkModel> doconv(String xlsdir, String csvdir) {
		Map<Integer, HomeBuildingChunkModel> result = new TreeMap<Integer, HomeBuildingChunkModel>();

		try {
			if(ConvMain.csvmode) {
				String filename = csvdir + "/家园.xlsx";
				if(!doconvCsv(filename, result)) {
					throw new RuntimeException("read csv of 家园.xlsx:建造地块 failed");
				}
			}else {
				// Splits the spec into the file name "家园.xlsx" and the sheet name "建造地块"; anything
				// but two parts is rejected.
				String[] strs = "家园.xlsx:建造地块".split(":");
				if(strs.length != 2) {
					throw new RuntimeException("家园.xlsx:建造地块 name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir + "/" + strs[0];
				String sheetName = strs[1];


				File xfile = new File(filename);
				// An unreadable file is only logged, so doconv returns an empty map instead of
				// failing.
				if(!xfile.canRead()) {
					logger.error("unable to read file=" + xfile.getAbsolutePath());
				}else{
					XSSFWorkbook wb = new XSSFWorkbook(filename);
					try {
					XSSFSheet sheet = wb.getSheet(sheetName);
					if (sheet == null) {
						throw new RuntimeException("sheet not exsits : 家园.xlsx:建造地块");
					}
					ArrayList<String> collnames = new ArrayList<String>();
					int i=0;
					for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx++) {
						Row r = sheet.getRow(idx);
						// i is incremented before the null check, so it always equals idx + 1 and
						// counts rows that do not exist too.
						i++;
						if (r == null) continue;
						if(collnames.isEmpty()){
							//#### 第一行作为字段名, 预留4行空间用于填写其他信息, 数据从第6行开始
							for (int j = 0; j < r.getLastCellNum(); j++) {
								Cell c = r.getCell(j);
								if(c == null) {
									collnames.add("");
								}else {
									// Header cells are read as strings, so a header cell that is
									// not text makes POI throw.
									collnames.add(c.getStringCellValue().trim());
								}
							}
							if(collnames.isEmpty()) {
								throw new RuntimeException("sheet is empty");
							}
						}else {
							// Data starts at the sixth physical row: idx 4 gives i = 5 and is
							// skipped, idx 5 gives i = 6 and is read.
							if(i>5) {
								// An empty first cell ends the table and returns what was read so
								// far; later rows are ignored.
								if(r.getCell(0) == null) {
									/////#### read the first column, if null, the table is end
									return result;
								}
								HomeBuildingChunkModel obj;
								try {
									obj = new HomeBuildingChunkModel(r, collnames, "", 0);
								} catch (NeedId ex) {
									continue;
								}catch (Exception ex){
									// Logs the zero-based row index of a row that failed to parse
									// before the outer handler wraps the error.
									logger.error("line : {}", idx);
									throw ex;
								}
								// Rows whose id is 0 are dropped here, so id 0 never reaches the
								// map from a sheet.
								if(obj.id != 0) { //#### skip rows with id 0
									if(result.put(obj.id, obj) != null) {
										throw new RuntimeException("The class HomeBuildingChunkModel has repeat key="+obj.id);
									}
								}
							}
						}
					}
					} finally {
						// revert closes the package without saving, so reading never writes back
						// to the workbook.
						wb.getPackage().revert();
					}
				}
			}
		}catch (Exception ex) {
			logger.error("covert 家园.xlsx:建造地块 to HomeBuildingChunkModel error", ex);
			throw new RuntimeException(ex);
		}
		return result;
	}

	/**
	 * Thrown by IdInitVal and IdInitVal2 when the id cell is empty; both readers catch it and skip
	 * the row.
	 */
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
		
	}

	/**
	 * Builds a model from a csv row; doconv always passes prefix "" and index 0, the only values
	 * the initializers accept.
	 */
	public HomeBuildingChunkModel(List<String>  row, ArrayList<String> collnames, String prefix, int index) {
	IdInitVal(row, collnames, prefix, index);
	PosInitVal(row, collnames, prefix, index);
	CellNumInitVal(row, collnames, prefix, index);
	}

	public void IdInitVal(List<String>  row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")){
			if(index == 0){
				Integer v = ConvMain.getIntegerCellValue(row, "地块序号", collnames);
				if(v != null) {
					this.id = v;
				}else {
					throw new NeedId();
				}
			}else {
				// Any index other than 0 is rejected, since the id comes from a single column.
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		}else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}


	}
	public void PosInitVal(List<String>  row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")){
			// From csv, Pos is split on ';' as from the sheet; a missing cell leaves it null.
			String v = ConvMain.getCellValue(row, "地块位置", collnames);
			if(v != null) {
				// Pos is null in a new model, so this creates the list; a second call would append
				// to it.
				if(this.Pos == null) {
					this.Pos = new ArrayList<Double>();
				}
				// Empty pieces are skipped, e.g. "1;;2.5" gives [1.0, 2.5]; a piece that is not a
				// number throws NumberFormatException.
				String[] strs = v.split(";");
				for(String s : strs) {
					if(s == null || s.length() == 0) continue;
					this.Pos.add(Double.valueOf(s));
				}
			}
		}else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}


	}
	public void CellNumInitVal(List<String>  row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")){
			String v = ConvMain.getCellValue(row, "地块格子数", collnames);
			if(v != null) {
				if(this.CellNum == null) {
					this.CellNum = new ArrayList<Integer>();
				}
				// Same parsing as Pos but as integers, e.g. "3;4" gives [3, 4].
				String[] strs = v.split(";");
				for(String s : strs) {
					if(s == null || s.length() == 0) continue;
					this.CellNum.add(Integer.valueOf(s));
				}
			}
		}else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}


	}

	/**
	 * Builds a model from a sheet row; this mirrors the csv constructor but reads cells through
	 * Row.
	 */
	public HomeBuildingChunkModel(Row row, ArrayList<String> collnames, String prefix, int index){
	IdInitVal2(row, collnames, prefix, index);
	PosInitVal2(row, collnames, prefix, index);
	CellNumInitVal2(row, collnames, prefix, index);
	}

	public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")){
			if(index == 0){
				Integer v = ConvMain.getIntegerCellValue(row, "地块序号", collnames);
				if(v != null) {
					this.id = v;
				}else {
					throw new NeedId();
				}
			}else {
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		}else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}


	}
	public void PosInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")){
			String v = ConvMain.getCellValue(row, "地块位置", collnames);
			if(v != null) {
				if(this.Pos == null) {
					this.Pos = new ArrayList<Double>();
				}
				String[] strs = v.split(";");
				for(String s : strs) {
					if(s == null || s.length() == 0) continue;
					this.Pos.add(Double.valueOf(s));
				}
			}
		}else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}


	}
	public void CellNumInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")){
			String v = ConvMain.getCellValue(row, "地块格子数", collnames);
			if(v != null) {
				if(this.CellNum == null) {
					this.CellNum = new ArrayList<Integer>();
				}
				String[] strs = v.split(";");
				for(String s : strs) {
					if(s == null || s.length() == 0) continue;
					this.CellNum.add(Integer.valueOf(s));
				}
			}
		}else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}


	}


	public HomeBuildingChunkModel(){
	}

/**
 * Copies the field references, so both models share the same Pos and CellNum list objects.
 */
public HomeBuildingChunkModel(HomeBuildingChunkModel other){
		this.id = other.id;
		this.Pos = other.Pos;
		this.CellNum = other.CellNum;
}

	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs){
	
	}
	
	/**
	 * Without an id cell the model keeps 0, which the sheet reader then skips.
	 */
	@XStreamAsAttribute
	public int id = 0;

	@XStreamAsAttribute
	public ArrayList<Double> Pos;

	@XStreamAsAttribute
	public ArrayList<Integer> CellNum;

public int getId() {
return this.id;
}
public void setId(int v) {
this.id = v;
}
public ArrayList<Double> getPos() {
return this.Pos;
}
public void setPos(ArrayList<Double> v) {
this.Pos = v;
}
public ArrayList<Integer> getCellNum() {
return this.CellNum;
}
public void setCellNum(ArrayList<Integer> v) {
this.CellNum = v;
}



	public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream) throws IOException {
		Map<Integer, HomeBuildingChunkModel> ret = doconv(xlsdir, csvdir);
        // Turns off annotation auto-detection on the passed XStream, so these attribute marks
        // apply only if that instance already processed them.
        xstream.autodetectAnnotations(false);

		// The output file is named after the class's full canonical name inside outdir.
		FileOutputStream out = new FileOutputStream(outdir+"/"+HomeBuildingChunkModel.class.getCanonicalName()+".xml");
		OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
		try {
			// The XML declaration is written by hand and flushed before XStream appends the
			// serialized map.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		}
		finally {
			writer.close();
		}
		// Returns the same TreeMap that was serialized, sorted by id.
		return ret;
	}

}
