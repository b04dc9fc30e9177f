/*
 * Reads the continual-buff rows of a spreadsheet table into a TreeMap keyed by buff id and writes
 * that map out as one XML file through XStream. toXML calls doconv, which either reads a CSV copy
 * of the table through doconvCsv when ConvMain.csvmode is set, or reads the "持续性buff" sheet of
 * "技能.xlsx" through Apache POI. Each data row is turned into a model by one of two constructors,
 * one for CSV field lists and one for POI rows, which fill the fields column by column in a fixed
 * order. A row with no id is skipped through the NeedId exception, while a repeated id or a
 * missing required integer column fails the whole conversion. The model itself is a plain bean
 * with public fields, getters and setters, ordered by id.
 */
package Game.ServerCore.logic.data.character.buff;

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

// 持续性buff表


public class ContinualBuffModel implements ConvMain.Checkable,  Comparable<ContinualBuffModel>
{
	

	
	/**
	 * Orders models by ascending id: comparing id 5 with id 3 returns 2, a positive value, so 5
	 * sorts after 3.
	 */
	@Override
	public int compareTo(ContinualBuffModel o) {
		return this.id-o.id;
	}

	/**
	 * One static logger shared by both the CSV and the spreadsheet loaders.
	 */
	private static final Logger logger = LoggerFactory.getLogger(ContinualBuffModel.class);
	/**
	 * Fills result from a CSV file whose first row is the header; returns false only when that
	 * header row has no fields, returns true otherwise, including when the file is absent.
	 */
	private static boolean doconvCsv(String filename,Map<Integer, ContinualBuffModel> result )
	{
		// The caller passes the spreadsheet name, so the extension is swapped: "data/技能.xlsx"
		// becomes "data/技能.csv"; any other name is used unchanged.
		if(filename.endsWith(".xlsx")||filename.endsWith(".xlsm"))
		{
			int index =filename.lastIndexOf(".");
			filename = filename.substring(0, index)+".csv";
		}
		File xfile = new File(filename);
	    if (!xfile.exists())
	    {
	    	logger.info("csv file "+filename+" is not exists");
	    	// A missing CSV is not an error: the method reports success and result stays empty.
	    	return true;
	    }
		// Header names in column order; each data row is matched against them when the model is
		// built.
		ArrayList<String> collnames=new ArrayList<String>(); 
		CSVTable csvTbl = CSVTable.getTable(filename);
		// Unlike the spreadsheet path, no leading rows are skipped here: every row after the
		// header is treated as data.
		for(List<String> r:csvTbl.listRow())
		{
			// The first row, whatever it holds, becomes the header.
			if(collnames.isEmpty())
			{
				for(String c:r)
					collnames.add(c);
				if(collnames.isEmpty())
				{
					logger.error("sheet is empty in csv file");
					return false;
				}
			}
			else
			{
				// Any exception other than NeedId thrown while building the model is not caught
				// here and leaves through doconv's catch block.
				ContinualBuffModel obj=null;
				try
				{
					obj = new ContinualBuffModel(r,collnames,"",0);
				}
				catch(NeedId ex)
				{
					continue;
				}
				// On a repeated id, the row already in the map has been replaced and the method
				// throws at once, so doconv fails the whole conversion.
				if(result.put(obj.id,obj)!=null)
				{
					logger.error("The ContinualBuffModel class has repeat key="+(obj.id)+" in csv file");
					throw new RuntimeException("The ContinualBuffModel class has repeat key="+(obj.id)+" in csv file");
				}
			}
		}
		return true;
	}
	 /**
	  * Builds the id-keyed map from either the CSV directory or the spreadsheet directory,
	  * depending on ConvMain.csvmode; every failure is wrapped in a RuntimeException.
	  */
	 private  static Map<Integer, ContinualBuffModel> doconv(String xlsdir,String csvdir)
	 {
		// A TreeMap keeps the entries in ascending id order, so the serialized XML lists buffs
		// sorted by id.
		Map<Integer, ContinualBuffModel> result= new TreeMap<Integer, ContinualBuffModel>();
	     try
	     {
	    	 if(ConvMain.csvmode)
	    	 {
	    		 // In CSV mode the spreadsheet name is still built here; doconvCsv rewrites it, so
	    		 // csvdir "data" reads "data/技能.csv", a whole file with no sheet selection.
	    		 String filename=csvdir+"/技能.xlsx";
	    		 if(!doconvCsv(filename,result))
	    		 {
	    			 throw new RuntimeException("covert 技能.xlsx:持续性buff to ContinualBuffModel error in csv file");
	    		 }
	    	 }
	    	 else
	    	 {
				 // Splits the table reference into the workbook file "技能.xlsx" and the sheet
				 // "持续性buff".
				 String[] strs ="技能.xlsx:持续性buff".split(":");
				 if(strs.length!=2)
				 {
					 throw new RuntimeException("技能.xlsx:持续性buff name error, must be xlsfilename:sheetName");
				 }
				 String filename=xlsdir+"/"+strs[0];
			     String sheetName =strs[1];
			     File xfile = new File(filename);
			     // An unreadable workbook is only logged; no exception follows and the method
			     // returns the still-empty map.
			     if(!xfile.canRead())
			     {
			    	 logger.error("unable to read file="+xfile.getAbsolutePath());
			     }
			     else
			     {
	 				// Opens the workbook from its path; the finally block below releases it.
	 				XSSFWorkbook wb = new XSSFWorkbook(filename);
					try
					{
					XSSFSheet sheet = wb.getSheet(sheetName); 
					if(sheet == null)
					{
						throw new RuntimeException("sheet not exsits : "+"技能.xlsx:持续性buff");
					}
					ArrayList<String> collnames=new ArrayList<String>(); 
					// i counts every index visited, null rows included, so i always equals idx +
					// 1.
					int i = 0;
					// getLastRowNum is the 0-based index of the last row, hence the + 1 so that
					// row is also read.
					for(int idx=0;idx<sheet.getLastRowNum()+1;idx++)
					{
		                // getRow returns null for rows that were never written; those rows are
		                // skipped but still counted in i.
		                Row r = sheet.getRow(idx);
		                i++;
		                if(r!=null)
		                {
		                    // The first non-null row becomes the header, whatever its index.
		                    if(collnames.isEmpty())
		                    {
		                        // getLastCellNum is one past the last cell index, so every header
		                        // cell up to the last one is read.
		                        for(int j=0;j<r.getLastCellNum();j++)
		                        {
		                            Cell c =  r.getCell(j);
		                            // A missing header cell is recorded as "" so later names keep
		                            // the same positions as their cell indexes.
		                            if(c==null)
		                            {
		                            	collnames.add("");
		                            }
		                            else
		                            {
		                            	// Header cells are read as strings and trimmed, so "
		                            	// Buff编号 " still matches "Buff编号"; POI throws if a header
		                            	// cell holds a non-string value.
		                            	collnames.add(c.getStringCellValue().trim());
		                            }
		                        }
		                        if(collnames.isEmpty())
		                        {
		                            throw new RuntimeException("sheet is empty");
		                        }
		                    }
		                    else if(i>5)
		                    {
		     	               // Data starts only when i > 5, i.e. at idx 5: with the header at
		     	               // idx 0, rows 1 to 4 are skipped. The first data row whose column 0
		     	               // is empty ends the read, so rows after such a gap are never
		     	               // loaded.
		     	               if(r.getCell(0)==null)
		     	            		   return result;
		                       ContinualBuffModel obj=null;
		                       try
		                       {
		                          // Built from the POI row directly; NeedId means the id cell gave
		                          // no value and the row is skipped.
		                          obj = new ContinualBuffModel(r,collnames,"",0);
		                       }
		                       catch(NeedId ex)
		                       {
		                    	   continue;
		                       }
		                       catch(Exception ex)
		                       {
		                    	   // Logs the 0-based row index before rethrowing, so the outer
		                    	   // catch can wrap the original error.
		                    	   logger.error("line : {}",idx);
		                    	   throw ex;
		                       }
		                       // Rows whose id is 0 are dropped here without error, whereas the
		                       // CSV path stores them; a repeated non-zero id stops the
		                       // conversion.
		                       if(obj.id!=0&&result.put(obj.id,obj)!=null)
		                       {
		                    	   throw new RuntimeException("The class ContinualBuffModel has repeat key="+(obj.id));
		                       }
		                    }
		                }
					}
					}
					finally
					{
						// Runs on normal completion, on the early return for an empty first cell,
						// and on exceptions; revert closes the package without writing anything
						// back to the file.
						wb.getPackage().revert();
					}
			    }
	        }
	     }
	     catch(Exception ex)
	     {
	    	 // Exceptions from this block are logged and rethrown, so callers never get a partial
	    	 // map. An empty map can mean an unreadable file as well as an
	    	 // empty sheet.
	    	 logger.error("covert 技能.xlsx:持续性buff to ContinualBuffModel error",ex);
	    	 throw new RuntimeException("covert 技能.xlsx:持续性buff to ContinualBuffModel error",ex);
	     }
	     // Reached after a successful read in either mode and when the workbook could not be read.
	     return result;
	}

	/**
	 * Unchecked marker thrown only by IdInitVal and IdInitVal2 when the id column gives null; both
	 * loaders catch it and skip the row.
	 */
	static class NeedId extends RuntimeException
	{
		/**
		 * RuntimeException is Serializable, so a fixed version id is declared.
		 */
		private static final long serialVersionUID = 1L;
	}


	/**
	 * Builds a model from one CSV row; prefix must be "" and index 0, which are the only values
	 * the loaders pass.
	 */
	public  ContinualBuffModel(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		// The id is read first so a row without an id raises NeedId and is skipped before a later
		// required column can throw and fail the conversion.
		IdInitVal(row,collnames,prefix,index);
		NameInitVal(row,collnames,prefix,index);
		BuffClassInitVal(row,collnames,prefix,index);
		TypeInitVal(row,collnames,prefix,index);
		TimeInitVal(row,collnames,prefix,index);
		CountInitVal(row,collnames,prefix,index);
		InstantBuffIdInitVal(row,collnames,prefix,index);
		InstantBuffAimInitVal(row,collnames,prefix,index);
		SceneStateInitVal(row,collnames,prefix,index);
		EffectsInitVal(row,collnames,prefix,index);
		OverrideSelfTypeInitVal(row,collnames,prefix,index);
		OverrideTimeTypeInitVal(row,collnames,prefix,index);
		BuffoverlaplimitInitVal(row,collnames,prefix,index);
		DeadableInitVal(row,collnames,prefix,index);
	}

	/**
	 * Sets id from the "Buff编号" column; it is the key doconvCsv stores the model under.
	 */
	public  void IdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		// Only an empty prefix and index 0 are accepted: any other prefix throws RuntimeException,
		// any other index throws IndexOutOfBoundsException; every InitVal method keeps this same
		// rule.
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "Buff编号",collnames);
				// A null id means the row is skipped rather than rejected.
				if(v==null)
					throw new NeedId();
				id=v;
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Sets name from the "Buff名称" column.
	 */
	public  void NameInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				// No null check is made here, unlike the required integer columns.
				name=ConvMain.getCellValue(row, "Buff名称",collnames);
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Required integer column "Buff种类"; a null value throws IndexOutOfBoundsException carrying the
	 * row size, which the CSV loader does not catch, so the conversion fails.
	 */
	public  void BuffClassInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "Buff种类",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?Buff种类???");
				buffClass=v;
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public  void TypeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "Buff类型",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?Buff类型???");
				type=v;
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public  void TimeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "时间",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?时间???");
				time=v;
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Same required-integer rule for the "计数" column.
	 */
	public  void CountInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "计数",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?计数???");
				count=v;
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Same required-integer rule for the "一次性BUFF" column.
	 */
	public  void InstantBuffIdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "一次性BUFF",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?一次性BUFF???");
				instantBuffId=v;
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public  void InstantBuffAimInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "一次性buff目标",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?一次性buff目标???");
				instantBuffAim=v;
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public  void SceneStateInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "场景状态ID",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?场景状态ID???");
				sceneState=v;
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Sets effects from the "效果" column as raw text; this class does not parse it.
	 */
	public  void EffectsInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				// Stored without a null check, like name.
				String v=ConvMain.getCellValue(row, "效果",collnames);
				effects=v;
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public  void OverrideSelfTypeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "效果叠加类型",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?效果叠加类型???");
				overrideSelfType=v;
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public  void OverrideTimeTypeInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "时间叠加类型",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?时间叠加类型???");
				overrideTimeType=v;
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public  void BuffoverlaplimitInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "叠加层数上限",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?叠加层数上限???");
				buffoverlaplimit=v;
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Last field read; the "死亡后是否保留" column is required and stored as an int.
	 */
	public  void DeadableInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "死亡后是否保留",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?死亡后是否保留???");
				deadable=v;
			}
			else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Builds a model from one POI row, reading the same columns in the same order with the same
	 * prefix, index and null rules as the CSV constructor.
	 */
	public  ContinualBuffModel(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		// Id first here too, so NeedId escapes before any other column can fail.
		IdInitVal2(row,collnames,prefix,index);
		NameInitVal2(row,collnames,prefix,index);
		BuffClassInitVal2(row,collnames,prefix,index);
		TypeInitVal2(row,collnames,prefix,index);
		TimeInitVal2(row,collnames,prefix,index);
		CountInitVal2(row,collnames,prefix,index);
		InstantBuffIdInitVal2(row,collnames,prefix,index);
		InstantBuffAimInitVal2(row,collnames,prefix,index);
		SceneStateInitVal2(row,collnames,prefix,index);
		EffectsInitVal2(row,collnames,prefix,index);
		OverrideSelfTypeInitVal2(row,collnames,prefix,index);
		OverrideTimeTypeInitVal2(row,collnames,prefix,index);
		BuffoverlaplimitInitVal2(row,collnames,prefix,index);
		DeadableInitVal2(row,collnames,prefix,index);
	}

	/**
	 * Sets id from the "Buff编号" cell of a spreadsheet row.
	 */
	public  void IdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "Buff编号",collnames);
				// A null id raises NeedId, which doconv catches to skip the row.
				if(v==null)
					throw new NeedId();
				id=v;
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Sets name from the "Buff名称" cell; no null check is made.
	 */
	public  void NameInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				String v=ConvMain.getCellValue(row, "Buff名称",collnames);
				name=v;
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Required integer column "Buff种类"; on null, the exception message carries getRowNum, the
	 * 0-based row index, instead of the row size used by the CSV variant.
	 */
	public  void BuffClassInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "Buff种类",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷Buff种类为锟斤拷");
				buffClass=v;
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Same required-integer rule for the "Buff类型" cell.
	 */
	public  void TypeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "Buff类型",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷Buff类型为锟斤拷");
				type=v;
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public  void TimeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "时间",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷时间为锟斤拷");
				time=v;
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Same required-integer rule for the "计数" cell.
	 */
	public  void CountInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "计数",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷计数为锟斤拷");
				count=v;
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public  void InstantBuffIdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "一次性BUFF",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷一次性BUFF为锟斤拷");
				instantBuffId=v;
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public  void InstantBuffAimInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "一次性buff目标",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷一次性buff目标为锟斤拷");
				instantBuffAim=v;
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Same required-integer rule for the "场景状态ID" cell.
	 */
	public  void SceneStateInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "场景状态ID",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷场景状态ID为锟斤拷");
				sceneState=v;
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Sets effects from the "效果" cell as raw text, with no null check.
	 */
	public  void EffectsInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				String v=ConvMain.getCellValue(row, "效果",collnames);
				effects=v;
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public  void OverrideSelfTypeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "效果叠加类型",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷效果叠加类型为锟斤拷");
				overrideSelfType=v;
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Same required-integer rule for the "时间叠加类型" cell.
	 */
	public  void OverrideTimeTypeInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "时间叠加类型",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷时间叠加类型为锟斤拷");
				overrideTimeType=v;
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	public  void BuffoverlaplimitInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "叠加层数上限",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷叠加层数上限为锟斤拷");
				buffoverlaplimit=v;
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Last field read from a spreadsheet row; the "死亡后是否保留" cell is required.
	 */
	public  void DeadableInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
	{
		if(prefix.equals(""))
		{
			if(index==0)
			{
				Integer v=ConvMain.getIntegerCellValue(row, "死亡后是否保留",collnames);
				if(v==null)
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷死亡后是否保留为锟斤拷");
				deadable=v;
			}
			else
				throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
		}
		else
			throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Leaves every field at its declared default: ints 0, strings "".
	 */
	public ContinualBuffModel()
	{
	}

   /**
    * Copies all fourteen fields; the strings are shared, not duplicated, which Java strings allow
    * because they are immutable.
    */
   public  ContinualBuffModel(ContinualBuffModel arg)
    {
	  this.id=arg.id;
	  this.name=arg.name;
	  this.buffClass=arg.buffClass;
	  this.type=arg.type;
	  this.time=arg.time;
	  this.count=arg.count;
	  this.instantBuffId=arg.instantBuffId;
	  this.instantBuffAim=arg.instantBuffAim;
	  this.sceneState=arg.sceneState;
	  this.effects=arg.effects;
	  this.overrideSelfType=arg.overrideSelfType;
	  this.overrideTimeType=arg.overrideTimeType;
	  this.buffoverlaplimit=arg.buffoverlaplimit;
	  this.deadable=arg.deadable;
    }

    @Override
	public void checkValid(Map<String,Map<Integer, ? extends Object> > objs)
    {
    }

 	 /**
 	  * Map key in doconv and the sort key for compareTo; stays 0 until set.
 	  */
 	 @XStreamAsAttribute
	 public  int id = 0;

     /**
      * Getters and setters give plain access to the public fields with no validation; changing id
      * on a model already in a map does not re-key that entry.
      */
     public int getId()
     {
        return id;
     }
     public void setId(int v)
     {
        id = v;
     }

 	 /**
 	  * Defaults to "" until set.
 	  */
 	 @XStreamAsAttribute
	 public String name = "";

     public String getName()
     {
        return name;
     }
     public void setName(String v)
     {
        name = v;
     }

 	 /**
 	  * Value of the "Buff种类" column.
 	  */
 	 @XStreamAsAttribute
	 public int buffClass = 0;

     public int getBuffClass()
     {
        return buffClass;
     }
     public void setBuffClass(int v)
     {
        buffClass = v;
     }

 	 @XStreamAsAttribute
	 public int type = 0;

     public int getType()
     {
        return type;
     }
     public void setType(int v)
     {
        type = v;
     }

 	 @XStreamAsAttribute
	 public int time = 0;

     public int getTime()
     {
        return time;
     }
     public void setTime(int v)
     {
        time = v;
     }

 	 @XStreamAsAttribute
	 public int count = 0;

     public int getCount()
     {
        return count;
     }
     public void setCount(int v)
     {
        count = v;
     }

 	 @XStreamAsAttribute
	 public int instantBuffId = 0;

     public int getInstantBuffId()
     {
        return instantBuffId;
     }
     public void setInstantBuffId(int v)
     {
        instantBuffId = v;
     }

 	 @XStreamAsAttribute
	 public int instantBuffAim = 0;

     public int getInstantBuffAim()
     {
        return instantBuffAim;
     }
     public void setInstantBuffAim(int v)
     {
        instantBuffAim = v;
     }

 	 @XStreamAsAttribute
	 public int sceneState = 0;

     public int getSceneState()
     {
        return sceneState;
     }
     public void setSceneState(int v)
     {
        sceneState = v;
     }

 	 /**
 	  * Raw text of the "效果" column, default "".
 	  */
 	 @XStreamAsAttribute
	 public String effects = "";

     public String getEffects()
     {
        return effects;
     }
     public void setEffects(String v)
     {
        effects = v;
     }

 	 @XStreamAsAttribute
	 public int overrideSelfType = 0;

     public int getOverrideSelfType()
     {
        return overrideSelfType;
     }
     public void setOverrideSelfType(int v)
     {
        overrideSelfType = v;
     }

 	 @XStreamAsAttribute
	 public int overrideTimeType = 0;

     public int getOverrideTimeType()
     {
        return overrideTimeType;
     }
     public void setOverrideTimeType(int v)
     {
        overrideTimeType = v;
     }

 	 /**
 	  * Value of the "叠加层数上限" column.
 	  */
 	 @XStreamAsAttribute
	 public int buffoverlaplimit = 0;

     public int getBuffoverlaplimit()
     {
        return buffoverlaplimit;
     }
     public void setBuffoverlaplimit(int v)
     {
        buffoverlaplimit = v;
     }

 	 /**
 	  * Value of the "死亡后是否保留" column, kept as an int with no range check.
 	  */
 	 @XStreamAsAttribute
	 public int deadable = 0;

     public int getDeadable()
     {
        return deadable;
     }
     public void setDeadable(int v)
     {
        deadable = v;
     }


    
     /**
      * Returns the converted map. A conversion error in doconv is thrown before the XML file is
      * opened, so no partial output is written.
      */
     public static Map<Integer, ? extends Object> toXML(String xlsdir,String csvdir,String outdir, XStream xstream) throws IOException
     {
       // Conversion runs first, so any of its exceptions propagate from here.
       Map<Integer, ContinualBuffModel> ret = doconv(xlsdir,csvdir);
       // Changes the caller's XStream instance, so later uses of the same instance see this
       // setting too.
       xstream.autodetectAnnotations(false);
       // The file name is the canonical class name: outdir "out" gives
       // "out/Game.ServerCore.logic.data.character.buff.ContinualBuffModel.xml".
       FileOutputStream ops = new FileOutputStream(outdir+"/"+ContinualBuffModel.class.getCanonicalName()+".xml");
       // UTF-8 matches the encoding named in the declaration written below.
       OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
       try
       {
           // The XML declaration is written by hand ahead of XStream's output.
           writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
           writer.flush();
           xstream.toXML(ret,writer);
       }
       finally
       {
           // Closing the writer also closes the underlying FileOutputStream, and the finally block
           // does so even when serialization throws.
           writer.close();
       }
       // Returns the same TreeMap that was serialized, still ordered by id.
       return ret;
     }
}
