/*
 * Converts the hit-effect rows of a skill spreadsheet, or of a CSV file with the same base name,
 * into HitEffectModel objects keyed by id, then writes that map to an XML file with XStream. toXML
 * calls doconv, which picks the CSV or the xlsx path from ConvMain.csvmode. On either path the
 * first row read gives the column names, and each later row goes to one of two parallel
 * constructors that run five per-field init methods in a fixed order. A row with no id is skipped,
 * and a duplicate id or a missing required cell stops the whole conversion with a
 * RuntimeException.
 */
package Game.ServerCore.logic.data.character.skill;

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

public class HitEffectModel implements ConvMain.Checkable, Comparable<HitEffectModel>  
{

	@Override
	public int compareTo(HitEffectModel o) 
	{		
		// Orders models by ascending id; for example, ids 3 and 7 give -4, so 3 sorts first.
		return id - o.id;
	}

	private static final Logger logger = LoggerFactory
			.getLogger(HitEffectModel.class);

	/**
	 * Returns true on success, or when the CSV file is absent, and returns false on an empty
	 * header row or a repeated id. Exceptions from the constructor other than NeedId pass straight
	 * up to doconv.
	 */
	private static boolean doconvCsv(String filename, Map<Integer, HitEffectModel> result) {

		if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			// Cuts at the last dot, so "dir/技能.xlsx" becomes "dir/技能.csv"; an xlsm name is
			// rewritten the same way.
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		File xfile = new File(filename);
		if (!xfile.exists()) {
			logger.info("csv file " + filename + " is not exists");
			// A missing CSV file counts as success, so doconv returns the map with no entries
			// rather than failing.
			return true;
		}
		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for (List<String> r : csvTbl.listRow()) {
			// The first row read fills collnames and so becomes the header; every later row is
			// data, because collnames is no longer empty.
			if (collnames.isEmpty()) {
				for (String c : r) {
					collnames.add(c);
				}
				if (collnames.isEmpty()) {
					logger.error("sheet is empty in csv file");
					return false;
				}
			} else {
				HitEffectModel obj;
				try {
					// The init methods accept only the empty prefix and index 0; any other values
					// make them throw.
					obj = new HitEffectModel(r, collnames,"",0);
				} catch (NeedId ex) {
					// NeedId means the id cell was null, so the row is dropped without logging.
					// Unlike the sheet path, a row whose id is 0 is still stored here.
					continue;
				} 
				// On a duplicate id, the method returns false, and doconv fails the conversion.
				if (result.put(obj.id, obj) != null) {
					logger.error("The HitEffectModel class has repeat key="
							+ obj.id + " in csv file");
					return false;
				}
			}
		}
		return true;

	}
	
	private static Map<Integer, HitEffectModel> doconv(String xlsdir,
			String csvdir) {
		// A TreeMap keeps entries in ascending id order, so the XML is written sorted by id.
		Map<Integer, HitEffectModel> result = new TreeMap<>();
		try {
			if (ConvMain.csvmode) {
				
				// The xlsx name is passed on purpose: doconvCsv swaps the extension and reads
				// csvdir/技能.csv.
				String filename = csvdir+ "/技能.xlsx";
				if (!doconvCsv(filename, result)) {
					throw new RuntimeException("covert 技能.xlsx:打击效果 to HitEffectModel error in csv file");
				}
				
			} else {

				// Splits the literal into a workbook file name and a sheet name.
				String[] strs = "技能.xlsx:打击效果".split(":");
				if (strs.length != 2) {
					throw new RuntimeException(
							"技能.xlsx:打击效果 name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir + "/" + strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);

				// An unreadable workbook is only logged, so doconv returns an empty map instead of
				// throwing.
				if (!xfile.canRead()) {
					logger.error("unable to read file=" + xfile.getAbsolutePath());
				} else {


					// Opening by path keeps the file open until the finally block runs revert(),
					// which closes the package without writing any change back.
					XSSFWorkbook wb = new XSSFWorkbook(filename);
					try {
					XSSFSheet sheet = wb.getSheet(sheetName);
					if(sheet == null)
						throw new RuntimeException("sheet not exsits : 技能.xlsx:打击效果");
					ArrayList<String> collnames = new ArrayList<String>();
					// counts physical rows; data starts after the header block
					int i=0;
					// getLastRowNum is zero-based, so adding 1 includes the last row.
					for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx++) {
						Row r = sheet.getRow(idx);
						i++; 
						// Rows that were never created still advance i, so the skip count below is
						// by physical position.
						if (r == null)
							continue;

						// The first non-null row is the header; a null cell becomes "" so that
						// column positions stay aligned with the data cells.
						if (collnames.isEmpty()) {
							for (int j = 0; j < r.getLastCellNum(); j++) {
								Cell c = r.getCell(j);
								if (c == null)
									collnames.add("");
								else
									collnames.add(c.getStringCellValue().trim());
							}
							if (collnames.isEmpty()) {
								throw new RuntimeException("sheet is empty");
							}
						}
					else {
							// With the header at idx 0 (i=1), rows idx 1 to 4 (i=2 to 5) are
							// skipped and data starts at idx 5 (i=6).
							if(i>5){
						// An empty first cell ends reading of the whole sheet, so any rows after
						// it are ignored.
						if (r.getCell(0) == null) {
							break;
						}
						HitEffectModel obj;
						try {					
								obj = new HitEffectModel(r, collnames,"",0);
							} catch (NeedId ex) {
								continue;
							} catch(Exception ex) {
								// Logs the zero-based row index and rethrows; the outer catch then
								// wraps the exception.
								logger.error("line : {}", idx);
								throw ex;
							}
						// Rows whose id reads as 0 are left out of the map.
						if(obj.id!=0){

						if (result.put(obj.id, obj) != null) {
							throw new RuntimeException(
									"The class HitEffectModel has repeat key="
											+ obj.id);
						}}
						}
					}
				}
					} finally {
						wb.getPackage().revert();
					}
			}
			}
		} catch (Exception ex) {
			logger.error("covert 技能.xlsx:打击效果 to HitEffectModel error",
					ex);
			throw new RuntimeException("covert 技能.xlsx:打击效果 to HitEffectModel error", ex);
		}
		return result;

	}	

	/**
	 * An unchecked marker thrown when the id cell is null; both conversion paths catch it to skip
	 * that row.
	 */
	static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}
	
	/**
	 * Builds a model from one CSV row. Every field except AddSuffer is required: a missing value
	 * throws IndexOutOfBoundsException, which is not caught per row and aborts the conversion.
	 */
	public HitEffectModel(List<String> row, ArrayList<String> collnames,String prefix,int index) {
	
		IdInitVal(row,collnames,prefix,index);
	
		BulletIdInitVal(row,collnames,prefix,index);
	
		TargetTypeInitVal(row,collnames,prefix,index);
	
		AddSufferInitVal(row,collnames,prefix,index);
	
		DamageRateInitVal(row,collnames,prefix,index);
	
	}
	
	/**
	 * Only a null id raises NeedId; the other failure cases throw errors that end the conversion.
	 */
	public void IdInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index) {
		if(prefix.equals("")) {
	
	    if(index == 0) {
		Integer v = ConvMain.getIntegerCellValue(row, "打击ID", collnames);
		if (v != null)
			id = v;
		else throw new NeedId();
	
	    } else {
			   throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
	
	} else {throw new RuntimeException("unknown prefix:" + prefix);}
	
	}
	
	public void BulletIdInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index) {
		if(prefix.equals("")) {
	
	    if(index == 0) {
		Integer v = ConvMain.getIntegerCellValue(row, "子弹ID", collnames);
		if (v != null)
			BulletId = v;
		else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?子弹ID???" );
	
	    } else {
			   throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
	
	} else {throw new RuntimeException("unknown prefix:" + prefix);}
	
	}
	
	public void TargetTypeInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index) {
		if(prefix.equals("")) {
	
	    if(index == 0) {
		Integer v = ConvMain.getIntegerCellValue(row, "生效类型", collnames);
		if (v != null)
			TargetType = v;
		else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?生效类型???" );
	
	    } else {
			   throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
	
	} else {throw new RuntimeException("unknown prefix:" + prefix);}
	
	}
	
	/**
	 * Has no index check, and when the cell is null AddSuffer stays null. For example, "3;;5;"
	 * yields [3, 5] because empty pieces are skipped; a non-numeric piece throws
	 * NumberFormatException.
	 */
	public void AddSufferInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index) {
		if(prefix.equals("")) {
	
	  
		// The cell is a ';' list, read as in the sheet path.
		String v = ConvMain.getCellValue(row, "造成的受击效果", collnames);
		if (v != null) {
			// The list is created lazily, so a second call adds values to the existing list
			// instead of replacing it.
			if (AddSuffer == null)
				AddSuffer = new ArrayList<Integer>();
			for (String s : v.split(";")) {
				if (s != null && s.length() > 0)
					AddSuffer.add(Integer.valueOf(s));
			}
		}
		
	
	} else {throw new RuntimeException("unknown prefix:" + prefix);}
	
	}
	
	public void DamageRateInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index) {
		if(prefix.equals("")) {
	
	    if(index == 0) {
		// Reads the value as a double, unlike the integer fields.
		Double v = ConvMain.getDoubleCellValue(row, "伤害比例", collnames);
		if (v != null)
			DamageRate = v;
		else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?伤害比例???" );
	
	    } else {
			   throw new IndexOutOfBoundsException(row.size() + "column index out of range");
		}
	
	} else {throw new RuntimeException("unknown prefix:" + prefix);}
	
	}
	
	
	
	/**
	 * Same field order and rules as the list constructor, but reads cells through the Row
	 * overloads of the ConvMain helpers.
	 */
	public HitEffectModel(Row row, ArrayList<String> collnames,String prefix,int index) {
	
		IdInitVal2(row,collnames,prefix,index);
	
		BulletIdInitVal2(row,collnames,prefix,index);
	
		TargetTypeInitVal2(row,collnames,prefix,index);
	
		AddSufferInitVal2(row,collnames,prefix,index);
	
		DamageRateInitVal2(row,collnames,prefix,index);
	
	}
	
	public void IdInitVal2(Row row, ArrayList<String> collnames,String prefix,int index) {
		if(prefix.equals("")) {
	
	    if(index == 0) {
		Integer v = ConvMain.getIntegerCellValue(row, "打击ID", collnames);
		if (v != null)
			id = v;
		else throw new NeedId();
	
	    } else {
			   // getRowNum is the zero-based sheet row, the same index the caller logs.
			   throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
		}
	
	} else {throw new RuntimeException("unknown prefix:" + prefix);}
	
	}
	
	public void BulletIdInitVal2(Row row, ArrayList<String> collnames,String prefix,int index) {
		if(prefix.equals("")) {
	
	    if(index == 0) {
		Integer v = ConvMain.getIntegerCellValue(row, "子弹ID", collnames);
		if (v != null)
			BulletId = v;
		else throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷子弹ID为锟斤拷");
	
	    } else {
			   throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
		}
	
	} else {throw new RuntimeException("unknown prefix:" + prefix);}
	
	}
	
	public void TargetTypeInitVal2(Row row, ArrayList<String> collnames,String prefix,int index) {
		if(prefix.equals("")) {
	
	    if(index == 0) {
		Integer v = ConvMain.getIntegerCellValue(row, "生效类型", collnames);
		if (v != null)
			TargetType = v;
		else throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷生效类型为锟斤拷");
	
	    } else {
			   throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
		}
	
	} else {throw new RuntimeException("unknown prefix:" + prefix);}
	
	}
	
	public void AddSufferInitVal2(Row row, ArrayList<String> collnames,String prefix,int index) {
		if(prefix.equals("")) {
	
		String v = ConvMain.getCellValue(row, "造成的受击效果", collnames);
		if (v != null) {
			if (AddSuffer == null)
				AddSuffer = new ArrayList<Integer>();
			// Parsed the same way as the CSV version: empty pieces are skipped and the values are
			// appended.
			String[] strs = v.split(";");
			for (String s : strs) {
				if (s != null && s.length() > 0)
					AddSuffer.add(Integer.valueOf(s));
			}
		}
		
	
	} else {throw new RuntimeException("unknown prefix:" + prefix);}
	
	}
	
	public void DamageRateInitVal2(Row row, ArrayList<String> collnames,String prefix,int index) {
		if(prefix.equals("")) {
	
	    if(index == 0) {
		Double v = ConvMain.getDoubleCellValue(row, "伤害比例", collnames);
		if (v != null)
			DamageRate = v;
		else throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷伤害比例为锟斤拷");
	
	    } else {
			   throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
		}
	
	} else {throw new RuntimeException("unknown prefix:" + prefix);}
	
	}
	
	/**
	 * Leaves every field at its declared default, with AddSuffer null.
	 */
	public HitEffectModel() {

	}

	public HitEffectModel(HitEffectModel arg) {
	
		id = arg.id;
	
		BulletId = arg.BulletId;
	
		TargetType = arg.TargetType;
	
		// Only the list reference is copied, so the copy and arg share one AddSuffer list and a
		// change made through either is seen by both.
		AddSuffer = arg.AddSuffer;
	
		DamageRate = arg.DamageRate;
	
		}
	
	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
	
	}
	
	//id
	@XStreamAsAttribute
	public int id = 0;
	
	public int getId() {
		return id;
	}
	
	public void setId(int v) {
		 id = v;
	}
	
	//子弹ID
	@XStreamAsAttribute
	public int BulletId = 0;
	
	public int getBulletId() {
		return BulletId;
	}
	
	public void setBulletId(int v) {
		 BulletId = v;
	}
	
	//生效类型
	@XStreamAsAttribute
	public int TargetType = 0;
	
	//造成的受击效果
	@XStreamAsAttribute
	public ArrayList<Integer> AddSuffer;
	
	public int getTargetType() {
		return TargetType;
	}
	
	public void setTargetType(int v) {
		 TargetType = v;
	}
	
	public ArrayList<Integer> getAddSuffer() {
		return AddSuffer;
	}
	
	public void setAddSuffer(ArrayList<Integer> v) {
		 AddSuffer = v;
	}
	
	//伤害比例
	@XStreamAsAttribute
	public double DamageRate = 0.0;
	
	public double getDamageRate() {
		return DamageRate;
	}
	
	public void setDamageRate(double v) {
		 DamageRate = v;
	}
	
	/**
	 * Must run after the source files exist: it converts first, so if doconv throws, no output
	 * file is opened.
	 */
	public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir,
			String outdir, XStream xstream) throws IOException {
		Map<Integer, HitEffectModel> ret = doconv(xlsdir, csvdir);
		// Switches off on-the-fly annotation detection on the passed XStream instance, and it
		// stays off for any later caller that shares that instance.
		xstream.autodetectAnnotations(false);
		// The file name comes from the canonical class name, giving
		// outdir/Game.ServerCore.logic.data.character.skill.HitEffectModel.xml.
		FileOutputStream ops = new FileOutputStream(outdir + "/"
				+ HitEffectModel.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
		try {
			// The UTF-8 declaration is written by hand ahead of the serialized map so that it
			// matches the writer's encoding.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		} finally {
			// Closing the writer also closes the underlying FileOutputStream.
			writer.close();
		}
		return ret;
	}
	
}
