/*
 * Sends a role the summary of the GvsG battle running in its scene. It resolves the role, takes
 * the scene's battle engine, and calls showBattleInfo only when the engine's current scene battle
 * is a GvsGBattle. Any other outcome ends the request with no reply, and since no death check is
 * made, dead roles can still ask for it.
 */
package Game.BattleServer.handler.gvsg;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.battle.SceneBattle;
import Game.BattleServer.scene.battle.SceneBattleEngine;
import Game.BattleServer.scene.battle.gvsg.GvsGBattle;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 获取战场总结信息
 */
public class C2SUdpGentesWarSummaryHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
        if (null == role) {
            return;
        }

        // 获取战斗引擎
        SceneBattleEngine engine = role.getScene().getBattleEngine();
        if (null == engine) {
            return;
        }

        SceneBattle sceneBattle = engine.getSceneBattle();
        // A scene running any other battle type returns here without a reply.
        if (sceneBattle == null || !(sceneBattle instanceof GvsGBattle)) {
            return;
        }

        GvsGBattle gvgBattle = (GvsGBattle) sceneBattle;
        gvgBattle.showBattleInfo(role);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return UdpBattle.C2SUdpGentesWarSummary.class;
    }
}
