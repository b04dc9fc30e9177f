/*
 * Converts the 升级属性 sheet of 角色.xlsx, or a CSV copy of it, into level records keyed by level, and
 * writes them out as XML through XStream. toXML calls doconv, which either hands off to doconvCsv
 * or reads the workbook with POI. Each data row becomes a PlayerLevelModel through a constructor
 * that fills id, Exp and Attribute in that order. A NeedId thrown while reading the level tells
 * both loaders to skip that row. Results collect in a TreeMap, so records come out in ascending
 * level order.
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
import org.slf4j.LoggerFactory;

/**
 * 升级属性
 */
public class PlayerLevelModel implements ConvMain.Checkable, Comparable<PlayerLevelModel>
{
	/**
	 * Orders records by level: comparing level 3 with level 5 gives -2, so level 3 sorts first.
	 */
	@Override 
	public int compareTo(PlayerLevelModel o) 
	{
		return this.id-o.id;
	}
	
	private static final org.slf4j.Logger logger = LoggerFactory.getLogger(PlayerLevelModel.class);
		
	/**
	 * Swaps an .xlsx or .xlsm extension for .csv, so csvdir/角色.xlsx is read as csvdir/角色.csv.
	 * Returns false only when the header row is empty; a duplicate level throws instead.
	 */
	private static boolean doconvCsv(String filename, Map<Integer,PlayerLevelModel> result)
	{
		if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) 
		{
			int index=filename.lastIndexOf(".");
			filename=filename.substring(0, index)+".csv";			
		}
		File xfile=new File(filename);
		if (!xfile.exists()) 
		{
			logger.info("csv file "+filename+" is not exists");
			// A missing CSV counts as success and leaves the map empty.
			return true;
		}
		
		ArrayList<String> collnames=new ArrayList<>();
		CSVTable csvTbl=CSVTable.getTable(filename);
		for (List<String> r:csvTbl.listRow()) 
		{
			// The first row is taken as column names, and every later row is matched against them
			// by name.
			if (collnames.isEmpty()) 
			{
				for (String c:r) 
				{
					collnames.add(c);
				}
				if (collnames.isEmpty()) 
				{
					logger.error("sheet is empty in csv file");
					return false;
				}
				
				continue;
			}
			PlayerLevelModel obj=null;
			try 
			{
				obj=new PlayerLevelModel(r, collnames, "",0) ;
			} 
			catch (NeedId ex) 
			{
				// A row without a 等级 value is skipped, not treated as an error.
				continue;
			}
			
			// A duplicate stops the conversion with an error.
			if (result.put(obj.id, obj)!=null) 
			{
				logger.error("The PlayerLevelModel class has repeat key="+obj.id+" in csv file");
				throw new RuntimeException("The class PlayerLevelModel has repeat key="+obj.id+" in csv file");
			}
		}
		return true;
	}
	
	/**
	 * ConvMain.csvmode picks the CSV path or the workbook path; either way, any failure is logged
	 * and rethrown wrapped in a RuntimeException.
	 */
	private static Map<Integer,PlayerLevelModel> doconv(String xlsdir, String csvdir)
	{
		Map<Integer,PlayerLevelModel> result=new TreeMap<Integer,PlayerLevelModel>();
		try 
		{
			if (ConvMain.csvmode) 
			{
				String filename=csvdir+"/角色.xlsx";
				if (!doconvCsv(filename, result)) throw new RuntimeException("covert 角色.xlsx:升级属性 to PlayerLevelModel error in csv file");
			}
			else
			{
				// The "file:sheet" spec must split into exactly two parts.
				String[] strs="角色.xlsx:升级属性".split(":");
				if (strs.length!=2) throw new RuntimeException("角色.xlsx:升级属性 name error, must be xlsfilename:sheetName");
				String filename=xlsdir+"/"+strs[0];
				String sheetName=strs[1];
				
				File xfile=new File(filename);
				// An unreadable workbook is only logged, and an empty map is returned.
				if (!xfile.canRead()) 
				{
					logger.error("unable to read file="+xfile.getAbsolutePath());
				}
				else
				{
					XSSFWorkbook wb=new XSSFWorkbook(filename);
					try
					{
					XSSFSheet sheet=wb.getSheet(sheetName);
					if (sheet==null) throw new RuntimeException("sheet not exsits : 角色.xlsx:升级属性");
					
					ArrayList<String> collnames=new ArrayList<>();
					// i counts every row index, including empty rows, so it always equals idx+1.
					int i=0;
					for (int idx=0;idx<sheet.getLastRowNum()+1;idx++) 
					{
						Row r=sheet.getRow(idx);
						i++;
						if (r==null) continue;
						if (collnames.isEmpty()) 
						{
							for (int j=0;j<r.getLastCellNum();j++) 
							{
								Cell c=r.getCell(j);
								if (c==null)
								{
									collnames.add("");
								}
								else
								{
									collnames.add(c.getStringCellValue().trim());
								}
							}
							if (collnames.isEmpty()) throw new RuntimeException("sheet is empty");
							continue;
						}
						// After the header, rows in 1-based positions 5 or lower are skipped; with
						// the header on row 1, data starts at row 6.
						if (i<=5) continue;
						// The first row with an empty column A ends the read; later rows are
						// ignored.
						if (r.getCell(0)==null) break;
						
						PlayerLevelModel obj=null;
						try 
						{
							obj=new PlayerLevelModel(r, collnames,"",0) ;
						} 
						catch (NeedId ex) 
						{
							continue;
						}
						catch (Exception ex) 
						{
							logger.error("line : {}",idx);
							throw ex;
						}
						// Records with level 0 are neither stored nor checked for duplicates.
						if (obj.id!=0 && result.put(obj.id, obj)!=null) throw new RuntimeException("The class PlayerLevelModel has repeat key="+obj.id);
					}
					}
					finally
					{
						// Reverting closes the package without writing anything back to the
						// workbook file.
						wb.getPackage().revert();
					}
				}
			}
		} 
		catch (Exception ex) 
		{
			logger.error("covert 角色.xlsx:升级属性 to PlayerLevelModel error",ex);
			throw new RuntimeException("covert 角色.xlsx:升级属性 to PlayerLevelModel error", ex);
		}
		return result;
	}
	
	/** 不是一般的错误 忽略没错 */
	static class NeedId  extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
	}
	
	/**
	 * Builds a record from a CSV row. Only prefix "" with index 0 is accepted. A missing 升级经验
	 * throws IndexOutOfBoundsException, which is not caught per row, so the whole conversion
	 * fails.
	 */
	public PlayerLevelModel(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		IdInitVal(row,collnames,prefix,index);
		ExpInitVal(row,collnames,prefix,index);
		AttributeInitVal(row,collnames,prefix,index);
	}
	public void IdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		if (prefix.equals("")) 
		{
			if (index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			// Looks the value up by column header name, not by position.
			Integer v=ConvMain.getIntegerCellValue(row,"等级",collnames);
			if (v==null) throw new NeedId();
			id=v;
			return;
		}
		
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void ExpInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		if (prefix.equals("")) 
		{
			if (index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			Long v=ConvMain.getLongCellValue(row,"升级经验",collnames);
			if (v==null) throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?升级经验???");
			Exp=v;
			return;
		}
		
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void AttributeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		if (prefix.equals("")) 
		{
			if (index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			String v=ConvMain.getCellValue(row,"属性",collnames);
			Attribute=v;
			return;
		}
		
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	
	
	
	/**
	 * Mirrors the CSV constructor for a POI Row. An exception here is logged with the row index
	 * and rethrown by doconv.
	 */
	public PlayerLevelModel(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		IdInitVal2(row,collnames,prefix,index);
		ExpInitVal2(row,collnames,prefix,index);
		AttributeInitVal2(row,collnames,prefix,index);
	}
	public void IdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		if (prefix.equals("")) 
		{
			if (index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			Integer v=ConvMain.getIntegerCellValue(row,"等级",collnames);
			// A missing level cell skips the row rather than failing it.
			if (v==null) throw new NeedId();
			id=v;
			return;
		}
		
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void ExpInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		if (prefix.equals("")) 
		{
			if (index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			Long v=ConvMain.getLongCellValue(row,"升级经验",collnames);
			// A missing 升级经验 fails the whole conversion, not just this row.
			if (v==null) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5347\u7ea7\u7ecf\u9a8c\u4e3a\u951f\u65a4\u62f7");
			Exp=v;
			return;
		}
		
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void AttributeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		if (prefix.equals("")) 
		{
			if (index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			String v=ConvMain.getCellValue(row,"属性",collnames);
			Attribute=v;
			return;
		}
		
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	
		
	public PlayerLevelModel()
	{
		
	}
	
	/**
	 * Copies all three fields; Attribute is the same String reference.
	 */
	public PlayerLevelModel(PlayerLevelModel arg)
	{
		this.id=arg.id;
		this.Exp=arg.Exp;
		this.Attribute=arg.Attribute;
	}
	
	/**
	 * Performs no cross-table checks for this type.
	 */
	@Override
	public void checkValid(Map<String,Map<Integer,? extends Object>> objs) 
	{
		
	}
	
	
	/** 等级 */
	@XStreamAsAttribute
	public int id=0;
	
	public int getId(){ return this.id; }
	
	public void setId(int v){ this.id = v; }
	
	
	/** 升级经验 */
	@XStreamAsAttribute
	public long Exp=0;
	
	public long getExp(){ return this.Exp; }
	
	public void setExp(long v){ this.Exp = v; }
	
	
	/** 属性 */
	@XStreamAsAttribute
	public String Attribute="";
	
	public String getAttribute(){ return this.Attribute; }
	
	public void setAttribute(String v){ this.Attribute = v; }

	/**
	 * Converts the sheet, then writes the map to outdir/<canonical class name>.xml in UTF-8 and
	 * returns it. Annotation autodetection is switched off on the XStream passed in.
	 */
	public static Map<Integer,? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException
	{
		Map<Integer,PlayerLevelModel> ret=PlayerLevelModel.doconv(xlsdir,csvdir);
		xstream.autodetectAnnotations(false);
		FileOutputStream ops =new FileOutputStream(outdir+"/"+PlayerLevelModel.class.getCanonicalName()+".xml");
		OutputStreamWriter writer= new OutputStreamWriter(ops, "UTF-8");
		try 
		{
			// The XML declaration is written by hand and flushed before XStream writes, so it
			// comes first in the file.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		} 
		finally 
		{
			writer.close();
		}
		return ret;
	}
}
