/*
 * Per-scene battle coordinator that owns the current SceneBattle, which launch builds from a
 * battle type. It forwards scene events such as deaths, hits, role enter and leave, team changes
 * and rule queries to that battle, and answers with fixed defaults when no battle exists. The
 * scene drives it through exec, which ticks roles and monsters every time but ticks AI agents, the
 * battle and queued delay events only once the battle has started. strictExec ticks missiles on
 * their own path. Per-role dungeon statistics (kills, best combo) are kept in RoleInfo only while
 * dungeonId is positive, and onRoleEnter sets the battle's started flag.
 */
package Game.BattleServer.scene.battle;

import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.ai.AiObjectType;
import Game.BattleServer.scene.battle.ai.BasicAiStateMachine;
import Game.BattleServer.scene.battle.ai.IntelligentAgent;
import Game.BattleServer.scene.battle.ai.RoleFubenAiStateMachine;
import Game.BattleServer.scene.battle.ai.rvo.Simulator;
import Game.BattleServer.scene.battle.gvsg.GvsGBattle;
import Game.BattleServer.scene.battle.gvsg.GvsGDeathHandler;
import Game.BattleServer.scene.battle.pve.PveDeathHandler;
import Game.BattleServer.scene.event.DelayEvent;
import Game.BattleServer.scene.movable.IFighter;
import Game.BattleServer.scene.movable.Monster;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.ServerCore.logic.module.bean.MonsterType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.math3.geometry.euclidean.twod.Vector2D;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SceneBattleEngine {
	
	public  static final Logger logger = LoggerFactory.getLogger(SceneBattleEngine.class);

    private SceneBattle battle = null;
    /**
     * AI agents keyed by uniqId and filled by registerAiObject; exec ticks roles and monsters
     * together, while strictExec ticks missiles apart.
     */
    private Map<Long, IntelligentAgent> aiMonsters = new HashMap<>();
    private Map<Long, IntelligentAgent> aiRoles = new HashMap<>();
    private Map<Long, IntelligentAgent> missiles = new HashMap<>();
    /**
     * Battle-level delayed events, queued by addDelayEvent and drained in exec after the battle
     * tick; an entry stays until it has run and reports shouldRemove.
     */
    private List<DelayEvent> delayEvents = new LinkedList<>();
    private Scene scene;

    private Simulator rvoSimulator = createRvo2Simulator();
    /**
     * -1 until launch or setDungeonId; only values above 0 count as being in a dungeon for kill
     * and combo tracking.
     */
    private int dungeonId = -1;//副本id
    
    /**
     * Filled lazily by getRoleInfo; launch does not clear it, so the stats outlive a single battle
     * on this engine.
     */
    private Map<Long, RoleInfo> roleInfoMap = new HashMap<>();
    /**
     * Set by launch for the battle types it knows; processRoleDeath calls it before the battle's
     * own handling.
     */
    protected DeathHandler deathHandler;

    /**
     * Per-role dungeon statistics; both are shorts, so killNum wraps to -32768 after 32767
     * increments.
     */
    public final class RoleInfo {
        public short killNum;
        public short maxComb;

        /**
         * Keeps the running maximum: a combo of 5 after a best of 8 is ignored, while 9 replaces
         * it.
         */
        public void checkMaxComb(short comb) {
            if (comb < maxComb) {
                return;
            }
            maxComb = comb;
        }

        public void increaseKillNum() {
            killNum++;
        }

        public short getKillNum() {
            return killNum;
        }

        public short getMaxComb() {
            return maxComb;
        }
    }

    /**
     * Creates and stores an empty record on the first lookup, so callers never get null and an
     * unknown id gains an entry.
     */
    public RoleInfo getRoleInfo(long roleId) {
        RoleInfo roleInfo = roleInfoMap.get(roleId);
        if (roleInfo == null) {
            roleInfo = new RoleInfo();
            roleInfoMap.put(roleId, roleInfo);
        }

        return roleInfo;
    }

    public SceneBattleEngine(Scene scene) {
        this.scene = scene;
    }

    /**
     * The kill is counted only inside a dungeon, by a Role, on a monster that is not breakable,
     * and then the battle handles the death; with no battle nothing happens, not even the count.
     */
    public void processMonsterDeath(Monster monster, IFighter killer) {
    	//如果没有战斗，则不用管，不报错
    	if(battle == null) return;
    	
        if (dungeonId > 0 && killer != null && killer instanceof Role) {
            RoleInfo roleInfo = getRoleInfo(killer.getUniqId());

            if (monster.getMonsterType() != MonsterType.MONSTER_TYPE_BREAKABLE) {
                roleInfo.increaseKillNum();
            }
        }

        battle.processMonsterDeath(monster, killer);
    }

    public void processMonsterAttacked(Monster monster, float damage, SceneFighter attaker) {
    	//如果没有战斗，则不用管，不报错
    	if(battle == null) return;
    	
        battle.processMonsterAttacked(monster, damage, attaker);
    }

    public void processRoleAttacked(Role role, float damage, SceneFighter attaker) {
    	//如果没有战斗，则不用管，不报错
    	if(battle == null) return;
    	
        battle.processRoleAttacked(role, damage, attaker);

    }

    /**
     * 
     * @param dungeonId 副本id
     * @param battleType 战斗类型
     */
    public boolean launch(int dungeonId, int battleType, Object... args) {
        // Refuses only while an old battle is FIGHTING, so a battle in any other state is
        // replaced; dungeonId is stored before the type check, so it changes even for an unknown
        // type.
        if (battle != null  && battle.getState() == SceneBattleState.FIGHTING ) {
            logger.error("加载战斗 " + dungeonId + "时，本场景有一个尚未结束的战斗.sceneId=" + scene.getSceneID() + ",mapId=" + scene.getMapID());
            return false;
        }
        this.dungeonId = dungeonId;
        // Types 3 and 4 build a FubenBattle with the extra args and type 5 a GvsGBattle, each with
        // its matching death handler; any other type keeps the previous battle and handler, and
        // launch still returns true.
        switch (battleType) {
            case 3:
            case 4:
                battle = new FubenBattle(dungeonId, this.scene, args);
                setDeathHandler(new PveDeathHandler(this.battle));
                break;
            case 5:
                battle = new GvsGBattle(this.scene);
                setDeathHandler(new GvsGDeathHandler(this.battle));
                break;
            default:
                break;
        }
        
        logger.debug("触发场景战斗 " + dungeonId + ",sceneId=" + scene.getSceneID() + ",mapId=" + scene.getMapID());
        
        if(battle!=null)
        	{
        		battle.init();
        	}
        
        return true;
    }

    /**
     * A fresh set is built on each call, so agents can register or unregister while exec iterates
     * it, and an object stored in both maps appears once.
     */
    public Set<IntelligentAgent> getAllAiObjects() {
        Set<IntelligentAgent> objs = new HashSet<>();
        objs.addAll(aiRoles.values());
        objs.addAll(aiMonsters.values());

        return objs;
    }

    /**
     * Only the MONSTER and ROLE types are stored and any other type is ignored; a repeated uniqId
     * replaces the earlier agent.
     */
    public void registerAiObject(byte aiObjType, long uniqId, IntelligentAgent obj) {


        if (aiObjType == AiObjectType.MONSTER) {
            aiMonsters.put(uniqId, obj);
        } else  if (aiObjType == AiObjectType.ROLE) {
            aiRoles.put(uniqId, obj);
        }
    }

    public void unregisterAiObject(byte aiObjType, long uniqId) {
        if (aiObjType == AiObjectType.MONSTER) {
            aiMonsters.remove(uniqId);
        } else  if (aiObjType == AiObjectType.ROLE) {
            aiRoles.remove(uniqId);

        }
    }

    public void addMissile(long uniqId, IntelligentAgent obj) {
        missiles.put(uniqId, obj);
    }

    public void rmMissile(long uniqId) {
        missiles.remove(uniqId);
    }

    public Collection<IntelligentAgent> getAllMissiles() {
        // The copy lets missiles be added or removed while missileCheck iterates.
        Collection<IntelligentAgent> allMissiles = new ArrayList<>(missiles.values());
        return allMissiles;
    }

    public void checkRegionTriggers(Role role) {
    	if(battle == null) return;
    	
        battle.checkRegionTriggers(role);
    }





    /**
     * Order per tick: each role recovers, runs its delay events and its own exec, and each monster
     * runs its delay events; after that, and only for a started battle, come the AI agents (when
     * the battle allows AI), the battle itself and the battle delay events.
     */
    public void exec(long tick) {
        try {
            Collection<Role> sceneRoles = scene.getSceneRoles().values();
            for (Role role : sceneRoles) {
                role.checkAutoRecover(tick);
                role.execDelayEvent(tick);
                role.exec(tick);
            }
            Collection<Monster> sceneMonsters = scene.getSceneMonsters().values();
            for (Monster monster : sceneMonsters) {
                monster.execDelayEvent(tick);
            }
            
            // Roles and monsters above tick even with no battle; everything below needs a started
            // battle.
            if (!isBattleStart()) {
                return;
            }

            if (battle != null) {
                if(battle.isAIStart()) {
                    Set<IntelligentAgent> aiObjs = getAllAiObjects();
                    // Each agent has its own catch, so one failing agent stops neither the others
                    // nor the battle tick.
                    for (IntelligentAgent aiObj : aiObjs) {
                        try {
                            aiObj.exec(tick);
                        } catch (Throwable th) {
                        	logger.error("sceneId="+scene.getSceneID()+",mapId="+scene.getMapID()+"AI tick 异常");
                            th.printStackTrace();
                        }
                    }
                }
                try {
                    battle.exec(tick);
                } catch (Throwable th) {
                	logger.error("sceneId="+scene.getSceneID()+",mapId="+scene.getMapID()+"战场AI tick 异常");
                    th.printStackTrace();
                }

                // 在副本上执行延迟事件，未到期或需保留的事件放回队列
                List<DelayEvent> tmpDelayEvents = new ArrayList<>(delayEvents);
                // Because the list is cleared before the loop, events added through addDelayEvent
                // while others run go into the fresh list and wait for the next tick, and the
                // survivors are appended after them.
                delayEvents.clear();
                for(Iterator<DelayEvent> iterator = tmpDelayEvents.iterator(); iterator.hasNext();) {
                    try {
                        DelayEvent delayEvent = iterator.next();
                        // An event that is not yet due stays in the copy and is re-queued
                        // unchanged.
                        if (!delayEvent.shouldExec(tick)) {
                            continue;
                        }
                        delayEvent.exec(scene);
                        // Only events that ran and ask to be removed leave the queue; an event
                        // that ran without asking, or that threw, stays for later ticks.
                        if (delayEvent.shouldRemove()) {
                            iterator.remove();
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                delayEvents.addAll(tmpDelayEvents);

            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    //在这个方法里面执行导弹逻辑
    public void strictExec(long tick) {
        // Missiles run here instead of in exec, and only once the battle has started.
        try {
            if (!isBattleStart()) {
                return;
            }


            missileCheck(tick);

        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    private boolean isBattleStart() {
    	// No battle counts as not started.
    	if(battle == null) return false;
    	
        return battle.isBttleStart();
    }

    /**
     * An exception from one missile is logged and does not stop the remaining missiles.
     */
    public void missileCheck(long tick) {
        try {
            Collection<IntelligentAgent> missiles = getAllMissiles();
            for (IntelligentAgent missile : missiles) {
                try {
                    missile.exec(tick);
                } catch (Throwable th) {
                    logger.error("sceneId="+scene.getSceneID()+",mapId="+scene.getMapID()+" missile tick 异常", th);
                }
            }
        } catch (Throwable e) {
            logger.error("sceneId="+scene.getSceneID()+",mapId="+scene.getMapID()+" missile check 异常", e);
        }

    }

    // -------------------=========================== Dungeon Info =========================-----------------------//

    /**
     * 副本id.
     *
     * */
    public void setDungeonId(int dungeonId) {
        this.dungeonId = dungeonId;
    }

    public int getDungeonId() {
        return this.dungeonId;
    }

    /**
     * Stores comb as the role's best combo only when it beats the stored one, as
     * RoleInfo.checkMaxComb decides.
     */
    public void checkSetMaxDungeonComb(long roleId, short comb) {
        if (this.dungeonId <= 0) {  // 不在副本中
            return;
        }
        // 副本角色状态信息.
        RoleInfo roleInfo = getRoleInfo(roleId);

        roleInfo.checkMaxComb(comb);
    }
    public SceneBattle getSceneBattle(){
    	return this.battle;
    }
    
    public FubenBattle getFubenBattle(){
    	// Returns null rather than throwing when there is no battle or the battle is another kind.
    	if(battle != null && battle instanceof FubenBattle) {
    		return (FubenBattle)battle;
    	}
    	
    	return null;
    }
    
    public GvsGBattle getGvsGBattle(){
    	if(battle != null && battle instanceof GvsGBattle) {
    		return (GvsGBattle)battle;
    	}
    	
    	return null;
    }

    /**
     * The death handler runs first, even when no battle is set, and the battle then handles the
     * death itself.
     */
    public void processRoleDeath(Role role, Map<String, Object> params) {
        if (deathHandler != null) {
            deathHandler.handleDeath(role, params);
        }

        //如果没有战斗，则不用管，不报错
    	if(battle == null) return;
    	
        battle.processRoleDeath(role, params);
    }

    public void setDeathHandler(DeathHandler handler) {
        this.deathHandler = handler;
    }
    
    public DeathHandler getDeathHandler()
    {
    	return this.deathHandler;
    }

    public void onRoleLeave(Role role) {
    	if(battle == null) return;
    	
        battle.onRoleLeave(role);
    }

    /**
     * Order matters: beforeRoleEnter, then the started flag, then onRoleEnter, so the battle is
     * already started when it handles the entry, and from here on exec and strictExec run their
     * battle parts.
     */
    public void onRoleEnter(Role role, boolean fromOtherScene) {
    	if(battle == null) return;
    	
        battle.beforeRoleEnter(role);
        battle.setBattleStart(true);
        battle.onRoleEnter(role, fromOtherScene);
    }

    public void iJoinTeam(Role role) {
    	if(battle == null) return;
    	
        battle.iJoinTeam(role);
    }

    public void unLoadTeamLeaderAndBecomMem(Role role) {
    	if(battle == null) return;
    	
        battle.unLoadTeamLeaderAndBecomMem(role);
    }

    public void becomeLeader(Role role) {
    	if(battle == null) return;
    	
        battle.becomeLeader(role);
    }

    public void newMemJoinMyTeam(Role leader) {
    	if(battle == null) return;
    	
        battle.newMemJoinMyTeam(leader);
    }





    /**
     * With no battle, returns 0xffff, which has all sixteen low bits set.
     */
    public int getBlockFlag() {
    	
    	if(battle != null)
    		    return battle.getBlockFlag();
    	
    	return 0xffff;
    }

    
    
    public void onRoleProxyStateChange(Role role, byte autoBattleState) {
    	if(battle == null) return;
    	
        battle.onRoleProxyStateChange(role, autoBattleState);
    }



    /**
     * Without a battle a role still gets a RoleFubenAiStateMachine; otherwise the battle chooses
     * the machine.
     */
    public BasicAiStateMachine getProxyStateMachine(Role role) {
    	
    	if(battle == null) return new RoleFubenAiStateMachine(role);
    	
        return battle.genProxyStateMachine(role);
    }

    /**
     * With no battle, both auto battle and the auto-battle ticket are refused.
     */
    public boolean canSetAutoBattle(long roleId) {
    	if(battle == null) return false;
    	
        return battle.canSetAutoBattle(roleId);
    }

    public boolean canUseAutoBattleTicket() {
    	if(battle == null) return false;
    	
        return battle.canUseAutoBattleTicket();
    }

    /**
     * With no battle, this check and the recover, attack and move checks below all answer true.
     */
    public boolean checkAiRelationValidate(SceneFighter me, SceneFighter dst) {
    	if(battle == null) return true;
    	
        return battle.checkAiRelationValidate(me, dst);
    }

    public void onDestroy() {
    	if(battle == null) return;
    	
        battle.onDestroy();
    }

    /**
     * The due time is wall-clock milliseconds plus delayTime, so 500 at 10000 gives 10500; the
     * event runs in a later exec pass once its shouldExec check on the tick passes.
     */
    public DelayEvent addDelayEvent(long delayTime, SceneBattleEvent event) {
        DelayEvent delayEvent = new DelayEvent(System.currentTimeMillis() + delayTime, event);
        delayEvents.add(delayEvent);
        return delayEvent;
    }

    public boolean recoverAfterLeaveScene() {
    	if(battle == null) return true;
    	
        return battle.recoverAfterLeaveScene();
    }

    public void onMonsterDeathSkill(Monster monster) {
    	if(battle == null) return;
    	
        battle.onMonsterDeathSkill(monster);
    }

    public void checkSetStandCamp(Role role)
    {
       if (battle == null ) return;
       
       battle.checkSetStandCamp(role);
    }

	/**
	 * 0 when no battle exists.
	 */
	public byte getRoleHpBarType()
	{
		if( battle == null ) return 0;
		
		return battle.showRoleHpBar();
	}
    
    public boolean sendMRoleKillerByRole()
    {
    	if(battle == null ) return false;
    	
    	return battle.sendMRoleKillerByRole();
    }

	public boolean canBeAttacked(SceneFighter fighter)
	{
		if(battle == null) return true;
		
		return battle.canBeAttacked( fighter );
	}

	public boolean checkRoleMove(Role role)
	{
		if(battle == null) return true;
		
		return battle.checkRoleMove(role);
	}
    
    
    //******************************行为分割******************************
    public static Simulator createRvo2Simulator() {
        // The field initializer calls this static factory, so each engine gets its own simulator
        // with a 0.2 time step and fixed agent defaults.
        Simulator simulator = new Simulator();
        simulator.setTimeStep(0.2f);
        simulator.setAgentDefaults(15.0f, 10, 10.0f, 10.0f, 0f, 0f, Vector2D.ZERO);
        return simulator;
    }


}
