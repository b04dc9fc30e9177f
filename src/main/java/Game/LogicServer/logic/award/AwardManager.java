/*
 * Turns configured drop ids into awards for a player and hands them out. getDrops reads each
 * drop's base row and evaluates its currency and experience expressions against a parameter map
 * seeded with the player level. It draws item drop groups by weight and merges the resulting
 * stacks through checkDropItem, returning awards keyed by the award type constants.
 * distributeAward calls getDrops, puts items into the bag or an email, then passes the currency
 * entries to distributeOthers, which reports them under currency type keys and optionally grants
 * them. sendAwardToPlayer grants a map already keyed by item id or currency type, and
 * getSupplyRandomItemList separately picks supply box items from three configured groups.
 */
package Game.LogicServer.logic.award;

import Game.LogicServer.logic.bag.PlayerBagProxy;
import Game.LogicServer.logic.item.ItemManager;
import Game.LogicServer.logic.mail.EmailProxy;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.logic.quest.PlayerQuestProxy;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleManager;
import Game.ServerCore.framework.script.ParseStringExpression;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.framework.utils.StringUtil;
import Game.ServerCore.framework.utils.TimeUtil;
import Game.ServerCore.logic.data.item.DropBaseModel;
import Game.ServerCore.logic.data.item.DropGroupModel;
import Game.ServerCore.logic.data.item.EquipmentModel;
import Game.ServerCore.logic.data.item.ItemModel;
import Game.ServerCore.logic.data.item.WeaponModel;
import Game.ServerCore.logic.module.ActivityModule;
import Game.ServerCore.logic.module.ItemModule;
import Game.ServerCore.logic.module.bean.PlayerCurrencyEnum;
import Game.ServerCore.logic.module.bean.SupplyRandomGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.script.ScriptException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xbean.logic.BaseItemBean;
import xbean.logic.Item;

/**
 * Holds the award type keys used in the maps getDrops returns, plus parameter names for drop
 * expressions; one instance is created eagerly, while the drop computation methods themselves are
 * static.
 */
public class AwardManager {
    //奖励种
    public static final int GOLD_AWARD = 1;
    public static final int DIAMOND_AWARD = 2;
    public static final int HONOR_AWARD = 3;
    public static final int EXP_AWARD = 4;
    public static final int ITEM_AWARD = 6;
    /**
     * getDrops sums this type like the others, but distributeOthers has no case for it, so
     * distributeAward neither reports nor grants it.
     */
    public static final int GENS_COIN_AWARD = 7;
    /**
     * Key names for values that drop expressions can read from the params map; of these, only lv
     * is filled in this class, by putBaseParams.
     */
    public static final String unionLv = "unionLv";
    public static final String unionKillNum = "unionKillNum";
    public static final String lv = "lv";
    /**
     * Boundary between currency keys and item ids in the maps sendAwardToPlayer takes: only keys
     * above 50 are created as bag items, while its second pass matches every key against the
     * currency types.
     */
    public static final int TEMP_MAX_TYPE = 50;

    /**
     * Created at class load, so getInstance never returns null and needs no locking.
     */
    private static AwardManager instance = new AwardManager();

    private AwardManager() {
    }

    public static AwardManager getInstance() {
        return instance;
    }

    private static final Logger logger = LoggerFactory.getLogger(AwardManager.class);

    //领取补给箱随机奖励
    public List<BaseItemBean> getSupplyRandomItemList(int supplyId) {
        // Builds the result from groups 1, 2 and 3 of the supply box's configuration, in that
        // order. Each group contributes limitCount entries chosen by random index without repeats;
        // the copied weightValue plays no part in the choice. An unknown supplyId yields an empty
        // list.
        List<BaseItemBean> list = new ArrayList<BaseItemBean>();
        Map<Integer, SupplyRandomGroup> map = ((ActivityModule) ModuleManager.getInstance().getModuleByName
                ("activity")).supplyBoxRandomMap.get(supplyId);
        if (map == null) {
            return list;
        }
        // Converts each configured entry into the xbean BaseItemBean type the method returns; the
        // working list is a separate list, so removing picks from it leaves groupA.list intact.
        List<BaseItemBean> itemListACoppy = new ArrayList<>();
        SupplyRandomGroup groupA = map.get(1);
        for (Game.ServerCore.logic.module.bean.BaseItemBean base : groupA.list) {
            BaseItemBean bean = new BaseItemBean();
            bean.setItemId(base.getItemId());
            bean.setItemNum(base.getItemNum());
            bean.setWeightValue(base.getWeightValue());
            itemListACoppy.add(bean);
        }
        int index = -1;
        for (int i = 0; i < groupA.limitCount; i++) {
            // Removing the picked entry shrinks the range for the next pick, so an entry is chosen
            // at most once per group. Example: limitCount 2 over 4 entries draws from a list of 4,
            // then from a list of 3.
            index = Misc.getRandomBetween(0, itemListACoppy.size() - 1);
            list.add(itemListACoppy.get(index));
            itemListACoppy.remove(index);
        }
        // Emptied so that group 2 draws only from its own entries.
        itemListACoppy.clear();

        SupplyRandomGroup groupB = map.get(2);
        for (Game.ServerCore.logic.module.bean.BaseItemBean base : groupB.list) {
            BaseItemBean bean = new BaseItemBean();
            bean.setItemId(base.getItemId());
            bean.setItemNum(base.getItemNum());
            bean.setWeightValue(base.getWeightValue());
            itemListACoppy.add(bean);
        }
        for (int i = 0; i < groupB.limitCount; i++) {
            index = Misc.getRandomBetween(0, itemListACoppy.size() - 1);
            list.add(itemListACoppy.get(index));
            itemListACoppy.remove(index);
        }
        itemListACoppy.clear();

        // Group 3 repeats the same copy-and-draw steps, and all picks are appended to one list in
        // group order.
        SupplyRandomGroup groupC = map.get(3);
        for (Game.ServerCore.logic.module.bean.BaseItemBean base : groupC.list) {
            BaseItemBean bean = new BaseItemBean();
            bean.setItemId(base.getItemId());
            bean.setItemNum(base.getItemNum());
            bean.setWeightValue(base.getWeightValue());
            itemListACoppy.add(bean);
        }
        for (int i = 0; i < groupC.limitCount; i++) {
            index = Misc.getRandomBetween(0, itemListACoppy.size() - 1);
            list.add(itemListACoppy.get(index));
            itemListACoppy.remove(index);
        }
        return list;
    }

    /** Adds value to the award of this type, so amounts add up across drop ids. */
    private static void addAward(Map<Integer, AwardItem> result, int type, long value) {
        // Replaces the entry with a new AwardItem rather than changing the old one. Example: exp
        // 30 from one drop id and 20 from the next leave a single EXP_AWARD of 50.
        AwardItem old = result.get(type);
        result.put(type, new AwardItem(old == null ? value : old.getValue() + value));
    }

    //计算掉落, 按奖励种类返回
    public static Map<Integer, AwardItem> getDrops(long playerId, List<Integer> dropIdList, Map<String, Object>
            params) {
        // Result keys are the award type constants. Currency amounts accumulate through addAward,
        // while items from all drop ids are gathered in itemList and merged only at the end, so
        // ITEM_AWARD appears only if checkDropItem returns a non-null list.
        Map<Integer, AwardItem> result = new HashMap<>();

        // One expression parser is reused for every amount of every drop id.
        ParseStringExpression pse = new ParseStringExpression();
        // A null params gets a fresh map; a map passed in by the caller is written to, since
        // putBaseParams adds lv to it.
        if (params == null) {
            params = new HashMap<>();
        }

        PlayerProxy playerProxy = new PlayerProxy(playerId);
        putBaseParams(playerId, params);

        List<Item> itemList = new ArrayList<>();
        for (int i = 0; i < dropIdList.size(); i++) {
            int awardId = dropIdList.get(i);

            //掉落基础表
            DropBaseModel dropBaseModel = ConfigManager.getInstance().getConf(DropBaseModel.class).get(awardId);
            // An unknown drop id is logged and skipped, so the remaining drop ids still drop.
            if (dropBaseModel == null) {
                MConsole.error("dropBaseModel == null");
                continue;
            }

            //活动时间
            List<String[]> actDuration = ((ItemModule) ModuleManager.getInstance().getModuleByName("item"))
                    .dropBaseMap.get(awardId);
            // No activity-time entry means the drop is always active; with entries, inDropTime
            // must find the current time inside one window. A drop id outside its window
            // contributes nothing at all, not even currency.
            if (actDuration == null || inDropTime(actDuration)) {
                //经验
                if (!StringUtil.isEmpty(dropBaseModel.Exp)) {
                    // A parse failure is logged and leaves the amount at 0, which the positive
                    // check below discards, so a bad expression loses only this one amount.
                    int exp = 0;
                    try {
                        exp = pse.ParseStr(dropBaseModel.Exp, params).intValue();
                    } catch (ScriptException e) {
                        logger.error("--AwardManager---getDrops--------经验参数错误：", e);
                    }
                    if (exp > 0) {
                        // Amounts add up across drop ids, just as items collect across all drop
                        // ids in itemList.
                        addAward(result, EXP_AWARD, exp);
                    }
                }
                //钻石
                if (!StringUtil.isEmpty(dropBaseModel.Diamond)) {
                    int diamond = 0;
                    try {
                        diamond = pse.ParseStr(dropBaseModel.Diamond, params).intValue();
                    } catch (ScriptException e) {
                        logger.error("--AwardManager---getDrops--------钻石参数错误：", e);
                    }
                    if (diamond > 0) {
                        addAward(result, DIAMOND_AWARD, diamond);
                    }
                }
                //金币
                if (!StringUtil.isEmpty(dropBaseModel.Gold)) {
                    int gold = 0;
                    try {
                        gold = pse.ParseStr(dropBaseModel.Gold, params).intValue();
                    } catch (ScriptException e) {
                        logger.error("--AwardManager---getDrops--------金币参数错误：", e);
                    }
                    if (gold > 0) {
                        addAward(result, GOLD_AWARD, gold);
                    }
                }

                //荣誉
                if (!StringUtil.isEmpty(dropBaseModel.Honor)) {
                    int honor = 0;
                    try {
                        honor = pse.ParseStr(dropBaseModel.Honor, params).intValue();
                    } catch (ScriptException e) {
                        logger.error("--AwardManager---getDrops--------荣誉参数错误：", e);
                    }
                    if (honor > 0) {
                        addAward(result, HONOR_AWARD, honor);
                    }
                }

                //公会币
                if (!StringUtil.isEmpty(dropBaseModel.GensCoin)) {
                    int gensCoin = 0;
                    try {
                        gensCoin = pse.ParseStr(dropBaseModel.GensCoin, params).intValue();
                    } catch (ScriptException e) {
                        logger.error("--AwardManager---getDrops--------公会币参数错误：", e);
                    }
                    if (gensCoin > 0) {
                        addAward(result, GENS_COIN_AWARD, gensCoin);
                    }
                }
                // item
                List<Integer> dropGroupIdList = dropBaseModel.getDropGroupID();
                // 从掉落组列表里筛选出符合条件的掉落组
                List<Integer> myDropIdList = new ArrayList<>();
                // A candidate group is kept only if its config row exists and the player level
                // lies within its bounds, where a bound of 0 or less means no limit. Example:
                // IntervalLowe 10 and IntervalUppe 0 keep the group for any level of 10 or more.
                for (int dropGroupId : dropGroupIdList) {
                    DropGroupModel dropGroupModel = ConfigManager.getInstance().getConf(DropGroupModel.class).get
                            (dropGroupId);
                    if (dropGroupModel == null) {
                        logger.error("掉落表数据缺失:{}", dropGroupId);
                        continue;
                    }

                    // 判断组等级限制
                    if ((dropGroupModel.IntervalLowe > 0 && playerProxy.getPlayer().getPlayerLevel() < dropGroupModel
                            .IntervalLowe) || ((dropGroupModel.IntervalUppe > 0 && playerProxy.getPlayer()
                            .getPlayerLevel() > dropGroupModel.IntervalUppe))) {
                        continue;
                    }
                    myDropIdList.add(dropGroupId);
                }

                // 判断进入多少次掉落组
                int count = Misc.getRandomBetween(dropBaseModel.getDropLimit(), dropBaseModel.getDropCeiling());
                // 最多进取 所有id列表
                count = Math.min(count, myDropIdList.size());

                // count is a random number between the drop's limit and ceiling, capped by how
                // many groups survived the level filter. Example: limit 2, ceiling 4 and 3
                // eligible groups turn a draw of 4 into 3.
                logger.debug("掉落组进入次数:{},上限:{},下限:{}", count, dropBaseModel.getDropCeiling(), dropBaseModel.getDropLimit());

                // 筛选掉落出来的id
                List<Integer> dropedId = new ArrayList<>();
                // Keyed by group id, so a group id listed twice collapses to one entry here.
                Map<Integer, DropGroupModel> dropGroupModelMap = new HashMap<>();

                // 所有掉落组数据
                for (int dropGroupId : myDropIdList) {
                    DropGroupModel dropGroupModel = ConfigManager.getInstance().getConf(DropGroupModel.class).get
                            (dropGroupId);
                    if (dropGroupModel == null) {
                        logger.error("掉落表数据缺失:{}", dropGroupId);
                        continue;
                    }
                    dropGroupModelMap.put(dropGroupModel.getId(), dropGroupModel);
                }

                // 掉落出来的 组id
                List<DropGroupModel> dorpList = new ArrayList<>();
                // Weighted draw without replacement, repeated count times. Each pass sums the
                // rates of groups not yet picked and draws num from 1 to that sum. It then
                // subtracts rates in map iteration order and takes the first group that brings the
                // remaining sum below num. Example: rates 10, 20, 30 (sum 60) and num 45
                // give 60-10=50, which is above 45, then 50-20=30, which is not, so the second
                // group is taken. HashMap order therefore decides which group owns which range.
                for (int c = 0; c < count; c++) {
                    // 计算总权重
                    int totalWeight = 0;
                    for (DropGroupModel model : dropGroupModelMap.values()) {
                        // 之前已经进去过的
                        if (dropedId.contains(model.getId())) {
                            continue;
                        }
                        totalWeight += model.getRate();
                    }
                    int num = Misc.getRandomBetween(1, totalWeight);
                    logger.debug("随机数:{}", num);
                    logger.debug("总数:{}", totalWeight);
                    for (DropGroupModel model : dropGroupModelMap.values()) {
                        // 之前已经进去过的跳过
                        if (dropedId.contains(model.getId())) {
                            continue;
                        }
                        // totalWeight serves as the running remainder in this loop; the sum at the
                        // top of the next pass recomputes it from the groups not yet picked.
                        totalWeight -= model.getRate();
                        if (totalWeight < num) {
                            dorpList.add(model);
                            dropedId.add(model.getId());
                            logger.debug("掉落物品:{}", model.getItemID());
                            break;
                        }
                    }
                }

                // 命中范围内 掉落组
                if (dorpList.size() > 0) {
                    for (DropGroupModel dropGroupModel : dorpList) {
                        // A group with item id 0 can be picked and uses up one of the count draws,
                        // but adds no items.
                        if (dropGroupModel.getItemID() != 0) {
                            // 掉落个数
                            int itemNum = Misc.getRandomBetween(dropGroupModel.getDropLimit(), dropGroupModel
                                    .getDropCeiling());
                            // The item count is random between the group's limit and ceiling; a
                            // null result from createItem skips this group.
                            List<Item> items = ItemManager.getInstance().createItem(dropGroupModel.getItemID(),
                                    itemNum);
                            if (items == null) {
                                continue;
                            }
                            itemList.addAll(items);
                        }
                    }
                }
            }
        }

        // Items from every drop id are merged in one pass, so stacks combine across drop ids.
        List<Item> items = checkDropItem(itemList);
        // When checkDropItem returns null, no ITEM_AWARD key is added, which is how
        // distributeAward sees that there were no items.
        AwardItem itemAw = new AwardItem();
        if (items != null) {
            itemAw.getItems().addAll(items);
            result.put(ITEM_AWARD, itemAw);
        }
        return result;
    }

    // 获得装备列表
    public static List<Item> getEquipmentList(DropGroupModel dropGroupModel) {
        // Does the same item step as getDrops for a single group: item id 0 returns null,
        // otherwise a random count between the group's limit and ceiling is created. These items
        // skip checkDropItem, so no stack merging or durability roll is applied.
        int haveItemId = dropGroupModel.getItemID();
        if (haveItemId != 0) {
            // 掉落个数
            int itemNum = Misc.getRandomBetween(dropGroupModel.getDropLimit(),
                    dropGroupModel.getDropCeiling());

            return ItemManager.getInstance().createItem(haveItemId, itemNum);
        }
        return null;
    }

    //赋基础参数
    public static void putBaseParams(long playerId, Map<String, Object> params) {
        // Sets lv to the player's current level, overwriting any lv the caller already put in
        // params.
        PlayerProxy player = new PlayerProxy(playerId);
        params.put(AwardManager.lv, player.getPlayer().getPlayerLevel());
    }

    /**
     * @Description 判断当前是否在活动时间
     */
    private static boolean inDropTime(List<String[]> timeList) {
        // An empty list counts as always active, while null counts as inactive.
        if (timeList == null) {
            return false;
        }
        if (timeList.size() < 1) {
            return true;
        }

        long curTime = System.currentTimeMillis();
        // Each entry is a start and end pair whose underscores become spaces before
        // TimeUtil.getTime parses them. Both ends are exclusive, and the first window that
        // contains the current time returns true.
        for (String[] timeArr : timeList) {
            String startStr = timeArr[0].replaceAll("_", " ");
            String overStr = timeArr[1].replaceAll("_", " ");
            long startTime = TimeUtil.getTime(startStr);
            long overTime = TimeUtil.getTime(overStr);
            if (startTime < curTime && curTime < overTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * Merges items into stacks capped by each item's maxCount, then sets random durability on
     * weapons and equipment and removes those whose config cannot supply it. Null or empty input
     * returns null rather than an empty list.
     */
    public static List<Item> checkDropItem(List<Item> items) {
        if (items == null) {
            return null;
        }
        if (items.size() <= 0) {
            return null;
        }

        List<Item> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Item iitem = items.get(i);
            int id = iitem.getItemId();
            int num = iitem.getItemNum();
            ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(id);
            int maxNum = itemModel.getMaxCount();
            // Tops up each existing stack of the same id that is below maxCount, in list order,
            // and what is left goes into a new stack. Example: maxCount 99, an existing stack of
            // 90 and 25 incoming fill the stack to 99 and leave 16 for a new stack.
            for (int c = 0; c < list.size(); c++) {
                Item citem = list.get(c);
                if (citem.getItemId() == id) {
                    //小于最大值
                    if (citem.getItemNum() < maxNum) {
                        int needNum = maxNum - citem.getItemNum();
                        if (needNum >= num) {
                            citem.setItemNum(citem.getItemNum() + num);
                            num = 0;
                        } else {
                            citem.setItemNum(maxNum);
                            num = num - needNum;
                        }
                    }
                }
            }

            //如果还有剩余的,则占用新的格子
            if (num > 0) {
                // The incoming Item object itself becomes the new stack, with its count rewritten
                // to the remainder.
                iitem.setItemNum(num);
                list.add(iitem);
            }
        }

        // An Iterator lets entries be removed while the list is being walked.
        Iterator<Item> iterator = list.iterator();
        while (iterator.hasNext()) {
            //设置装备的随机耐久度
            Item item = iterator.next();
            ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(item.getItemId());
            // Type 5 takes durability from WeaponModel. A missing config row, or a durability
            // range that does not hold exactly two values, removes the item from the drop.
            if (itemModel.getItemType() == 5) { //武器
                WeaponModel em = ConfigManager.getInstance().getConf(WeaponModel.class).get(item.getItemId());

                if (em == null) {
                    iterator.remove();
                    continue;

                }

                // A weapon whose equip positions include 3 is kept, but its durability is not
                // changed here.
                if (em.getEquipPos().contains(3)) {
                    continue;
                }

                if (em.getDropInitDurability().size() != 2) {
                    iterator.remove();
                    continue;
                }
                // The current durability is drawn between the two configured bounds.
                int dur = Misc.getRandomBetween(em.getDropInitDurability().get(0), em.getDropInitDurability().get(1));
                item.setDurabilityCurrent(dur);
            } else if (itemModel.getItemType() == 4) { //装备
                EquipmentModel em = ConfigManager.getInstance().getConf(EquipmentModel.class).get(item.getItemId());
                if (em == null || em.getDropInitDurability().size() != 2) {
                    iterator.remove();
                    continue;

                }
                int dur = Misc.getRandomBetween(em.getDropInitDurability().get(0), em.getDropInitDurability().get(1));
                item.setDurabilityCurrent(dur);
            }

        }

        return list;
    }


    //发放非背包奖励，返回道具奖励列表
    public Map<Integer, Integer> distributeAwardWithoutOthers(long playerId, List<Integer> dropIdList, Map<String,
            Object> map) {
        // Grants the currency and experience part of the drops but not the items, and returns the
        // item ids with their counts.
        Map<Integer, Integer> returnItems = new HashMap<>();

        boolean res = distributeAward(playerId, dropIdList, map, returnItems, false, true, false);
        if (res == false) {
            return returnItems;
        }

        //移除货币
        for (PlayerCurrencyEnum e : PlayerCurrencyEnum.values()) {
            // Removing each PlayerCurrencyEnum type strips the currency entries that
            // distributeOthers added, leaving only the item counts.
            returnItems.remove(e.getCurrencyType());
        }
        return returnItems;
    }


    /**
     * @param playerId
     * @param dropId
     * @param map           替换的参数
     * @param returnItems   接收list的item
     * @param isGiveItems   是否发放背包道具
     * @param isGiveOthers  是否发放非背包道具
     * @param sendEmail     背包不够的话是否发邮件
     * @return True Or False
     */
    public boolean distributeAward(long playerId, int dropId, Map<String, Object> map
            , Map<Integer, Integer> returnItems
            , boolean isGiveItems, boolean isGiveOthers, boolean sendEmail) {
        // Wraps the single drop id in a list and delegates to the list overload.
        List<Integer> dropIds = new ArrayList<>();
        dropIds.add(dropId);
        return distributeAward(playerId, dropIds, map, returnItems, isGiveItems, isGiveOthers, sendEmail);
    }

    /**
     * @param playerId
     * @param dropIdList
     * @param map           替换的参数
     * @param returnItems   接收list的item
     * @param isGiveItems   是否发放背包道具
     * @param isGiveOthers  是否发放非背包道具
     * @param sendEmail     背包不够的话是否发邮件
     * @return True Or False
     */
    public boolean distributeAward(long playerId, List<Integer> dropIdList, Map<String, Object> map
            , Map<Integer, Integer> returnItems
            , boolean isGiveItems, boolean isGiveOthers, boolean sendEmail) {
        //掉落
        Map<Integer, AwardItem> awards = getDrops(playerId, dropIdList, map);

        // Order matters: items are handled first and can end the method with false before any
        // currency is granted, so a full bag without sendEmail gives nothing. returnItems ends up
        // holding item ids and currency types as keys in the same map.
        PlayerProxy playerProxy = new PlayerProxy(playerId);

        //处理物品道具
        AwardItem ai = awards.get(AwardManager.ITEM_AWARD);
        if (ai != null) {
            List<Item> itemList = ai.getItems();
            //返回物品列表
            if (returnItems != null) {
                for (Item item : itemList) {
                    // Keyed by item id, so several stacks of one id are summed. The map is filled
                    // before the bag check, so it holds the items even when the method returns false.
                    returnItems.merge(item.getItemId(), item.getItemNum(), Integer::sum);
                }
            }
            //是否实际发放
            if (isGiveItems) {
                PlayerBagProxy bag = new PlayerBagProxy(playerId);
                // The bag is checked against the whole list before any item is added.
                boolean isCan = bag.canAddItems(itemList);
                if (isCan) {
                    bag.addItems(itemList);
                    // Each added stack reports quest condition 4 with its item id and count.
                    PlayerQuestProxy questProxy = new PlayerQuestProxy(playerId);
                    itemList.forEach(item -> questProxy.updateCondition(4, item.getItemId(), item
                            .getItemNum()));
                } else {
                    // With sendEmail, the whole list is mailed instead, and the method goes on to
                    // grant currency.
                    if (sendEmail == false) {
                        return false;
                    }

                    //背包邮件形式发放
                    new EmailProxy(playerId).addPlayerEmail(itemList, "背包空间不足", "来自于掉落奖励");
                }
            }
        }

        //处理非背包
        Map<Integer, Integer> othersMap = distributeOthers(playerProxy, awards, isGiveOthers);
        // Currency amounts are reported even when isGiveOthers is false, because distributeOthers
        // fills its map either way.
        if (returnItems != null) {
            returnItems.putAll(othersMap);
        }

        return true;
    }

    /**
     * 发放非道具奖励
     *
     * @param awards
     */
    private Map<Integer, Integer> distributeOthers(PlayerProxy playerProxy, Map<Integer, AwardItem> awards, boolean
            isSendOthers) {
        //装载非道具物品
        Map<Integer, Integer> itemMap = new HashMap<>();

        // Maps award type keys to PlayerCurrencyEnum currency types, casting the long totals to
        // int for the returned map. Gold, diamond and honor grants receive the long total,
        // experience the int cast. Types without a case, such as ITEM_AWARD and GENS_COIN_AWARD,
        // are skipped.
        for (Map.Entry<Integer, AwardItem> entry : awards.entrySet()) {
            int type = entry.getKey();
            switch (type) {
                case AwardManager.GOLD_AWARD:
                    itemMap.put(PlayerCurrencyEnum.GOLD.getCurrencyType(), (int) entry.getValue().getValue());

                    if (isSendOthers) {
                        playerProxy.addGold(entry.getValue().getValue(), 1, null);
                    }
                    break;
                case AwardManager.DIAMOND_AWARD:
                    itemMap.put(PlayerCurrencyEnum.MILITARYMONEY.getCurrencyType(), (int) entry.getValue().getValue());

                    if (isSendOthers) {
                        playerProxy.addDiamond(entry.getValue().getValue(), 2, null);
                    }
                    break;
                case AwardManager.HONOR_AWARD:
                    itemMap.put(PlayerCurrencyEnum.HONOR.getCurrencyType(), (int) entry.getValue().getValue());

                    if (isSendOthers) {
                        playerProxy.addHonorUp(entry.getValue().getValue(), 2, false, null);
                    }
                    break;
                case AwardManager.EXP_AWARD:
                    itemMap.put(PlayerCurrencyEnum.EXP.getCurrencyType(), (int) entry.getValue().getValue());

                    if (isSendOthers) {
                        playerProxy.levelUp((int) entry.getValue().getValue());
                    }
                    break;
                default:
                    break;
            }
        }
        return itemMap;
    }

    /**
     * 发放道具及货币奖励, 背包不足时可改为邮件发放
     *
     * @param itemMap
     * @param playerId
     * @return
     */
    public boolean sendAwardToPlayer(Map<Integer, Integer> itemMap, long playerId, boolean isSupportEmail) {
        // Takes a map keyed the way distributeAward reports: keys above TEMP_MAX_TYPE become
        // items, others are matched against currency types, and keys that are neither are ignored.
        List<Item> itemarr = new ArrayList<Item>();
        for (int key : itemMap.keySet()) {
            int num = itemMap.get(key);
            if (key > AwardManager.TEMP_MAX_TYPE) { //道具
                List<Item> list = ItemManager.getInstance().createItem(key, num);
                // A null or empty createItem result drops that key without notice.
                if (list != null && list.size() > 0) {
                    itemarr.addAll(list);
                }
            }
        }

        PlayerBagProxy playerBag = new PlayerBagProxy(playerId);
        if (itemarr.size() > 0) {
            // Without email support, a full bag sends notice 12 to the player and returns false
            // before any currency is granted; with it, the items are mailed.
            boolean add = playerBag.canAddItems(itemarr);
            if (isSupportEmail == false && itemarr.size() > 0 && add == false) {
                //背包已满提示
                PlayerMessageSend.sendNticeMessage(12, playerId);
                return false;
            }

            if (add == false) { //背包不足则邮件发放
                new EmailProxy(playerId).addPlayerEmail(itemarr, "背包空间不足", "由于空间不足导致无法及时获取奖励");
            } else {
                playerBag.addItems(itemarr);
                // Quest condition 4 is updated only for items that went into the bag, not for
                // mailed ones.
                PlayerQuestProxy questProxy = new PlayerQuestProxy(playerId);
                itemarr.forEach(item -> questProxy.updateCondition(4, item.getItemId(), item
                        .getItemNum()));
            }
        }

        //发放货币和经验
        PlayerProxy playerProxy = new PlayerProxy(playerId);
        // Currency is granted after the items, whether those went to the bag or to mail. The
        // numeric arguments differ from those distributeOthers passes for diamond (3 here, 2
        // there) and for honor (1 with "email" here, 2 with null there).
        for (int key : itemMap.keySet()) {
            int num = itemMap.get(key);
            if (key == PlayerCurrencyEnum.GOLD.getCurrencyType()) {
                playerProxy.addGold(num, 1, null);
            } else if (key == PlayerCurrencyEnum.MILITARYMONEY.getCurrencyType()) {
                playerProxy.addDiamond(num, 3, null);
            } else if (key == PlayerCurrencyEnum.HONOR.getCurrencyType()) {
                playerProxy.addHonorUp(num, 1, false, "email");
            } else if (key == PlayerCurrencyEnum.EXP.getCurrencyType()) {
                playerProxy.levelUp(num);
            }
        }

        return true;
    }
}
