/*
 * Tracks which tank (carrier) a role is mounted in, along with its paint, loaded ammo slot, barrel
 * rotation and speed-change state, and turns that state into client protocol. Carrier records are
 * held by a RoleCarriersManager and looked up by serial. When the role mounts, the tank's
 * configured attributes and buffs are loaded into the role's effect carrier. Using weight-bag
 * items updates the local builder, tells the client, and reports the use to the logic server.
 * Armour, oil and durability changes are synced to and from the logic server, including the
 * monster summoned to stand for a tank the role has left.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.handler.SendMessage;
import Game.BattleServer.scene.battle.UseSkill;
import Game.BattleServer.scene.buff.BuffMisc;
import Game.BattleServer.scene.buff.SceneContinualBuff;
import Game.BattleServer.scene.effect.EffectCarrierImpl;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.character.monster.MonsterModel;
import Game.ServerCore.logic.data.transport.TankModel;
import Game.ServerCore.logic.fight.SingleBuffInit;
import Game.ServerCore.logic.module.CharacterModule;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.SsCenter;
import Game.ServerCore.logic.pb.UdpBattle;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RoleCarrierAgent {

    /**
     * 当前载具建筑信息
     */
    private PPlayer.ProtoCarrierInfo.Builder curCarrier;

    /**
     * 当前载具涂装信息
     */
    private int curPantingId;

    /**
     * 当前装载的炮弹
     */
    private int curCannonball = 4;

    private Role role;

    /**
     * Client movement flags saved by speedUp, slowDown and setMoveFlag and sent back out through
     * toProtocol.
     */
    private int moveFlagStart;

    private int moveFlagEnd;

    /**
     * Barrel rotation flag, non-zero only between rotateBarrel and stopRotateBarrel.
     */
    private int rotateFlag;

    /**
     * Time in milliseconds when the current barrel rotation began, or 0 when the barrel is not
     * rotating.
     */
    private long startRotateTime;

    /**
     * Barrel direction, which is the start direction while rotating and the final direction after
     * a stop.
     */
    private Dir dir;

    private boolean rotating;

    // 加速开始时刻
    private long startSpeedUp;

    // 减速开始时刻
    private long startSlowDown;

    // 下坦克小怪key
    private long offMonsterKey;

    /**
     * Holds the role's carrier records, which getCarrier reads by serial, and receives buff
     * changes before they are applied.
     */
    private RoleCarriersManager manager;

    public RoleCarrierAgent(Role role) {
        this.manager = new RoleCarriersManager(this);
        this.role = role;
        // Copies the coordinates into a new Dir, so later changes to this agent's dir never touch
        // the role's own Dir object.
        this.dir = new Dir(role.getDir().getX(), role.getDir().getZ());
    }

    public long getOffMonsterKey() {
        return offMonsterKey;
    }

    public void setOffMonsterKey(long offMonsterKey) {
        this.offMonsterKey = offMonsterKey;
    }

    public Role getRole() {
        return role;
    }

    public boolean isRotating() {
        return rotating;
    }

    /**
     * 登坦克
     *
     * @param roleDir 坦克朝向
     */
    public boolean setCarrier(long srl, Dir roleDir) {
        // Any link to a previous off-carrier monster is dropped before the new state is applied.
        offMonsterKey = 0;
        // 更换载具, 重置判定状态
        role.getDamageValidator().reset();
        try {
            if (srl == 0) {
                clean();
                return true;
            }

            RoleCarrier roleCarrier = getCarrier(srl);
            if (curCarrier != null) {
                clean();
            }
            if (roleCarrier == null) {
                return false;
            }
            // 坦克建筑信息
            curCarrier = roleCarrier.carrier;
            // 涂装信息
            curPantingId = getPaintId(roleCarrier.carrier);
            // 朝向
            dir = new Dir(roleDir.getX(), roleDir.getZ());
            // 坦克初始属性、buff
            try {
                // If the config or buff setup fails part way, clean undoes the half-loaded state
                // before the exception is rethrown.
                initCarrier(roleCarrier);
            } catch (RuntimeException e) {
                clean();
                throw e;
            }
            // 设置当前坦克血量
            int hp = (int) ((EffectCarrierImpl) role.getEffectCarrier()).getHp();
            curCarrier.setArmoured(hp);
            syncTankProperies2LG(curCarrier);
            PItem.ProtoInventoryItem.Builder item = this.getWeightItemByType(curCarrier, curCannonball);
            // The loaded ammo slot carries over from the previous tank, or starts at 4. If the new
            // tank has no rounds at that location, getDefaultCannonball picks one.
            if (item == null || item.getItemCount() == 0) {
                curCannonball = getDefaultCannonball();
            }
            return true;
        } finally {
            role.onCarrierChange();
        }
    }

    /**
     * Both the saved initial copy and the live final attributes get the tank's base values. Each
     * configured buff is then added, skipping ids that BuffMisc cannot create, and its effects are
     * replaced by the stored per-tank effect values. One full recalculation at the end applies
     * them all.
     */
    private void initCarrier(RoleCarrier roleCarrier) {
        // 初始属性
        Map<Integer, Float> initAttrs = getCarrierInitAttrs(roleCarrier.carrier);
        ((EffectCarrierImpl) role.getEffectCarrier()).saveInitAttrCopy(initAttrs);
        ((EffectCarrierImpl) role.getEffectCarrier()).getFinalAttrs().putAll(initAttrs);
        // 添加buff
        for (Map.Entry<Integer, SingleBuffInit> bf : roleCarrier.buffs.entrySet()) {
            SceneContinualBuff buff = BuffMisc.createSceneCBuff(bf.getKey());
            if (buff == null) {
                continue;
            }
            buff.getBuffBean().getEffects().putAll(bf.getValue().effects);
            role.getCarrierBuffAgent().addCBuff(buff, true);
        }

        //全部重算一次
        ((EffectCarrierImpl) role.getEffectCarrier()).updateAllFinalAttrs();
    }

    /**
     * 获取载具初始属性
     */
    Map<Integer, Float> getCarrierInitAttrs(PPlayer.ProtoCarrierInfo.Builder carrier) {
        TankModel tankModel = ConfigManager.getInstance().getConf(TankModel.class).get(carrier.getBuildingid());
        if (tankModel == null) {
            throw new RuntimeException("tankModel is null : " + carrier);
        }
        // 获取载具的加成属性
        Map<Integer, Float> initAttrs = ModelMisc.<CharacterModule>getModule("character").parseEffects(tankModel.Attributes);

        initAttrs.put(100, Math.min(initAttrs.get(200), carrier.getArmoured()));
        initAttrs.put(2000, (float) carrier.getOil());
        return initAttrs;
    }

    /**
     * The paint is the cell-bag item at equip location 1, and its item id is used; with no such
     * item the paint id is 0.
     */
    private int getPaintId(PPlayer.ProtoCarrierInfo.Builder carrier) {
        PItem.ProtoInventoryItem.Builder item = getCellItemByType(carrier, 1);
        if (item != null) {
            return item.getItemId();
        }
        return 0;
    }

    /**
     * Checks locations 4, 5 and 6 in that order and returns the first one that has at least one
     * round. If none do, it returns 0, which canUseSkill later rejects as a negative index.
     */
    private int getDefaultCannonball() {
        PItem.ProtoInventoryItem.Builder item = getWeightItemByType(curCarrier, 4);
        if (item != null && item.getItemCount() > 0) {
            return item.getEquipLoc();
        }
        item = getWeightItemByType(curCarrier, 5);
        if (item != null && item.getItemCount() > 0) {
            return item.getEquipLoc();
        }
        item = getWeightItemByType(curCarrier, 6);
        if (item != null && item.getItemCount() > 0) {
            return item.getEquipLoc();
        }
        return 0;
    }

    /**
     * 下坦克
     */
    public void clean() {
        curCarrier = null;
        curPantingId = 0;
        dir = new Dir(0, 0);
        rotateFlag = 0;
        moveFlagStart = 0;
        moveFlagEnd = 0;
        startRotateTime = 0;
        rotating = false;
        startSpeedUp = 0;
        startSlowDown = 0;

        role.getCarrierBuffAgent().clean();
        role.getEffectCarrier().clean();
    }

    /**
     * Works on any owned carrier by serial, mounted or not. The damage is added to armoured and
     * the total is floored at 0 before being synced to the logic server.
     */
    public void processAttacked(long srl, int damage) {
        RoleCarrier ca = getCarrier(srl);
        if (ca == null) return;
        ca.carrier.setArmoured(Math.max(0, ca.carrier.getArmoured() + damage));
        syncTankProperies2LG(ca.carrier);
    }

    private RoleCarrier getCarrier(long srl) {
        return manager.getCarrier(srl);
    }

    /**
     * Returns the first cell-bag entry with that equip location, or null.
     */
    public PItem.ProtoInventoryItem.Builder getCellItemByType(PPlayer.ProtoCarrierInfo.Builder carrier, int type) {
        for (PItem.ProtoInventoryItem.Builder item : carrier.getCellBagBuilderList()) {
            if (item.getEquipLoc() == type) return item;
        }
        return null;
    }

    /**
     * Returns the first weight-bag entry with that equip location, or null.
     */
    public PItem.ProtoInventoryItem.Builder getWeightItemByType(PPlayer.ProtoCarrierInfo.Builder carrier, int type) {
        for (PItem.ProtoInventoryItem.Builder item : carrier.getWeightBagBuilderList()) {
            if (item.getEquipLoc() == type) return item;
        }
        return null;
    }

    /**
     * Works only on the mounted carrier, so curCarrier must not be null. For example, count 3 and
     * num 1 leaves 2, and the client gets message 30070 with the new count. Count 1 and num 1
     * leaves 0, and the entry is removed. If the count is too low nothing changes and false is
     * returned, which useItem turns into a notice.
     */
    public boolean delWeightItemByLoc(int loc, int num) {
        Iterator<PItem.ProtoInventoryItem.Builder> iter = curCarrier.getWeightBagBuilderList().iterator();
        boolean found = false;
        int rmIdx = -1, index = 0;
        while (iter.hasNext()) {
            PItem.ProtoInventoryItem.Builder item = iter.next();
            if (item.getEquipLoc() != loc) {
                index++;
                continue;
            }
            int afterNum = item.getItemCount() - num;
            if (afterNum < 0) return false;
            item.setItemCount(afterNum);
            if (item.getItemCount() == 0) {
                // The index of an emptied entry is only recorded here and removed after the loop,
                // so the list is not changed while it is being iterated.
                rmIdx = index;
            }
            Message msg = ProtocolPack.pack(30070,
                    UdpBattle.S2CCarrierItemChange.newBuilder()
                            .setLoc(loc)
                            .setCount(afterNum)
            );
            role.send(msg);
            found = true;
            break;
        }
        if (!found) {
            return false;
        } else {
            if (rmIdx >= 0)
                curCarrier.removeWeightBag(rmIdx);
            return true;
        }
    }

    /**
     * When the role is not mounted, an empty CarrierBasic builder is returned.
     */
    public UdpBattle.CarrierBasic.Builder toProtocol() {
        UdpBattle.CarrierBasic.Builder bd = UdpBattle.CarrierBasic.newBuilder();
        if (isInCarrier()) {
            bd.setCarrierId(curCarrier.getBuildingid())
                    .setPaintingId(curPantingId)
                    .setTankflag(moveFlagStart)
                    .setTankflagstop(moveFlagEnd)
                    .setBarreldir(dir.toProtocol())
                    .setStartrotatetime(startRotateTime)
                    .setBarrelflag(rotateFlag)
                    .setSpeeduptime(startSpeedUp)
                    .setSlowdowntime(startSlowDown)
                    .setCurCannonball(curCannonball);
        }
        return bd;
    }

    /**
     * Has no null check, unlike getCurCarrierId, so it may only be called while mounted.
     */
    public long getCarrierBuildingSrl() {
        return curCarrier.getSrl();
    }

    public int getCurCarrierId() {
        return curCarrier == null ? 0 : curCarrier.getBuildingid();
    }

    public int getCurPantingId() {
        return curPantingId;
    }

    public boolean isInCarrier() {
        return curCarrier != null;
    }

    /**
     * Saves the start direction and the time, so the client can work out the current barrel angle
     * from startRotateTime and the flag.
     */
    public void rotateBarrel(Dir fromDir, int flag) {
        rotating = true;
        dir = fromDir;
        startRotateTime = System.currentTimeMillis();
        rotateFlag = flag;
    }

    public void stopRotateBarrel(Dir toDir) {
        rotating = false;
        dir = toDir;
        startRotateTime = 0;
        rotateFlag = 0;
    }

    /**
     * Speeding up and slowing down exclude each other: starting one resets the other's timestamp
     * to 0.
     */
    public void speedUp(int flagStart, int flagStop) {
        startSpeedUp = System.currentTimeMillis();
        startSlowDown = 0;
        moveFlagStart = flagStart;
        moveFlagEnd = flagStop;
    }

    public void slowDown(int flagStart, int flagStop) {
        startSlowDown = System.currentTimeMillis();
        startSpeedUp = 0;
        moveFlagStart = flagStart;
        moveFlagEnd = flagStop;
    }

    /**
     * A flag of 0 counts as stopping, so both timestamps and both flags are reset.
     */
    public void setMoveFlag(int moveFlag) {
        moveFlagStart = moveFlag;
        if (moveFlag == 0) {
            startSpeedUp = 0;
            startSlowDown = 0;
            moveFlagStart = 0;
            moveFlagEnd = 0;
        }
    }

    /**
     * 载具损坏
     */
    public void broken(long srl, boolean isSplit) {
        PPlayer.ProtoCarrierInfo.Builder carrier = getCarrier(srl).carrier;
        syncTankProperies2LG(carrier);

        if (!isSplit) {
            clean();
        }
        offMonsterKey = 0;
        role.onCarrierChange();
    }

    /**
     * battle to logic 同步坦克属性变化
     */
    public void syncTankProperies2LG(PPlayer.ProtoCarrierInfo.Builder carrierBuilder) {
        SsCenter.BT2LGSyncCarrierInfo.Builder builder = SsCenter.BT2LGSyncCarrierInfo.newBuilder();
        builder.setSrl(carrierBuilder.getSrl());
        builder.setArmoured(carrierBuilder.getArmoured());
        builder.setOil(carrierBuilder.getOil());
        builder.setDurable(carrierBuilder.getDurable());

        Message message = ProtocolPack.pack(2037, builder);
        SendMessage.roleSend2Monitor(role.getRoleID(), message, role.getLogicId());
    }

    public void initCarriers(List<PPlayer.ProtoCarrierInfo> carriers) {
        manager.init(carriers);
    }

    public void showCarriers(long npcKey) {
        manager.showCarrierList(npcKey);
    }

    /**
     * When isCost is true, one round is used from that location and curCannonball stays as it is.
     * Otherwise the loaded slot switches only if that location has a round, and no message is sent
     * when the switch is refused.
     */
    private void setCurCannonball(int loc, boolean isCost) {
        if (isCost) {
            useItem(loc);
            sendTankItemInfo();
        } else {
            PItem.ProtoInventoryItem.Builder item = getWeightItemByType(curCarrier, loc);
            if (item == null || item.getItemCount() <= 0) return;
            curCannonball = loc;
            sendTankItemInfo();
        }
    }

    /**
     * Sends the whole weight bag plus the loaded location as message 30072, and does nothing when
     * the role is not mounted.
     */
    public void sendTankItemInfo() {
        if (curCarrier == null) return;
        UdpBattle.S2CCurCarrierItemList.Builder bd = UdpBattle.S2CCurCarrierItemList.newBuilder();
        for (PItem.ProtoInventoryItem.Builder item : curCarrier.getWeightBagBuilderList()) {
            bd.addItems(UdpBattle.CarrierItem.newBuilder()
                    .setType(item.getEquipLoc())
                    .setItemid(item.getItemId())
                    .setCount(item.getItemCount()));
        }
        bd.setCurLoc(curCannonball);
        Message msg = ProtocolPack.pack(30072, bd);
        role.send(msg);
    }

    /**
     * Locations 1 to 3 are used up directly, locations 4 to 6 go through ammo selection, and any
     * other location is ignored.
     */
    public void useCarrierItem(int loc, boolean isCost) {
        switch (loc) {
            case 1:
            case 2:
            case 3:
                useItem(loc);
                break;
            case 4:
            case 5:
            case 6:
                setCurCannonball(loc, isCost);
                break;
        }
    }

    /**
     * If no item sits at the location, the call returns without a notice. A failed deduction sends
     * notice 13 to the role. A success reports message 2043 to the logic server with bag type 1.
     * The item reference is taken before deleting, so its id can still be read for ammo recording
     * even if the entry was just removed.
     */
    private void useItem(int loc) {
        PItem.ProtoInventoryItem.Builder item = getWeightItemByType(curCarrier, loc);
        if (item == null) return;
        boolean ok = delWeightItemByLoc(loc, 1);
        if (!ok) {
            SendMessage.sendNoticeMessage(13, getRole().getRoleID());
            return;
        }
        Message message = ProtocolPack.pack(2043,
                SsCenter.BT2LGTankUseItem.newBuilder()
                        .setTanksrl(curCarrier.getSrl())
                        .setBagtype(1)
                        .setLoc(loc)
        );
        SendMessage.roleSend2Monitor(role.getRoleID(), message, role.getLogicId());
        switch (loc) {
            case 4:
            case 5:
            case 6:
                role.getDamageValidator().recordAmmo(item.getItemId());
                break;
            default:
                break;
        }
    }

    /**
     * The monster is summoned where the role stands, with the role's direction and camp, using the
     * given attributes. The extra data keys 6, 7 and 8 carry the role, building id and serial. Its
     * key is saved so that getCurrentCarrierInScene, addBuff and syncCarrierInfoFromLG can find it
     * later.
     */
    public void createOffCarrierMonster(long srl, Map<Integer, Float> attrs) {
        RoleCarrier roleCarrier = getCarrier(srl);
        if (roleCarrier == null) {
            return;
        }
        PPlayer.ProtoCarrierInfo.Builder buidler = roleCarrier.carrier;
        if (buidler == null) {
            return;
        }
        TankModel tankModel = ConfigManager.getInstance().getConf(TankModel.class).get(buidler.getBuildingid());
        if (tankModel == null) {
            return;
        }
        MonsterModel monsterCfg = ConfigManager.getInstance().getConf(MonsterModel.class).get(tankModel.OffMonsterId);
        if (monsterCfg == null) return;
        MonsterExtData extData = new MonsterExtData();
        extData.put((byte) 6, role);
        extData.put((byte) 7, buidler.getBuildingid());
        extData.put((byte) 8, srl);

        Map<Byte, Integer> components = new HashMap<>();
        Monster monster = role.getScene().summonMonster(tankModel.OffMonsterId, role.getName() + monsterCfg.getName(),
                role.getPos(),
                role.getDir(),
                role.getCamp(),
                attrs,
                components,
                null,
                extData);
        setOffMonsterKey(monster.getMonsterKey());
    }

    /**
     * Returns the mounted tank's serial first. If the role is not mounted, it returns the
     * off-carrier monster's special key, or 0 when no such monster exists in the scene.
     */
    public long getCurrentCarrierInScene() {
        if (curCarrier != null) {
            return curCarrier.getSrl();
        }
        Monster carrier = role.getScene().getSceneMonsterByMonsterkey(offMonsterKey);
        if (carrier == null) {
            return 0L;
        }
        return carrier.getSpecialKey();
    }

    /**
     * The manager records the buff first, so the stored carrier keeps it whatever happens next. It
     * then goes live on the mounted tank when the building id matches. Otherwise it goes on the
     * off-carrier monster when that monster's special id matches. When not mounted,
     * getCurCarrierId returns 0, which sends the call to the monster branch.
     */
    public void addBuff(SsCenter.LG2BTTankTrainBuff addbuff) {

        manager.modifyBuff(addbuff);

        if (getCurCarrierId() == addbuff.getTankBuildingId()) {
            for (PCommon.PBSingleBuff sb : addbuff.getSingleBuffList()) {
                role.getCarrierBuffAgent().addCBuff(sb.getBuffid(), new SingleBuffInit(sb).effects);
            }
        } else if (getOffMonsterKey() > 0) {
            Monster monster = getRole().getScene().getSceneMonsterByMonsterkey(offMonsterKey);
            if (monster != null && monster.getSpecialId() == addbuff.getTankBuildingId()) {
                for (PCommon.PBSingleBuff sb : addbuff.getSingleBuffList()) {
                    MConsole.error("增加下坦克怪物的buff:%s", sb.getBuffid());
                    monster.getBuffAgent().addCBuff(sb.getBuffid(), new SingleBuffInit(sb).effects);
                }
            }
        }
    }

    /**
     * Places the tank's DeadMonsterId monster at the given spot in camp 4, with no name,
     * attributes or extra data. Nothing is done if the tank id has no config.
     */
    public void summonBroken(int tankId, Position pos, Dir dir) {
        TankModel tankModel = ConfigManager.getInstance().getConf(TankModel.class).get(tankId);
        if (tankModel == null) return;
        getRole().getScene().summonMonster(tankModel.DeadMonsterId, null,
                pos,
                dir,
                (byte) 4,
                null, null, null, null);
    }

    /**
     * The serial must already be known to the manager. Armour and oil from the logic server are
     * stored first. If the off-carrier monster stands for this serial, its HP moves by the
     * difference: armoured 300 with monster HP 250 gives addHp 50. Armour is then read back from
     * the monster, so the stored value matches what the monster really holds. Durability and both
     * bags are replaced in full.
     */
    public void syncCarrierInfoFromLG(PPlayer.ProtoCarrierInfo carrierInfo) {
        long srl = carrierInfo.getSrl();
        RoleCarrier roleCarrier = getCarrier(srl);
        roleCarrier.carrier.setArmoured(carrierInfo.getArmoured());
        roleCarrier.carrier.setOil(carrierInfo.getOil());
        // 更新下坦克怪物
        Monster carrier = role.getScene().getSceneMonsterByMonsterkey(offMonsterKey);
        if (carrier != null && carrier.getSpecialKey() == srl) {
            int addHp = (int) (carrierInfo.getArmoured() - carrier.getHp());
            if (addHp != 0) {
                carrier.addHpWithSp(addHp);
                // 同步坦克血值
                roleCarrier.carrier.setArmoured((int) carrier.getEffectRole().getHp());
            }

            // 同步下坦克怪物的油量
            float addOil = carrierInfo.getOil() - carrier.getEffectRole().getOil();
            carrier.getEffectRole().addOil(addOil);
        }

        roleCarrier.carrier.setDurable(carrierInfo.getDurable());
        roleCarrier.carrier.clearWeightBag();
        roleCarrier.carrier.addAllWeightBag(carrierInfo.getWeightBagList());
        roleCarrier.carrier.clearCellBag();
        roleCarrier.carrier.addAllCellBag(carrierInfo.getCellBagList());
    }


    /**
     * Checks that the skill matches the loaded ammo. For example, curCannonball 5 gives skillIdx
     * 1, so skillId must equal the tank's second configured skill. Not being mounted, a missing
     * config, or an index outside the skill list is logged and returns false.
     */
    public boolean canUseSkill(int skillId) {
        if (curCarrier==null){
            UseSkill.logger.error("[CHECK-SKILL] curCarrier is null, roleId:{}",role.getRoleID());
            return false;
        }
        int skillIdx = curCannonball - 4;
        TankModel tankCfg = ConfigManager.getInstance().getConf(TankModel.class).get(curCarrier.getBuildingid());
        if (tankCfg==null){
            UseSkill.logger.error("[CHECK-SKILL] tankCfg is null, roleId:{}, buildingId:{}"  ,role.getRoleID(), curCarrier.getBuildingid());
            return false;
        }
        if (skillIdx < 0 || skillIdx>=tankCfg.getSkillIds().size()){
            UseSkill.logger.error("[CHECK-SKILL] tankCfg-skills, roleId:{}, buildingId:{}, curCannonball:{}", role.getRoleID(), curCarrier.getBuildingid(), curCannonball);
            return false;
        }
        boolean r = tankCfg.getSkillIds().get(skillIdx) == skillId;
        if (!r) {
            UseSkill.logger.error("[CHECK-SKILL] tankCfg-skillIdx:{} not exists, roleId:{}, buildingId:{}", skillIdx, role.getRoleID(), getCurCarrierId());
        }
        return r;
    }

}
