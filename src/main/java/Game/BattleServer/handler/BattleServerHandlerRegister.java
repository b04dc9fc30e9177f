/*
 * Maps server-to-server message ids in the range 2001 to 2066 to handler instances through the
 * inherited initHandler. Each call passes 1 as the last argument, where the client register passes
 * 2. Every id gets a handler object created at registration time, and the mappings exist only once
 * init has run.
 */
package Game.BattleServer.handler;

import Game.BattleServer.handler.map.LB2BTPreCreateGentesWarSceneHandler;
import Game.BattleServer.handler.map.LG2BMBTEnterDungeonHandler;
import Game.BattleServer.handler.map.LG2BTAddBuffHandler;
import Game.BattleServer.handler.map.LG2BTAddHpHandler;
import Game.BattleServer.handler.map.LG2BTAttrChangeHandler;
import Game.BattleServer.handler.map.LG2BTBreakFlagHandler;
import Game.BattleServer.handler.map.LG2BTCollectResourceHandler;
import Game.BattleServer.handler.map.LG2BTQuitDungeonHandler;
import Game.BattleServer.handler.map.LG2BTRemoveBuffHandler;
import Game.BattleServer.handler.map.LG2BTReviveHandler;
import Game.BattleServer.handler.map.LG2BTRoleRoleComponentsChangeHandler;
import Game.BattleServer.handler.map.LG2BTSummonBlocksHandler;
import Game.BattleServer.handler.map.LG2BTSyncTankInfoHandler;
import Game.BattleServer.handler.map.LG2BTTankTrainBuffHandler;
import Game.BattleServer.handler.map.LG2BTWeaponInfoChangeHandler;
import Game.BattleServer.handler.map.LG2BTWeaponSelectHandler;
import Game.BattleServer.handler.map.SSPlayerOfflineHandler;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.HandlerRegister;

/**
 * 战场服务器的消息注册类<br/>
 */
public class BattleServerHandlerRegister extends HandlerRegister {

	/**
	 * Ids here are listed in ascending order, from 2001 up to 2066, unlike the client register. A
	 * new id can be placed by its number, but it still must not reuse one already listed. Gaps
	 * such as 2033 to 2035 or 2049 to 2054 are simply not bound by this method.
	 */
	public void init( EnginService enginService ) {
		// 注册请求消息的处理类
		
		// 进入副本
		initHandler(enginService, 2001, new LG2BMBTEnterDungeonHandler(), 1 ); 
		// 离线消息
		initHandler(enginService, 2031, new SSPlayerOfflineHandler(), 1 ); 
		// 预创建战区场景
		initHandler(enginService, 2032, new LB2BTPreCreateGentesWarSceneHandler(), 1 );
		// 实体属性变更同步
		initHandler(enginService, 2036, new LG2BTRoleRoleComponentsChangeHandler(), 1 );
		// 模板类---实体加血
		initHandler(enginService, 2040, new LG2BTAddHpHandler(), 1 );
		// 模板类---实体复活
		initHandler(enginService, 2041, new LG2BTReviveHandler(), 1 );
		// 模板类---破坏旗帜
		initHandler(enginService, 2042, new LG2BTBreakFlagHandler(), 1 );
		// 模板类---增加buff
		initHandler(enginService, 2044, new LG2BTAddBuffHandler(), 1 );
		// 模板类---移除buff
		initHandler(enginService, 2045, new LG2BTRemoveBuffHandler(), 1 );
		// 坦克训练buff
		initHandler(enginService, 2046, new LG2BTTankTrainBuffHandler(), 1 );
		// 召唤元件
		initHandler(enginService, 2047, new LG2BTSummonBlocksHandler(), 1 );
		// 同步坦克至改战区
		initHandler(enginService, 2048, new LG2BTSyncTankInfoHandler(), 1 );
		// 实体武器信息变更
		initHandler(enginService, 2055, new LG2BTWeaponInfoChangeHandler(), 1 );
		// 武器选择
		initHandler(enginService, 2056, new LG2BTWeaponSelectHandler(), 1 );
		// 战场实体属性变更
		initHandler(enginService, 2061, new LG2BTAttrChangeHandler(), 1 );
		// 资源采集
		initHandler(enginService, 2064, new LG2BTCollectResourceHandler(), 1 );
		// 退出战场
		initHandler(enginService, 2066, new LG2BTQuitDungeonHandler(), 1 );
		
	}

}
