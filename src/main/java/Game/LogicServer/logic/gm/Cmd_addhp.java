/*
 * Changes the HP of the GM's bound role by a signed amount. If the role is on a battle server, the
 * change is packed into a message and sent there; otherwise it is applied to the locally held
 * fight properties.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.player.PlayerFightPropertyProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.SsCenter;

public class Cmd_addhp extends LogicGMCommand{

	@Override
	public boolean exec(String[] args) {
		if (args.length != 1) {
			sendToGM(usage());
			return false;
		}
		int hp = Integer.parseInt(args[0]);
		long roleId = this.getGmroleid();
	    LgPlayerOnline olPlayer = LgOnlines.getInstance().find(roleId);
	    // Unlike most of these commands, an offline role fails here without any message to the GM.
	    if (olPlayer == null) {
	    	return false;
	    }
	    
		// A positive battle server id routes the change to the map, and the local fight property
		// proxy is not touched.
		if(olPlayer.getBattleServerId() > 0) {
			Message addHpPb = ProtocolPack.pack(2040, SsCenter.LG2BTAddHp.newBuilder().setHp(hp));
			SendMessage.roleSend2Map(roleId, addHpPb);
			
		} else {
			PlayerFightPropertyProxy pro = new PlayerFightPropertyProxy(roleId);
			// A role already at 0 HP or below is left unchanged, so "addhp 50" on such a role
			// returns false instead of restoring it.
			if (pro.getHp() <= 0) {
				return false;
			}
			pro.addHp(hp, 0 , 0);
		}
		return true;
	}
	
	@Override
	public String usage() {
	    return "addhp 血量(负数是减血)";
	}

	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
