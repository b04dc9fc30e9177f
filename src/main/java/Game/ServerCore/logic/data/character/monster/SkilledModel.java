/*
 * Reads one spreadsheet table into a map of SkilledModel rows keyed by id, then writes that map as
 * UTF-8 XML with a caller-supplied XStream. toXML calls doconv. When ConvMain.csvmode is set,
 * doconv reads a .csv file through doconvCsv; otherwise it reads the named sheet of an .xlsx
 * workbook with POI. In both paths the first row read supplies the column headers. Each later row
 * goes to a constructor that fills every field from its named column through ConvMain helpers.
 * Rows without an ID are skipped by way of NeedId, and a repeated id fails the whole conversion.
 */
package Game.ServerCore.logic.data.character.monster;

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

/**
 * One table row. Instances order by id, and checkValid adds no cross-table checks.
 */
public class SkilledModel implements ConvMain.Checkable,Comparable<SkilledModel>
{
	@Override
	public int compareTo(SkilledModel o) {
		// Orders ascending by id: comparing id 3 with id 7 gives -4, so 3 sorts first.
		return id-o.id;
	}
	private static final Logger logger = LoggerFactory
			.getLogger(SkilledModel.class);

	/**
	 * Returns false on an empty header or repeated id. A missing file gives true and an empty
	 * result.
	 */
	private static boolean doconvCsv(String filename,final Map<Integer, SkilledModel> result)
	{
		// Both workbook extensions map to a CSV file with the same base name, so "dir/a.xlsx" is
		// read as "dir/a.csv"; any other name is used unchanged.
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm"))
		{
			// lastIndexOf replaces only the final extension, so "x.y.xlsm" becomes "x.y.csv".
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0,index)+".csv";
		}
		File xfile = new File(filename);
		if(!xfile.exists())
		{
			logger.info("csv file "+filename+" is not exists");
			return true;
		}
		
		// This list stays empty until the header row is read, and its emptiness is what marks the
		// next row as the header.
		ArrayList<String> collnames = new ArrayList<>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for(List<String> r : csvTbl.listRow())
		{
			if(collnames.isEmpty()) {
				for(String c : r) {
					collnames.add(c);
				}
				// A first row with no cells leaves the list empty, which fails the conversion
				// instead of treating the next row as the header.
				if(collnames.isEmpty())
				{
					logger.error("sheet is empty in csv file");
					return false;
				}
				// The header row is never turned into an object.
				continue;
			}
			
			SkilledModel obj;
			try {
				// Only prefix "" with index 0 passes the InitVal methods; other values throw. Here
				// a required column that yields null throws IndexOutOfBoundsException, which is
				// not caught, so it propagates to doconv.
				obj =new SkilledModel(r, collnames,"",0);
			} catch (NeedId ex) {
				// NeedId comes only from a missing ID value, so such a row is dropped without
				// logging.
				continue;
			}
		
			// Map.put returns the earlier value for the key, so a non-null result means a second
			// row with the same id. Unlike the sheet path, id 0 is stored here, and every row
			// after the header is read.
			if(result.put(obj.id,obj) != null)
			{
				logger.error("The SkilledModel class has repeat key="+obj.id+" in csv file");
				return false;
			}		
		}
		
		return true;
	}

	/**
	 * Any failure is logged and rethrown, so no partial map is returned. An unreadable workbook
	 * gives an empty map, not an exception.
	 */
	private static Map<Integer, SkilledModel> doconv(String xlsdir,
			String csvdir) {
		// TreeMap keeps ids in ascending order, which is the order XStream later writes them.
		final Map<Integer, SkilledModel> result = new TreeMap<>();
		try {
			// A static flag picks the path, so every table converted while it is set uses CSV
			// input.
			if (ConvMain.csvmode) {
				// Only the part before ':' is kept, dropping the sheet name; doconvCsv then swaps
				// the extension for .csv.
				final String filename = csvdir + "/" + "熟练度.xlsx:熟练度升级".split(":")[0];
				// A false result fails the conversion, so no partly filled map is returned.
				if (!doconvCsv(filename,result)) {
					throw new RuntimeException("covert 熟练度.xlsx:熟练度升级 to SkilledModel error in csv file");
				}
				return  result;
			}
		
			// The spec must be exactly "workbook:sheet"; a third ':' part or a missing one is
			// rejected.
			String[] strs = "熟练度.xlsx:熟练度升级".split(":");
			if (strs.length != 2) {
				throw new RuntimeException(
						"熟练度.xlsx:熟练度升级 name error, must be xlsfilename:sheetName");
			}
			final String filename = xlsdir + "/" + strs[0];
			final String sheetName = strs[1];
			File xfile = new File(filename);
			if (!xfile.canRead()) {
				logger.error("unable to read file="+xfile.getAbsolutePath());
				return result;
			}
			// The workbook is opened from the path, and the finally block below returns the file
			// without saving.
			final XSSFWorkbook wb = new XSSFWorkbook(filename);
			try {
			final XSSFSheet sheet = wb.getSheet(sheetName);
			if (sheet == null) {
				throw new RuntimeException("sheet not exsits : "
						+ "熟练度.xlsx:熟练度升级");
			}
			
			// i counts every row index visited, null rows included, starting from 1 after the
			// first increment.
			int i = 0;
			ArrayList<String> collnames = new ArrayList<>();
			// getLastRowNum is zero-based, hence the +1 to reach the last row.
			for(int idx = 0 ; idx < sheet.getLastRowNum()+1 ; idx++)
			{
				final Row r = sheet.getRow(idx);
				// The increment comes before the null check, so blank rows still count toward the
				// threshold of 5 below.
				++i;
				if(r == null)
					continue;
				// The first non-null row is the header, even if it is not sheet row 0.
				if(collnames.isEmpty()) {
					// getLastCellNum is one past the last cell index. Missing cells become "" so
					// each header name stays at the same position as its cell index.
					for(int j=0;j<r.getLastCellNum();++j) {
						final Cell c = r.getCell(j);
						if(c==null) {
							collnames.add("");
						}
						else
						{
							// Header names are trimmed, so a cell of " ID " is stored as "ID" for
							// the column lookups.
							collnames.add(c.getStringCellValue().trim());
						}
					}
					if(collnames.isEmpty())
					{
						throw new RuntimeException("sheet is empty");
					}
				}
				else if(i > 5)
				{
					// Data starts only when i exceeds 5. With the header on the first row (i = 1),
					// rows with i = 2 to 5 are passed over, so the sixth sheet row is the first
					// one read as data.
					final Cell c = r.getCell(0);
					// An empty first cell ends the whole read, not just this row; any rows below
					// it are ignored.
					if(c==null) break;
					
					SkilledModel obj;
					try {
						obj =new SkilledModel(r, collnames,"",0);
					} catch (NeedId ex) {
						continue;
					}
					catch(Exception ex)
					{
						// Logs the zero-based sheet row index before rethrowing; the outer catch
						// then wraps the exception.
						logger.error("line : {}",idx);
						throw ex;
					}
					// In this path an id of 0 counts as no row.
					if(obj.id==0) {
						continue;
					}
					if(result.put(obj.id,obj) != null)
					{
						throw new RuntimeException("The class SkilledModel has repeat key="+obj.id);
					}
				}
			}
			} finally {
				// revert closes the package without writing changes back to the file, on success
				// and on error alike.
				wb.getPackage().revert();
			}
		} catch (Exception ex) {
			// Every failure, including the RuntimeExceptions thrown above, is logged with its
			// cause and wrapped again.
			logger.error("covert 熟练度.xlsx:熟练度升级 to SkilledModel error",ex);
			throw new RuntimeException(ex);
		}
		return result;
	}

	/**
	 * Thrown only when the ID column yields no value. Both readers catch it to skip the row, and
	 * it is unchecked, so the constructors declare nothing.
	 */
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;}
	
	/**
	 * Fields are filled in the order listed. IdInitVal runs first, so a row with no ID throws
	 * NeedId before any other column is parsed. A later failure leaves the object unfinished, and
	 * it is never added to the map.
	 */
	public SkilledModel(final List<String> row,final ArrayList<String> collnames,final String prefix,final int index)

	{
		IdInitVal(row,collnames,prefix,index);
		ItemIDInitVal(row,collnames,prefix,index);
		RandInitVal(row,collnames,prefix,index);
		NextRankIDsInitVal(row,collnames,prefix,index);
		CanLvUpInitVal(row,collnames,prefix,index);
		LvMaxInitVal(row,collnames,prefix,index);
		LvRateInitVal(row,collnames,prefix,index);
		BuffIDInitVal(row,collnames,prefix,index);
		OtherBuffIDInitVal(row,collnames,prefix,index);
		UnlockIDsInitVal(row,collnames,prefix,index);
	}
		
	/**
	 * All InitVal methods share this shape: a non-empty prefix throws RuntimeException, and any
	 * index other than 0 throws IndexOutOfBoundsException.
	 */
	public void IdInitVal(final List<String> row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		if(index == 0)
		{
			Integer v = ConvMain.getIntegerCellValue(row, "ID", collnames);
			if(v != null)
				id = v;
			else
				throw new NeedId();
		}
		else
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		return ;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		/**
		 * The value is required; when the lookup yields null, the row fails with
		 * IndexOutOfBoundsException rather than NeedId.
		 */
		public void ItemIDInitVal(final List<String> row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		if(index == 0)
		{
			Integer v = ConvMain.getIntegerCellValue(row, "道具ID", collnames);
			if(v != null)
				ItemID = v;
			else
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?道具ID???");
		}
		else
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		return ;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		public void RandInitVal(final List<String> row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		if(index == 0)
		{
			Integer v = ConvMain.getIntegerCellValue(row, "所属层级", collnames);
			if(v != null)
				Rand = v;
			else
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?所属层级???");
		}
		else
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		return ;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		/**
		 * Unlike the other fields, this ignores index. The cell is a ';' list, as in the Row
		 * version, and the list stays null when the cell is empty.
		 */
		public void NextRankIDsInitVal(final List<String> row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		String v = ConvMain.getCellValue(row, "下一节点", collnames);
		if(v != null)
		{
			// The list is created lazily and then appended to, so calling this twice on one object
			// adds the IDs twice.
			if(NextRankIDs == null)
			{
				NextRankIDs = new ArrayList<>();
			}
			// "1;;3" gives [1, 3] because empty pieces are skipped; a non-numeric piece makes
			// Integer.valueOf throw NumberFormatException.
			for (String s : v.split(";")) {
				if (s != null && s.length() > 0)
					NextRankIDs.add(Integer.valueOf(s));
			}
		}
		return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		public void CanLvUpInitVal(final List<String> row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		if(index == 0)
		{
			Integer v = ConvMain.getIntegerCellValue(row, "能否升级", collnames);
			if(v != null)
				CanLvUp = v;
			else
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?能否升级???");
		}
		else
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		return ;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		public void LvMaxInitVal(final List<String> row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		if(index == 0)
		{
			Integer v = ConvMain.getIntegerCellValue(row, "升级上限", collnames);
			if(v != null)
				LvMax = v;
			else
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?升级上限???");
		}
		else
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		return ;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		public void LvRateInitVal(final List<String> row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		if(index == 0)
		{
			// Parsed as a double, so fractional values are kept.
			Double v = ConvMain.getDoubleCellValue(row, "自身升级系数", collnames);
			if(v != null)
				LvRate = v;
			else
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?自身升级系数???");
		}
		else
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		return ;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		public void BuffIDInitVal(final List<String> row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		if(index == 0)
		{
			// There is no null check: whatever the lookup returns, null included, replaces the ""
			// default.
			String v = ConvMain.getCellValue(row, "每次升级提升效果", collnames);
			BuffID = v;
		}
		else
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		return ;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		public void OtherBuffIDInitVal(final List<String> row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		if(index == 0)
		{
			// Optional like BuffID: a null lookup result overwrites the "" default.
			String v = ConvMain.getCellValue(row, "连带升级提升效果", collnames);
			OtherBuffID = v;
		}
		else
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		return ;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		/**
		 * Splits the cell on "/", as the Row version does.
		 */
		public void UnlockIDsInitVal(final List<String> row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		String v = ConvMain.getCellValue(row, "等级解锁内容", collnames);
		if(v != null)
		{
			if(UnlockIDs == null)
			{
				UnlockIDs = new ArrayList<>();
			}
			// "a//b" gives [a, b], since empty pieces between separators are skipped.
			for (String s : v.split("/")) {
				if (s != null && s.length() > 0)
					UnlockIDs.add(String.valueOf(s));
			}
		}
		return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		
	/**
	 * Reads POI cells by header name, with the same field order and the same rules as the List
	 * constructor.
	 */
	public SkilledModel(final Row row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		IdInitVal2(row,collnames,prefix,index);
		ItemIDInitVal2(row,collnames,prefix,index);
		RandInitVal2(row,collnames,prefix,index);
		NextRankIDsInitVal2(row,collnames,prefix,index);
		CanLvUpInitVal2(row,collnames,prefix,index);
		LvMaxInitVal2(row,collnames,prefix,index);
		LvRateInitVal2(row,collnames,prefix,index);
		BuffIDInitVal2(row,collnames,prefix,index);
		OtherBuffIDInitVal2(row,collnames,prefix,index);
		UnlockIDsInitVal2(row,collnames,prefix,index);
	}
		
	/**
	 * Same rule as IdInitVal; error messages here carry the POI row number instead of the cell
	 * count.
	 */
	public void IdInitVal2(final Row row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		if(index == 0)
		{
			Integer v = ConvMain.getIntegerCellValue(row, "ID", collnames);
			if(v != null)
				id = v;
			else
				throw new NeedId();
		}
		else
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		return ;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		public void ItemIDInitVal2(final Row row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		if(index == 0)
		{
			Integer v = ConvMain.getIntegerCellValue(row, "道具ID", collnames);
			if(v != null)
				ItemID = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u9053\u5177ID\u4e3a\u951f\u65a4\u62f7");
		}
		else
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		return ;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		public void RandInitVal2(final Row row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		if(index == 0)
		{
			Integer v = ConvMain.getIntegerCellValue(row, "所属层级", collnames);
			if(v != null)
				Rand = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u6240\u5c5e\u5c42\u7ea7\u4e3a\u951f\u65a4\u62f7");
		}
		else
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		return ;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		public void NextRankIDsInitVal2(final Row row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		String v = ConvMain.getCellValue(row, "下一节点", collnames);
		if(v != null)
		{
			if(NextRankIDs == null)
			{
				NextRankIDs = new ArrayList<>();
			}
			// Same ';' parsing as the List version: empty pieces are skipped and non-numeric ones
			// throw.
			String[] strs = v.split(";");
			for(final String s : strs)
			{
				if(s!=null && s.length() > 0 )
					NextRankIDs.add(Integer.valueOf(s));
			}
		}
		return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		public void CanLvUpInitVal2(final Row row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		if(index == 0)
		{
			Integer v = ConvMain.getIntegerCellValue(row, "能否升级", collnames);
			if(v != null)
				CanLvUp = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u80fd\u5426\u5347\u7ea7\u4e3a\u951f\u65a4\u62f7");
		}
		else
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		return ;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		public void LvMaxInitVal2(final Row row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		if(index == 0)
		{
			Integer v = ConvMain.getIntegerCellValue(row, "升级上限", collnames);
			if(v != null)
				LvMax = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5347\u7ea7\u4e0a\u9650\u4e3a\u951f\u65a4\u62f7");
		}
		else
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		return ;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		public void LvRateInitVal2(final Row row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		if(index == 0)
		{
			// Same double parsing as LvRateInitVal.
			Double v = ConvMain.getDoubleCellValue(row, "自身升级系数", collnames);
			if(v != null)
				LvRate = v;
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u81ea\u8eab\u5347\u7ea7\u7cfb\u6570\u4e3a\u951f\u65a4\u62f7");
		}
		else
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		return ;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		public void BuffIDInitVal2(final Row row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		if(index == 0)
		{
			String v = ConvMain.getCellValue(row, "每次升级提升效果", collnames);
			BuffID = v;
		}
		else
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		return ;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		public void OtherBuffIDInitVal2(final Row row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		if(index == 0)
		{
			String v = ConvMain.getCellValue(row, "连带升级提升效果", collnames);
			OtherBuffID = v;
		}
		else
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		return ;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		public void UnlockIDsInitVal2(final Row row,final ArrayList<String> collnames,final String prefix,final int index)
	{
		if(prefix.equals("")) {
		String v = ConvMain.getCellValue(row, "等级解锁内容", collnames);
		if(v != null)
		{
			if(UnlockIDs == null)
			{
				UnlockIDs = new ArrayList<>();
			}
			// Same '/' split as UnlockIDsInitVal, keeping the pieces as strings.
			String[] strs  = v.split("/");
			for(final String s :strs)
			{
				if(s!=null && s.length() > 0 )
					UnlockIDs.add(String.valueOf(s));
			}

		}
		return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
		
	/**
	 * Leaves every default in place: zero numbers, "" strings and null lists.
	 */
	public SkilledModel()
	{
	}

	/**
	 * Scalars are copied, but the two lists are assigned by reference, so the copy and arg share
	 * them.
	 */
	public SkilledModel(SkilledModel arg)
	{
		this.id=arg.id;
		this.ItemID=arg.ItemID;
		this.Rand=arg.Rand;
		this.NextRankIDs=arg.NextRankIDs;
		this.CanLvUp=arg.CanLvUp;
		this.LvMax=arg.LvMax;
		this.LvRate=arg.LvRate;
		this.BuffID=arg.BuffID;
		this.OtherBuffID=arg.OtherBuffID;
		this.UnlockIDs=arg.UnlockIDs;
	}

	/**
	 * No cross-table validation is done for this type, so any ids in the lists are never checked
	 * against other tables.
	 */
	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
	}
	
	@XStreamAsAttribute
    public int id = 0;
	public int getId()
	{
		return id;
	}
	public void setId(int v)
	{
		this.id=v;
	}
	@XStreamAsAttribute
    public int ItemID = 0;
	public int getItemID()
	{
		return ItemID;
	}
	public void setItemID(int v)
	{
		this.ItemID=v;
	}
	@XStreamAsAttribute
    public int Rand = 0;
	@XStreamAsAttribute
    public ArrayList<Integer>NextRankIDs;
	public int getRand()
	{
		return Rand;
	}
	public void setRand(int v)
	{
		this.Rand=v;
	}
	public ArrayList<Integer> getNextRankIDs()
	{
		return NextRankIDs;
	}
	public void setNextRankIDs(ArrayList<Integer> v)
	{
		this.NextRankIDs=v;
	}
	@XStreamAsAttribute
    public int CanLvUp = 0;
	public int getCanLvUp()
	{
		return CanLvUp;
	}
	public void setCanLvUp(int v)
	{
		this.CanLvUp=v;
	}
	@XStreamAsAttribute
    public int LvMax = 0;
	public int getLvMax()
	{
		return LvMax;
	}
	public void setLvMax(int v)
	{
		this.LvMax=v;
	}
	@XStreamAsAttribute
    public double LvRate = 0D;
	public double getLvRate()
	{
		return LvRate;
	}
	public void setLvRate(double v)
	{
		this.LvRate=v;
	}
	@XStreamAsAttribute
    public String BuffID = "";
	public String getBuffID()
	{
		return BuffID;
	}
	public void setBuffID(String v)
	{
		this.BuffID=v;
	}
	@XStreamAsAttribute
    public String OtherBuffID = "";
	@XStreamAsAttribute
    public ArrayList<String>UnlockIDs;
	public String getOtherBuffID()
	{
		return OtherBuffID;
	}
	public void setOtherBuffID(String v)
	{
		this.OtherBuffID=v;
	}
	public ArrayList<String> getUnlockIDs()
	{
		return UnlockIDs;
	}
	public void setUnlockIDs(ArrayList<String> v)
	{
		this.UnlockIDs=v;
	}
	
    public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir,String outdir,XStream xstream) throws IOException
    {
    	// Conversion runs before the output file is opened, so a failed conversion creates no
    	// file.
    	final Map<Integer, SkilledModel> ret = doconv(xlsdir,csvdir);
    	// This changes the passed-in XStream instance, which the caller still holds after this
    	// returns.
    	xstream.autodetectAnnotations(false);
    	// The file name comes from the canonical class name, giving
    	// outdir/Game.ServerCore.logic.data.character.monster.SkilledModel.xml; an existing file
    	// is overwritten.
    	final FileOutputStream ops = new FileOutputStream(outdir + "/" + SkilledModel.class.getCanonicalName()+".xml");
    	OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
    	try
    	{
    		// The declaration is written and flushed first, so it comes before the map XStream
    		// serializes into the same writer.
    		writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
    		writer.flush();
		    xstream.toXML(ret, writer);
    	}
    	finally
    	{
    		// Closing the writer also closes ops. The map is written even when it is empty.
    		writer.close();
    	}
		// Returns the same map that was written, so callers see exactly the serialized rows.
		return ret;
	}
}
