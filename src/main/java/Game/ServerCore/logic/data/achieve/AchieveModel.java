/*
 * Converts one spreadsheet table into AchieveModel objects keyed by the 成就ID column and writes
 * them as XML through XStream. toXML calls doconv, which reads either a CSV file (when
 * ConvMain.csvmode is set) through doconvCsv, or the named sheet of an .xlsx workbook. Each data
 * row becomes an object through the List or the Row constructor. Each constructor fills the seven
 * columns in a fixed order, with the id first. A row without an id throws NeedId and is skipped. A
 * repeated id or a missing integer column aborts the whole conversion. The result is a TreeMap, so
 * objects come out in ascending id order.
 */
package Game.ServerCore.logic.data.achieve;

import com.thoughtworks.xstream.XStream;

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

public class AchieveModel implements ConvMain.Checkable ,Comparable<AchieveModel>
{
 
 /**
  * Orders by id by subtraction: ids 3 and 5 give -2, so 3 sorts first.
  */
 @Override
 public int compareTo(AchieveModel o) 
 { 
 	return this.id -  o.id; 
 }
  

	private static final Logger logger=LoggerFactory.getLogger(AchieveModel.class);
 
	/**
	 * Fills result from a CSV table whose first row holds the column names. A missing file is
	 * logged and gives no rows. Returns false when the header is empty or an id repeats; rows read before a failure stay in
	 * result.
	 */
	private static boolean doconvCsv(String filename, Map<Integer, AchieveModel> result)
	{
		// Only the last extension is replaced, e.g. "dir/成就.xlsx" becomes "dir/成就.csv".
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm"))
		{
			int index=filename.lastIndexOf(".");
			filename=filename.substring(0, index)+".csv";
		}
		
		File xfile=new File(filename);
		if(!xfile.exists())
		{
			logger.info("csv file "+filename+" is not exists");
			// Returning true here means csv mode with no file yields an empty map rather than an
			// error.
			return true;
		}
		
		ArrayList<String> collnames=new ArrayList<String>();
		CSVTable csvTbl=CSVTable.getTable(filename);
		 // The first row is the header. Unlike the workbook path, no further rows are skipped, and
		 // rows with id 0 are kept.
		 for(List<String>  r : csvTbl.listRow())
		 {
				 if(collnames.isEmpty())
				{
					 for(String c : r)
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
			  
				AchieveModel obj;
				try
				{
					// A missing-column IndexOutOfBoundsException from the constructor is not
					// caught here; it leaves doconvCsv and is wrapped by doconv's outer catch.
					obj=new AchieveModel(r, collnames, "", 0);
				}
				catch(NeedId ex)
				{
					continue;
				}
				
				// put has already replaced the earlier object when it returns non-null, so on a
				// duplicate the map holds the later row.
				if (result.put(obj.id, obj)==null)
				{
					continue;
				}
				else
				{
					logger.error("The AchieveModel class has repeat key="+obj.id+" in csv file");
				return false;
				}
		}
		 
		return true;
	}
	
	/**
	 * Every exception is caught at the end, logged and rethrown, so callers never get the rows
	 * read before the failure as if complete.
	 */
	private static Map<Integer, AchieveModel> doconv(String xlsdir, String csvdir)
	{
		// A TreeMap keeps keys ascending, so the written XML lists entries by id.
		Map<Integer, AchieveModel> result=new TreeMap<Integer, AchieveModel>();
		try
		{
		 if(ConvMain.csvmode)
				{
					// In csv mode only the file part before ":" is used; the sheet name is
					// ignored.
					String filename=csvdir+"/"+"成就.xlsx:成就".split(":")[0];
				if(!doconvCsv(filename, result))
				{
					throw new RuntimeException("csv conversion failed : "+filename);
				}
				}
				else
				{

		String[] strs= "成就.xlsx:成就".split(":");
		if(strs.length!=2)
		{
			throw new RuntimeException("成就.xlsx:成就 name error, must be xlsfilename:sheetName");
		}
		
		String filename=xlsdir+"/"+strs[0];
		String sheetName=strs[1];
		
		File xfile=new File(filename);
		// An unreadable workbook is only logged. The empty map is returned normally, so toXML
		// still writes an XML file with no entries.
		if(!xfile.canRead())
		{
			logger.error("unable to read file="+xfile.getAbsolutePath());
		return result;
		}
		 
		// The workbook is opened from the path. The finally block's revert closes the package
		// without saving anything back to the file.
		XSSFWorkbook wb=new XSSFWorkbook(filename);
		try
		{
			XSSFSheet sheet= wb.getSheet(sheetName);
		if(sheet==null)
		{
			throw new RuntimeException("sheet not exsits : 成就.xlsx:成就");
		}
			
			ArrayList<String> collnames=new ArrayList<String>();
		 // i equals idx+1, counting null rows too. With the header at idx 0, i runs 2 to 5 for idx
		 // 1 to 4, which are skipped, and data starts at idx 5.
		 int i=0;
		 // getLastRowNum is a zero-based index, hence the +1 to reach the last row.
		 for(int idx=0; idx<sheet.getLastRowNum()+1; idx++)
		{
			Row r=sheet.getRow(idx);
			i++;
			if(r==null) 
			{
				continue;
			}
			
			if(collnames.isEmpty())
			{
				// getLastCellNum is one past the last cell. Null cells add "" so each header name
				// stays at the same position as its data cell.
				for(int j=0; j<r.getLastCellNum(); j++)
				{
					Cell c=r.getCell(j);
					if(c==null) 
					{
						collnames.add("");
					}
					else
					{
						// Header cells must hold text; POI throws on a numeric cell, and the outer
						// catch logs and rethrows it.
						collnames.add(c.getStringCellValue().trim());
					}
				}
				
				if(collnames.isEmpty())
				{
					throw new RuntimeException("sheet is empty");
				}
				continue;
			}
			
			// data starts after the first five rows
			if(i<=5) continue;
				
			// an empty first cell ends the table
			if(r.getCell(0)==null)
			{
				// break, not continue: rows after the first one with no first cell are never read,
				// even if they hold data.
				break;
			}
			
			AchieveModel obj=null;
		try
			{
				obj=new AchieveModel(r, collnames, "", 0);
			}
			catch(NeedId ex)
			{
				continue;
			}
			catch(Exception ex)
			{
			// Logs the zero-based row index before rethrowing, so the outer message can be traced
			// to a sheet row.
			logger.error("line : {}",    idx);
			throw ex;
			}
			
			// Rows whose id parses as 0 are dropped in this path only.
			if(obj.id==0) continue;
			
				if (result.put(obj.id, obj)==null)
				{
					continue;
				}
				else
				{
					// Caught, logged and rethrown by the outer catch.
					throw new RuntimeException("The class AchieveModel has repeat key="+obj.id);
				}
	}
		}
		finally
		{
			wb.getPackage().revert();
		}

				}
		}
		catch(Exception ex)
		{
			 // Also catches IOException from opening the workbook. Every failure reaches callers
			 // as a RuntimeException with the cause attached.
			 logger.error("covert 成就.xlsx:成就 to AchieveModel error",ex);
			 throw new RuntimeException("covert 成就.xlsx:成就 to AchieveModel error",ex);
		}
		
		return result;
	}
	
	/**
	 * Unchecked, so it passes out of the constructors without a throws clause; both loaders catch
	 * it to skip the row.
	 */
	static class NeedId extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
	}
  
/**
 * The id is read first so a row without one throws NeedId before any other column is checked. Any
 * other missing integer column throws IndexOutOfBoundsException.
 */
public AchieveModel( List<String> row, ArrayList<String> collnames, String prefix, int index)
{
	IdInitVal(row, collnames, prefix, index);
	AchieveTypeInitVal(row, collnames, prefix, index);
	ParamValueInitVal(row, collnames, prefix, index);
	AchieveParamInitVal(row, collnames, prefix, index);
	ParamIdNextInitVal(row, collnames, prefix, index);
	GiftItemInitVal(row, collnames, prefix, index);
	FunctionParamInitVal(row, collnames, prefix, index);
}

/**
 * Only prefix "" and index 0 are accepted. Another prefix throws RuntimeException; another index
 * throws IndexOutOfBoundsException. Both loaders pass "" and 0.
 */
public void IdInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index)
{
	if(prefix.equals(""))
	{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue( row, "成就ID", collnames);
				if(v!=null)
				{
					id = v;
					return;
				}
				throw new NeedId();
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	}
	throw new RuntimeException("unknown prefix:"+prefix);
}

public void AchieveTypeInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index)
{
	if(prefix.equals(""))
	{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue( row, "成就分类", collnames);
				if(v!=null)
				{
					AchieveType = v;
					return;
				}
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?成就分类???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	}
	throw new RuntimeException("unknown prefix:"+prefix);
}

public void ParamValueInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index)
{
	if(prefix.equals(""))
	{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue( row, "参数值", collnames);
				if(v!=null)
				{
					ParamValue = v;
					return;
				}
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?参数值???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	}
	throw new RuntimeException("unknown prefix:"+prefix);
}

public void AchieveParamInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index)
{
	if(prefix.equals(""))
	{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue( row, "分类参数", collnames);
				if(v!=null)
				{
					AchieveParam = v;
					return;
				}
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?分类参数???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	}
	throw new RuntimeException("unknown prefix:"+prefix);
}

public void ParamIdNextInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index)
{
	if(prefix.equals(""))
	{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue( row, "下一阶ID", collnames);
				if(v!=null)
				{
					ParamIdNext = v;
					return;
				}
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?下一阶ID???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	}
	throw new RuntimeException("unknown prefix:"+prefix);
}

public void GiftItemInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index)
{
	if(prefix.equals(""))
	{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue( row, "奖励", collnames);
				if(v!=null)
				{
					GiftItem = v;
					return;
				}
				throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?奖励???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	}
	throw new RuntimeException("unknown prefix:"+prefix);
}

/**
 * Unlike the integer columns, the value is stored without a null check, so this column never
 * rejects a row here.
 */
public void FunctionParamInitVal( List<String> row, ArrayList<String> collnames, String prefix, int index)
{
	if(prefix.equals(""))
	{
			if(index==0)
			{
				String v=ConvMain.getCellValue( row, "自定义参数", collnames);
				FunctionParam = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	}
	throw new RuntimeException("unknown prefix:"+prefix);
}


  
/**
 * Mirrors the List constructor for workbook rows; the error texts carry row.getRowNum() instead of
 * the row size.
 */
public AchieveModel( Row row, ArrayList<String> collnames, String prefix, int index)
{
	IdInitVal2(row, collnames, prefix, index);
	AchieveTypeInitVal2(row, collnames, prefix, index);
	ParamValueInitVal2(row, collnames, prefix, index);
	AchieveParamInitVal2(row, collnames, prefix, index);
	ParamIdNextInitVal2(row, collnames, prefix, index);
	GiftItemInitVal2(row, collnames, prefix, index);
	FunctionParamInitVal2(row, collnames, prefix, index);
}

public void IdInitVal2( Row row, ArrayList<String> collnames, String prefix, int index)
{
	if(prefix.equals(""))
	{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue( row, "成就ID", collnames);
				if(v!=null)
				{
					id = v;
					return;
				}
				throw new NeedId();
			}

// The prefix is "" but the index is not 0.
throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	}
	throw new RuntimeException("unknown prefix:"+prefix);
}

public void AchieveTypeInitVal2( Row row, ArrayList<String> collnames, String prefix, int index)
{
	if(prefix.equals(""))
	{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue( row, "成就分类", collnames);
				if(v!=null)
				{
					AchieveType = v;
					return;
				}

throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷成就分类为锟斤拷");
			}

throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	}
	throw new RuntimeException("unknown prefix:"+prefix);
}

public void ParamValueInitVal2( Row row, ArrayList<String> collnames, String prefix, int index)
{
	if(prefix.equals(""))
	{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue( row, "参数值", collnames);
				if(v!=null)
				{
					ParamValue = v;
					return;
				}

throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷参数值为锟斤拷");
			}

throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	}
	throw new RuntimeException("unknown prefix:"+prefix);
}

public void AchieveParamInitVal2( Row row, ArrayList<String> collnames, String prefix, int index)
{
	if(prefix.equals(""))
	{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue( row, "分类参数", collnames);
				if(v!=null)
				{
					AchieveParam = v;
					return;
				}

throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷分类参数为锟斤拷");
			}

throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	}
	throw new RuntimeException("unknown prefix:"+prefix);
}

public void ParamIdNextInitVal2( Row row, ArrayList<String> collnames, String prefix, int index)
{
	if(prefix.equals(""))
	{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue( row, "下一阶ID", collnames);
				if(v!=null)
				{
					ParamIdNext = v;
					return;
				}

throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷下一阶ID为锟斤拷");
			}

throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	}
	throw new RuntimeException("unknown prefix:"+prefix);
}

public void GiftItemInitVal2( Row row, ArrayList<String> collnames, String prefix, int index)
{
	if(prefix.equals(""))
	{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue( row, "奖励", collnames);
				if(v!=null)
				{
					GiftItem = v;
					return;
				}

throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷奖励为锟斤拷");
			}

throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	}
	throw new RuntimeException("unknown prefix:"+prefix);
}

public void FunctionParamInitVal2( Row row, ArrayList<String> collnames, String prefix, int index)
{
	if(prefix.equals(""))
	{
			if(index==0)
			{
				// Stored without a null check, as in the List version.
				String v=ConvMain.getCellValue( row, "自定义参数", collnames);
				FunctionParam = v;
				return;
			}

throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	}
	throw new RuntimeException("unknown prefix:"+prefix);
}



/**
 * Leaves every field at its default: 0 for the integers and "" for FunctionParam.
 */
public AchieveModel()
{
}

/**
 * A field-by-field copy. FunctionParam shares the same String reference, which is harmless since
 * strings are immutable.
 */
public AchieveModel(AchieveModel arg)
{
	this.id=arg.id;
	this.AchieveType=arg.AchieveType;
	this.ParamValue=arg.ParamValue;
	this.AchieveParam=arg.AchieveParam;
	this.ParamIdNext=arg.ParamIdNext;
	this.GiftItem=arg.GiftItem;
	this.FunctionParam=arg.FunctionParam;
}

@Override
public void checkValid(Map<String, Map<Integer, ? extends Object>> objs)
{
 
}
 /**
  * Key of the result map. An xlsx row whose id is 0 never gets this far.
  */
 @com.thoughtworks.xstream.annotations.XStreamAsAttribute
public int id =0 ; 

public int getId()
{
	return this.id;
}

public void setId( int v)
{
	this.id = v;
}

 @com.thoughtworks.xstream.annotations.XStreamAsAttribute
public int AchieveType =0 ; 

public int getAchieveType()
{
	return this.AchieveType;
}

public void setAchieveType( int v)
{
	this.AchieveType = v;
}

 @com.thoughtworks.xstream.annotations.XStreamAsAttribute
public int ParamValue =0 ; 

public int getParamValue()
{
	return this.ParamValue;
}

public void setParamValue( int v)
{
	this.ParamValue = v;
}

 @com.thoughtworks.xstream.annotations.XStreamAsAttribute
public int AchieveParam =0 ; 

public int getAchieveParam()
{
	return this.AchieveParam;
}

public void setAchieveParam( int v)
{
	this.AchieveParam = v;
}

 @com.thoughtworks.xstream.annotations.XStreamAsAttribute
public int ParamIdNext =0 ; 

public int getParamIdNext()
{
	return this.ParamIdNext;
}

public void setParamIdNext( int v)
{
	this.ParamIdNext = v;
}

 @com.thoughtworks.xstream.annotations.XStreamAsAttribute
public int GiftItem =0 ; 

public int getGiftItem()
{
	return this.GiftItem;
}

public void setGiftItem( int v)
{
	this.GiftItem = v;
}

 @com.thoughtworks.xstream.annotations.XStreamAsAttribute
public String FunctionParam ="" ; 

public String getFunctionParam()
{
	return this.FunctionParam;
}

public void setFunctionParam( String v)
{
	this.FunctionParam = v;
}

  
	/**
	 * Writes outdir/Game.ServerCore.logic.data.achieve.AchieveModel.xml. Nothing is written when
	 * conversion failed.
	 */
	public static Map<Integer, ? extends Object>  toXML(String xlsdir, String csvdir, String outdir , XStream xstream) throws IOException
	{
		Map<Integer, AchieveModel>  ret=doconv(xlsdir, csvdir);
		
		// With auto-detection off, the XStreamAsAttribute annotations take effect only if the
		// given XStream has already processed this class's annotations.
		xstream.autodetectAnnotations(false);
		
	// The file is opened only after doconv returns, so a conversion exception leaves no new or
	// truncated file.
	FileOutputStream ops=new FileOutputStream(outdir+"/"+AchieveModel.class.getCanonicalName()+".xml");
	OutputStreamWriter writer=new OutputStreamWriter(ops,"UTF-8");
		try
		{
			// The declaration is written by hand first; XStream then appends the map's XML to the
			// same writer.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		}
		finally
		{ 
			// Closing the writer also closes the underlying FileOutputStream.
			writer.close(); 
		}
			  
		return ret;
	}

}
