/*
 * Carries out one skill use by a scene fighter in two modes. The first constructor prepares a
 * cast: process checks that the fighter may use the skill, turns it, records its start position,
 * triggers the skill and broadcasts it. It then handles each bullet in the skill config, either
 * resolving a UseSkillDelay at once or scheduling one on the scene. The second constructor sets
 * isHit, so process skips all of that and resolves the given hit list immediately through
 * processHit. broadcastUseSkill builds protocol 30022 and sends it to the caster's viewers.
 */
package Game.BattleServer.scene.battle;

import Game.BattleServer.onlines.Onlines;
import Game.BattleServer.scene.FighterInfo;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.event.BroadCastUseSkill;
import Game.BattleServer.scene.event.UseSkillDelay;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.SkillPos;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.character.skill.SkillChildModel;
import Game.ServerCore.logic.module.SkillModule;
import Game.ServerCore.logic.module.bean.BattleBulletConfig;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.UdpBattle;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UseSkill {

	
	public static final Logger logger = LoggerFactory.getLogger(UseSkill.class);
	
    private int skillId;
    private SceneFighter opFighter = null;

    /**
     * 技能目标
     * */
    private FighterInfo dstFighter;
    /**
     * Stays null when the requested direction has zero X and Z, so process does not turn the
     * caster.
     */
    private Dir saveDir;
    private Scene scene;
    /**
     * Set only by processHit, so it stays null on the cast path.
     */
    private UseSkillDelay.UseSkillResult useSkillResult;
    private boolean isHit;
    /**
     * The bullet id and the hits list are used only by the hit-mode constructor and processHit.
     */
    private int bullet;
    /**
     * 位移技能信息
     * */
    private Position shiftPos;
    private List<FighterInfo> hits;
    /**
     * 是否由AI调用
     * */
    private boolean aiUseSkill;

    /**
     * Cast-mode constructor; a null scene leaves scene and opFighter null, so process later logs
     * an error and returns false.
     */
    public UseSkill(Scene scene, long uniqId, int fighterType, int skillId, FighterInfo dstFighter, Dir realDir, boolean aiUseSkill) {
        this.skillId = skillId;
        this.dstFighter = dstFighter;
        if (scene == null) {
            return;
        }
        this.scene = scene;
        opFighter = scene.getSceneFighter(fighterType, uniqId);
        if (realDir.getX() != 0 || realDir.getZ() != 0) {
            this.saveDir = realDir;
        }

        this.aiUseSkill = aiUseSkill;
    }

    /**
     * Hit-mode constructor: the fighter is looked up now, and process goes straight to processHit.
     */
    public UseSkill(Scene scene, long uniqId, int fighterType, int skillId, int bullet, List<FighterInfo> hits, boolean isHit) {
        this.scene = scene;
        this.opFighter = scene.getSceneFighter(fighterType, uniqId);
        this.hits = hits;
        this.skillId = skillId;
        this.bullet = bullet;
        this.isHit = isHit;
    }

    public boolean process() {
        if (isHit) {
            return processHit();
        }
        long now = System.currentTimeMillis();
        if (scene != null && opFighter != null) {
            // Fails quietly when the fighter may not cast or its skill agent refuses; monsters
            // pass needCheck as false to canUse.
            if (!this.opFighter.canUseSkill()) {
                return false;
            }
            boolean needCheck = true;
            if(opFighter.getFighterType() == FighterType.FIGHTER_MONSTER)
            {
               needCheck = false;
            }
            if(!opFighter.getSkillAgent().canUse( skillId, needCheck ) )
            {
               	return false;
            }
            
            SkillChildModel skillCfg = ConfigManager.getInstance().getConf(SkillChildModel.class).get(skillId);

            // Turning happens before SkillPos is recorded, so the broadcast and every bullet use
            // the new direction.
            if (saveDir != null && opFighter.canTurnDir()) {
                // 转向
                opFighter.setDir(saveDir);
            }

            // The snapshot is taken before useSkill, so bullets resolve from where the cast
            // started.
            SkillPos recordSkillStartPos = new SkillPos(opFighter);

            List<Position> checkShiftPos = null;

            opFighter.useSkill(skillId);

            if (opFighter.isFighterRole()) {
                ((Role) opFighter).checkBreakFlag();
            }

            int delay = 0;
            broadcastUseSkill(recordSkillStartPos, checkShiftPos, delay, shiftPos);

            SkillModule skillModule = ModelMisc.getModule("skill");
            // Each bullet id in the skill config is handled on its own, and ids without a bullet
            // config are skipped.
            for (Integer bulletId : skillCfg.Bullets) {
                BattleBulletConfig bulletCfg = skillModule.getBulletConfig(bulletId);

                if (bulletCfg == null) {
                    continue;
                }
                // 创建时间与延迟合计不足150毫秒的子弹立即结算
                boolean isInstantSkill = false;
                // Example: createTime 40 and delayTime 100 sum to 140 and resolve now; 120 and 60
                // sum to 180 and are scheduled after max(50, 120) = 120 ms; 20 and 200 are
                // scheduled after 50 ms.
                if (bulletCfg.createTime + bulletCfg.delayTime < 150) {
                    isInstantSkill = true;
                }
                
                long opFighterUid = opFighter.getUniqId();
                long skillResultDelay = Math.max(50, bulletCfg.createTime);
                byte opFighterType =  opFighter.getFighterType();

                if (isInstantSkill) {
                    new UseSkillDelay(opFighterUid, opFighterType, skillId, bulletId, dstFighter, recordSkillStartPos, false, aiUseSkill).execInstant(scene);
                } else {
                    scene.addDelayEvent(skillResultDelay, new UseSkillDelay(opFighterUid, opFighterType, skillId, bulletId, dstFighter, recordSkillStartPos, false, aiUseSkill));
                }

            }
                    
            // A cast slower than 10 ms is logged as a warning, and the call still succeeds.
            long cost = System.currentTimeMillis() - now;
            if (cost > 10) {
                logger.warn("use skill: id = {}, time: {}", skillId, cost);
            }
            return true;
        } else {
        	logger.error("使用技能者为空.");
            return false;
        }
    }

    /**
     * Resolves the given hits at once and keeps the result in useSkillResult.
     */
    private boolean processHit() {
        useSkillResult = new UseSkillDelay(opFighter.getUniqId(), opFighter.getFighterType(), skillId, bullet, hits, false).execInstant(scene);
        return true;
    }

    /**
     * Sends protocol 30022 now, or with a delay above 0 schedules a BroadCastUseSkill on the
     * scene; process passes a delay of 0, so it always sends now.
     */
    private void broadcastUseSkill(SkillPos recordSkillStartPos, List<Position> checkShiftPos, int delay, Position destPos) {
        UdpBattle.S2CUdpBroadcastUseSkill.Builder useSkill = UdpBattle.S2CUdpBroadcastUseSkill.newBuilder();

        useSkill.setFighter(PCommon.FighterInfo.newBuilder()
                .setFightertype(opFighter.getFighterType())
                .setDataid(opFighter.getUniqId()));
        useSkill.setPos(recordSkillStartPos.getPos().toProtocolPos());
        useSkill.setSkillid(skillId);
        useSkill.setIsContinuous(0);
        useSkill.setDir(recordSkillStartPos.getDir().toProtocol());
        
        if(destPos != null)
        	{
        	 useSkill.setDestPos( destPos.toProtocolPos() );
        	}

        if (dstFighter != null) {
            useSkill.setDestFighter(dstFighter.toProtocol());
        }


        if (delay > 0) {
            scene.addDelayEvent(delay, new BroadCastUseSkill(opFighter.getFighterType(), opFighter.getUniqId(), useSkill.build()));
        } else {
            // On process's path useSkillResult is still null, so a role caster sends to its
            // viewers and itself, a monster to those around it, and any other fighter type sends
            // nothing.
            if (useSkillResult == null){
                Message snd = ProtocolPack.pack(30022, useSkill);
                if (opFighter.getFighterType() == FighterType.FIGHTER_ROLE) {
                    ((Role)opFighter).sendWhoSeeMeAndMe(snd);
                } else if (opFighter.getFighterType() == FighterType.FIGHTER_MONSTER) {
                    opFighter.sendAround(snd);
                }
            } else {
                // The branch with a result sends to the roles listed in that result.
                Message snd = ProtocolPack.pack(30022, useSkill);
                useSkill.setWithresult(1);
                useSkill.setResults(useSkillResult.snd);



                Onlines.getInstance().send(useSkillResult.notifyRoles, snd);

            }

        }
    }
}
