/*
 * Maps lobby message ids to the handler objects that serve them, for requests players send to the
 * lobby server. The single init method calls the inherited initHandler once per pair and passes
 * the engine service along. The ids cover GM commands, the server pressure query, entering the
 * lobby and creating a player, area movement, the Gentes features (lists, membership, groups,
 * merging, icon, donations and war) and friends. Every registration here passes 2 as the last
 * argument, and no message id appears twice.
 */
package Game.LobbyServer.logic.handler;

import Game.LobbyServer.logic.friend.handler.C2SAddFriendHandler;
import Game.LobbyServer.logic.friend.handler.C2SAddIntimacyHandler;
import Game.LobbyServer.logic.friend.handler.C2SDealFriendApplyHandler;
import Game.LobbyServer.logic.friend.handler.C2SDeleteFriendHandler;
import Game.LobbyServer.logic.friend.handler.C2SFriendChatHandler;
import Game.LobbyServer.logic.friend.handler.C2SGetFriendInfoHandler;
import Game.LobbyServer.logic.friend.handler.C2SSearchFriendHandler;
import Game.LobbyServer.logic.gentes.handler.ApplyJoinGentesHandler;
import Game.LobbyServer.logic.gentes.handler.C2SDonationGoldHandler;
import Game.LobbyServer.logic.gentes.handler.C2SGetDonationLogHandler;
import Game.LobbyServer.logic.gentes.handler.C2SInvitationGensMergeHandler;
import Game.LobbyServer.logic.gentes.handler.C2SRefuseInvitationGensMergeHandler;
import Game.LobbyServer.logic.gentes.handler.C2SUpdateGentesIconHandler;
import Game.LobbyServer.logic.gentes.handler.ChangeGentesNoticeHandler;
import Game.LobbyServer.logic.gentes.handler.ClearGentesLogHandler;
import Game.LobbyServer.logic.gentes.handler.CreateGentesGroupHandler;
import Game.LobbyServer.logic.gentes.handler.CreateGentesHandler;
import Game.LobbyServer.logic.gentes.handler.DealGentesJoinAppcationHandler;
import Game.LobbyServer.logic.gentes.handler.ExitGentesHandler;
import Game.LobbyServer.logic.gentes.handler.GentesGroupSortChangeHandler;
import Game.LobbyServer.logic.gentes.handler.GentesInfoHandler;
import Game.LobbyServer.logic.gentes.handler.GentesListHandler;
import Game.LobbyServer.logic.gentes.handler.GentesMembersListHandler;
import Game.LobbyServer.logic.gentes.handler.GentesPlayerGroupChangeHandler;
import Game.LobbyServer.logic.gentes.handler.JoinAppcationsListHandler;
import Game.LobbyServer.logic.gentes.handler.KickOutGentesHandler;
import Game.LobbyServer.logic.gentes.handler.RefreshGentesListHandler;
import Game.LobbyServer.logic.gentes.handler.RemoveGentesGroupHandler;
import Game.LobbyServer.logic.gentes.handler.SearchGentesHandler;
import Game.LobbyServer.logic.gentes.handler.SetPositionHandler;
import Game.LobbyServer.logic.gentes.handler.TransforPositionHandler;
import Game.LobbyServer.logic.gentes.handler.UpdateGentesGroupHandler;
import Game.LobbyServer.logic.gentes.war.handler.C2SGensWarDeclareHandler;
import Game.LobbyServer.logic.gentes.war.handler.C2SGensWarDonateHandler;
import Game.LobbyServer.logic.gentes.war.handler.C2SGensWarDonateInfoHandler;
import Game.LobbyServer.logic.gentes.war.handler.C2SGensWarEnterBattleHandler;
import Game.LobbyServer.logic.gentes.war.handler.C2SGensWarInfoHandler;
import Game.LobbyServer.logic.gentes.war.handler.C2SGensWarLandInfoHandler;
import Game.LobbyServer.logic.gentes.war.handler.C2SOpenGensWarPannelHandler;
import Game.LobbyServer.logic.gm.GmHandler;
import Game.LobbyServer.logic.player.handler.C2SAreaArriveHandler;
import Game.LobbyServer.logic.player.handler.C2SAreaSpeedUpHandler;
import Game.LobbyServer.logic.player.handler.C2SAreaStartMoveHandler;
import Game.LobbyServer.logic.player.handler.C2SCancelMoveHandler;
import Game.LobbyServer.logic.player.handler.C2SChoiceAreaEnterHandler;
import Game.LobbyServer.logic.player.handler.C2SEnterDungeonByPosHandler;
import Game.LobbyServer.logic.player.handler.C2SGetAreaInfoHandler;
import Game.LobbyServer.logic.player.handler.C2SGetAreaPlayerNumHandler;
import Game.LobbyServer.logic.player.handler.C2SGetPlayerBasicsStatisticsInfoHandler;
import Game.LobbyServer.logic.player.handler.C2SGetPosPlayerNumHandler;
import Game.LobbyServer.logic.player.handler.C2SMoveCityHandler;
import Game.LobbyServer.logic.player.handler.C2SSendChatMessageHandler;
import Game.LobbyServer.logic.player.handler.C2SUpdatePlayerNameHandler;
import Game.LobbyServer.logic.player.handler.C2SZoneAreaLeaveHandler;
import Game.LobbyServer.logic.player.handler.CreatePlayerHandler;
import Game.LobbyServer.logic.player.handler.GetServerPressureHandler;
import Game.LobbyServer.logic.player.handler.PlayerEnterLobbyHandler;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.HandlerRegister;

/**
 * Client-facing counterpart of LobbyServerHandlerRegister, which registers the server-to-server
 * messages and passes 1 as the last argument instead of 2.
 */
public class LobbyClientHandlerRegister extends HandlerRegister {

	/**
	 * Each call creates a fresh handler instance, so one handler object serves exactly one message
	 * id. The calls are not in numeric id order, so find an id by searching for it rather than by
	 * its position. Check a new id against the whole list, and against LobbyServerHandlerRegister,
	 * before adding it.
	 */
	public void init(EnginService enginService) {
		//初始化handler
		initHandler(enginService, 1000, new GmHandler(), 2);

		// The pressure query and the two entry steps come first; PlayerEnterLobbyHandler and
		// CreatePlayerHandler take the consecutive ids 100001 and 100002.
		initHandler(enginService, 90008, new GetServerPressureHandler(), 2);
		initHandler(enginService, 100001, new PlayerEnterLobbyHandler(), 2);
		initHandler(enginService, 100002, new CreatePlayerHandler(), 2);
		/*区域寻路相关*/
		initHandler(enginService, 100551, new C2SGetAreaInfoHandler(), 2);
		// Movement requests use ids between 100551 and 100559 with gaps: 100552, 100553, 100555
		// and 100558 are not registered here. Cancelling a move uses 100598, which is registered
		// further down.
		initHandler(enginService, 100554, new C2SAreaStartMoveHandler(), 2);
		initHandler(enginService, 100556, new C2SEnterDungeonByPosHandler(), 2);
		initHandler(enginService, 100557, new C2SAreaSpeedUpHandler(), 2);
		initHandler(enginService, 100559, new C2SAreaArriveHandler(), 2);//区域寻路到达
		initHandler(enginService, 100585, new C2SZoneAreaLeaveHandler(), 2);//回自己主城
		initHandler(enginService, 100586, new C2SMoveCityHandler(), 2);//传送去其他势力
		initHandler(enginService, 100690, new C2SUpdatePlayerNameHandler(), 2);

		//区域玩家个数
		initHandler(enginService, 100700, new C2SGetAreaPlayerNumHandler(), 2);
		// 100003 belongs numerically with 100001 and 100002 above, but it is registered here next
		// to the area handlers.
		initHandler(enginService, 100003, new C2SChoiceAreaEnterHandler(), 2);
		// Player chat (100303) and friend chat (100302, in the friends block) use adjacent ids.
		initHandler(enginService, 100303, new C2SSendChatMessageHandler(), 2);
		initHandler(enginService, 100801, new C2SGetPlayerBasicsStatisticsInfoHandler(), 2);
		initHandler(enginService, 100598, new C2SCancelMoveHandler(), 2);
		initHandler(enginService, 100705, new C2SGetPosPlayerNumHandler(), 2);
		//势力列表
		initHandler(enginService, 100310, new GentesListHandler(), 2);
		initHandler(enginService, 100311, new RefreshGentesListHandler(), 2);
		initHandler(enginService, 100326, new GentesInfoHandler(), 2);
		initHandler(enginService, 100312, new CreateGentesHandler(), 2);
		initHandler(enginService, 100313, new ApplyJoinGentesHandler(), 2);
		initHandler(enginService, 100314, new DealGentesJoinAppcationHandler(), 2);
		initHandler(enginService, 100316, new SearchGentesHandler(), 2);
		initHandler(enginService, 100315, new GentesMembersListHandler(), 2);
		initHandler(enginService, 100317, new ExitGentesHandler(), 2);
		initHandler(enginService, 100318, new KickOutGentesHandler(), 2);
		initHandler(enginService, 100319, new JoinAppcationsListHandler(), 2);
		initHandler(enginService, 100321, new TransforPositionHandler(), 2);
		initHandler(enginService, 100322, new SetPositionHandler(), 2);
		initHandler(enginService, 100324, new ClearGentesLogHandler(), 2);
		initHandler(enginService, 100325, new ChangeGentesNoticeHandler(), 2);
		//势力分组
		initHandler(enginService, 100350, new CreateGentesGroupHandler(), 2);
		initHandler(enginService, 100351, new RemoveGentesGroupHandler(), 2);
		initHandler(enginService, 100352, new GentesPlayerGroupChangeHandler(), 2);
		initHandler(enginService, 100353, new GentesGroupSortChangeHandler(), 2);
		initHandler(enginService, 100354, new UpdateGentesGroupHandler(), 2);

		//( 势力合并相关)
		initHandler(enginService, 100355, new C2SInvitationGensMergeHandler(), 2);
		initHandler(enginService, 100356, new C2SRefuseInvitationGensMergeHandler(), 2);

		//修改势力图标
		initHandler(enginService, 100328, new C2SUpdateGentesIconHandler(), 2);

		//捐献日志
		initHandler(enginService, 100359, new C2SGetDonationLogHandler(), 2);

		//捐献金币
		initHandler(enginService, 100361, new C2SDonationGoldHandler(), 2);

		//势力战
		initHandler(enginService, 100410, new C2SOpenGensWarPannelHandler(), 2);
		// The war handlers take the unbroken run 100410 to 100416; it starts with opening the
		// panel at 100410, registered just above.
		initHandler(enginService, 100411, new C2SGensWarLandInfoHandler(), 2);
		initHandler(enginService, 100412, new C2SGensWarDeclareHandler(), 2);
		initHandler(enginService, 100413, new C2SGensWarInfoHandler(), 2);
		initHandler(enginService, 100414, new C2SGensWarEnterBattleHandler(), 2);
		initHandler(enginService, 100415, new C2SGensWarDonateHandler(), 2);
		initHandler(enginService, 100416, new C2SGensWarDonateInfoHandler(), 2);


		//好友
		initHandler(enginService, 100080, new C2SAddFriendHandler(), 2);
		// Friend ids are the even numbers 100076 to 100082 plus 100670 and 100672. Adding a friend
		// (100080) and dealing with the resulting application (100082) form the request pair.
		initHandler(enginService, 100082, new C2SDealFriendApplyHandler(), 2);
		initHandler(enginService, 100078, new C2SSearchFriendHandler(), 2);
		initHandler(enginService, 100076, new C2SDeleteFriendHandler(), 2);
		initHandler(enginService, 100302, new C2SFriendChatHandler(), 2);
		initHandler(enginService, 100670, new C2SGetFriendInfoHandler(), 2);
		initHandler(enginService, 100672, new C2SAddIntimacyHandler(), 2);


	}


}
