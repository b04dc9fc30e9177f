/*
 * Turns one spreadsheet sheet, or its CSV export, into a map from id to SkilledExpModel, then
 * writes that map as UTF-8 XML with XStream. toXML calls doconv, which uses ConvMain.csvmode to
 * choose the CSV reader (doconvCsv, built on the List constructor) or the POI sheet reader (built
 * on the Row constructor). Both constructors fill id first and then Exp. A NeedId from the id step
 * makes the readers skip that row; any other failure ends the conversion.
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
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SkilledExpModel implements ConvMain.Checkable,  Comparable<SkilledExpModel>
{
    @Override
    public int compareTo(SkilledExpModel o) {
        return this.id-o.id;
    }



    private static final Logger logger = LoggerFactory.getLogger(SkilledExpModel.class);
    /**
     * Returns false only for an empty header or a repeated id. A missing file returns true and
     * leaves the map unchanged, so the conversion then yields an empty map.
     */
    private static boolean doconvCsv(String filename, Map<Integer, SkilledExpModel> result)
    {
        // A spreadsheet name is swapped for its CSV sibling: "dir/熟练度.xlsx" becomes "dir/熟练度.csv".
        if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")){
            int index = filename.lastIndexOf(".");
            filename = filename.substring(0, index) + ".csv";
        }
        File xfile = new File(filename);
        if (!xfile.exists()) {
            logger.info("csv file " + filename + " is not exists");
            return true;
        }
        ArrayList<String> collnames = new ArrayList<String>();
        CSVTable csvTbl = CSVTable.getTable(filename);
        for (List<String> r : csvTbl.listRow()) {
            // The first row gives the column names. If that row has no cells, the read fails at
            // once.
            if (collnames.isEmpty()) {
                for (String c : r) {
                    collnames.add(c);
                }
                if (collnames.isEmpty()) {
                    logger.error("sheet is empty in csv file");
                    return false;
                }
            } else {
                SkilledExpModel obj = null;
                try {
                    // An empty prefix with index 0 is the only pair the init methods accept.
                    obj = new SkilledExpModel(r, collnames, "", 0);
                } catch (NeedId ex) {
                    // NeedId means the row has no "等级" value, so the row is skipped. Other
                    // exceptions pass up to doconv's catch.
                    continue;
                }
				// A repeated id stops the CSV read with false, and doconv then fails the conversion.
				if (result.put(obj.id, obj)!=null){
						logger.error("The " + SkilledExpModel.class.getSimpleName() + " class has repeat key=" + obj.id + " in csv file");
					return false;
				}
            }
        }
        return true;
    }
	
    private  static Map<Integer, SkilledExpModel> doconv(String xlsdir, String csvdir)
    {
        // A TreeMap keeps the entries sorted by id, so the XML lists them in id order.
        Map<Integer, SkilledExpModel> result = new TreeMap<Integer, SkilledExpModel>();
        try {
            if (ConvMain.csvmode) {
                String filename = csvdir + "/" + "熟练度"  + ".xlsx";
                if (!doconvCsv(filename, result)) {
                    throw new RuntimeException("covert " +"熟练度.xlsx:熟练度成长"  + " to " +  SkilledExpModel.class.getSimpleName() +  " error in csv file");
                }
            } else {
                // Splitting the fixed "file:sheet" text gives the workbook name and the sheet
                // name.
                String[] strs = "熟练度.xlsx:熟练度成长" .split(":");
                if (strs.length != 2) {
                    throw new RuntimeException("熟练度.xlsx:熟练度成长"  + " name error, must be xlsfilename:sheetName");
                }
                String filename = xlsdir + "/" + strs[0];
                String sheetName = strs[1];
		
                File xfile = new File(filename);
                // An unreadable workbook is only logged, and an empty map is returned.
                if (!xfile.canRead()) {
                    logger.error("unable to read file=" + xfile.getAbsolutePath());
                } else {
                    XSSFWorkbook wb = new XSSFWorkbook(filename);
                    try {
                    XSSFSheet sheet = wb.getSheet(sheetName);
                    if (sheet == null) {
                        throw new RuntimeException("sheet not exsits : "  + "熟练度.xlsx:熟练度成长" );
                    }
                    ArrayList<String> collnames = new ArrayList<String>();
					
					// Null rows also advance i, so i always equals idx + 1.
					int i = 0;
                    for (int idx = 0; idx < sheet.getLastRowNum() + 1; ++idx) {
                        Row r = sheet.getRow(idx);
						i++;

                        if (r == null) {
                            continue;
                        } else {
                            if (collnames.isEmpty()) {
                                // A null cell becomes "" so that each name's position matches its
                                // cell index.
                                for (int j = 0; j < r.getLastCellNum(); ++j) {
                                    Cell c = r.getCell(j);
                                    if (c == null) {
                                        collnames.add("");
                                    } else {
                                        collnames.add(c.getStringCellValue().trim());
                                    }
                                }
                                if (collnames.isEmpty()) {
                                    throw new RuntimeException("sheet is empty");
                                }
                            } else {
								// the first five rows are header rows
								if (i<=5)
								continue;
				                
								// The first data row with an empty column 0 ends the read, and
								// later rows are ignored. The finally block still reverts the
								// package.
								if (r.getCell(0)==null)
									return result;
										
                                SkilledExpModel obj = null;
                                try {
                                    obj = new SkilledExpModel(r, collnames, "", 0);
                                } catch (NeedId ex) {
                                    continue;
                                } catch (Exception ex){
	                                logger.error("line : {}", idx);
	                                throw ex;
                                }
                                // Rows whose level is 0 are never stored. Only nonzero ids are
                                // checked for repeats, and a repeat aborts the whole read; the
                                // outer catch logs it and rethrows it.
                                if ( obj.id!=0 && result.put(obj.id, obj)!=null){
									throw new RuntimeException("The class " + SkilledExpModel.class.getSimpleName() + " has repeat key=" + obj.id);
								}
                            }
                        }
                    }
                    } finally {
                        // revert closes the workbook package without writing anything back to the
                        // file, on both normal and early exits.
                        wb.getPackage().revert();
                    }
                }
            }
        } catch (Exception ex) {
            // Every failure, including a repeated key, is logged once here and rethrown wrapped in
            // a RuntimeException.
            logger.error("covert " +"熟练度.xlsx:熟练度成长"  + " to " +  SkilledExpModel.class.getSimpleName() +  " error", ex);
            throw new RuntimeException(ex);
        }
        return result;
    }
	
	
	 /**
	  * Thrown only when the "等级" cell has no integer value. Both readers catch it and drop the
	  * row, so it is never treated as an error.
	  */
	 static class NeedId extends RuntimeException {
	            private static final long serialVersionUID = 1L;
	 }
	
	/**
	 * id is read before Exp, so a row without an id fails with NeedId before its Exp cell is
	 * looked at.
	 */
	public  SkilledExpModel(List<String> row, ArrayList<String> collnames, String prefix, int index)
    { 
		IdInitVal( row,   collnames,   prefix,   index); 
		ExpInitVal( row,   collnames,   prefix,   index); 
	} 
	
	
	/**
	 * Any index other than 0 throws IndexOutOfBoundsException, and any nonempty prefix throws
	 * RuntimeException.
	 */
	public void IdInitVal(final List<String> row, ArrayList<String> collnames, String prefix, int index) {
	    if (prefix.equals("")) {
	    	if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "等级", collnames);
				if ( null != v) {
	    			 this.id = v;
				} else {
					throw new NeedId();
				}
	    		return;
			} 
			throw new IndexOutOfBoundsException(row.size() +
	    			"column index out of range");
	    } 
		throw new RuntimeException("unknown prefix:" + prefix);

	}

	/**
	 * A missing "熟练度" value throws IndexOutOfBoundsException rather than NeedId. doconvCsv does
	 * not catch it, so it reaches doconv and fails the whole conversion.
	 */
	public void ExpInitVal(final List<String> row, ArrayList<String> collnames, String prefix, int index) {
	    if (prefix.equals("")) {
	    	if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "熟练度", collnames);
				if ( null != v) {
	    			 this.Exp = v;
				} else {
					throw new IndexOutOfBoundsException(row.size() +
	    			"?\u951f\u65a4\u62f7?\u719f\u7ec3\u5ea6???");
				}
	    		return;
			} 
			throw new IndexOutOfBoundsException(row.size() +
	    			"column index out of range");
	    } 
		throw new RuntimeException("unknown prefix:" + prefix);

	}

	/**
	 * Does the same job as the List constructor, but reads the cells through ConvMain's Row
	 * overload.
	 */
	public  SkilledExpModel(Row row, ArrayList<String> collnames, String prefix, int index) {
		IdInitVal2( row,   collnames,   prefix,   index);
		ExpInitVal2( row,   collnames,   prefix,   index);
	}
	
	public void IdInitVal2(final Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "等级", collnames);
				if ( null != v) {
					this.id = v;
				} else {
					throw new NeedId();
				}
				return;
			}
			throw new IndexOutOfBoundsException(row.getRowNum() +
					"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	
	}
	
	/**
	 * In the sheet reader, a missing Exp value is caught by the generic catch, which logs the row
	 * index and rethrows.
	 */
	public void ExpInitVal2(final Row row, ArrayList<String> collnames, String prefix, int index) {
		if (prefix.equals("")) {
			if (index == 0) {
				Integer v = ConvMain.getIntegerCellValue(row, "熟练度", collnames);
				if ( null != v) {
					this.Exp = v;
				} else {
					throw new IndexOutOfBoundsException(row.getRowNum() +
							"\u951f\u53eb\u7889\u62f7\u719f\u7ec3\u5ea6\u4e3a\u951f\u65a4\u62f7");
				}
				return;
			}
			throw new IndexOutOfBoundsException(row.getRowNum() +
					"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		throw new RuntimeException("unknown prefix:" + prefix);
	
	}

    /**
     * Leaves id and Exp at 0.
     */
    public SkilledExpModel()
    {
    }
	
    /**
     * Copies both fields into a new model.
     */
    public SkilledExpModel(SkilledExpModel arg) 
    {
        this.id = arg.id;
        this.Exp = arg.Exp;
    }

    @Override
    public void checkValid(Map<String, Map<Integer, ? extends Object>> objs)
    {

    }
    @XStreamAsAttribute
    public int id = 0;
    public int getId(){
        return this.id;
    }
    public void setId(int v){
        this.id = v;
    }


    @XStreamAsAttribute
    public int Exp = 0;
    public int getExp(){
        return this.Exp;
    }
    public void setExp(int v){
        this.Exp = v;
    }


    /**
     * The map is written and returned even when it is empty; a failed conversion throws first.
     */
    public static Map<Integer, ? extends Object> toXML(String xlsdir, String csvdir, String outdir, XStream xstream) throws IOException
    {		
        // The conversion runs first, so a failed read throws before any output file is created.
        Map<Integer, SkilledExpModel> ret =  doconv(xlsdir, csvdir);
        xstream.autodetectAnnotations(false);
        // The output is named after the canonical class name, for example
        // outdir/Game.ServerCore.logic.data.character.monster.SkilledExpModel.xml.
        FileOutputStream ops = new FileOutputStream(outdir + "/" + SkilledExpModel.class.getCanonicalName() + ".xml");
        OutputStreamWriter writer = new OutputStreamWriter(ops , "UTF-8");
        try {
            // The declaration is written and flushed by hand before XStream writes the map's
            // element tree after it.
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
            writer.flush();
            xstream.toXML(ret, writer);
        } finally {
            writer.close();
        }
        return ret;
    }

}
