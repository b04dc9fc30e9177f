/*
 * Turns one spreadsheet table of map settings into objects keyed by an integer id and writes the
 * whole set as a single UTF-8 XML file. toXML calls doconv, which reads either a CSV copy through
 * doconvCsv or the xlsx sheet through Apache POI, and builds one object per data row. Each row
 * goes through a constructor that calls one initializer per column in a fixed order, and each
 * initializer matches cells by header name through ConvMain helpers. The id initializer runs first
 * and throws NeedId so that the reader skips rows without an id. Results are kept in a TreeMap, so
 * they are written in ascending id order.
 */
package Game.ServerCore.logic.data.map;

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

import mytools.ConvMain;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance holds one table row. The List<String> constructor serves CSV rows and the Row
 * constructor serves POI rows; their initializers read the same headers into the same fields and
 * differ only in input type and error text.
 */
@SuppressWarnings("unused")
public class GameWorldMapModel implements ConvMain.Checkable , Comparable<GameWorldMapModel>
{
	/**
	 * Returns a negative, zero or positive value as this id is below, equal to or above the
	 * other's; for ids 3 and 7 it yields -4.
	 */
	public int compareTo(GameWorldMapModel o)
	{
		return id - o.id;
	}
	
	private final static Logger logger = LoggerFactory.getLogger(GameWorldMapModel.class);
	/**
	 * Reads the CSV copy of the table into result. The first row is the header and every later row
	 * is data; nothing else is skipped. Returns false if the header is empty or an id repeats; a
	 * missing file gives true. Rows stored before a repeated id stay in result.
	 */
	private static boolean doconvCsv(String filename,Map<Integer, GameWorldMapModel> result)
	{
		// Only the extension is swapped. lastIndexOf finds the final dot, so "cfg/v1.2/a.xlsx"
		// becomes "cfg/v1.2/a.csv" and dots in directory names are kept; any other name is used as
		// given.
		if( filename.endsWith(".xlsx") || filename.endsWith(".xlsm"))
		{
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0,index) + ".csv";
		}
		File xfile = new File(filename);
		if( !xfile.exists() )
		{
			logger.info("csv file "+filename+" is not exists");
			return true;
		}
		ArrayList<String> collnames = new ArrayList<String>();
		mytools.CSVTable csvTbl = mytools.CSVTable.getTable(filename);
		for (List<String> r : csvTbl.listRow())
		{
			// The first row returned fills collnames and is not turned into an object; from then
			// on collnames is non-empty and every row is data. Unlike the Excel path, no rows
			// after the header are skipped, and reading does not stop at a row with an empty first
			// cell.
			if (collnames.isEmpty())
			{
				for (String c : r) {
					collnames.add(c);
				}
				if (collnames.isEmpty())
				{
					logger.error("sheet is empty in csv file");
					return false;
				}
				continue;
			}
			GameWorldMapModel obj;
			try
			{
				// An empty prefix and index 0 are the only arguments every initializer accepts;
				// anything else makes them throw.
				obj = new GameWorldMapModel(r, collnames, "", 0);
			}catch (NeedId e) {
				// NeedId means the id cell gave no value, so the row is dropped without logging.
				// Any other exception, such as a NumberFormatException from the open-condition
				// column, is not caught here and leaves the method.
				continue;
			}
			// put has already stored the new row when it reports the old one, so on a repeat the
			// later row has replaced the earlier one in result before false is returned. Id 0 is
			// treated like any other id here, so two rows with id 0 also count as a repeat.
			if (result.put(obj.id, obj) != null)
			{
				logger.error("The GameWorldMapModel class has repeat key="+obj.id+" in csv file");
				return false;
			}
		}		
		return true;
	 }
	/**
	 * Builds the id-to-model map from the CSV or the Excel source, depending on ConvMain.csvmode.
	 * Every exception is logged and rethrown here. A broken source therefore fails the caller
	 * instead of yielding a partly filled map. The TreeMap keeps entries in ascending id
	 * order, which is the order they are written out.
	 */
	private static Map<Integer, GameWorldMapModel> doconv(String xlsdir,String  csvdir)
	{
		Map<Integer, GameWorldMapModel> result = new TreeMap<Integer, GameWorldMapModel>();
		try
		{
			if( ConvMain.csvmode)
			{
				// Only the workbook part before the colon is used; the sheet name plays no part in
				// CSV mode, and doconvCsv then turns the .xlsx name into the .csv name under
				// csvdir.
				String filename = csvdir + "/" + "地图.xlsx:地图".split(":")[0];
				// A missing CSV gives an empty map; a duplicate-keyed CSV fails the conversion.
				if( !doconvCsv(filename,result))
				{
					// A false from doconvCsv, whether from an empty header or a repeated id,
					// becomes this exception, which the catch below logs and wraps again.
					throw new RuntimeException("covert 地图.xlsx:地图 csv to GameWorldMapModel error");
				}
			}else
			{
				// The spec must be exactly workbook:sheet; a name with no colon or with more than
				// one gives a length other than 2 and fails here.
				String[] strs = "地图.xlsx:地图".split(":");
				if( strs.length != 2)
				{
					throw new RuntimeException("地图.xlsx:地图 name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir + "/"+strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				// An unreadable or missing workbook is logged and yields an empty map rather than
				// an exception, so toXML still writes an XML file with no entries.
				if( !xfile.canRead())
				{
					logger.error("unable to read file="+xfile.getAbsolutePath());
					return result;
				}
				XSSFWorkbook wb = new XSSFWorkbook (filename);
				// The workbook is opened before this try, so the finally below only covers work
				// done after opening succeeded.
				try
				{
				XSSFSheet sheet = wb.getSheet(sheetName);
				if( sheet == null)
				{
					// A workbook without the named sheet fails the conversion instead of giving an
					// empty map.
					throw new RuntimeException("sheet not exsits : 地图.xlsx:地图");
				}
				ArrayList<String> collnames = new ArrayList<String>();
				// i counts every row index visited, including indexes where getRow returns null,
				// so it tracks sheet position rather than the number of real rows.
				int i=0;
				// getLastRowNum is the zero-based index of the last row, so adding 1 makes the
				// loop include that row; a sheet with rows 0 to 9 runs idx from 0 to 9.
				for(int idx = 0;idx < sheet.getLastRowNum() + 1;idx++)
				{
					Row r = sheet.getRow(idx);
					i++;
					if( r == null)
						continue;
					// The first non-null row is the header; after it, rows with i up to 5 are
					// skipped. With the header at index 0 (i=1), indexes 1 to 4 (i=2 to 5) are
					// skipped and data starts at index 5; with the header at index 2 (i=3), only
					// indexes 3 and 4 are skipped, so data again starts at index 5.
					if( collnames.isEmpty())
					{
						// getLastCellNum is one past the last cell index, or -1 for a row with no
						// cells; in that case the loop does not run and the empty check below
						// throws.
						for (int j = 0; j < r.getLastCellNum(); j++)
						{
							Cell c = r.getCell(j);
							if (c == null)
							{
								// The empty placeholder keeps the list index of each header name
								// equal to its cell index when the header row has gaps.
								collnames.add("");
								continue;
							}
							// getStringCellValue is used for every header cell, so a numeric
							// header cell makes POI throw, which fails the whole conversion.
							collnames.add(c.getStringCellValue().trim());
						}
						if (collnames.isEmpty())
							throw new RuntimeException("sheet is empty");
						continue;
					}else if( i<=5)
						continue;
					// The first data row with no cell at column 0 ends reading, and rows after it
					// are ignored even if they hold ids; null rows inside the data range are only
					// skipped.
					if (r.getCell(0) == null)
					{
						break;
					}
					GameWorldMapModel obj;
					try
					{
						obj = new GameWorldMapModel(r, collnames, "", 0);
					}catch (NeedId e) {
						continue;
					}catch(Exception  e)
					{
						// idx is the zero-based POI row index, one less than the row number a
						// spreadsheet program shows.
						logger.error("line : {}", idx);
						throw e;
					}
					// Because of the short-circuit, rows with id 0 are never added to the map, so
					// they are never checked for repeats. A repeated non-zero id throws, and the
					// conversion fails.
					if( obj.id != 0 && result.put(obj.id, obj) != null)
					{
						throw new RuntimeException("The class GameWorldMapModel has repeat key="+obj.id);
					}
				}
				}finally
				{
					// revert closes the package without saving anything back to the file; the
					// finally makes it run on success and on any exception after the workbook
					// opened.
					wb.getPackage().revert();
				}
			}
		}catch (Exception e) {
			// Everything thrown above, including this method's own RuntimeExceptions for a missing
			// sheet or a repeated key, arrives here and is wrapped once more, so callers see a
			// RuntimeException whose cause is the original error.
			logger.error("covert 地图.xlsx:地图 to GameWorldMapModel error",e);
			throw new RuntimeException(e);
		}
		return result;
	}
	/**
	 * Thrown only by the two id initializers when the id cell yields null; both readers catch it
	 * to skip the row. It carries no message.
	 */
	static class NeedId extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
	}
	/**
	 * Initializers run in this order. Because the id comes first, a row with no id throws NeedId
	 * before any other column is read, so it is skipped even if its other cells would fail. A
	 * later failure leaves the object partly filled, but the reader never keeps it.
	 */
	public GameWorldMapModel(List<String> row, ArrayList<String> collnames,String prefix,int index)
	{
		IdInitVal(row,collnames,prefix,index);
		MapTypeInitVal(row,collnames,prefix,index);
		ScreenScaleInitVal(row,collnames,prefix,index);
		MapNameInitVal(row,collnames,prefix,index);
		UnitInitVal(row,collnames,prefix,index);
		PositionInitVal(row,collnames,prefix,index);
		ProductDescInitVal(row,collnames,prefix,index);
		ReliveInitVal(row,collnames,prefix,index);
		RefreshTimeInitVal(row,collnames,prefix,index);
		ValidTimeInitVal(row,collnames,prefix,index);
		DoorNumInitVal(row,collnames,prefix,index);
		OpenConditionInitVal(row,collnames,prefix,index);
		HostPosInitVal(row,collnames,prefix,index);
		GuestPosInitVal(row,collnames,prefix,index);
		TankHostInitVal(row,collnames,prefix,index);
		TankGuestInitVal(row,collnames,prefix,index);
		MaxEnterInitVal(row,collnames,prefix,index);
		NavFileInitVal(row,collnames,prefix,index);
		SightRadiusInitVal(row,collnames,prefix,index);				
	}
	/**
	 * Reads the id column through ConvMain.getIntegerCellValue. A null result throws NeedId rather
	 * than an error, which makes the row skippable instead of fatal.
	 */
	public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"地图ID",collnames);
				}
				if(value != null)
					this.id = value;
				else
					throw new NeedId();
			}else
			{
				// Every single-valued initializer accepts only index 0 and throws for any other,
				// just as every initializer throws for a non-empty prefix.
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	/**
	 * Integer columns share this pattern: the value is required, and a null from ConvMain becomes
	 * an IndexOutOfBoundsException whose message starts with row.size(). MapType, Unit, Relive,
	 * RefreshTime, ValidTime, DoorNum, MaxEnter and sightRadius are all filled this way.
	 */
	public void MapTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"地图类型",collnames);
				}
				if(value != null)
					this.MapType = value;
				else
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u5730\u56fe\u7c7b\u578b???");
			}else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	/**
	 * String columns are assigned with no null check, so a null from ConvMain replaces the ""
	 * default with null; ScreenScale, MapName, Position, ProductDesc and NavFile are all filled
	 * this way.
	 */
	public void ScreenScaleInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				String value = null;
				value = ConvMain.getCellValue(row,"缩放比例",collnames);
				this.ScreenScale = value;
			}else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void MapNameInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				String value = null;
				value = ConvMain.getCellValue(row,"地图名称",collnames);
				this.MapName = value;
			}else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void UnitInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"占地单位",collnames);
				}
				if(value != null)
					this.Unit = value;
				else
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u5360\u5730\u5355\u4f4d???");
			}else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void PositionInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				String value = null;
				value = ConvMain.getCellValue(row,"坐标",collnames);
				this.Position = value;
			}else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void ProductDescInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				String value = null;
				value = ConvMain.getCellValue(row,"产出描述",collnames);
				this.ProductDesc = value;
			}else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void ReliveInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"复活次数",collnames);
				}
				if(value != null)
					this.Relive = value;
				else
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u590d\u6d3b\u6b21\u6570???");
			}else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void RefreshTimeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"刷新时间",collnames);
				}
				if(value != null)
					this.RefreshTime = value;
				else
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u5237\u65b0\u65f6\u95f4???");
			}else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void ValidTimeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"有效时间",collnames);
				}
				if(value != null)
					this.ValidTime = value;
				else
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u6709\u6548\u65f6\u95f4???");
			}else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void DoorNumInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"门的数量",collnames);
				}
				if(value != null)
					this.DoorNum = value;
				else
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u95e8\u7684\u6570\u91cf???");
			}else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	/**
	 * Like the Row variant, this splits the cell on ";" into integers. No
	 * index check is made here.
	 */
	public void OpenConditionInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
				// The list is created only when the cell yields a value, so a missing cell leaves
				// OpenCondition null rather than empty. Existing entries are kept and new ones
				// appended, so calling this twice on one object doubles the entries.
				String value = null;
				{
					value = ConvMain.getCellValue(row,"地图开放条件",collnames);
				}
				if(value != null)
				{
					if ( this.OpenCondition == null )
					{
						this.OpenCondition = new ArrayList<Integer>();
					}
					// Empty pieces are skipped, so "3;;7;" gives [3, 7]. Integer.valueOf does not
					// trim, so "3; 7" throws NumberFormatException on " 7".
					for( String s : value.split(";"))
					{
						if( s.length() > 0)
							this.OpenCondition.add( Integer.valueOf(s));
					}
				}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	/**
	 * Leaves HostPos null when the cell yields null and otherwise appends each non-empty piece to
	 * it; like OpenConditionInitVal it makes no index check.
	 */
	public void HostPosInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
				String value = null;
				{
					// Split on "#" as in the Row variant.
					String svalue=ConvMain.getCellValue(row,"出生点主",collnames);
					if( svalue != null)
					{
						// String.valueOf on a non-null String gives back that same text, so value
						// simply mirrors svalue here.
						value = String.valueOf(svalue);
					}
				}
				if(value != null)
				{
					if ( this.HostPos == null )
					{
						this.HostPos = new ArrayList<String>();
					}
					// "1,2#3,4#" yields ["1,2", "3,4"]: split drops the trailing empty piece, and
					// the length check drops any empty piece between two "#".
					for( String s : value.split("#"))
					{
						if( s == null || s.length() <= 0)
							continue;
						this.HostPos.add( String.valueOf(s));
					}
				}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	/**
	 * Follows HostPosInitVal exactly, but for the second spawn column and the GuestPos list.
	 */
	public void GuestPosInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
				String value = null;
				{
					String svalue=ConvMain.getCellValue(row,"出生点客",collnames);
					if( svalue != null)
					{
						value = String.valueOf(svalue);
					}
				}
				if(value != null)
				{
					if ( this.GuestPos == null )
					{
						this.GuestPos = new ArrayList<String>();
					}
					for( String s : value.split("#"))
					{
						if( s == null || s.length() <= 0)
							continue;
						this.GuestPos.add( String.valueOf(s));
					}
				}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	/**
	 * Double columns follow the integer pattern: a null from getDoubleCellValue is an error, and
	 * otherwise the value is unboxed into TankHost.
	 */
	public void TankHostInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Double value = null;
				{
					value = ConvMain.getDoubleCellValue(row,"坦克点主",collnames);
				}
				if(value != null)
					this.TankHost = value;
				else
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u5766\u514b\u70b9\u4e3b???");
			}else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void TankGuestInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Double value = null;
				{
					value = ConvMain.getDoubleCellValue(row,"坦克点客",collnames);
				}
				if(value != null)
					this.TankGuest = value;
				else
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u5766\u514b\u70b9\u5ba2???");
			}else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void MaxEnterInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"人数上限",collnames);
				}
				if(value != null)
					this.MaxEnter = value;
				else
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u4eba\u6570\u4e0a\u9650???");
			}else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void NavFileInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				String value = null;
				value = ConvMain.getCellValue(row,"地图资源列表",collnames);
				this.NavFile = value;
			}else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void SightRadiusInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"展开地图可视范围半径",collnames);
				}
				if(value != null)
					this.sightRadius = value;
				else
					throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?\u5c55\u5f00\u5730\u56fe\u53ef\u89c6\u8303\u56f4\u534a\u5f84???");
			}else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
		/**
		 * Mirrors the List<String> constructor for POI rows, with the same order and therefore the
		 * same id-first skipping.
		 */
		public GameWorldMapModel(Row row, ArrayList<String> collnames,String prefix,int index)
	{
		IdInitVal2(row,collnames,prefix,index);
		MapTypeInitVal2(row,collnames,prefix,index);
		ScreenScaleInitVal2(row,collnames,prefix,index);
		MapNameInitVal2(row,collnames,prefix,index);
		UnitInitVal2(row,collnames,prefix,index);
		PositionInitVal2(row,collnames,prefix,index);
		ProductDescInitVal2(row,collnames,prefix,index);
		ReliveInitVal2(row,collnames,prefix,index);
		RefreshTimeInitVal2(row,collnames,prefix,index);
		ValidTimeInitVal2(row,collnames,prefix,index);
		DoorNumInitVal2(row,collnames,prefix,index);
		OpenConditionInitVal2(row,collnames,prefix,index);
		HostPosInitVal2(row,collnames,prefix,index);
		GuestPosInitVal2(row,collnames,prefix,index);
		TankHostInitVal2(row,collnames,prefix,index);
		TankGuestInitVal2(row,collnames,prefix,index);
		MaxEnterInitVal2(row,collnames,prefix,index);
		NavFileInitVal2(row,collnames,prefix,index);
		SightRadiusInitVal2(row,collnames,prefix,index);				
	}
	/**
	 * Works like IdInitVal but reads from a POI Row; the error for a bad index carries
	 * row.getRowNum() instead of the row size.
	 */
	public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"地图ID",collnames);
				}
				if(value != null)
					this.id = value;
				else
					throw new NeedId();
			}else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void MapTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"地图类型",collnames);
				}
				if(value != null)
					this.MapType = value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u5730\u56fe\u7c7b\u578b\u4e3a\u951f\u65a4\u62f7");
			}else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void ScreenScaleInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				String value = null;
				value = ConvMain.getCellValue(row,"缩放比例",collnames);
				this.ScreenScale = value;
			}else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void MapNameInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				String value = null;
				value = ConvMain.getCellValue(row,"地图名称",collnames);
				this.MapName = value;
			}else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void UnitInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"占地单位",collnames);
				}
				if(value != null)
					this.Unit = value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u5360\u5730\u5355\u4f4d\u4e3a\u951f\u65a4\u62f7");
			}else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void PositionInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				String value = null;
				value = ConvMain.getCellValue(row,"坐标",collnames);
				this.Position = value;
			}else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void ProductDescInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				String value = null;
				value = ConvMain.getCellValue(row,"产出描述",collnames);
				this.ProductDesc = value;
			}else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void ReliveInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"复活次数",collnames);
				}
				if(value != null)
					this.Relive = value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u590d\u6d3b\u6b21\u6570\u4e3a\u951f\u65a4\u62f7");
			}else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void RefreshTimeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"刷新时间",collnames);
				}
				if(value != null)
					this.RefreshTime = value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u5237\u65b0\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
			}else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void ValidTimeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"有效时间",collnames);
				}
				if(value != null)
					this.ValidTime = value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u6709\u6548\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
			}else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void DoorNumInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"门的数量",collnames);
				}
				if(value != null)
					this.DoorNum = value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u95e8\u7684\u6570\u91cf\u4e3a\u951f\u65a4\u62f7");
			}else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	/**
	 * Unlike OpenConditionInitVal, this also tests each piece for null. split never returns null
	 * elements, so only the empty check matters and both variants build the same list from the
	 * same text.
	 */
	public void OpenConditionInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
				String value = null;
				value = ConvMain.getCellValue(row,"地图开放条件",collnames);
				if(value != null)
				{
					if ( this.OpenCondition == null )
					{
						this.OpenCondition = new ArrayList<Integer>();
					}			
					String[] strs = value.split(";");
					for( String s : strs)
					{
						if( s == null || s.length() <= 0)
							continue;
						this.OpenCondition.add( Integer.valueOf(s));
					}
				}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	/**
	 * Same null, split and append rules as HostPosInitVal, reading from a POI Row.
	 */
	public void HostPosInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
				String value = null;
				value = ConvMain.getCellValue(row,"出生点主",collnames);
				if(value != null)
				{
					if ( this.HostPos == null )
					{
						this.HostPos = new ArrayList<String>();
					}			
					String[] strs = value.split("#");
					for( String s : strs)
					{
						if( s == null || s.length() <= 0)
							continue;
						this.HostPos.add( String.valueOf(s));
					}
				}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void GuestPosInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
				String value = null;
				value = ConvMain.getCellValue(row,"出生点客",collnames);
				if(value != null)
				{
					if ( this.GuestPos == null )
					{
						this.GuestPos = new ArrayList<String>();
					}			
					String[] strs = value.split("#");
					for( String s : strs)
					{
						if( s == null || s.length() <= 0)
							continue;
						this.GuestPos.add( String.valueOf(s));
					}
				}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void TankHostInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Double value = null;
				{
					value = ConvMain.getDoubleCellValue(row,"坦克点主",collnames);
				}
				if(value != null)
					this.TankHost = value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u5766\u514b\u70b9\u4e3b\u4e3a\u951f\u65a4\u62f7");
			}else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void TankGuestInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Double value = null;
				{
					value = ConvMain.getDoubleCellValue(row,"坦克点客",collnames);
				}
				if(value != null)
					this.TankGuest = value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u5766\u514b\u70b9\u5ba2\u4e3a\u951f\u65a4\u62f7");
			}else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void MaxEnterInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"人数上限",collnames);
				}
				if(value != null)
					this.MaxEnter = value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u4eba\u6570\u4e0a\u9650\u4e3a\u951f\u65a4\u62f7");
			}else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void NavFileInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				String value = null;
				value = ConvMain.getCellValue(row,"地图资源列表",collnames);
				this.NavFile = value;
			}else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	public void SightRadiusInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if( prefix.equals(""))
		{		
			if( index == 0)
			{
				Integer value = null;
				{
					value = ConvMain.getIntegerCellValue(row,"展开地图可视范围半径",collnames);
				}
				if(value != null)
					this.sightRadius = value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7\u5c55\u5f00\u5730\u56fe\u53ef\u89c6\u8303\u56f4\u534a\u5f84\u4e3a\u951f\u65a4\u62f7");
			}else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}	
		}else
			throw new RuntimeException("unknown prefix:"+prefix);
	}		
	/**
	 * Leaves every field at its declared default: 0 for numbers, "" for strings and null for the
	 * three lists.
	 */
	public GameWorldMapModel()
	{
	}
	/**
	 * Copies field by field; the three list fields are assigned by reference, so the copy and
	 * other share the same OpenCondition, HostPos and GuestPos lists, and a change through one
	 * shows in the other.
	 */
	public GameWorldMapModel( GameWorldMapModel other)
	{
		this.id = other.id;
		this.MapType = other.MapType;
		this.ScreenScale = other.ScreenScale;
		this.MapName = other.MapName;
		this.Unit = other.Unit;
		this.Position = other.Position;
		this.ProductDesc = other.ProductDesc;
		this.Relive = other.Relive;
		this.RefreshTime = other.RefreshTime;
		this.ValidTime = other.ValidTime;
		this.DoorNum = other.DoorNum;
		this.OpenCondition = other.OpenCondition;
		this.HostPos = other.HostPos;
		this.GuestPos = other.GuestPos;
		this.TankHost = other.TankHost;
		this.TankGuest = other.TankGuest;
		this.MaxEnter = other.MaxEnter;
		this.NavFile = other.NavFile;
		this.sightRadius = other.sightRadius;
	}
	/**
	 * Performs no checks and ignores objs, so every converted row passes.
	 */
	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs)
	{
	}
	/**
	 * Map key and sort key, 0 until a reader sets it. The Excel reader drops rows whose id is 0,
	 * while the CSV reader keeps them.
	 */
	@XStreamAsAttribute
	public int id = 0;
	public int getId()
	{
		return this.id;
	}
	public void setId(int value)
	{
		this.id = value;
	}
	@XStreamAsAttribute
	public int MapType = 0;
	 
	public int getMapType()
	{
		return this.MapType;
	}
	public void setMapType(int value)
	{
		this.MapType = value;
	}
	@XStreamAsAttribute
	public String ScreenScale = "";
	 
	public String getScreenScale()
	{
		return this.ScreenScale;
	}
	public void setScreenScale(String value)
	{
		this.ScreenScale = value;
	}
	@XStreamAsAttribute
	public String MapName = "";
	 
	public String getMapName()
	{
		return this.MapName;
	}
	public void setMapName(String value)
	{
		this.MapName = value;
	}
	@XStreamAsAttribute
	public int Unit = 0;
	 
	public int getUnit()
	{
		return this.Unit;
	}
	public void setUnit(int value)
	{
		this.Unit = value;
	}
	@XStreamAsAttribute
	public String Position = "";
	 
	public String getPosition()
	{
		return this.Position;
	}
	public void setPosition(String value)
	{
		this.Position = value;
	}
	@XStreamAsAttribute
	public String ProductDesc = "";
	 
	public String getProductDesc()
	{
		return this.ProductDesc;
	}
	public void setProductDesc(String value)
	{
		this.ProductDesc = value;
	}
	@XStreamAsAttribute
	public int Relive = 0;
	 
	public int getRelive()
	{
		return this.Relive;
	}
	public void setRelive(int value)
	{
		this.Relive = value;
	}
	@XStreamAsAttribute
	public int RefreshTime = 0;
	 
	public int getRefreshTime()
	{
		return this.RefreshTime;
	}
	public void setRefreshTime(int value)
	{
		this.RefreshTime = value;
	}
	@XStreamAsAttribute
	public int ValidTime = 0;
	 
	public int getValidTime()
	{
		return this.ValidTime;
	}
	public void setValidTime(int value)
	{
		this.ValidTime = value;
	}


	@XStreamAsAttribute
	public int DoorNum = 0;
	/**
	 * These three stay null unless a reader finds a non-null cell; a cell whose text is empty
	 * still creates an empty list.
	 */
	@XStreamAsAttribute
	public java.util.ArrayList<Integer> OpenCondition;
	@XStreamAsAttribute
	public java.util.ArrayList<String> HostPos;
	@XStreamAsAttribute
	public java.util.ArrayList<String> GuestPos;

	 
	public int getDoorNum()
	{
		return this.DoorNum;
	}
	public void setDoorNum(int value)
	{
		this.DoorNum = value;
	}
	 
	/**
	 * Returns the field itself, so callers can change the stored list; the result may be null.
	 */
	public java.util.ArrayList<Integer> getOpenCondition()
	{
		return this.OpenCondition;
	}
	/**
	 * Stores the given list reference without copying it.
	 */
	public void setOpenCondition(java.util.ArrayList<Integer> value)
	{
		this.OpenCondition = value;
	}
	 
	public java.util.ArrayList<String> getHostPos()
	{
		return this.HostPos;
	}
	public void setHostPos(java.util.ArrayList<String> value)
	{
		this.HostPos = value;
	}
	 
	public java.util.ArrayList<String> getGuestPos()
	{
		return this.GuestPos;
	}
	public void setGuestPos(java.util.ArrayList<String> value)
	{
		this.GuestPos = value;
	}
	/**
	 * TankHost and TankGuest are the only double fields; both readers fill them through
	 * getDoubleCellValue.
	 */
	@XStreamAsAttribute
	public double TankHost = 0;
	 
	public double getTankHost()
	{
		return this.TankHost;
	}
	public void setTankHost(double value)
	{
		this.TankHost = value;
	}
	@XStreamAsAttribute
	public double TankGuest = 0;
	 
	public double getTankGuest()
	{
		return this.TankGuest;
	}
	public void setTankGuest(double value)
	{
		this.TankGuest = value;
	}
	@XStreamAsAttribute
	public int MaxEnter = 0;
	 
	public int getMaxEnter()
	{
		return this.MaxEnter;
	}
	public void setMaxEnter(int value)
	{
		this.MaxEnter = value;
	}
	@XStreamAsAttribute
	public String NavFile = "";
	 
	public String getNavFile()
	{
		return this.NavFile;
	}
	public void setNavFile(String value)
	{
		this.NavFile = value;
	}

	@XStreamAsAttribute
	public int sightRadius = 0;
	 
	public int getSightRadius()
	{
		return this.sightRadius;
	}
	public void setSightRadius(int value)
	{
		this.sightRadius = value;
	}
	



/**
 * Converts the sheet and writes the map to outdir, then returns the same map. Conversion errors
 * are logged inside doconv and rethrown, so no file is written for them. Failures to open or write
 * the output file throw IOException.
 */
public static Map<Integer, ? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException
{
  // An unreadable workbook is not an error inside doconv, so in that case an empty map is still
  // written out below.
  Map<Integer, GameWorldMapModel> ret = doconv(xlsdir,csvdir);
  // With annotation autodetection off, the @XStreamAsAttribute markers on the fields take effect
  // only if this XStream instance had the class's annotations processed beforehand.
  xstream.autodetectAnnotations(false);
  {
	  // The output name is the fully qualified class name plus .xml, and FileOutputStream
	  // truncates any existing file of that name.
	  FileOutputStream  ops = new FileOutputStream (outdir + "/" + GameWorldMapModel.class.getCanonicalName() + ".xml");
	  OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
	  try
      {
		  // XStream writes only the object tree, so the declaration is written by hand and flushed
		  // first to put it ahead of the serialized map; it states utf-8 to match the writer's
		  // encoding.
		  writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
		  writer.flush();
		  // The TreeMap itself is serialized, so entries appear in ascending id order.
		  xstream.toXML(ret, writer);
	  }finally
      {
		  // Closing the writer also closes the FileOutputStream beneath it, and the finally makes
		  // that happen even if serialization throws.
		  writer.close();
	  }
  }
  // The same map that was written is returned, so callers hold exactly the objects in the file.
  return ret;
 }
}
