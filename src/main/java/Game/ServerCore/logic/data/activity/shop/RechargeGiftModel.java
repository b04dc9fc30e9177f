/*
 * Converts the 礼包 sheet of the 商城 workbook, or a CSV copy of it, into RechargeGiftModel objects
 * keyed by id and writes the whole map out as XML. toXML calls doconv, which uses ConvMain.csvmode
 * to pick a path: doconvCsv reads csvdir/商城.csv, and otherwise Apache POI reads the sheet from
 * xlsdir. In both paths the first row read becomes the column-name list, and each later row goes
 * to one of two constructors that run one InitVal setter per field, finding each cell by its
 * column name. A null id throws NeedId, which both readers catch to skip that row. A null value
 * for any other int field throws and aborts the whole conversion.
 */
package Game.ServerCore.logic.data.activity.shop;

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

public class RechargeGiftModel implements ConvMain.Checkable, Comparable<RechargeGiftModel> {
	/**
	 * Orders objects by ascending id, the same order the TreeMap in doconv uses for its keys.
	 */
	public int compareTo(RechargeGiftModel o) {
		return this.id - o.id;
	}

	private static final Logger logger = LoggerFactory.getLogger(RechargeGiftModel.class);

	/**
	 * Fills result from a CSV copy of the sheet. An absent file is logged and gives no rows.
	 * Returns false if the header row is empty, or an id repeats; rows read before that stay in result.
	 */
	private static boolean doconvCsv(String filename, Map<Integer, RechargeGiftModel> result){
		// Swaps a workbook extension for .csv, so csvdir/商城.xlsx becomes csvdir/商城.csv. Any other
		// name is used unchanged.
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		File xfile = new File(filename);
		// Returning true here lets doconv carry on with an empty map, so toXML still writes an XML
		// file, holding no rows.
		if(!xfile.exists()){
			logger.info("csv file " + filename + " is not exists");
			return true;
		}
		{
			// collnames stays empty until the first CSV row fills it. That row is the header, and
			// every later row is read as data against it.
			ArrayList<String> collnames = new ArrayList<String> ();
			CSVTable csvTbl = CSVTable.getTable(filename);
			for(List<String> r : csvTbl.listRow()){
				if(collnames.isEmpty()){
					for(String c : r) {
						collnames.add( c);
					}
					// Only a header row with no cells at all leaves collnames empty. In that case
					// the next row would be taken as the header again, so the method stops here
					// instead.
					if(collnames.isEmpty()){
						logger.error("sheet is empty in csv file");
						return false;
					}
				}else{
					RechargeGiftModel obj ;
					try{
						// Unlike the sheet path, no rows after the header are skipped, and a row
						// with id 0 is still stored.
						obj = new RechargeGiftModel(r, collnames, "", 0);
					} catch(NeedId ex) {
						// NeedId means the 礼包ID cell gave no value. The row is dropped silently
						// and reading goes on.
						continue;
					}
					// put has already replaced the earlier row by the time the duplicate is seen.
					// doconv then throws, so the map is never returned.
					if(result.put(obj.id, obj) != null){
						logger.error("The RechargeGiftModel class has repeat key=" + obj.id + " in csv file");
						return false;
					}
				}
			}
		};
		return true;
	}

	/**
	 * Returns a TreeMap, so rows iterate in ascending id order. Every exception is caught,
	 * logged and rethrown below, so no partly read map is returned.
	 */
	private static  Map<Integer, RechargeGiftModel> doconv(String xlsdir, String csvdir) {
		Map<Integer, RechargeGiftModel> result = new TreeMap<Integer, RechargeGiftModel>();
		try{
			if(ConvMain.csvmode){
				// The table spec is split on ':' and only the workbook part is kept, giving
				// csvdir/商城.xlsx. doconvCsv then turns this into the .csv name.
				String filename = csvdir + "/" + "商城.xlsx:礼包".split(":")[0];
				// A false result stops the conversion.
				if(!doconvCsv(filename, result))
					throw new RuntimeException("covert 商城.xlsx:礼包 from csv failed");
			}
			else{
				// strs[0] names the workbook file and strs[1] names the sheet, 礼包, inside it.
				String[] strs ="商城.xlsx:礼包".split(":");
				if(strs.length!=2)
					throw new RuntimeException("商城.xlsx:礼包 name error, must be xlsfilename:sheetName");
				String filename = xlsdir + "/" + strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				// An unreadable workbook is only logged. No exception follows, so doconv returns
				// an empty map and toXML writes that empty map.
				if(!xfile.canRead()){
					logger.error("unable to read file="+xfile.getAbsolutePath());
				}else{
					XSSFWorkbook wb = new XSSFWorkbook(filename);
					// The finally block runs on every way out of this block, including the early
					// return when a blank first cell is found.
					try{
					XSSFSheet sheet = wb.getSheet(sheetName);
					if (sheet==null)
						throw new RuntimeException("sheet not exsits : 商城.xlsx:礼包");
					ArrayList<String> collnames = new ArrayList<String> ();
					// i counts every row position from the top, empty ones included, so it is the
					// one-based row number. The header-skip test below relies on it.
					int i=0;
					// getLastRowNum is the zero-based index of the last row, so adding 1 makes the
					// loop include that row.
					for(int idx=0; idx < sheet.getLastRowNum()+1; idx ++){
						Row r = sheet.getRow(idx);
						i++;
						// A null row is never created in the sheet. It still advanced i, so it
						// counts toward the five-row window.
						if(r==null) {
							continue;
						}
						if (collnames.isEmpty()){
							// getLastCellNum is one past the last cell index. Null cells are added
							// as "" so each header keeps the same position as its cell index in
							// data rows.
							for(int j=0; j<r.getLastCellNum(); j++) {
								Cell c = r.getCell(j);
								if(c==null) {
									collnames.add("");
								} else {
									collnames.add(c.getStringCellValue().trim());
								}
							}
							// This is reached when the header row has no cells and getLastCellNum
							// returns -1, so the loop never runs.
							if(collnames.isEmpty()){
								throw new RuntimeException("sheet is empty");
							}
						}else if(i<=5){
							continue;
						} else {
							// A row whose first cell is absent ends the whole sheet. Rows below it
							// are never read, and the map gathered so far is returned.
							if(r.getCell(0) == null) {
								return result;
							}
							RechargeGiftModel obj ;
							try{
								// The Row constructor reads cells by the header positions in
								// collnames.
								obj = new RechargeGiftModel(r, collnames, "", 0);
							}catch(NeedId ex){
								continue;
							}catch(Exception ex){
								// idx is zero-based, one less than the row number Excel shows. The
								// rethrow reaches the outer catch, which logs and rethrows it.
								logger.error("line : {}", idx);
								throw ex;
							}
							// A row whose id is 0 short-circuits the test, so it is never put in
							// the map and is dropped without error. Any other repeated id aborts
							// the conversion.
							if(obj.id !=0 && result.put(obj.id, obj) != null)
								throw new RuntimeException("The class RechargeGiftModel has repeat key=" + obj.id);
						}
					}
					}finally{
						// revert closes the opened workbook package without saving anything back
						// to the .xlsx file.
						wb.getPackage().revert();
					}
				}
			}
		}catch(Exception ex){
			// Every failure lands here, including the RuntimeExceptions thrown above and any from
			// a setter. The caller gets a new RuntimeException with the original as its cause.
			logger.error("covert 商城.xlsx:礼包 to RechargeGiftModel error", ex);
			throw new RuntimeException("covert 商城.xlsx:礼包 to RechargeGiftModel error", ex);
		}
		return result;
	}

	/**
	 * Thrown only by the id setters when the 礼包ID cell gives null. Both readers catch it to skip
	 * the row instead of failing.
	 */
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Builds one object from a CSV row. The id setter runs first, so a row without an id throws
	 * NeedId before any other column is checked and is skipped quietly. If another field were
	 * checked first, its own exception would abort the conversion instead. Both callers pass
	 * prefix "" and index 0, the only values the setters accept.
	 */
	public RechargeGiftModel(List<String> row, ArrayList<String> collnames, String prefix, int index){
		// [field begin]
		IdInitVal(row, collnames, prefix, index);
		GiftNameInitVal(row, collnames, prefix, index);
		GiftDescriptionInitVal(row, collnames, prefix, index);
		GiftTypeInitVal(row, collnames, prefix, index);
		ConfigIDInitVal(row, collnames, prefix, index);
		TriggeringconditionsInitVal(row, collnames, prefix, index);
		TriggeringParamInitVal(row, collnames, prefix, index);
		GiftItemInitVal(row, collnames, prefix, index);
		GiftPrceInitVal(row, collnames, prefix, index);
		DurationInitVal(row, collnames, prefix, index);
		EndConditionInitVal(row, collnames, prefix, index);
		EndParamInitVal(row, collnames, prefix, index);
		ResetTimeInitVal(row, collnames, prefix, index);
		GooglePriceInitVal(row, collnames, prefix, index);
		// [field end]
	}

	/**
	 * Any prefix other than "" and any index other than 0 throw before a cell is read. The id
	 * comes from the 礼包ID column, and null becomes NeedId rather than an error.
	 */
	public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "礼包ID", collnames);
                if(v!=null) {
                    this.id= v;
                	return;
                } else {
                    throw new NeedId();
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Whatever getCellValue returns is stored as it is, so a null result replaces the "" default.
	 * No exception is thrown for a missing name.
	 */
	public void GiftNameInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            {
                String v = ConvMain.getCellValue(row, "礼包名称", collnames);
                this.GiftName= v;
                return;
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void GiftDescriptionInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            {
                String v = ConvMain.getCellValue(row, "礼包描述", collnames);
                this.GiftDescription= v;
                return;
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Pattern shared by the int setters below: a null from getIntegerCellValue throws
	 * IndexOutOfBoundsException. That exception is not caught by doconvCsv, so it aborts the
	 * conversion through doconv's catch.
	 */
	public void GiftTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "礼包类型", collnames);
                if(v!=null) {
                    this.GiftType= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u793c\u5305\u7c7b\u578b???");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void ConfigIDInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "角色ID", collnames);
                if(v!=null) {
                    this.ConfigID= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u89d2\u8272ID???");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void TriggeringconditionsInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "触发条件", collnames);
                if(v!=null) {
                    this.Triggeringconditions= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u89e6\u53d1\u6761\u4ef6???");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Unlike the other setters, this one does not check index. In CSV form the cell is split on
	 * ';', as in the sheet form.
	 */
	public void TriggeringParamInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		// Values are appended, not assigned. For example, a cell "1;;2" gives [1, 2] because the
		// empty part between the semicolons is skipped, and an empty cell gives an empty list.
		if (prefix.equals("")) {
            {
                String v = ConvMain.getCellValue(row, "触发参数", collnames);
                if(v!=null) {
                    // The list is created only when the cell yields a non-null value, so
                    // TriggeringParam stays null when the cell gives null.
                    if(TriggeringParam == null) {
                        TriggeringParam = new ArrayList<Integer>();
                    }
                    for(String s : v.split(";")) {
                    	if(s!= null && s.length() > 0) {
                    		// Integer.valueOf throws NumberFormatException for a part that is not
                    		// a plain integer, such as " 3" with a space. That aborts the
                    		// conversion.
                    		TriggeringParam.add(Integer.valueOf(s));
                    	}
                    }
                }
                return;
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void GiftItemInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            {
                String v = ConvMain.getCellValue(row, "礼包道具", collnames);
                this.GiftItem= v;
                return;
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void GiftPrceInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "礼包价格", collnames);
                if(v!=null) {
                    this.GiftPrce= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u793c\u5305\u4ef7\u683c???");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void DurationInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "持续时间", collnames);
                if(v!=null) {
                    this.Duration= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u6301\u7eed\u65f6\u95f4???");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void EndConditionInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "结束条件", collnames);
                if(v!=null) {
                    this.EndCondition= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u7ed3\u675f\u6761\u4ef6???");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void EndParamInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "结束参数", collnames);
                if(v!=null) {
                    this.EndParam= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u7ed3\u675f\u53c2\u6570???");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void ResetTimeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "重置时间", collnames);
                if(v!=null) {
                    this.ResetTime= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u91cd\u7f6e\u65f6\u95f4???");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
	}

	public void GooglePriceInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
		if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.size()+"column index out of range");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "海外价格", collnames);
                if(v!=null) {
                    this.GooglePrice= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u6d77\u5916\u4ef7\u683c???");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
	}

	/**
	 * Sheet counterpart of the list constructor. It reads POI cells by header position, keeps the
	 * same field order and puts id first for the same reason.
	 */
	public RechargeGiftModel(Row row, ArrayList<String> collnames, String prefix, int index) {
        // [field begin]
        IdInitVal2(row, collnames, prefix, index);
        GiftNameInitVal2(row, collnames, prefix, index);
        GiftDescriptionInitVal2(row, collnames, prefix, index);
        GiftTypeInitVal2(row, collnames, prefix, index);
        ConfigIDInitVal2(row, collnames, prefix, index);
        TriggeringconditionsInitVal2(row, collnames, prefix, index);
        TriggeringParamInitVal2(row, collnames, prefix, index);
        GiftItemInitVal2(row, collnames, prefix, index);
        GiftPrceInitVal2(row, collnames, prefix, index);
        DurationInitVal2(row, collnames, prefix, index);
        EndConditionInitVal2(row, collnames, prefix, index);
        EndParamInitVal2(row, collnames, prefix, index);
        ResetTimeInitVal2(row, collnames, prefix, index);
        GooglePriceInitVal2(row, collnames, prefix, index);
        // [field end]
    }

    /**
     * Same rules as IdInitVal, except that error messages carry the zero-based row number from
     * getRowNum.
     */
    public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "礼包ID", collnames);
                if(v!=null) {
                    this.id= v;
                	return;
                } else {
                    throw new NeedId();
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
    }

    public void GiftNameInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            {
                String v = ConvMain.getCellValue(row, "礼包名称", collnames);
                this.GiftName= v;
                return;
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
    }

    public void GiftDescriptionInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            {
                String v = ConvMain.getCellValue(row, "礼包描述", collnames);
                this.GiftDescription= v;
                return;
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
    }

    /**
     * Sheet pattern for the int setters: a null cell throws IndexOutOfBoundsException. doconv's
     * inner catch logs the row index and rethrows it.
     */
    public void GiftTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "礼包类型", collnames);
                if(v!=null) {
                    this.GiftType= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u793c\u5305\u7c7b\u578b\u4e3a\u951f\u65a4\u62f7");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
    }

    public void ConfigIDInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "角色ID", collnames);
                if(v!=null) {
                    this.ConfigID= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u89d2\u8272ID\u4e3a\u951f\u65a4\u62f7");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
    }

    public void TriggeringconditionsInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "触发条件", collnames);
                if(v!=null) {
                    this.Triggeringconditions= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u89e6\u53d1\u6761\u4ef6\u4e3a\u951f\u65a4\u62f7");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
    }

    /**
     * Like its list twin, it does not check index, and it appends the ';'-separated integers to
     * TriggeringParam.
     */
    public void TriggeringParamInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if (prefix.equals("")) {
            {
                String v = ConvMain.getCellValue(row, "触发参数", collnames);
                if(v!=null) {
                    if(TriggeringParam == null) {
                        TriggeringParam = new ArrayList<Integer>();
                    }
                    String[] strs = v.split(";");
                    for(String s : strs) {
                    	if(s!= null && s.length() > 0) {
                    		TriggeringParam.add(Integer.valueOf(s));
                    	}
                    }
                }
                return;
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
    }

    public void GiftItemInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            {
                String v = ConvMain.getCellValue(row, "礼包道具", collnames);
                this.GiftItem= v;
                return;
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
    }

    public void GiftPrceInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "礼包价格", collnames);
                if(v!=null) {
                    this.GiftPrce= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u793c\u5305\u4ef7\u683c\u4e3a\u951f\u65a4\u62f7");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
    }

    public void DurationInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "持续时间", collnames);
                if(v!=null) {
                    this.Duration= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u6301\u7eed\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
    }

    public void EndConditionInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "结束条件", collnames);
                if(v!=null) {
                    this.EndCondition= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u7ed3\u675f\u6761\u4ef6\u4e3a\u951f\u65a4\u62f7");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
    }

    public void EndParamInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "结束参数", collnames);
                if(v!=null) {
                    this.EndParam= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u7ed3\u675f\u53c2\u6570\u4e3a\u951f\u65a4\u62f7");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
    }

    public void ResetTimeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "重置时间", collnames);
                if(v!=null) {
                    this.ResetTime= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u91cd\u7f6e\u65f6\u95f4\u4e3a\u951f\u65a4\u62f7");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
    }

    public void GooglePriceInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if (prefix.equals("")) {
            if(index!=0) throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            {
                Integer v = ConvMain.getIntegerCellValue(row, "海外价格", collnames);
                if(v!=null) {
                    this.GooglePrice= v;
                	return;
                } else {
                    throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u6d77\u5916\u4ef7\u683c\u4e3a\u951f\u65a4\u62f7");
                }
            }
        } else throw new RuntimeException("unknown prefix:" + prefix);
    }

	/**
	 * Leaves every field at its declared default, with TriggeringParam null.
	 */
	public RechargeGiftModel(){}

	/**
	* 拷贝构造函数, 浅拷贝一个RechargeGiftModel对象(TriggeringParam列表为共享引用)
	*/
	public RechargeGiftModel(RechargeGiftModel src) {
		this.id = src.id;
		this.GiftName = src.GiftName;
		this.GiftDescription = src.GiftDescription;
		this.GiftType = src.GiftType;
		this.ConfigID = src.ConfigID;
		this.Triggeringconditions = src.Triggeringconditions;
		this.TriggeringParam = src.TriggeringParam;
		this.GiftItem = src.GiftItem;
		this.GiftPrce = src.GiftPrce;
		this.Duration = src.Duration;
		this.EndCondition = src.EndCondition;
		this.EndParam = src.EndParam;
		this.ResetTime = src.ResetTime;
		this.GooglePrice = src.GooglePrice;
	}

	// [checkValid begin]
	/**
	* 配置一致性校验字段间，配置间，表间依赖。有需要者实现具体逻辑
	*/
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs)
	{
	}
	// [checkValid end]

	@XStreamAsAttribute
	public int id = 0;
	public int getId() {
		return this.id;
	}

public void setId(int v) {this.id = v;}
	/**
	 * Each field below takes its value from its setter during conversion. Its declared default is
	 * seen only through the no-arg constructor or the setters.
	 */
	@XStreamAsAttribute
	public String GiftName = "";
	public String getGiftName() {
		return this.GiftName;
	}

public void setGiftName(String v) {this.GiftName = v;}
	@XStreamAsAttribute
	public String GiftDescription = "";
	public String getGiftDescription() {
		return this.GiftDescription;
	}

public void setGiftDescription(String v) {this.GiftDescription = v;}
	@XStreamAsAttribute
	public int GiftType = 0;
	public int getGiftType() {
		return this.GiftType;
	}

public void setGiftType(int v) {this.GiftType = v;}
	@XStreamAsAttribute
	public int ConfigID = 0;
	public int getConfigID() {
		return this.ConfigID;
	}

public void setConfigID(int v) {this.ConfigID = v;}
	@XStreamAsAttribute
	public int Triggeringconditions = 0;
	/**
	 * Stays null unless a 触发参数 cell produced a non-null value. Readers of getTriggeringParam need
	 * to handle null.
	 */
	@XStreamAsAttribute
	public ArrayList<Integer> TriggeringParam;
	public int getTriggeringconditions() {
		return this.Triggeringconditions;
	}

public void setTriggeringconditions(int v) {this.Triggeringconditions = v;}
	public ArrayList<Integer> getTriggeringParam() {
		return this.TriggeringParam;
	}

/**
 * Replaces the list reference itself, so the caller's list becomes shared with this object.
 */
public void setTriggeringParam(ArrayList<Integer> v) {this.TriggeringParam = v;}
	@XStreamAsAttribute
	public String GiftItem = "";
	public String getGiftItem() {
		return this.GiftItem;
	}

public void setGiftItem(String v) {this.GiftItem = v;}
	@XStreamAsAttribute
	public int GiftPrce = 0;
	public int getGiftPrce() {
		return this.GiftPrce;
	}

public void setGiftPrce(int v) {this.GiftPrce = v;}
	@XStreamAsAttribute
	public int Duration = 0;
	public int getDuration() {
		return this.Duration;
	}

public void setDuration(int v) {this.Duration = v;}
	@XStreamAsAttribute
	public int EndCondition = 0;
	public int getEndCondition() {
		return this.EndCondition;
	}

public void setEndCondition(int v) {this.EndCondition = v;}
	@XStreamAsAttribute
	public int EndParam = 0;
	public int getEndParam() {
		return this.EndParam;
	}

public void setEndParam(int v) {this.EndParam = v;}
	@XStreamAsAttribute
	public int ResetTime = 0;
	public int getResetTime() {
		return this.ResetTime;
	}

public void setResetTime(int v) {this.ResetTime = v;}
	@XStreamAsAttribute
	public int GooglePrice = 0;
	public int getGooglePrice() {
		return this.GooglePrice;
	}

public void setGooglePrice(int v) {this.GooglePrice = v;}

	/**
	 * Converts the sheet and writes the whole map to outdir/<canonical class name>.xml. Nothing is
	 * written when conversion failed.
	 */
	public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream)throws IOException{
		// Conversion runs before the output file is opened. If it throws, the .xml file is neither
		// created nor truncated.
		Map<Integer, RechargeGiftModel> ret = doconv(xlsdir, csvdir);
		// This changes the passed-in XStream instance, so autodetection stays off for any later
		// use of that same instance.
		xstream.autodetectAnnotations(false);
		// The file name is the fully qualified class name, for example
		// outdir/Game.ServerCore.logic.data.activity.shop.RechargeGiftModel.xml.
		FileOutputStream ops = new FileOutputStream(outdir + "/" + RechargeGiftModel.class.getCanonicalName()+".xml");
    	OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
    	try{
    		// The XML declaration is written and flushed by hand before XStream appends the
    		// serialized map to the same writer.
    		writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
    		writer.flush();
    		xstream.toXML(ret, writer);
    	}finally{
    		// Closing the writer also closes the FileOutputStream under it.
    		writer.close();
    	}
		// Returns the same TreeMap that was serialized, in ascending id order.
		return ret;
	}
}
