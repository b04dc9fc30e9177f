/*
 * Turns the bullet sheet of a skills workbook into BulletModel objects keyed by id and writes them
 * out as XML. toXML calls doconv, which uses ConvMain.csvmode to choose between the CSV export and
 * the xlsx sheet. Either way, the first row read is taken as the column headers, and each later
 * row becomes one model through the matching constructor, which runs one InitVal method per field
 * with id first. A row with no id is dropped through the NeedId exception, while a missing
 * required cell throws and aborts the whole conversion. The resulting map, sorted by id, is then
 * serialized with the caller's XStream.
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

/**
 * One bullet row. The public fields mirror the sheet columns, and Comparable orders models by id.
 */
public class BulletModel implements ConvMain.Checkable,Comparable<BulletModel>{	
	// 以{@Code id}域排序
	@Override
	public int compareTo(BulletModel b) {
		// Returns the difference of the ids, which gives ascending id order: ids 3 and 7 give -4,
		// so 3 sorts first.
		return (this.id - b.id);
	}
	
		/**
		 * Shared by both loaders to report a missing file, an empty header, a repeated key or a
		 * failing row.
		 */
		private static final Logger logger = LoggerFactory
				.getLogger(BulletModel.class);
		
		/**
		 * Loads the CSV export into result. The first row is the header and every later row
		 * becomes one model keyed by id. Returns false when the header is empty or an id repeats,
		 * and true with no rows when the file is missing.
		 */
		private static boolean doconvCsv(String filename,
				Map<Integer, BulletModel> result) {
			// Swaps the extension after the last dot, so a name ending in .xlsx is looked up as
			// the same name ending in .csv in the CSV directory.
			if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
				int index = filename.lastIndexOf(".");
				filename = filename.substring(0, index) + ".csv";
			}
			File xfile = new File(filename);
			// A missing CSV is not treated as an error: result stays empty and doconv goes on with
			// an empty map.
			if (!xfile.exists()) {
				logger.info("csv file " + filename + " is not exists");
				return true;
			}
			ArrayList<String> collnames = new ArrayList<String>();
			CSVTable csvTbl = CSVTable.getTable(filename);
			
			for (List<String> r : csvTbl.listRow()) {
				// The first row fills the header list. Names are kept exactly as read, without the
				// trim that the sheet path applies.
				if (collnames.isEmpty()) {
					for (String c : r)
						collnames.add(c);	
					// Reached only when the first row had no cells at all, which leaves no header
					// names to match columns against.
					if (collnames.isEmpty()) {
						logger.error("sheet is empty in csv file");
						return false;
					}
				} else {
					BulletModel obj;
					try {
						// The constructor throws NeedId when the id cell gives no value, and that
						// row is skipped. Any other exception, such as a missing required cell or
						// a bad number, is not caught here and reaches doconv, which wraps it.
						obj = new BulletModel(r, collnames, "", 0);
					} catch (NeedId ex) {
						continue;
					}
					// put returns the earlier model under the same id, so a non-null result means
					// a duplicate, and the later row has already replaced it. Unlike the sheet
					// path, this path keeps rows with id 0 and skips no leading rows.
					if (result.put(obj.id, obj) != null) {
						logger.error(
								"The BulletModel class has repeat key="
										+ obj.id + " in csv file");
						return false;
					}
				}
			}
			return true;
		}
		
		/**
		 * Builds the id-sorted map from either the CSV export or the sheet, chosen by
		 * ConvMain.csvmode. Any exception is logged here and rethrown, so callers never get a
		 * partial map.
		 */
		private static Map<Integer, BulletModel> doconv(String xlsdir,
				String csvdir) {
			// A TreeMap keeps the keys in ascending order, so the models, and later the XML, come
			// out sorted by id.
			Map<Integer, BulletModel> result = new TreeMap<Integer, BulletModel>();
			try {
				if (ConvMain.csvmode) {
					// Passes the workbook name; doconvCsv swaps its extension to find the CSV
					// export.
					String filename =csvdir+"/技能.xlsx";
					// A false result fails the conversion.
					if (!doconvCsv(filename,result)) {
						throw new RuntimeException("covert 技能.xlsx:子弹Bullets to BulletModel error in csv file");
					}
				} else {	
					// Splits the fixed "workbook:sheet" constant into a file name and a sheet
					// name. The length check rejects any other shape.
					String[] strs = "技能.xlsx:子弹Bullets".split(":");
					if (strs.length != 2) {
						throw new RuntimeException("技能.xlsx:子弹Bullets name error, must be xlsfilename:sheetName");
					}
					String filename = xlsdir + "/" + strs[0];
					String sheetName = strs[1];
					File xfile = new File(filename);
					// An unreadable workbook is only logged. Nothing throws, and the empty map is
					// returned to toXML.
					if (!xfile.canRead()) {
						logger.error("unable to read file="
								+ xfile.getAbsolutePath());
					} else {
						XSSFWorkbook wb = new XSSFWorkbook(filename);
						try {
						XSSFSheet sheet = wb.getSheet(sheetName);
						if (sheet == null) {
							throw new RuntimeException("sheet not exsits : 技能.xlsx:子弹Bullets");
						}
						ArrayList<String> collnames = new ArrayList<String>();
						// i counts every index the loop visits, null rows included, so it equals
						// idx + 1 when the skip check below runs.
						int i =0;
						// getLastRowNum is the zero-based index of the last row, hence the +1 to
						// include it.
						for (int idx =0;idx < sheet.getLastRowNum()+1;idx++) {
							Row r = sheet.getRow(idx);i++;
							if (r == null) continue;
							// The first non-null row becomes the header. A missing cell is stored
							// as "" so that later columns keep their positions, and other names
							// are trimmed.
							if (collnames.isEmpty()) {
								for (int j =0;j < r.getLastCellNum();j++) {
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
							} else {
								// 数据主键为0或第一列为空则不转换
								if (i<=5){
									// Skips rows while i is at most 5. With the header at index 0,
									// indices 1 to 4 are passed over and the first data row read
									// is index 5, the sixth sheet row.
									continue;
								}
								
								// The first data row whose first cell is absent ends the scan and
								// returns what has been read so far. Filled rows below it are
								// ignored, and the finally block still reverts the workbook.
								if (r.getCell(0)==null){
									return result;
								}
								BulletModel obj;
								try {
									// A NeedId thrown here means the id cell had no value, and the
									// row is skipped like an empty one.
									obj = new BulletModel(r, collnames, "", 0);
								} catch (NeedId ex) {
									continue;
								} catch (Exception ex) {
									// Logs the zero-based row index before rethrowing, so the
									// wrapped error can be traced back to its sheet row.
									logger.error("line : {}", idx);
									throw ex;
								}
								// Rows whose id parses as 0 are dropped, but only in this sheet
								// path.
								if (obj.id == 0)
									continue;
								// A repeated id fails the sheet path at once, where the CSV path
								// would return false instead.
								if (result.put(obj.id, obj) != null) {
									throw new RuntimeException("The class BulletModel has repeat key="
													+ obj.id);
								}
							}
						}
						} finally {
							// revert closes the package without saving anything back to the
							// workbook. It runs on the early return and on exceptions as well.
							wb.getPackage().revert();
						}
					}
				}
			} catch (Exception ex) {
				// Any exception from either path is logged with its stack trace and wrapped in one
				// RuntimeException, so a missing cell's IndexOutOfBoundsException reaches toXML as
				// a conversion error.
				logger.error("covert 技能.xlsx:子弹Bullets to BulletModel error", ex);
				throw new RuntimeException("covert 技能.xlsx:子弹Bullets to BulletModel error", ex);
			}
			return result;
		}

		/**
		 * Signals a row without an id. Both loaders catch only this exception and skip the row,
		 * while any other exception aborts the load.
		 */
		static class NeedId extends RuntimeException {
			private static final long serialVersionUID = 1L;
		}
		
		/**
		 * Fills the fields from a CSV row by looking up each header name in collnames. Only prefix
		 * "" and index 0 are accepted, which is what both loaders pass, and anything else throws.
		 * Id is read first, so a row without an id throws NeedId before any other column is
		 * required.
		 */
		public BulletModel(List<String> row, ArrayList<String> collnames, String prefix, int index) {
			IdInitVal(row,collnames,prefix,index);
			BulletTypeInitVal(row,collnames,prefix,index);
			HitLimitInitVal(row,collnames,prefix,index);
			OffsetInitVal(row,collnames,prefix,index);
			StartTimeInitVal(row,collnames,prefix,index);
			DelayInitVal(row,collnames,prefix,index);
			LiveTimeInitVal(row,collnames,prefix,index);
			MoveTypeInitVal(row,collnames,prefix,index);
			DamageCountInitVal(row,collnames,prefix,index);
			DestroyTypeInitVal(row,collnames,prefix,index);
			MoveSpeedInitVal(row,collnames,prefix,index);
			MoveHeightInitVal(row,collnames,prefix,index);
			AreaTypeInitVal(row,collnames,prefix,index);
			ShapeParamInitVal(row,collnames,prefix,index);
			NewBulletIdWhenOverInitVal(row,collnames,prefix,index);
			BuffsInitVal(row,collnames,prefix,index);
			LogicHeightInitVal(row,collnames,prefix,index);
		}
		
		
		public void IdInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 // A null from the lookup means the cell gave no value. This becomes NeedId
					 // rather than an error, so the loader skips the row.
					 Integer v = ConvMain.getIntegerCellValue(row, "子弹ID",collnames);
					if (v != null) id = v;
					else throw new NeedId();
				} else {
					throw new IndexOutOfBoundsException(row.size()+"column index out of range");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		/**
		 * A required scalar column: a missing value throws IndexOutOfBoundsException, which the
		 * loaders do not catch, so one blank cell fails the whole conversion.
		 */
		public void BulletTypeInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Integer v = ConvMain.getIntegerCellValue(row, "子弹属性类型",collnames);
					if (v != null) BulletType = v;
					else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5b50\u5f39\u5c5e\u6027\u7c7b\u578b???");
				} else {
					throw new IndexOutOfBoundsException(row.size()+"column index out of range");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		/**
		 * Same rule as the other required integers: HitLimit must be present in every row that has
		 * an id.
		 */
		public void HitLimitInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Integer v = ConvMain.getIntegerCellValue(row, "打击目标个数限制",collnames);
					if (v != null) HitLimit = v;
					else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u6253\u51fb\u76ee\u6807\u4e2a\u6570\u9650\u5236???");
				} else {
					throw new IndexOutOfBoundsException(row.size()+"column index out of range");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void OffsetInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				// getCellValue returns the raw text of the cell; null leaves Offset unset.
				String v = ConvMain.getCellValue(row, "初始定位参数",collnames);
				if (v == null) return;
				// List column: the cell is a ';' list, read as in the sheet path, and the list
				// stays null when the cell is empty.
				if (Offset == null) Offset = new ArrayList<Double>();
				// Empty pieces are skipped, so "1.5;;2" gives [1.5, 2.0]. A piece that is not a
				// number makes Double.valueOf throw NumberFormatException, which fails the
				// conversion.
				for (String s : v.split(";")) {
					if (s != null && s.length() > 0)
						Offset.add(Double.valueOf(s));
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		/**
		 * Double columns go through getDoubleCellValue and follow the same required-value rule as
		 * the integer columns.
		 */
		public void StartTimeInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Double v = ConvMain.getDoubleCellValue(row, "生成时间",collnames);
					if (v != null) StartTime = v;
					else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u751f\u6210\u65f6\u95f4???");
				} else {
					throw new IndexOutOfBoundsException(row.size()+"column index out of range");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void DelayInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Double v = ConvMain.getDoubleCellValue(row, "延迟生效时间",collnames);
					if (v != null) Delay = v;
					else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5ef6\u8fdf\u751f\u6548\u65f6\u95f4???");
				} else {
					throw new IndexOutOfBoundsException(row.size()+"column index out of range");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		/**
		 * LiveTime is required in each kept row, as are StartTime and Delay.
		 */
		public void LiveTimeInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Double v = ConvMain.getDoubleCellValue(row, "生命时间",collnames);
					if (v != null) LiveTime = v;
					else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u751f\u547d\u65f6\u95f4???");
				} else {
					throw new IndexOutOfBoundsException(row.size()+"column index out of range");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void MoveTypeInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Integer v = ConvMain.getIntegerCellValue(row, "运动轨迹",collnames);
					if (v != null) MoveType = v;
					else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u8fd0\u52a8\u8f68\u8ff9???");
				} else {
					throw new IndexOutOfBoundsException(row.size()+"column index out of range");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		/**
		 * DamageCount is a required integer column and follows the same missing-value rule.
		 */
		public void DamageCountInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Integer v = ConvMain.getIntegerCellValue(row, "检查次数",collnames);
					if (v != null) DamageCount = v;
					else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u68c0\u67e5\u6b21\u6570???");
				} else {
					throw new IndexOutOfBoundsException(row.size()+"column index out of range");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void DestroyTypeInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Integer v = ConvMain.getIntegerCellValue(row, "生命类型",collnames);
					if (v != null) DestroyType = v;
					else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u751f\u547d\u7c7b\u578b???");
				} else {
					throw new IndexOutOfBoundsException(row.size()+"column index out of range");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		/**
		 * MoveSpeed and MoveHeight below are required doubles.
		 */
		public void MoveSpeedInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Double v = ConvMain.getDoubleCellValue(row, "移动速度",collnames);
					if (v != null) MoveSpeed = v;
					else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u79fb\u52a8\u901f\u5ea6???");
				} else {
					throw new IndexOutOfBoundsException(row.size()+"column index out of range");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void MoveHeightInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Double v = ConvMain.getDoubleCellValue(row, "抛射高度",collnames);
					if (v != null) MoveHeight = v;
					else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u629b\u5c04\u9ad8\u5ea6???");
				} else {
					throw new IndexOutOfBoundsException(row.size()+"column index out of range");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		/**
		 * AreaType is required, while its companion ShapeParam list may be empty.
		 */
		public void AreaTypeInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Integer v = ConvMain.getIntegerCellValue(row, "判定类型",collnames);
					if (v != null) AreaType = v;
					else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5224\u5b9a\u7c7b\u578b???");
				} else {
					throw new IndexOutOfBoundsException(row.size()+"column index out of range");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void ShapeParamInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				String v = ConvMain.getCellValue(row, "判定参数",collnames);
				if (v == null) return;
				// The list is created only on the first value, and pieces are appended as with
				// Offset: "0.5;1" gives [0.5, 1.0].
				if (ShapeParam == null) ShapeParam = new ArrayList<Double>();
				for (String s : v.split(";")) {
					if (s != null && s.length() > 0)
						ShapeParam.add(Double.valueOf(s));
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		/**
		 * A required integer: the row must give a value here even when another bullet is not meant
		 * to follow.
		 */
		public void NewBulletIdWhenOverInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Integer v = ConvMain.getIntegerCellValue(row, "结束事件参数",collnames);
					if (v != null) NewBulletIdWhenOver = v;
					else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u7ed3\u675f\u4e8b\u4ef6\u53c2\u6570???");
				} else {
					throw new IndexOutOfBoundsException(row.size()+"column index out of range");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void BuffsInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				String v = ConvMain.getCellValue(row, "造成buff",collnames);
				if (v == null) return;
				// Buffs from a CSV cell are split on '#', as in the sheet path.
				if (Buffs == null) Buffs = new ArrayList<String>();
				// Buff entries stay text. "101#102#" gives ["101", "102"] because the empty
				// trailing piece is dropped.
				for (String s : v.split("#")) {
					if (s != null && s.length() > 0)
						Buffs.add(String.valueOf(s));
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		/**
		 * The last field read, so a row fails here only after every earlier column has been
		 * parsed.
		 */
		public void LogicHeightInitVal(List<String> row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Integer v = ConvMain.getIntegerCellValue(row, "击中高度",collnames);
					if (v != null) LogicHeight = v;
					else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u51fb\u4e2d\u9ad8\u5ea6???");
				} else {
					throw new IndexOutOfBoundsException(row.size()+"column index out of range");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		
			/**
			 * Fills the same fields from a spreadsheet row. A list column holds several values in
			 * one cell split by a separator, as in the CSV path.
			 */
			public BulletModel(Row row, ArrayList<String> collnames, String prefix, int index) {
			// Same field order and rules as the CSV constructor, but the cells come from a POI Row
			// and are matched against the trimmed header names.
			IdInitVal2(row,collnames,prefix,index);
			BulletTypeInitVal2(row,collnames,prefix,index);
			HitLimitInitVal2(row,collnames,prefix,index);
			OffsetInitVal2(row,collnames,prefix,index);
			StartTimeInitVal2(row,collnames,prefix,index);
			DelayInitVal2(row,collnames,prefix,index);
			LiveTimeInitVal2(row,collnames,prefix,index);
			MoveTypeInitVal2(row,collnames,prefix,index);
			DamageCountInitVal2(row,collnames,prefix,index);
			DestroyTypeInitVal2(row,collnames,prefix,index);
			MoveSpeedInitVal2(row,collnames,prefix,index);
			MoveHeightInitVal2(row,collnames,prefix,index);
			AreaTypeInitVal2(row,collnames,prefix,index);
			ShapeParamInitVal2(row,collnames,prefix,index);
			NewBulletIdWhenOverInitVal2(row,collnames,prefix,index);
			BuffsInitVal2(row,collnames,prefix,index);
			LogicHeightInitVal2(row,collnames,prefix,index);
		}
		
		
		public void IdInitVal2(Row row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 // Looks the value up in the POI Row by header name. No value means NeedId,
					 // which the sheet loader skips.
					 Integer v = ConvMain.getIntegerCellValue(row, "子弹ID",collnames);
					if (v != null) id = v;
					else throw new NeedId();
				} else {
					// The message uses the zero-based row number from the sheet instead of the row
					// size used by the CSV variant.
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void BulletTypeInitVal2(Row row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 // A required column: a missing value throws IndexOutOfBoundsException
					 // carrying the sheet row number, which the sheet loader logs and rethrows.
					 Integer v = ConvMain.getIntegerCellValue(row, "子弹属性类型",collnames);
					if (v != null) BulletType = v;
					else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5b50\u5f39\u5c5e\u6027\u7c7b\u578b\u4e3a\u951f\u65a4\u62f7");
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void HitLimitInitVal2(Row row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Integer v = ConvMain.getIntegerCellValue(row, "打击目标个数限制",collnames);
					if (v != null) HitLimit = v;
					else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u6253\u51fb\u76ee\u6807\u4e2a\u6570\u9650\u5236\u4e3a\u951f\u65a4\u62f7");
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void OffsetInitVal2(Row row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				String v = ConvMain.getCellValue(row, "初始定位参数",collnames);
				if (v == null) return;
				if (Offset == null) Offset = new ArrayList<Double>();
				// Splits on ';' and skips empty pieces, matching the CSV variant, so both sources
				// produce the same list.
				String[] strs = v.split(";");
				for (String s:strs) {
					if (s != null && s.length()>0) Offset.add(Double.valueOf(s));
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void StartTimeInitVal2(Row row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Double v = ConvMain.getDoubleCellValue(row, "生成时间",collnames);
					if (v != null) StartTime = v;
					else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u751f\u6210\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void DelayInitVal2(Row row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 // Double columns from the sheet follow the same rule: no value means the
					 // whole load fails.
					 Double v = ConvMain.getDoubleCellValue(row, "延迟生效时间",collnames);
					if (v != null) Delay = v;
					else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5ef6\u8fdf\u751f\u6548\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void LiveTimeInitVal2(Row row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Double v = ConvMain.getDoubleCellValue(row, "生命时间",collnames);
					if (v != null) LiveTime = v;
					else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u751f\u547d\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void MoveTypeInitVal2(Row row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Integer v = ConvMain.getIntegerCellValue(row, "运动轨迹",collnames);
					if (v != null) MoveType = v;
					else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u8fd0\u52a8\u8f68\u8ff9\u4e3a\u951f\u65a4\u62f7");
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void DamageCountInitVal2(Row row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 // A missing DamageCount cell in the sheet aborts the load just like a missing
					 // BulletType.
					 Integer v = ConvMain.getIntegerCellValue(row, "检查次数",collnames);
					if (v != null) DamageCount = v;
					else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u68c0\u67e5\u6b21\u6570\u4e3a\u951f\u65a4\u62f7");
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void DestroyTypeInitVal2(Row row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Integer v = ConvMain.getIntegerCellValue(row, "生命类型",collnames);
					if (v != null) DestroyType = v;
					else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u751f\u547d\u7c7b\u578b\u4e3a\u951f\u65a4\u62f7");
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void MoveSpeedInitVal2(Row row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Double v = ConvMain.getDoubleCellValue(row, "移动速度",collnames);
					if (v != null) MoveSpeed = v;
					else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u79fb\u52a8\u901f\u5ea6\u4e3a\u951f\u65a4\u62f7");
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void MoveHeightInitVal2(Row row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Double v = ConvMain.getDoubleCellValue(row, "抛射高度",collnames);
					if (v != null) MoveHeight = v;
					else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u629b\u5c04\u9ad8\u5ea6\u4e3a\u951f\u65a4\u62f7");
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void AreaTypeInitVal2(Row row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 // AreaType comes from the sheet as an integer, and ShapeParam below is parsed
					 // as an optional list.
					 Integer v = ConvMain.getIntegerCellValue(row, "判定类型",collnames);
					if (v != null) AreaType = v;
					else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5224\u5b9a\u7c7b\u578b\u4e3a\u951f\u65a4\u62f7");
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void ShapeParamInitVal2(Row row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				String v = ConvMain.getCellValue(row, "判定参数",collnames);
				if (v == null) return;
				if (ShapeParam == null) ShapeParam = new ArrayList<Double>();
				// Splits the ShapeParam text on ';' exactly as OffsetInitVal2 does.
				String[] strs = v.split(";");
				for (String s:strs) {
					if (s != null && s.length()>0) ShapeParam.add(Double.valueOf(s));
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void NewBulletIdWhenOverInitVal2(Row row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 Integer v = ConvMain.getIntegerCellValue(row, "结束事件参数",collnames);
					if (v != null) NewBulletIdWhenOver = v;
					else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u7ed3\u675f\u4e8b\u4ef6\u53c2\u6570\u4e3a\u951f\u65a4\u62f7");
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void BuffsInitVal2(Row row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				String v = ConvMain.getCellValue(row, "造成buff",collnames);
				if (v == null) return;
				if (Buffs == null) Buffs = new ArrayList<String>();
				// '#' separates buff entries, as in the CSV variant, and empty entries are
				// dropped.
				String[] strs = v.split("#");
				for (String s:strs) {
					if (s != null && s.length()>0) Buffs.add(String.valueOf(s));
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		public void LogicHeightInitVal2(Row row,ArrayList<String> collnames, String prefix, int index)
		{
			
			if (prefix.equals("")) { 
				if (index == 0){
					 // The final required column of the sheet row.
					 Integer v = ConvMain.getIntegerCellValue(row, "击中高度",collnames);
					if (v != null) LogicHeight = v;
					else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u51fb\u4e2d\u9ad8\u5ea6\u4e3a\u951f\u65a4\u62f7");
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				}
			} else  {
				throw new RuntimeException("unknown prefix:"+prefix);
			}
		}
		
				
		
		// plain constructor
		public BulletModel() {
		}
		
		/**
		 * Copies every field. The numbers are copied by value, but Offset, ShapeParam and Buffs
		 * are shared list objects, so changing a list through the copy also changes the original.
		 */
		public BulletModel(BulletModel other) {
			this.id = other.id;
			this.BulletType = other.BulletType;
			this.HitLimit = other.HitLimit;
			// Takes the same list reference, not a new list.
			this.Offset = other.Offset;
			this.StartTime = other.StartTime;
			this.Delay = other.Delay;
			this.LiveTime = other.LiveTime;
			this.MoveType = other.MoveType;
			this.DamageCount = other.DamageCount;
			this.DestroyType = other.DestroyType;
			this.MoveSpeed = other.MoveSpeed;
			this.MoveHeight = other.MoveHeight;
			this.AreaType = other.AreaType;
			this.ShapeParam = other.ShapeParam;
			this.NewBulletIdWhenOver = other.NewBulletIdWhenOver;
			this.Buffs = other.Buffs;
			this.LogicHeight = other.LogicHeight;
		}
		
		// check data valid
		@Override
		public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
			 
		}
			// field getter/setter


		// 子弹ID
		@XStreamAsAttribute
		public int id = 0;
		/**
		 * The key under which both loaders store the model in the map.
		 */
		public int getId() {
			return id;
		}
		/**
		 * Changing id after loading does not move the model to a new key in the map it came from.
		 */
		public void setId(int v) {
			id = v;
		}
		

		// 子弹属性类型
		@XStreamAsAttribute
		public int BulletType = 0;
		public int getBulletType() {
			return BulletType;
		}
		public void setBulletType(int v) {
			BulletType = v;
		}
		

		// 打击目标个数限制
		@XStreamAsAttribute
		public int HitLimit = 0;
		

		// 初始定位参数
		@XStreamAsAttribute
		public ArrayList<Double> Offset;
		public int getHitLimit() {
			return HitLimit;
		}
		public void setHitLimit(int v) {
			HitLimit = v;
		}
		
		/**
		 * Returns the live list, which is null when the cell gave no value. Changes made through
		 * it alter this model.
		 */
		public ArrayList<Double> getOffset() {
			return Offset;
		}
		public void setOffset(ArrayList<Double> v) {
			Offset = v;
		}
		

		// 生成时间
		@XStreamAsAttribute
		public double StartTime = 0;
		public double getStartTime() {
			return StartTime;
		}
		public void setStartTime(double v) {
			StartTime = v;
		}
		

		// 延迟生效时间
		@XStreamAsAttribute
		public double Delay = 0;
		public double getDelay() {
			return Delay;
		}
		public void setDelay(double v) {
			Delay = v;
		}
		

		// 生命时间
		@XStreamAsAttribute
		public double LiveTime = 0;
		public double getLiveTime() {
			return LiveTime;
		}
		public void setLiveTime(double v) {
			LiveTime = v;
		}
		

		// 运动轨迹
		@XStreamAsAttribute
		public int MoveType = 0;
		public int getMoveType() {
			return MoveType;
		}
		public void setMoveType(int v) {
			MoveType = v;
		}
		

			// 检查次数
		@XStreamAsAttribute
			public int DamageCount = 0;
			public int getDamageCount() {
				return DamageCount;
			}
			public void setDamageCount(int v) {
				DamageCount = v;
			}
			

				// 生命类型
		@XStreamAsAttribute
				public int DestroyType = 0;
				public int getDestroyType() {
					return DestroyType;
				}
				public void setDestroyType(int v) {
					DestroyType = v;
				}
				

			// 移动速度
		@XStreamAsAttribute
			public double MoveSpeed = 0;
			public double getMoveSpeed() {
				return MoveSpeed;
			}
			public void setMoveSpeed(double v) {
				MoveSpeed = v;
			}
			

			// 抛射高度
		@XStreamAsAttribute
			public double MoveHeight = 0;
			public double getMoveHeight() {
				return MoveHeight;
			}
			public void setMoveHeight(double v) {
				MoveHeight = v;
			}
			

			// 判定类型
		@XStreamAsAttribute
			public int AreaType = 0;
			

			// 判定参数
		@XStreamAsAttribute
			public ArrayList<Double> ShapeParam;
			public int getAreaType() {
				return AreaType;
			}
			public void setAreaType(int v) {
				AreaType = v;
			}
			
			/**
			 * Live list again: null when the cell gave no value, and shared with any copy of this
			 * model.
			 */
			public ArrayList<Double> getShapeParam() {
				return ShapeParam;
			}
			public void setShapeParam(ArrayList<Double> v) {
				ShapeParam = v;
			}
			

			// 结束事件参数
		@XStreamAsAttribute
			public int NewBulletIdWhenOver = 0;
			

			// 造成buff
		@XStreamAsAttribute
			public ArrayList<String> Buffs;
			/**
			 * Read from the required integer column, so it holds 0 only when the row itself gives
			 * 0.
			 */
			public int getNewBulletIdWhenOver() {
				return NewBulletIdWhenOver;
			}
			public void setNewBulletIdWhenOver(int v) {
				NewBulletIdWhenOver = v;
			} 
			/**
			 * Null when the cell gave no value, otherwise the buff entries in sheet order.
			 */
			public ArrayList<String> getBuffs() {
				return Buffs;
			}
			public void setBuffs(ArrayList<String> v) {
				Buffs = v;
			}
			

			// 击中高度
		@XStreamAsAttribute
			public int LogicHeight = 0;
			/**
			 * Always set for a model that loaded, because the loaders drop any row where this
			 * column is blank.
			 */
			public int getLogicHeight() {
				return LogicHeight;
			}
			public void setLogicHeight(int v) {
				LogicHeight = v;
			}
				
		/**
		 * Converts the source, writes the map to outdir/<canonical class name>.xml in UTF-8 and
		 * returns the same map. A failed load throws before any file is written.
		 */
		public static Map<Integer, ? extends Object> toXML(String xlsdir, 
				String csvdir,
				String outdir, 
				XStream xstream) throws IOException {
			// A conversion error throws here, before the output stream is opened, so no XML file
			// is created for that run.
			Map<Integer, BulletModel> ret = doconv(xlsdir, csvdir);
			// Turns off automatic annotation detection, so the attribute annotations on the fields
			// take effect only if the caller's XStream already processed this class.
			xstream.autodetectAnnotations(false);
			// The file is named after the canonical class name, and an existing file of that name
			// is truncated and overwritten.
			FileOutputStream ops = new FileOutputStream(outdir + "/"
					+ BulletModel.class.getCanonicalName() + ".xml");
			OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
			try {
				// The XML declaration is written by hand and flushed before XStream writes its
				// output. It names UTF-8 to match the writer's encoding.
				writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
				writer.flush();
				xstream.toXML(ret, writer);
			} finally {
				// Closing the writer also closes the underlying FileOutputStream, even if
				// serialization fails.
				writer.close();
			}
			// Returns the same sorted map that was written, so callers can use the models without
			// reading the XML back.
			return ret;
		 }
		
}
