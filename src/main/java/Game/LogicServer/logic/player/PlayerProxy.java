/*
 * Wraps one player's stored record, loaded from the Players table when the proxy is built, and
 * applies changes to it: hair style, experience and level, gold, diamond, tactical points, and
 * honor with military rank. Each change writes the record first, then notifies the client, lobby,
 * logs, achievements or statistics. It also builds protocol snapshots of the player for the client
 * and for the battle server. It recomputes the online player's attribute effects from character
 * config, equipment and speed reductions. Methods that read the online entry expect the player to
 * be in LgOnlines already.
 */
package Game.LogicServer.logic.player;

import Game.LogicServer.Server.LogicServer;
import Game.LogicServer.log.LogFactory;
import Game.LogicServer.logic.bag.PlayerBagProxy;
import Game.LogicServer.logic.bag.PlayerEquipProxy;
import Game.LogicServer.logic.equipColumn.EquipColumnMessageSend;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.quest.PlayerQuestProxy;
import Game.LogicServer.logic.scene.SceneSkillRole;
import Game.LogicServer.logic.skilled.PlayerSkilledExpInfoProxy;
import Game.LogicServer.logic.task.PlayerAchieveProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.character.BagConfigModel;
import Game.ServerCore.logic.data.character.CharacterModel;
import Game.ServerCore.logic.data.character.PlayerHonerLevelModel;
import Game.ServerCore.logic.data.character.PlayerLevelModel;
import Game.ServerCore.logic.data.character.monster.BagWeightLevelModel;
import Game.ServerCore.logic.data.item.WeaponModel;
import Game.ServerCore.logic.fight.SceneBuffInit;
import Game.ServerCore.logic.fight.SingleBuffInit;
import Game.ServerCore.logic.module.CharacterModule;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PMap;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.SsCenter;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.HashMap;
import java.util.Map;

import table.logic.Players;

import xbean.logic.Item;
import xbean.logic.Player;

public class PlayerProxy {

    private long playerId;
    /**
     * Fetched once in the constructor; every method below reads and writes this same object, so
     * the proxy sees its own changes but never re-reads the table.
     */
    private Player player;

    public PlayerProxy(long playerId) {
        this.playerId = playerId;
        this.player = Players.get(playerId);
    }

    public Player getPlayer() {
        return player;
    }

    public long getPlayerId() {
        return playerId;
    }

    /**
     * Stores the new hair style, then redraws the character for the client, pushes the change to
     * the lobby and sends the new id to the battle side through refreshComponent2Battle.
     */
    public void modifyHead(int headId) {
        player.setPlayerHairStyle(headId);
        // 绘制新角色
        PlayerMessageSend.playerChangeHeadStyleMessage(player.getPlayerId());
        PlayerMessageSend.syncPlayerData2Lobby(this, PlayerAttrEnum.UPDATE_HAIR_STYLE_UPDATE);
        EquipColumnMessageSend.refreshComponent2Battle(playerId, 1, headId);
    }

    /**
     * Adds experience and rolls over as many levels as it covers. Non-positive amounts, missing
     * level or character tables, an unknown character, or a player already at the top level are
     * ignored. The table size is taken as the top level, and each level from the current one
     * upward needs a row whose exp is the cost of leaving it. Example: level 3, curExp 10, gain
     * 50, costs 30 at level 3 and 40 at level 4: curExp becomes 60, paying 30 reaches level 4 with
     * 30 left, which is short of 40, so the loop stops.
     */
    public void levelUp(int exp) {
        if (exp <= 0) {
            return;
        }
        Map<Integer, PlayerLevelModel> map = ConfigManager.getInstance().getConf(PlayerLevelModel.class);
        if (map == null) {
            return;
        }
        Map<Integer, CharacterModel> cmap = ConfigManager.getInstance().getConf(CharacterModel.class);
        if (cmap == null) {
            return;
        }
        if (!cmap.containsKey(player.getCharacterId())) {
            return;
        }
        int levelMax = map.size();
        int tempLevel = player.getPlayerLevel();
        if (player.getPlayerLevel() == levelMax) {
            return;
        }
        player.setCurExp(player.getCurExp() + exp);
        // Reaching levelMax inside the loop drops any leftover experience, so a capped player
        // shows 0 exp.
        for (int i = tempLevel; i <= levelMax; i++) {
            if (i == levelMax) {
                // 不许超过最大等级
                player.setCurExp(0);
                break;
            }
            PlayerLevelModel pmodel = map.get(i);
            if (player.getCurExp() >= pmodel.getExp()){
                player.setCurExp((int) (player.getCurExp() - pmodel.getExp()));
                player.setPlayerLevel(player.getPlayerLevel() + 1);
            } else {
                break;
            }
        }

        // The level log and the effect rebuild only run when at least one level was gained;
        // refreshEffects(false) also pushes attributes to the client when the player is not in
        // battle.
        if (player.getPlayerLevel() != tempLevel) {
            LogFactory.writeLevelUpLog(playerId, tempLevel, player.getPlayerLevel());
            refreshEffects(false);
        }

        // Only the call that lands on the top level gets here, since later calls return at the
        // max-level check.
        if (player.getPlayerLevel() >= levelMax)
            new PlayerAchieveProxy(playerId).monitorAchieve(player.getPlayerLevel(), 0, 207);

        // The client update and statistics carry the raw gain, not the number of levels gained.
        PlayerMessageSend.updateLevelAndExp(getPlayer(), exp);

        PlayerStatisticsManager.getInstance().monito(playerId, 6, exp, 0);
    }

    /**
     * Adds a signed amount, so negative values spend gold. The sum is checked before writing: a
     * spend that would go below zero throws and leaves the balance untouched, which is why callers
     * can test first with enoughGold.
     */
    public void addGold(long gold, int type, String reason) {
        long oldNum = player.getGold();
        oldNum = oldNum + gold;
        if (oldNum < 0) {
            throw new RuntimeException("gold not enough");
        }
        player.setGold(oldNum);
        PlayerMessageSend.updateCurrency(playerId, player.getGold(), PlayerAttrEnum.GOLD_UPDATE);

        LogFactory.writeMoneyLog(playerId, gold, 1, type);


    }

    /**
     * Returns whether the balance covers the amount, optionally sending notice 16 to the player
     * when it does not; it never changes the balance.
     */
    public boolean enoughGold(long gold, boolean isSendMsg) {
        if (player.getGold() < gold) {
            if (isSendMsg) {
                PlayerMessageSend.sendNticeMessage(16, playerId);
            }
            return false;
        }
        return true;
    }

    /**
     * Same signed add and below-zero rule as addGold, applied to diamonds.
     */
    public void addDiamond(long diamond, int type, String reason) {
        long oldNum = player.getDiamond();
        oldNum = oldNum + diamond;
        if (oldNum < 0) {
            throw new RuntimeException("diamond not enough");
        }
        player.setDiamond(oldNum);
        PlayerMessageSend.updateCurrency(playerId, player.getDiamond(), PlayerAttrEnum.DIAMOND_UPDATE);
    }

    public boolean enoughDiamond(long diamond, boolean isSendMsg) {
        if (player.getDiamond() < diamond) {
            if (isSendMsg) {
                PlayerMessageSend.sendNticeMessage(100, playerId);
            }
            return false;
        }
        return true;
    }

    /**
     * Same signed update and below-zero rule as the other currencies, for tactical points.
     */
    public void addTacticalPoint(long tacticalPoint, String reason) {
        long oldNum = player.getTacticalPoint();
        oldNum = oldNum + tacticalPoint;
        if (oldNum < 0) {
            throw new RuntimeException("tacticalPoint not enough");
        }
        player.setTacticalPoint(oldNum);
        PlayerMessageSend.updateCurrency(playerId, player.getTacticalPoint(), PlayerAttrEnum.TACTICAL_POINT_UPDATE);
    }

    public boolean enoughTacticalPoint(long tacticalPoint, boolean isSendMsg) {
        if (player.getTacticalPoint() < tacticalPoint) {
            if (isSendMsg) {
                PlayerMessageSend.sendNticeMessage(73, playerId);
            }
            return false;
        }
        return true;
    }

    /**
     * Adds or removes honor. Unlike the currency methods, a result below zero returns false, with
     * an optional notice, instead of throwing. Gains also raise accumulated honor, which this
     * method never lowers, and may promote the military level.
     */
    public boolean addHonorUp(long honor, int type, boolean isSendMsg, String reason) {
        long oldNum = player.getHonor();
        oldNum += honor;
        if (oldNum < 0) {
            if (isSendMsg)
                PlayerMessageSend.sendNticeMessage(111, playerId);
            return false;
        }
        player.setHonor(oldNum);
        // Non-positive changes stop here, leaving accumulated honor and military level as they
        // are.
        if (honor <= 0) {
            PlayerMessageSend.S2CUpdateHonorMsg(playerId, player.getHonor(), (int) honor, player.getMilitaryLevel(), player.getIntaccumulationHonor());
            return true;
        }
        Map<Integer, PlayerHonerLevelModel> map = ConfigManager.getInstance().getConf(PlayerHonerLevelModel.class);
        player.setIntaccumulationHonor(player.getIntaccumulationHonor() + honor);
        int levelMax = map.size();
        int tempMilitaryLevel = player.getMilitaryLevel();
        // Walks upward from the current military level, setting the level to each row whose Honer
        // threshold the accumulated honor meets and stopping at the first one it misses; levels
        // with no row are skipped. Example: level 2 with accumulated 90 plus a gain of 30 gives
        // 120; with thresholds 50, 100 and 150 for levels 2, 3 and 4, the level ends at 3.
        for (int i = tempMilitaryLevel; i <= levelMax; i++) {
            PlayerHonerLevelModel pmodel = map.get(i);
            if (pmodel == null){
                continue;
            }
            if (player.getIntaccumulationHonor() >= pmodel.Honer) {
                player.setMilitaryLevel(i);
            } else {
                break;
            }
        }

        PlayerMessageSend.S2CUpdateHonorMsg(playerId, player.getHonor(), (int) honor, player.getMilitaryLevel(), player.getIntaccumulationHonor());
        // The lobby sync, rank achievements and rank-gated quest check only run when the rank
        // actually changed.
        if (player.getMilitaryLevel() != tempMilitaryLevel) {
            PlayerMessageSend.syncPlayerData2Lobby(this, PlayerAttrEnum.MILITARY_LEVEL);
            new PlayerAchieveProxy(playerId).monitorAchieve(player.getMilitaryLevel(), 0, 200,
                    201, 202);
            new PlayerQuestProxy(playerId).checkQuestByMilitaryLevel();
        }
        // The gain is cast to int for the client message and the statistics.
        PlayerStatisticsManager.getInstance().monito(playerId, 7, (int) honor, 0);
        return true;
    }

    /**
     * Builds the client-facing snapshot. The home index is first written as 0 and later replaced
     * by homeIndex, so the argument is what gets sent. Attributes are copied from the online
     * entry's final attributes, so they are only as current as the last refreshEffects.
     */
    public PPlayer.ProtoPlayerInfo createPBPlayerBuilder(long homeIndex) {
        PPlayer.ProtoPlayerInfo.Builder builder = PPlayer.ProtoPlayerInfo.newBuilder();
        builder.setPlayerId(player.getPlayerId());
        builder.setPlayerName(player.getPlayerName());
        builder.setCharacterId(player.getCharacterId());

        // 可能不一致
        builder.setHomeIndex(0);
        builder.setModifiedName(player.getModifiedName() == 1);
        builder.setHeadStyleId(player.getPlayerHairStyle());
        builder.setPlayerBodyColorId(player.getPlayerBodyColorId());
        builder.setGold(player.getGold());
        builder.setDiamond(player.getDiamond());
        builder.setTacticalPoint(player.getTacticalPoint());
        builder.setPlayerLevel(player.getPlayerLevel());
        builder.setCurExp(player.getCurExp());

        builder.setHonor(player.getHonor());
        builder.setIntaccumulationHonor(player.getIntaccumulationHonor());
        builder.setMilitaryLevel(player.getMilitaryLevel());
        builder.setRoleEquips(new PlayerEquipProxy(playerId).createEquipColumnBuilder());
        builder.setWeakTime(0);
        builder.setHomeIndex(homeIndex);
        builder.setCurWeaponLoc(player.getCurWeaponPos());

        // The entry is used without a null check, so the player must be online here.
        LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);

        for (Map.Entry<Integer, Float> entry : olPlayer.getPlayerEffects().getFinalAttrs().entrySet()) {
            builder.addAttrs(PCommon.PBAttrValue.newBuilder().setType(entry.getKey()).setValue(entry.getValue()));
        }

        builder.addAllSkilledExpInfos(new PlayerSkilledExpInfoProxy(playerId).showPBSkilledExpInfo());

        return builder.build();
    }

    /**
     * Builds the snapshot for the battle server, tagged with this logic server's id and the lobby
     * server id from the online entry. Unlike the client snapshot, it carries current HP, carrier
     * info and the initial buffs rebuilt by getAllBuffInfos, rather than computed final
     * attributes.
     */
    public SsCenter.LG2BTPlayerInfo createPBPlayerBuilderForBattle() {

        LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);

        SsCenter.LG2BTPlayerInfo.Builder builder = SsCenter.LG2BTPlayerInfo.newBuilder();
        builder.setLogicserverid(LogicServer.logicServerCfg.getId());
        builder.setLobbyserverid(olPlayer.getPlayerInfo().lobbyServerId);

        builder.setPlayerId(player.getPlayerId());
        builder.setPlayerName(player.getPlayerName());
        builder.setCharacterId(player.getCharacterId());

        builder.setHeadStyleId(player.getPlayerHairStyle());
        builder.setBodyColorId(player.getPlayerBodyColorId());
        builder.setGold(player.getGold());
        builder.setPlayerLevel(player.getPlayerLevel());
        builder.setCurExp(player.getCurExp());

        int hp = new PlayerFightPropertyProxy(playerId).getHp();
        builder.setCurHP(hp);

        PlayerEquipProxy equipProxy = new PlayerEquipProxy(playerId);
        builder.setRoleEquips(equipProxy.createEquipColumnBuilder());
        builder.setWeakTime(0);

        // Gentes fields are filled only when the player's gentes id is above 0.
        if (olPlayer.getPlayerInfo().gentesId > 0) {
            builder.setGensId(olPlayer.getPlayerInfo().gentesId);
            builder.setGensName(olPlayer.getPlayerInfo().gentesName);
            builder.addAllGensIcon(PlayerMessageSend.showPbGentesIconValueList(olPlayer.getPlayerInfo().gentesIcon));
        }

        builder.setCurWeaponLoc(player.getCurWeaponPos());

        PlayerHomeProxy homeProxy = new PlayerHomeProxy(playerId);
        builder.addAllCarrierInfo(homeProxy.toBattleServerCarrierList());

        builder.setInitBuffs(getAllBuffInfos().toProtocol());

        return builder.build();
    }

    /**
     * Stamps the entry time, then rebuilds effects with isOnline true, which also stores a
     * starting HP if the recorded HP is still Integer.MAX_VALUE.
     */
    public void online() {
        player.setEnterTime(System.currentTimeMillis());

        refreshEffects(true);
    }

    /**
     * Rebuilds the online player's effects from scratch, and the order matters. Clearing first
     * drops stale effects. The base attributes are saved as a copy and seeded into the final
     * attributes. Buff effects and speed reductions are attached on top, and only then does
     * updateAllFinalAttrs fold everything into final values.
     */
    public void refreshEffects(boolean isOnline) {
        // 刷新步兵属性
        LgPlayerOnline onlinePlayer = LgOnlines.getInstance().find(playerId);
        if (onlinePlayer == null)
            throw new RuntimeException("刚上线怎么可能不在在线列表？？？？？？？？？？");

        onlinePlayer.getPlayerEffects().clean();
        SceneBuffInit allBuffs = getAllBuffInfos();

        // 刷新基础属性
        onlinePlayer.getPlayerEffects().saveInitAttrCopy(allBuffs.attrinit);
        onlinePlayer.getPlayerEffects().getFinalAttrs().putAll(allBuffs.attrinit);

        // 刷新buff属性
        for (Map.Entry<Integer, SingleBuffInit> entry : allBuffs.buffinfo.entrySet()) {
            onlinePlayer.getPlayerEffects().attachEffects(entry.getValue().effects);
        }

        // 减免移动速度和旋转速度
        addReduceBuff(onlinePlayer);
        onlinePlayer.getPlayerEffects().updateAllFinalAttrs();

        // On login the method ends after the HP step without sending attributes to the client.
        if (isOnline) {
            // 上线后记录最大可能血量
            PlayerFightPropertyProxy proxy = new PlayerFightPropertyProxy(playerId);
            // This check treats Integer.MAX_VALUE as not yet recorded, so the current maximum HP
            // is stored only the first time.
            if(proxy.getRecordHp() == Integer.MAX_VALUE) {
                proxy.recordHp((int) onlinePlayer.getPlayerEffects().getMaxHp(), false);
            }
            return;
        }

        // 如果battleServerId <= 0则走这里更新
        if (onlinePlayer.getBattleServerId() > 0) {
            return;
        }

        PlayerMessageSend.sendPlayerAttrs(playerId);
    }

    public void offline() {
        player.setLastLogOutTime(System.currentTimeMillis());
    }

    /**
     * Returns the id of the home building for the player's current drive, or 0 when there is no
     * such building.
     */
    public int getDriveTankBuildingId() {
        // xbean建筑停泊的位置
        PlayerHomeBuilding building = new PlayerHomeProxy(playerId).getBuilding(getPlayer().getCurDrive());
        if (building == null) {
            return 0;
        }
        return building.getBuildingId();
    }

    public void sendS2CChangeWeapon() {
        SendMessage.sendLogicToSession(playerId, 100597,
                PMap.S2CChangeWeapon.newBuilder().setEquipPos(getPlayer().getCurWeaponPos()));
    }

    /**
     * Assembles base attributes and buffs. It parses the character's Attribute config, sets key
     * 100 to the recorded HP (replacing any configured value under that key), and sets key 1800 to
     * bag capacity from BagConfigModel row 1. Equipment attributes are then added into the same
     * object by PlayerEquipProxy. The character's config row must exist.
     */
    public SceneBuffInit getAllBuffInfos() {
        SceneBuffInit initBuff = new SceneBuffInit();

        CharacterModel characterModel =
                ConfigManager.getInstance().getConf(CharacterModel.class)
                        .get(player.getCharacterId());

        PlayerFightPropertyProxy proxy = new PlayerFightPropertyProxy(playerId);

        // 角色配置的基础属性
        Map<Integer, Float> initattrs = ((CharacterModule) ModelMisc.getModule("character"))
                .parseEffects(characterModel.Attribute);

        for (Map.Entry<Integer, Float> entry : initattrs.entrySet()) {
            initBuff.attrinit.put(entry.getKey(), entry.getValue());
        }
        initBuff.attrinit.put(100, (float) proxy.getRecordHp());
        // 背包容量
        initBuff.attrinit.put(1800, (float) ((BagConfigModel) ConfigManager.getInstance()
                .getConf(BagConfigModel.class).get(1)).capacity);

        PlayerEquipProxy equipProxy = new PlayerEquipProxy(playerId);

        equipProxy.getAllEquipAttr(initBuff);

        if (proxy.getRecordHp() == Integer.MAX_VALUE){
        }

        return initBuff;
    }

    /**
     * Computes the move and rotate multipliers. Both start at 1; an equipped weapon replaces them
     * with its hold ratios, and the bag weight level multiplies them further. Example:
     * HoldMoveRatio 0.8 and a weight move ratio of 0.5 give 0.4 under key 300, while with no
     * weapon and no weight row both stay 1.
     */
    public void addReduceBuff(LgPlayerOnline onlinePlayer) {
        // 减免移动速度和旋转速度

        // 默认为1
        float sppeedBuffValue = 1;
        float rotateBuffValue = 1;

        int weaponPos = getPlayer().getCurWeaponPos();

        // A weapon position of 0 or an empty slot keeps the default multipliers.
        if (weaponPos != 0) {
            PlayerEquipProxy equipBag = new PlayerEquipProxy(playerId);
            Item weapon = equipBag.getEquipColumn(weaponPos);
            if (weapon != null) {
                WeaponModel model = ConfigManager.getInstance().getConf(
                        WeaponModel.class).get(weapon.getItemId());
                // 必定存在
                sppeedBuffValue = (float) model.HoldMoveRatio;
                rotateBuffValue = (float) model.HoldRotateRatio;
            }
        }

        PlayerBagProxy bagProxy = new PlayerBagProxy(playerId);

        BagWeightLevelModel weightModel =
                ConfigManager.getInstance().getConf(BagWeightLevelModel.class).get(
                        bagProxy.getWeightRatioId());

        if (weightModel != null) {
            sppeedBuffValue *= weightModel.getMoveRatio();
            rotateBuffValue *= weightModel.getRotateRatio();
        }

        onlinePlayer.getPlayerEffects().attachReduceAttr(300, sppeedBuffValue);

        onlinePlayer.getPlayerEffects().attachReduceAttr(2300, rotateBuffValue);
    }

    /**
     * Forwards the values under keys 300 and 2300, the keys addReduceBuff writes, to the battle
     * scene as buff 500040. It does nothing unless the player is online and on a battle server.
     */
    public void sendToBtSpeedChange() {
        LgPlayerOnline onlinePlayer = LgOnlines.getInstance().find(playerId);
        if (onlinePlayer != null && onlinePlayer.getBattleServerId() > 0) {
            int buffId = 500040;
            Map<Integer, Float> effects = new HashMap<>();
            effects.put(300, onlinePlayer.getPlayerEffects().getReduceAttrs().get(300));
            effects.put(2300, onlinePlayer.getPlayerEffects().getReduceAttrs().get(2300));
            new SceneSkillRole(playerId).attachBuffEffects(buffId, effects);
        }
    }
}
