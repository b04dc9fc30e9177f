/*
 * Binds each client battle message id to a new handler instance through the inherited initHandler,
 * and every call here passes 2 as the last argument. The calls fall into three groups: connection
 * upkeep (ping and link broken), scene and in-battle actions, and flag and carrier operations.
 * Nothing is registered until init is called with the engine service, and the class keeps no state
 * of its own.
 */
package Game.BattleServer.handler;

import Game.BattleServer.handler.gvsg.C2SBeginPlaceFlagHandler;
import Game.BattleServer.handler.gvsg.C2SBreakPlaceFlagHandler;
import Game.BattleServer.handler.gvsg.C2SCarrierListHandler;
import Game.BattleServer.handler.gvsg.C2SEndPlaceFlagHandler;
import Game.BattleServer.handler.gvsg.C2SUdpGentesWarSummaryHandler;
import Game.BattleServer.handler.gvsg.C2SUseCarrierItemHandler;
import Game.BattleServer.handler.move.C2SCarrierSlowDownHandler;
import Game.BattleServer.handler.move.C2SCarrierSpeedUpHandler;
import Game.BattleServer.handler.move.C2SCheckMoveHandler;
import Game.BattleServer.handler.move.C2SEnterSceneHandler;
import Game.BattleServer.handler.move.C2SFinishLoadingHandler;
import Game.BattleServer.handler.move.C2SHitTargetHandler;
import Game.BattleServer.handler.move.C2SLeaveSceneHandler;
import Game.BattleServer.handler.move.C2SOffCarrierHandler;
import Game.BattleServer.handler.move.C2SOffWeaponHandler;
import Game.BattleServer.handler.move.C2SOnCarrierHandler;
import Game.BattleServer.handler.move.C2SOnWeaponHandler;
import Game.BattleServer.handler.move.C2SOpenMiniMapHandler;
import Game.BattleServer.handler.move.C2SPingHandler;
import Game.BattleServer.handler.move.C2SRoleMoveHandler;
import Game.BattleServer.handler.move.C2SRoleStopHandler;
import Game.BattleServer.handler.move.C2SSendFightActionHandler;
import Game.BattleServer.handler.move.C2SSummonWeaponDestroyHandler;
import Game.BattleServer.handler.move.C2SSummonWeaponRotateHandler;
import Game.BattleServer.handler.move.C2SSyncHeavyWeaponHandler;
import Game.BattleServer.handler.move.C2SUdpChangeAmmoAnimHandler;
import Game.BattleServer.handler.move.C2SUdpGrenadesRotateHandler;
import Game.BattleServer.handler.move.C2SUdpLinkBrokenHandler;
import Game.BattleServer.handler.move.C2SUdpRoleAlertStateHandler;
import Game.BattleServer.handler.move.C2SUdpRolePoseHandler;
import Game.BattleServer.handler.move.C2SUdpRotateBarrelHandler;
import Game.BattleServer.handler.move.C2SUdpRotateBarrelStopHandler;
import Game.BattleServer.handler.move.C2SUdpUseAmmoHandler;
import Game.BattleServer.handler.test.C2STestHandler;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.HandlerRegister;

public class BattleClientHandlerRegister extends HandlerRegister {
	/**
	 * Every binding is made in this one method, one call per id. Each call builds a fresh handler
	 * object, so each id gets its own instance.
	 */
	public void init( EnginService enginService ) {
		// 注册请求消息的处理类
		initHandler( enginService, 28888, new C2STestHandler(), 2 );
		
		
		// The ping and link-broken ids are bound before the scene group and are kept apart from
		// it.
		initHandler(enginService, 30000, new C2SPingHandler(), 2); 
		initHandler(enginService, 30014, new C2SUdpLinkBrokenHandler(), 2); 
		
		
		// 客户端消息处理---战场的角色状态机
		initHandler(enginService, 30002, new C2SEnterSceneHandler(), 2); 
		// Within this group the ids do not follow numeric order. For example, 30073 sits between
		// 30011 and 30020, and 30082 follows 30047. A new id has to be checked against the whole
		// method for clashes, not just against its neighbours.
		initHandler(enginService, 30004, new C2SFinishLoadingHandler(), 2);
		initHandler(enginService, 30005, new C2SLeaveSceneHandler(), 2); 
		initHandler(enginService, 30008, new C2SRoleMoveHandler(), 2); 
		initHandler(enginService, 30010, new C2SCheckMoveHandler(), 2); 
		initHandler(enginService, 30011, new C2SRoleStopHandler(), 2); 
		initHandler(enginService, 30073, new C2SUdpUseAmmoHandler(), 2); 
		initHandler(enginService, 30020, new C2SSendFightActionHandler(), 2); 
		initHandler(enginService, 30023, new C2SHitTargetHandler(), 2); 
		initHandler(enginService, 30045, new C2SOnCarrierHandler(), 2); 
		initHandler(enginService, 30046, new C2SOffCarrierHandler(), 2); 
		initHandler(enginService, 30047, new C2SSummonWeaponRotateHandler(), 2); 
		initHandler(enginService, 30082, new C2SSummonWeaponDestroyHandler(), 2); 
		initHandler(enginService, 30049, new C2SOnWeaponHandler(), 2); 
		initHandler(enginService, 30050, new C2SOffWeaponHandler(), 2); 
		initHandler(enginService, 30053, new C2SUdpRotateBarrelHandler(), 2); 
		initHandler(enginService, 30055, new C2SUdpRotateBarrelStopHandler(), 2); 
		initHandler(enginService, 30057, new C2SCarrierSpeedUpHandler(), 2); 
		initHandler(enginService, 30059, new C2SCarrierSlowDownHandler(), 2); 
		initHandler(enginService, 30061, new C2SUdpRolePoseHandler(), 2); 
		// 30088 is placed next to the pose id 30061 and not by its number, so the list order
		// cannot be used to find the highest id in use.
		initHandler(enginService, 30088, new C2SUdpRoleAlertStateHandler(), 2); 
		initHandler(enginService, 30063, new C2SUdpGrenadesRotateHandler(), 2); 
		initHandler(enginService, 30080, new C2SSyncHeavyWeaponHandler(), 2); 
		initHandler(enginService, 30065, new C2SUdpChangeAmmoAnimHandler(), 2); 
		initHandler(enginService, 30084, new C2SOpenMiniMapHandler(), 2);

		// 战区相关的客户端消息
		initHandler(enginService, 30035, new C2SBeginPlaceFlagHandler(), 2); 
		initHandler(enginService, 30037, new C2SBreakPlaceFlagHandler(), 2); 
		initHandler(enginService, 30039, new C2SEndPlaceFlagHandler(), 2); 
		initHandler(enginService, 30042, new C2SUdpGentesWarSummaryHandler(), 2); 
		initHandler(enginService, 30067, new C2SCarrierListHandler(), 2); 
		// The last binding in the method. The server-side register uses 2001 to 2066, so none of
		// the ids from 28888 to 30088 here overlap with it.
		initHandler(enginService, 30069, new C2SUseCarrierItemHandler(), 2);
		
	}

}
