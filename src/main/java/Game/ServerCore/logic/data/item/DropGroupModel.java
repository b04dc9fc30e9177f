/*
 * Loads the drop-group table from a workbook sheet or from a CSV export of it, turns each data row
 * into a record of ten integer columns keyed by drop ID, and writes the keyed table out as UTF-8
 * XML. toXML is the entry point. It calls doconv, which picks CSV or workbook input from the
 * shared ConvMain.csvmode flag. Both readers take the first row as column names and pass every
 * later row, with those names, to a constructor that fills the fields by header lookup. Rows
 * without a drop ID are skipped, a repeated ID aborts the whole conversion, and the TreeMap keeps
 * records in ascending ID order.
 */
package Game.ServerCore.logic.data.item;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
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
 * Each instance is one table row, and its natural ordering by id matches the key order of the map
 * that doconv returns.
 */
public class DropGroupModel implements ConvMain.Checkable,Comparable<DropGroupModel>{
	@Override
	public int compareTo(DropGroupModel o) {
		// Orders by ascending id through subtraction: id 3 compared with id 7 gives -4, so 3 sorts
		// first.
		return this.id - o.id;
	}

	private static final Logger logger = LoggerFactory.getLogger(DropGroupModel.class);

	/**
	 * Fills result from the CSV form and returns false only when the header row is empty. A
	 * missing file returns true and leaves result as it was. The first row read becomes the column
	 * names, and every later row is treated as a record, with no rows skipped between them.
	 */
	private static boolean doconvCsv(String filename,Map<Integer,DropGroupModel> result){
		// A workbook name is mapped to its CSV sibling by replacing everything after the last dot,
		// so dir/a.xlsx becomes dir/a.csv.
		if(filename.endsWith(".xlsx")||filename.endsWith(".xlsm")){
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		File xfile = new File(filename);
		// A missing CSV file is not an error here, so the caller carries on with whatever result
		// already holds.
		if(!xfile.exists()){
			logger.info("csv file "+filename+" is not exists");
			return true;
		}
		java.util.ArrayList<String> collnames = new java.util.ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for(java.util.List<String> r:csvTbl.listRow()){
			// collnames is empty only until the first row fills it, which is how that row becomes
			// the header.
			if(collnames.isEmpty()){
				for(String c:r){
					collnames.add(c);
				}
				// A header row with no cells leaves collnames empty, and returning false makes
				// doconv throw.
				if(collnames.isEmpty()){
					logger.error("sheet is empty in csv file");
					return false;
				}
			}else{
				DropGroupModel obj;
				try{
					// Prefix "" and index 0 are the only arguments the field initialisers accept;
					// anything else throws.
					obj = new DropGroupModel(r,collnames,"",0);
				}catch(NeedId ex){
					continue;
				}
				// A later row with a repeated id has already replaced the earlier one in result
				// when this fires; reading stops with an exception, so the conversion fails.
				DropGroupModel oldVal = result.put(obj.id, obj);
				// Unlike the workbook path, this path has no id-0 check, so a row whose id is 0 is
				// still stored here.
				if(oldVal == null) continue;
				logger.error("The DropGroupModel class has repeat key="+obj.id+" in csv file");
				throw new RuntimeException("The DropGroupModel class has repeat key="+obj.id+" in csv file");
			}
		}
		return true;
	}

	/**
	 * Returns a map sorted by drop ID, built from either the CSV directory or the workbook
	 * directory depending on ConvMain.csvmode. Every exception inside is logged and wrapped, so
	 * callers only ever see a RuntimeException.
	 */
	private static Map<Integer,DropGroupModel> doconv(String xlsdir,String csvdir){
		Map<Integer,DropGroupModel> result = new TreeMap<Integer, DropGroupModel>();
		try{
			if(ConvMain.csvmode){
				// In CSV mode the workbook name is passed only so that doconvCsv can swap its
				// extension for .csv.
				String filename = csvdir+"/掉落.xlsx";
				if(!doconvCsv(filename,result)){
					throw new RuntimeException("covert 掉落.xlsx:掉落组 csv to DropGroupModel error");
				}
			}else{
				// The literal joins the workbook file name and the sheet name with a colon;
				// splitting it yields those two parts.
				String[] strs = "掉落.xlsx:掉落组".split(":");
				if(strs.length != 2){
					throw new RuntimeException("掉落.xlsx:掉落组 name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir+"/"+strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				// An unreadable workbook is only logged, and the method then returns the map as it
				// stands.
				if(!xfile.canRead()){
					logger.error("unable to read file="+xfile.getAbsolutePath());
				}else{
					// The finally block below releases this workbook whether or not parsing
					// succeeds.
					XSSFWorkbook wb = new XSSFWorkbook(filename);
					try{
					XSSFSheet sheet = wb.getSheet(sheetName);
					// A missing sheet throws, and the outer catch wraps that error.
					if(sheet==null){
						throw new RuntimeException("sheet not exsits : 掉落.xlsx:掉落组");
					}else{
						//filename:掉落.xlsx:掉落组
						java.util.ArrayList<String> collnames = new java.util.ArrayList<String>();
						// i counts every row index visited, null rows included, and is incremented
						// before the null check, so i equals idx + 1 at each test below.
						for(int i=0,idx = 0; idx<sheet.getLastRowNum()+1;idx++){
							Row r = sheet.getRow(idx);
							i++;
							if(r==null) continue;
							// The first non-null row supplies the column names. Blank header cells
							// become empty strings so that list positions stay aligned with cell
							// indexes.
							if(collnames.isEmpty()){
								// getLastCellNum is one past the last cell index, or -1 for a row
								// with no cells. With -1 the loop does not run, collnames stays
								// empty, and the exception below fires.
								for(int j=0;j<r.getLastCellNum();j++){
									Cell c = r.getCell(j);
									if(c==null) collnames.add("");
									else collnames.add(c.getStringCellValue().trim());
								}
								if(collnames.isEmpty()){
									throw new RuntimeException("sheet is empty");
								}
							}else{
								// Records start at i = 6, that is idx 5. With the header at idx 0,
								// the rows at idx 1 through 4 are never read as records. The gate
								// depends only on the row index, not on where the header was
								// found.
								if(i>5){
									// An empty first cell ends the sheet, so later rows are not
									// read even if they hold data.
									if(r.getCell(0) == null) break;
									DropGroupModel obj;
									try{
										obj = new DropGroupModel(r,collnames,"",0);
									}catch(NeedId ex){
										continue;
									}catch(Exception ex){
										logger.error("line : {}",idx);
										throw ex;
									}
									// An id of 0 is treated as an unset key, and the row is
									// dropped.
									if(obj.id == 0) continue;
									DropGroupModel oldVal = result.put(obj.id, obj);
									if(oldVal == null) continue;
									// A repeated drop ID fails the load. By this point the later
									// row has already replaced the earlier one in result.
									throw new RuntimeException("The class DropGroupModel has repeat key="+obj.id);
								}	

							}
						}
					}
					}finally{
						// revert closes the package without saving, so the source workbook is not
						// written to and its handle is released.
						wb.getPackage().revert();
					}
				}
			}
		}catch (Exception ex){
			// Any failure, including a duplicate key or a missing sheet, is logged and rethrown,
			// so the caller never gets a partial table.
			logger.error("covert 掉落.xlsx:掉落组 to DropGroupModel error",ex);
			throw new RuntimeException("covert 掉落.xlsx:掉落组 to DropGroupModel error",ex);
		}
		return result;
	}

	/**
	 * Thrown only by the id initialisers when the drop ID column yields no value. Both readers
	 * catch it to skip that row.
	 */
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
	}
	/**
	 * Fills the ten fields from a list of text cells, looking each one up by header name in
	 * collnames. The calls run in column order, and the first missing value stops construction.
	 * Only prefix "" with index 0 is accepted: any other prefix throws RuntimeException and any
	 * other index throws IndexOutOfBoundsException.
	 */
	public DropGroupModel(java.util.List<java.lang.String> row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		//ID
		IdInitVal(row,collnames,prefix,index);
		//概率
		RateInitVal(row,collnames,prefix,index);
		//道具类型（道具表中类型 ）
		ItemTypeInitVal(row,collnames,prefix,index);
		//区间等级下限
		IntervalLoweInitVal(row,collnames,prefix,index);
		//区间等级上限
		IntervalUppeInitVal(row,collnames,prefix,index);
		//物品颜色
		ItemGradeInitVal(row,collnames,prefix,index);
		//道具掉落下限
		DropLimitInitVal(row,collnames,prefix,index);
		//道具掉落上限
		DropCeilingInitVal(row,collnames,prefix,index);
		//道具ID
		ItemIDInitVal(row,collnames,prefix,index);
		//必出次数空即为不做记录
		HaveRecordInitVal(row,collnames,prefix,index);
	}
	//ID
	public void IdInitVal(java.util.List<java.lang.String> row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		// A null from getIntegerCellValue throws NeedId rather than IndexOutOfBoundsException, and
		// that difference is what lets callers skip the row instead of failing.
		if(prefix.equals("")){
			if(index==0){
	          	//掉落ID
				Integer v = ConvMain.getIntegerCellValue(row,"掉落ID",collnames);
				if(v!=null) id = v;
				else throw new NeedId();
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//概率
	public void RateInitVal(java.util.List<java.lang.String> row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		// Same pattern as IdInitVal, but a missing value throws IndexOutOfBoundsException. Neither
		// reader treats that as a skip, so the whole conversion fails.
		if(prefix.equals("")){
			if(index==0){
	          	//概率
				Integer v = ConvMain.getIntegerCellValue(row,"概率",collnames);
				if(v!=null) Rate = v;
				else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?概率???");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//道具类型（道具表中类型 ）
	public void ItemTypeInitVal(java.util.List<java.lang.String> row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
	          	//道具类型（道具表中类型 ）
				Integer v = ConvMain.getIntegerCellValue(row,"道具类型（道具表中类型 ）",collnames);
				// The label is passed exactly as written, including the full-width parentheses and
				// the space before the closing one.
				if(v!=null) ItemType = v;
				else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?道具类型（道具表中类型 ）???");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//区间等级下限
	public void IntervalLoweInitVal(java.util.List<java.lang.String> row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
	          	//区间等级下限
				Integer v = ConvMain.getIntegerCellValue(row,"区间等级下限",collnames);
				// The lower and upper level bounds are read independently and stored exactly as
				// found; no ordering between them is applied at load time.
				if(v!=null) IntervalLowe = v;
				else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?区间等级下限???");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//区间等级上限
	public void IntervalUppeInitVal(java.util.List<java.lang.String> row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
	          	//区间等级上限
				Integer v = ConvMain.getIntegerCellValue(row,"区间等级上限",collnames);
				if(v!=null) IntervalUppe = v;
				else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?区间等级上限???");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//物品颜色
	public void ItemGradeInitVal(java.util.List<java.lang.String> row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
	          	//物品颜色
				Integer v = ConvMain.getIntegerCellValue(row,"物品颜色",collnames);
				if(v!=null) ItemGrade = v;
				else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?物品颜色???");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//道具掉落下限
	public void DropLimitInitVal(java.util.List<java.lang.String> row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
	          	//道具掉落下限
				Integer v = ConvMain.getIntegerCellValue(row,"道具掉落下限",collnames);
				// The lower and upper drop counts are likewise stored as read, each through its
				// own lookup.
				if(v!=null) DropLimit = v;
				else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?道具掉落下限???");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//道具掉落上限
	public void DropCeilingInitVal(java.util.List<java.lang.String> row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
	          	//道具掉落上限
				Integer v = ConvMain.getIntegerCellValue(row,"道具掉落上限",collnames);
				if(v!=null) DropCeiling = v;
				else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?道具掉落上限???");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//道具ID
	public void ItemIDInitVal(java.util.List<java.lang.String> row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
	          	//道具ID
				Integer v = ConvMain.getIntegerCellValue(row,"道具ID",collnames);
				if(v!=null) ItemID = v;
				else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?道具ID???");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//必出次数空即为不做记录
	public void HaveRecordInitVal(java.util.List<java.lang.String> row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
	          	//必出次数空即为不做记录
				Integer v = ConvMain.getIntegerCellValue(row,"必出次数空即为不做记录",collnames);
				// Although the column label suggests an empty cell means no record, a null result
				// here throws like every other required column. Only the drop ID column can cause
				// a row to be skipped.
				if(v!=null) HaveRecord = v;
				else throw new IndexOutOfBoundsException(row.size()+"?锟斤拷?必出次数空即为不做记录???");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.size()+"column index out of range");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}


	/**
	 * Workbook counterpart of the list constructor. It fills the same ten fields in the same order
	 * from a POI Row, and its error messages carry the zero-based row number from getRowNum.
	 */
	public DropGroupModel(Row row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		//ID
		IdInitVal2(row,collnames,prefix,index);
		//概率
		RateInitVal2(row,collnames,prefix,index);
		//道具类型（道具表中类型 ）
		ItemTypeInitVal2(row,collnames,prefix,index);
		//区间等级下限
		IntervalLoweInitVal2(row,collnames,prefix,index);
		//区间等级上限
		IntervalUppeInitVal2(row,collnames,prefix,index);
		//物品颜色
		ItemGradeInitVal2(row,collnames,prefix,index);
		//道具掉落下限
		DropLimitInitVal2(row,collnames,prefix,index);
		//道具掉落上限
		DropCeilingInitVal2(row,collnames,prefix,index);
		//道具ID
		ItemIDInitVal2(row,collnames,prefix,index);
		//必出次数空即为不做记录
		HaveRecordInitVal2(row,collnames,prefix,index);
	}
	//ID
	public void IdInitVal2(Row row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		// As in IdInitVal, a missing drop ID raises NeedId so that doconv skips the row.
		if(prefix.equals("")){
			if(index==0){
	          	//掉落ID
				Integer v = ConvMain.getIntegerCellValue(row,"掉落ID",collnames);
				if(v!=null) id = v;
				else throw new NeedId();
				return;
	         } 
	         // Reached for any index other than 0.
	         throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//概率
	public void RateInitVal2(Row row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
	          	//概率
				Integer v = ConvMain.getIntegerCellValue(row,"概率",collnames);
				// Values come through the Row overload of getIntegerCellValue and are matched by
				// the same header names as on the CSV path.
				if(v!=null) Rate = v;
				else throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷概率为锟斤拷");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//道具类型（道具表中类型 ）
	public void ItemTypeInitVal2(Row row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
	          	//道具类型（道具表中类型 ）
				Integer v = ConvMain.getIntegerCellValue(row,"道具类型（道具表中类型 ）",collnames);
				if(v!=null) ItemType = v;
				else throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷道具类型（道具表中类型 ）为锟斤拷");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//区间等级下限
	public void IntervalLoweInitVal2(Row row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
	          	//区间等级下限
				Integer v = ConvMain.getIntegerCellValue(row,"区间等级下限",collnames);
				if(v!=null) IntervalLowe = v;
				else throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷区间等级下限为锟斤拷");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//区间等级上限
	public void IntervalUppeInitVal2(Row row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
	          	//区间等级上限
				Integer v = ConvMain.getIntegerCellValue(row,"区间等级上限",collnames);
				if(v!=null) IntervalUppe = v;
				else throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷区间等级上限为锟斤拷");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//物品颜色
	public void ItemGradeInitVal2(Row row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
	          	//物品颜色
				Integer v = ConvMain.getIntegerCellValue(row,"物品颜色",collnames);
				if(v!=null) ItemGrade = v;
				else throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷物品颜色为锟斤拷");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//道具掉落下限
	public void DropLimitInitVal2(Row row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
	          	//道具掉落下限
				Integer v = ConvMain.getIntegerCellValue(row,"道具掉落下限",collnames);
				if(v!=null) DropLimit = v;
				else throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷道具掉落下限为锟斤拷");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//道具掉落上限
	public void DropCeilingInitVal2(Row row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
	          	//道具掉落上限
				Integer v = ConvMain.getIntegerCellValue(row,"道具掉落上限",collnames);
				if(v!=null) DropCeiling = v;
				else throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷道具掉落上限为锟斤拷");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//道具ID
	public void ItemIDInitVal2(Row row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
	          	//道具ID
				Integer v = ConvMain.getIntegerCellValue(row,"道具ID",collnames);
				if(v!=null) ItemID = v;
				else throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷道具ID为锟斤拷");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}
	//必出次数空即为不做记录
	public void HaveRecordInitVal2(Row row,java.util.ArrayList<java.lang.String> collnames,java.lang.String prefix,int index){
		if(prefix.equals("")){
			if(index==0){
	          	//必出次数空即为不做记录
				Integer v = ConvMain.getIntegerCellValue(row,"必出次数空即为不做记录",collnames);
				if(v!=null) HaveRecord = v;
				else throw new IndexOutOfBoundsException(row.getRowNum()+"锟叫碉拷必出次数空即为不做记录为锟斤拷");
				return;
	         } 
	         throw new IndexOutOfBoundsException(row.getRowNum()+"锟斤拷index锟斤拷锟斤拷");
	         
		}else 
	         throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Leaves every field at its declared default of 0.
	 */
	public DropGroupModel(){
		
	}
	/**
	 * Copies all ten int fields from arg, so later changes to either object do not affect the
	 * other.
	 */
	public DropGroupModel(DropGroupModel arg){
		id = arg.id;
		Rate = arg.Rate;
		ItemType = arg.ItemType;
		IntervalLowe = arg.IntervalLowe;
		IntervalUppe = arg.IntervalUppe;
		ItemGrade = arg.ItemGrade;
		DropLimit = arg.DropLimit;
		DropCeiling = arg.DropCeiling;
		ItemID = arg.ItemID;
		HaveRecord = arg.HaveRecord;
	}
	/**
	 * No cross-table validation is done for this model, and objs is ignored.
	 */
	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
	}
	/** 掉落ID */
	@XStreamAsAttribute
	public int id = 0;
	/**
	 * The public fields and the bean accessors share the same storage. XStreamAsAttribute marks
	 * each field for output as an XML attribute when the annotations are processed.
	 */
	public int getId(){return id;}
	public void setId(int v){id = v;}
	/** 概率 */
	@XStreamAsAttribute
	public int Rate = 0;
	public int getRate(){return Rate;}
	public void setRate(int v){Rate = v;}
	/** 道具类型（道具表中类型 ） */
	@XStreamAsAttribute
	public int ItemType = 0;
	public int getItemType(){return ItemType;}
	public void setItemType(int v){ItemType = v;}
	/** 区间等级下限 */
	@XStreamAsAttribute
	public int IntervalLowe = 0;
	public int getIntervalLowe(){return IntervalLowe;}
	public void setIntervalLowe(int v){IntervalLowe = v;}
	/** 区间等级上限 */
	@XStreamAsAttribute
	public int IntervalUppe = 0;
	public int getIntervalUppe(){return IntervalUppe;}
	public void setIntervalUppe(int v){IntervalUppe = v;}
	/** 物品颜色 */
	@XStreamAsAttribute
	public int ItemGrade = 0;
	public int getItemGrade(){return ItemGrade;}
	public void setItemGrade(int v){ItemGrade = v;}
	/** 道具掉落下限 */
	@XStreamAsAttribute
	public int DropLimit = 0;
	public int getDropLimit(){return DropLimit;}
	public void setDropLimit(int v){DropLimit = v;}
	/** 道具掉落上限 */
	@XStreamAsAttribute
	public int DropCeiling = 0;
	public int getDropCeiling(){return DropCeiling;}
	public void setDropCeiling(int v){DropCeiling = v;}
	/** 道具ID */
	@XStreamAsAttribute
	public int ItemID = 0;
	public int getItemID(){return ItemID;}
	public void setItemID(int v){ItemID = v;}
	/** 必出次数空即为不做记录 */
	@XStreamAsAttribute
	public int HaveRecord = 0;
	public int getHaveRecord(){return HaveRecord;}
	public void setHaveRecord(int v){HaveRecord = v;}
	/**
	 * Converts the table, writes it to outdir under the class's canonical name with .xml appended
	 * (for example outdir/Game.ServerCore.logic.data.item.DropGroupModel.xml), then returns the
	 * same map.
	 */
	public static Map<Integer,? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream) throws IOException{
		Map<Integer,DropGroupModel> ret = doconv(xlsdir,csvdir);
		// With autodetection off, attribute mapping comes from whatever configuration the passed
		// XStream already has, not from scanning this class during the write.
		xstream.autodetectAnnotations(false);
		// FileOutputStream truncates any existing file at this path.
		FileOutputStream ops = new FileOutputStream(outdir+"/"+DropGroupModel.class.getCanonicalName()+".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
		try{
			// The XML declaration is written by hand before the XStream output, and the flush
			// pushes it through the writer first.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret,writer);
		}finally{
			// Closing the writer also closes the underlying file stream.
			writer.close();
		}
		// An unreadable or missing source file is only logged, so callers may receive an empty
		// table.
		return ret;
	}
}
