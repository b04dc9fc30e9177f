/*
 * Processes a gens-versus-gens battle result reported by the battle side. It first tells
 * GentesWarManager which gens won the land. Then, if the map has a GentesBattleModel config, it
 * mails every winner and loser with their kill count and gens level. Winners also get the
 * battle-win achievement, and both sides get a win or fail statistic. Finally it increments the
 * win and lose counters on the two gens records.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.war.GentesWarManager;
import Game.LobbyServer.logic.offlineemail.EmailMessageSend;
import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.logic.player.PlayerProxy;
import Game.LobbyServer.logic.player.PlayerStatisticsProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.data.gentes.GentesBattleModel;
import Game.ServerCore.logic.module.bean.AchieveEnum;
import Game.ServerCore.logic.module.bean.BasicStatisticsLogConst;
import Game.ServerCore.logic.pb.SsCenter;

import java.util.HashMap;
import java.util.Map;

import table.lobby.Gentes;

import xbean.lobby.Gens;

public class BT2LBOnGvsGBattleEndHandler extends ABSHandler 
{

	@Override
	public void handler(Message msg) throws Throwable
	{
		SsCenter.BT2LBOnGvsGBattleEnd pb  = (SsCenter.BT2LBOnGvsGBattleEnd)msg.getBody();
		
		// The war manager is updated before the config lookup, so land ownership changes even when
		// the map has no battle config.
		GentesWarManager.getInstance().onBattleWin(pb.getLandId(), pb.getWinGensId());
		
		//邮件
		GentesBattleModel model = ConfigManager.getInstance().getConf(GentesBattleModel.class).get(pb.getMapId());
		if (model == null)
		{
			// With no config for the map, the mails, achievements, statistics and the win/lose
			// counters below are all skipped.
			return;
		}
		int winMailId = model.getWinMailId();
		int loseMailId = model.getLoseMailId();
		
		for (SsCenter.PBGvsGRoleInfo winRole : pb.getWinRolesList()) {
			
			// A fresh parameter map is built for each role because the kill count differs. The
			// gens level comes from the winning side of the message.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("kill_num", winRole.getKillNum());
			map.put("union_lv", pb.getWinGensLv());
			EmailMessageSend.sendEmailToPlayer(winRole.getRoleId(), winMailId, map);
			
			//增加玩家公会战成就
			LbPlayerOnline player = LbOnlines.getInstance().find(winRole.getRoleId());
			// Online winners receive the achievement change as a message. Offline winners have it
			// stored through addOfflineAchieve, so either way it is credited once.
			if (player != null)
			{
				PlayerMessageSend.sendChangeAchieveInfo(winRole.getRoleId(), AchieveEnum.AchieveType.GENS_BATTLE_WIN, 1, 0);
			}
			else 
			{
				PlayerProxy.addOfflineAchieve(winRole.getRoleId(), AchieveEnum.AchieveType.GENS_BATTLE_WIN, 1, 0);
			}
			new PlayerStatisticsProxy(winRole.getRoleId()).saveData(BasicStatisticsLogConst.BATTLE_VICTORY, 1, 0);
		}
		
		// Losers get only a mail and a fail statistic; no achievement is recorded for them.
		for (SsCenter.PBGvsGRoleInfo loseRole : pb.getLoseRolesList()) {
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("kill_num", loseRole.getKillNum());
			map.put("union_lv", pb.getLoseGensLv());
			EmailMessageSend.sendEmailToPlayer(loseRole.getRoleId(), loseMailId, map);
			
			new PlayerStatisticsProxy(loseRole.getRoleId()).saveData(BasicStatisticsLogConst.BATTLE_FAIL, 1, 0);
		}
		
		Gens winGens = Gentes.get(pb.getWinGensId());
		// Either gens may no longer exist, and a missing record is skipped instead of failing the
		// handler.
		if (winGens != null)
		{
			winGens.setWinNum(winGens.getWinNum()+1);
		}
		
		Gens loseGens = Gentes.get(pb.getLoseGensId());
		if (loseGens != null)
		{
			loseGens.setLoseNum(loseGens.getLoseNum()+1);
		}
	}
	
	@Override
	public Object initBodyClass() {
		return Game.ServerCore.logic.pb.SsCenter.BT2LBOnGvsGBattleEnd.class;
	}
	
	@Override
	public String getExecuteName() {
		return "lobbyGens";
	}
}
