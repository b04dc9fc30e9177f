/*
 * Validates a gens creation request and then charges the creation gold. The name, notice and icons
 * are packed into the charge args, so the creation itself runs under the GENTES_COST_GOLD money
 * task. The checks run in order: icon count and types, name, notice,
 * GentesManager.checkCreateGens, existing membership, then the quit cooldown. Any failure returns
 * before gold is touched.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.action.LobbyAddCostMoneyManager;
import Game.LobbyServer.logic.gentes.GentesManager;
import Game.LobbyServer.logic.gentes.GentesMessageSend;
import Game.LobbyServer.logic.gentes.GentesProxy;
import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.module.ShieldModule;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PGentes;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.List;

import table.lobby.Lgplayerinfo;

import xbean.lobby.LgPlayerInfo;

public class CreateGentesHandler extends ABSHandler
{
	@Override
	public void handler(Message msg) throws Throwable 
	{
		LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
		if (player == null)
		{
			return;
		}
		PGentes.ProtoCreateGentesRequest req  = (PGentes.ProtoCreateGentesRequest)msg.getBody();
		String genName = req.getGenName();
		String notice = req.getGenNotice();
		List<PCommon.PbGentesIconValue> icons = req.getIconsList();
		
		// Exactly five icon entries are required, and any other count returns without a notice.
		if(icons.size()!=5)
		{
			return;
		}
		
		for (int i = 0; i < icons.size(); i++) {
			
			PCommon.PbGentesIconValue iconValue = icons.get(i);
			
			// An icon type unknown to the protobuf enum aborts silently. The type is only
			// validated here, not collected.
			if(PCommon.GentesIconType.valueOf(iconValue.getType())==null){
				return;
			}
		}
		
		// The cost is read before the name checks, but it is used only by the final charge.
		int goldNeed = Integer.parseInt(ModelMisc.getGlobalParamValue("CreateClanGold").getValue());
		
		// An empty name gets notice 65, and an empty notice below gets 66.
		if (genName == null || genName.length() == 0)
		{
			PlayerMessageSend.sendNticeMessage(65, player.getPlayerId());
			return;
		}
		
		ShieldModule module = ModelMisc.getModule("shield");
		if (module.checkScreenWord(genName, module.filter_deep))
		{
			PlayerMessageSend.sendNticeMessage(98, msg.getPlayerId());
			return;
		}
		// A '#' in the name is refused with the same notice 98 as a filtered word.
		if (genName.indexOf("#") != -1)
		{
			PlayerMessageSend.sendNticeMessage(98, msg.getPlayerId());
			return;
		}
		
		if (notice == null || notice.length() == 0)
		{
			PlayerMessageSend.sendNticeMessage(66, player.getPlayerId());
			return;
		}
		
		if (module.checkScreenWord(notice, module.filter_deep))
		{
			PlayerMessageSend.sendNticeMessage(98, msg.getPlayerId());
			return;
		}
		// The notice text gets the same filter and '#' checks as the name.
		if (notice.indexOf("#") != -1)
		{
			PlayerMessageSend.sendNticeMessage(98, msg.getPlayerId());
			return;
		}
		
		// A false result from checkCreateGens sends notice 23 and stops creation.
		boolean rlt = GentesManager.checkCreateGens(player.getPlayerId(), genName);
		if (!rlt)
		{
			PlayerMessageSend.sendNticeMessage(23, player.getPlayerId());
			return;
		}
		
		// A player who is already a member gets notice 69 and cannot create a second gens.
		if (new GentesProxy(player.getPlayerId()).getGensMember() != null)
		{
			PlayerMessageSend.sendNticeMessage(69, player.getPlayerId());
			return;
		}
		LgPlayerInfo lgPlayerInfo = Lgplayerinfo.get(msg.getPlayerId());
		if (lgPlayerInfo == null)
		{
			return;
		}
		//是否在退出军团cd
		if (lgPlayerInfo.getGenscdTime() > System.currentTimeMillis())
		{
			GentesMessageSend.sendCreateGenteSucessMessage(player.getPlayerId(), lgPlayerInfo.getGenscdTime());
			return;
		}
		
		StringBuilder sb = new StringBuilder();
		// Each icon is encoded as type:value; in list order. For example, types 1 to 5 with values
		// 3,0,7,2,1 give "1:3;2:0;3:7;4:2;5:1;".
		for (int i = 0; i < icons.size(); i++) {
			
			PCommon.PbGentesIconValue iconValue = icons.get(i);
			
			sb.append(iconValue.getType()).append(":").append(iconValue.getValue()).append(";");
		}
		
		String args = Misc.formatArgs(genName, notice, sb.toString());
		
		//创建军团
		LobbyAddCostMoneyManager.costGold(msg.getPlayerId(), LobbyAddCostMoneyManager.MoneyTaskEnum.GENTES_COST_GOLD, goldNeed, args);
		return;
	}

	@Override
	public Object initBodyClass() 
	{
		return Game.ServerCore.logic.pb.PGentes.ProtoCreateGentesRequest.class;
	}
	
	@Override
	public String getExecuteName() {
		return "lobbyGens";
	}
}
