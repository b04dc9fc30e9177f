/*
 * Binds numeric command ids to handler objects on the given engine service, one initHandler call
 * per id, and creates a fresh handler instance on each call. The calls are grouped by sender:
 * system, lobby, battle monitor and session server traffic, followed by gens, announcement, chat
 * and mail messages. Every call passes 1 as its last argument. The ids are neither contiguous nor
 * in numeric order, so a new handler needs an id that no line in this list already uses.
 */
package Game.LogicServer.logic.handler;

import Game.LogicServer.battle.handler.BMBT2LGEnterDungeonRespHandler;
import Game.LogicServer.battle.handler.BT2LBLGBattleEventHandler;
import Game.LogicServer.battle.handler.BT2LGBattleOfflineHandler;
import Game.LogicServer.battle.handler.BT2LGCollectSuccessHandler;
import Game.LogicServer.battle.handler.BT2LGCostEquipItemHandler;
import Game.LogicServer.battle.handler.BT2LGDropItemHandler;
import Game.LogicServer.battle.handler.BT2LGLBOnLeaveBattleSceneHandler;
import Game.LogicServer.battle.handler.BT2LGOnPlayerAttackSuccessHandler;
import Game.LogicServer.battle.handler.BT2LGOnPlayerBeAttackedHandler;
import Game.LogicServer.battle.handler.BT2LGSignPlayerSceneHandler;
import Game.LogicServer.battle.handler.BT2LGSyncAttrHandler;
import Game.LogicServer.battle.handler.BT2LGSyncCarrierInfoHandler;
import Game.LogicServer.battle.handler.BT2LGTankUseItemHandler;
import Game.LogicServer.logic.announcement.handler.ServerAnnounceArriveHandler;
import Game.LogicServer.logic.chat.handler.ChatMessageHandler;
import Game.LogicServer.logic.game.handler.EnterMapValidateRltHandler;
import Game.LogicServer.logic.gens.handler.LB2LGEnterGensWarBattleHandler;
import Game.LogicServer.logic.gens.handler.SSGentesChangeHandler;
import Game.LogicServer.logic.mail.handler.ReceiveEmailHandler;
import Game.LogicServer.logic.mail.handler.SystemEmailArriveHandler;
import Game.LogicServer.logic.player.handler.GetLobbyChatLimitHandler;
import Game.LogicServer.logic.player.handler.LB2LGAddCostMoneyHandler;
import Game.LogicServer.logic.player.handler.LB2LGAddDelGensLandHandler;
import Game.LogicServer.logic.player.handler.LB2LGChangeAchieveInfoHandler;
import Game.LogicServer.logic.player.handler.LB2LGCheckAahieveHandler;
import Game.LogicServer.logic.player.handler.LB2LGCostOilHandler;
import Game.LogicServer.logic.player.handler.LB2LGCreatePlayerHandler;
import Game.LogicServer.logic.player.handler.LB2LGEnterAreaDungeonHandler;
import Game.LogicServer.logic.player.handler.LB2LGUpdatePlayerNameHandler;
import Game.LogicServer.logic.player.handler.PlayerOutLineHandler;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.HandlerRegister;

public class LogicServerHandlerRegister extends HandlerRegister {
	/**
	 * Only the id passed to initHandler ties a command to its handler. The order of these calls
	 * therefore does not follow the numbers, and 250 is registered before 248.
	 */
	public void init(EnginService service) {
		
		/*=============================系统类协议=============================*/
		initHandler(service,201,new EnterMapValidateRltHandler(), 1);
		// 201 and 202 are the two system-level commands handled here.
		initHandler(service,202,new PlayerOutLineHandler(), 1);
		/*===============================lobby==================================*/
		initHandler(service,234,new GetLobbyChatLimitHandler(), 1);
		// Lobby-side commands sit in the 234–268 range and are spread over this block and the next
		// one.
		initHandler(service,250,new LB2LGEnterAreaDungeonHandler(), 1);
		
		initHandler(service,248,new LB2LGCreatePlayerHandler(), 1);
		initHandler(service,252,new LB2LGCostOilHandler(), 1);
		initHandler(service,258,new LB2LGAddCostMoneyHandler(), 1);
		initHandler(service,261, new LB2LGUpdatePlayerNameHandler(),1);
		initHandler(service,263, new LB2LGAddDelGensLandHandler(),1);
		initHandler(service,265, new LB2LGCheckAahieveHandler(),1);
		initHandler(service,268, new LB2LGChangeAchieveInfoHandler(),1);
		/*=============================battlemonitor=============================*/
		initHandler(service,2002,new BMBT2LGEnterDungeonRespHandler(), 1);
		initHandler(service,2037,new BT2LGSyncCarrierInfoHandler(), 1);
		initHandler(service,2011,new BT2LGBattleOfflineHandler(), 1);
		initHandler(service,2039,new BT2LGSignPlayerSceneHandler(), 1);
		initHandler(service,2043,new BT2LGTankUseItemHandler(), 1);
		initHandler(service,2049,new BT2LGOnPlayerAttackSuccessHandler(), 1);
		initHandler(service,2050,new BT2LGOnPlayerBeAttackedHandler(), 1);
		initHandler(service,2052,new BT2LBLGBattleEventHandler(), 1);
		initHandler(service,2053,new BT2LGSyncAttrHandler(), 1);
		initHandler(service,2057,new BT2LGCostEquipItemHandler(), 1);
		initHandler(service,2060,new BT2LGLBOnLeaveBattleSceneHandler(), 1);
		initHandler(service,2063, new BT2LGDropItemHandler(), 1);
		initHandler(service,2065,new BT2LGCollectSuccessHandler(),1);
		/*=============================sessionserver=============================*/
		initHandler(service,100,new LogicSessionRegistHandler(), 1);
		initHandler(service,102,new LogicSessionPressureUpdatetHandler(), 1);
		
		// Gens commands, also registered out of numeric order.
		initHandler(service,256, new SSGentesChangeHandler(),1);
		initHandler(service,255, new LB2LGEnterGensWarBattleHandler(),1);
		
		initHandler(service,214, new ServerAnnounceArriveHandler(),1);
		initHandler(service,209, new ChatMessageHandler(),1);
		
		// 210 and 253 cover the two mail paths, the system mail notice and received mail.
		initHandler(service,210, new SystemEmailArriveHandler(),1);	//邮件通知	系统邮件通知
		initHandler(service,253, new ReceiveEmailHandler(),1);
		
	}
}
