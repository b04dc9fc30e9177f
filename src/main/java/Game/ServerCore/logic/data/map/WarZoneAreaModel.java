/*
 * Turns the 区域 sheet of 战区.xlsx, or its CSV copy, into area records keyed by id, and writes that
 * map to an XML file. toXML calls doconv, which uses ConvMain.csvmode to pick the CSV path or the
 * workbook path. Both paths read the first non-empty row as column names. Each later row goes to
 * the matching constructor, which runs eight per-column initialisers that look cells up by header
 * name. A missing id makes a row be skipped through NeedId, while a repeated id stops the load.
 * The map is a TreeMap, so records come out in ascending id order, the same order compareTo gives.
 */
package Game.ServerCore.logic.data.map;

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

//
// 局部战区
//
public class WarZoneAreaModel implements ConvMain.Checkable,  Comparable<WarZoneAreaModel> {
	/**
	 * Orders records by id alone, ascending: ids 3 and 7 give -4, so 3 sorts first.
	 */
	@Override public int compareTo(WarZoneAreaModel o) {
		return this.id - o.id;
	}


	private static final Logger logger = LoggerFactory.getLogger(WarZoneAreaModel.class);
	/**
	 * Loads rows from the CSV copy of the sheet into result and returns false when the header is
	 * empty or an id repeats. An absent file gives true.
	 */
	private static boolean doconvCsv(String filename, Map<Integer, WarZoneAreaModel> result) {
		// The caller passes the workbook name. The extension is swapped so the CSV beside it is
		// read: "dir/战区.xlsx" becomes "dir/战区.csv".
		if(filename.endsWith(".xlsx") || filename.endsWith(".xlsm")) {
			int index = filename.lastIndexOf(".");
			filename = filename.substring(0, index) + ".csv";
		}
		File xfile = new File(filename);
		// A missing CSV is only logged, and the map is left as the caller gave it, so doconv
		// returns an empty map.
		if(!xfile.exists()) {
			logger.info("csv file " + filename + " is not exists");
			return true;
		}
		final ArrayList<String> collnames = new ArrayList<String>();
		CSVTable csvTbl = CSVTable.getTable(filename);
		for(List<String> r: csvTbl.listRow()) {
			// The first row returned is taken as the header. Every later row is read against those
			// names by position.
			if(collnames.isEmpty()) {
				for(String c: r)
				{
					collnames.add(c);
				}
				if(collnames.isEmpty()) {
					logger.error("sheet is empty in csv file");
					return false;
				}
			} else {
				WarZoneAreaModel obj = null;
				try {
					// Unlike the workbook path, this path skips no leading rows and keeps rows
					// whose id is 0. Only a missing id cell, which raises NeedId, drops a row.
					obj = new WarZoneAreaModel(r, collnames, "", 0);
				} catch (NeedId e) {
					continue;
				}
				if(result.put(obj.id, obj) != null) {
					logger.error("The WarZoneAreaModel class has repeat key="+obj.id+" in csv file");
					return false;
				}
			}
		}
		return true;
	}


	/**
	 * Builds the id-to-record map for toXML. Nothing is cached, so each call reads the source
	 * again.
	 */
	private static Map<Integer,WarZoneAreaModel> doconv(final String xlsdir, final String csvdir) {
		final Map<Integer, WarZoneAreaModel> result = new TreeMap<Integer, WarZoneAreaModel>();
		// Any failure below is logged and rethrown, so no partial map is returned.
		try {				
			if(ConvMain.csvmode) {
				String filename = csvdir +"/战区.xlsx";
				if(!doconvCsv(filename, result)) {
					throw new RuntimeException("covert 战区.xlsx:区域 csv to WarZoneAreaModel error");
				}
			} else {
				// The file and sheet names are packed as "file:sheet" and split on the colon. With
				// this fixed string the split always yields two parts.
				String[] strs = "战区.xlsx:区域".split(":");
				if(strs.length != 2) {
					throw new RuntimeException("战区.xlsx:区域 name error, must be xlsfilename:sheetName");
				}
				String filename = xlsdir +"/"+strs[0];
				String sheetName = strs[1];
				File xfile = new File(filename);
				// An unreadable workbook gives an empty map with only a log line. It does not
				// throw, so a missing file does not stop the caller.
				if(!xfile.canRead()){
					logger.error("unable to read file=" + xfile.getAbsolutePath());
					return result;
				}
				// The workbook is opened from its path. The finally block below releases it on
				// every exit, including the exceptions thrown inside.
				XSSFWorkbook wb = new XSSFWorkbook(filename);
				try {
				XSSFSheet sheet = wb.getSheet(sheetName);
				if(sheet == null) {throw new RuntimeException("sheet not exsits : 战区.xlsx:区域");}
				final ArrayList<String> collnames = new ArrayList<String>();
				// obj.每个字段名
				int i = 0;
				// getLastRowNum is zero-based, so the +1 makes the last row part of the loop. Rows
				// that were never written come back null and are passed over.
				for (int idx = 0; idx < sheet.getLastRowNum()+1; idx++) {
					Row r = sheet.getRow(idx);
					// i counts every row index visited, null rows included, before the null check.
					// It therefore tracks the row position rather than the number of filled rows.
					i++;
					if(r==null) {continue;}
					// The first non-null row becomes the header. Each later row is read through
					// these names.
					if(collnames.isEmpty()) {
						for(int j=0;j<r.getLastCellNum();j++)
						{
							final Cell c = r.getCell(j);
							// An empty header cell adds "" so that later names keep their column
							// positions. Without it, every name after a gap would shift one column
							// to the left.
							if(c == null)
							{
								collnames.add("");
							}
							else {
								collnames.add(c.getStringCellValue().trim());
							}
						}

						if(collnames.isEmpty()) {throw new RuntimeException("sheet is empty");}
					} else {
						// Rows at positions 1 to 5 are never read as data. With the header at
						// index 0, indexes 1 to 4 give i = 2 to 5 and are skipped, and index 5
						// gives i = 6, the first data row.
						if(i<=5) {continue;}
						// The first data row with no cell in column 0 ends the sheet. Rows after
						// it are ignored even when they hold values.
						if(r.getCell(0) == null) {break;}
						WarZoneAreaModel obj = null;
						try {
							obj = new WarZoneAreaModel(r, collnames, "", 0);
						} catch (NeedId e) {
							continue;
						} catch(Exception e) {
							logger.error("line : {}", idx);
							throw e;
						}

						// Rows with id 0 are dropped; a repeated id aborts the load through the
						// outer catch, which rethrows it.
						if(obj.id==0)continue; if(result.put(obj.id, obj) != null) {throw new RuntimeException("The class WarZoneAreaModel has repeat key="+obj.id);}
					}
				}
				} finally {
					// revert closes the package without saving anything back to the file. The
					// workbook on disk is not changed even though the sheet was read.
					wb.getPackage().revert();
				}
			}
		} catch (Exception e) {
			logger.error("covert 战区.xlsx:区域 to WarZoneAreaModel error", e);
			throw new RuntimeException(e);
		}
		return result;
	}

	/**
	 * Thrown only by the id initialisers when the id cell is missing. Both load loops catch it to
	 * skip that row instead of failing.
	 */
	static class NeedId extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Builds a record from one CSV row. The callers always pass prefix "" and index 0, the only
	 * values the initialisers accept. The id is read first, so a row without an id leaves through
	 * NeedId before any other column is parsed.
	 */
	public WarZoneAreaModel(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		IdInitVal(row, collnames, prefix, index);
		LeaderIdInitVal(row, collnames, prefix, index);
		RewardItemsInitVal(row, collnames, prefix, index);
		MaxCountInitVal(row, collnames, prefix, index);
		MapfileInitVal(row, collnames, prefix, index);
		MapbuildingIdInitVal(row, collnames, prefix, index);
		CharacterListInitVal(row, collnames, prefix, index);
		AreaTypeInitVal(row, collnames, prefix, index);
	}
	/**
	 * Any other prefix or index throws, so these methods handle only the top-level, single-value
	 * form of the column.
	 */
	public void IdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index==0) {
				final Integer v = ConvMain.getIntegerCellValue(row, "局部战区ID",collnames);
				if(v==null) {throw new NeedId();}
				this.id = v;
			} else {throw new IndexOutOfBoundsException(row.size()+"column index out of range");}
		} else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
	}
	public void LeaderIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index==0) {
				final Integer v = ConvMain.getIntegerCellValue(row, "领袖",collnames);
				// A missing integer cell is fatal here, unlike a missing id. The exception leaves
				// the CSV loop uncaught, and doconv logs and rethrows it.
				if(v==null) {throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u9886\u8896???");}
				this.leaderId = v;
			} else {throw new IndexOutOfBoundsException(row.size()+"column index out of range");}
		} else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
	}
	public void RewardItemsInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			// As in the sheet path, the cell is split on ";". The list stays null when the cell is
			// empty.
			final String v = ConvMain.getCellValue(row, "奖励道具",collnames);
			if(v!=null) {
				// The list is created on first use and then appended to. Calling this twice on one
				// object would merge both cells into one list.
				if(this.rewardItems==null) {
					this.rewardItems=new ArrayList<String>();
				}
				final String[] strs = v.split(";");
				for(String s: strs)
				{
					if(s != null && s.length() > 0) {
						this.rewardItems.add(String.valueOf(s));
					}
				}
			}
		} else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
	}
	public void MaxCountInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index==0) {
				final Integer v = ConvMain.getIntegerCellValue(row, "区域单地图最大人数",collnames);
				if(v==null) {throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u533a\u57df\u5355\u5730\u56fe\u6700\u5927\u4eba\u6570???");}
				this.maxCount = v;
			} else {throw new IndexOutOfBoundsException(row.size()+"column index out of range");}
		} else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
	}
	/**
	 * No null check here. When the cell is absent, mapfile becomes whatever getCellValue returns,
	 * in place of the "" default.
	 */
	public void MapfileInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index==0) {
				final String v = ConvMain.getCellValue(row, "大地图布局文件名",collnames);
				this.mapfile = v;
			} else {throw new IndexOutOfBoundsException(row.size()+"column index out of range");}
		} else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
	}
	public void MapbuildingIdInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index==0) {
				final Integer v = ConvMain.getIntegerCellValue(row, "地图ID",collnames);
				if(v==null) {throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5730\u56feID???");}
				this.mapbuildingId = v;
			} else {throw new IndexOutOfBoundsException(row.size()+"column index out of range");}
		} else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
	}
	public void CharacterListInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			// As in the sheet path, the cell is split on ";"; the list stays null when the cell is
			// empty.
			final String v = ConvMain.getCellValue(row, "战区玩家初始角色",collnames);
			if(v!=null) {
				if(this.CharacterList==null) {
					this.CharacterList=new ArrayList<Integer>();
				}
				final String[] strs = v.split(";");
				for(String s: strs)
				{
					if(s != null && s.length() > 0) {
						// Each non-empty piece must parse as an integer: "1001;1002;" gives [1001,
						// 1002], and the empty piece after the last ";" is dropped. A piece like
						// "a" throws NumberFormatException and stops the whole load.
						this.CharacterList.add(Integer.valueOf(s));
					}
				}
			}
		} else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
	}
	public void AreaTypeInitVal(List<String> row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index==0) {
				final Integer v = ConvMain.getIntegerCellValue(row, "局部战区类型",collnames);
				if(v==null) {throw new IndexOutOfBoundsException(row.size()+"?\u951f\u65a4\u62f7?\u5c40\u90e8\u6218\u533a\u7c7b\u578b???");}
				this.AreaType = v;
			} else {throw new IndexOutOfBoundsException(row.size()+"column index out of range");}
		} else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
	}

	/**
	 * Builds a record from a workbook row in the same column order and with the same rules as the
	 * CSV constructor. The only difference is that cells are read from the POI Row.
	 */
	public WarZoneAreaModel(Row row, ArrayList<String> collnames, String prefix, int index) {
		IdInitVal2(row, collnames, prefix, index);
		LeaderIdInitVal2(row, collnames, prefix, index);
		RewardItemsInitVal2(row, collnames, prefix, index);
		MaxCountInitVal2(row, collnames, prefix, index);
		MapfileInitVal2(row, collnames, prefix, index);
		MapbuildingIdInitVal2(row, collnames, prefix, index);
		CharacterListInitVal2(row, collnames, prefix, index);
		AreaTypeInitVal2(row, collnames, prefix, index);
	}
	public void IdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index==0) {
				final Integer v = ConvMain.getIntegerCellValue(row, "局部战区ID",collnames);
				if(v==null) {throw new NeedId();}
				this.id = v;
			} else {throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");}
		} else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
	}
	public void LeaderIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index==0) {
				final Integer v = ConvMain.getIntegerCellValue(row, "领袖",collnames);
				// As in the CSV path, a missing required integer aborts the load. Only the id is
				// allowed to be absent.
				if(v==null) {throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u9886\u8896\u4e3a\u951f\u65a4\u62f7");}
				this.leaderId = v;
			} else {throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");}
		} else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
	}
	public void RewardItemsInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			final String v = ConvMain.getCellValue(row, "奖励道具",collnames);
			if(v!=null) {
				if(this.rewardItems==null) {
					this.rewardItems=new ArrayList<String>();
				}
				
				final String[] strs = v.split(";");
				for(String s: strs)
				{
					if(s != null && s.length() > 0) {
						this.rewardItems.add(String.valueOf(s));
					}
				}
			}
		} else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
	}
	public void MaxCountInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index==0) {
				final Integer v = ConvMain.getIntegerCellValue(row, "区域单地图最大人数",collnames);
				if(v==null) {throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u533a\u57df\u5355\u5730\u56fe\u6700\u5927\u4eba\u6570\u4e3a\u951f\u65a4\u62f7");}
				this.maxCount = v;
			} else {throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");}
		} else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
	}
	public void MapfileInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index==0) {
				final String v = ConvMain.getCellValue(row, "大地图布局文件名",collnames);
				// As in the CSV variant, an absent cell replaces the "" default with the result of
				// getCellValue.
				this.mapfile = v;
			} else {throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");}
		} else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
	}
	public void MapbuildingIdInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index==0) {
				final Integer v = ConvMain.getIntegerCellValue(row, "地图ID",collnames);
				if(v==null) {throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5730\u56feID\u4e3a\u951f\u65a4\u62f7");}
				this.mapbuildingId = v;
			} else {throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");}
		} else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
	}
	public void CharacterListInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			final String v = ConvMain.getCellValue(row, "战区玩家初始角色",collnames);
			if(v!=null) {
				if(this.CharacterList==null) {
					this.CharacterList=new ArrayList<Integer>();
				}
				
				final String[] strs = v.split(";");
				for(String s: strs)
				{
					if(s != null && s.length() > 0) {
						this.CharacterList.add(Integer.valueOf(s));
					}
				}
			}
		} else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
	}
	public void AreaTypeInitVal2(Row row, ArrayList<String> collnames, String prefix, int index) {
		if(prefix.equals("")) {
			if(index==0) {
				final Integer v = ConvMain.getIntegerCellValue(row, "局部战区类型",collnames);
				if(v==null) {throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u53eb\u7889\u62f7\u5c40\u90e8\u6218\u533a\u7c7b\u578b\u4e3a\u951f\u65a4\u62f7");}
				this.AreaType = v;
			} else {throw new IndexOutOfBoundsException(row.getRowNum()+"\u951f\u65a4\u62f7index\u951f\u65a4\u62f7\u951f\u65a4\u62f7");}
		} else {
			throw new RuntimeException("unknown prefix:"+prefix);
		}
	}
	/**
	 * Leaves every int at 0, mapfile at "" and both lists null.
	 */
	public WarZoneAreaModel(){ }

	/**
	 * Copies field values. The two lists are shared with arg, not copied, so a change to one
	 * record's list is seen by the other.
	 */
	public WarZoneAreaModel(final WarZoneAreaModel arg) {
		this.id = arg.id;
		this.leaderId = arg.leaderId;
		this.rewardItems = arg.rewardItems; // 奖励道具
		this.maxCount = arg.maxCount;
		this.mapfile = arg.mapfile;
		this.mapbuildingId = arg.mapbuildingId;
		this.CharacterList = arg.CharacterList; // 战区玩家初始角色
		this.AreaType = arg.AreaType;
	}
	/**
	 * The body is empty, so this table adds no check against the other loaded tables in objs.
	 */
	@Override
	public void checkValid(Map<String, Map<Integer, ? extends Object>> objs) {
	}



	// 局部战区ID
	@XStreamAsAttribute
	public int id = 0;
	public int getId() {return id;}
	public void setId(final int v) {this.id = v;}
	// 领袖
	@XStreamAsAttribute
	public int leaderId = 0;
	// 奖励道具
	@XStreamAsAttribute
	public ArrayList<String> rewardItems;
	public int getLeaderId() {return leaderId;}
	public void setLeaderId(final int v) {this.leaderId = v;}
	public ArrayList<String> getRewardItems() {return rewardItems;}
	public void setRewardItems(final ArrayList<String> v) {this.rewardItems = v;}
	// 区域单地图最大人数
	@XStreamAsAttribute
	public int maxCount = 0;
	public int getMaxCount() {return maxCount;}
	public void setMaxCount(final int v) {this.maxCount = v;}
	// 大地图布局文件名
	@XStreamAsAttribute
	public String mapfile = "";
	public String getMapfile() {return mapfile;}
	public void setMapfile(final String v) {this.mapfile = v;}
	// 地图ID
	@XStreamAsAttribute
	public int mapbuildingId = 0;
	// 战区玩家初始角色
	@XStreamAsAttribute
	public ArrayList<Integer> CharacterList;
	public int getMapbuildingId() {return mapbuildingId;}
	public void setMapbuildingId(final int v) {this.mapbuildingId = v;}
	public ArrayList<Integer> getCharacterList() {return CharacterList;}
	public void setCharacterList(final ArrayList<Integer> v) {this.CharacterList = v;}
	// 局部战区类型
	@XStreamAsAttribute
	public int AreaType = 0;
	public int getAreaType() {return AreaType;}
	public void setAreaType(final int v) {this.AreaType = v;}

	/**
	 * Loads the map through doconv and writes it to outdir under the class's fully qualified name
	 * with an .xml suffix. Any load error propagates before the output file is created.
	 */
	public static Map<Integer,? extends Object> toXML(final String xlsdir, final String csvdir, final String outdir, final XStream xstream) throws IOException
	{
		final Map<Integer, WarZoneAreaModel> ret = doconv(xlsdir, csvdir);
		// This switches off annotation autodetection on the shared XStream instance that the
		// caller passes in.
		xstream.autodetectAnnotations(false);
		final FileOutputStream ops = new FileOutputStream(outdir+"/"+WarZoneAreaModel.class.getCanonicalName()+".xml");
		OutputStreamWriter writer = new OutputStreamWriter(ops,"UTF-8");
		try{
			// The XML declaration is written and flushed before XStream writes the map, so it sits
			// at the top of the UTF-8 file.
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			writer.flush();
			xstream.toXML(ret, writer);
		}finally{
			// Closing the writer also closes the FileOutputStream under it, on success or on
			// failure.
			writer.close();
		}
		// The returned map is the same one that was written, still keyed and ordered by id.
		return ret;
	}
}
