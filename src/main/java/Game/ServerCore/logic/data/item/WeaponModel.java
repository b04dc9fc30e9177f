/*
 * Builds the weapon table from a spreadsheet source and writes it out as XML. toXML calls doconv,
 * which reads either a CSV export through doconvCsv, when ConvMain.csvmode is set, or a workbook
 * sheet through Apache POI. Both readers take the first row as column names and turn each later
 * row into a WeaponModel through the constructor for that row type. Each constructor runs one
 * parser per column: the parser looks the cell up by its header name and either sets a scalar
 * field or appends ';'-separated pieces to a list field. The models are gathered into a TreeMap
 * keyed by id, and XStream serializes that map.
 */
package Game.ServerCore.logic.data.item;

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
 * One weapon row with nine scalar fields and three list fields. Every field is public and also has
 * a getter and setter. Comparable orders models by id.
 */
public class WeaponModel implements ConvMain.Checkable,Comparable<WeaponModel>
{
    /**
     * Orders by id alone, using the difference of the two ids. For example, ids 3 and 7 give -4,
     * so 3 sorts first.
     */
    @Override
    public int compareTo(WeaponModel o){
        return this.id - o.id;
    }

	private static Logger logger = LoggerFactory.getLogger(WeaponModel.class);

    /**
     * Fills result from the CSV export and returns false, rather than throwing, for an empty
     * header row or a repeated id. The caller passes the workbook path, so an .xlsx or .xlsm
     * ending is swapped for .csv; for example csvdir/道具.xlsx becomes csvdir/道具.csv. There is no
     * sheet name here, and no rows are skipped by position as in the workbook path. An id of 0 is
     * stored like any other id.
     */
    private static boolean doconvCsv(String filename, Map<Integer,WeaponModel> result){
	if( filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
            // lastIndexOf leaves earlier dots in the directory or name alone, so only the final
            // extension is replaced.
            int index = filename.lastIndexOf(".");
            filename = filename.substring(0, index) + ".csv";
        }
	File xfile = new File(filename);
	// A missing CSV file is logged at info level only and returns true, leaving result untouched.
	if( !xfile.exists()) {
            logger.info("csv file " + filename + " is not exists");
            return true;
        }

	ArrayList<String> collnames = new ArrayList<>();
	CSVTable csvTbl = CSVTable.getTable(filename);
	for( List<String> r : csvTbl.listRow()) {
	    // collnames doubles as the header flag. While it is empty, the current row is taken as the
	    // header, so the table's first row supplies the column names.
	    if( collnames.isEmpty()) {
		for( String c : r)
		    collnames.add(c);
		// An empty first row would leave collnames empty, and the next row would then be read as
		// headers too, so the method stops with false.
		if( collnames.isEmpty()) {
		    logger.error("sheet is empty in csv file");
		    return false;
		}
		continue;
	    }
	    WeaponModel obj;
	    try {
		// Only NeedId is caught here. A blank required scalar or a non-numeric list piece throws
		// out of this method and is wrapped by doconv's outer catch.
		obj = new WeaponModel(r, collnames, "", 0);
	    } catch( NeedId ex ) {
		// A row whose id lookup yields null is skipped, not treated as an error.
		continue;
	    }
	    // put returns the earlier model when an id repeats. The map then holds the newer row, and
	    // the method reports failure.
	    if( result.put(obj.id, obj) != null) {
		logger.error("The WeaponModel class has repeat key=" + obj.id + " in csv file");
		return false;
	    }
	}
	return true;
    }

    /**
     * Chooses the source by ConvMain.csvmode and returns the models in a TreeMap, so iteration and
     * the written XML follow ascending id. A false result from doconvCsv and every exception
     * raised inside, such as a duplicate key, are logged once and rethrown wrapped in a
     * RuntimeException. An unreadable workbook instead logs an error and returns the empty map.
     */
    private static Map<Integer,WeaponModel> doconv(String xlsdir, String csvdir){
	  Map<Integer,WeaponModel> result = new TreeMap<>();
	  try{
	      if( ConvMain.csvmode ) {
		  // doconvCsv rewrites this .xlsx ending to .csv, so the file read is 道具.csv under csvdir.
		  String filename = csvdir + "/" + "道具.xlsx";
		  if( !doconvCsv(filename, result))
		      throw new RuntimeException("covert 道具.xlsx:武器表 csv to WeaponModel error");
	      } else {
		  // The source string has the form file:sheet. Splitting on ':' gives the workbook file
		  // name and the sheet name, and any other piece count is rejected.
		  String[] strs = "道具.xlsx:武器表".split(":");
		  if( strs.length != 2)
		      throw new RuntimeException("道具.xlsx:武器表 name error, must be " + "xlsfilename:sheetName");
		  // The workbook is looked up directly under xlsdir; csvdir plays no part in this branch.
		  String filename = xlsdir + "/" + strs[0];
		  String sheetName = strs[1];

		  File xfile = new File(filename);
		  // canRead is false for a missing file as well as an unreadable one. Either way this
		  // branch returns the still empty map instead of throwing.
		  if( !xfile.canRead()) {
		      logger.error("unable to read file=" + xfile.getAbsolutePath());
		      return result;
		  }

		  XSSFWorkbook wb = new XSSFWorkbook(filename);
		  try {
		  XSSFSheet sheet = wb.getSheet(sheetName);
		  // A wrong sheet name throws, which the outer catch logs and rethrows.
		  if(sheet == null)
		      throw new RuntimeException("sheet not exsits : 道具.xlsx:武器表");
		  // Holds the header names by column index. Every column parser looks its cell up by name
		  // through this list.
		  ArrayList<String> collnames = new ArrayList<>();
		  // idx is the 0-based sheet row. i is incremented on every pass, including passes over
		  // absent rows, so i always equals idx + 1.
		  out:
		  for(int idx=0,i=0;idx<sheet.getLastRowNum()+1;idx++)
		  {
		      Row r = sheet.getRow(idx);
		      i++;
		      // POI returns null for rows that were never created. They are skipped, even when
		      // they come before the header.
		      if( r == null)
			  continue;
		      // The first non-null row becomes the header. getLastCellNum is one past the last
		      // cell, and gaps are kept as empty names so that each name stays at its column
		      // index. A row with no cells gives -1, the loop does not run, and the check below
		      // throws. Header cells are read as strings, so POI throws on a numeric header cell.
		      if(collnames.isEmpty()) {
			  for(int j=0;j<r.getLastCellNum();j++) {
			      Cell c = r.getCell(j);
			      if( c == null)
				  collnames.add("");
			      else
				  collnames.add(c.getStringCellValue().trim());
			  }
			  if(collnames.isEmpty())
			      throw new RuntimeException("sheet is empty");
			  continue;
		      }
		      else if(i > 5)
		      {
			  // Data starts only at i = 6, the sixth sheet row (idx 5), so rows between the header
			  // and that point are passed over. With the header at idx 0, idx 1 to 4 are ignored.
			  // The first data row with an empty first cell ends the scan, and later rows are
			  // never read.
			  if(r.getCell(0) == null)
			      break out;
			  WeaponModel obj;
			  try{
			      obj = new WeaponModel(r, collnames, "", 0);
			  } catch( NeedId ex) {
			      // Rows without an id are skipped quietly.
			      continue;
			  } catch( Exception ex) {
			      // Any other parsing failure is logged with the 0-based row index and rethrown.
			      // The outer catch then aborts the whole conversion, so no partial table is
			      // returned.
			      logger.error("line : {}", idx);
			      throw ex;
			  }
			   // 排除ID == 0 的数据
			  if( obj.id != 0 && result.put(obj.id, obj) != null)
			      throw new RuntimeException("The class WeaponModel has repeat key=" + obj.id);
		      }
		  }
		  } finally {
		      // revert closes the underlying OPC package without writing anything back to the
		      // workbook. Because it sits in finally, the file is released even when a row throws.
		      wb.getPackage().revert();
		  }
	      }
	  }catch(Exception ex) {
	      // The same message is logged and rethrown whichever source failed, with the original
	      // exception kept as the cause.
	      logger.error("covert 道具.xlsx:武器表 to WeaponModel error", ex);
	      throw new RuntimeException("covert 道具.xlsx:武器表 to WeaponModel error", ex);
	  }
	  return result;
    }


    /**
     * Signals from the id parsers that the id cell yielded null. Both reading loops in this class
     * catch it and skip that row.
     */
    static class NeedId extends RuntimeException{
    	private static final long serialVersionUID = 1L;
    }

    /**
     * Builds a model from a CSV row. The id parser runs first, so a row with no id throws NeedId
     * before any other column is read and cannot fail on them. Each scalar parser requires its
     * cell, while each list parser leaves its field null when the cell yields null. prefix must be
     * empty and, for the scalar parsers, index must be 0; other values throw from the first
     * parser.
     */
    public WeaponModel(List<String> row, ArrayList<String> collnames, String prefix, int index){
        IdInitVal(row, collnames, prefix, index);
        WeaponTypeInitVal(row, collnames, prefix, index);
        DurabilityInitVal(row, collnames, prefix, index);
        DurNumInitVal(row, collnames, prefix, index);
        AttributeInitVal(row, collnames, prefix, index);
        DropInitDurabilityInitVal(row, collnames, prefix, index);
        AmmoClipTypeInitVal(row, collnames, prefix, index);
        AmmoIDInitVal(row, collnames, prefix, index);
        EquipPosInitVal(row, collnames, prefix, index);
        FirearmTypeInitVal(row, collnames, prefix, index);
        HoldMoveRatioInitVal(row, collnames, prefix, index);
        HoldRotateRatioInitVal(row, collnames, prefix, index);
    }

    // 属性原始值:
    /**
     * @long 武器ID
     * @T id
     */
     
    public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
        // Only the empty prefix and index 0 are accepted, and anything else throws before the cell
        // is read.
        if( prefix.equals("")){
            if( index == 0 ){
                Integer v = ConvMain.getIntegerCellValue(row, "武器ID", collnames);
                // A null id raises NeedId rather than IndexOutOfBoundsException, which lets the
                // readers tell a skippable row from a broken one.
                if( v != null) {
                    id = v;
                    return;
                }
                else
                    throw new NeedId();
            }
            else
                throw new IndexOutOfBoundsException(row.size() + "column index out of range");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 武器类型
     * @T WeaponType
     */
     
    public void WeaponTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            if( index == 0 ){
                Integer v = ConvMain.getIntegerCellValue(row, "武器类型", collnames);
                // Unlike the id parser, a null here becomes an IndexOutOfBoundsException whose
                // message starts with the row size. Neither reader skips the row for it, so one
                // blank required cell ends the whole conversion.
                if( v != null) {
                    WeaponType = v;
                    return;
                }
                else
                    throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?武器类型???");
            }
            else
                throw new IndexOutOfBoundsException(row.size() + "column index out of range");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 初始耐久
     * @T Durability
     */
     
    public void DurabilityInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            if( index == 0 ){
                // Same required-cell rule as the other scalar parsers; the value is read through
                // the integer lookup.
                Integer v = ConvMain.getIntegerCellValue(row, "初始耐久", collnames);
                if( v != null) {
                    Durability = v;
                    return;
                }
                else
                    throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?初始耐久???");
            }
            else
                throw new IndexOutOfBoundsException(row.size() + "column index out of range");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 减值
     * @T DurNum
     */
     
    public void DurNumInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            if( index == 0 ){
                // The column is found by the header 衰减值 and read as a Double, so fractional values
                // are kept.
                Double v = ConvMain.getDoubleCellValue(row, "衰减值", collnames);
                if( v != null) {
                    DurNum = v;
                    return;
                }
                else
                    throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?衰减值???");
            }
            else
                throw new IndexOutOfBoundsException(row.size() + "column index out of range");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 属性
     * @T Attribute
     */
     
    public void AttributeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
        // Unlike the scalar parsers, index is not checked and a null cell is not an error; the
        // field then stays null instead of becoming an empty list.
        if( prefix.equals("")){
            String v = ConvMain.getCellValue(row, "属性", collnames);
            if( v != null) {
                // The list is created only on first use, so calling this again on the same object
                // appends to the pieces already stored.
                if( Attribute == null)
                    Attribute = new ArrayList<String>();
                // Pieces are stored untrimmed. For example, "x; y" stores "x" and " y".
                String[] strs = v.split(";");
                for (String s : strs) {
                    if (s == null || s.length() <= 0)
                        continue;
                    Attribute.add(String.valueOf(s));
                }
            }
            return;
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 掉落初始耐久
     * @T DropInitDurability
     */
     
    public void DropInitDurabilityInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            String v = ConvMain.getCellValue(row, "掉落初始耐久", collnames);
            if( v != null) {
                if( DropInitDurability == null)
                    DropInitDurability = new ArrayList<Integer>();
                String[] strs = v.split(";");
                // Each nonempty piece goes through Integer.valueOf. "10;20;" gives [10, 20], while
                // a piece such as " 20" with a space throws NumberFormatException and stops the
                // conversion.
                for (String s : strs) {
                    if (s == null || s.length() <= 0)
                        continue;
                    DropInitDurability.add(Integer.valueOf(s));
                }
            }
            return;
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 可以使用的弹夹类型
     * @T AmmoClipType
     */
     
    public void AmmoClipTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            if( index == 0 ){
                // Required like the other scalar columns and read as an integer.
                Integer v = ConvMain.getIntegerCellValue(row, "可以使用的弹夹类型", collnames);
                if( v != null) {
                    AmmoClipType = v;
                    return;
                }
                else
                    throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?可以使用的弹夹类型???");
            }
            else
                throw new IndexOutOfBoundsException(row.size() + "column index out of range");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 子弹ID
     * @T AmmoID
     */
     
    public void AmmoIDInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            if( index == 0 ){
                // Required like the other scalar columns; a blank cell stops the conversion
                // instead of leaving AmmoID at 0.
                Integer v = ConvMain.getIntegerCellValue(row, "子弹ID", collnames);
                if( v != null) {
                    AmmoID = v;
                    return;
                }
                else
                    throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?子弹ID???");
            }
            else
                throw new IndexOutOfBoundsException(row.size() + "column index out of range");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 装备位置
     * @T EquipPos
     */
     
    public void EquipPosInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            String v = ConvMain.getCellValue(row, "装备位置", collnames);
            // A null cell leaves EquipPos null. Otherwise the same split and Integer.valueOf rules
            // as DropInitDurability apply, so "1;3" yields [1, 3].
            if( v != null) {
                if( EquipPos == null)
                    EquipPos = new ArrayList<Integer>();
                String[] strs = v.split(";");
                for (String s : strs) {
                    if (s == null || s.length() <= 0)
                        continue;
                    EquipPos.add(Integer.valueOf(s));
                }
            }
            return;
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 武器分类
     * @T FirearmType
     */
     
    public void FirearmTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            if( index == 0 ){
                // Required and read as an integer.
                Integer v = ConvMain.getIntegerCellValue(row, "武器分类", collnames);
                if( v != null) {
                    FirearmType = v;
                    return;
                }
                else
                    throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?武器分类???");
            }
            else
                throw new IndexOutOfBoundsException(row.size() + "column index out of range");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 持握移动调整
     * @T HoldMoveRatio
     */
     
    public void HoldMoveRatioInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            if( index == 0 ){
                // Read as a Double; a blank cell throws instead of keeping the default 0.
                Double v = ConvMain.getDoubleCellValue(row, "持握移动调整", collnames);
                if( v != null) {
                    HoldMoveRatio = v;
                    return;
                }
                else
                    throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?持握移动调整???");
            }
            else
                throw new IndexOutOfBoundsException(row.size() + "column index out of range");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 持握转向调整
     * @T HoldRotateRatio
     */
     
    public void HoldRotateRatioInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            if( index == 0 ){
                // Read as a Double with the same required-cell rule as HoldMoveRatio.
                Double v = ConvMain.getDoubleCellValue(row, "持握转向调整", collnames);
                if( v != null) {
                    HoldRotateRatio = v;
                    return;
                }
                else
                    throw new IndexOutOfBoundsException(row.size() + "?\u951f\u65a4\u62f7?持握转向调整???");
            }
            else
                throw new IndexOutOfBoundsException(row.size() + "column index out of range");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * Builds a model from a POI row with the same column order and rules as the CSV constructor.
     * The *InitVal2 parsers differ only in taking the Row and in putting row.getRowNum(), the
     * 0-based sheet row, into their error messages.
     */
    public WeaponModel(Row row, ArrayList<String> collnames, String prefix, int index){
        IdInitVal2(row, collnames, prefix, index);
        WeaponTypeInitVal2(row, collnames, prefix, index);
        DurabilityInitVal2(row, collnames, prefix, index);
        DurNumInitVal2(row, collnames, prefix, index);
        AttributeInitVal2(row, collnames, prefix, index);
        DropInitDurabilityInitVal2(row, collnames, prefix, index);
        AmmoClipTypeInitVal2(row, collnames, prefix, index);
        AmmoIDInitVal2(row, collnames, prefix, index);
        EquipPosInitVal2(row, collnames, prefix, index);
        FirearmTypeInitVal2(row, collnames, prefix, index);
        HoldMoveRatioInitVal2(row, collnames, prefix, index);
        HoldRotateRatioInitVal2(row, collnames, prefix, index);
    }

    // xlsx 原始值:
    /**
     * @long 武器ID
     * @T id
     */
    
    public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            if( index == 0 ){
                Integer v = ConvMain.getIntegerCellValue(row, "武器ID", collnames);
                // A null id makes doconv skip this row through NeedId, so the row never reaches
                // the map.
                if( v != null) {
                    id = v;
                    return;
                }
                else
                    throw new NeedId();
            }
            else
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 武器类型
     * @T WeaponType
     */
    
    public void WeaponTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            if( index == 0 ){
                Integer v = ConvMain.getIntegerCellValue(row, "武器类型", collnames);
                // A null here is not caught per row. doconv logs the row index, which equals the
                // getRowNum value in this message, and then aborts.
                if( v != null) {
                    WeaponType = v;
                    return;
                }
                else
                    throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7武器类型为锟斤拷");
            }
            else
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 初始耐久
     * @T Durability
     */
    
    public void DurabilityInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            if( index == 0 ){
                // Required, as in the CSV version.
                Integer v = ConvMain.getIntegerCellValue(row, "初始耐久", collnames);
                if( v != null) {
                    Durability = v;
                    return;
                }
                else
                    throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7初始耐久为锟斤拷");
            }
            else
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 减值
     * @T DurNum
     */
    
    public void DurNumInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            if( index == 0 ){
                // Looked up by the header 衰减值 and kept as a Double.
                Double v = ConvMain.getDoubleCellValue(row, "衰减值", collnames);
                if( v != null) {
                    DurNum = v;
                    return;
                }
                else
                    throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7衰减值为锟斤拷");
            }
            else
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 属性
     * @T Attribute
     */
    
    public void AttributeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            String v = ConvMain.getCellValue(row, "属性", collnames);
            if( v != null) {
                // The list is created only when the cell yields a value, so a blank cell leaves
                // Attribute null.
                if( Attribute == null)
                    Attribute = new ArrayList<String>();
                // As in the list-row version, the cell is split on ';' and empty pieces are
                // dropped. For example, "a;;b" gives ["a", "b"].
                String[] strs = v.split(";");
                for (String s : strs) {
                    if (s == null || s.length() <= 0)
                        continue;
                    Attribute.add(String.valueOf(s));
                }
            }
            return;
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 掉落初始耐久
     * @T DropInitDurability
     */
    
    public void DropInitDurabilityInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            String v = ConvMain.getCellValue(row, "掉落初始耐久", collnames);
            if( v != null) {
                if( DropInitDurability == null)
                    DropInitDurability = new ArrayList<Integer>();
                String[] strs = v.split(";");
                for (String s : strs) {
                    if (s == null || s.length() <= 0)
                        continue;
                    // Integer.valueOf throws on any piece that is not a plain integer, and doconv
                    // then logs the row index and aborts.
                    DropInitDurability.add(Integer.valueOf(s));
                }
            }
            return;
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 可以使用的弹夹类型
     * @T AmmoClipType
     */
    
    public void AmmoClipTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            if( index == 0 ){
                // Required and read as an integer.
                Integer v = ConvMain.getIntegerCellValue(row, "可以使用的弹夹类型", collnames);
                if( v != null) {
                    AmmoClipType = v;
                    return;
                }
                else
                    throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7可以使用的弹夹类型为锟斤拷");
            }
            else
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 子弹ID
     * @T AmmoID
     */
    
    public void AmmoIDInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            if( index == 0 ){
                // Required and read as an integer.
                Integer v = ConvMain.getIntegerCellValue(row, "子弹ID", collnames);
                if( v != null) {
                    AmmoID = v;
                    return;
                }
                else
                    throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7子弹ID为锟斤拷");
            }
            else
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 装备位置
     * @T EquipPos
     */
    
    public void EquipPosInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            String v = ConvMain.getCellValue(row, "装备位置", collnames);
            if( v != null) {
                if( EquipPos == null)
                    EquipPos = new ArrayList<Integer>();
                // Split on ';' like the CSV version; empty pieces are dropped and the rest must
                // parse as integers.
                String[] strs = v.split(";");
                for (String s : strs) {
                    if (s == null || s.length() <= 0)
                        continue;
                    EquipPos.add(Integer.valueOf(s));
                }
            }
            return;
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 武器分类
     * @T FirearmType
     */
    
    public void FirearmTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            if( index == 0 ){
                // Required and read as an integer.
                Integer v = ConvMain.getIntegerCellValue(row, "武器分类", collnames);
                if( v != null) {
                    FirearmType = v;
                    return;
                }
                else
                    throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7武器分类为锟斤拷");
            }
            else
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 持握移动调整
     * @T HoldMoveRatio
     */
    
    public void HoldMoveRatioInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            if( index == 0 ){
                // Read as a Double, and a blank cell aborts the conversion.
                Double v = ConvMain.getDoubleCellValue(row, "持握移动调整", collnames);
                if( v != null) {
                    HoldMoveRatio = v;
                    return;
                }
                else
                    throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7持握移动调整为锟斤拷");
            }
            else
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * @long 持握转向调整
     * @T HoldRotateRatio
     */
    
    public void HoldRotateRatioInitVal2(Row row, ArrayList<String> collnames, String prefix, int index){
        if( prefix.equals("")){
            if( index == 0 ){
                // Read as a Double with the same rule as HoldMoveRatio.
                Double v = ConvMain.getDoubleCellValue(row, "持握转向调整", collnames);
                if( v != null) {
                    HoldRotateRatio = v;
                    return;
                }
                else
                    throw new IndexOutOfBoundsException(row.getRowNum() + "\u951f\u53eb\u7889\u62f7持握转向调整为锟斤拷");
            }
            else
                throw new IndexOutOfBoundsException(row.getRowNum() + "锟斤拷index锟斤拷锟斤拷");
        }
        else
            throw new RuntimeException("unknown prefix:" + prefix);        
    }

    /**
     * Leaves the scalar fields at their 0 defaults and the three lists null.
     */
    public WeaponModel(){}

    /**
     * Copies every field. The three lists are assigned by reference, so the copy and arg share
     * them, and adding to one list shows in both.
     */
    public WeaponModel(WeaponModel arg)
    {
        this.id = arg.id;
        this.WeaponType = arg.WeaponType;
        this.Durability = arg.Durability;
        this.DurNum = arg.DurNum;
        this.Attribute = arg.Attribute;
        this.DropInitDurability = arg.DropInitDurability;
        this.AmmoClipType = arg.AmmoClipType;
        this.AmmoID = arg.AmmoID;
        this.EquipPos = arg.EquipPos;
        this.FirearmType = arg.FirearmType;
        this.HoldMoveRatio = arg.HoldMoveRatio;
        this.HoldRotateRatio = arg.HoldRotateRatio;

    }

    @Override
    public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
    }

    /**
     * Key of the result map. In the workbook path a row with id 0 is not stored, and in both paths
     * a repeated id ends the conversion.
     */
    @XStreamAsAttribute
    public int id=0;
    public int getId(){return id;}
    public void setId(int v){id=v;};


    @XStreamAsAttribute
    public int WeaponType=0;
    public int getWeaponType(){return WeaponType;}
    public void setWeaponType(int v){WeaponType=v;};


    @XStreamAsAttribute
    public int Durability=0;
    public int getDurability(){return Durability;}
    public void setDurability(int v){Durability=v;};


    /**
     * Parsed from the 衰减值 column as a Double.
     */
    @XStreamAsAttribute
    public double DurNum = 0;


    /**
     * Null when the cell lookup yielded null; otherwise a list that is empty when every ';' piece
     * was empty.
     */
    @XStreamAsAttribute
    public ArrayList<String> Attribute;


    /**
     * Null or a list of integers parsed from ';'-separated pieces, with the same null rule as
     * Attribute.
     */
    @XStreamAsAttribute
    public ArrayList<Integer> DropInitDurability;


    @XStreamAsAttribute
    public int AmmoClipType=0;
    public int getAmmoClipType(){return AmmoClipType;}
    public void setAmmoClipType(int v){AmmoClipType=v;};


    @XStreamAsAttribute
    public int AmmoID=0;
    public int getAmmoID(){return AmmoID;}
    public void setAmmoID(int v){AmmoID=v;};


    /**
     * Null or a list of integers from the 装备位置 column, split like DropInitDurability.
     */
    @XStreamAsAttribute
    public ArrayList<Integer> EquipPos;


    @XStreamAsAttribute
    public int FirearmType=0;
    public int getFirearmType(){return FirearmType;}
    public void setFirearmType(int v){FirearmType=v;};


    @XStreamAsAttribute
    public double HoldMoveRatio = 0;


    @XStreamAsAttribute
    public double HoldRotateRatio = 0;


    public double getDurNum(){return DurNum;}
    public void setDurNum(double v){DurNum=v;};

    public ArrayList<String> getAttribute(){return Attribute;}
    public void setAttribute(ArrayList<String> v){Attribute=v;};

    public ArrayList<Integer> getDropInitDurability(){return DropInitDurability;}
    public void setDropInitDurability(ArrayList<Integer> v){DropInitDurability=v;};

    public ArrayList<Integer> getEquipPos(){return EquipPos;}
    public void setEquipPos(ArrayList<Integer> v){EquipPos=v;};

    public double getHoldMoveRatio(){return HoldMoveRatio;}
    public void setHoldMoveRatio(double v){HoldMoveRatio=v;};

    public double getHoldRotateRatio(){return HoldRotateRatio;}
    public void setHoldRotateRatio(double v){HoldRotateRatio=v;};

    /**
     * Converts the table and writes it to outdir as the canonical class name plus .xml, that is
     * Game.ServerCore.logic.data.item.WeaponModel.xml. It returns the same map that was
     * serialized.
     */
    public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream)
    throws IOException
    {
        // Conversion errors are rethrown from doconv, so no file is written for them. An unreadable
        // workbook or a missing CSV still gives an empty map, which is written and returned.
        Map<Integer,WeaponModel> ret = doconv(xlsdir, csvdir);
        // Annotation auto-detection is switched off on the XStream passed in, so the attribute
        // annotations on the fields take effect only as far as the instance was set up for them
        // before this call.
        xstream.autodetectAnnotations(false);
        FileOutputStream ops = new FileOutputStream(outdir + "/" + WeaponModel.class.getCanonicalName() + ".xml");
	OutputStreamWriter writer = new OutputStreamWriter(ops, "UTF-8");
	try{
            // The XML declaration is written by hand ahead of XStream's output and names UTF-8,
            // the same encoding the writer uses.
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
            writer.flush();
	    xstream.toXML(ret, writer);
	}finally{
	    // Closing the writer also closes the file stream. Because this sits in finally, the file
	    // is released even when serializing throws.
	    writer.close();
	}
    	return ret;
    }

}
