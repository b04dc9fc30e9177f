/*
 * Converts monster configuration rows, from the 刷怪配置 sheet of 怪物NPC.xlsx or from its CSV
 * counterpart when ConvMain.csvmode is set, into MonsterModel objects keyed by id, and serialises
 * the resulting map to an XML file. toXML calls doconv, which picks the CSV path (doconvCsv
 * feeding the List-row constructor) or the sheet path (the POI Row constructor) and fills a
 * TreeMap. Each constructor calls one InitVal method per field in a fixed order, and each of these
 * finds its cell by header name through the collnames list built from the header row. A row
 * without an id is skipped through the NeedId exception. A repeated id or any other failure ends
 * the conversion with a RuntimeException.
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

public class MonsterModel implements ConvMain.Checkable,Comparable<MonsterModel>{
	/**
	 * Orders models by ascending id: comparing ids 5 and 8 gives -3, so 5 sorts first.
	 */
	@Override
	public int compareTo(MonsterModel o) {
		return this.id - o.id;
	}
	private static final Logger logger = LoggerFactory.getLogger(MonsterModel.class);
	/**
	 * Reads the CSV counterpart of filename into result and reports the outcome as a boolean. It
	 * returns true when the file is missing (result untouched) or fully read, and false for an
	 * empty header row or a repeated id. Exceptions other than NeedId raised while building a row
	 * are not caught here and reach doconv.
	 */
	@SuppressWarnings("unchecked")
	private static boolean doconvCsv(String filename,Map<Integer,MonsterModel> result){
	// A workbook name becomes the CSV name beside it, so dir/怪物NPC.xlsx turns into dir/怪物NPC.csv.
	// The suffix test ensures the last dot is the one before the extension, so a dot in a
	// directory name is left alone.
	if (filename.endsWith(".xlsx")||filename.endsWith(".xlsm"))
	{
	    int index=filename.lastIndexOf(".");
	    
	    filename=filename.substring(0, index)+".csv";
	   
	}
	
	File xfile=new File(filename);
	// A missing CSV is not an error: it is logged at info level and the caller gets true with an
	// empty result.
	if (!xfile.exists()){
	    logger.info("csv file "+filename+" is not exists");
	    return true;
	}
	
	// Filled from the first CSV row and passed to every InitVal call, which uses it to turn a
	// header name into a column position.
	ArrayList<String> collnames=new ArrayList<String>();
	
	CSVTable csvTbl = CSVTable.getTable(filename);
	for (List<String> r : csvTbl.listRow()) {
	    // The first row of the table is the header and every later row is data; no leading rows
	    // are skipped, unlike the sheet path.
	    if (collnames.isEmpty()) {
		for (String c : r) {
		    collnames.add(c);
		}
		// If the first row has no cells, collnames stays empty and the next row would again be
		// taken as the header, so the read fails here instead.
		if (collnames.isEmpty()) {
		    logger.error("sheet is empty in csv file");
		    return false;
		}
		continue;
	    }
	   
	    MonsterModel obj;
	    // A row whose 配置ID cell yields null throws NeedId from IdInitVal and is skipped. Unlike
	    // the sheet path, a row with id 0 is kept, and a missing first cell does not stop the
	    // loop.
	    try {
		obj = new MonsterModel(r, collnames, "", 0);
	    } catch (NeedId ex) {
		continue;
	    }
	    if (obj != null) {
		// Map.put returns the entry it displaced, so a non-null return means the id appeared
		// twice. The second row has already replaced the first, but the false return makes doconv
		// throw, so the map is not used.
		if (result.put(obj.id, obj) != null) {
		    logger.error("The MonsterModel class has repeat key=" + obj.id
			    + " in csv file");
		    return false;
		}
	    }
	    
	}
	return true;
   }
   
	// Thrown when a row has no id; such rows are skipped.
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
		
	}
	/**
	 * Builds one model from a CSV row. IdInitVal runs first, so a row lacking its id is rejected
	 * with NeedId before any other required cell is checked. After that, an empty required numeric
	 * cell throws IndexOutOfBoundsException, which doconvCsv lets through and doconv turns into a
	 * failed conversion.
	 */
	public MonsterModel(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		IdInitVal(row, collnames, prefix,index);
		NameInitVal(row, collnames, prefix,index);
		MonsterTypeInitVal(row, collnames, prefix,index);
		AttrInputTypeInitVal(row, collnames, prefix,index);
		AttributesInitVal(row, collnames, prefix,index);
		AttributeRatioInitVal(row, collnames, prefix,index);
		WalkSpeedInitVal(row, collnames, prefix,index);
		ChaseSpeedInitVal(row, collnames, prefix,index);
		MonsterAIInitVal(row, collnames, prefix,index);
		ModelIDInitVal(row, collnames, prefix,index);
		AddMasteryInitVal(row, collnames, prefix,index);
		DropIdInitVal(row, collnames, prefix,index);
		ArroganceInitVal(row, collnames, prefix,index);
		AliveTimeInitVal(row, collnames, prefix,index);
		RefreshTimeInitVal(row, collnames, prefix,index);
		ControlValueInitVal(row, collnames, prefix,index);
	
		}
	/**
	 * Sets id from the 配置ID column, and an empty cell throws NeedId, which both loaders take as
	 * "skip this row". Like every InitVal method here, it accepts only prefix "" with index 0,
	 * which is what both constructors pass; anything else throws.
	 */
	public  void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "配置ID", collnames);
				if (value!=null)
					this.id=value;
				else 
					throw new NeedId();
			}else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * 名称 is not a required column: whatever getCellValue returns is stored unchecked, replacing
	 * the "" default.
	 */
	public  void NameInitVal(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				String value=ConvMain.getCellValue(row, "名称", collnames);
				this.Name=value;
			}else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required integer column 类型: a null from getIntegerCellValue throws
	 * IndexOutOfBoundsException, so one row lacking this value fails the whole CSV conversion
	 * rather than just that row.
	 */
	public  void MonsterTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "类型", collnames);
				if (value!=null)
					this.MonsterType=value;
				else
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u7c7b\u578b???");
			}else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Same required-integer rule as MonsterTypeInitVal, applied to the 属性读取类型 column.
	 */
	public  void AttrInputTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "属性读取类型", collnames);
				if (value!=null)
					this.AttrInputType=value;
				else
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5c5e\u6027\u8bfb\u53d6\u7c7b\u578b???");
			}else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * The 属性 cell is kept as raw text; this class does not split or parse it, unlike DropId.
	 */
	public  void AttributesInitVal(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				String value=ConvMain.getCellValue(row, "属性", collnames);
				this.Attributes=value;
			}else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * The 属性系数 cell is also kept as raw text, with no null check and no parsing.
	 */
	public  void AttributeRatioInitVal(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				String value=ConvMain.getCellValue(row, "属性系数", collnames);
				this.AttributeRatio=value;
			}else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required decimal column read through getDoubleCellValue. A null result throws, so the 0.0
	 * default never survives a successful load.
	 */
	public  void WalkSpeedInitVal(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Double value=ConvMain.getDoubleCellValue(row, "巡逻移动速度", collnames);
				if (value!=null)
					this.WalkSpeed=value;
				else
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5de1\u903b\u79fb\u52a8\u901f\u5ea6???");
			}else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Same required-decimal rule as WalkSpeedInitVal, for the 追击移动速度 column.
	 */
	public  void ChaseSpeedInitVal(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Double value=ConvMain.getDoubleCellValue(row, "追击移动速度", collnames);
				if (value!=null)
					this.ChaseSpeed=value;
				else
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u8ffd\u51fb\u79fb\u52a8\u901f\u5ea6???");
			}else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required integer from the 怪物AI column; the stored number is not range-checked here.
	 */
	public  void MonsterAIInitVal(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "怪物AI", collnames);
				if (value!=null)
					this.MonsterAI=value;
				else
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u602a\u7269AI???");
			}else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required integer from the 模型配置ID column. checkValid does not confirm it against any other
	 * table.
	 */
	public  void ModelIDInitVal(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "模型配置ID", collnames);
				if (value!=null)
					this.ModelID=value;
				else
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u6a21\u578b\u914d\u7f6eID???");
			}else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required integer from the 获得熟练度 column, following the same null-throws rule.
	 */
	public  void AddMasteryInitVal(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "获得熟练度", collnames);
				if (value!=null)
					this.AddMastery=value;
				else
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u83b7\u5f97\u719f\u7ec3\u5ea6???");
			}else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Unlike the other fields, this one does not check index. The cell is a ';' list, read as in
	 * the sheet path. The list stays null when the cell is empty.
	 */
	public  void DropIdInitVal(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		
		// A cell such as "101;;102;" yields [101, 102], because empty pieces are skipped and split
		// drops trailing empty strings. Integer.valueOf does not trim, so a piece like " 102"
		// throws NumberFormatException. An existing list is appended to rather than replaced.
		if (prefix.equals("")) {
			String value = ConvMain.getCellValue(row, "掉落ID", collnames);
			if (value!=null){
				if (this.DropId==null)
					this.DropId=new ArrayList<Integer>();
				for (String s : value.split(";")) {
					if (s != null && s.length() > 0)
						this.DropId.add(Integer.valueOf(s));
				}
			}
			}
		 else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required integer from the 免疫异常状态 column, held in Arrogance.
	 */
	public  void ArroganceInitVal(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "免疫异常状态", collnames);
				if (value!=null)
					this.Arrogance=value;
				else
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u514d\u75ab\u5f02\u5e38\u72b6\u6001???");
			}else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required integer from the 存活时间 column; no unit or bound is applied here.
	 */
	public  void AliveTimeInitVal(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "存活时间", collnames);
				if (value!=null)
					this.AliveTime=value;
				else
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5b58\u6d3b\u65f6\u95f4???");
			}else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required integer from the 刷新时间 column, with the same null-throws rule.
	 */
	public  void RefreshTimeInitVal(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "刷新时间", collnames);
				if (value!=null)
					this.RefreshTime=value;
				else
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5237\u65b0\u65f6\u95f4???");
			}else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required decimal from the 控制度 column, read like the two speed fields.
	 */
	public  void ControlValueInitVal(List<String> row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Double value=ConvMain.getDoubleCellValue(row, "控制度", collnames);
				if (value!=null)
					this.ControlValue=value;
				else
					throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u63a7\u5236\u5ea6???");
			}else
				throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Builds one model from a POI sheet row, with the same field order and rules as the CSV
	 * constructor. The difference is that error messages carry the sheet row number from getRowNum
	 * instead of the row size.
	 */
	public MonsterModel(Row row, ArrayList<String> collnames, String prefix,int index) {
		IdInitVal2(row, collnames, prefix,index);
		NameInitVal2(row, collnames, prefix,index);
		MonsterTypeInitVal2(row, collnames, prefix,index);
		AttrInputTypeInitVal2(row, collnames, prefix,index);
		AttributesInitVal2(row, collnames, prefix,index);
		AttributeRatioInitVal2(row, collnames, prefix,index);
		WalkSpeedInitVal2(row, collnames, prefix,index);
		ChaseSpeedInitVal2(row, collnames, prefix,index);
		MonsterAIInitVal2(row, collnames, prefix,index);
		ModelIDInitVal2(row, collnames, prefix,index);
		AddMasteryInitVal2(row, collnames, prefix,index);
		DropIdInitVal2(row, collnames, prefix,index);
		ArroganceInitVal2(row, collnames, prefix,index);
		AliveTimeInitVal2(row, collnames, prefix,index);
		RefreshTimeInitVal2(row, collnames, prefix,index);
		ControlValueInitVal2(row, collnames, prefix,index);
	
		}
	/**
	 * A null 配置ID throws NeedId, which doconv skips. A parsed id of 0 passes here, and doconv
	 * drops it after construction.
	 */
	public  void IdInitVal2(Row row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "配置ID", collnames);
				if (value!=null)
					this.id=value;
				else 
					throw new NeedId();
			}else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * As in the CSV path, the 名称 value is stored without a null check.
	 */
	public  void NameInitVal2(Row row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				String value=ConvMain.getCellValue(row, "名称", collnames);
				this.Name=value;
			}else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * A null 类型 value throws IndexOutOfBoundsException. doconv logs the row index and rethrows it.
	 */
	public  void MonsterTypeInitVal2(Row row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "类型", collnames);
				if (value!=null)
					this.MonsterType=value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u7c7b\u578b\u4e3a\u951f\u65a4\u62f7");
			}else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required integer 属性读取类型, with the same rule as MonsterTypeInitVal2.
	 */
	public  void AttrInputTypeInitVal2(Row row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "属性读取类型", collnames);
				if (value!=null)
					this.AttrInputType=value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5c5e\u6027\u8bfb\u53d6\u7c7b\u578b\u4e3a\u951f\u65a4\u62f7");
			}else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Raw 属性 text copied from the sheet cell.
	 */
	public  void AttributesInitVal2(Row row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				String value=ConvMain.getCellValue(row, "属性", collnames);
				this.Attributes=value;
			}else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Raw 属性系数 text copied from the sheet cell.
	 */
	public  void AttributeRatioInitVal2(Row row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				String value=ConvMain.getCellValue(row, "属性系数", collnames);
				this.AttributeRatio=value;
			}else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required decimal 巡逻移动速度 read through getDoubleCellValue. A null value throws.
	 */
	public  void WalkSpeedInitVal2(Row row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Double value=ConvMain.getDoubleCellValue(row, "巡逻移动速度", collnames);
				if (value!=null)
					this.WalkSpeed=value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5de1\u903b\u79fb\u52a8\u901f\u5ea6\u4e3a\u951f\u65a4\u62f7");
			}else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required decimal 追击移动速度, with the same rule as WalkSpeedInitVal2.
	 */
	public  void ChaseSpeedInitVal2(Row row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Double value=ConvMain.getDoubleCellValue(row, "追击移动速度", collnames);
				if (value!=null)
					this.ChaseSpeed=value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u8ffd\u51fb\u79fb\u52a8\u901f\u5ea6\u4e3a\u951f\u65a4\u62f7");
			}else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required integer 怪物AI. A null value throws.
	 */
	public  void MonsterAIInitVal2(Row row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "怪物AI", collnames);
				if (value!=null)
					this.MonsterAI=value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u602a\u7269AI\u4e3a\u951f\u65a4\u62f7");
			}else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required integer 模型配置ID. A null value throws.
	 */
	public  void ModelIDInitVal2(Row row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "模型配置ID", collnames);
				if (value!=null)
					this.ModelID=value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u6a21\u578b\u914d\u7f6eID\u4e3a\u951f\u65a4\u62f7");
			}else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required integer 获得熟练度. A null value throws.
	 */
	public  void AddMasteryInitVal2(Row row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "获得熟练度", collnames);
				if (value!=null)
					this.AddMastery=value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u83b7\u5f97\u719f\u7ec3\u5ea6\u4e3a\u951f\u65a4\u62f7");
			}else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Mirrors DropIdInitVal: there is no index check, the list stays null for a null cell, and a
	 * non-numeric piece throws NumberFormatException.
	 */
	public  void DropIdInitVal2(Row row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			String value=ConvMain.getCellValue(row, "掉落ID", collnames);
			if (value!=null){
				if (this.DropId==null)
					this.DropId=new ArrayList<Integer>();
				// the cell holds a semicolon-separated list of drop ids
				String[] strs = value.split(";");
				for (String s : strs) {
					if (s != null && s.length() > 0)
						this.DropId.add(Integer.valueOf(s));
				}
			}
			}
		 else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required integer 免疫异常状态 stored in Arrogance. A null value throws.
	 */
	public  void ArroganceInitVal2(Row row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "免疫异常状态", collnames);
				if (value!=null)
					this.Arrogance=value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u514d\u75ab\u5f02\u5e38\u72b6\u6001\u4e3a\u951f\u65a4\u62f7");
			}else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required integer 存活时间. A null value throws.
	 */
	public  void AliveTimeInitVal2(Row row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "存活时间", collnames);
				if (value!=null)
					this.AliveTime=value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5b58\u6d3b\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
			}else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required integer 刷新时间. A null value throws.
	 */
	public  void RefreshTimeInitVal2(Row row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Integer value=ConvMain.getIntegerCellValue(row, "刷新时间", collnames);
				if (value!=null)
					this.RefreshTime=value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5237\u65b0\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
			}else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Required decimal 控制度. A null value throws.
	 */
	public  void ControlValueInitVal2(Row row, ArrayList<String> collnames, String prefix,int index) {
		
		if (prefix.equals("")) {
			if (index==0) {
				Double value=ConvMain.getDoubleCellValue(row, "控制度", collnames);
				if (value!=null)
					this.ControlValue=value;
				else
					throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u63a7\u5236\u5ea6\u4e3a\u951f\u65a4\u62f7");
			}else
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		} else
			throw new RuntimeException("unknown prefix:" + prefix);;
	}
	
	/**
	 * Leaves every field at its declared default: 0, 0.0, "" and a null DropId.
	 */
	public MonsterModel() {
	}
	
		
	/**
	 * Copies each field. DropId is copied by reference, so both models share one list, and adding
	 * an id through one shows in the other.
	 */
	public MonsterModel(MonsterModel other) {
		this.id=other.id;
		this.Name=other.Name;
		this.MonsterType=other.MonsterType;
		this.AttrInputType=other.AttrInputType;
		this.Attributes=other.Attributes;
		this.AttributeRatio=other.AttributeRatio;
		this.WalkSpeed=other.WalkSpeed;
		this.ChaseSpeed=other.ChaseSpeed;
		this.MonsterAI=other.MonsterAI;
		this.ModelID=other.ModelID;
		this.AddMastery=other.AddMastery;
		this.DropId=other.DropId;
		this.Arrogance=other.Arrogance;
		this.AliveTime=other.AliveTime;
		this.RefreshTime=other.RefreshTime;
		this.ControlValue=other.ControlValue;
	}
	
	/**
	 * Implements ConvMain.Checkable with an empty body, so objs is never read and no entry is
	 * rejected.
	 */
	@Override
	public void checkValid(Map<String, Map<Integer,? extends Object>> objs) {
	}
	/**
	 * Key of the result map and the basis of compareTo. The sheet loader discards any row whose id
	 * is still 0 after parsing.
	 */
	@XStreamAsAttribute
	public int id = 0;
	public int getId() {
		return id;
	}
	public void setId(int value) {
		this.id = value;
	}
	@XStreamAsAttribute
	public String Name = "";
	public String getName() {
		return Name;
	}
	public void setName(String value) {
		this.Name = value;
	}
	@XStreamAsAttribute
	public int MonsterType = 0;
	public int getMonsterType() {
		return MonsterType;
	}
	public void setMonsterType(int value) {
		this.MonsterType = value;
	}
	@XStreamAsAttribute
	public int AttrInputType = 0;
	public int getAttrInputType() {
		return AttrInputType;
	}
	public void setAttrInputType(int value) {
		this.AttrInputType = value;
	}
	@XStreamAsAttribute
	public String Attributes = "";
	public String getAttributes() {
		return Attributes;
	}
	public void setAttributes(String value) {
		this.Attributes = value;
	}
	@XStreamAsAttribute
	public String AttributeRatio = "";
	public String getAttributeRatio() {
		return AttributeRatio;
	}
	public void setAttributeRatio(String value) {
		this.AttributeRatio = value;
	}
	@XStreamAsAttribute
	public double WalkSpeed = 0.0;
	public double getWalkSpeed() {
		return WalkSpeed;
	}
	public void setWalkSpeed(double value) {
		this.WalkSpeed = value;
	}
	@XStreamAsAttribute
	public double ChaseSpeed = 0.0;
	public double getChaseSpeed() {
		return ChaseSpeed;
	}
	public void setChaseSpeed(double value) {
		this.ChaseSpeed = value;
	}
	@XStreamAsAttribute
	public int MonsterAI = 0;
	public int getMonsterAI() {
		return MonsterAI;
	}
	public void setMonsterAI(int value) {
		this.MonsterAI = value;
	}
	@XStreamAsAttribute
	public int ModelID = 0;
	public int getModelID() {
		return ModelID;
	}
	public void setModelID(int value) {
		this.ModelID = value;
	}
	
	@XStreamAsAttribute
	public int AddMastery = 0;
	/**
	 * Null until a 掉落ID cell is read; otherwise it holds the ids from that cell's ';' list in cell
	 * order.
	 */
	@XStreamAsAttribute
	public ArrayList<Integer> DropId;
	public int getAddMastery() {
		return AddMastery;
	}
	public void setAddMastery(int value) {
		this.AddMastery = value;
	}
	public ArrayList<Integer> getDropId() {
		return DropId;
	}
	public void setDropId(ArrayList<Integer> value) {
		this.DropId = value;
	}
	@XStreamAsAttribute
	public int Arrogance = 0;
	public int getArrogance() {
		return Arrogance;
	}
	public void setArrogance(int value) {
		this.Arrogance = value;
	}
	@XStreamAsAttribute
	public int AliveTime = 0;
	public int getAliveTime() {
		return AliveTime;
	}
	public void setAliveTime(int value) {
		this.AliveTime = value;
	}
	@XStreamAsAttribute
	public int RefreshTime = 0;
	public int getRefreshTime() {
		return RefreshTime;
	}
	public void setRefreshTime(int value) {
		this.RefreshTime = value;
	}
	@XStreamAsAttribute
	public double ControlValue = 0.0;
	public double getControlValue() {
		return ControlValue;
	}
	public void setControlValue(double value) {
		this.ControlValue = value;
	}
	/**
	 * Builds the id-keyed TreeMap from either source. The TreeMap keeps ids ascending, which is
	 * the order toXML writes them. Every exception, including those raised inside this method,
	 * ends in the final catch, which logs it and throws a new RuntimeException wrapping it.
	 */
	private static Map<Integer,MonsterModel> doconv(
		  String xlsdir, String csvdir) {
			  Map<Integer, MonsterModel> result = new TreeMap<Integer, MonsterModel>();
			  try {
				  // ConvMain.csvmode selects the source: only csvdir is used in CSV mode, and only
				  // xlsdir in sheet mode.
				  if(ConvMain.csvmode){
				  		  // doconvCsv swaps the .xlsx for .csv and looks for that file under csvdir.
				  		  String filename=csvdir+"/怪物NPC.xlsx";
				  		  // A duplicate or an empty header fails the conversion.
				  		  if(!doconvCsv(filename,result))
				  			  throw new RuntimeException("covert 怪物NPC.xlsx:刷怪配置 to MonsterModel error in csv file");
				  }else{
							  XSSFSheet sheet=null;
				  			  // The source is written as workbook:sheet and split on ':' into the
				  			  // file name and the sheet name.
				  			  String[] strs="怪物NPC.xlsx:刷怪配置".split(":");
					  		  if(strs.length!=2)
					  			throw new RuntimeException("怪物NPC.xlsx:刷怪配置 name error, must be xlsfilename:sheetName");
					  		  String filename=xlsdir+"/"+strs[0];
					  		  String sheetName=strs[1];
					  		  File xfile=new File(filename);
					  		  // An unreadable workbook is logged without throwing, leaving result
					  		  // empty.
					  		  if (!xfile.canRead())
					  			logger.error("unable to read file="+xfile.getAbsolutePath());
					  		else
					  		  {
					  		  XSSFWorkbook wb=new XSSFWorkbook(filename);
					  		  try {
					  	  	  sheet=wb.getSheet(sheetName);
							  if (sheet==null)
								  throw new RuntimeException("sheet not exsits : 怪物NPC.xlsx:刷怪配置");
							  ArrayList<String> collnames=new ArrayList<String>();
							  // i is incremented before the null check, so it counts every sheet
							  // position and equals idx+1. The i>5 test below therefore selects
							  // idx 5 onward, wherever the header was found.
							  int i=0;
							  for (int idx=0;idx<sheet.getLastRowNum()+1;idx++){
									Row r=sheet.getRow(idx);
									i++;
									if (r==null)
										  continue;
										  // The first non-null row becomes the header. A null cell
										  // is recorded as "" so that each later name stays at its
										  // cell's position; names are trimmed.
										  if (collnames.isEmpty()){
											  for (int j = 0; j < r.getLastCellNum(); j++) { 
												  Cell c = r.getCell(j); 
												  if (c == null) {
													  collnames.add(""); 
													  }
												  else { 
													  collnames.add(c.getStringCellValue().trim()); 
													  } 
												} 
											  // A header row with no cells, where getLastCellNum
											  // gives 0 or -1, leaves collnames empty and fails
											  // the sheet.
											  if (collnames.isEmpty()){
												  throw new RuntimeException("sheet is empty");
												  }
									 	 continue;
										  	}
									
										  // data rows start after the first five sheet rows
										  if(i>5){
									  // A data row with no first cell ends reading, and non-empty
									  // rows after it are never looked at.
									  if(r.getCell(0)==null)
										  break;
									  MonsterModel obj;
									  // NeedId skips the row. Any other exception is logged with
									  // the zero-based sheet index idx and rethrown to the outer
									  // catch.
									  try {
										   obj=new MonsterModel(r,collnames,"",0);
										   } catch (NeedId ex) {
										   continue;
										   }catch(Exception ex){
										   logger.error("line : {}",idx);
										   throw ex;
										   }
									// A row whose id parsed to 0 is dropped here without a
									// message, unlike in the CSV path.
									if ((obj!=null)&&(obj.id!=0))
									{
										if (result.put(obj.id, obj)!=null)
										{
											// This exception is caught by the outer catch, which
											// logs it and throws it on, so doconv returns no map.
											throw new RuntimeException("The class MonsterModel has repeat key="+obj.id);
										}
									}
									}
								}	
					  		  } finally {
					  			  // revert closes the workbook package without saving changes, so
					  			  // the source file is not written. It runs even when a row
					  			  // throws.
					  			  wb.getPackage().revert();
					  		  }
							  }  
				  }
				  } catch (Exception ex) {
					  logger.error("covert 怪物NPC.xlsx:刷怪配置 to MonsterModel error",ex);
					  throw new RuntimeException("covert 怪物NPC.xlsx:刷怪配置 to MonsterModel error",ex);
				  }
				  return result;
			  }
	/**
	 * Converts the table and writes it to outdir as the canonical class name plus ".xml", i.e.
	 * Game.ServerCore.logic.data.character.monster.MonsterModel.xml. If doconv throws, the file is
	 * not opened. The same map is also returned to the caller.
	 */
	public static Map<Integer,? extends Object> toXML(String xlsdir, String csvdir, String outdir,
		  XStream xstream) throws IOException {
		  Map<Integer, MonsterModel> ret =
		  doconv(xlsdir, csvdir);
		  // Switches off XStream's annotation autodetection on the passed instance before
		  // serialising.
		  xstream.autodetectAnnotations(false);
		  FileOutputStream ops = new FileOutputStream(outdir + "/" +
		  MonsterModel.class.getCanonicalName()+".xml");
		  OutputStreamWriter writer=new OutputStreamWriter(ops,"UTF-8");
		  try {
		  	// The XML declaration is written by hand and flushed, then XStream writes the map
		  	// after it on the same UTF-8 writer.
		  	writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
		  	writer.flush();
			xstream.toXML(ret,writer);
		  } finally
		  {
				  // Closing the writer also closes ops, so the file handle is released even when
				  // serialisation throws.
				  writer.close();
			  }
		  // The map is written and returned even when the file could not be read or held no rows.
		  // In that case the XML holds an empty map.
		  return ret;
		  }

}
