/*
 * Holds one configuration row (an id, a type, two monster ids, a skill id list, two model config
 * ids and attribute text) and turns a whole table of such rows into an id-ordered map that is
 * written as XML. toXML calls doconv, which reads either the CSV export through doconvCsv, when
 * ConvMain.csvmode is set, or the named sheet of the workbook directly. Both paths take the first
 * non-empty row as column names. Each later row then becomes one TankModel, whose constructor
 * looks every value up by column header through ConvMain. Rows without an id are skipped via
 * NeedId, while a missing required value or a repeated id (non-zero in the sheet path) stops the
 * whole conversion.
 */
package Game.ServerCore.logic.data.transport;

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

public class TankModel implements ConvMain.Checkable, Comparable<TankModel> {
	@Override
	public int compareTo(TankModel o) {
		// The result is negative when this id is smaller, e.g. ids 3 and 7 give -4, so sorting
		// puts lower ids first.
		return this.id - o.id;
	}
	
	private static final Logger logger = LoggerFactory.getLogger(TankModel.class);

	/**
	 * Loads data rows from a CSV export into result; a missing file is logged and gives no rows.
	 * Returns false when it has an empty header or repeats an id. The first row is the header, and rows without an id
	 * are skipped.
	 */
	private static boolean doconvCsv(String filename, Map<Integer, TankModel> result)
	{
		// Callers may pass the workbook name, and the CSV export is then looked up under the same
		// base name, e.g. dir/a.xlsm becomes dir/a.csv; other names are used as given.
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm"))
		{
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		File xfile = new File(filename);
		if(xfile.exists() == false)
		{
			logger.info("csv file "+filename+" is not exists");
			// Returning true treats an absent export as an empty table, so doconv goes on and
			// toXML writes an empty map instead of failing.
			return true;
		}
		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl;
		csvTbl = CSVTable.getTable(filename);
		TankModel obj;
	
		for (List<String> r : csvTbl.listRow())
		{
			// The first row seen fills collnames, and its positions are the column indexes that
			// the ConvMain lookups use, by header name, for every later row.
			if(collnames.isEmpty())
			{
				for(String c:r)
				{
					collnames.add(c);
				}
				// A header row with no cells leaves collnames empty, which would otherwise make
				// the next row be read as the header too.
				if(collnames.isEmpty())
				{
					logger.error("sheet is empty in csv file");
					return false;
				}
				continue;
			}
			try
			{
				// Only NeedId is caught here; a missing required value throws
				// IndexOutOfBoundsException, which leaves this method and is wrapped by doconv's
				// catch.
				obj = new TankModel(r, collnames, "", 0);
			}
			catch(NeedId ex)
			{
				continue;
			}
			// Map.put returns the previous value, so a non-null result means the id was already
			// present; returning false makes doconv throw, so the partly filled map is never
			// returned.
			if(result.put(obj.id, obj) != null){
				logger.error("The TankModel class has repeat key="+ obj.id + " in csv file");
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Builds the id-to-model map from the CSV export or the workbook sheet. A TreeMap keeps
	 * entries sorted by id. Any exception is logged and rethrown, so no partly collected map is
	 * returned.
	 */
	private static Map<Integer, TankModel> doconv(String xlsdir, String csvdir)
	{
		Map<Integer, TankModel> result = new TreeMap<Integer, TankModel>();
		try
		{
			if(ConvMain.csvmode)
			{
				String filename="载具.xlsx";
				// A false result, from an empty header or a duplicate id, becomes an exception,
				// which the outer catch logs and wraps once more.
				if(!doconvCsv(csvdir + "/" + filename, result))
				{
					throw new RuntimeException("covert 载具.xlsx:载具战斗 from csv failed");
				}
			}
			else {
				String filename="载具.xlsx:载具战斗";
				// The name has the form file:sheet, so splitting it yields the workbook file and
				// the sheet name.
				String[] strs = filename.split(":");
				if(strs.length!=2){
					throw new RuntimeException("载具.xlsx:载具战斗 name error, must be xlsfilename:sheetName");
				}
				filename = strs[0];
				String sheetName = strs[1];
				File xfile = new File(xlsdir+"/"+filename);
				// An unreadable workbook is logged and gives an empty map rather than an
				// exception, unlike a missing sheet, which throws.
				if(xfile.canRead() == false)
				{
					logger.error("unable to read file="+xfile.getAbsolutePath());
					return result;
				}
				XSSFWorkbook wb = new XSSFWorkbook(xlsdir+"/"+filename);
				try
				{
				XSSFSheet sheet = wb.getSheet(sheetName);
				if(sheet==null){
					throw new RuntimeException("sheet not exsits : 载具.xlsx:载具战斗");
				}
				ArrayList<String> collnames = new ArrayList<String>();
				int i=0;
				// getLastRowNum is the zero-based index of the last row, so adding 1 makes the
				// loop visit that row too; i grows for every index visited, null rows included, so
				// it always equals idx+1.
				for (int idx=0;idx<sheet.getLastRowNum()+1;idx++){
					Row r = sheet.getRow(idx);
					i += 1;
					if(r==null){
						continue;
					}
					if(collnames.isEmpty())
					{
						// Blank header cells are stored as empty names so later headers keep their
						// column positions, e.g. cells A, blank, C give [A, "", C] and C stays at
						// index 2.
						for(int j=0;j<r.getLastCellNum();j++)
						{
							Cell c = r.getCell(j);
							if(c == null){
								collnames.add("");
							}
							else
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
					// Because i equals idx+1, data is read only from idx 5 on, and rows between
					// the header and that point are passed over, e.g. with the header at idx 0,
					// idx 1 to 4 are skipped.
					if(i>5){
						// A data row whose first cell is absent ends the scan, so any rows below
						// it are ignored.
						if(r.getCell(0)==null)
							break;
						TankModel obj;
						try
						{
							obj = new TankModel(r, collnames, "", 0);
						}
						catch(NeedId ex)
						{
							continue;
						}
						catch(Exception ex) {
		                	logger.error("line : {}", idx);
		                	throw ex;
		                }
						// Rows whose id is 0 are built but never stored in this path, while the
						// CSV path stores them; a non-null put result means a non-zero id
						// repeated.
						if(obj.id != 0 && result.put(obj.id, obj) != null){
							throw new RuntimeException("The class TankModel has repeat key="+ obj.id);
						}
					}
				}
				}
				finally
				{
					// revert closes the package without saving, so the workbook file is released
					// unchanged whether the loop finished or threw.
					wb.getPackage().revert();
				}
				
			}
		}
		catch(Exception e)
		{
			// This also wraps the RuntimeExceptions thrown above, so a failure such as a duplicate
			// id reaches the caller nested once more under this message.
			logger.error("covert 载具.xlsx:载具战斗" + " to TankModel error", e);
			throw new RuntimeException("covert 载具.xlsx:载具战斗" + " to TankModel error", e);
		}
		return result;
	}
	
	/**
	 * Thrown by the id readers when the id cell gives no value; both loaders catch it and skip
	 * that row instead of failing.
	 */
	static class NeedId extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
	}
	
	public TankModel(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		// The id is read first, so a row without one throws NeedId before any other field is
		// parsed. Every later reader except the skill list and Attributes throws
		// IndexOutOfBoundsException when its value is absent, which stops the conversion.
		IdInitVal(row, collnames, prefix, index);
		// id
		CarrierTypeInitVal(row, collnames, prefix, index);
		// CarrierType
		DeadMonsterIdInitVal(row, collnames, prefix, index);
		// DeadMonsterId
		OffMonsterIdInitVal(row, collnames, prefix, index);
		// OffMonsterId
		SkillIdsInitVal(row, collnames, prefix, index);
		// skillIds
		ModelCfgIDInitVal(row, collnames, prefix, index);
		// ModelCfgID
		ModelCfgID2InitVal(row, collnames, prefix, index);
		// ModelCfgID2
		AttributesInitVal(row, collnames, prefix, index);
		// Attributes
	}
	
	public void  IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		// Only the empty prefix together with index 0 is accepted, which is what both loaders
		// pass; any other combination throws.
		if(prefix.equals("")) {
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "载具ID", collnames);
				if(v != null)
				{
					id = v;
				} else {
					throw new NeedId();
				}
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else {
				throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public void CarrierTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) {
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "类型", collnames);
				if(v != null)
				{
					CarrierType = v;
				} else {
					// The message is built from row.size(), the column count of the row, and not
					// from a row number.
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u7c7b\u578b???");
				}
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else {
				throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public void DeadMonsterIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) {
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "死亡怪物ID", collnames);
				if(v != null)
				{
					DeadMonsterId = v;
				} else {
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u6b7b\u4ea1\u602a\u7269ID???");
				}
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else {
				throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public void OffMonsterIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) {
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "下载具后怪物ID", collnames);
				if(v != null)
				{
					OffMonsterId = v;
				} else {
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u4e0b\u8f7d\u5177\u540e\u602a\u7269ID???");
				}
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else {
				throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	/**
	 * Unlike the other readers, this one has no index check, and a missing cell leaves skillIds
	 * null. A present cell is a ";"-separated list of integers, as in the sheet form.
	 */
	public void SkillIdsInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) {
				String v = ConvMain.getCellValue(row, "技能列表", collnames);
					if(v != null)
					{
						if(skillIds == null)
						{
							skillIds = new ArrayList<Integer>();
						}
						// Empty pieces are skipped, e.g. "101;;102;" gives [101, 102]; a
						// non-numeric piece throws NumberFormatException from Integer.valueOf and
						// stops the conversion, and values are appended if skillIds already holds
						// a list.
						for(String s : v.split(";"))
						{
							if(s != null && s.length() > 0)
							{
								skillIds.add(Integer.valueOf(s));
							}
						}
						
					}
		}else {
				throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public void ModelCfgIDInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) {
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "模型配置ID", collnames);
				if(v != null)
				{
					ModelCfgID = v;
				} else {
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u6a21\u578b\u914d\u7f6eID???");
				}
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else {
				throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public void ModelCfgID2InitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) {
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "主炮模型配置ID", collnames);
				if(v != null)
				{
					ModelCfgID2 = v;
				} else {
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u4e3b\u70ae\u6a21\u578b\u914d\u7f6eID???");
				}
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else {
				throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public void AttributesInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) {
			if(index==0){
				// Unlike the integer fields, an absent value is not an error here: whatever
				// getCellValue returns, null included, replaces the "" default.
				String v = ConvMain.getCellValue(row, "属性", collnames);
				Attributes = v;
			}else{
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
			}
		}else {
				throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	/**
	 * Same field order and rules as the list constructor, but cells come from a workbook Row, and
	 * the Row overloads of the ConvMain lookups map header names to cells.
	 */
	public TankModel(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		IdInitVal2(row, collnames, prefix, index);
		// id
		CarrierTypeInitVal2(row, collnames, prefix, index);
		// CarrierType
		DeadMonsterIdInitVal2(row, collnames, prefix, index);
		// DeadMonsterId
		OffMonsterIdInitVal2(row, collnames, prefix, index);
		// OffMonsterId
		SkillIdsInitVal2(row, collnames, prefix, index);
		// skillIds
		ModelCfgIDInitVal2(row, collnames, prefix, index);
		// ModelCfgID
		ModelCfgID2InitVal2(row, collnames, prefix, index);
		// ModelCfgID2
		AttributesInitVal2(row, collnames, prefix, index);
		// Attributes
	}
	
	public void  IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) {
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "载具ID", collnames);
				if(v != null)
				{
					id = v;
				} else {
					throw new NeedId();
				}
			}else{
				// The messages of the Row readers begin with row.getRowNum(), the zero-based sheet
				// row, instead of a column count.
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else {
				throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public void CarrierTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) {
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "类型", collnames);
				if(v != null)
				{
					CarrierType = v;
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u7c7b\u578b\u4e3a\u951f\u65a4\u62f7");
				}
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else {
				throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public void DeadMonsterIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) {
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "死亡怪物ID", collnames);
				if(v != null)
				{
					DeadMonsterId = v;
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u6b7b\u4ea1\u602a\u7269ID\u4e3a\u951f\u65a4\u62f7");
				}
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else {
				throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public void OffMonsterIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) {
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "下载具后怪物ID", collnames);
				if(v != null)
				{
					OffMonsterId = v;
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u4e0b\u8f7d\u5177\u540e\u602a\u7269ID\u4e3a\u951f\u65a4\u62f7");
				}
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else {
				throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public void SkillIdsInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) {
				String v = ConvMain.getCellValue(row, "技能列表", collnames);
					if(v != null)
					{
						if(skillIds == null)
						{
							skillIds = new ArrayList<Integer>();
						}
						// Parses the same way as SkillIdsInitVal, also without an index check, and
						// a row with no skill cell leaves skillIds null.
						String[] strs = v.split(";");
						for(String s : strs)
						{
							if(s != null && s.length() > 0)
							{
								skillIds.add(Integer.valueOf(s));
							}
						}
						
					}
		}else {
				throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public void ModelCfgIDInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) {
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "模型配置ID", collnames);
				if(v != null)
				{
					ModelCfgID = v;
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u6a21\u578b\u914d\u7f6eID\u4e3a\u951f\u65a4\u62f7");
				}
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else {
				throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public void ModelCfgID2InitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) {
			if(index==0){
				Integer v = ConvMain.getIntegerCellValue(row, "主炮模型配置ID", collnames);
				if(v != null)
				{
					ModelCfgID2 = v;
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u4e3b\u70ae\u6a21\u578b\u914d\u7f6eID\u4e3a\u951f\u65a4\u62f7");
				}
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else {
				throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	public void AttributesInitVal2(Row row, ArrayList<String> collnames, String prefix, int index)
	{
		if(prefix.equals("")) {
			if(index==0){
				String v = ConvMain.getCellValue(row, "属性", collnames);
				Attributes = v;
			}else{
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		}else {
				throw new RuntimeException("unknown prefix:" + prefix);
		}
	}
	
	/**
	 * Leaves every int field at 0, skillIds null and Attributes at "".
	 */
	public TankModel ()
	{
		
	}
	
	/**
	 * Copies field by field; skillIds refers to the same list object, so a change made through one
	 * model shows in the other.
	 */
	public TankModel (TankModel arg)
	{
		id = arg.id;
		CarrierType = arg.CarrierType;
		DeadMonsterId = arg.DeadMonsterId;
		OffMonsterId = arg.OffMonsterId;
		skillIds = arg.skillIds;
		ModelCfgID = arg.ModelCfgID;
		ModelCfgID2 = arg.ModelCfgID2;
		Attributes = arg.Attributes;
	}

	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
		
	}

	
	
	@XStreamAsAttribute 
	public int id;
	public int getId()
	{
		return id;
	}
	public void setId(int v)
	{
		id = v;
	}
	
	
	
	@XStreamAsAttribute 
	public int CarrierType;
	public int getCarrierType()
	{
		return CarrierType;
	}
	public void setCarrierType(int v)
	{
		CarrierType = v;
	}
	
	
	
	@XStreamAsAttribute 
	public int DeadMonsterId;
	public int getDeadMonsterId()
	{
		return DeadMonsterId;
	}
	public void setDeadMonsterId(int v)
	{
		DeadMonsterId = v;
	}
	
	
	
	@XStreamAsAttribute 
	public int OffMonsterId;
	public int getOffMonsterId()
	{
		return OffMonsterId;
	}
	public void setOffMonsterId(int v)
	{
		OffMonsterId = v;
	}
	
	
	
	/**
	 * Null unless the skill column held a value.
	 */
	@XStreamAsAttribute 
	public ArrayList<Integer> skillIds;
	public ArrayList<Integer> getSkillIds()
	{
		return skillIds;
	}
	public void setSkillIds(ArrayList<Integer> v)
	{
		skillIds = v;
	}
	
	
	
	@XStreamAsAttribute 
	public int ModelCfgID;
	public int getModelCfgID()
	{
		return ModelCfgID;
	}
	public void setModelCfgID(int v)
	{
		ModelCfgID = v;
	}
	
	
	
	@XStreamAsAttribute 
	public int ModelCfgID2;
	public int getModelCfgID2()
	{
		return ModelCfgID2;
	}
	public void setModelCfgID2(int v)
	{
		ModelCfgID2 = v;
	}
	
	
	
	/**
	 * Starts as "", but both loaders overwrite it with the cell value, which may be null.
	 */
	@XStreamAsAttribute 
	public String Attributes = "";
	public String getAttributes()
	{
		return Attributes;
	}
	public void setAttributes(String v)
	{
		Attributes = v;
	}
	
	
	/**
	 * Converts the sheet, writes the map as XML to outdir, and returns the same map. A failed
	 * conversion writes nothing.
	 */
	public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream) throws IOException{
		Map<Integer, TankModel> ret = TankModel.doconv(xlsdir, csvdir);
		// Automatic annotation detection is switched off, so the XStreamAsAttribute marks on the
		// fields take effect only if the passed xstream was already set up with them.
		xstream.autodetectAnnotations(false);
		// The file is named after the class's full name, e.g.
		// outdir/Game.ServerCore.logic.data.transport.TankModel.xml, and it is opened only after
		// doconv succeeded, so a failed conversion leaves any earlier file in place.
		FileOutputStream ops = new FileOutputStream(outdir+"/"+TankModel.class.getCanonicalName()+".xml");
    	OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
    	try {
    		// The XML declaration is written and flushed by hand before XStream appends the map,
    		// and the writer is closed in finally so the file handle is released even if
    		// serialization throws.
    		writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
	    	writer.flush();
	    	xstream.toXML(ret, writer);
    	} finally {
    		writer.close();
    	}
    	// Returns the map that was serialized, so callers can use it without reading the file
    	// back.
    	return ret;
	}
}
