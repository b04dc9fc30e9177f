/*
 * Manages a player's equipment column, a bag in which each item's location is its slot number,
 * with valid slots 1 to 8. Wearing, taking off and swapping move whole stacks between this bag and
 * another bag through moveOut and moveIn, and each such change ends in onEquipChange.
 * onEquipChange tells the client, pushes component, buff and weapon data to the battle map when
 * the player is on a battle server, and then refreshes the player's effects. Slots 1 and 2 hold
 * the weapons chosen by the player's current weapon position, which takeOffEquip and
 * refreshComponent2Battle point at an occupied slot or at 0. Reloading, durability wear and
 * attribute totals read their item settings from ConfigManager.
 */
package Game.LogicServer.logic.bag;

import Game.LogicServer.log.LogFactory;
import Game.LogicServer.logic.equipColumn.EquipColumnMessageSend;
import Game.LogicServer.logic.equipColumn.EquipMisc;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.item.ItemManager;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.logic.player.PlayerStatisticsManager;
import Game.LogicServer.logic.scene.SceneSkillRole;
import Game.LogicServer.logic.skilled.PlayerSkilledExpInfoProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.item.AssistItemModel;
import Game.ServerCore.logic.data.item.EquipmentModel;
import Game.ServerCore.logic.data.item.ItemModel;
import Game.ServerCore.logic.data.item.WeaponModel;
import Game.ServerCore.logic.fight.SceneBuffInit;
import Game.ServerCore.logic.fight.SingleBuffInit;
import Game.ServerCore.logic.module.bean.EquipColumnPos;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.SsCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xbean.logic.Item;

/**
 * Bag type 2. A slot is found by matching Item.getItemLoc, not by a separate index.
 */
public class PlayerEquipProxy extends BaseBagProxy {
    public PlayerEquipProxy(long playerId) {
        super(playerId);
    }

    @Override
    public int getBagType() {
        return 2;
    }

    /**
     * Equips the stack with serial itemSrl from the bag of bagType into equipPos. The checks run
     * in order: the item exists, skill proficiency has unlocked it (otherwise notice 118 is sent),
     * it fits the slot, and the source bag holds the full stack. A same-id assistant item already
     * in the slot is topped up; any other case swaps the whole stacks.
     */
    public void wearEquip(long playerId, int equipPos, long itemSrl, int bagType, long resId) {
        Item equip = getEquipColumn(equipPos);

        BaseBagProxy originalBag = BagFacade.getBag(playerId, bagType);

        Item newEquip = originalBag.getItemBySrl(itemSrl);
        if (newEquip == null) {
            return;
        }

        if (!new PlayerSkilledExpInfoProxy(playerId).checkItemUnlock(newEquip.getItemId())) {
            PlayerMessageSend.sendNticeMessage(118, playerId);
            return;
        }

        if (!this.checkPos(newEquip, equipPos)) {
            return;
        }

        boolean isNewAssist = this.isAssistant(newEquip);
        if (!originalBag.enoughBySrl(itemSrl, newEquip.getItemNum()))
            return;
        // Merge case: both items are assistant items with the same id, so the new count is added
        // to the equipped stack instead of replacing it.
        if (isNewAssist
                && equip != null
                && this.isAssistant(equip)
                && equip.getItemId() == newEquip.getItemId()) {
            ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(newEquip.getItemId());
            // Example: max 10, equipped 7, offered 5 gives canPut min(3, 5) = 3. Three units move
            // and 2 stay in the source bag. A full slot gives 0 and returns before onEquipChange.
            int max = getItemMaxCount(itemModel);
            int canPut = max - equip.getItemNum();
            canPut = Math.min(canPut, newEquip.getItemNum());
            if (canPut == 0) {
                return;
            }

            this.addItemNum(equip.getItemSrl(), canPut, 0, true);
            originalBag.delItem(itemSrl, canPut, 0, true);

        } else {
            newEquip = originalBag.moveOut(itemSrl, newEquip.getItemNum(), "wearequip", true);

            // The previous item leaves the slot before the new one is moved in. getEquipColumn
            // returns the first item with a matching location, so two items must never share
            // equipPos.
            if (equip != null) {
                equip = this.moveOut(equip.getItemSrl(), equip.getItemNum(), "wear-takoffequip", true);
                originalBag.moveIn(equip, -1);
            }

            this.moveIn(newEquip, equipPos);
        }
        this.onEquipChange(equipPos);
    }

    /**
     * Slots 4, 5 and 7 are validated against EquipmentModel in checkPos.
     */
    private boolean isEquipment(int equipPos) {
        return equipPos == 5 || equipPos == 4 || equipPos == 7;
    }

    @Override
    protected boolean checkPos(int pos) {
        return pos >= 1 && pos < 9;
    }


    /**
     * Moves the whole stack in slot pos into the bag of toBagType. If that bag cannot take it,
     * notice 12 is sent and nothing moves.
     */
    public void takeOffEquip(long playerId, int pos, int toBagType) {
        Item equip = getEquipColumn(pos);
        if(equip == null)
            return;

        BaseBagProxy toBag = BagFacade.getBag(playerId, toBagType);
        if (!toBag.canAddItem(equip)) {
            PlayerMessageSend.sendNticeMessage(12, playerId);
            return;
        }
        equip = this.moveOut(equip.getItemSrl(), equip.getItemNum(),
                "takeoffequip", true);
        toBag.moveIn(equip, -1);

        EquipColumnMessageSend.sendTakeOffEquipMessage(playerId, pos);
        // When a weapon slot empties, the current weapon position moves to the other weapon slot
        // if it is occupied, otherwise to 0. Example: taking off slot 1 while slot 2 is filled
        // sets 2.
        if(pos == 1){
            PlayerProxy playerProxy = new PlayerProxy(playerId);
            if(getEquipColumn(2) != null)
                playerProxy.getPlayer().setCurWeaponPos(2);
            else
                playerProxy.getPlayer().setCurWeaponPos(0);
        }
        else if(pos == 2){
            PlayerProxy playerProxy = new PlayerProxy(playerId);
            if(getEquipColumn(1) != null)
                playerProxy.getPlayer().setCurWeaponPos(1);
            else
                playerProxy.getPlayer().setCurWeaponPos(0);
        }
        onEquipChange(pos);
    }

    /**
     * Slot rules: slot 6 takes anything in AssistItemModel. Slots 1 to 3 take weapons whose
     * EquipPos list contains the slot. Slot 8 takes item type 25. Slots 4, 5 and 7 take equipment
     * whose single EquipPos equals the slot. Any other slot, or an item missing from the config,
     * is rejected.
     */
    private boolean checkPos(Item equip, int destPos) {
        if (destPos == 6) {
            if (ConfigManager.getInstance().getConf(AssistItemModel.class).containsKey(equip.getItemId()))
                return true;
        } else if (destPos == 1
                || destPos == 3
                || destPos == 2) {
            WeaponModel model = ConfigManager.getInstance().getConf(WeaponModel.class).get(equip.getItemId());
            if (model != null && model.EquipPos.contains(destPos))
                return true;
        } else if(destPos == 8){
            ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(equip.getItemId());
            if(itemModel != null && itemModel.getItemType() == 25)
                return true;
        } else if (isEquipment(destPos)) {
            EquipmentModel model = ConfigManager.getInstance().getConf(EquipmentModel.class).get(equip.getItemId());
            if (model != null && model.EquipPos == destPos) {
                return true;
            }
        }
        return false;
    }


    /**
     * A weapon with FirearmType 0, or any item listed in AssistItemModel, counts as an assistant
     * item. Only these stack when worn onto an item with the same id.
     */
    private boolean isAssistant(Item item) {
        WeaponModel weaponModel = ConfigManager.getInstance().getConf(WeaponModel.class).get(item.getItemId());
        if(weaponModel != null && weaponModel.FirearmType == 0){
            return true;
        }
        return ConfigManager.getInstance().getConf(AssistItemModel.class).containsKey(item.getItemId());
    }

    //换弹
    public void changeAmmo(long playerId) {
        // Reloads the currently selected weapon with its configured ammo id, taken from the
        // player's main bag.
        Item weapon = getWeaponItem();
        if(weapon == null)
            return;
        int cur = weapon.getBulletCount();
        WeaponModel weaponModel = ConfigManager.getInstance().getConf(WeaponModel.class).get(weapon.getItemId());
        if(weaponModel == null)
            return;
        PlayerBagProxy bag = new PlayerBagProxy(playerId);
        int bulletCount = bag.getItemNumById(weaponModel.getAmmoID());
        if(bulletCount == 0)
            return;
        // Example: capacity 30, loaded 12, bag holds 10 gives need min(18, 10) = 10. The weapon
        // ends at 22.
        int capacity = getAmmoCapacity(weapon.getItemId());
        int need = capacity - cur;
        need = Math.min(need, bulletCount);
        Map<Integer, Integer> items = new HashMap<>();
        items.put(weaponModel.getAmmoID(), need);
        // The bullet count changes only after the bag deletion succeeds, so a failed removal
        // leaves the weapon as it was.
        if(!bag.delItemByIds(items, 12))
            return;
        weapon.setBulletCount(need + cur);
        weapon.setBulletId(weaponModel.getAmmoID());
        PlayerMessageSend.sendEquipUpdate(playerId, weapon);
        LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);
        // The battle map receives the reloaded weapon only while the player is on a battle server.
        if (olPlayer.getBattleServerId() > 0) {
            PItem.ProtoInventoryItem.Builder itemPb = ItemManager.getInstance().createItemBuilder(weapon);
            Message msg = ProtocolPack.pack(2055,
                    SsCenter.LG2BTWeaponInfoChange.newBuilder().setPos(weapon.getItemLoc()).setEquip(itemPb));
            SendMessage.roleSend2Map(playerId, msg);
        }
    }

    //弹仓容量
    public int getAmmoCapacity(int itemId){
        // Capacity is read from the online player's effect attribute 1100. It is 0 when the player
        // is not online.
        LgPlayerOnline onlinePlayer = LgOnlines.getInstance().find(playerId);
        if(onlinePlayer == null)
            return 0;
        return (int) onlinePlayer.getPlayerEffects().getAttrById(1100);
    }

    //道具交换。 助手槽换到装备栏；装备栏换到助手
    public void itemExchange(long playerId, int type) {
        Item assistItem = getEquipColumn(2);
        Item equip = getEquipColumn(1);
        ItemModel equipModel = equip == null ? null : ConfigManager.getInstance().getConf(ItemModel.class).get(equip.getItemId());
        ItemModel assistModel = assistItem == null ? null : ConfigManager.getInstance().getConf(ItemModel.class).get(assistItem.getItemId());
        if(type == 1){
            if(equip == null)
                return;
            if(equipModel.getItemType() != 5)
                return;
            if(assistItem != null && assistModel.getItemType() != 5)
                return;
            // Both stacks are moved out before either is moved in, so each slot is empty when its
            // new item arrives.
            equip = this.moveOut(equip.getItemSrl(), equip.getItemNum(), "exchange", true);
            if (assistItem != null) {
                assistItem = this.moveOut(assistItem.getItemSrl(), assistItem.getItemNum(), "exchange", true);
                this.moveIn(assistItem, 1);
            }
            this.moveIn(equip, 2);
            EquipColumnMessageSend.columnItemExchange(playerId, assistItem, equip);
        }else if(type == 2){
            if(assistItem == null)
                return;
            if(assistModel.getItemType() != 5)
                return;
            assistItem = this.moveOut(assistItem.getItemSrl(), assistItem.getItemNum(), "exchange", true);
            if (equip != null) {
                equip = this.moveOut(equip.getItemSrl(), equip.getItemNum(), "exchange", true);
                this.moveIn(equip, 2);
            }

            this.moveIn(assistItem, 1);
            EquipColumnMessageSend.columnItemExchange(playerId, assistItem, equip);
        }
        // onEquipChange handles positions 1 and 2 the same way, so this one call covers both
        // weapon slots.
        onEquipChange(1);
    }

    /**
     * Linear scan of the bag. Returns the first item whose location equals pos, or null when none
     * matches.
     */
    public Item getEquipColumn(int pos) {
        Map<Long, Item> itemMap = bag.getItems();
        for (Item item : itemMap.values()) {
            if (item.getItemLoc() == pos) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the item in the slot named by the player's current weapon position, or null when
     * that slot is empty.
     */
    public Item getWeaponItem(){
        PlayerProxy playerProxy = new PlayerProxy(playerId);
        int curPos = playerProxy.getPlayer().getCurWeaponPos();
        return getEquipColumn(curPos);
    }

    @Override
    public void splitItem(long itemSrl) {
        // Equipment stacks cannot be split, so every call throws.
        throw new RuntimeException("equip bag not support split item");
    }

    //护甲耐久减少
    public void costArmourDurability() {
        // Slots 4 and 5 each lose one hit's worth of durability.
        this.costEquipDurability(4, 0, 0);
        this.costEquipDurability(5, 0, 0);
    }

    /**
     * @param pos   装备栏位置
     * @param param if type==武器 then 射击次数;
     *              if type==防具 then 受击次数;
     */
    public void costEquipDurability(int pos, int param, int skillId) {
        Item item = this.getEquipColumn(pos);
        if (item == null) {
            return;
        }

        ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(item.getItemId());
        if (itemModel.getItemType() != 4 && itemModel.getItemType() != 5)
            return;

        int itemId = item.getItemId();
        double cost = 0;
        if (itemModel.getItemType() == 5) {
            WeaponModel em = ConfigManager.getInstance().getConf(WeaponModel.class).get(itemId);
            if (em == null)
                return;
            cost = em.getDurNum();
        } else if (itemModel.getItemType() == 4) {
            EquipmentModel em = ConfigManager.getInstance().getConf(EquipmentModel.class).get(itemId);
            if (em == null)
                return;
            cost = (float) em.getDefenseTimesPerDurability();
        }

        if (param > 0) {
            cost *= param;
        }

        float remainD = (float)(item.getDurabilityCurrent() - cost);
        if (remainD < 0) {
            remainD = 0;
        }

        item.setDurabilityCurrent(remainD);
        PlayerMessageSend.sendEquipUpdate(playerId, item);

        // At zero durability the item is removed with reason 4. A broken weapon's loaded bullets
        // return to the main bag, effects are recomputed, and the break is logged.
        if (item.getDurabilityCurrent() <= 0) {
            Item removedItem = this.removeItem(item.getItemSrl(), 4, true);
            if (itemModel.getItemType() == 5) {
                if (removedItem != null && removedItem.getBulletId() > 0) {
                    Map<Integer, Integer> returnItems = new HashMap<>();
                    returnItems.put(removedItem.getBulletId(), removedItem.getBulletCount());
                    new PlayerBagProxy(playerId).addItem(returnItems, 0, 13, "item broken", true);
                }
            }
            new PlayerProxy(playerId).refreshEffects(false);
            LogFactory.writeItemLog(playerId, 4, item.getItemId(), 1);
        }

        // 玩家装备数据统计
        if (itemModel.getItemType() == 5) {
            // The cost is reported in hundredths, so 0.5 becomes 50. This runs whether or not the
            // weapon broke.
            PlayerStatisticsManager.getInstance().monito(playerId, 101, (int) (cost * 100), itemId);
        }
    }

    public int getWeaponBulletCount() {
        Item weapon = this.getWeaponItem();
        if (weapon == null) {
            return 0;
        }
        return weapon.getBulletCount();
    }

    /**
     * Serializes every item in the column, in map iteration order.
     */
    public PPlayer.ProtoRoleEquip createEquipColumnBuilder() {
        PPlayer.ProtoRoleEquip.Builder builder = PPlayer.ProtoRoleEquip.newBuilder();
        Map<Long, Item> itemMap = this.bag.getItems();
        for (Item item : itemMap.values()) {
            builder.addEquipItems(ItemManager.getInstance().createItemBuilder(item));
        }
        return builder.build();
    }

    //主界面玩家信息
    public List<PPlayer.PBLBPlayerEquipInfo> showPBLBPlayerEquipInfo() {
        // Only slot 5 is reported. An empty slot is sent as item id 0.
        List<PPlayer.PBLBPlayerEquipInfo> list = new ArrayList<>();
        Item clothesItem=getEquipColumn(5);
        list.add(PPlayer.PBLBPlayerEquipInfo.newBuilder().setPos(5).setItemId(clothesItem==null?0:clothesItem.getItemId()).build());
        return list;
    }

    @Override
    protected void onItemRemove(Item removedItem) {
        super.onItemRemove(removedItem);
        if (removedItem == null) {
            return;
        }
    }

    /**
     * The slot is read after the change, so item is null when the slot was emptied. The battle
     * refresh runs before refreshEffects. The speed change goes out only for weapon slots, and a
     * slot 5 change is also sent through sendLG2LBEquipChange.
     */
    public void onEquipChange(int pos) {
        Item item=getEquipColumn(pos);
        PlayerProxy playerProxy=new PlayerProxy(playerId);
        if (pos == 1 || pos == 2){
            playerProxy.sendS2CChangeWeapon();
        }
        LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);
        if (olPlayer.getBattleServerId() > 0) {
            refreshComponent2Battle(pos, item);
            refreshAttr2Battle(pos, item);
            //同步枪支装备信息
            syncWeapon2Battle(pos);

        }

        playerProxy.refreshEffects(false);

        if(pos == 1 || pos == 2){
            playerProxy.sendToBtSpeedChange();
        }

        if (pos == 5) {
            PlayerMessageSend.sendLG2LBEquipChange(playerId,pos,item==null?0:item.getItemId());
        }
    }

    /**
     * Resends slots 1 to 3 together whatever pos changed. Empty slots are sent without an equip
     * field.
     */
    private void syncWeapon2Battle(int pos) {
        if (!EquipColumnPos.isCanUsePos(pos)) {
            return;
        }
        Item weapon = getEquipColumn(1);
        Item assistant = getEquipColumn(2);
        Item throwItem =getEquipColumn(3);

        _send2BattleWeaponChange(1, weapon);
        _send2BattleWeaponChange(2, assistant);
        _send2BattleWeaponChange(3, throwItem);
    }

    private void _send2BattleWeaponChange(int pos, Item weapon) {
        SsCenter.LG2BTWeaponInfoChange.Builder builder = SsCenter.LG2BTWeaponInfoChange.newBuilder();
        builder.setPos(pos);
        if (weapon != null) {
            builder.setEquip(ItemManager.getInstance().createItemBuilder(weapon));
        }
        Message msg = ProtocolPack.pack(2055, builder);
        SendMessage.roleSend2Map(playerId, msg);
    }

    /**
     * Each slot maps to a fixed buff id. For slots 1 and 2 the buff describes the selected weapon,
     * not the changed slot, and is detached when no weapon is selected. Slots 3, 4, 5 and 7 attach
     * the item's effects, or detach the buff when the slot is empty. Slots 6 and 8 leave buffId at
     * 0 and do nothing.
     */
    private void refreshAttr2Battle(int pos, Item item) {
        boolean addBuff = false;
        int buffId = 0;
        Map<Integer, Float> effects = null;
        SceneSkillRole ssr = new SceneSkillRole(playerId);
        PlayerSkilledExpInfoProxy skilledProxy = new PlayerSkilledExpInfoProxy(playerId);
        switch (pos) {
            case 1:
            case 2:
                buffId=500008;
                PlayerProxy playerProxy = new PlayerProxy(playerId);
                int curPos = playerProxy.getPlayer().getCurWeaponPos();
                Item curEquip = getEquipColumn(curPos);
                if (curEquip != null) {
                    effects = calcEquipEffect(curEquip.getItemId(), skilledProxy);
                    ssr.attachBuffEffects(buffId, effects);
                }else
                    ssr.dettachBuffEffects(buffId);
                return;
            case 3:
                buffId = 500010;
                break;
            case 4:
                buffId = 500006;
                break;
            case 5:
                buffId = 500009;
                break;
            case 7:
                buffId = 500007;
                break;
        }
        if(item != null) {
            effects = calcEquipEffect(item.getItemId(), skilledProxy);
            addBuff = true;
        }
        if (buffId > 0) {
            if (addBuff) {
                ssr.attachBuffEffects(buffId, effects);
            } else {
                ssr.dettachBuffEffects(buffId);
            }
        }
    }

    /**
     * Component types: slots 1 and 2 give 3 with the selected weapon's id, slot 4 gives 2, slot 5
     * gives 4, and slot 3 gives 5. Other slots send nothing. If the selected weapon slot is empty,
     * the current weapon position is reset to 0 and 0 is sent.
     */
    private void refreshComponent2Battle(int pos, Item item) {
        int componentType = 0;
        int value = 0;
        if (item != null) {
            value = item.getItemId();
        }
        switch (pos) {
            case 1:
            case 2:
                componentType = 3;
                PlayerProxy playerProxy = new PlayerProxy(playerId);
                int curPos = playerProxy.getPlayer().getCurWeaponPos();
                Item curEquip = getEquipColumn(curPos);
                if (curEquip == null) {
                    playerProxy.getPlayer().setCurWeaponPos(0);
                    value = 0;
                } else {
                    value = curEquip.getItemId();
                }
                break;
            case 4:
                componentType = 2;
                break;
            case 5:
                componentType = 4;
                break;
            case 3:
                componentType = 5;
                break;
        }
        if (componentType > 0) {
            EquipColumnMessageSend.refreshComponent2Battle(playerId, componentType, value);
        }
    }

    /**
     * Builds the buff data used when entering battle. Each equipped item whose EquipMisc buff id
     * is positive and which has attributes contributes one SingleBuffInit under that buff id.
     */
    public void getAllEquipAttr(SceneBuffInit sceneBuffInit) {
        PlayerProxy playerProxy = new PlayerProxy(playerId);
        int curPos = playerProxy.getPlayer().getCurWeaponPos();
        PlayerSkilledExpInfoProxy skilledProxy = new PlayerSkilledExpInfoProxy(playerId);
        for (Item equip : bag.getItems().values()) {
            int buffId = EquipMisc.getBuffidByEquip(equip, curPos);
            if (buffId > 0) {
                Map<Integer, Float> attrs = calcEquipEffect(equip.getItemId(), skilledProxy);
                if (attrs != null) {
                    SingleBuffInit singleBuff = new SingleBuffInit();
                    singleBuff.effects.putAll(attrs);
                    sceneBuffInit.buffinfo.put(buffId, singleBuff);
                }
            }
        }
    }

    /**
     * Adds skill proficiency bonuses onto the base attributes from EquipMisc, key by key, writing
     * into the returned map. Example: base {7:10} plus bonus {7:2, 9:1} gives {7:12, 9:1}. Returns
     * null when the item has no base attributes.
     */
    public Map<Integer, Float> calcEquipEffect(int itemId, PlayerSkilledExpInfoProxy skilledProxy) {
        Map<Integer, Float> effects = EquipMisc.getEquipAttrs(itemId);
        if (effects == null) {
            return effects;
        }
        for (Map.Entry<Integer, Float> entry : skilledProxy.getSkilledAttrEffects(itemId).entrySet()) {
            Float val = effects.get(entry.getKey());
            if (val == null) {
                val = 0F;
            }
            effects.put(entry.getKey(), val + entry.getValue());
        }
        return effects;
    }

    /**
     * 获取装备栏的帽子和外套的id
     */
    public List<Integer> getEquipItemIds(){
        // Lists slot 4's id, then slot 5's, skipping empty slots, so the list holds 0 to 2 ids.
        List<Integer> list = new ArrayList<>();
        Item hatItem = getEquipColumn(4);
        if(hatItem != null){
            list.add(hatItem.getItemId());
        }
        Item clothesItem = getEquipColumn(5);
        if(clothesItem != null){
            list.add(clothesItem.getItemId());
        }
        return list;
    }
}
