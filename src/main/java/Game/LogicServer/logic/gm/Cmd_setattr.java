/*
 * A GM command that forces one attribute of the online GM role to a given value. It first rebuilds
 * the role's effects from its current buffs, then overwrites the chosen attribute. The client is
 * sent the new attribute set, and when the role is attached to a battle server, that server is
 * told of the one changed value.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.fight.SceneBuffInit;
import Game.ServerCore.logic.fight.SingleBuffInit;
import Game.ServerCore.logic.module.CharacterModule;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.SsCenter;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.Map;

public class Cmd_setattr extends LogicGMCommand
{
	@Override
	public boolean exec(String[] args) 
	{
		//参数检测
		if (args.length != 2)
        {
            this.sendToGM(this.usage());
            return false;
        }
		
		String attrArg = args[0];
		// The first argument is tried as an attribute name. A result of 0 means no match, so the
		// text is then parsed as a numeric id: "12" becomes 12, while an unknown non-numeric name
		// throws NumberFormatException.
		int effectId = ((CharacterModule)ModelMisc.getModule("character")).getAttrId(attrArg);
		if(effectId==0)
		{
			effectId = Integer.parseInt(attrArg);
		}
		int num = Integer.parseInt(args[1]);
		long playerId = this.getGmroleid();
		
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if(player==null)
		{
			this.sendToGM("玩家不在线");
			return false;
		}
		// The steps from here rebuild the role's effects. They save the base attributes, copy them
		// into the final attributes, attach every buff's effects, and then recompute the final
		// values.
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		SceneBuffInit buffInfos = playerProxy.getAllBuffInfos();
		player.getPlayerEffects().saveInitAttrCopy(buffInfos.attrinit);
		player.getPlayerEffects().getFinalAttrs().putAll(buffInfos.attrinit);
		for(Map.Entry<Integer,SingleBuffInit> buff:buffInfos.buffinfo.entrySet())
		{
			player.getPlayerEffects().attachEffects(buff.getValue().effects);
		}
		player.getPlayerEffects().updateAllFinalAttrs();
		
		// The override is written after updateAllFinalAttrs, so the recompute above does not
		// replace it. The int is stored as a float, for example 100 becomes 100.0f.
		player.getPlayerEffects().getFinalAttrs().put(effectId, num*1.0f);
		PlayerMessageSend.sendPlayerAttrs(playerId);
		
		// Only a positive battle server id triggers the extra message. It carries the value just
		// stored, read back from the final attributes, and is packed under message id 2061.
		if(player.getBattleServerId()>0)
		{
			SsCenter.LG2BTAttrChange.Builder msg = SsCenter.LG2BTAttrChange.newBuilder();
			msg.addAttrs(PCommon.PBAttrValue.newBuilder().setType(effectId).setValue(player.getPlayerEffects().getFinalAttrs().get(effectId)));
			Message attrmsg = ProtocolPack.pack(2061, msg);
			SendMessage.roleSend2Map(playerId, attrmsg);
		}

		return true;
	}

	@Override
	public String usage() 
	{
		return "setattr 属性ID num || setattr 属性定义 num";
	}
	
	@Override
	public String getExecuteName()
	{
		return super.getExecuteName();
	}
}
