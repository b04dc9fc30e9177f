/*
 * Converts the weight-level sheet of the character workbook into BagWeightLevelModel rows keyed by
 * id, and writes that map as an XML file. toXML calls doconv, which uses the CSV reader doconvCsv
 * or reads the workbook sheet directly, depending on ConvMain.csvmode. Each data row goes through
 * one of the two row constructors, which fill id, LvMin, LvMax, MoveRatio and RotateRatio through
 * per-field initializers. A row without an id value raises NeedId and is skipped, while a repeated
 * id fails the whole conversion. The TreeMap keeps the written entries in ascending id order.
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
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance is one weight level; Comparable orders instances by id, and checkValid is the
 * Checkable hook.
 */
public class BagWeightLevelModel implements ConvMain.Checkable,Comparable<BagWeightLevelModel>
{
	@Override
    public int compareTo(BagWeightLevelModel o) {
		// Ascending by id: ids 3 and 7 give -4, so id 3 sorts first.
		return id - o.id;
	}
	private static final Logger logger=LoggerFactory.getLogger(BagWeightLevelModel.class);
	
			/**
			 * Reads the CSV form of the sheet into result. The first row is the column-name
			 * header; each later row becomes one model. Returns false if the header is empty or an
			 * id repeats; an absent file gives true and an empty result.
			 */
			private static boolean doconvCsv(String filename,Map<Integer,BagWeightLevelModel> result)
		{
						// A workbook name is mapped to the CSV file beside it, so "dir/角色.xlsx"
						// becomes "dir/角色.csv"; any other name is used as given.
						if(filename.endsWith(".xlsx")||filename.endsWith(".xlsm"))
			{
				int index=filename.lastIndexOf(".");
				filename=filename.substring(0,index)+".csv";
			}
			
						File xfile=new File(filename);
			if(!xfile.exists())
			{
								logger.info("csv file "+filename+" is not exists");
			// A missing CSV counts as success, so doconv continues with an empty map instead of
			// failing.
			return true;
			}
						ArrayList<String> collnames=new ArrayList<String>();
			CSVTable csvTbl= CSVTable.getTable(filename);
			for(List<String> r:csvTbl.listRow())
			{
				// The first row seen fills collnames and every later row is data; unlike the
				// workbook path, no extra header rows are skipped and id 0 rows are kept.
				if(collnames.isEmpty())
				{
					for(String c:r)collnames.add(c);	      
					if(collnames.isEmpty())
					{
						logger.error("sheet is empty in csv file");
						return false;
					}	    
				}
				else
				{
					BagWeightLevelModel obj = null;
					try {
						// A row with no id value throws NeedId and is skipped. A missing value in
						// any other column throws IndexOutOfBoundsException, which is not caught
						// here, so the conversion ends in doconv.
						obj = new BagWeightLevelModel(r,collnames,"",0);
					} catch (NeedId e) {
						continue;
					}
										// put returns null only for a new id; a non-null return
										// means the id was already present and the later row is
										// reported as a repeat.
										if(result.put(obj.id,obj)==null)continue;
					logger.error("The BagWeightLevelModel class has repeat key="+obj.id +" in csv file");
					return false;			
				}
			}	
			return true;
		}
		/**
		 * Builds the id-to-model map from the CSV or the workbook, depending on ConvMain.csvmode.
		 * Exceptions inside the try are logged and rethrown, so the caller never receives a partly
		 * filled map.
		 */
		private static Map<Integer,BagWeightLevelModel> doconv(String xlsdir,String csvdir)
    {
		Map<Integer,BagWeightLevelModel> result=new TreeMap<Integer,BagWeightLevelModel>();
        try
        {
			if(ConvMain.csvmode)
			{
				// The workbook name is passed on, and doconvCsv swaps its extension for .csv.
				String filename=csvdir+"/角色.xlsx";
				if(!BagWeightLevelModel.doconvCsv(filename, result))
					throw new RuntimeException("covert 角色.xlsx:负重等级 to BagWeightLevelModel error in csv file");
			}
			else
			{
			    // Splitting on the colon yields the workbook file name and the sheet name; any
			    // other piece count is rejected.
			    String[] strs="角色.xlsx:负重等级".split(":");
		      	if(strs.length!=2)
		      		throw new RuntimeException("角色.xlsx:负重等级 name error, must be xlsfilename:sheetName");
		      	String filename=xlsdir+"/"+strs[0];
		      	String sheetName=strs[1];
		      	
				File xfile=new File(filename);
				// An unreadable workbook is only logged and yields an empty map, whereas a missing
				// sheet throws.
				if(!xfile.canRead())
				{
					logger.error("unable to read file="+xfile.getAbsolutePath());
					return result;
				}
		
		      	XSSFWorkbook wb=new XSSFWorkbook(filename);
		      	try
		      	{
		      	XSSFSheet  sheet=wb.getSheet(sheetName);
		      	if(sheet==null)
		      		throw new RuntimeException("sheet not exsits : 角色.xlsx:负重等级");
		      	ArrayList<String> collnames=new ArrayList<String>();
		      	// i is incremented before the null check, so it always equals idx+1, and the
		      	// five-row rule below counts from the top of the sheet rather than from the
		      	// header.
		      	int i = 0;
		      	// getLastRowNum is zero-based, hence the +1 to include the last row.
		      	for(int idx=0;idx<sheet.getLastRowNum()+1;idx++)
		      	{
		      		Row r=sheet.getRow(idx);
					i++;
		      		if(r==null){continue;}
			      	if(collnames.isEmpty())
			      	{
			      		for(int j=0;j<r.getLastCellNum();j++)
			      		{
			      			Cell c=r.getCell(j);
			      			// Blank header cells become empty names, so each later column still
			      			// lines up with its header position.
			      			if(c==null)collnames.add("");
			      			else collnames.add(c.getStringCellValue().trim());
			      		}
			      		if(collnames.isEmpty())
												throw new RuntimeException("sheet is empty");
			      	}
			      	// the first five rows are header rows
			      	else if(i > 5)
			      	{
			      		// With the header at index 0, indices 1 to 4 are skipped and data starts
			      		// at index 5 (i = 6). An empty first cell ends the sheet: later rows are
			      		// never read, and the map so far is returned once the finally block has
			      		// reverted the package.
			      		if(r.getCell(0)==null)
						{
							return result;            				
						}
	        			BagWeightLevelModel obj;
						try
	        			{
	        				// NeedId here means the id cell is empty, so the row is skipped
	        				// without stopping the loop.
	        				obj =  new BagWeightLevelModel(r,collnames,"",0);    
	        			}
	        			catch(NeedId e)
	        			{
						continue;
	        			}
		      			catch(Exception e)
	        			{
	        				logger.error("line : {}",idx);
		        			// The row index is logged before rethrowing; the outer catch then logs
		        			// the exception and rethrows it.
		        			throw e;
	        			}
						// Rows whose id is 0 are dropped; the CSV path keeps them.
						if(obj.id == 0) continue;
		      			// A repeated id aborts the whole sheet instead of overwriting the earlier
		      			// row.
		      			if(result.put(obj.id,obj)!=null)
								throw new RuntimeException("The class BagWeightLevelModel has repeat key="+obj.id);
			    	}
		      }
		      	}
		      	finally
		      	{
		      		// Releases the file without writing anything back to the workbook.
		      		wb.getPackage().revert();
		      	}
			}
		}
        catch(Exception e)
        {
        	logger.error("covert 角色.xlsx:负重等级 to BagWeightLevelModel error",e);
        	// Every failure, including the RuntimeExceptions thrown above, is wrapped again, so
        	// callers see a RuntimeException whose cause is the original.
        	throw new RuntimeException(e);
        }
        return result;
		    }
	
		/**
		 * Signals that a row has no id value; both loaders catch it to skip that row, so it never
		 * leaves doconv.
		 */
		static class NeedId extends RuntimeException
	{
		private static final long serialVersionUID = 1L;	
	}
	/**
	 * Reads one CSV row by header name. The id initializer runs first, so a row without an id is
	 * rejected with NeedId before the other columns are looked up.
	 */
	public BagWeightLevelModel(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
					IdInitVal(row,collnames,prefix,index);
					LvMinInitVal(row,collnames,prefix,index);
					LvMaxInitVal(row,collnames,prefix,index);
					MoveRatioInitVal(row,collnames,prefix,index);
					RotateRatioInitVal(row,collnames,prefix,index);
					    }
	/**
	 * Only prefix "" with index 0 is accepted; anything else throws. A null from the integer
	 * lookup of the id column throws NeedId, and this is the only initializer that does so.
	 */
	public void IdInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
			 		      	if(prefix.equals(""))
			     	{
			     		if(index==0)
						{
			     				     			 Integer v=ConvMain.getIntegerCellValue(row,"负重等级",collnames);			     
			     			if(v!=null) id=v;
			     			else throw new NeedId();	
			     		}			     
			     		else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			     	} else throw new RuntimeException("unknown prefix:"+prefix);			    }
	/**
	 * Same pattern as IdInitVal, but a null value throws IndexOutOfBoundsException, which the
	 * loaders do not treat as a skip.
	 */
	public void LvMinInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
			 		      	if(prefix.equals(""))
			     	{
			     		if(index==0)
						{
			     				     			 Integer v=ConvMain.getIntegerCellValue(row,"负重比下限",collnames);			     
			     			if(v!=null) LvMin=v;
			     			else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u8d1f\u91cd\u6bd4\u4e0b\u9650???");	
			     		}			     
			     		else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			     	} else throw new RuntimeException("unknown prefix:"+prefix);			    }
	public void LvMaxInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
			 		      	if(prefix.equals(""))
			     	{
			     		if(index==0)
						{
			     				     			 Integer v=ConvMain.getIntegerCellValue(row,"负重比上限",collnames);			     
			     			if(v!=null) LvMax=v;
			     			else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u8d1f\u91cd\u6bd4\u4e0a\u9650???");	
			     		}			     
			     		else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			     	} else throw new RuntimeException("unknown prefix:"+prefix);			    }
	/**
	 * The lookup returns a Double, which is unboxed into the double field; a null value throws as
	 * in the integer initializers.
	 */
	public void MoveRatioInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
			 		      	if(prefix.equals(""))
			     	{
			     		if(index==0)
						{
			     				     			 Double v=ConvMain.getDoubleCellValue(row,"移动调整比率",collnames);			     
			     			if(v!=null) MoveRatio=v;
			     			else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u79fb\u52a8\u8c03\u6574\u6bd4\u7387???");	
			     		}			     
			     		else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			     	} else throw new RuntimeException("unknown prefix:"+prefix);			    }
	public void RotateRatioInitVal(List<String> row,ArrayList<String> collnames,String prefix,int index)
    {
			 		      	if(prefix.equals(""))
			     	{
			     		if(index==0)
						{
			     				     			 Double v=ConvMain.getDoubleCellValue(row,"转向调整比率",collnames);			     
			     			if(v!=null) RotateRatio=v;
			     			else throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u8f6c\u5411\u8c03\u6574\u6bd4\u7387???");	
			     		}			     
			     		else throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			     	} else throw new RuntimeException("unknown prefix:"+prefix);			    }
	/**
	 * Workbook counterpart of the list constructor, with the same field order; its initializers
	 * put Row.getRowNum() in their error messages instead of the row size.
	 */
	public BagWeightLevelModel(Row row,ArrayList<String> collnames,String prefix,int index)
    {
					IdInitVal2(row,collnames,prefix,index);
					LvMinInitVal2(row,collnames,prefix,index);
					LvMaxInitVal2(row,collnames,prefix,index);
					MoveRatioInitVal2(row,collnames,prefix,index);
					RotateRatioInitVal2(row,collnames,prefix,index);
					    }
	/**
	 * Same rules as IdInitVal, applied to a workbook Row: a null id value throws NeedId.
	 */
	public void IdInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
			 		      	if(prefix.equals(""))
			     	{
			     		if(index==0)
						{
			     				     			 Integer v=ConvMain.getIntegerCellValue(row,"负重等级",collnames);			     
			     			if(v!=null) id=v;
			     			else throw new NeedId();	
			     		}			     
			     		else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			     	} else throw new RuntimeException("unknown prefix:"+prefix);			    }
	public void LvMinInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
			 		      	if(prefix.equals(""))
			     	{
			     		if(index==0)
						{
			     				     			 Integer v=ConvMain.getIntegerCellValue(row,"负重比下限",collnames);			     
			     			if(v!=null) LvMin=v;
			     			else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u8d1f\u91cd\u6bd4\u4e0b\u9650\u4e3a\u951f\u65a4\u62f7");	
			     		}			     
			     		else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			     	} else throw new RuntimeException("unknown prefix:"+prefix);			    }
	public void LvMaxInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
			 		      	if(prefix.equals(""))
			     	{
			     		if(index==0)
						{
			     				     			 Integer v=ConvMain.getIntegerCellValue(row,"负重比上限",collnames);			     
			     			if(v!=null) LvMax=v;
			     			else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u8d1f\u91cd\u6bd4\u4e0a\u9650\u4e3a\u951f\u65a4\u62f7");	
			     		}			     
			     		else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			     	} else throw new RuntimeException("unknown prefix:"+prefix);			    }
	public void MoveRatioInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
			 		      	if(prefix.equals(""))
			     	{
			     		if(index==0)
						{
			     				     			 Double v=ConvMain.getDoubleCellValue(row,"移动调整比率",collnames);			     
			     			if(v!=null) MoveRatio=v;
			     			else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u79fb\u52a8\u8c03\u6574\u6bd4\u7387\u4e3a\u951f\u65a4\u62f7");	
			     		}			     
			     		else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			     	} else throw new RuntimeException("unknown prefix:"+prefix);			    }
	public void RotateRatioInitVal2(Row row,ArrayList<String> collnames,String prefix,int index)
    {
			 		      	if(prefix.equals(""))
			     	{
			     		if(index==0)
						{
			     				     			 Double v=ConvMain.getDoubleCellValue(row,"转向调整比率",collnames);			     
			     			if(v!=null) RotateRatio=v;
			     			else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u8f6c\u5411\u8c03\u6574\u6bd4\u7387\u4e3a\u951f\u65a4\u62f7");	
			     		}			     
			     		else throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			     	} else throw new RuntimeException("unknown prefix:"+prefix);			    }
	
			public BagWeightLevelModel(){}
	/**
	 * Copies all five fields; they are primitives, so the copy shares no state with arg.
	 */
	public BagWeightLevelModel(BagWeightLevelModel arg)
    {
				    id=arg.id;
				    LvMin=arg.LvMin;
				    LvMax=arg.LvMax;
				    MoveRatio=arg.MoveRatio;
				    RotateRatio=arg.RotateRatio;
			    }
	/**
	 * No checks are made against other tables, so any loaded set of rows passes.
	 */
	@Override
	public void checkValid(Map<String,Map<Integer,?>> objs){}
	
			       /**
			        * Fields are public and marked as XML attributes. The annotations take effect
			        * only if the XStream passed to toXML has already processed them, since
			        * autodetection is turned off there.
			        */
			       @XStreamAsAttribute
     public int id=0;
     public int getId(){return id;};
           public void setId(int v){id=v;};
               
                   @XStreamAsAttribute
     public int LvMin=0;
     public int getLvMin(){return LvMin;};
           public void setLvMin(int v){LvMin=v;};
               
                   @XStreamAsAttribute
     public int LvMax=0;
     public int getLvMax(){return LvMax;};
           public void setLvMax(int v){LvMax=v;};
               
                   @XStreamAsAttribute
     public double MoveRatio=0;
     public double getMoveRatio(){return MoveRatio;};
           public void setMoveRatio(double v){MoveRatio=v;};
               
                   @XStreamAsAttribute
     public double RotateRatio=0;
     public double getRotateRatio(){return RotateRatio;};
           public void setRotateRatio(double v){RotateRatio=v;};
             
	public static Map<Integer,?> toXML(String xlsdir,String csvdir,String outdir,XStream xstream)throws IOException
	{
		// Conversion runs before the output file is opened, so a failing sheet creates no new XML
		// file.
		Map<Integer,BagWeightLevelModel> ret=doconv(xlsdir,csvdir);
		xstream.autodetectAnnotations(false);
	    // The output file is named after the canonical class name, e.g.
	    // outdir/Game.ServerCore.logic.data.character.monster.BagWeightLevelModel.xml; an existing
	    // file is overwritten.
	    FileOutputStream ops = new FileOutputStream(outdir+"/"+BagWeightLevelModel.class.getCanonicalName()+".xml");
		OutputStreamWriter writer=new OutputStreamWriter(ops,"UTF-8");  
        try
        {  
        	// The declaration is written by hand because xstream.toXML emits only the element
        	// tree; it is flushed before serialization starts.
        	writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");  
        	writer.flush(); 
        	xstream.toXML(ret,writer);
        }
        finally
        {
        	// Closing the writer also closes ops, even when serialization throws.
        	writer.close();
        }
        // The id-keyed map is returned so the caller can use the converted rows without rereading
        // the file.
        return ret;
	}
}
