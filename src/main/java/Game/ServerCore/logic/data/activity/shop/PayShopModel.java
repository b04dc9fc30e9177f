/*
 * Loads the rows of one spreadsheet sheet into PayShopModel objects keyed by id, and writes the
 * result as XML. toXML calls doconv, which picks a source from ConvMain.csvmode: either the CSV
 * copy, read by doconvCsv through the List-based constructor, or the xlsx sheet, read row by row
 * through the Row-based constructor. Each constructor runs thirteen per-column InitVal methods in
 * a fixed order. The first of these throws NeedId when the id cell is empty, and the reading loops
 * catch it to skip that row. The filled TreeMap is then serialized with XStream.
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

/**
 * Each instance holds one sheet row. Instances compare by id, which matches the key order of the
 * TreeMap that doconv builds.
 */
public class PayShopModel implements ConvMain.Checkable,Comparable<PayShopModel>{
	@Override
	public int compareTo(PayShopModel o) {
			// Subtracts the ids, so a negative result means this row's id is smaller. For ids 3
			// and 7 the result is -4.
			return this.id - o.id;
	}
	private final static Logger logger = LoggerFactory.getLogger(PayShopModel.class);
	/**
	 * Reads the CSV form of the sheet into result. The first row gives the column names, and each
	 * later row becomes one entry. A missing file is logged and gives no entries. Returns false on
	 * an empty header or a repeated id, but entries already added stay in result.
	 */
	private static boolean doconvCsv(String filename, Map<Integer, PayShopModel> result){
		// When the name ends in either escaped suffix, the text from the last dot on is replaced
		// by the third escaped suffix. This lets doconv pass the workbook name unchanged. For a
		// name like dir/a.b.ext, only the final extension is swapped.
		if(filename.endsWith("\u002ex\u006c\u0073\u0078")||filename.endsWith("\u002e\u0078\u006c\u0073\u006d")){
			int index = filename.lastIndexOf("\u002e");
			filename = filename.substring(0, index) + "\u002e\u0063\u0073\u0076";
		}
		File xfile = new File(filename);
		// Returning true here, not false, makes doconv accept the missing file instead of
		// throwing.
		if (!xfile.exists()) {
			logger.info("csv file " + filename + " is not exists");
			return true;
		}
		ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		// Rows arrive in file order. The first row fills collnames, and every later row is matched
		// to its columns through that list by the ConvMain helpers.
		for (List<String> r : csvTbl.listRow())
		{
			// Once collnames has entries this branch never runs again. A first row with no cells
			// ends the read with false.
			if (collnames.isEmpty())
			{
				for (String c : r)
					collnames.add(c);
				if (collnames.isEmpty())
				{
					logger.error("sheet is empty in csv file");
					return false;
				}
				continue;
			}
			// Unlike the xlsx path, every row after the header is converted. No leading rows are
			// skipped, the loop does not stop at an empty first cell, and rows whose id is 0 are
			// stored like any other.
			PayShopModel obj = null;
			try {
				obj = new PayShopModel(r, collnames, "", 0);
			} catch (NeedId ex) {
				// NeedId means the id column gave no integer, so the row is dropped without a log
				// line. Any other exception from the constructor is not caught here and reaches
				// doconv's catch.
				continue;
			}
			// put returns the previous value for the key, so null means the id is new. A repeated
			// id returns false and leaves the earlier row in place.
			if (result.put(obj.id, obj) == null)
				continue;
			logger.error("The PayShopModel class has repeat key=" + obj.id + " in csv file");
			return false;
		}
		return true;
	}
	/**
	 * Returns a TreeMap so entries, and the XML built from them, are ordered by id. Errors are
	 * logged and rethrown, so a partially filled map is not returned.
	 */
	private static  Map<Integer,PayShopModel> doconv(String xlsdir,String csvdir){
		Map<Integer,PayShopModel> result = new TreeMap<Integer,PayShopModel>();
				try {
				// csvmode is read on every call. The CSV branch passes the workbook-style name,
				// and doconvCsv rewrites it to the CSV path.
				if(ConvMain.csvmode){
						String filename = csvdir + "/" + "\u5546\u57ce.xlsx" ;
						if(!doconvCsv(filename, result))
							throw new RuntimeException("covert \u5546\u57ce.xlsx:\u4ed8\u8d39\u5546\u57ce from csv failed");
			}else{
					// The literal holds a file name and a sheet name joined by a colon. With
					// exactly one colon, strs[0] is the file and strs[1] is the sheet.
					String[] strs = "\u5546\u57ce.xlsx:\u4ed8\u8d39\u5546\u57ce".split(":");
					if(strs.length!=2) throw new RuntimeException("\u5546\u57ce.xlsx:\u4ed8\u8d39\u5546\u57ce name error, must be xlsfilename:sheetName");
					String filename = xlsdir + "/" + strs[0];
					String sheetName = strs[1];
					File xfile = new File(filename);
					// An unreadable file is only logged, and the empty map is returned. toXML then
					// still writes an XML file with no entries.
					if( !xfile.canRead() ){
						logger.error("unable to read file="+xfile.getAbsolutePath());
						return result;
					}
					// Opening the workbook by path ties it to the file until the finally block
					// reverts the package.
					XSSFWorkbook wb = new XSSFWorkbook(filename);
					try {
					XSSFSheet sheet = wb.getSheet(sheetName);
					if(sheet==null) throw new RuntimeException("sheet not exsits : \u5546\u57ce.xlsx:\u4ed8\u8d39\u5546\u57ce");
					ArrayList<String> collnames = new ArrayList<String>();//第0行为列名
					// i counts every index visited, null rows included, so it always equals idx +
					// 1 when the data check runs.
					int i = 0;
					// getLastRowNum is zero-based, hence the + 1 so the last row is read.
					for (int idx=0;idx<sheet.getLastRowNum()+1;idx++){
						Row r = sheet.getRow(idx);
						i++;
						// Missing rows are skipped but were already counted in i above.
						if(r==null) continue;
						if(collnames.isEmpty()){
							// getLastCellNum is one past the last cell index. A blank header cell
							// is stored as "" so that position j in a data row still lines up with
							// collnames.get(j).
							for(int j=0;j<r.getLastCellNum();j++){
								Cell c = r.getCell(j);
								if(c==null)
									collnames.add("");
								else
									collnames.add(c.getStringCellValue().trim());
							}
							// A header row with no cells (getLastCellNum of -1) runs no iterations
							// and leaves the list empty, which aborts the conversion.
							if(collnames.isEmpty())
								throw new RuntimeException("sheet is empty");
						}
						else{
							// Only rows with i above 5 are data. With the header at index 0,
							// indexes 1 to 4 (i = 2 to 5) are passed over, and index 5 (i = 6) is
							// the first row converted.
							if(i>5){
								Cell c = r.getCell(0);
								// An empty first cell ends the whole read. Rows below it are
								// ignored, and the map built so far is returned after the finally
								// block runs.
								if(c==null)
									return result;
								PayShopModel obj = null;
								try{
									obj = new PayShopModel(r, collnames, "", 0);
								}
								catch(NeedId ex){
									// A row without an id is skipped. Any other error logs the
									// zero-based sheet index and propagates to the outer catch.
									continue;
								} 
								catch (Exception ex) {
									logger.error("line : {}",idx);
									throw ex;
								}
								// Thanks to the short-circuit, rows whose id is 0 never reach the
								// map. For a nonzero id, a second row with the same id throws.
								if(obj.id!=0&&result.put(obj.id, obj)!=null)
									throw new RuntimeException("The class PayShopModel has repeat key=" + obj.id);
								
							}
						}
					}
					} finally {
						// revert closes the package without writing anything back. Because it sits
						// in finally, this also happens on an early return or an exception.
						wb.getPackage().revert();
					}
				}
				}catch(Exception ex){
					// Every failure lands here: unreadable sheet, a bad cell, or a repeated key.
					// The failure is logged and rethrown, so callers never receive a partial map.
					logger.error("covert \u5546\u57ce.xlsx:\u4ed8\u8d39\u5546\u57ce to PayShopModel error",ex);
					throw new RuntimeException("covert \u5546\u57ce.xlsx:\u4ed8\u8d39\u5546\u57ce to PayShopModel error", ex);
				}		return result;
	}
	/**
	 * Unchecked marker thrown only by IdInitVal and IdInitVal2 when the id cell gives no integer.
	 * Both loaders catch it to skip the row rather than fail. The serialVersionUID exists because
	 * RuntimeException is Serializable.
	 */
	static class NeedId extends RuntimeException{
		private static final long serialVersionUID = 1L;
	};
	/**
	 * Used by the CSV path. IdInitVal runs first, so a row without an id throws NeedId before any
	 * other column is read. A later failure propagates out of the constructor, so no half-filled
	 * object reaches the map.
	 */
	public PayShopModel(List<String> row, ArrayList<String> collnames,String prefix,final int index){
		IdInitVal(row, collnames,prefix,index);
		NameInitVal(row, collnames,prefix,index);
		SellableInitVal(row, collnames,prefix,index);
		BestSellInitVal(row, collnames,prefix,index);
		PayTypeInitVal(row, collnames,prefix,index);
		LimitTypeInitVal(row, collnames,prefix,index);
		LimitParameterInitVal(row, collnames,prefix,index);
		PackItemInitVal(row, collnames,prefix,index);
		GmoneyInitVal(row, collnames,prefix,index);
		GooglePriceInitVal(row, collnames,prefix,index);
		PriceInitVal(row, collnames,prefix,index);
		GiftDescriptionInitVal(row, collnames,prefix,index);
		TabInitVal(row, collnames,prefix,index);
	}
	/**
	 * Every InitVal method has this shape: only the empty prefix with index 0 is handled, and
	 * anything else throws. Both constructors' callers in doconvCsv and doconv pass exactly those
	 * values.
	 */
	public void IdInitVal(List<String> row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				// A null from the integer lookup becomes NeedId, the skip signal, instead of an
				// error.
				Integer v =ConvMain.getIntegerCellValue(row, "\u793c\u5305ID", collnames);
				if( v != null ) { id = v; return;}
				throw new NeedId();
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void NameInitVal(List<String> row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				// String columns take the lookup result with no null test, unlike the integer
				// columns, so they never abort the row here.
				String v =ConvMain.getCellValue(row, "\u793c\u5305\u540d\u79f0", collnames);
				Name = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void SellableInitVal(List<String> row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				// Integer columns other than id are required. A null throws
				// IndexOutOfBoundsException, which doconvCsv does not catch, so the whole
				// conversion fails through doconv's catch.
				Integer v =ConvMain.getIntegerCellValue(row, "\u662F\u5426\u4E0A\u67B6", collnames);
				if( v != null ) { Sellable = v; return;}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u662f\u5426\u4e0a\u67b6???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void BestSellInitVal(List<String> row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v =ConvMain.getIntegerCellValue(row, "\u662F\u5426\u7545\u9500", collnames);
				if( v != null ) { BestSell = v; return;}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u662f\u5426\u7545\u9500???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void PayTypeInitVal(List<String> row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v =ConvMain.getIntegerCellValue(row, "\u652F\u4ED8\u8D27\u5E01\u7C7B\u578B", collnames);
				if( v != null ) { PayType = v; return;}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u652f\u4ed8\u8d27\u5e01\u7c7b\u578b???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void LimitTypeInitVal(List<String> row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v =ConvMain.getIntegerCellValue(row, "\u9650\u8D2D\u7C7B\u578B", collnames);
				if( v != null ) { LimitType = v; return;}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u9650\u8d2d\u7c7b\u578b???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void LimitParameterInitVal(List<String> row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v =ConvMain.getIntegerCellValue(row, "\u9650\u8D2D\u6B21\u6570", collnames);
				if( v != null ) { LimitParameter = v; return;}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u9650\u8d2d\u6b21\u6570???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void PackItemInitVal(List<String> row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				// Same handling as Name: the value is stored as returned, with no check.
				String v =ConvMain.getCellValue(row, "\u793C\u5305\u9053\u5177", collnames);
				PackItem = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void GmoneyInitVal(List<String> row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				// Same required-integer rule as Sellable. One bad cell stops the whole conversion,
				// not just this row.
				Integer v =ConvMain.getIntegerCellValue(row, "\u793C\u5305\u663E\u793A\u4EF7\u683C", collnames);
				if( v != null ) { Gmoney = v; return;}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u793c\u5305\u663e\u793a\u4ef7\u683c???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void GooglePriceInitVal(List<String> row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v =ConvMain.getIntegerCellValue(row, "\u6D77\u5916\u4EF7\u683C", collnames);
				if( v != null ) { GooglePrice = v; return;}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u6d77\u5916\u4ef7\u683c???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void PriceInitVal(List<String> row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v =ConvMain.getIntegerCellValue(row, "\u793C\u5305\u4EF7\u683C", collnames);
				if( v != null ) { Price = v; return;}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u793c\u5305\u4ef7\u683c???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void GiftDescriptionInitVal(List<String> row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				String v =ConvMain.getCellValue(row, "\u793C\u5305\u63CF\u8FF0", collnames);
				GiftDescription = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	/**
	 * Last column in the constructor order. A failure here discards a row whose other fields were
	 * already read.
	 */
	public void TabInitVal(List<String> row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v =ConvMain.getIntegerCellValue(row, "\u9875\u7B7E", collnames);
				if( v != null ) { Tab = v; return;}
				throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u9875\u7b7e???");
			}
			throw new IndexOutOfBoundsException(row.size()+"column index out of range");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}

	/**
	 * Used by the xlsx path. It follows the same order and rules as the List constructor, but
	 * reads cells from the POI Row, and its messages carry row.getRowNum() instead of the row
	 * size.
	 */
	public PayShopModel(Row row, ArrayList<String> collnames,String prefix,final int index){
		IdInitVal2(row, collnames,prefix,index);
		NameInitVal2(row, collnames,prefix,index);
		SellableInitVal2(row, collnames,prefix,index);
		BestSellInitVal2(row, collnames,prefix,index);
		PayTypeInitVal2(row, collnames,prefix,index);
		LimitTypeInitVal2(row, collnames,prefix,index);
		LimitParameterInitVal2(row, collnames,prefix,index);
		PackItemInitVal2(row, collnames,prefix,index);
		GmoneyInitVal2(row, collnames,prefix,index);
		GooglePriceInitVal2(row, collnames,prefix,index);
		PriceInitVal2(row, collnames,prefix,index);
		GiftDescriptionInitVal2(row, collnames,prefix,index);
		TabInitVal2(row, collnames,prefix,index);
	}
	public void IdInitVal2(Row row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				// Row overload of the same lookup. A null again becomes NeedId, which doconv's
				// inner catch turns into a skipped row.
				Integer v =ConvMain.getIntegerCellValue(row, "\u793C\u5305ID", collnames);
				if( v != null ) { id = v; return;}
				throw new NeedId();
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void NameInitVal2(Row row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				// Stored as returned, with no null test, as in NameInitVal.
				String v =ConvMain.getCellValue(row, "\u793C\u5305\u540D\u79F0", collnames);
				Name = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void SellableInitVal2(Row row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				// A null aborts the row. doconv's per-row catch logs the sheet index and rethrows,
				// ending the conversion.
				Integer v =ConvMain.getIntegerCellValue(row, "\u662F\u5426\u4E0A\u67B6", collnames);
				if( v != null ) { Sellable = v; return;}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u662F\u5426\u4E0A\u67B6\u4E3A\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void BestSellInitVal2(Row row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v =ConvMain.getIntegerCellValue(row, "\u662F\u5426\u7545\u9500", collnames);
				if( v != null ) { BestSell = v; return;}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u662F\u5426\u7545\u9500\u4e3a\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void PayTypeInitVal2(Row row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v =ConvMain.getIntegerCellValue(row, "\u652F\u4ED8\u8D27\u5E01\u7C7B\u578B", collnames);
				if( v != null ) { PayType = v; return;}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u652F\u4ED8\u8D27\u5E01\u7C7B\u578B\u4E3A\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void LimitTypeInitVal2(Row row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				// Same required-integer rule: with no integer in this column, the xlsx conversion
				// stops.
				Integer v =ConvMain.getIntegerCellValue(row, "\u9650\u8D2D\u7C7B\u578B", collnames);
				if( v != null ) { LimitType = v; return;}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u9650\u8D2D\u7C7B\u578B\u4E3A\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void LimitParameterInitVal2(Row row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v =ConvMain.getIntegerCellValue(row, "\u9650\u8D2D\u6B21\u6570", collnames);
				if( v != null ) { LimitParameter = v; return;}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u9650\u8D2D\u6B21\u6570\u4E3A\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void PackItemInitVal2(Row row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				String v =ConvMain.getCellValue(row, "\u793C\u5305\u9053\u5177", collnames);
				PackItem = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void GmoneyInitVal2(Row row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				// Same required-integer rule as the other integer columns in this constructor.
				Integer v =ConvMain.getIntegerCellValue(row, "\u793C\u5305\u663E\u793A\u4EF7\u683C", collnames);
				if( v != null ) { Gmoney = v; return;}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u793C\u5305\u663E\u793A\u4EF7\u683C\u4E3A\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void GooglePriceInitVal2(Row row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v =ConvMain.getIntegerCellValue(row, "\u6D77\u5916\u4EF7\u683C", collnames);
				if( v != null ) { GooglePrice = v; return;}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u6D77\u5916\u4EF7\u683C\u4E3A\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void PriceInitVal2(Row row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				Integer v =ConvMain.getIntegerCellValue(row, "\u793C\u5305\u4EF7\u683C", collnames);
				if( v != null ) { Price = v; return;}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u793C\u5305\u4EF7\u683C\u4E3A\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void GiftDescriptionInitVal2(Row row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				// Stored as returned, so an absent description does not stop the row.
				String v =ConvMain.getCellValue(row, "\u793C\u5305\u63CF\u8FF0", collnames);
				GiftDescription = v;
				return;
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}
	public void TabInitVal2(Row row, ArrayList<String> collnames,String prefix,final int index){
		if(prefix.equals("")){
			if(index==0){
				// Last lookup in the Row constructor. Its failure propagates like the other
				// required integers.
				Integer v =ConvMain.getIntegerCellValue(row, "\u9875\u7B7E", collnames);
				if( v != null ) { Tab = v; return;}
				throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u9875\u7B7E\u4E3A\u951f\u65a4\u62f7");
			}
			throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:"+prefix);
	}

/**
 * The no-argument constructor keeps the field defaults of 0 and "". The copy constructor copies
 * all thirteen fields one by one. String fields share the same immutable String objects, so later
 * changes to either object do not affect the other. A new column must be added here as well as to
 * both constructors.
 */
public PayShopModel(){}public PayShopModel(PayShopModel arg){
	id=arg.id;
Name=arg.Name;
Sellable=arg.Sellable;
BestSell=arg.BestSell;
PayType=arg.PayType;
LimitType=arg.LimitType;
LimitParameter=arg.LimitParameter;
PackItem=arg.PackItem;
Gmoney=arg.Gmoney;
GooglePrice=arg.GooglePrice;
Price=arg.Price;
GiftDescription=arg.GiftDescription;
Tab=arg.Tab;

}   public void checkValid( Map<String,Map<Integer,? extends Object>> objs){}
	/**
	 * Marks the field as an XML attribute when annotations are processed. toXML turns
	 * autodetection off, so this applies only if the annotations of this class were processed on
	 * the XStream passed in.
	 */
	@XStreamAsAttribute

	public int id=0;
	/**
	 * Getters and setters read and write the same public fields, so either route sees the same
	 * value.
	 */
	public int getId(){return id;}
	public void setId(int v){id=v;}

	@XStreamAsAttribute

	public String Name="";
	public String getName(){return Name;}
	public void setName(String v){Name=v;}

	@XStreamAsAttribute

	public int Sellable=0;
	public int getSellable(){return Sellable;}
	public void setSellable(int v){Sellable=v;}

	@XStreamAsAttribute

	public int BestSell=0;
	public int getBestSell(){return BestSell;}
	public void setBestSell(int v){BestSell=v;}

	@XStreamAsAttribute

	public int PayType=0;
	public int getPayType(){return PayType;}
	public void setPayType(int v){PayType=v;}

	@XStreamAsAttribute

	public int LimitType=0;
	public int getLimitType(){return LimitType;}
	public void setLimitType(int v){LimitType=v;}

	@XStreamAsAttribute

	public int LimitParameter=0;
	public int getLimitParameter(){return LimitParameter;}
	public void setLimitParameter(int v){LimitParameter=v;}

	@XStreamAsAttribute

	public String PackItem="";
	public String getPackItem(){return PackItem;}
	public void setPackItem(String v){PackItem=v;}

	@XStreamAsAttribute

	public int Gmoney=0;
	public int getGmoney(){return Gmoney;}
	public void setGmoney(int v){Gmoney=v;}

	@XStreamAsAttribute

	public int GooglePrice=0;
	public int getGooglePrice(){return GooglePrice;}
	public void setGooglePrice(int v){GooglePrice=v;}

	@XStreamAsAttribute

	public int Price=0;
	public int getPrice(){return Price;}
	public void setPrice(int v){Price=v;}

	@XStreamAsAttribute

	public String GiftDescription="";
	public String getGiftDescription(){return GiftDescription;}
	public void setGiftDescription(String v){GiftDescription=v;}

	@XStreamAsAttribute

	public int Tab=0;
	public int getTab(){return Tab;}
	public void setTab(int v){Tab=v;}


	/**
	 * Converts the sheet, writes it as UTF-8 XML and returns the same id-sorted map. Nothing is
	 * written when doconv throws.
	 */
	public static Map<Integer,? extends Object> toXML(String xlsdir,String csvdir,String outdir,XStream xstream)throws IOException{
		Map<Integer,PayShopModel> ret = doconv( xlsdir, csvdir);
		// The setting stays on the caller's XStream instance after this method returns.
		xstream.autodetectAnnotations(false);
		// The output file is named after the canonical class name, giving
		// outdir/Game.ServerCore.logic.data.activity.shop.PayShopModel.xml. FileOutputStream
		// truncates any existing file of that name.
		FileOutputStream ops = new FileOutputStream(outdir+"/"+PayShopModel.class.getCanonicalName()+".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
		try{
			// XStream.toXML writes no XML declaration, so one is written by hand and flushed
			// before the writer is handed to XStream.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			// The whole map is serialized in one call, and its entries come out in TreeMap id
			// order.
			xstream.toXML(ret, writer);
		}
		finally{
			// Closing the writer flushes any buffered text and closes the underlying stream. Doing
			// this in finally also releases the file when serialization throws.
			writer.close();
		}
		// Returns the same map that was serialized, under the wildcard type of the declared return
		// value.
		return ret;
	}
}
