/*
 * Binds client message ids to their logic-server handlers. init registers one new handler object
 * per id on the given engine service, and every call passes 2 as the final argument. The calls are
 * grouped by feature: map entry and GM commands, equipment, items, home, dungeon, player, skill
 * and production, mail, achievements, shop and quests. Any client message whose id does not appear
 * in this list gets no handler from this register.
 */
package Game.LogicServer.logic.handler;

import Game.LogicServer.logic.dungeon.handler.AttackDungeonResourceHandler;
import Game.LogicServer.logic.dungeon.handler.C2SChangeAmmoHandler;
import Game.LogicServer.logic.dungeon.handler.C2SChangeWeaponHandler;
import Game.LogicServer.logic.dungeon.handler.C2SLifeCollectionMapResHandler;
import Game.LogicServer.logic.dungeon.handler.C2SStartCollectionMapResHandler;
import Game.LogicServer.logic.dungeon.handler.C2SUseAmmoHandler;
import Game.LogicServer.logic.dungeon.handler.C2sOpenDungeonResHandler;
import Game.LogicServer.logic.dungeon.handler.ExchangeBagItemHandler;
import Game.LogicServer.logic.dungeon.handler.MonsterAttackPlayerHandler;
import Game.LogicServer.logic.dungeon.handler.OpenDoorHandler;
import Game.LogicServer.logic.dungeon.handler.PickUpDungeonCollectionItemHandler;
import Game.LogicServer.logic.dungeon.handler.PlayerReviveHandler;
import Game.LogicServer.logic.dungeon.handler.TakeAllDropItemHandler;
import Game.LogicServer.logic.equipColumn.handler.EquipColumnItemExchageHandler;
import Game.LogicServer.logic.equipColumn.handler.TakeOffEquipHandler;
import Game.LogicServer.logic.equipColumn.handler.WearEquipHandler;
import Game.LogicServer.logic.game.handler.EnterMapHandler;
import Game.LogicServer.logic.gm.GmHandler;
import Game.LogicServer.logic.home.handler.AddHomeBuildingHandler;
import Game.LogicServer.logic.home.handler.C2SCancelMakingItemHandler;
import Game.LogicServer.logic.home.handler.C2SMakingItemStartHandler;
import Game.LogicServer.logic.home.handler.C2SOpenHomeBuildingHandler;
import Game.LogicServer.logic.home.handler.C2SReceiveMakingHandler;
import Game.LogicServer.logic.home.handler.C2SRefreshHomeUnlockRegionResourceHandler;
import Game.LogicServer.logic.home.handler.C2STankDriveHandler;
import Game.LogicServer.logic.home.handler.C2STankUseItemHandler;
import Game.LogicServer.logic.home.handler.DelHomeBuildingHandler;
import Game.LogicServer.logic.home.handler.DriveTransportationHandler;
import Game.LogicServer.logic.home.handler.FinshiTransportationProduceHandler;
import Game.LogicServer.logic.home.handler.HomeMakingFastFinishHandler;
import Game.LogicServer.logic.home.handler.HomeUnlockRegionHandler;
import Game.LogicServer.logic.home.handler.MoveHomeBuildingHandler;
import Game.LogicServer.logic.home.handler.PlayerQuitCurMapHandler;
import Game.LogicServer.logic.item.handler.C2SArrangementBagHandler;
import Game.LogicServer.logic.item.handler.C2SGetItemTipsHandler;
import Game.LogicServer.logic.item.handler.C2SLearnDrawingHandler;
import Game.LogicServer.logic.item.handler.DelItemHandler;
import Game.LogicServer.logic.item.handler.TakeDownItemHandler;
import Game.LogicServer.logic.item.handler.UseItemHandler;
import Game.LogicServer.logic.mail.handler.PlayerAchiveEmailItemHandler;
import Game.LogicServer.logic.mail.handler.PlayerClearEmailHandler;
import Game.LogicServer.logic.mail.handler.PlayerReandEmailHandler;
import Game.LogicServer.logic.mail.handler.ReceiveAllItemHandler;
import Game.LogicServer.logic.player.handler.C2SGensWarOfflineHandler;
import Game.LogicServer.logic.player.handler.C2SPlayerChangeHeadHandler;
import Game.LogicServer.logic.player.handler.C2SSkilledLevelUHandler;
import Game.LogicServer.logic.player.handler.PlayerGuideCommitHandler;
import Game.LogicServer.logic.player.handler.SetSystemSettingHandler;
import Game.LogicServer.logic.produce.handler.PlayerProduceItemHandler;
import Game.LogicServer.logic.quest.handler.C2SQuestNPCDialogCompleteRequestHandler;
import Game.LogicServer.logic.quest.handler.C2SSubmitQuestRequestHandler;
import Game.LogicServer.logic.shop.handler.C2SBuyShopHandler;
import Game.LogicServer.logic.shop.handler.C2SClickShopTabHandler;
import Game.LogicServer.logic.task.handler.ReceiveAchieveHandler;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.HandlerRegister;

public class LogicClientHandlerRegister extends HandlerRegister
{
	/**
	 * There are 54 registrations, and every id among them is distinct. The list is grouped by
	 * feature rather than sorted by id, so search the whole method for an id before reusing it.
	 */
	public void init(EnginService service) 
	{
		this.initHandler(service, 100004, new EnterMapHandler(), 2);
		// The GmHandler defined alongside the Cmd_ commands is bound to id 1000, the only id here
		// below 100000.
		this.initHandler(service, 1000, new GmHandler(), 2);
		// The equipment column handlers are bound to 100016 (exchange), 100006 (take off) and
		// 100005 (wear).
		this.initHandler(service, 100016, new EquipColumnItemExchageHandler(), 2);
		this.initHandler(service, 100006, new TakeOffEquipHandler(), 2);
		this.initHandler(service, 100005, new WearEquipHandler(), 2);
		// The bag and item handlers cover deleting, taking down, using, arranging, tips and
		// learning drawings. Their ids fall between 100008 and 100033.
		this.initHandler(service, 100008, new DelItemHandler(), 2);
		this.initHandler(service, 100010, new TakeDownItemHandler(), 2);
		this.initHandler(service, 100009, new UseItemHandler(), 2);
		this.initHandler(service, 100014, new C2SArrangementBagHandler(), 2);
		this.initHandler(service, 100033, new C2SGetItemTipsHandler(), 2);
		this.initHandler(service, 100012, new C2SLearnDrawingHandler(), 2);
		// The home handlers run through 100043. They cover building add, delete, open and move,
		// fast finish, quitting the map, transportation, tanks, region unlocks and item making.
		this.initHandler(service, 100027, new AddHomeBuildingHandler(), 2);
		this.initHandler(service, 100028, new DelHomeBuildingHandler(), 2);
		this.initHandler(service, 100031, new C2SOpenHomeBuildingHandler(), 2);
		this.initHandler(service, 100029, new MoveHomeBuildingHandler(), 2);
		// Fast finish uses 100621, well outside the 1000xx ids around it.
		this.initHandler(service, 100621, new HomeMakingFastFinishHandler(), 2);
		this.initHandler(service, 100065, new PlayerQuitCurMapHandler(), 2);
		this.initHandler(service, 100096, new FinshiTransportationProduceHandler(), 2);
		this.initHandler(service, 100098, new DriveTransportationHandler(), 2);
		this.initHandler(service, 100126, new C2STankUseItemHandler(), 2);
		this.initHandler(service, 100127, new C2STankDriveHandler(), 2);
		this.initHandler(service, 100032, new HomeUnlockRegionHandler(), 2);
		this.initHandler(service, 100035, new C2SRefreshHomeUnlockRegionResourceHandler(), 2);
		this.initHandler(service, 100041, new C2SMakingItemStartHandler(), 2);
		this.initHandler(service, 100042, new C2SCancelMakingItemHandler(), 2);
		this.initHandler(service, 100043, new C2SReceiveMakingHandler(), 2);
		// The dungeon handlers cover resource attacks, monster hits, drops, collection, revive,
		// doors, ammo and weapons.
		this.initHandler(service, 100021, new AttackDungeonResourceHandler(), 2);
		this.initHandler(service, 100025, new MonsterAttackPlayerHandler(), 2);
		this.initHandler(service, 100022, new ExchangeBagItemHandler(), 2);
		this.initHandler(service, 100023, new TakeAllDropItemHandler(), 2);
		this.initHandler(service, 100024, new PickUpDungeonCollectionItemHandler(), 2);
		this.initHandler(service, 100061, new PlayerReviveHandler(), 2);
		this.initHandler(service, 100064, new C2sOpenDungeonResHandler(), 2);
		this.initHandler(service, 100092, new OpenDoorHandler(), 2);
		this.initHandler(service, 100066, new C2SChangeAmmoHandler(), 2);
		// Weapon change is registered with the dungeon group under 100596.
		this.initHandler(service, 100596, new C2SChangeWeaponHandler(), 2);
		this.initHandler(service, 100070, new C2SUseAmmoHandler(), 2);
		this.initHandler(service, 100037, new C2SLifeCollectionMapResHandler(), 2);
		this.initHandler(service, 100039, new C2SStartCollectionMapResHandler(), 2);
		
		// The player handlers cover head change, system settings, guide commits and the offline
		// case.
		this.initHandler(service, 100090, new C2SPlayerChangeHeadHandler(), 2);
		this.initHandler(service, 100120, new SetSystemSettingHandler(), 2);
		// The guide commit uses 200340, the only id here in the 200000 range.
		this.initHandler(service, 200340, new PlayerGuideCommitHandler(), 2);
		this.initHandler(service, 100417, new C2SGensWarOfflineHandler(), 2);
		
		// Skill level-up and item production share this group even though their handlers come from
		// different packages.
		this.initHandler(service, 100861, new C2SSkilledLevelUHandler(), 2);
		this.initHandler(service, 100011, new PlayerProduceItemHandler(), 2);
		
		// The mail handlers for reading, taking attachments, clearing and receiving all items use
		// 100305, 100306, 100308 and 100309, with 100307 unused here.
		this.initHandler(service, 100305, new PlayerReandEmailHandler(), 2);
		this.initHandler(service, 100306, new PlayerAchiveEmailItemHandler(), 2);
		this.initHandler(service, 100308, new PlayerClearEmailHandler(), 2);
		this.initHandler(service, 100309, new ReceiveAllItemHandler(), 2);

			
		// Achievement reward claims use 100661.
		this.initHandler(service, 100661, new ReceiveAchieveHandler(), 2);
		
		// The shop tab click and buy handlers use 100840 and 100842.
		this.initHandler(service, 100840, new C2SClickShopTabHandler(), 2);
		this.initHandler(service, 100842, new C2SBuyShopHandler(), 2);
		
		// Quest submission and NPC dialog completion use 100882 and 100885.
		this.initHandler(service, 100882, new C2SSubmitQuestRequestHandler(), 2);
		this.initHandler(service, 100885, new C2SQuestNPCDialogCompleteRequestHandler(), 2);
		
	}

}
