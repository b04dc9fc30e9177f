/*
 * Runs a home building's crafting table whose bag holds fuel at location 9, the finished product
 * at location 10 and ingredients at other positive locations. refresh settles all time since
 * startproduceTime against the stored MakingTable state, consuming ingredients and fuel and adding
 * products batch by batch. check picks, from the building's configured recipe list, the recipe
 * that the current ingredients and product slot allow, and fuelCost turns burn time into spent
 * fuel units. makingFastComplete lets the player pay diamonds to finish the possible batches at
 * once. Each finished batch raises achievement, statistics and quest counters and appends a
 * capped, age-limited log entry; the public entry points call refresh first so elapsed time is
 * applied before any decision.
 */
package Game.LogicServer.logic.home.function;

import Game.LogicServer.logic.bag.BaseBagProxy;
import Game.LogicServer.logic.bag.PlayerHomeCellBagProxy;
import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.PlayerHomeMessageSend;
import Game.LogicServer.logic.item.ItemManager;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.logic.player.PlayerStatisticsManager;
import Game.LogicServer.logic.quest.PlayerQuestProxy;
import Game.LogicServer.logic.task.PlayerAchieveProxy;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.IdFactory;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.logic.data.home.BuildingModel;
import Game.ServerCore.logic.data.home.HomeBuildingProduceModel;
import Game.ServerCore.logic.data.item.ItemModel;
import Game.ServerCore.logic.module.HomeModule;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xbean.logic.Bag;
import xbean.logic.Item;
import xbean.logic.MakingLog;
import xbean.logic.MakingTable;

/**
 * 家园建筑 制作台
 */
public class HomeMakingTableFunction extends AbsHomeBuildingFunction {
    public static final Logger logger = LoggerFactory.getLogger(HomeMakingTableFunction.class);

    /**
     * Crafting state read from the building record in the constructor; every method below reads
     * and updates progress, fuel, recipe and log fields on this object.
     */
    private MakingTable makingTable;
    /**
     * Cell bag proxy for the same player and building; slot lookups and ingredient removal go
     * through it, while addProductItem and fuelCost also edit its item map directly.
     */
    private PlayerHomeCellBagProxy bag;

    public HomeMakingTableFunction(long playerId, PlayerHomeBuilding homeBuilding) {
        super(playerId, homeBuilding);
        makingTable = homeBuilding.getBuilding().getMakingTable();
        bag = new PlayerHomeCellBagProxy(playerId, homeBuilding);
    }

    @Override
    public boolean supportBag() {
        return true;
    }

    /**
     * The type argument is ignored; every bag type resolves to the crafting table's single bag.
     */
    @Override
    public Bag getBag(int type) {
        return makingTable.getBag();
    }

    @Override
    public void onOpen() {
        // Elapsed production is settled before sending, so the client receives current counts and
        // timers.
        refresh();
        PlayerHomeMessageSend.sendMakingTableFunctionUpdateMessage(makingTable, playerId, building.getBuildingSrl(), true);
    }

    /**
     * Accepts only items aimed at a positive location, and refuses them when that location already
     * holds a stack whose count has reached MaxCount from the incoming item's config; e.g. with
     * MaxCount 99, a cell holding 99 is refused and one holding 98 is accepted. The bag argument
     * is not used.
     */
    @Override
    public boolean canAddItem(Item item, BaseBagProxy bag) {
        if (item.getItemLoc() <= 0) {
            return false;
        } else {
            ItemModel itemCfg = ConfigManager.getInstance().getConf(ItemModel.class).get(item.getItemId());
            Item cItem = getItemByLoc(item.getItemLoc());
            // 不能超过最大数量
            if (cItem != null && cItem.getItemNum() >= itemCfg.MaxCount) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void onItemChange(int bagType, long itemSrl) {
        // Any item change can alter which recipe is possible, so the state is refreshed (which
        // runs check) before the update is pushed.
        refresh();
        PlayerHomeMessageSend.sendMakingTableFunctionUpdateMessage(makingTable, playerId, building.getBuildingSrl(), true);
    }

    //制作加速完成
    public void makingFastComplete(int makingId) {
        // After settling time, does nothing unless the table is crafting exactly the requested
        // recipe and its config exists.
        refresh();
        if (makingTable.getMakingId() == 0) {
            return;
        }
        if (makingTable.getMakingId() != makingId) {
            return;
        }
        HomeBuildingProduceModel pmodel = ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class).get(makingId);
        if (pmodel == null) {
            return;
        }
        HomeModule homeModule = ModelMisc.getModule("home");

        BuildingModel bmodel = ConfigManager.getInstance().getConf(BuildingModel.class).get(building.getBuildingId());

        //制作所需原料
        Map<Integer, Integer> needItemMap = homeModule.produceItems.get(makingTable.getMakingId());
        //计算可加速组件源个数
        int minTime = 0;
        // minTime becomes the smallest number of whole batches the ingredient stacks support; e.g.
        // needs {A:2, B:3} with 7 A and 10 B gives 3 and 3, so 3. A missing ingredient stack ends
        // the call with no charge.
        for (int id : needItemMap.keySet()) {
            int num = needItemMap.get(id);
            Item item = getSourItem(id);
            if (item == null) {
                return;
            }
            int times = item.getItemNum() / num;
            if (minTime == 0) {
                minTime = times;
            } else {
                if (times < minTime) {
                    minTime = times;
                }
            }
        }
        // Batches are also limited by the room left in the product slot.
        Item productSlotItem = getProductItem();
        ItemModel productCfg = ConfigManager.getInstance().getConf(ItemModel.class).get(pmodel.getProductItemID());
        // room is the free space in the product slot and slotTimes rounds up, so with MaxCount 99,
        // 95 held and 3 per batch, room 4 allows 2 batches and the second is clamped to 1 item by
        // addProductItem.
        int room = productCfg.getMaxCount() - (productSlotItem == null ? 0 : productSlotItem.getItemNum());
        int slotTimes = (int) Math.ceil(room / (double) pmodel.ProductItemCount);
        if (slotTimes < minTime) {
            minTime = slotTimes;
        }
        // No diamonds are charged when no batch is possible.
        if (minTime <= 0) {
            return;
        }
        //节省的时间
        long saveTime = 0;
        // A batch already under way costs only its remaining makingTime and every further batch
        // the full ProductTime; e.g. 20000 ms left, minTime 3 and ProductTime 60 give 20000 + 2 *
        // 60000 = 140000 ms.
        if (makingTable.getMakingTime() > 0) {
            saveTime += makingTable.getMakingTime();
            saveTime += (long) ((minTime - 1) * pmodel.getProductTime() * 1000);
        } else {
            saveTime += (long) (minTime * pmodel.getProductTime() * 1000);
        }

        // For fuelled buildings the paid time cannot exceed the total burn time reported by
        // getBurningTimeMax.
        if (bmodel.getNeedFuel() == 1) {
            long burningTimeMax = getBurningTimeMax();
            if (saveTime > burningTimeMax) {
                saveTime = burningTimeMax;
            }
        }
        // s is the number of saved seconds covered by one diamond; saveTime is truncated to whole
        // seconds and the quotient rounded up, e.g. 140000 ms with s = 60 gives ceil(140 / 60) = 3
        // diamonds.
        int s = Integer.parseInt(ModelMisc.getGlobalParamValue("GoldReduceProductTime").getValue());
        int needDiamond = (int) Math.ceil(((int) (saveTime / 1000))/ ((double) s));
        PlayerProxy playerProxy = new PlayerProxy(playerId);
        // The balance is checked before anything changes, and the diamonds are deducted before any
        // batch is produced.
        if (!playerProxy.enoughDiamond(needDiamond, true)) {
            return;
        }
        //扣除钻石
        playerProxy.addDiamond(-needDiamond,6,null);
        //加速产出可产生的次数
        for (int i = 0; i < minTime; i++) {
            //是否可以制作
            boolean ok = sourceItemAndFuelItemIsOk(homeModule.produceItems.get(pmodel.id), pmodel.getProductItemID());
            // Each pass re-checks ingredients and slot room, since the previous batch consumed
            // ingredients and filled the slot, and stops early when they no longer allow a batch.
            if (ok == false) {
                break;
            }
            //消除一次时间
            long proTime = pmodel.getProductTime() * 1000;
            // proTime is the remaining time of the batch in progress, or the full ProductTime when
            // no remaining time is stored.
            if (makingTable.getMakingTime() > 0) {
                proTime = makingTable.getMakingTime();
            }
            // If burn time runs out mid-batch, the burned part is subtracted from makingTime, the
            // fuel is spent and the loop stops without a product, leaving the rest for normal
            // crafting.
            if (bmodel.getNeedFuel() == 1) {
                long burningTimeMax = getBurningTimeMax();
                //设置制作时间
                if (burningTimeMax < proTime) {
                    makingTable.setMakingTime(proTime - burningTimeMax);
                    fuelCost(burningTimeMax);
                    break;
                }
            }
            makingTable.setMakingTime(0);
            fuelCost(proTime);
            //扣除资源
            costSourceItem(homeModule.produceItems.get(pmodel.id));
            // makingStartTime is set to now so the log entry written by addProductItem carries the
            // current time.
            makingTable.setMakingStartTime(System.currentTimeMillis());
            //加入一次产品
            addProductItem(pmodel.ProductItemID, pmodel.ProductItemCount);
            // check runs after each batch so the recipe id and timer follow the new ingredient and
            // product-slot state.
            check();
        }
        PlayerHomeMessageSend.sendMakingTableFunctionUpdateMessage(makingTable, playerId, building.getBuildingSrl(), true);
    }

    //逻辑执行
    @Override
    public void refresh() {
        // Trims the log first, then while idle only burns down lit fuel, then lets check choose a
        // recipe and runs it batch by batch until time, ingredients or fuel run out.
        refreshMakingLog();
        //未在制作时只消耗燃油时间
        if (makingTable.getMakingId() == 0) {
            // While idle, elapsed time is floored to whole seconds and only reduces the lit burn;
            // unlit fuel units are not consumed here because fuelCost is not called. E.g. 2750 ms
            // elapsed removes 2000 ms.
            long timeCost = System.currentTimeMillis() - makingTable.getStartproduceTime();
            makingTable.setStartproduceTime(System.currentTimeMillis());
            timeCost = ((timeCost / 1000) * 1000);
            if (makingTable.getLastburningTime() > 0) {
                makingTable.setLastburningTime(makingTable.getLastburningTime() - timeCost);
                if (makingTable.getLastburningTime() <= 0) {
                    makingTable.setBurningCD(0);
                    makingTable.setLastburningTime(0);
                }
            }
        }

        // check may start a recipe here, setting startproduceTime to now, so time spent idle is
        // not credited as production.
        check();

        //未在制作
        if (makingTable.getMakingId() == 0) {
            return;
        }
        //初始化时间
        if (makingTable.getMakingStartTime() == 0) {
            makingTable.setMakingStartTime(System.currentTimeMillis());
        }
        HomeModule homeModule = ModelMisc.getModule("home");

        BuildingModel bmodel = ConfigManager.getInstance().getConf(BuildingModel.class).get(building.getBuildingId());
        HomeBuildingProduceModel pmodel = ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class).get(makingTable.getMakingId());

        //制作所需原料
        Map<Integer, Integer> needItemMap = homeModule.produceItems.get(makingTable.getMakingId());
        //计算可生产次数
        int maxNum = 0;
        for (int id : needItemMap.keySet()) {
            int num = needItemMap.get(id);
            Item item = getSourItem(id);
            if (item == null) {
                return;
            }
            maxNum = item.getItemNum() / num;
        }
        //可制作次数
        if (maxNum <= 0) {
            return;
        }
        //依次计算逻辑
        for (int i = 0; i < maxNum; i++) {
            //时间消耗
            long timeCost = System.currentTimeMillis() - makingTable.getStartproduceTime();
            // Each pass measures from startproduceTime, which every branch below advances by the
            // time it accounts for, so passes consume the elapsed span piece by piece. E.g.
            // ProductTime 60 s, 150000 ms elapsed, no fuel needed: pass one finishes a batch
            // (+60000), pass two another (+60000), pass three records 30000 ms of progress,
            // leaving makingTime 30000.
            MConsole.error("时间消耗: %s", timeCost);
            boolean ok = sourceItemAndFuelItemIsOk(homeModule.produceItems.get(pmodel.id), pmodel.getProductItemID());
            // When ingredients are short or the product slot is full or holds another item,
            // elapsed time still burns lit fuel and the table goes idle.
            if (ok == false) {
                if (makingTable.getLastburningTime() > 0) {
                    makingTable.setLastburningTime(makingTable.getLastburningTime() - timeCost);
                    if (makingTable.getLastburningTime() <= 0) {
                        makingTable.setBurningCD(0);
                        makingTable.setLastburningTime(0);
                    }
                }
                makingTable.setMakingId(0);
                makingTable.setMakingTime(0);
                makingTable.setMakingStartTime(0);
                return;
            } else {
                //燃油不足制作中断
                if ((makingTable.getFuelOut() && bmodel.getNeedFuel() == 1)) {
                    return;
                }
            }

            //没有开始制作初始化总时间
            long proTime = pmodel.getProductTime() * 1000;
            // makingTime holds the remaining milliseconds of the current batch; zero means a new
            // batch starts with the full ProductTime.
            if ((makingTable.getMakingTime() <= 0)) {
                makingTable.setMakingTime(proTime);
            }

            if (makingTable.getMakingTime() <= timeCost) {
                if (bmodel.getNeedFuel() == 1) {
                    long burningTimeMax = getBurningTimeMax();
                    // Burn time covers only part of the remaining batch: that part is credited,
                    // all burn time is spent and fuelOut blocks further passes.
                    if (burningTimeMax < makingTable.getMakingTime()) {
                        //燃油不足等待下次制作
                        //更新时间
                        makingTable.setMakingTime(makingTable.getMakingTime() - burningTimeMax);
                        fuelCost(burningTimeMax);
                        makingTable.setStartproduceTime(makingTable.getStartproduceTime() + burningTimeMax);
                        makingTable.setFuelOut(true);
                        return;
                    }
                    fuelCost(makingTable.getMakingTime());
                    //开始制作
                    costSourceItem(homeModule.produceItems.get(pmodel.id));
                    makingTable.setMakingStartTime(makingTable.getMakingStartTime() + pmodel.getProductTime() * 1000);
                    //加入一次产品
                    addProductItem(pmodel.ProductItemID, pmodel.ProductItemCount);
                    // startproduceTime advances by exactly the batch's remaining time, so leftover
                    // elapsed time carries into the next pass; this must run before makingTime is
                    // zeroed on the next line.
                    makingTable.setStartproduceTime(makingTable.getStartproduceTime() + makingTable.getMakingTime());
                    makingTable.setMakingTime(0);
                    // fuelOut is set when neither lit time nor a usable fuel item remains, which
                    // stops the next pass.
                    makingTable.setFuelOut(!fuelEnough());
                } else {
                    costSourceItem(homeModule.produceItems.get(pmodel.id));
                    makingTable.setMakingStartTime(makingTable.getMakingStartTime() + pmodel.getProductTime() * 1000);
                    //加入一次产品
                    addProductItem(pmodel.ProductItemID, pmodel.ProductItemCount);
                    makingTable.setStartproduceTime(makingTable.getStartproduceTime() + makingTable.getMakingTime());
                    makingTable.setMakingTime(0);
                }
            } else {
                // 是否需要燃油
                if (bmodel.getNeedFuel() == 1) {
                    long burningTimeMax = getBurningTimeMax();
                    // Same partial-burn handling as above, here when fuel runs out before the
                    // elapsed time does.
                    if (burningTimeMax < timeCost) {
                        //燃油不足消耗掉
                        makingTable.setMakingTime(makingTable.getMakingTime() - burningTimeMax);
                        fuelCost(burningTimeMax);
                        makingTable.setStartproduceTime(makingTable.getStartproduceTime() + burningTimeMax);
                        makingTable.setFuelOut(true);
                        return;
                    }
                    fuelCost(timeCost);
                    makingTable.setMakingTime(makingTable.getMakingTime() - timeCost);
                    makingTable.setStartproduceTime(makingTable.getStartproduceTime() + timeCost);
                    makingTable.setFuelOut(!fuelEnough());
                } else {
                    makingTable.setMakingTime(makingTable.getMakingTime() - timeCost);
                    makingTable.setStartproduceTime(makingTable.getStartproduceTime() + timeCost);
                }
            }
        }
        // A final check lets the table switch recipe or go idle after the ingredients consumed
        // above.
        check();
    }

    //扣除资源
    void costSourceItem(Map<Integer, Integer> needItemMap) {
        // Removes one batch of each ingredient from the first matching source stack. It stops at
        // the first ingredient that is absent or short, leaving removals already made for earlier
        // ingredients in place; callers in this class run sourceItemAndFuelItemIsOk before calling
        // it.
        for (int itemId : needItemMap.keySet()) {
            int num = needItemMap.get(itemId);
            Item item = getSourItem(itemId);
            if (item == null) {
                return;
            }
            if (item.getItemNum() < num) {
                return;
            }
            bag.delItem(item.getItemSrl(), num, 2, false);
        }
    }

    /**
     * Puts a batch into the product slot and reports the count actually added to counters and the
     * log.
     */
    void addProductItem(int itemId, int num) {
        Item addItem = ItemManager.getInstance().createItemSingle(itemId, num);
        Item productItem = getProductItem();
        int addNum = num;
        // An empty slot gets a new stack with a fresh serial, placed straight into the bag's item
        // map at location 10 with the full requested count.
        if (productItem == null) {
            long srl = IdFactory.createItemId();
            addItem.setItemSrl(srl);
            //设置位置 放入容器中
            addItem.setItemLoc(10);
            bag.getItems().put(srl, addItem);
        } else {
            //产品位已有其他物品
            if (productItem.getItemId() != itemId) {
                return;
            }
            //最大增加数值
            int curNum = productItem.getItemNum() + num;
            ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(itemId);
            if (itemModel == null) {
                return;
            }
            int max = itemModel.getMaxCount();
            // Overflow is clamped to MaxCount and addNum shrinks to match, e.g. MaxCount 99, 98
            // held and 3 produced give 99 with addNum 1.
            if (curNum > max) {
                curNum = max;
                addNum = max - productItem.getItemNum();
            }
            productItem.setItemNum(curNum);
        }
        //成就回调
        new PlayerAchieveProxy(playerId).monitorAchieve(0, addNum, 6);
        // Achievement and statistics counters receive the added count, while both quest conditions
        // advance by 1 per batch regardless of count.
        PlayerStatisticsManager.getInstance().monito(playerId, 23, addNum, 0);
        PlayerQuestProxy questProxy = new PlayerQuestProxy(playerId);
        questProxy.updateCondition(5, itemId, 1);
        questProxy.updateCondition(4, itemId, 1);
        addMakingLog(itemId, 0, addNum);
    }

    //制作记录
    void addMakingLog(int itemId, int type, int num) {
        // Trims before appending, so the list can hold one entry over the cap until the next trim.
        // The entry time is makingStartTime rather than the current time.
        refreshMakingLog();
        MakingLog log = new MakingLog();
        log.setTime(makingTable.getMakingStartTime());
        log.setItemId(itemId);
        log.setItemNum(num);
        log.setType(type);
        makingTable.getMakingLogs().add(log);
    }

    void refreshMakingLog() {
        //配置数量
        int maxNum = Integer.parseInt(ModelMisc.getGlobalParamValue("home_making_log_max_num").getValue());
        if (makingTable.getMakingLogs().size() > maxNum) {
            int maxIndex = makingTable.getMakingLogs().size() - maxNum;
            for (int i = 0; i < maxIndex; i++) {
                makingTable.getMakingLogs().remove(0);
            }

        }
        //时间删除
        int maxTime = Integer.parseInt(ModelMisc.getGlobalParamValue("home_making_log_max_time").getValue());
        long nowTime = System.currentTimeMillis();
        List<MakingLog> list = new ArrayList<>();
        list.addAll(makingTable.getMakingLogs());
        Iterator<MakingLog> iterator = list.iterator();
        while (iterator.hasNext()) {
            MakingLog log = iterator.next();
            if (nowTime - (maxTime * 1000) >= log.getTime()) {
                iterator.remove();
            }
        }
        makingTable.getMakingLogs().clear();
        makingTable.getMakingLogs().addAll(list);
    }

    //检查当前容器信息
    public void check() {
        // Scans the building's recipe ids in FunctionParam order and settles on the first whose
        // ingredients are present and whose product fits the slot; when none qualifies, the table
        // is reset to idle.
        BuildingModel bmodel = ConfigManager.getInstance().getConf(BuildingModel.class).get(building.getBuildingId());
        HomeModule homeModule = ModelMisc.getModule("home");
        //判断原材料是否够
        boolean checkSuccess = false;
        for (int mid : bmodel.FunctionParam) {
            HomeBuildingProduceModel pmodel = ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class).get(mid);
            if (pmodel == null) {
                continue;
            }
            //配置原材料
            Map<Integer, Integer> needItemMap = homeModule.produceItems.get(mid);
            if (needItemMap == null || needItemMap.size() <= 0) {
                continue;
            }
            //验证制造目标
            Item itemProduce = getProductItem();
            // A recipe is considered only when the product slot is empty, at zero, or already
            // holds that recipe's product.
            if ((itemProduce == null || itemProduce.getItemNum() == 0) || (itemProduce.getItemId() == pmodel.getProductItemID())) {
                //原材料是否够
                boolean ok = sourceItemAndFuelItemIsOk(needItemMap, pmodel.getProductItemID());
                boolean fuelEnough = true;
                if (bmodel.getNeedFuel() == 1) {
                    fuelEnough = fuelEnough();
                }
                long curTime = System.currentTimeMillis();
                // The first qualifying recipe ends the scan through the break below even when fuel
                // is lacking; in that case the stored recipe and timers are left as they are.
                if (ok == true) {
                    checkSuccess = true;
                    if (fuelEnough == true) {
                        // Reached only when the slot holds a zero-count stack of another item;
                        // crafting state is cleared.
                        if (itemProduce != null && itemProduce.getItemId() != pmodel.getProductItemID()) {
                            makingTable.setMakingId(0);
                            makingTable.setMakingTime(0);
                            makingTable.setMakingStartTime(0);
                        } else {
                            //已经在制作目标
                            if (itemProduce != null && itemProduce.getItemId() == pmodel.getProductItemID()) {
                                // Switching to another recipe, or starting from idle, restarts the
                                // batch timer with the full ProductTime from now; the same recipe
                                // with a finished batch (makingTime 0) restarts the timer without
                                // changing the id.
                                if (makingTable.getMakingId() == 0 || makingTable.getMakingId() != pmodel.getId()) {
                                    makingTable.setMakingId(pmodel.getId());
                                    makingTable.setMakingTime(pmodel.getProductTime() * 1000);
                                    makingTable.setStartproduceTime(curTime);
                                    makingTable.setFuelOut(false);
                                    break;
                                } else if (makingTable.getMakingTime() == 0) {
                                    makingTable.setMakingTime(pmodel.getProductTime() * 1000);
                                    makingTable.setStartproduceTime(curTime);
                                    makingTable.setFuelOut(false);
                                    break;
                                }
                            }
                            //容器清空了,进入可以制造的状态
                            if (itemProduce == null) {
                                if (makingTable.getMakingId() == 0 || makingTable.getMakingId() != pmodel.getId()) {
                                    makingTable.setMakingId(pmodel.getId());
                                    makingTable.setMakingTime(pmodel.getProductTime() * 1000);
                                    makingTable.setStartproduceTime(curTime);
                                    makingTable.setFuelOut(false);
                                    break;
                                } else if (makingTable.getMakingTime() == 0) {
                                    makingTable.setMakingTime(pmodel.getProductTime() * 1000);
                                    makingTable.setStartproduceTime(curTime);
                                    makingTable.setFuelOut(false);
                                    break;
                                }
                            }
                            // Fuel is available again after running out, so the timer restarts
                            // from now and the unfuelled gap is not credited.
                            if (makingTable.getFuelOut() && bmodel.getNeedFuel() == 1) {
                                makingTable.setStartproduceTime(curTime);
                                makingTable.setFuelOut(false);
                            }
                        }
                    }
                    break;
                }
            }
        }
        if (checkSuccess == false) {
            makingTable.setMakingId(0);
            makingTable.setMakingTime(0);
            makingTable.setMakingStartTime(0);
        }
    }

    //检查原材料是否充足
    public boolean sourceItemAndFuelItemIsOk(Map<Integer, Integer> needItemMap, int productionId) {
        // Requires every ingredient to have a source stack with at least the needed count, and the
        // product slot (productionId is the product's item id) to be empty or hold that item below
        // MaxCount; fuel is not examined here.
        for (int itemId : needItemMap.keySet()) {
            int num = needItemMap.get(itemId);
            Item item = getSourItem(itemId);
            if (item == null) {
                return false;
            }
            if (item.getItemNum() < num) {
                return false;
            }
        }
        ItemModel imodel = ConfigManager.getInstance().getConf(ItemModel.class).get(productionId);
        int max = imodel.getMaxCount();
        Item itemProduce = getProductItem();
        if (itemProduce != null && itemProduce.getItemId() != productionId) {
            return false;
        }
        if (itemProduce != null && itemProduce.getItemNum() == max) {
            return false;
        }
        return true;
    }

    //是否还有燃油可用
    public boolean fuelEnough() {
        //有燃油消耗
        if (makingTable.getLastburningTime() != 0) {
            // Any remaining lit burn time counts as fuel, even when no fuel item is present.
            return true;
        }
        //取得燃油
        Item itemFuel = getItemFuel();
        // Otherwise a fuel-slot item qualifies only when its config ParamType is 1, the same test
        // getBurningTimeMax and fuelCost apply before using ParamValue as seconds of burn per
        // unit.
        if (itemFuel != null) {
            //判断是物品
            ItemModel imodel = ConfigManager.getInstance().getConf(ItemModel.class).get(itemFuel.getItemId());
            if (imodel.getParamType() == 1) {
                return true;
            }
        }
        return false;
    }

    //取得指定源
    public Item getSourItem(int itemId) {
        // Returns the first stack with this id outside the fuel (9) and product (10) locations;
        // with several matching stacks, the one returned follows the item map's iteration order.
        for (Item item : bag.getItems().values()) {
            if (item.getItemId() == itemId && item.getItemLoc() != 9 && item.getItemLoc() != 10) {
                return item;
            }
        }
        return null;
    }

    //取得产品物品
    public Item getProductItem() {
        List<Item> items = bag.getItemsByLoc(10);
        if (items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

    //取得燃油物品
    public Item getItemFuel() {
        List<Item> items = bag.getItemsByLoc(9);
        if (items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

    //取得燃油持续时间
    public long getBurningTimeMax() {
        // Total burn time in milliseconds: the remaining lit time plus each unlit unit at
        // ParamValue seconds, e.g. 3 units of 30 s with 12000 ms lit give 102000. With no fuel
        // item or a type other than 1 only the lit time counts, and a missing config gives 0.
        Item itemFuel = getItemFuel();
        if (itemFuel == null) {
            return makingTable.getLastburningTime();
        }
        ItemModel imodel = ConfigManager.getInstance().getConf(ItemModel.class).get(itemFuel.getItemId());
        if (imodel == null) {
            return 0L;
        }
        if (imodel.getParamType() != 1) {
            return makingTable.getLastburningTime();
        }
        return (itemFuel.getItemNum() * imodel.getParamValue() * 1000) + makingTable.getLastburningTime();
    }

    //燃油消耗
    public void fuelCost(long time) {
        // Subtracts the time from the lit burn; any excess beyond it is kept in dec and charged to
        // fuel units below.
        long lastburningTimeTemp = makingTable.getLastburningTime();
        long dec = 0;
        makingTable.setLastburningTime(makingTable.getLastburningTime() - time);
        if (makingTable.getLastburningTime() < 0) {
            dec = Math.abs(makingTable.getLastburningTime());
            makingTable.setLastburningTime(0);
        }
        Item itemFuel = getItemFuel();
        // Units are only taken while a recipe is set; otherwise an exhausted burn simply stays at
        // zero.
        if (itemFuel != null && makingTable.getLastburningTime() <= 0 && makingTable.getMakingId() != 0) {
            //判断是物品
            ItemModel imodel = ConfigManager.getInstance().getConf(ItemModel.class).get(itemFuel.getItemId());
            if (imodel == null) {
                return;
            }
            if (imodel.getParamType() != 1) {
                makingTable.setBurningCD(0);
                makingTable.setLastburningTime(0);
                return;
            }
            makingTable.setBurningCD(imodel.getParamValue() * 1000);//每次减少的时间
            //多少数量的道具需要减少
            int decnum = (int) (dec / makingTable.getBurningCD());
            //时间差
            long decTime = (dec % makingTable.getBurningCD());
            int num = itemFuel.getItemNum() - decnum;
            itemFuel.setItemNum(num);
            // If the excess used up every unit, the stack is removed and burning stops.
            if (itemFuel.getItemNum() <= 0) {
                bag.getItems().remove(itemFuel.getItemSrl());
                makingTable.setBurningCD(0);
                makingTable.setLastburningTime(0);
                return;
            } else if (itemFuel.getItemNum() > 0) {
                int curNum = itemFuel.getItemNum();
                itemFuel.setItemNum(curNum - 1);
                makingTable.setBurningCD(imodel.getParamValue() * 1000);
                makingTable.setLastburningTime((imodel.getParamValue() * 1000) - decTime);
                if (itemFuel.getItemNum() == 0) {
                    bag.getItems().remove(itemFuel.getItemSrl());
                }
                return;
            }

        }
        // burningCD is cleared when this call exhausted a burn that had been running.
        if (makingTable.getLastburningTime() <= 0 && lastburningTimeTemp > 0) {
            makingTable.setBurningCD(0);
        }
    }

    //根据位置取得道具
    public Item getItemByLoc(int loc) {
        // Returns the first item at the location, or null when it is empty; canAddItem uses it to
        // test stack limits.
        List<Item> items = bag.getItemsByLoc(loc);
        if (items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

}
