/*
 * Registers the lobby server's handlers for messages from other servers, each with 1 as the last
 * argument to initHandler, where LobbyClientHandlerRegister passes 2. Ids 100 to 103 wire this
 * package's gateway and logic-server registration and pressure handlers. The other ids route
 * login, player, battle, offline-email and dungeon messages to their feature packages.
 */
package Game.LobbyServer.logic.handler;

import Game.LobbyServer.logic.battle.handler.BT2LBLGBattleEventHandler;
import Game.LobbyServer.logic.dungeon.LG2LBDungeonChangeHandler;
import Game.LobbyServer.logic.gentes.handler.BT2LBOnGvsGBattleEndHandler;
import Game.LobbyServer.logic.gentes.handler.BT2LBSyncBattleInfoHandler;
import Game.LobbyServer.logic.offlineemail.handler.SSOfflineEmailResultHandler;
import Game.LobbyServer.logic.player.handler.AuanyLoginRespHandler;
import Game.LobbyServer.logic.player.handler.LG2LBAddCostMoneyHandler;
import Game.LobbyServer.logic.player.handler.LG2LBAfterEnterGameHandler;
import Game.LobbyServer.logic.player.handler.LG2LBChangeDriveHandler;
import Game.LobbyServer.logic.player.handler.LG2LBCheckAahieveHandler;
import Game.LobbyServer.logic.player.handler.LG2LBCreatePlayerRespHandler;
import Game.LobbyServer.logic.player.handler.LG2LBEquipChangeHandler;
import Game.LobbyServer.logic.player.handler.LG2LBPlayerReviveHomeHandler;
import Game.LobbyServer.logic.player.handler.LG2LBPlayerStatisticsLogHandler;
import Game.LobbyServer.logic.player.handler.OutLineHandler;
import Game.LobbyServer.logic.player.handler.PlayerEnterMapValidateHandler;
import Game.LobbyServer.logic.player.handler.UpdatePlayerDateHandler;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.HandlerRegister;

public class LobbyServerHandlerRegister extends HandlerRegister {

	/**
	 * The ids here lie in 100 to 270 and 2034 to 2052, so none overlap the client ids in
	 * LobbyClientHandlerRegister, which start at 1000.
	 */
	public void init(EnginService enginService) {

		//初始化handler

		initHandler(enginService, 108, new AuanyLoginRespHandler() , 1);
		initHandler(enginService, 199, new LG2LBAfterEnterGameHandler() , 1);
		initHandler(enginService, 200, new PlayerEnterMapValidateHandler() , 1);
		initHandler(enginService, 202, new OutLineHandler() , 1);

		initHandler(enginService, 211, new UpdatePlayerDateHandler() , 1);

		initHandler(enginService, 249, new LG2LBCreatePlayerRespHandler() , 1);
		initHandler(enginService, 251, new LG2LBChangeDriveHandler() , 1);


		initHandler(enginService, 259, new LG2LBAddCostMoneyHandler() , 1);
		initHandler(enginService, 264, new LG2LBCheckAahieveHandler() , 1);
		initHandler(enginService, 267, new LG2LBPlayerReviveHomeHandler() , 1);
		initHandler(enginService, 269, new	LG2LBPlayerStatisticsLogHandler() , 1);
		initHandler(enginService, 270, new LG2LBEquipChangeHandler() , 1);
		//势力战
		initHandler(enginService, 2034, new BT2LBOnGvsGBattleEndHandler() , 1);
		//同步势力战数据
		initHandler(enginService, 2035, new BT2LBSyncBattleInfoHandler() , 1);


		initHandler(enginService, 2052, new BT2LBLGBattleEventHandler() , 1);

		// The pressure handlers at 102 and 103 ignore an update unless LbOnlines already returns
		// an open channel for its id. An update therefore only takes effect after the matching
		// channel is in LbOnlines.
		initHandler(enginService, 100, new LobbySessionRegistHandler() , 1);
		initHandler(enginService, 101, new LogicServerRegistHandler() , 1);
		initHandler(enginService, 102, new LobbySessionPressureUpdatetHandler() , 1);
		initHandler(enginService, 103, new LogicServerPressureUpdatetHandler() , 1);

		// 254 and 257 are registered after the registration group, although numerically they fall
		// among the player ids 249 to 270.
		initHandler(enginService, 254, new SSOfflineEmailResultHandler() , 1);
		//同步副本信息
		initHandler(enginService, 257, new LG2LBDungeonChangeHandler() , 1);



	}


}
