/*
 * Converts game configuration tables into data files and then cross-checks the loaded rows. main
 * checks that four directories exist, loads logging settings from logback.xml, then calls doConv,
 * which runs each model class's static toXML in a fixed order. Each call gets the xls directory,
 * the csv directory, the server output directory and one shared XStream, and returns a map of rows
 * keyed by integer id. Those maps are collected under the model's fully qualified class name, and
 * doCheck then lets every row that implements Checkable validate itself against all tables. The
 * public getXxxCellValue helpers read one named column from a CSV row or a POI row as a typed
 * value.
 */
package mytools;

import Game.ServerCore.logic.data.GlobalParamModel;
import Game.ServerCore.logic.data.GmPermissionModel;
import Game.ServerCore.logic.data.HotfixConfig;
import Game.ServerCore.logic.data.LogexceptionMode;
import Game.ServerCore.logic.data.ModuleInfo;
import Game.ServerCore.logic.data.NoticeMessageModel;
import Game.ServerCore.logic.data.achieve.AchieveModel;
import Game.ServerCore.logic.data.activity.ScheduledActivityModel;
import Game.ServerCore.logic.data.activity.shop.PayShopModel;
import Game.ServerCore.logic.data.activity.shop.RechargeGiftModel;
import Game.ServerCore.logic.data.activity.shop.RechargeModel;
import Game.ServerCore.logic.data.activity.shop.ShopItemModel;
import Game.ServerCore.logic.data.activity.shop.SupplyBoxModel;
import Game.ServerCore.logic.data.character.AttrDefineModel;
import Game.ServerCore.logic.data.character.BagConfigModel;
import Game.ServerCore.logic.data.character.CharacterModel;
import Game.ServerCore.logic.data.character.ModelAnimationModel;
import Game.ServerCore.logic.data.character.ModelModel;
import Game.ServerCore.logic.data.character.PlayerHonerLevelModel;
import Game.ServerCore.logic.data.character.PlayerLevelModel;
import Game.ServerCore.logic.data.character.buff.ContinualBuffModel;
import Game.ServerCore.logic.data.character.buff.DeBuffModel;
import Game.ServerCore.logic.data.character.buff.InstantBuffModel;
import Game.ServerCore.logic.data.character.monster.BagWeightLevelModel;
import Game.ServerCore.logic.data.character.monster.MonsterAiModel;
import Game.ServerCore.logic.data.character.monster.MonsterModel;
import Game.ServerCore.logic.data.character.monster.SkilledExpModel;
import Game.ServerCore.logic.data.character.monster.SkilledModel;
import Game.ServerCore.logic.data.character.monster.StaticWeaponModel;
import Game.ServerCore.logic.data.character.npc.NpcModel;
import Game.ServerCore.logic.data.character.skill.AttackedSufferModel;
import Game.ServerCore.logic.data.character.skill.BattleFactorModel;
import Game.ServerCore.logic.data.character.skill.BuffConflictsModel;
import Game.ServerCore.logic.data.character.skill.BulletModel;
import Game.ServerCore.logic.data.character.skill.HitEffectModel;
import Game.ServerCore.logic.data.character.skill.SkillChildModel;
import Game.ServerCore.logic.data.character.skill.SkillModel;
import Game.ServerCore.logic.data.email.EmailModel;
import Game.ServerCore.logic.data.gentes.GentesBattleModel;
import Game.ServerCore.logic.data.gentes.GentesBattleStrongholdModel;
import Game.ServerCore.logic.data.gentes.GentesBuildingModel;
import Game.ServerCore.logic.data.gentes.GentesShopItemModel;
import Game.ServerCore.logic.data.gentes.GentesWarDonateModel;
import Game.ServerCore.logic.data.gentes.GentesWarLandModel;
import Game.ServerCore.logic.data.home.BuildingModel;
import Game.ServerCore.logic.data.home.HomeBuildingChunkModel;
import Game.ServerCore.logic.data.home.HomeBuildingProduceModel;
import Game.ServerCore.logic.data.home.HomeTankModel;
import Game.ServerCore.logic.data.home.WorkerLevelModel;
import Game.ServerCore.logic.data.item.AssistItemModel;
import Game.ServerCore.logic.data.item.CollectionToolItemModel;
import Game.ServerCore.logic.data.item.DropBaseModel;
import Game.ServerCore.logic.data.item.DropGroupModel;
import Game.ServerCore.logic.data.item.EquipmentModel;
import Game.ServerCore.logic.data.item.ItemModel;
import Game.ServerCore.logic.data.item.ProduceDrawingModel;
import Game.ServerCore.logic.data.item.WeaponModel;
import Game.ServerCore.logic.data.item.WeaponSkillModel;
import Game.ServerCore.logic.data.map.CollectionPointModel;
import Game.ServerCore.logic.data.map.DungeonModel;
import Game.ServerCore.logic.data.map.DungeonResourceModel;
import Game.ServerCore.logic.data.map.ExtraGameMapModel;
import Game.ServerCore.logic.data.map.GameWorldMapModel;
import Game.ServerCore.logic.data.map.HomeUnlockModel;
import Game.ServerCore.logic.data.map.PortalModel;
import Game.ServerCore.logic.data.map.WarZoneAreaModel;
import Game.ServerCore.logic.data.map.ZoneAreaMonsterGenerate;
import Game.ServerCore.logic.data.map.ZoneAreaMonsterRandomGenerate;
import Game.ServerCore.logic.data.quest.QuestModel;
import Game.ServerCore.logic.data.shield.ShieldModel;
import Game.ServerCore.logic.data.task.ChapterModel;
import Game.ServerCore.logic.data.task.ChapterTaskModel;
import Game.ServerCore.logic.data.transport.TankModel;
import Game.ServerCore.logic.data.transport.TransportationMoveCostModel;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConvMain {
	/**
	 * Public, non-final switches that any other class can change before conversion runs. By
	 * default csvmode is false and the three gen flags are true.
	 */
	public static boolean csvmode = false;
	public static boolean genXml = true;
	public static boolean genBin = true;
	public static boolean genLua = true;
	
	/**
	 * Shared by doCheck and doConv for error reports. Because it goes through SLF4J, it writes
	 * with whatever configuration main loads from logback.xml.
	 */
	private static final Logger logger = LoggerFactory
			.getLogger(ConvMain.class);

	/**
	 * Finds the column by looking up name in the header list collnames, then reads that position
	 * in a CSV row. An unknown header throws. A row shorter than the header yields "" rather than
	 * null. A cell that is only whitespace yields null. Any other cell is returned untrimmed.
	 * Example: collnames [id, name], row ["7", "  "]: "id" gives "7" and "name" gives null; with
	 * the row ["7"], "name" gives "".
	 */
	public static String getCellValue(List<String> w, String name, ArrayList<String> collnames) {
		int index = collnames.indexOf(name);
		if (index < 0)
			throw new IllegalArgumentException("index out of bounds,name="
					+ name);
		// CSV rows can end early when trailing cells are empty, so a missing trailing column
		// counts as present but empty.
		if (index >= w.size())
			return "";
		String c = w.get(index);
		if (c.trim().equals(""))
			return null;
		return c;
	}
	
	/**
	 * The spreadsheet form of the lookup above. It maps the column through collnames and then
	 * converts the POI cell by its type. An absent or blank cell gives "", never null. Formula,
	 * error and other types throw with the row number so the bad cell can be found.
	 */
	public static String getCellValue(Row w, String name,ArrayList<String> collnames) {
		int index = collnames.indexOf(name);
		if (index < 0)
			throw new IllegalArgumentException("index out of bounds,name="
					+ name);
		Cell c = w.getCell(index);
		if (c == null)
			return "";

		switch (c.getCellType()) {
		case Cell.CELL_TYPE_STRING:
			return c.getStringCellValue();
		case Cell.CELL_TYPE_NUMERIC:
			double d = c.getNumericCellValue();
			// Whole numbers drop the fraction, because POI stores every number as a double.
			// Example: 3.0 gives "3" and 2.5 gives "2.5". Without this, integer ids read as text
			// would come out as "3.0".
			if((int)d==d)
				return String.valueOf((int)d);
			return String.valueOf(d);
		case Cell.CELL_TYPE_BOOLEAN:
			return String.valueOf(c.getBooleanCellValue());
		case Cell.CELL_TYPE_BLANK:
			return "";
		default:
			throw new RuntimeException("error row " + w.getRowNum() + " \""
					+ name + "\"unknown cell type" + c.getCellType());
		}
	}

	/**
	 * Reads an Integer from a CSV row. A missing trailing column gives 0, while a present but
	 * blank cell gives null, so callers must handle both. Anything after the first '.' is cut off
	 * before parsing. Example: "12.7" becomes "12" and then 12, and "-3.9" becomes -3. Text that
	 * is not a number throws NumberFormatException.
	 */
	public static Integer getIntegerCellValue(List<String> w, String name, ArrayList<String> collnames) {
		int index = collnames.indexOf(name);
		if (index < 0)
			throw new IllegalArgumentException("index out of bounds,name="
					+ name);

		if (index >= w.size())
			return 0;

		String c = w.get(index).trim();
		// Trimming happens first, so a cell holding only spaces also counts as blank and returns
		// null.
		if (c.isEmpty())
			return null;
		// This cut lets cells written by spreadsheet exports as "5.0" parse as the integer 5.
		int idx = c.indexOf('.');
		if (idx != -1)
			c = c.substring(0, idx);
		return Integer.valueOf(c);
	}

	/**
	 * The spreadsheet form. It never returns null: an absent cell, a blank cell and an empty
	 * string all give 0. Numeric cells are cast, so the fraction is truncated toward zero; 7.9
	 * gives 7.
	 */
	public static Integer getIntegerCellValue(Row w, String name,ArrayList<String> collnames) {
		int index = collnames.indexOf(name);
		if (index < 0)
			throw new IllegalArgumentException("index out of bounds,name="
					+ name);
		Cell c = w.getCell(index);
		if (c == null)
			return 0;

		switch (c.getCellType()) {
		case Cell.CELL_TYPE_NUMERIC:
			return (int) c.getNumericCellValue();
		case Cell.CELL_TYPE_STRING:
			// A string cell must hold plain integer text. Unlike the CSV form, no '.' is stripped,
			// so "12.5" throws NumberFormatException here.
			if (c.getStringCellValue() != null
					&& c.getStringCellValue().length() != 0) {
				return Integer.valueOf(c.getStringCellValue());
			}

			return 0;
		case Cell.CELL_TYPE_BLANK:
			return 0;
		default:
			throw new RuntimeException("error row " + w.getRowNum() + " \""
					+ name + "\"unknown cell type" + c.getCellType());
		}

	}

	/**
	 * Reads a Long from a CSV row, with the same missing-versus-blank rule as the Integer form: a
	 * short row gives 0L and a blank cell gives null. There is no '.' stripping, so "5.0" throws
	 * NumberFormatException.
	 */
	public static Long getLongCellValue(List<String> w, String name, ArrayList<String> collnames) {
		int index = collnames.indexOf(name);
		if (index < 0)
			throw new IllegalArgumentException("index out of bounds,name="
					+ name);

		if (index >= w.size())
			return 0L;

		String c = w.get(index).trim();
		if (c.isEmpty())
			return null;
		return Long.valueOf(c);
	}
	
	/**
	 * The spreadsheet form gives 0L for absent, blank or empty-string cells. Numeric cells are
	 * cast to long, which truncates the fraction. String cells are parsed with Long.valueOf.
	 */
	public static Long getLongCellValue(Row w, String name,ArrayList<String> collnames) {
		int index = collnames.indexOf(name);
		if (index < 0)
			throw new IllegalArgumentException("index out of bounds,name="
					+ name);
		Cell c = w.getCell(index);
		if (c == null)
			return 0L;

		switch (c.getCellType()) {
		case Cell.CELL_TYPE_NUMERIC:
			return (long) c.getNumericCellValue();
		case Cell.CELL_TYPE_STRING:
			if (c.getStringCellValue() != null
					&& c.getStringCellValue().length() != 0) {
				return Long.valueOf(c.getStringCellValue());
			}

			return 0L;
		case Cell.CELL_TYPE_BLANK:
			return 0L;
		default:
			throw new RuntimeException("error row " + w.getRowNum() + " \""
					+ name + "\"unknown cell type" + c.getCellType());
		}
	}
	
	/**
	 * Reads a Boolean from a CSV row. A missing or blank cell gives false, never null.
	 */
	public static Boolean getBooleanCellValue(List<String> w, String name, ArrayList<String> collnames){
		int index = collnames.indexOf(name);
		if (index < 0)
			throw new IllegalArgumentException("index out of bounds,name="+ name);
		if (index >= w.size())
			return false;

		String c = w.get(index).trim();
		if (c.isEmpty())
			return false;
		// "1" and "0" are checked first so that numeric flags work. Any other text goes through
		// Boolean.valueOf, which is true only for "true" in any letter case. So "TRUE" gives true,
		// while "yes" or "2" quietly give false.
		return c.equals("1") ? true : (c.equals("0") ? false : Boolean.valueOf(c));
	}
	
	/**
	 * The spreadsheet form is stricter than the CSV form. A numeric cell is true for any nonzero
	 * value, so 0.5 is true. A string cell must be exactly "true" or "false", with case mattering,
	 * or the method throws with the row number.
	 */
	public static Boolean getBooleanCellValue(Row w,String name,ArrayList<String> collnames){
		int index = collnames.indexOf(name);
		if (index < 0)
			throw new IllegalArgumentException("index out of bounds,name="
					+ name);
		Cell c = w.getCell(index);
		if (c == null)
			return false;
		switch (c.getCellType()) {
		case Cell.CELL_TYPE_NUMERIC://0 false, anything else true
			return  c.getNumericCellValue() == 0 ? false : true;
		case Cell.CELL_TYPE_STRING:
			String t = c.getStringCellValue();
			if(t.equals("true"))
				return true;
			if(t.equals("false"))
				return false;
			throw new RuntimeException("error row " + w.getRowNum() + " \""
					+ name + "\" unknown cell type " +t);
		case Cell.CELL_TYPE_BLANK:
			return false;
		default:
			throw new RuntimeException("error row " + w.getRowNum() + " \""
					+ name + "\"unknown cell type" + c.getCellType());
		}
	}
	
	/**
	 * Reads a Double from a CSV row. Unlike the Integer and Long forms, a blank cell gives 0.0
	 * rather than null, so an empty cell cannot be told apart from an explicit zero.
	 */
	public static Double getDoubleCellValue(List<String> w, String name, ArrayList<String> collnames){
		int index = collnames.indexOf(name);
		if (index < 0)
			throw new IllegalArgumentException("index out of bounds,name="+ name);
		if (index >= w.size())
			return 0.0;

		String c = w.get(index).trim();
		if (c.isEmpty())
			return 0.0;
		return Double.valueOf(c);
	}
	
	/**
	 * The spreadsheet form returns a numeric cell unchanged and parses a string cell with
	 * Double.valueOf. Absent, blank and empty-string cells give 0.0.
	 */
	public static Double getDoubleCellValue(Row w, String name,ArrayList<String> collnames){
		int index = collnames.indexOf(name);
		if (index < 0)
			throw new IllegalArgumentException("index out of bounds,name="+ name);
		
		Cell c = w.getCell(index);
		if (c == null)
			return 0.0;
		switch (c.getCellType()) {
		case Cell.CELL_TYPE_NUMERIC:
			return  c.getNumericCellValue();
		case Cell.CELL_TYPE_STRING:
			if (c.getStringCellValue() != null&& c.getStringCellValue().length() != 0) {
				return Double.valueOf(c.getStringCellValue());
			}
			return 0.0;
		case Cell.CELL_TYPE_BLANK:
			return 0.0;
		default:
			throw new RuntimeException("error row " + w.getRowNum() + " \""+ name + "\"unknown cell type" + c.getCellType());
	}
	}

	/**
	 * Printed by main when the argument count is not exactly four. The text names the three
	 * directory roles shown in it.
	 */
	private static void usage() {
		System.out
				.println("usage: java -jar xxx.jar inputdir server_outputdir client_outputdir");
	}

	/**
	 * Holds the same fully qualified class names, in the same order, as the keys doConv writes.
	 * doConv spells out each call itself rather than reading from this array, so keeping the two
	 * in step is manual.
	 */
	private static final String serverClassList[] = {	
		"Game.ServerCore.logic.data.GmPermissionModel",
		"Game.ServerCore.logic.data.NoticeMessageModel",
		"Game.ServerCore.logic.data.ModuleInfo",
		"Game.ServerCore.logic.data.GlobalParamModel",
		"Game.ServerCore.logic.data.LogexceptionMode",
		"Game.ServerCore.logic.data.HotfixConfig",
		"Game.ServerCore.logic.data.shield.ShieldModel",
		"Game.ServerCore.logic.data.item.WeaponModel",
		"Game.ServerCore.logic.data.item.CollectionToolItemModel",
		"Game.ServerCore.logic.data.item.DropGroupModel",
		"Game.ServerCore.logic.data.item.ItemModel",
		"Game.ServerCore.logic.data.item.ProduceDrawingModel",
		"Game.ServerCore.logic.data.item.WeaponSkillModel",
		"Game.ServerCore.logic.data.item.AssistItemModel",
		"Game.ServerCore.logic.data.item.DropBaseModel",
		"Game.ServerCore.logic.data.item.EquipmentModel",
		"Game.ServerCore.logic.data.character.ModelAnimationModel",
		"Game.ServerCore.logic.data.character.PlayerLevelModel",
		"Game.ServerCore.logic.data.character.ModelModel",
		"Game.ServerCore.logic.data.character.PlayerHonerLevelModel",
		"Game.ServerCore.logic.data.character.AttrDefineModel",
		"Game.ServerCore.logic.data.character.BagConfigModel",
		"Game.ServerCore.logic.data.character.CharacterModel",
		"Game.ServerCore.logic.data.character.npc.NpcModel",
		"Game.ServerCore.logic.data.character.skill.AttackedSufferModel",
		"Game.ServerCore.logic.data.character.skill.BattleFactorModel",
		"Game.ServerCore.logic.data.character.skill.SkillChildModel",
		"Game.ServerCore.logic.data.character.skill.BuffConflictsModel",
		"Game.ServerCore.logic.data.character.skill.SkillModel",
		"Game.ServerCore.logic.data.character.skill.BulletModel",
		"Game.ServerCore.logic.data.character.skill.HitEffectModel",
		"Game.ServerCore.logic.data.character.buff.InstantBuffModel",
		"Game.ServerCore.logic.data.character.buff.DeBuffModel",
		"Game.ServerCore.logic.data.character.buff.ContinualBuffModel",
		"Game.ServerCore.logic.data.character.monster.MonsterAiModel",
		"Game.ServerCore.logic.data.character.monster.BagWeightLevelModel",
		"Game.ServerCore.logic.data.character.monster.StaticWeaponModel",
		"Game.ServerCore.logic.data.character.monster.MonsterModel",
		"Game.ServerCore.logic.data.character.monster.SkilledModel",
		"Game.ServerCore.logic.data.character.monster.SkilledExpModel",
		"Game.ServerCore.logic.data.task.ChapterTaskModel",
		"Game.ServerCore.logic.data.task.ChapterModel",
		"Game.ServerCore.logic.data.activity.ScheduledActivityModel",
		"Game.ServerCore.logic.data.activity.shop.SupplyBoxModel",
		"Game.ServerCore.logic.data.activity.shop.ShopItemModel",
		"Game.ServerCore.logic.data.activity.shop.PayShopModel",
		"Game.ServerCore.logic.data.activity.shop.RechargeModel",
		"Game.ServerCore.logic.data.activity.shop.RechargeGiftModel",
		"Game.ServerCore.logic.data.gentes.GentesBattleModel",
		"Game.ServerCore.logic.data.gentes.GentesBuildingModel",
		"Game.ServerCore.logic.data.gentes.GentesShopItemModel",
		"Game.ServerCore.logic.data.gentes.GentesWarLandModel",
		"Game.ServerCore.logic.data.gentes.GentesBattleStrongholdModel",
		"Game.ServerCore.logic.data.gentes.GentesWarDonateModel",
		"Game.ServerCore.logic.data.achieve.AchieveModel",
		"Game.ServerCore.logic.data.transport.TransportationMoveCostModel",
		"Game.ServerCore.logic.data.transport.TankModel",
		"Game.ServerCore.logic.data.map.DungeonModel",
		"Game.ServerCore.logic.data.map.DungeonResourceModel",
		"Game.ServerCore.logic.data.map.ZoneAreaMonsterRandomGenerate",
		"Game.ServerCore.logic.data.map.HomeUnlockModel",
		"Game.ServerCore.logic.data.map.PortalModel",
		"Game.ServerCore.logic.data.map.ExtraGameMapModel",
		"Game.ServerCore.logic.data.map.WarZoneAreaModel",
		"Game.ServerCore.logic.data.map.ZoneAreaMonsterGenerate",
		"Game.ServerCore.logic.data.map.GameWorldMapModel",
		"Game.ServerCore.logic.data.map.CollectionPointModel",
		"Game.ServerCore.logic.data.quest.QuestModel",
		"Game.ServerCore.logic.data.email.EmailModel",
		"Game.ServerCore.logic.data.home.HomeTankModel",
		"Game.ServerCore.logic.data.home.HomeBuildingProduceModel",
		"Game.ServerCore.logic.data.home.WorkerLevelModel",
		"Game.ServerCore.logic.data.home.BuildingModel",
		"Game.ServerCore.logic.data.home.HomeBuildingChunkModel",
		};
	

		/**
		 * Declared with no entries.
		 */
		private static final String clientClassList[] = {

				};
	
	
	/**
	 * Declared with no entries.
	 */
	private static final String battleClassList[] = {
		};

	/**
	 * Implemented by row objects that can check their own data. The argument is the full map from
	 * doConv, keyed by class name, so a row can look up ids in other tables. Invalid data is
	 * signalled by throwing.
	 */
	public interface Checkable {
		void checkValid(
				Map<String, Map<Integer, ? extends Object>> objs) ;
	}
	
	/**
	 * Runs checkValid on every Checkable row in every table and returns true only if none threw.
	 * The parameter is a raw Map, and the same object is passed to each row so cross-table lookups
	 * see every table. Tables are visited in the map's own iteration order, which for doConv's
	 * TreeMap is alphabetical by class name.
	 */
	public static boolean doCheck(
			Map objs) {
		boolean ret = true;
		// Values that are not Maps are skipped without error. Only map values are treated as
		// id-to-row tables.
		for (Object obj : objs.values()) {
			if (obj instanceof Map) {
				Map<Integer, ? extends Object> m = (Map)obj;
				for (java.util.Map.Entry<Integer, ? extends Object> o : m
						.entrySet()) {
					// Rows that do not implement Checkable are skipped, so a table whose class has
					// no checks passes automatically.
					if (o.getValue() instanceof Checkable) {
						try {
							((Checkable) o.getValue()).checkValid(objs);
						} catch (Exception ex) {
							// The error is logged with the row's key and the exception, and the
							// loop then goes on. This way a single run reports every failing row
							// instead of stopping at the first.
							logger.error("key=" + o.getKey() + "\u951f\u4fa5\u7877\u62f7\u5f55\u6821\u951f\u65a4\u62f7\u5931\u951f\u65a4\u62f7,\u539f\u951f\u65a4\u62f7\u951f\u65a4\u62f7",
									ex);
							// A single failure makes the whole result false, and later successes
							// cannot reset it.
							ret = false;
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Builds all tables by calling each model's toXML and collecting the returned id-to-row maps.
	 * The maps are keyed by the same class names listed in serverClassList. Only the xls
	 * directory, the csv directory and the server output directory are forwarded to each call.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Map<Integer, ? extends Object>> doConv(
			String xlsdir, String csvdir, String outputdir, String outputdir2) {
		// A TreeMap keeps the tables sorted by class name. That fixes the order in which doCheck
		// later visits them, whatever order they were inserted in.
		Map<String, Map<Integer, ? extends Object>> objs = new TreeMap<String, Map<Integer, ? extends Object>>();
		// One XStream instance is created here and passed to every toXML call. Any setup one model
		// does on it, such as aliases, is still in place for the models converted after it.
		XStream xstream = new XStream();
		try {
				// The calls run strictly in this order. If a model's toXML throws, none of the
				// later models are converted and no map is returned.
				objs.put("Game.ServerCore.logic.data.GmPermissionModel", GmPermissionModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.NoticeMessageModel", NoticeMessageModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.ModuleInfo", ModuleInfo.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.GlobalParamModel", GlobalParamModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.LogexceptionMode", LogexceptionMode.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.HotfixConfig", HotfixConfig.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.shield.ShieldModel", ShieldModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.item.WeaponModel", WeaponModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.item.CollectionToolItemModel", CollectionToolItemModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.item.DropGroupModel", DropGroupModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.item.ItemModel", ItemModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.item.ProduceDrawingModel", ProduceDrawingModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.item.WeaponSkillModel", WeaponSkillModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.item.AssistItemModel", AssistItemModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.item.DropBaseModel", DropBaseModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.item.EquipmentModel", EquipmentModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.ModelAnimationModel", ModelAnimationModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.PlayerLevelModel", PlayerLevelModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.ModelModel", ModelModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.PlayerHonerLevelModel", PlayerHonerLevelModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.AttrDefineModel", AttrDefineModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.BagConfigModel", BagConfigModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.CharacterModel", CharacterModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.npc.NpcModel", NpcModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.skill.AttackedSufferModel", AttackedSufferModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.skill.BattleFactorModel", BattleFactorModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.skill.SkillChildModel", SkillChildModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.skill.BuffConflictsModel", BuffConflictsModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.skill.SkillModel", SkillModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.skill.BulletModel", BulletModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.skill.HitEffectModel", HitEffectModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.buff.InstantBuffModel", InstantBuffModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.buff.DeBuffModel", DeBuffModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.buff.ContinualBuffModel", ContinualBuffModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.monster.MonsterAiModel", MonsterAiModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.monster.BagWeightLevelModel", BagWeightLevelModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.monster.StaticWeaponModel", StaticWeaponModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.monster.MonsterModel", MonsterModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.monster.SkilledModel", SkilledModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.character.monster.SkilledExpModel", SkilledExpModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.task.ChapterTaskModel", ChapterTaskModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.task.ChapterModel", ChapterModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.activity.ScheduledActivityModel", ScheduledActivityModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.activity.shop.SupplyBoxModel", SupplyBoxModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.activity.shop.ShopItemModel", ShopItemModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.activity.shop.PayShopModel", PayShopModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.activity.shop.RechargeModel", RechargeModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.activity.shop.RechargeGiftModel", RechargeGiftModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.gentes.GentesBattleModel", GentesBattleModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.gentes.GentesBuildingModel", GentesBuildingModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.gentes.GentesShopItemModel", GentesShopItemModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.gentes.GentesWarLandModel", GentesWarLandModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.gentes.GentesBattleStrongholdModel", GentesBattleStrongholdModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.gentes.GentesWarDonateModel", GentesWarDonateModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.achieve.AchieveModel", AchieveModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.transport.TransportationMoveCostModel", TransportationMoveCostModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.transport.TankModel", TankModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.map.DungeonModel", DungeonModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.map.DungeonResourceModel", DungeonResourceModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.map.ZoneAreaMonsterRandomGenerate", ZoneAreaMonsterRandomGenerate.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.map.HomeUnlockModel", HomeUnlockModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.map.PortalModel", PortalModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.map.ExtraGameMapModel", ExtraGameMapModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.map.WarZoneAreaModel", WarZoneAreaModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.map.ZoneAreaMonsterGenerate", ZoneAreaMonsterGenerate.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.map.GameWorldMapModel", GameWorldMapModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.map.CollectionPointModel", CollectionPointModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.quest.QuestModel", QuestModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.email.EmailModel", EmailModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.home.HomeTankModel", HomeTankModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.home.HomeBuildingProduceModel", HomeBuildingProduceModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.home.WorkerLevelModel", WorkerLevelModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.home.BuildingModel", BuildingModel.toXML(xlsdir,csvdir,outputdir,xstream));
				objs.put("Game.ServerCore.logic.data.home.HomeBuildingChunkModel", HomeBuildingChunkModel.toXML(xlsdir,csvdir,outputdir,xstream));
		} catch (IOException ex) {
			logger.error("io Exception=", ex);
			throw new RuntimeException(ex);
		}
		return objs;
	}

	/**
	 * Expects exactly four arguments: the xls directory, the csv directory, the server output
	 * directory and the client output directory. Each must exist before conversion starts.
	 */
	public static void main(String[] args) throws Exception {
		// A wrong argument count prints the usage text and returns normally, without an exception.
		if (args.length != 4) {
			usage();
			return;
		}
		String xlsdir = args[0];
		String csvdir = args[1];
		String outputdir = args[2];
		String outputdir2 = args[3];
		
		System.out.println("cc"+outputdir2 + " -- " + outputdir);
		// Each failing check names the given path with a suffix added that shows which of the four
		// arguments was wrong.
		if (!new File(xlsdir).exists()) {
			throw new RuntimeException("filedir " + xlsdir + "_xls is not exist");
		}
		if (!new File(csvdir).exists()) {
			throw new RuntimeException("filedir " + csvdir + "_csv is not exist");
		}
		if (!new File(outputdir).exists()) {
			throw new RuntimeException("filedir " + outputdir + "_server is not exist");
		}
		if (!new File(outputdir2).exists()) {
			throw new RuntimeException("filedir " + outputdir2 + "_client is not exist");
		}
		// Logback is configured here, after the arguments are checked, so the errors logged by
		// doConv and doCheck use logback.xml.
		LoggerContext loggerContext = (LoggerContext) LoggerFactory
				.getILoggerFactory();
		String logbackConfigPath = "logback.xml";
		JoranConfigurator joranConfigurator = new JoranConfigurator();
		joranConfigurator.setContext(loggerContext);
		// reset clears the default configuration before loading the file, so only appenders
		// defined in logback.xml stay active.
		loggerContext.reset();
		try {
			// The path is relative, so logback.xml is found from the working directory. If it is
			// missing or invalid, main prints a message and stops before any conversion.
			joranConfigurator.doConfigure(logbackConfigPath);
		} catch (Exception e) {
			System.out.println("logback.xml error");
			return;
		}
		// The fourth argument is passed to doConv, but none of the toXML calls shown there
		// receives it.
		Map<String, Map<Integer, ? extends Object>> ret = doConv(xlsdir, csvdir,
				outputdir,outputdir2);
		// The boolean result is not used: failed checks appear only as logged errors, and main
		// returns normally either way.
		doCheck(ret);
	}
}
