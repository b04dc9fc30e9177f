/*
 * Builds a table of zone-area monster entries keyed by ID, from either the CSV export or the
 * spreadsheet sheet depending on ConvMain.csvmode, and writes the table as one XML file. toXML
 * calls doconv, which picks the CSV or workbook loader; each data row becomes one object through
 * one of the two row constructors. Each constructor fills the fields in the same fixed order with
 * per-column init methods. A row without an ID is skipped, and a repeated ID fails the conversion.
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

import mytools.CSVTable;
import mytools.ConvMain;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ZoneAreaMonsterGenerate implements ConvMain.Checkable,Comparable<ZoneAreaMonsterGenerate> {
	@Override
	public int compareTo(ZoneAreaMonsterGenerate o) {
		// Orders objects by ascending id, the same order the TreeMap in doconv gives its keys.
		return this.id - o.id;
	}
	private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(ZoneAreaMonsterGenerate.class);
	/**
	 * Returns false on an empty header or a repeated ID; a missing file gives true. Entries read
	 * before a repeat stay in result. Exceptions from the row constructor other than NeedId
	 * propagate to the caller.
	 */
	private static boolean doconvCsv(String filename, Map<Integer, ZoneAreaMonsterGenerate> result)
	{
		// In csv mode doconv passes the workbook name, so only the extension is swapped:
		// "dir/战区.xlsx" becomes "dir/战区.csv".
		if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm"))
		{
			int index =filename.lastIndexOf(".");
			filename = filename.substring(0,index)+".csv";
		}
		File xfile = new File(filename);
		if (xfile.exists() == false)
		{
			logger.info("csv file "+filename + " is not exists");
			return true;
		}

		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for (List<String> r : csvTbl.listRow())
		{
			// The first row read is taken as the header; every later row is matched against these
			// column names.
			if(collnames.isEmpty())
			{
				for (String c : r)
				{
				    collnames.add(c);
				}
				if(collnames.isEmpty())
				{
					logger.error("sheet is empty in csv file");
					return false;
				}
				continue;
			}
			ZoneAreaMonsterGenerate obj;
			try {
	        	// Both loaders pass an empty prefix and index 0; the init methods throw for any
	        	// other prefix or index.
	        	obj = new ZoneAreaMonsterGenerate(r,collnames,"",0);
	        } catch (NeedId e) {
	        	continue;
	        }
	        // put returns the earlier entry for a key, so a non-null result means this ID was
	        // already loaded.
	        if(result.put(obj.id, obj) == null)
	        	continue;

			logger.error("The ZoneAreaMonsterGenerate class has repeat key="+obj.id + " in csv file");
	        return false;
		}
		return true;
	}
	
	/**
	 * Any exception is logged and rethrown, so the caller never gets a partial map. The TreeMap
	 * keeps entries in ascending ID order.
	 */
	private static Map<Integer,ZoneAreaMonsterGenerate> doconv(String xlsdir,String csvdir) {
		Map<Integer,ZoneAreaMonsterGenerate> result = new TreeMap<Integer,ZoneAreaMonsterGenerate>();
        try {
        	if(ConvMain.csvmode)
    		{
    			String filename = csvdir+"/"+"战区.xlsx";
    			if(!doconvCsv(filename,result))
    				throw new RuntimeException("covert 战区.xlsx:怪物关卡配置 csv to ZoneAreaMonsterGenerate error");
    		}else{    		
	        	// The literal splits into the workbook file name and the sheet name, so the length
	        	// check can only fail if the literal is edited.
	        	String [] strs= "战区.xlsx:怪物关卡配置".split(":");
	        	if(strs.length!=2)
	        		throw new RuntimeException("战区.xlsx:怪物关卡配置" +" name error, must be xlsfilename:sheetName");
	
	        	String filename = xlsdir + "/" +strs[0];
	        	String sheetName = strs[1];
	            File xfile = new File(filename);
	            
	            // An unreadable file is only logged, not thrown, so doconv returns an empty map
	            // and toXML still writes an XML file.
	            if(!xfile.canRead())
	            	logger.error("unable to read file="+xfile.getAbsolutePath());
	            else
	            {
		            XSSFWorkbook wb = new XSSFWorkbook(filename);
		            try {
	
		            XSSFSheet sheet = wb.getSheet(sheetName);
		            if(sheet == null)
		            	throw new RuntimeException("sheet not exsits : "+"战区.xlsx:怪物关卡配置");
		            
		            ArrayList<String> collnames = new ArrayList<String>();
		            int i = 0;
		            idx:
		            for (int idx=0;idx<sheet.getLastRowNum()+1;++idx) {
		                Row r = sheet.getRow(idx);
		                // i is incremented before the null check, so blank rows count toward the i
		                // <= 5 skip. With the header at index 0 (i=1), indexes 1–4 (i=2..5) are
		                // skipped and data starts at index 5. With the header at index 2, only
		                // indexes 3 and 4 are skipped.
		                ++i;
		                if (r == null)
		                {
		                	continue;
		                }
		                if(collnames.isEmpty())
		                {
		                    for (int j = 0; j < r.getLastCellNum(); ++j)
		                    {
		                        Cell c = r.getCell(j);
		                        if(c == null)
		                        {
		                            // A missing header cell adds an empty name, so each name stays
		                            // at the same position as its cell index.
		                            collnames.add("");
		                        }else{
				                    collnames.add(c.getStringCellValue().trim());
		                        }
		                    }
		                    if(collnames.isEmpty())
		                    {
		                    	throw new RuntimeException("sheet is empty");
		                    }
		                    continue;
		                }
		                // the first five rows of the sheet carry no data
		                if(i <= 5)
		                	continue;
		                // The first data row with no first cell ends the read, and any rows after
		                // it are ignored.
		                if(r.getCell(0) == null)
		                {
		                	break idx;
		                }
		                ZoneAreaMonsterGenerate obj;
		                try {
				        	obj = new ZoneAreaMonsterGenerate(r,collnames,"",0);
				        } catch (NeedId e) {
				        	continue;
				        }catch(Exception ex)
				        {
				        	// idx is the zero-based sheet row index, which is logged before the
				        	// exception is passed on.
				        	logger.error("line : {}" , idx);
				        	throw ex;
				        }
				        // An ID of 0 is dropped only on this spreadsheet path; the CSV loader
				        // keeps it.
				        if(obj.id == 0)
				        	continue;
				        if(result.put(obj.id, obj) == null)
				        	continue;

				        throw new RuntimeException("The class ZoneAreaMonsterGenerate has repeat key="+obj.id );
		            }
		            } finally {
		            	// revert closes the package without saving, so the workbook file on disk
		            	// is left unchanged even after a failure.
		            	wb.getPackage().revert();
		            }
	            }
        	}
        } catch (Exception ex) {
            // Every exception caught here is wrapped once more, including the RuntimeExceptions
            // thrown above, so callers see the first cause nested inside.
            logger.error("covert 战区.xlsx:怪物关卡配置 to ZoneAreaMonsterGenerate error", ex);
            throw new RuntimeException(ex);
        }
        return result;
    }


	/**
	 * Signals a row whose ID cell gave no value; both loaders catch it and skip that row.
	 */
	static class NeedId extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
	}
	
	/**
	 * Key of the entry and the key in the map doconv builds; filled from the "ID" column.
	 */
	@XStreamAsAttribute
	public int id = 0;
	public int getId(){return id;}
	public void setId(int v){id=v;}


	@XStreamAsAttribute
	public int areaId = 0;
	public int getAreaId(){return areaId;}
	public void setAreaId(int v){areaId=v;}


	@XStreamAsAttribute
	public int mapId = 0;
	public int getMapId(){return mapId;}
	public void setMapId(int v){mapId=v;}


	@XStreamAsAttribute
	public int MapNum = 0;
	public int getMapNum(){return MapNum;}
	public void setMapNum(int v){MapNum=v;}


	/**
	 * Stays null when the lookup for its column returns null; otherwise it holds every number
	 * parsed from the cell.
	 */
	@XStreamAsAttribute	
	public ArrayList<Integer> Range;
	public ArrayList<Integer> getRange(){return Range;}
	public void setRange(ArrayList<Integer> v){Range=v;}


	/**
	 * The ID is read first, so a row without an ID throws NeedId before any other column is
	 * parsed.
	 */
	public ZoneAreaMonsterGenerate(List<String> row, ArrayList<String> collnames,String prefix,int index)
	{
		IdInitVal(row,collnames,prefix,index);
		AreaIdInitVal(row,collnames,prefix,index);
		MapIdInitVal(row,collnames,prefix,index);
		MapNumInitVal(row,collnames,prefix,index);
		RangeInitVal(row,collnames,prefix,index);
	}

	public void IdInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index == 0)
			{
				// A null lookup result throws NeedId, which the CSV loader treats as a row to skip
				// rather than an error.
				Integer v = ConvMain.getIntegerCellValue(row,"ID",collnames);
				if (v != null)
					id = v.intValue();
				else
					throw new NeedId();
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public void AreaIdInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index == 0)
			{
				// Unlike ID, a missing value here throws IndexOutOfBoundsException, which fails
				// the whole conversion.
				Integer v = ConvMain.getIntegerCellValue(row,"局部战区ID",collnames);
				if (v != null)
					areaId = v.intValue();
				else
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5c40\u90e8\u6218\u533aID???");
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public void MapIdInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index == 0)
			{
				Integer v = ConvMain.getIntegerCellValue(row,"地图ID",collnames);
				if (v != null)
					mapId = v.intValue();
				else
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5730\u56feID???");
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public void MapNumInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index == 0)
			{
				Integer v = ConvMain.getIntegerCellValue(row,"地图数量",collnames);
				if (v != null)
					MapNum = v.intValue();
				else
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5730\u56fe\u6570\u91cf???");
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Like the spreadsheet variant, this splits the cell on ';' and ignores index.
	 */
	public void RangeInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			// The prefix is checked, but no index check is done here, unlike the other init
			// methods.
			String v = ConvMain.getCellValue(row,"范围",collnames);
			if (v != null)
			{
				if(Range == null)
					Range = new ArrayList<Integer>();
				// For a cell such as "3;5;;7" the pieces are "3", "5", "", "7". The empty piece is
				// skipped, giving [3, 5, 7]. A piece that is not a plain integer makes
				// Integer.valueOf throw NumberFormatException.
				String[] strs = v.split(";");
				for(String s : strs)
				{
					if(s==null)
						continue;
					if(s.length() <= 0)
						continue;
					Range.add(Integer.valueOf(s));
				}
			}
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Spreadsheet counterpart of the list constructor, with the same field order and the same
	 * exceptions.
	 */
	public ZoneAreaMonsterGenerate(Row row, ArrayList<String> collnames,String prefix,int index)
	{
		IdInitVal2(row,collnames,prefix,index);
		AreaIdInitVal2(row,collnames,prefix,index);
		MapIdInitVal2(row,collnames,prefix,index);
		MapNumInitVal2(row,collnames,prefix,index);
		RangeInitVal2(row,collnames,prefix,index);
	}

	public void IdInitVal2(Row row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index == 0)
			{
				// A null lookup result throws NeedId; doconv skips the row and does not log a line
				// number.
				Integer v = ConvMain.getIntegerCellValue(row,"ID",collnames);
				if (v != null)
					id = v.intValue();
				else
					throw new NeedId();
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public void AreaIdInitVal2(Row row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index == 0)
			{
				// A missing value throws IndexOutOfBoundsException, which doconv logs with the row
				// index and rethrows.
				Integer v = ConvMain.getIntegerCellValue(row,"局部战区ID",collnames);
				if (v != null)
					areaId = v.intValue();
				else
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5c40\u90e8\u6218\u533aID\u4e3a\u951f\u65a4\u62f7");
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public void MapIdInitVal2(Row row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index == 0)
			{
				Integer v = ConvMain.getIntegerCellValue(row,"地图ID",collnames);
				if (v != null)
					mapId = v.intValue();
				else
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5730\u56feID\u4e3a\u951f\u65a4\u62f7");
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public void MapNumInitVal2(Row row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index == 0)
			{
				Integer v = ConvMain.getIntegerCellValue(row,"地图数量",collnames);
				if (v != null)
					MapNum = v.intValue();
				else
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5730\u56fe\u6570\u91cf\u4e3a\u951f\u65a4\u62f7");
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public void RangeInitVal2(Row row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			// Ends with the same list as RangeInitVal; a null lookup leaves Range null.
			String v = ConvMain.getCellValue(row,"范围",collnames);
			if (v != null)
			{
				if(Range == null)
					Range = new ArrayList<Integer>();
				String[] strs = v.split(";");
				for(String s : strs)
				{
					if(s==null)
						continue;
					if(s.length() <= 0)
						continue;
					Range.add(Integer.valueOf(s));
				}
			}
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public ZoneAreaMonsterGenerate(){}
	/**
	 * Copies the scalar fields, while Range is assigned by reference, so both objects share one
	 * list and a change made through one is seen by the other.
	 */
	public ZoneAreaMonsterGenerate(ZoneAreaMonsterGenerate arg)
	{

		id= arg.id;
		areaId= arg.areaId;
		mapId= arg.mapId;
		MapNum= arg.MapNum;
		Range= arg.Range;
	}
	@Override
	public void checkValid(Map<String,Map<Integer,? extends Object>> objs) {
	}
	/**
	 * The file is named after the canonical class name, e.g.
	 * outdir/Game.ServerCore.logic.data.map.ZoneAreaMonsterGenerate.xml. It is written even when
	 * the map is empty; a failed conversion throws before writing.
	 */
	static public Map<Integer,? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException {
		// Any conversion error leaves doconv as a RuntimeException before the output file is
		// opened.
		Map<Integer,ZoneAreaMonsterGenerate> ret = doconv(xlsdir,csvdir);
	    // With auto-detection off, the XStreamAsAttribute markers affect output only if
	    // annotations were registered on this XStream elsewhere.
	    xstream.autodetectAnnotations(false);
	    FileOutputStream ops = new FileOutputStream(outdir+"/"+ZoneAreaMonsterGenerate.class.getCanonicalName()+".xml");
    	OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
    	try{
    		// The declaration is written and flushed before XStream writes the map, so it comes
    		// first in the file.
    		writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
    		writer.flush();
    		xstream.toXML(ret,writer);
    	}finally{
	    	writer.close();
    	}
	    // Returns the same map that was written, keyed by ID in ascending order.
	    return ret;

	}
}
