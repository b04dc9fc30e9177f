/*
 * Turns the rows of one portal sheet, or its CSV export, into PortalModel objects keyed by id and
 * writes them to an XML file. toXML calls doconv, which uses ConvMain.csvmode to choose between
 * CSV and sheet reading. Either way the first row read gives the column names, and each later row
 * is built by one of two constructors whose per-field InitVal methods find a cell by column name.
 * A row with no ID is skipped through NeedId, a repeated id fails the conversion, and the
 * id-sorted TreeMap is serialized with the caller's XStream.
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
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortalModel implements ConvMain.Checkable, Comparable<PortalModel> {

	/**
	 * Orders by ascending id; for ids 3 and 7 the result is 3 - 7 = -4, so 3 sorts first.
	 */
	@Override
	public int compareTo(PortalModel o) {
		return (id - o.id);
	}
	
	private static final Logger logger = LoggerFactory.getLogger(PortalModel.class);
	
	/**
	 * Reads the CSV form of the table into result. Returns false on an empty header row or a
	 * duplicate id; rows put before that stay in result. A missing file gives true.
	 */
	private static boolean doconvCsv(String filename,Map<Integer,PortalModel> result)
	{
		int index;
		// The caller passes the workbook path, so a spreadsheet extension is swapped for .csv, for
		// example dir/a.xlsx becomes dir/a.csv.
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm"))
		{
			index=filename.lastIndexOf ( "." );
			filename = filename.substring (0,index) + ".csv";
		}
		File xfile=new File(filename);
		if(!xfile.exists())
		{
			logger.info("csv file "+filename+" is not exists");
			return true;
		}
		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for (List<String> r : csvTbl.listRow())
		{
			// The first row listed is the header; later rows are matched to it by position. Unlike
			// the sheet path, no leading rows are skipped by count and rows with id 0 are kept.
			if(collnames.isEmpty())
			{
				for(String c:r)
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
			PortalModel obj = null;
			try
			{
				// An IndexOutOfBoundsException from a missing required column is not caught here,
				// so it leaves this method and is wrapped by doconv's outer catch.
				obj = new PortalModel(r, collnames, "",0);
			}catch(NeedId ex)
			{
				continue;
			}
			// put returns the earlier value for an id already present, so a non-null result means
			// a duplicate key.
			if(result.put(obj.id, obj)==null)
			{
				continue;
			}
			logger.error("The PortalModel class has repeat key="+obj.id+" in csv file");
			return false;
		}
		return true;
	}
	
	private static Map<Integer, PortalModel> doconv(String xlsdir,String csvdir) {
		Map<Integer, PortalModel> result = new TreeMap<Integer, PortalModel>();
		try
		{
		if(ConvMain.csvmode)
		{
			String filename=csvdir+"/"+"战区.xlsx";
			// A false result fails the conversion, so no partial rows are returned.
			if(!doconvCsv(filename,result))
			{
				throw new RuntimeException("covert 战区.xlsx:区域传送门 csv to PortalModel error");
			}
			return result;
		}
		// The constant has the form workbook:sheet and is split into the file name and the sheet
		// name.
		String[] strs = "战区.xlsx:区域传送门".split(":");
		if(strs.length!=2)
		{
			throw new RuntimeException("战区.xlsx:区域传送门 name error, must be xlsfilename:sheetName");
		}
		String filename=xlsdir+"/"+strs[0];
		String sheetName=strs[1];
		File xfile=new File(filename);
		// An unreadable workbook is logged and yields an empty map instead of an exception, so
		// toXML still writes a file with no entries.
		if(!xfile.canRead())
		{
			logger.error("unable to read file=" + xfile.getAbsolutePath());
			return result;
		}
			
			XSSFWorkbook wb = new XSSFWorkbook(filename);
			try
			{
			XSSFSheet sheet = wb.getSheet(sheetName);
			if(sheet==null)
			{
				throw new RuntimeException("sheet not exsits : 战区.xlsx:区域传送门");
			}
			ArrayList<String> collnames = new ArrayList<String>();
			// i counts every row index visited, including null rows, so the check i<=5 below
			// refers to sheet position and not to rows read. With the header at index 0, indices 1
			// to 4 (i = 2 to 5) are skipped and parsing starts at index 5 (i = 6).
			int i=0;
			for(int idx = 0; idx < sheet.getLastRowNum() + 1; idx++)
			{
				Row r = sheet.getRow(idx);
				i++;
				if (r == null)
				{
					continue;
				}
				if(collnames.isEmpty())
				{
					for(int j=0;j < r.getLastCellNum();j++)
					{
						Cell c = r.getCell(j);
						if(c == null)
						{
							collnames.add("");	
						}else
						{
							collnames.add(c.getStringCellValue().trim());
						}
					}
					if(collnames.isEmpty())
					{
						throw new RuntimeException("sheet is empty");
					}
					continue;
				}
				if(i<=5)
				{
					continue;
				}
				// A row whose first cell is absent ends the sheet; the rows gathered so far are
				// returned, and the finally block still runs.
				if (r.getCell(0) == null)
				{
					return result;
				}
				PortalModel obj = null;
				try
				{
					obj = new PortalModel(r, collnames, "",0);
				}catch(NeedId ex)
				{
					continue;
				}catch(Exception ex)
				{
					logger.error("line : {}",idx);
					throw ex;	
				}
				// In the sheet path a row whose ID cell reads 0 is dropped, as well as one with no
				// ID.
				if(obj.id == 0)
				{
           			continue;
				}
				if(result.put(obj.id, obj)==null)
				{
					continue;
				}
				throw new RuntimeException("The class PortalModel has repeat key="+obj.id);
			}
			}finally
			{
				// OPCPackage.revert closes the workbook without saving, which releases the file
				// after a normal return, an early return or an exception.
				wb.getPackage().revert();
			}
		}catch(Exception ex)
		{
			logger.error("covert 战区.xlsx:区域传送门 to PortalModel error",ex);
			throw new RuntimeException(ex);
		}
		return result;
	}
	
	/**
	 * Thrown when a row has no ID value; both readers catch it and skip the row instead of
	 * failing.
	 */
	static class NeedId extends RuntimeException
	{
		private static final long serialVersionUID = 1L;	
	}
	
	/**
	 * Builds from a CSV row. ID is read first, so a row with no ID is skipped before any other
	 * missing column can throw. Only an empty prefix and index 0 are accepted.
	 */
	public PortalModel(List<String> row, ArrayList<String> collnames,String prefix,int index)
	{
		IdInitVal(row, collnames, prefix, index);
		AreaIdInitVal(row, collnames, prefix, index);
		PortalIDInitVal(row, collnames, prefix, index);
		PositionsInitVal(row, collnames, prefix, index);
		RelativePortalIDInitVal(row, collnames, prefix, index);
		RelativePortalTypeInitVal(row, collnames, prefix, index);
	}

	public void IdInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v = ConvMain.getIntegerCellValue(row, "ID", collnames);
				if(v != null)
				{
					id=v;
					return;
				}
				throw new NeedId();
			}
			// A non-zero index is rejected; only one ID column per row is supported.
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}

	public void AreaIdInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v = ConvMain.getIntegerCellValue(row, "局部战区ID", collnames);
				if(v != null)
				{
					AreaId=v;
					return;
				}
				// Unlike ID, a missing value in this column is an error for the whole conversion
				// rather than a reason to skip the row.
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?局部战区ID???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}

	public void PortalIDInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v = ConvMain.getIntegerCellValue(row, "传送门序号", collnames);
				if(v != null)
				{
					PortalID=v;
					return;
				}
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?传送门序号???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * index is not checked here, unlike the other InitVal methods.
	 */
	public void PositionsInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			// Split on ';' as in the sheet path; Positions stays null when the column has none.
			String v = ConvMain.getCellValue(row, "传送门坐标位置", collnames);
			if(v != null)
			{
				if(Positions == null)
				{
					Positions = new ArrayList<Integer>();
				}
				// Empty segments are skipped, so "3;5;" gives [3, 5]; a non-numeric segment throws
				// NumberFormatException from Integer.valueOf.
				String[] strs = v.split(";");
				for(String s:strs)
				{
					if((s != null) && (s.length() > 0))
					{
						Positions.add(Integer.valueOf(s));
					}
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}

	public void RelativePortalIDInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v = ConvMain.getIntegerCellValue(row, "对应传送门战区", collnames);
				if(v != null)
				{
					RelativePortalID=v;
					return;
				}
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?对应传送门战区???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}

	public void RelativePortalTypeInitVal(List<String> row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v = ConvMain.getIntegerCellValue(row, "对应传送门序号", collnames);
				if(v != null)
				{
					RelativePortalType=v;
					return;
				}
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?对应传送门序号???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Builds from a spreadsheet Row, with the same field order and the same rules as the CSV
	 * constructor.
	 */
	public PortalModel(Row row, ArrayList<String> collnames,String prefix,int index)
	{
		IdInitVal2(row, collnames, prefix, index);
		AreaIdInitVal2(row, collnames, prefix, index);
		PortalIDInitVal2(row, collnames, prefix, index);
		PositionsInitVal2(row, collnames, prefix, index);
		RelativePortalIDInitVal2(row, collnames, prefix, index);
		RelativePortalTypeInitVal2(row, collnames, prefix, index);
	}

	public void IdInitVal2(Row row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				// A null result means the ID cell gave no value; NeedId then makes the sheet loop
				// skip the row.
				Integer v = ConvMain.getIntegerCellValue(row, "ID", collnames);
				if(v != null)
				{
					id=v;
					return;
				}
				throw new NeedId();
			}
			throw new IndexOutOfBoundsException(""+row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}

	public void AreaIdInitVal2(Row row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v = ConvMain.getIntegerCellValue(row, "局部战区ID", collnames);
				if(v != null)
				{
					AreaId=v;
					return;
				}
				throw new IndexOutOfBoundsException(""+row.getRowNum()+"锟叫碉拷局部战区ID为锟斤拷");
			}
			throw new IndexOutOfBoundsException(""+row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}

	public void PortalIDInitVal2(Row row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v = ConvMain.getIntegerCellValue(row, "传送门序号", collnames);
				if(v != null)
				{
					PortalID=v;
					return;
				}
				throw new IndexOutOfBoundsException(""+row.getRowNum()+"锟叫碉拷传送门序号为锟斤拷");
			}
			throw new IndexOutOfBoundsException(""+row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Values are appended to Positions, creating the list only when the column has a value.
	 */
	public void PositionsInitVal2(Row row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			String v = ConvMain.getCellValue(row, "传送门坐标位置", collnames);
			if(v != null)
			{
				if(Positions == null)
				{
					Positions = new ArrayList<Integer>();
				}
				String[] strs = v.split(";");
				for(String s:strs)
				{
					if((s != null) && (s.length() > 0))
					{
						Positions.add(Integer.valueOf(s));
					}
				}
			}
			return;
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}

	public void RelativePortalIDInitVal2(Row row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v = ConvMain.getIntegerCellValue(row, "对应传送门战区", collnames);
				if(v != null)
				{
					RelativePortalID=v;
					return;
				}
				throw new IndexOutOfBoundsException(""+row.getRowNum()+"锟叫碉拷对应传送门战区为锟斤拷");
			}
			throw new IndexOutOfBoundsException(""+row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}

	public void RelativePortalTypeInitVal2(Row row, ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v = ConvMain.getIntegerCellValue(row, "对应传送门序号", collnames);
				if(v != null)
				{
					RelativePortalType=v;
					return;
				}
				throw new IndexOutOfBoundsException(""+row.getRowNum()+"锟叫碉拷对应传送门序号为锟斤拷");
			}
			throw new IndexOutOfBoundsException(""+row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}

	public PortalModel()
	{
		
	}
	
	/**
	 * Copies each field; Positions is assigned by reference, so the copy and arg share one list.
	 */
	public PortalModel(PortalModel arg)
	{
		id = arg.id;
		AreaId = arg.AreaId;
		PortalID = arg.PortalID;
		Positions = arg.Positions;
		RelativePortalID = arg.RelativePortalID;
		RelativePortalType = arg.RelativePortalType;
	}
	/**
	 * Accepts the table as it is; the other tables in objs are not read.
	 */
	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs)
	{
	}
	/**
	 * Each field below is marked as an XML attribute for XStream.
	 */
	@XStreamAsAttribute
	public int id = 0;
	public int getId()
	{
		return id;
	}
	public void setId(int v)
	{
		id = v;
	}
	@XStreamAsAttribute
	public int AreaId = 0;
	public int getAreaId()
	{
		return AreaId;
	}
	public void setAreaId(int v)
	{
		AreaId = v;
	}
	@XStreamAsAttribute
	public int PortalID = 0;
	@XStreamAsAttribute
	public ArrayList<Integer> Positions;
	public int getPortalID()
	{
		return PortalID;
	}
	public void setPortalID(int v)
	{
		PortalID = v;
	}
	public ArrayList<Integer> getPositions()
	{
		return Positions;
	}
	public void setPositions( ArrayList<Integer> v)
	{
		Positions = v;
	}
	@XStreamAsAttribute
	public int RelativePortalID = 0;
	public int getRelativePortalID()
	{
		return RelativePortalID;
	}
	public void setRelativePortalID(int v)
	{
		RelativePortalID = v;
	}
	@XStreamAsAttribute
	public int RelativePortalType = 0;
	public int getRelativePortalType()
	{
		return RelativePortalType;
	}
	public void setRelativePortalType(int v)
	{
		RelativePortalType = v;
	}

    /**
     * Returns the same map it writes, keyed and ordered by id.
     */
    public static Map<Integer, ? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException
    {
       Map<Integer, PortalModel> ret = doconv(xlsdir,csvdir);
       // This setting changes the XStream instance passed in, and the change stays on it for later
       // callers.
       xstream.autodetectAnnotations(false);
       
	   // The output name is the class's canonical name plus .xml, so each model class writes its
	   // own file in outdir.
	   FileOutputStream ops = new FileOutputStream(outdir+"/"+PortalModel.class.getCanonicalName()+".xml");
       
	   OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
	   try
	   {
	     // The declaration is written and flushed before XStream writes the map.
	     writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
	     writer.flush();
	     xstream.toXML(ret, writer);
	   }finally
	   {
	     // Closing the writer also closes the underlying FileOutputStream.
	     writer.close();
	   }
       return ret;
    }
}
