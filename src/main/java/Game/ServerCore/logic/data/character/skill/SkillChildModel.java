/*
 * Reads the "技能子表" sheet of 技能.xlsx, or its CSV export when ConvMain.csvmode is set, into a map of
 * SkillChildModel rows keyed by id, then writes that map as XML through XStream. toXML calls
 * doconv, which picks the CSV or workbook reader; both build one object per data row with a row
 * constructor. Each constructor fills the fields through its InitVal methods in a fixed order,
 * starting with the id. A row with no id throws NeedId and is skipped, while a repeated id fails
 * the whole conversion.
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
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 技能子表<br>对应 xlsx 文件：技能.xlsx:技能子表
 **/
public class SkillChildModel implements ConvMain.Checkable,Comparable<SkillChildModel>
{

/**
 * Orders models by ascending id, using the difference of the two ids as the sign.
 */
@Override
public int compareTo(SkillChildModel o) {
		return (this.id - o.id);
		}


		private static final Logger logger = LoggerFactory.getLogger(SkillChildModel.class);
		
		/**
		 * Returns false on an empty header row or a repeated id, and true otherwise, including
		 * when the CSV file does not exist. Rows go into the caller's map, so a false result can
		 * leave it partly filled.
		 */
		private static boolean doconvCsv(String filename, Map<Integer, SkillChildModel> result)
		{
			// Only the last dot is replaced, so "dir/技能.xlsx" becomes "dir/技能.csv"; any other name
			// is read as given.
			if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm"))
			{
				int index = filename.lastIndexOf(".");
				filename = filename.substring(0, index) + ".csv";
			}
			File xfile = new File(filename);
			// A missing CSV is logged at info level and counted as success, so the result simply
			// stays empty.
			if (!xfile.exists())
			{
				logger.info("csv file " + filename + " is not exists");
				return true;
			}
			ArrayList<String> collnames = new ArrayList<String>();
			CSVTable csvTbl = CSVTable.getTable(filename);
			for (List<String> r : csvTbl.listRow())
			{
				// The first row is always taken as the header, and every later row as data. Unlike
				// the workbook path, the CSV path skips no leading rows and does not exempt id 0
				// from the duplicate check.
				if (collnames.isEmpty()){
					for (String c : r)
					{
						collnames.add(c);
					}
					if (collnames.isEmpty()){
						logger.error("sheet is empty in csv file");
						return false;
					}
				}
				else {
					SkillChildModel obj;
					try
					{
						// Only NeedId is caught per row; any other exception from a missing column
						// or a bad number leaves this method and is wrapped by doconv.
						obj = new SkillChildModel(r, collnames,"", 0);
					} catch(NeedId ex) {
						continue;
					}
					if (result.put(obj.id, obj) == null)
					{
					}
					else{
						logger.error("The SkillChildModel class has repeat key=" + obj.id +" in csv file");
						// doconv fails the conversion on this false result.
						return false;
					}
				}
			}

			return true;
		}
	/**
	 * Returns a map sorted by id. An unreadable workbook gives an empty map, while every other
	 * failure is rethrown as a RuntimeException.
	 */
	private static Map<Integer, SkillChildModel> doconv(String xlsdir, String csvdir)
	{
		// A TreeMap keeps entries in ascending id order, and that is the order they are serialized
		// in.
		Map<Integer, SkillChildModel> result = new TreeMap<Integer, SkillChildModel>();
		// Any exception below is logged by the outer catch and then rethrown to the caller.
		try {
		if (ConvMain.csvmode){
		String filename = csvdir+"/技能.xlsx";
                        	if (!doconvCsv(filename, result))
                        	{
                        		throw new RuntimeException("covert 技能.xlsx:技能子表 from csv error");
                        	}
			}
	else {
				// The constant holds the file name and the sheet name joined by a colon; splitting
				// it gives exactly two parts.
				String[] strs = "技能.xlsx:技能子表".split(":");
				if (strs.length != 2)
				{
					throw new RuntimeException("技能.xlsx:技能子表 name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir + "/" + strs[0];
				String sheetName = strs[1];

				File xfile = new File(filename);
				// An unreadable workbook is only logged, and the caller gets an empty map rather
				// than an exception.
				if (!xfile.canRead())
				{
					logger.error("unable to read file=" + xfile.getAbsolutePath());
					return result;
				}

				XSSFWorkbook wb = new XSSFWorkbook(filename);
				try {
                            		XSSFSheet sheet = wb.getSheet(sheetName);
                            		if (sheet == null)
                            		{
                            			throw new RuntimeException("sheet not exsits : 技能.xlsx:技能子表");
                            		}
                            		// 遍历获取列明
                            		ArrayList<String> collnames = new ArrayList<String>();
                            		// 行计数，前 5 行不作为数据读取
                            		int i = 0;
					// getLastRowNum is zero-based, so adding one visits the last row too; rows
					// that were never created come back null.
					for (int idx = 0; idx < sheet.getLastRowNum() + 1; idx++)
					{
						Row r = sheet.getRow(idx);
						// The counter goes up for null rows too, so it tracks the physical row
						// position rather than the count of rows read.
						i++;

						if (r != null)
						{
							if (collnames.isEmpty())
							{
								for (int j = 0; j < r.getLastCellNum(); j++)
								{
									Cell c = r.getCell(j);
									if (c == null)
									{
										// An empty name keeps the later column names lined up with
										// their cell positions when a header cell is missing.
										collnames.add("");
									}
									else
									{
										collnames.add(c.getStringCellValue().trim());
									}
								}
								if (collnames.isEmpty()){
									throw new RuntimeException("sheet is empty");
								}
							}
							else
							{
								// With the header at index 0, indexes 1 to 4 give counts 2 to 5
								// and are skipped. Data starts at index 5, the sixth row of the
								// sheet.
								if (i > 5 )
								{
								
							
								// 如果id列为空则结束读取
								if (r.getCell(0) == null)
								{
									// Reading stops at the first row with no first cell, so later
									// rows are ignored; the finally block still reverts the
									// workbook.
									return result;
								}
									SkillChildModel obj;
									try
									{
										obj = new SkillChildModel(r, collnames,"", 0);
									} catch(NeedId ex) {
										continue;
									} catch(Exception ex) {
										logger.error("line : {}", idx);
										// The row index is logged here because the outer catch
										// logs only the exception itself.
										throw ex;
									}
									// A row whose id is 0 passes the check without being stored,
									// so such rows are silently dropped and never count as
									// duplicates.
									if (obj.id == 0 || result.put(obj.id, obj) == null)
									{
									}
									else
									{
										throw new RuntimeException("The class SkillChildModel has repeat key=" + obj.id);
									}
								}
							}
						}
					}
				} finally {
					// revert closes the workbook package without saving anything back to the file,
					// on success or on failure.
					wb.getPackage().revert();
				}
				}
		} catch (Exception ex) {
			logger.error("covert 技能.xlsx:技能子表 to SkillChildModel error", ex);
			throw new RuntimeException("covert 技能.xlsx:技能子表 to SkillChildModel error", ex);
		}

		return result;
	}

	// 用于确认xsl/csv列明是否具有 **必须的** id列, 以便筛选需要空行数据
	static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * The id is read first, so a row with no id throws NeedId before the other required columns
	 * are checked. prefix must be "" and index must be 0, or each InitVal method throws.
	 */
	public SkillChildModel(List<String> row, ArrayList<String> collnames, String prefix, int index)
		{
			IdInitVal(row, collnames, prefix, index);
			
			DamageAddRateInitVal(row, collnames, prefix, index);
			
			DamageInitVal(row, collnames, prefix, index);
			
			BulletsInitVal(row, collnames, prefix, index);
			
			SkillActTimeInitVal(row, collnames, prefix, index);
		}
		public void IdInitVal(List<String> row, ArrayList<String> collnames, final String prefix, final int index)
		{
			// Only the empty prefix and index 0 are accepted; any other pair throws before a cell
			// is read.
			if (prefix.equals(""))
			{
				if (index == 0)
				{
						
						 Integer value = ConvMain.getIntegerCellValue(row, "技能ID", collnames);
						if (value != null)
						{
							this.id = value;
						}
						 else
						 {
						// NeedId is how both readers tell a row without an id from a broken row;
						// they catch it and skip that row.
						throw new NeedId();
						 }
					}
				
				else
				{
					throw new IndexOutOfBoundsException(row.size() + "column index out of range");
				}
			}
			
			else
			{
			
				throw new RuntimeException("unknown prefix:" +  prefix);
			}
		
		}
		
		
		
		public void DamageAddRateInitVal(List<String> row, ArrayList<String> collnames, final String prefix, final int index)
		{
			if (prefix.equals(""))
			{
				if (index == 0)
				{
						
						 Double value = ConvMain.getDoubleCellValue(row, "技能伤害比例伤害", collnames);
						if (value != null)
						{
							this.DamageAddRate = value;
						}
						 else
						 {
						// A missing value in a required column throws here. In CSV mode this stops
						// the whole conversion, not just the row.
						throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?技能伤害比例伤害???");
						 }
					}
				
				else
				{
					throw new IndexOutOfBoundsException(row.size() + "column index out of range");
				}
			}
			
			else
			{
			
				throw new RuntimeException("unknown prefix:" +  prefix);
			}
		
		}
		
		
		
		public void DamageInitVal(List<String> row, ArrayList<String> collnames, final String prefix, final int index)
		{
			if (prefix.equals(""))
			{
				if (index == 0)
				{
						
						 Double value = ConvMain.getDoubleCellValue(row, "伤害固定值", collnames);
						if (value != null)
						{
							this.Damage = value;
						}
						 else
						 {
						throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?伤害固定值???");
						 }
					}
				
				else
				{
					throw new IndexOutOfBoundsException(row.size() + "column index out of range");
				}
			}
			
			else
			{
			
				throw new RuntimeException("unknown prefix:" +  prefix);
			}
		
		}
		
		
		
		public void BulletsInitVal(List<String> row, ArrayList<String> collnames, final String prefix, final int index)
		{
			if (prefix.equals(""))
			{
					
					 // The bullet list is optional: when no value is returned, Bullets stays null.
					 String value = ConvMain.getCellValue(row, "子弹列表", collnames);
					if (value != null)
					{
						if (this.Bullets == null)
						{
							this.Bullets = new ArrayList<Integer>();
						}
						// For example, "101;102;" gives [101, 102], because empty pieces are
						// skipped. A piece that is not a number makes Integer.valueOf throw
						// NumberFormatException.
						for (String s : value.split(";")) {
							if (s != null && s.length() > 0)
								this.Bullets.add(Integer.valueOf(s));
						}
					}
				}
			
			else
			{
			
				throw new RuntimeException("unknown prefix:" +  prefix);
			}
		
		}
		
		
		
		public void SkillActTimeInitVal(List<String> row, ArrayList<String> collnames, final String prefix, final int index)
		{
			if (prefix.equals(""))
			{
				if (index == 0)
				{
						
						 Double value = ConvMain.getDoubleCellValue(row, "技能限制时间", collnames);
						if (value != null)
						{
							this.SkillActTime = value;
						}
						 else
						 {
						throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?技能限制时间???");
						 }
					}
				
				else
				{
					throw new IndexOutOfBoundsException(row.size() + "column index out of range");
				}
			}
			
			else
			{
			
				throw new RuntimeException("unknown prefix:" +  prefix);
			}
		
		}
		
		
	
	/**
	 * Builds the same fields from a workbook row in the same order; its errors carry the row
	 * number from getRowNum.
	 */
	public SkillChildModel(Row row, ArrayList<String> collnames, final String prefix, final int index)
		{
			IdInitVal2(row, collnames, prefix, index);
			
			DamageAddRateInitVal2(row, collnames, prefix, index);
			
			DamageInitVal2(row, collnames, prefix, index);
			
			BulletsInitVal2(row, collnames, prefix, index);
			
			SkillActTimeInitVal2(row, collnames, prefix, index);
		}
		public void IdInitVal2(Row row, ArrayList<String> collnames, final String prefix, final int index)
		{
			if (prefix.equals(""))
			{
				if (index == 0)
				{
						
						 Integer value = ConvMain.getIntegerCellValue(row, "技能ID", collnames);
						if (value != null)
						{
							this.id = value;
						}
						 else
						 {
						throw new NeedId();
						 }
					}
				
				else
				{
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
				}
			}
			
			else
			{
			
				throw new RuntimeException("unknown prefix:" +  prefix);
			}
		
		}
		
		
		
		public void DamageAddRateInitVal2(Row row, ArrayList<String> collnames, final String prefix, final int index)
		{
			if (prefix.equals(""))
			{
				if (index == 0)
				{
						
						 Double value = ConvMain.getDoubleCellValue(row, "技能伤害比例伤害", collnames);
						if (value != null)
						{
							this.DamageAddRate = value;
						}
						 else
						 {
						throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷技能伤害比例伤害为锟斤拷");
						 }
					}
				
				else
				{
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
				}
			}
			
			else
			{
			
				throw new RuntimeException("unknown prefix:" +  prefix);
			}
		
		}
		
		
		
		public void DamageInitVal2(Row row, ArrayList<String> collnames, final String prefix, final int index)
		{
			if (prefix.equals(""))
			{
				if (index == 0)
				{
						
						 Double value = ConvMain.getDoubleCellValue(row, "伤害固定值", collnames);
						if (value != null)
						{
							this.Damage = value;
						}
						 else
						 {
						throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷伤害固定值为锟斤拷");
						 }
					}
				
				else
				{
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
				}
			}
			
			else
			{
			
				throw new RuntimeException("unknown prefix:" +  prefix);
			}
		
		}
		
		
		
		public void BulletsInitVal2(Row row, ArrayList<String> collnames, final String prefix, final int index)
		{
			if (prefix.equals(""))
			{
					
					 // Parsed the same way as the CSV version: split on ";", empty pieces skipped,
					 // and Bullets left null when there is no value.
					 String value = ConvMain.getCellValue(row, "子弹列表", collnames);
					if (value != null)
					{
						if (this.Bullets == null)
						{
							this.Bullets = new ArrayList<Integer>();
						}
						String[] strs = value.split(";");
     						for (String s: strs) {
     							if (s != null && s.length() > 0)
     								this.Bullets.add(Integer.valueOf(s));
						}
					}
						
				}
			
			else
			{
			
				throw new RuntimeException("unknown prefix:" +  prefix);
			}
		
		}
		
		
		
		public void SkillActTimeInitVal2(Row row, ArrayList<String> collnames, final String prefix, final int index)
		{
			if (prefix.equals(""))
			{
				if (index == 0)
				{
						
						 Double value = ConvMain.getDoubleCellValue(row, "技能限制时间", collnames);
						if (value != null)
						{
							this.SkillActTime = value;
						}
						 else
						 {
						throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷技能限制时间为锟斤拷");
						 }
					}
				
				else
				{
					throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
				}
			}
			
			else
			{
			
				throw new RuntimeException("unknown prefix:" +  prefix);
			}
		
		}
		
		
	
	/**
	 * Leaves the numeric fields at 0 and Bullets null.
	 */
	public SkillChildModel()
		{
			
		}

		/**
		 * Bullets is assigned by reference, so the copy and the original share one list, and
		 * changes made through either one show in both.
		 */
		public SkillChildModel(SkillChildModel other)
		{
		
			this.id = other.id;
		
			this.DamageAddRate = other.DamageAddRate;
		
			this.Damage = other.Damage;
		
			this.Bullets = other.Bullets;
		
			this.SkillActTime = other.SkillActTime;
		
		
		}

	
		@Override
		public void checkValid(Map<String, Map<Integer, ? extends Object>> objs)
		{
		}
	
	
	
	
	
	
		/**
		 * 技能ID<br/> *(Integer)
		 */

		@XStreamAsAttribute
		public int id = 0;
		/**
		 * 技能ID<br/> *(Integer)
		 */
		public int getId()
		{
			return this.id;
		}

		public void setId(int value)
		{
			this.id = value;
		}
	
	
	
	
	
		/**
		 * 技能伤害比例伤害<br/> *(Double)
		 */

		@XStreamAsAttribute
		public double DamageAddRate = 0;
		/**
		 * 技能伤害比例伤害<br/> *(Double)
		 */
		public double getDamageAddRate()
		{
			return this.DamageAddRate;
		}

		public void setDamageAddRate(double value)
		{
			this.DamageAddRate = value;
		}
	
	
	
	
	
		/**
		 * 伤害固定值<br/> *(Double)
		 */

		@XStreamAsAttribute
		public double Damage = 0;
		/**
		 * 子弹列表<br/> *(Integer)
		 */

		@XStreamAsAttribute
		public ArrayList<Integer> Bullets;
		/**
		 * 伤害固定值<br/> *(Double)
		 */
		public double getDamage()
		{
			return this.Damage;
		}

		public void setDamage(double value)
		{
			this.Damage = value;
		}
	
		/**
		 * 子弹列表<br/> *(Integer)
		 */
		public ArrayList<Integer> getBullets()
		{
			return this.Bullets;
		}

		public void setBullets(ArrayList<Integer> value)
		{
			this.Bullets = value;
		}
	
	
	
	
	
		/**
		 * 技能限制时间<br/> *(Double)
		 */

		@XStreamAsAttribute
		public double SkillActTime = 0;
		/**
		 * 技能限制时间<br/> *(Double)
		 */
		public double getSkillActTime()
		{
			return this.SkillActTime;
		}

		public void setSkillActTime(double value)
		{
			this.SkillActTime = value;
		}
	

	/**
	 * Converts the sheet first, so a conversion error is thrown before the output file is opened.
	 * It then writes the whole map as a single XML document.
	 */
	public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream) throws IOException
	{
		Map<Integer, SkillChildModel> ret = doconv(xlsdir, csvdir);
		// This switches off annotation auto-detection on the XStream instance passed in, and the
		// setting stays for any later use of that instance.
		xstream.autodetectAnnotations(false);
		// The file is named after the class's full canonical name, for example
		// outdir/Game.ServerCore.logic.data.character.skill.SkillChildModel.xml.
		FileOutputStream stream = new FileOutputStream(outdir + "/" + SkillChildModel.class.getCanonicalName()+".xml");
		OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8");
		try
		{
			// The XML declaration is written by hand and flushed before XStream appends the map
			// through the same writer.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		}
		finally
		{
			// Closing the writer also closes the underlying FileOutputStream, even when
			// serialization throws.
			writer.close();
		}

		// The converted map is returned; a conversion error is thrown before the file is written.
		return ret;

	}

  
}
