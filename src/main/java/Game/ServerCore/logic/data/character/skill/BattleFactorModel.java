/*
 * Converts the 攻防系数 sheet of 怪物NPC.xlsx, or its CSV export, into BattleFactorModel records keyed
 * by id, and writes them to one XML file. toXML calls doconv, which picks the CSV or the workbook
 * path by ConvMain.csvmode. Each path reads the first row as column names, then builds one record
 * per later row through a constructor that fills the id first and then six double factors by
 * column name. Rows without an id are skipped through NeedId, a repeated id fails the conversion,
 * and the returned TreeMap keeps records in ascending id order for the XML output.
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

public class BattleFactorModel implements ConvMain.Checkable, Comparable<BattleFactorModel>
{
	/**
	 * Orders records by ascending id, the same order as the TreeMap keys; for example, id 3
	 * against id 7 gives -4, so 3 sorts first.
	 */
	@Override
	public int compareTo(BattleFactorModel o) {
		return this.id - o.id;
	}

	private static final Logger logger = LoggerFactory.getLogger(BattleFactorModel.class);


// 攻防系数


	
	private static boolean doconvCsv(String filename, Map<Integer, BattleFactorModel> result)
	{
		// Callers pass the workbook name, which is rewritten to its CSV sibling; for example,
		// "csv/怪物NPC.xlsx" becomes "csv/怪物NPC.csv". Names with other extensions are used
		// unchanged.
		if (filename.endsWith(".xlsx") || filename.endsWith(".xlsm"))
		{
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		File xfile = new File(filename);
		// A missing file returns true and leaves the result unchanged.
		if (!xfile.exists())
		{
			logger.info("csv file " + filename + " is not exists");
			return true;
		}

		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl     = CSVTable.getTable(filename);
		for (List<String> row : csvTbl.listRow())
		{
			// The first listed row becomes the header. Unlike the workbook path, no descriptor
			// rows are skipped after it and records with id 0 are kept.
			if (collnames.isEmpty())
			{
				for (String colname : row)
				{
					collnames.add(colname);
				}
				if (collnames.isEmpty())
				{
					logger.error("sheet is empty in csv file");
					return false;
				}
			}
			else
			{
				BattleFactorModel obj;
				try 
				{
					obj = new BattleFactorModel(row, collnames, "", 0);
				} catch (NeedId ex) {
					// A row whose 配置ID lookup yields null is skipped. A missing factor column
					// instead throws IndexOutOfBoundsException, which leaves this method and is
					// wrapped by doconv's outer catch.
					continue;
				}
				// put has already replaced the earlier record when the duplicate is detected. The
				// false return makes doconv throw, so the whole map is discarded anyway.
				if (result.put(obj.id, obj) != null)
				{
					logger.error("The BattleFactorModel class has repeat key=" + obj.id + " in csv file");
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Builds the id-to-record map from whichever source csvmode selects. Every failure surfaces as
	 * a RuntimeException, except an unreadable workbook, which yields an empty map.
	 */
	private static Map<Integer, BattleFactorModel> doconv(String xlsdir, String csvdir)
	{
		Map<Integer, BattleFactorModel> result = new TreeMap<Integer, BattleFactorModel>();
		try
		{
			if (ConvMain.csvmode)
			{
				String filename = csvdir + "/怪物NPC.xlsx";
				// An empty header or a duplicate key fails the conversion.
				if (!doconvCsv(filename, result))
				{
					throw new RuntimeException("covert csv file " + filename + " error");
				}
			}
			else
			{
				// Splitting the constant "file:sheet" gives strs[0] as the workbook name and
				// strs[1] as the sheet name; the length check rejects any other shape.
				String strs[] = "怪物NPC.xlsx:攻防系数".split(":");
				if (strs.length != 2) throw new RuntimeException("怪物NPC.xlsx:攻防系数 name error, must be xlsfilename:sheetName");
				
				String filename  = xlsdir + "/" + strs[0];
				String sheetName = strs[1];

				File xfile = new File(filename);
				// An unreadable workbook is logged and the empty map is returned, so toXML still
				// writes an XML file with no records.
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
					throw new RuntimeException("sheet not exsits : 怪物NPC.xlsx:攻防系数");
				}
				ArrayList<String> collnames = new ArrayList<String>();

				// lineNo advances for every row index, null rows included, so the skip below
				// counts physical sheet rows rather than rows read.
				int lineNo = 0;
				for (int rowIdx = 0; rowIdx < sheet.getLastRowNum() + 1; ++rowIdx) {
					Row row = sheet.getRow(rowIdx);
					++lineNo;

					if (row == null)
					{
						continue;
					}
					if (collnames.isEmpty())
					{
						// A null header cell becomes "" so that positions in collnames stay
						// aligned with cell indexes; other header cells are trimmed and must hold
						// text for getStringCellValue.
						for (int j = 0; j < row.getLastCellNum(); ++ j)
						{
							Cell cell = row.getCell(j);
							if (cell == null)
							{
								collnames.add("");
							}
							else
							{
								collnames.add(cell.getStringCellValue().trim());
							}
						}
						if (collnames.isEmpty()) throw new RuntimeException("sheet is empty");
					}
					else
					{	
						// Example: with the header at index 0 (lineNo 1), indexes 1 to 4 (lineNo 2
						// to 5) are skipped and the first record is read at index 5. If the header
						// sits lower, fewer rows are skipped after it.
						if (lineNo <= 5) continue;
		
						// The first data row with an empty first cell ends the sheet, and rows
						// after it are never read.
						if (row.getCell(0) == null) break;
						
						BattleFactorModel obj;
						try
						{
							obj = new BattleFactorModel(row, collnames, "", 0);
						} catch (NeedId ex) {
							continue;
						} catch (Exception ex) {
							// Logs the 0-based row index before rethrowing, because the outer
							// catch reports only the exception.
							logger.error("line : {}", rowIdx);
							throw ex;
						}
						// Rows with id 0 are dropped only on this workbook path.
						if (obj.id == 0) continue;
						if (result.put(obj.id, obj) != null)
						{
							throw new RuntimeException("The class BattleFactorModel has repeat key=" + obj.id);
						}
					}
				}
				} finally {
					// revert closes the package without saving, so the workbook opened by path is
					// never written back, including when the loop throws.
					wb.getPackage().revert();
				}
			}
		}
		catch (Exception ex)
		{
			// This catch also wraps the RuntimeExceptions thrown above, so callers always receive
			// a RuntimeException with the original failure as its cause.
			logger.error("covert 怪物NPC.xlsx:攻防系数 to BattleFactorModel error", ex);
			throw new RuntimeException(ex);
		}

		return result;
	}

	/**
	 * Thrown only by the two id initializers when 配置ID yields null. Both conversion loops catch it
	 * to skip that row rather than fail.
	 */
	static class NeedId extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
	}

    /**
     * The id is read first, so a row without an id is skipped before any factor column is checked.
     * Every initializer accepts only prefix "" and index 0: another prefix throws RuntimeException
     * and another index throws IndexOutOfBoundsException.
     */
    public BattleFactorModel(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
        IdInitVal(row, collnames, prefix, index);
        ToPlayerInitVal(row, collnames, prefix, index);
        ToMonsterInitVal(row, collnames, prefix, index);
        ToCarrierInitVal(row, collnames, prefix, index);
        ToArtilleryInitVal(row, collnames, prefix, index);
        ToShelterInitVal(row, collnames, prefix, index);
        ToCrumpInitVal(row, collnames, prefix, index);
    }

	/**
	 * Looks up the 配置ID column by name through ConvMain and stores it as the integer id; a null
	 * result throws NeedId.
	 */
	public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
    {
		if (prefix.equals(""))
		{
			if (index == 0)
			{
		Integer value = ConvMain.getIntegerCellValue(row, "配置ID", collnames);
		if (value == null)
		{
	
					throw new NeedId();
					
		}
		id = value;
			}
			else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		}
		else
		{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
    }

	/**
	 * This and the next five initializers share one pattern: they look up a column by name, store
	 * it as a double, and throw IndexOutOfBoundsException when the lookup yields null. The mapping
	 * is 玩家 to toPlayer, 怪物 to toMonster, 载具 to toCarrier, 火炮 to toArtillery, 工事 to toShelter and
	 * 炸弹 to toCrump.
	 */
	public void ToPlayerInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
    {
		if (prefix.equals(""))
		{
			if (index == 0)
			{
		Double value = ConvMain.getDoubleCellValue(row, "玩家", collnames);
		if (value == null)
		{
	
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?玩家???");
					
		}
		toPlayer = value;
			}
			else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		}
		else
		{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
    }

	public void ToMonsterInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
    {
		if (prefix.equals(""))
		{
			if (index == 0)
			{
		Double value = ConvMain.getDoubleCellValue(row, "怪物", collnames);
		if (value == null)
		{
	
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?怪物???");
					
		}
		toMonster = value;
			}
			else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		}
		else
		{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
    }

	public void ToCarrierInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
    {
		if (prefix.equals(""))
		{
			if (index == 0)
			{
		Double value = ConvMain.getDoubleCellValue(row, "载具", collnames);
		if (value == null)
		{
	
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?载具???");
					
		}
		toCarrier = value;
			}
			else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		}
		else
		{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
    }

	public void ToArtilleryInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
    {
		if (prefix.equals(""))
		{
			if (index == 0)
			{
		Double value = ConvMain.getDoubleCellValue(row, "火炮", collnames);
		if (value == null)
		{
	
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?火炮???");
					
		}
		toArtillery = value;
			}
			else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		}
		else
		{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
    }

	public void ToShelterInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
    {
		if (prefix.equals(""))
		{
			if (index == 0)
			{
		Double value = ConvMain.getDoubleCellValue(row, "工事", collnames);
		if (value == null)
		{
	
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?工事???");
					
		}
		toShelter = value;
			}
			else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		}
		else
		{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
    }

	public void ToCrumpInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
    {
		if (prefix.equals(""))
		{
			if (index == 0)
			{
		Double value = ConvMain.getDoubleCellValue(row, "炸弹", collnames);
		if (value == null)
		{
	
					throw new IndexOutOfBoundsException(row.size() + "?锟斤拷?炸弹???");
					
		}
		toCrump = value;
			}
			else
			{
				throw new IndexOutOfBoundsException(row.size() + "column index out of range");
			}
		}
		else
		{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
    }

		/**
		 * The workbook counterpart of the list constructor, with the same call order and column
		 * mapping. Its error messages carry row.getRowNum() instead of the list size.
		 */
		public BattleFactorModel(Row row, ArrayList<String> collnames, String prefix, int index)
	{
        IdInitVal2(row, collnames, prefix, index);
        ToPlayerInitVal2(row, collnames, prefix, index);
        ToMonsterInitVal2(row, collnames, prefix, index);
        ToCarrierInitVal2(row, collnames, prefix, index);
        ToArtilleryInitVal2(row, collnames, prefix, index);
        ToShelterInitVal2(row, collnames, prefix, index);
        ToCrumpInitVal2(row, collnames, prefix, index);
    }

	/**
	 * Same rule as IdInitVal, but the 配置ID cell is read from a POI Row.
	 */
	public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
    {
		if (prefix.equals(""))
		{
			if (index == 0)
			{
		Integer value = ConvMain.getIntegerCellValue(row, "配置ID", collnames);
		if (value == null)
		{
	
					throw new NeedId();
					
		}
		id = value;
			}
			else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		}
		else
		{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
    }

	public void ToPlayerInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
    {
		if (prefix.equals(""))
		{
			if (index == 0)
			{
		Double value = ConvMain.getDoubleCellValue(row, "玩家", collnames);
		if (value == null)
		{
	
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷玩家为锟斤拷");
					
		}
		toPlayer = value;
			}
			else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		}
		else
		{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
    }

	public void ToMonsterInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
    {
		if (prefix.equals(""))
		{
			if (index == 0)
			{
		Double value = ConvMain.getDoubleCellValue(row, "怪物", collnames);
		if (value == null)
		{
	
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷怪物为锟斤拷");
					
		}
		toMonster = value;
			}
			else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		}
		else
		{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
    }

	public void ToCarrierInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
    {
		if (prefix.equals(""))
		{
			if (index == 0)
			{
		Double value = ConvMain.getDoubleCellValue(row, "载具", collnames);
		if (value == null)
		{
	
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷载具为锟斤拷");
					
		}
		toCarrier = value;
			}
			else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		}
		else
		{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
    }

	public void ToArtilleryInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
    {
		if (prefix.equals(""))
		{
			if (index == 0)
			{
		Double value = ConvMain.getDoubleCellValue(row, "火炮", collnames);
		if (value == null)
		{
	
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷火炮为锟斤拷");
					
		}
		toArtillery = value;
			}
			else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		}
		else
		{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
    }

	public void ToShelterInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
    {
		if (prefix.equals(""))
		{
			if (index == 0)
			{
		Double value = ConvMain.getDoubleCellValue(row, "工事", collnames);
		if (value == null)
		{
	
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷工事为锟斤拷");
					
		}
		toShelter = value;
			}
			else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		}
		else
		{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
    }

	public void ToCrumpInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
    {
		if (prefix.equals(""))
		{
			if (index == 0)
			{
		Double value = ConvMain.getDoubleCellValue(row, "炸弹", collnames);
		if (value == null)
		{
	
					throw new IndexOutOfBoundsException(row.getRowNum() + "锟叫碉拷炸弹为锟斤拷");
					
		}
		toCrump = value;
			}
			else
			{
				throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
			}
		}
		else
		{
			throw new RuntimeException("unknown prefix:" + prefix);
		}
    }

	public BattleFactorModel()
	{
	}
	/**
	 * Copies all seven fields; they are primitives, so the copy shares nothing with the source.
	 */
	public BattleFactorModel(BattleFactorModel other)
	{
		this.id = other.id;
		this.toPlayer = other.toPlayer;
		this.toMonster = other.toMonster;
		this.toCarrier = other.toCarrier;
		this.toArtillery = other.toArtillery;
		this.toShelter = other.toShelter;
		this.toCrump = other.toCrump;
	}
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs)
	{
	}
		/**
		 * Each mapped field starts at 0, so a record built by the no-argument constructor has id 0
		 * and all six factors at 0.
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
	public double toPlayer = 0;

	public double getToPlayer()
	{
		return this.toPlayer;
	}
	public void setToPlayer(double value)
	{
		this.toPlayer = value;
	}
	@XStreamAsAttribute
	public double toMonster = 0;

	public double getToMonster()
	{
		return this.toMonster;
	}
	public void setToMonster(double value)
	{
		this.toMonster = value;
	}
	@XStreamAsAttribute
	public double toCarrier = 0;

	public double getToCarrier()
	{
		return this.toCarrier;
	}
	public void setToCarrier(double value)
	{
		this.toCarrier = value;
	}
	@XStreamAsAttribute
	public double toArtillery = 0;

	public double getToArtillery()
	{
		return this.toArtillery;
	}
	public void setToArtillery(double value)
	{
		this.toArtillery = value;
	}
	@XStreamAsAttribute
	public double toShelter = 0;

	public double getToShelter()
	{
		return this.toShelter;
	}
	public void setToShelter(double value)
	{
		this.toShelter = value;
	}
	@XStreamAsAttribute
	public double toCrump = 0;

	public double getToCrump()
	{
		return this.toCrump;
	}
	public void setToCrump(double value)
	{
		this.toCrump = value;
	}
	/**
	 * Runs the conversion before opening the output file, so a conversion failure throws without
	 * creating the file.
	 */
	public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream) throws IOException
	{
		Map<Integer, BattleFactorModel> ret = doconv(xlsdir, csvdir);
		// Annotation auto-detection is turned off, so whether the XStreamAsAttribute marks take
		// effect depends on how the caller configured xstream.
		xstream.autodetectAnnotations(false);
		// The file is named after the canonical class name, for example
		// "out/Game.ServerCore.logic.data.character.skill.BattleFactorModel.xml".
		FileOutputStream fos = new FileOutputStream(outdir + "/" + BattleFactorModel.class.getCanonicalName() + ".xml");
		OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
		try
		{
			// The declaration is written by hand and flushed ahead of XStream's output, and it
			// matches the writer's UTF-8 encoding.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		}
		finally
		{
			// Closing the writer also closes fos. This runs even if serialization fails, which
			// leaves a partly written file.
			writer.close();
		}	
		// Returns the converted map.
		return ret;
	}
}
