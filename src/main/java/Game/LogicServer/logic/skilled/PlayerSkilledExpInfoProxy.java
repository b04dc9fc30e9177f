/*
 * Tracks a player's mastery level and experience for each skilled id, kept in one record that the
 * constructor loads or creates. Experience arrives by item id or by skilled id and rolls over
 * per-level thresholds. For entries whose rand is 4, the same experience also flows to the parent
 * id, which is the id without its last digit. Each batch of changes goes to the client through
 * PlayerSkilledExpMessageSend. A level gain calls effectChange, which either refreshes all effects
 * or, for a player on a battle server, pushes recomputed buff attributes; the same record also
 * answers unlock checks for items and productions.
 */
package Game.LogicServer.logic.skilled;

import Game.LogicServer.logic.bag.PlayerEquipProxy;
import Game.LogicServer.logic.equipColumn.EquipMisc;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.logic.scene.SceneSkillRole;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.character.monster.SkilledExpModel;
import Game.ServerCore.logic.data.character.monster.SkilledModel;
import Game.ServerCore.logic.data.home.BuildingModel;
import Game.ServerCore.logic.data.home.HomeBuildingProduceModel;
import Game.ServerCore.logic.data.item.ItemModel;
import Game.ServerCore.logic.module.CharacterModule;
import Game.ServerCore.logic.module.bean.AttrMisc;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.SsCenter;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.logic.Playerskilled;

import xbean.logic.Item;
import xbean.logic.PlayerSkilledExpInfo;
import xbean.logic.SkilledExpInfo;

public class PlayerSkilledExpInfoProxy {
	public static final Logger logger = LoggerFactory.getLogger(PlayerSkilledExpInfoProxy.class);
	
	private long playerId;
	/**
	 * The per-player record shared by every method; its map is keyed by skilled id, and entries
	 * are created on first use at level 1.
	 */
	private PlayerSkilledExpInfo skilled;
	
	public PlayerSkilledExpInfoProxy(long player) {
		playerId = player;
		// If no record is stored, an empty one is created and registered under the player id so
		// that later lookups find it.
		skilled = Playerskilled.get(playerId);
		if(null == skilled){
			skilled = new PlayerSkilledExpInfo();
			Playerskilled.add(player, skilled);
		}
	}
	
	/**
	 * Applies the same exp to the mastery of each listed item and sends one change message for the
	 * whole batch. An item with no ItemModel aborts with an exception, and an item whose mastery
	 * id has no SkilledModel is skipped.
	 */
	public void addSkilledExp(int exp, int... itemIds){
		List<SkilledExpInfo> changeList = new ArrayList<>();
		for(int itemId : itemIds){
			ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(itemId);
			if(itemModel == null){
				throw new RuntimeException("itemModel is null itemId:" + itemId);
			}
			SkilledModel skilledModel = ConfigManager.getInstance().getConf(SkilledModel.class).get(itemModel.getMasteryId());
			if(skilledModel == null){
				continue;
			}
			saveSkilledExp(skilledModel.getId(), exp, changeList, itemId);
		}
		if(changeList.size() > 0){
			PlayerSkilledExpMessageSend.sendS2CSkilledExpChangeMsg(playerId, showPBSkilledExpInfo(changeList));
		}
	}
	
	/**
	 * Promotes an entry one level for tactical points once its exp reaches the rate_can_promote
	 * share of the current threshold; the cost depends on how much of the threshold is still
	 * missing.
	 */
	public void levelUp(int id){
		SkilledModel skilledModel = ConfigManager.getInstance().getConf(SkilledModel.class).get(id);
		if(null == skilledModel){
			return;
		}
		SkilledExpInfo info = skilled.getSkilledMap().get(id);
		if (info == null){
			info = new SkilledExpInfo();
			info.setId(id);
			info.setLevel(1);
			skilled.getSkilledMap().put(id, info);
		}
		if(info.getLevel() >= skilledModel.getLvMax())
			return;
		
		SkilledExpModel expModel = ConfigManager.getInstance().getConf(SkilledExpModel.class).get(info.getLevel());
		int maxExp = (int) Math.floor(expModel.getExp() * skilledModel.getLvRate());
		
		// This is the filled fraction of the threshold; after the minimum check it becomes the
		// remaining fraction.
		double rate = (double)info.getExp() / maxExp;
		
		double minRate = Double.parseDouble(ModelMisc.getGlobalParamValue("rate_can_promote").getValue());
		
		if(rate < minRate)
			return;
		rate = 1 - rate;
		
		// Each entry is threshold#cost. Every entry whose threshold is at least the remaining
		// fraction overwrites cost, so the last match wins: remaining 0.2 with 0.5#10;0.3#6 gives
		// 6.
		String[] arr = ModelMisc.getGlobalParamValue("tactical_points_interval").getValue().split(";");
		int cost = 0;
		for(String str : arr){
			String[] strs = str.split("#");
			double r = Double.parseDouble(strs[0]);
			if(rate <= r){
				cost = Integer.parseInt(strs[1]);
			}
		}
		// No matching interval, or a non-positive cost, leaves the entry unchanged.
		if(cost <= 0)
			return;
		
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		if(!playerProxy.enoughTacticalPoint(cost, true)){
			return;
		}
		
		playerProxy.addTacticalPoint(-cost, null);
		
		// Leftover exp is discarded on promotion.
		info.setExp(0);
		info.setLevel(info.getLevel() + 1);
		List<SkilledExpInfo> changeList = new ArrayList<>();
		changeList.add(info);
		
		PlayerSkilledExpMessageSend.sendS2CSkilledExpChangeMsg(playerId, showPBSkilledExpInfo(changeList));
		
		// The refresh uses the item id from the skilled config.
		effectChange(skilledModel.getItemID());
	}
	
	/**
	 * Adds exp to one entry, rolls it over as many levels as it covers, records the entry in
	 * changeList and repeats for the parent when rand is 4. itemId is carried through so that
	 * effectChange refreshes that item.
	 */
	void saveSkilledExp(int skilledId, int exp, List<SkilledExpInfo> changeList, int itemId){
		SkilledModel model = ConfigManager.getInstance().getConf(SkilledModel.class).get(skilledId);
		if(model == null){
			return;
		}
		// Entries with canLvUp 0 gain nothing and pass nothing to a parent.
		if (model.getCanLvUp() == 0)
			return;
		SkilledExpInfo info = skilled.getSkilledMap().get(skilledId);
		if(info == null){
			info = new SkilledExpInfo();
			info.setId(skilledId);
			info.setLevel(1);
			skilled.getSkilledMap().put(skilledId, info);
		}
		
		// A maxed entry keeps its state and is not added to changeList, but a rand 4 entry still
		// hands the full exp to its parent.
		if(info.getLevel() >= model.getLvMax()){
			//算父级
			if(model.getRand() == 4){
				int fid = getFid(skilledId);
				saveSkilledExp(fid, exp, changeList, itemId);
			}
			return;
		}
		
		int tempLevel = info.getLevel();
		
		info.setExp(info.getExp() + exp);
		// Each pass subtracts the current level's threshold, floor(SkilledExpModel exp times
		// lvRate), and steps up one level; reaching lvMax clears exp. Example: lvRate 1,
		// thresholds 100 then 120, and 250 exp at level 1 leave 150 at level 2, then 30 at level
		// 3.
		for(int i = tempLevel; i <= model.getLvMax(); i ++){
			if(i == model.getLvMax()){
				info.setExp(0);
				break;
			}
			SkilledExpModel expModel = ConfigManager.getInstance().getConf(SkilledExpModel.class).get(i);
			int maxExp = (int)Math.floor(expModel.getExp() * model.getLvRate());
			if(info.getExp() < maxExp){
				break;
			}
			info.setExp(info.getExp() - maxExp);
			
			info.setLevel(info.getLevel() + 1);
		}
		if(info.getLevel() != tempLevel){
			effectChange(itemId);
		}
		// The entry is added even without a level gain, so the client also sees exp-only changes.
		changeList.add(info);
		
		//算父级
		if(model.getRand() == 4){
			int fid = getFid(skilledId);
			saveSkilledExp(fid, exp, changeList, itemId);
		}
	}
	/**
	 * Does nothing for item ids 0 or below, which addSkilledExpBySkillId passes, or for players
	 * who are not online. Without a battle server all effects are recomputed; otherwise only the
	 * buff tied to the item is updated.
	 */
	private void effectChange(int itemId){
		if(itemId <= 0)
			return;
		
		
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if(player == null)
			return;
		if(player.getBattleServerId() <= 0){
			PlayerProxy playerProxy = new PlayerProxy(playerId);
			playerProxy.refreshEffects(false);
			return;
		}
		processEffect(itemId);
	}
	/**
	 * The item type decides the target: 4 finds the equipment by item id, 5 uses the weapon in the
	 * current weapon slot, and 14 sends a building buff through the map when FunctionType is 20.
	 * Any other type does nothing.
	 */
	private void processEffect(int itemId){
		ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(itemId);
		switch (itemModel.getItemType()) {
			case 4:{
				PlayerEquipProxy equipProxy = new PlayerEquipProxy(playerId);			
				Item equipment = equipProxy.getItemByItemId(itemId);
				if (equipment == null) {
					return;
				}
				int buffId = EquipMisc.getBuffidByEquip(equipment, 0);
				if (buffId > 0) {
					
					Map<Integer, Float> effects = getSkilledAttrEffects(itemId);					
					SceneSkillRole sceneSkillRole = new SceneSkillRole(playerId);
					sceneSkillRole.attachBuffEffects(buffId, effects);
				}
				break;
			}
			case 5:{
				PlayerProxy playerProxy = new PlayerProxy(playerId);
				int curWeapon = playerProxy.getPlayer().getCurWeaponPos();
				PlayerEquipProxy equipProxy = new PlayerEquipProxy(playerId);
				Item weapon = equipProxy.getEquipColumn(curWeapon);
				if (weapon == null) {
					return;
				}
				int buffId = EquipMisc.getBuffidByEquip(weapon, curWeapon);
				if (buffId > 0) {
					Map<Integer, Float> effects = getSkilledAttrEffects(weapon.getItemId());					
					SceneSkillRole sceneSkillRole = new SceneSkillRole(playerId);
					sceneSkillRole.attachBuffEffects(buffId, effects);
				}
				break;
			}
			case 14:{
				BuildingModel buildingCfg = ConfigManager.getInstance().getConf(BuildingModel.class).get(itemModel.id);
				if (buildingCfg.FunctionType == 20) {
					PCommon.PBSingleBuff.Builder sb= PCommon.PBSingleBuff.newBuilder().setBuffid(500021);
					Map<Integer, Float> effects = getSkilledAttrEffects(itemId);					
					sb.addAllAttrs(AttrMisc.formatAttrs(effects));
					Message msg =ProtocolPack.pack(2046,SsCenter.LG2BTTankTrainBuff.newBuilder().addSingleBuff(sb).setTankBuildingId(buildingCfg.getId()));
					SendMessage.roleSend2Map(playerId,msg);
				}
				break;
			}
		}
	}
	
	/**
	 * Sums the attribute bonuses for an item's mastery: its own buffID, the parent's otherBuffID
	 * and the otherBuffID of each sibling in the parent's nextRankIDs. A mastery with no config,
	 * or with a rand other than 4, gives an empty map.
	 */
	public Map<Integer, Float> getSkilledAttrEffects(int itemId) {
		Map<Integer, Float> effects = new HashMap<>();
		
		ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(itemId);
		SkilledModel model = ConfigManager.getInstance().getConf(SkilledModel.class).get(itemModel.getMasteryId());
		if(model == null || model.getRand() != 4){
			return effects;
		}
		
		calculateEffects(model.getId(), model.getBuffID(), effects);
		
		SkilledModel fModel = ConfigManager.getInstance().getConf(SkilledModel.class).get(getFid(itemModel.getMasteryId()));
		
		calculateEffects(fModel.getId(), fModel.getOtherBuffID(), effects);
		for(Integer id : fModel.getNextRankIDs()){
			// The item's own mastery was already counted through its buffID.
			if(id == model.getId())
				continue;
			SkilledModel skilledModel = ConfigManager.getInstance().getConf(SkilledModel.class).get(id);
			if(skilledModel == null)
				continue;
			calculateEffects(id, skilledModel.getOtherBuffID(), effects);
		}
		
		return effects;
	}
	
	/**
	 * Adds the parsed values of attr, scaled by the entry's level minus one, into effects. A
	 * missing entry, level 1 and non-positive values add nothing; level 3 with value 2.5 adds 5.0
	 * to that key.
	 */
	void calculateEffects(int skilledId, String attr, Map<Integer, Float> effects){
		if(attr == null)
			return;
		
		SkilledExpInfo info = skilled.getSkilledMap().get(skilledId);
		if(info == null){
			return;
		}
		int level = info.getLevel();
		if(level <= 1)
			return;
		CharacterModule module = ModelMisc.getModule("character");
		Map<Integer, Float> effectsTemp = module.parseEffects(attr);
		for(Integer key : effectsTemp.keySet()){
			Float value = effectsTemp.get(key);
			if(value == null || value <= 0){
				continue;
			}
			// 等级1无加成，之后每级叠加一份
			value = (level - 1) * value;
			if(!effects.containsKey(key)){
				effects.put(key, value);
			}else{
				effects.put(key, effects.get(key) + value);
			}
		}
	}
	
	/**
	 * Drops the last decimal digit, so 1234 gives 123.
	 */
	int getFid(int skilledId){
		return (int)Math.floor(skilledId / 10);
	}
	
	/**
	 * The required level is the item id's last digit plus one, so ids ending in 0 are always
	 * unlocked. Otherwise the character module checks the parent mastery's level, and a parent
	 * with no entry means the item is locked.
	 */
	public boolean checkItemUnlock(int itemId){
		int level = itemId % 10 + 1;
		if(level == 1)
			return true;
		
		ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(itemId);
		
		int fid = getFid(itemModel.getMasteryId());
		SkilledExpInfo info = skilled.getSkilledMap().get(fid);
		if(info == null){
			return false;
		}
		CharacterModule module = ModelMisc.getModule("character");
		return module.checkSkilledUnlock(itemModel.getMasteryId(), 1, itemId, info.getLevel());
	}
	
	/**
	 * Unlike checkItemUnlock, a missing parent entry is created at level 1 and stored before the
	 * check.
	 */
	public boolean checkMakingUnlock(int makingId){
		HomeBuildingProduceModel pmodel = ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class).get(makingId);
		
		int fid = getFid(pmodel.getMasteryFour());
		SkilledExpInfo info = skilled.getSkilledMap().get(fid);
		if(info == null){
			info = new SkilledExpInfo();
			info.setId(fid);
			info.setLevel(1);
			skilled.getSkilledMap().put(fid, info);
		}
		CharacterModule module = ModelMisc.getModule("character");
		return module.checkSkilledUnlock(pmodel.getMasteryFour(), 3, makingId, info.getLevel());
	}
	
	public List<PPlayer.PBSkilledExpInfo> showPBSkilledExpInfo(List<SkilledExpInfo> changeList) {
		List<PPlayer.PBSkilledExpInfo> list = new ArrayList<>();
		for(SkilledExpInfo info : changeList){
			list.add(createPBSkilledExpInfo(info).build());
		}
		return list;
	}
	
	/**
	 * Lists every entry in the record, not just the changed ones.
	 */
	public List<PPlayer.PBSkilledExpInfo> showPBSkilledExpInfo() {
		List<PPlayer.PBSkilledExpInfo> list = new ArrayList<>();
		for(SkilledExpInfo info : skilled.getSkilledMap().values()){
			list.add(createPBSkilledExpInfo(info).build());
		}
		return list;
	}
	
	PPlayer.PBSkilledExpInfo.Builder createPBSkilledExpInfo(SkilledExpInfo info){
		PPlayer.PBSkilledExpInfo.Builder builder = PPlayer.PBSkilledExpInfo.newBuilder();
		builder.setId(info.getId());
		builder.setLevel(info.getLevel());
		builder.setExp(info.getExp());
		return builder;
	}
	
	/**
	 * Passes item id 0, so a level gain here never triggers an effect refresh.
	 */
	public void addSkilledExpBySkillId(int skilledId, int exp){
		List<SkilledExpInfo> changeList = new ArrayList<>();
		saveSkilledExp(skilledId, exp, changeList, 0);
		if(changeList.size() > 0){
			PlayerSkilledExpMessageSend.sendS2CSkilledExpChangeMsg(playerId, showPBSkilledExpInfo(changeList));
		}
	}
}
