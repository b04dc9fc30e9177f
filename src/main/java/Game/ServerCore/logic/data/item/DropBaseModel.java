/*
 * Loads the drop table from the "掉落次数" sheet of 掉落.xlsx, or from its CSV export, into
 * DropBaseModel objects keyed by id, and writes them out as XML. toXML calls doconv, and the
 * static flag ConvMain.csvmode picks the path. In CSV mode doconv parses rows through doconvCsv
 * and the List constructor; otherwise it opens the workbook with POI and uses the Row constructor.
 * Each constructor runs eleven per-column InitVal methods in a fixed order, with id first. Results
 * are kept in a TreeMap, so the XML lists entries by ascending id.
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
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One row of the drop table. The public fields are what XStream writes, and compareTo orders
 * instances by ascending id.
 */
public class DropBaseModel implements ConvMain.Checkable, Comparable<DropBaseModel> {

	@Override
	public int compareTo(DropBaseModel o) {
		return id - o.id;
	}
	private static final Logger logger = LoggerFactory.getLogger(DropBaseModel.class);
	/**
	 * Reads a CSV whose first row is the header. A missing file is logged and returns true.
	 * Returns false on an empty header
	 * or a repeated id. Rows read before that stay in result, and on a repeat the later row has
	 * already replaced the earlier one.
	 */
	private static boolean doconvCsv(String filename, Map<Integer, DropBaseModel> result) {
		// The CSV path is handed a workbook name, so the extension after the last dot is swapped:
		// dir/掉落.xlsx becomes dir/掉落.csv. Other names are used as given.
		if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0,index)+".csv";
		}
		File xfile = new File(filename);
		if (xfile.exists() == false) {
			logger.info("csv file "+filename + " is not exists");
			return true;
		}

		// Holds the header names taken from the first row listed by CSVTable. The row constructor
		// finds each column by its header text in this list.
		ArrayList<String> collnames = new ArrayList< String>();

		CSVTable csvTbl = CSVTable.getTable(filename);
		for (List<String> r : csvTbl.listRow()) {
			// The first row is taken as the header without trimming, unlike the workbook path. No
			// further rows are skipped, so every later row is treated as data.
			if (collnames.isEmpty()) {
				for (String c : r) {
					collnames.add(  c );
				}
				if( collnames.isEmpty() ){
					logger.error("sheet is empty in csv file");
					return false;
				}
			} else {
				DropBaseModel obj = null;
				try {
					// IdInitVal runs first, so a row without a readable id throws NeedId before
					// any other cell is parsed, and the row is skipped here. A missing lower or
					// upper limit instead throws IndexOutOfBoundsException. That exception is not
					// caught here, so it ends the whole read.
					obj = new DropBaseModel(r, collnames,"",0);
				} catch (NeedId ex) {
					continue;
				}
				// Rows with id 0 are stored too, unlike in the workbook path. put returns the
				// previous value, so a non-null result means the id was already present.
				if( result.put(obj.id, obj) == null )
				{
					continue;
				}
				logger.error("The DropBaseModel class has repeat key="+obj.id+" in csv file");
				return false;

			}
		}
		return true;
	}

    /**
     * Builds the id-keyed map from the one source chosen by ConvMain.csvmode. Any failure inside,
     * including a false from doconvCsv, is logged and rethrown wrapped in a RuntimeException. Only
     * an unreadable workbook file returns an empty map without throwing.
     */
    private static Map<Integer, DropBaseModel> doconv(String xlsdir, String csvdir) {
		Map<Integer, DropBaseModel> result = new TreeMap<Integer, DropBaseModel>();
		XSSFWorkbook wb = null;
		try {
			if (ConvMain.csvmode == true) {
				// Only the part before ":" is used here; the sheet name matters only for the
				// workbook.
				String filename = csvdir + "/" + "掉落.xlsx:掉落次数".split(":")[0];
				if (!doconvCsv(filename, result)) {
					throw new RuntimeException("covert 掉落.xlsx:掉落次数 csv to DropBaseModel error");
				}
				return result;
			}
			// The source is written as file:sheet. Splitting on ":" gives the file name and the
			// sheet name, and the length check enforces that form.
			String[] strs = "掉落.xlsx:掉落次数".split(":");
			if (strs.length != 2) {
				throw new RuntimeException("掉落.xlsx:掉落次数" + " name error, must be xlsfilename:sheetName");
			}
			String filename = xlsdir + "/" + strs[0];
			String sheetName = strs[1];
		    File xfile = new File(filename);
	        // canRead is false for a missing file as well as an unreadable one. In both cases the
	        // method logs and returns the empty map rather than throwing.
	        if (!xfile.canRead()) {
            	logger.error("unable to read file="+xfile.getAbsolutePath());
        		return result;
        	}
			wb = new XSSFWorkbook(filename);
			XSSFSheet sheet = wb.getSheet(sheetName);
			if (sheet == null) {
				throw new RuntimeException("sheet not exsits : 掉落.xlsx:掉落次数");
			}
			ArrayList<String> collnames = new ArrayList<String>();
			// i counts every physical row index, including empty rows that getRow returns as null,
			// so it equals idx+1 at the check below.
			int i = 0;
			// getLastRowNum is zero-based, hence the +1 so that the last row is visited.
			for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx++) {
				Row r = sheet.getRow(idx);
				i++;
				if (r == null) {
					continue;
				}
				if (collnames.isEmpty()) {
					// Missing header cells become "" so that later names keep their column
					// positions. getLastCellNum is one past the last cell, so it gives the column
					// count.
					for (int j = 0; j < r.getLastCellNum(); j++) {
						Cell c = r.getCell(j);
						if (c == null) {
							collnames.add( "" );
						} else {
							collnames.add( c.getStringCellValue().trim());
						}
					}
					if( collnames.isEmpty() ){
						throw new RuntimeException("sheet is empty");
					}
				} else {
					// Rows at sheet positions 1 to 5 (idx 0 to 4) are never read as data. With the
					// header at idx 0, idx 1 to 4 are skipped and the first data row is idx 5. If
					// the header is found later, say at idx 2, data still starts at idx 5.
					if (i <= 5) {
						continue;
					}
					// The first data row with no cell in column 0 ends the read; rows after it are
					// ignored even if they are filled.
					if (r.getCell(0) == null) {
						break;
					}
					DropBaseModel obj = null;
					try {
						obj = new DropBaseModel(r, collnames,"",0);
					} catch (NeedId ex) {
						continue;
					}catch(Exception ex){
						logger.error("line : {}", idx);
						throw ex;
					}
					// Rows whose id is 0 are dropped without being stored. A nonzero duplicate
					// throws, and the outer catch then logs and rethrows it.
					if( obj.id != 0  && result.put(obj.id, obj) != null )
					{
						throw new RuntimeException("The class DropBaseModel has repeat key="+obj.id);
					}
				}
			}
		} catch (Exception ex) {
			logger.error("covert 掉落.xlsx:掉落次数 to DropBaseModel error", ex);
			throw new RuntimeException(ex);
		} finally {
			if (wb != null) {
				// revert closes the workbook package without saving, so the source file is left
				// unchanged whether or not the read succeeded.
				wb.getPackage().revert();
			}
		}
		return result;
	}

	//必须要id字段
	static class NeedId extends RuntimeException {
		/**
		 * NeedId marks a row that has no id. Both loaders catch it and skip that row.
		 */
		private static final long serialVersionUID = 1L;
	}
	/**
	 * Builds one object from a CSV row. The loaders always pass prefix "" and index 0. Any other
	 * prefix, or a nonzero index, throws from the first InitVal call.
	 */
	public DropBaseModel( List<String> row, ArrayList<String> collnames, String prefix, int index  )
	{
		IdInitVal(  row,collnames,prefix, index);
		DropLimitInitVal(  row,collnames,prefix, index);
		DropCeilingInitVal(  row,collnames,prefix, index);
		ResGiftInitVal(  row,collnames,prefix, index);
		DiamondInitVal(  row,collnames,prefix, index);
		GoldInitVal(  row,collnames,prefix, index);
		HonorInitVal(  row,collnames,prefix, index);
		ExpInitVal(  row,collnames,prefix, index);
		GensCoinInitVal(  row,collnames,prefix, index);
		DropGroupIDInitVal(  row,collnames,prefix, index);
		ActDurationInitVal(  row,collnames,prefix, index);
	}
	/**
	 * Requires an integer under "掉落ID". A null result throws NeedId, which both loaders treat as a
	 * signal to skip the row rather than as an error.
	 */
	public void IdInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					Integer v = ConvMain.getIntegerCellValue(row,"掉落ID",collnames);
					if (v != null) {
						id = v;						
						break req;
					}
					throw new NeedId();
				}
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Required: a null integer for "掉落下限" throws IndexOutOfBoundsException, which ends the whole
	 * load.
	 */
	public void DropLimitInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					Integer v = ConvMain.getIntegerCellValue(row,"掉落下限",collnames);
					if (v != null) {
						DropLimit = v;						
						break req;
					}
					throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?掉落下限???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Follows the same rule as DropLimitInitVal, for "掉落上限".
	 */
	public void DropCeilingInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					Integer v = ConvMain.getIntegerCellValue(row,"掉落上限",collnames);
					if (v != null) {
						DropCeiling = v;						
						break req;
					}
					throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?掉落上限???");
				}
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Unlike the scalar columns, this method makes no index check. The list is created only when
	 * the cell yields a value, so an absent cell leaves ResGift null rather than empty. For
	 * "a;;b;" the split gives a, "", b, since Java drops trailing empty strings; the empty piece
	 * is then filtered out, leaving [a, b].
	 */
	public void ResGiftInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			{
req:
				{
					// As in the Row form, the cell is split on ";" and empty pieces are dropped.
					String v = ConvMain.getCellValue(row,"资源奖励",collnames);
					if (v != null) {
						if( ResGift == null ){
							ResGift = new ArrayList<String>();
						}
						String[] strs = v.split(";");
						for(String s : strs){
							if( s != null && s.length() > 0 ){
								ResGift.add(String.valueOf(s));
							}
						}						
					}
					break req;
				}
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Optional: the value returned for "钻石奖励" replaces the default "" with no check. Gold, Honor,
	 * Exp, GensCoin and ActDuration follow the same pattern.
	 */
	public void DiamondInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					String v = ConvMain.getCellValue(row,"钻石奖励",collnames);
					Diamond = v;					
					break req;
				}
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void GoldInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					String v = ConvMain.getCellValue(row,"金币奖励",collnames);
					Gold = v;					
					break req;
				}
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void HonorInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					String v = ConvMain.getCellValue(row,"荣誉奖励",collnames);
					Honor = v;					
					break req;
				}
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void ExpInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					String v = ConvMain.getCellValue(row,"经验奖励",collnames);
					Exp = v;					
					break req;
				}
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void GensCoinInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					String v = ConvMain.getCellValue(row,"公会币奖励",collnames);
					GensCoin = v;					
					break req;
				}
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Each non-empty piece goes through Integer.valueOf. For "101;102" the list becomes [101,
	 * 102], while a piece such as "x" or " 5" throws NumberFormatException and ends the load.
	 */
	public void DropGroupIDInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			{
req:
				{
					// As in the Row form, the cell is a ";"-separated list.
					String v = ConvMain.getCellValue(row,"掉落组ID",collnames);
					if (v != null) {
						if( DropGroupID == null ){
							DropGroupID = new ArrayList<Integer>();
						}
						String[] strs = v.split(";");
						for(String s : strs){
							if( s != null && s.length() > 0 ){
								DropGroupID.add(Integer.valueOf(s));
							}
						}						
					}
					break req;
				}
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void ActDurationInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					String v = ConvMain.getCellValue(row,"生效时间",collnames);
					ActDuration = v;					
					break req;
				}
			} else {
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * The Row counterpart of the List constructor, used by the workbook path. Each InitVal2 method
	 * keeps the same column, rule and order as its List twin, and its error messages carry
	 * row.getRowNum().
	 */
	public DropBaseModel( Row row, ArrayList<String> collnames, String prefix, int index  )
	{
		IdInitVal2(  row,collnames,prefix, index);
		DropLimitInitVal2(  row,collnames,prefix, index);
		DropCeilingInitVal2(  row,collnames,prefix, index);
		ResGiftInitVal2(  row,collnames,prefix, index);
		DiamondInitVal2(  row,collnames,prefix, index);
		GoldInitVal2(  row,collnames,prefix, index);
		HonorInitVal2(  row,collnames,prefix, index);
		ExpInitVal2(  row,collnames,prefix, index);
		GensCoinInitVal2(  row,collnames,prefix, index);
		DropGroupIDInitVal2(  row,collnames,prefix, index);
		ActDurationInitVal2(  row,collnames,prefix, index);
	}
	public void IdInitVal2( Row row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					Integer v = ConvMain.getIntegerCellValue(row,"掉落ID",collnames);
					if (v != null) {
						id = v;						
						break req;
					}
					throw new NeedId();
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void DropLimitInitVal2( Row row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					Integer v = ConvMain.getIntegerCellValue(row,"掉落下限",collnames);
					if (v != null) {
						DropLimit = v;						
						break req;
					}
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷掉落下限为锟斤拷");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void DropCeilingInitVal2( Row row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					Integer v = ConvMain.getIntegerCellValue(row,"掉落上限",collnames);
					if (v != null) {
						DropCeiling = v;						
						break req;
					}
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷掉落上限为锟斤拷");
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void ResGiftInitVal2( Row row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			{
req:
				{
					String v = ConvMain.getCellValue(row,"资源奖励",collnames);
					if (v != null) {
						if( ResGift == null ){
							ResGift = new ArrayList<String>();
						}
						String[] strs = v.split(";");
						for(String s : strs){
							if( s != null && s.length() > 0 ){
								ResGift.add(String.valueOf(s));
							}
						}						
					}
					break req;
				}
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void DiamondInitVal2( Row row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					String v = ConvMain.getCellValue(row,"钻石奖励",collnames);
					Diamond = v;					
					break req;
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void GoldInitVal2( Row row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					String v = ConvMain.getCellValue(row,"金币奖励",collnames);
					Gold = v;					
					break req;
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void HonorInitVal2( Row row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					String v = ConvMain.getCellValue(row,"荣誉奖励",collnames);
					Honor = v;					
					break req;
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void ExpInitVal2( Row row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					String v = ConvMain.getCellValue(row,"经验奖励",collnames);
					Exp = v;					
					break req;
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void GensCoinInitVal2( Row row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					String v = ConvMain.getCellValue(row,"公会币奖励",collnames);
					GensCoin = v;					
					break req;
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	/**
	 * Pieces are appended to any existing list, so calling this twice on one object adds the
	 * groups again instead of replacing them.
	 */
	public void DropGroupIDInitVal2( Row row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			{
req:
				{
					String v = ConvMain.getCellValue(row,"掉落组ID",collnames);
					if (v != null) {
						if( DropGroupID == null ){
							DropGroupID = new ArrayList<Integer>();
						}
						String[] strs = v.split(";");
						for(String s : strs){
							if( s != null && s.length() > 0 ){
								DropGroupID.add(Integer.valueOf(s));
							}
						}						
					}
					break req;
				}
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public void ActDurationInitVal2( Row row, ArrayList<String> collnames, String prefix, int index  )
	{
		if (prefix.equals("")) {
			if (index == 0) {
req:
				{
					String v = ConvMain.getCellValue(row,"生效时间",collnames);
					ActDuration = v;					
					break req;
				}
			} else {
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
			}
		} else {
			throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	public DropBaseModel(  )
	{
	}

	/**
	 * Copies field by field. The two lists are assigned by reference, so the copy and arg share
	 * the same ResGift and DropGroupID lists, and a change through one shows in the other.
	 */
	public DropBaseModel(DropBaseModel arg) {
		id = arg.id;
		DropLimit = arg.DropLimit;
		DropCeiling = arg.DropCeiling;
		ResGift = arg.ResGift;
		Diamond = arg.Diamond;
		Gold = arg.Gold;
		Honor = arg.Honor;
		Exp = arg.Exp;
		GensCoin = arg.GensCoin;
		DropGroupID = arg.DropGroupID;
		ActDuration = arg.ActDuration;
	}
	@Override
	public void checkValid(Map<String,Map<Integer, ? extends Object>> objs)
	{
	}
	/**
	 * id is the map key in both loaders; it stays 0 until IdInitVal sets it.
	 */
	@XStreamAsAttribute
	public int id = 0;
	public int getId() {return id;}
	public void setId(int v) {this.id = v;}

	@XStreamAsAttribute
	public int DropLimit = 0;
	public int getDropLimit() {return DropLimit;}
	public void setDropLimit(int v) {this.DropLimit = v;}

	@XStreamAsAttribute
	public int DropCeiling = 0;
	/**
	 * ResGift has no initializer, so it is null until a non-null "资源奖励" cell is read; DropGroupID
	 * below behaves the same way.
	 */
	@XStreamAsAttribute
	public ArrayList<String> ResGift;
	public int getDropCeiling() {return DropCeiling;}
	public void setDropCeiling(int v) {this.DropCeiling = v;}
	public ArrayList<String> getResGift() {return ResGift;}
	public void setResGift(ArrayList<String> v) {this.ResGift = v;}

	@XStreamAsAttribute
	public String Diamond = "";
	public String getDiamond() {return Diamond;}
	public void setDiamond(String v) {this.Diamond = v;}

	@XStreamAsAttribute
	public String Gold = "";
	public String getGold() {return Gold;}
	public void setGold(String v) {this.Gold = v;}

	@XStreamAsAttribute
	public String Honor = "";
	public String getHonor() {return Honor;}
	public void setHonor(String v) {this.Honor = v;}

	@XStreamAsAttribute
	public String Exp = "";
	public String getExp() {return Exp;}
	public void setExp(String v) {this.Exp = v;}

	@XStreamAsAttribute
	public String GensCoin = "";
	@XStreamAsAttribute
	public ArrayList<Integer> DropGroupID;
	public String getGensCoin() {return GensCoin;}
	public void setGensCoin(String v) {this.GensCoin = v;}
	public ArrayList<Integer> getDropGroupID() {return DropGroupID;}
	public void setDropGroupID(ArrayList<Integer> v) {this.DropGroupID = v;}

	@XStreamAsAttribute
	public String ActDuration = "";
	public String getActDuration() {return ActDuration;}
	public void setActDuration(String v) {this.ActDuration = v;}
	/**
	 * The entry point. It converts via doconv, writes the map in UTF-8 to outdir/ followed by the
	 * canonical class name and .xml, and returns the same map to the caller.
	 */
	public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream) throws IOException{
		// A failed conversion throws before anything is written. An absent workbook yields an empty
		// map, which is written and returned.
		Map<Integer, DropBaseModel> ret = doconv(xlsdir, csvdir);
		// This changes the setting on the XStream instance passed in, so it stays in effect for
		// whoever uses that instance next.
		xstream.autodetectAnnotations(false);
		FileOutputStream ops = new FileOutputStream(outdir + "/" + DropBaseModel.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
		try {
			// The declaration is written by hand and flushed before XStream appends the map, so it
			// is the first line of the file.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			// ret is a TreeMap, so entries are written in ascending id order.
			xstream.toXML(ret, writer);
		} finally {
			// Closing the writer also closes the FileOutputStream beneath it, and this runs even
			// if serialization throws.
			writer.close();
		}
		return ret;
	}

}
