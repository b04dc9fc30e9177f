package Game.BattleServer.scene.movable;

import Game.BattleServer.handler.SendMessage;
import Game.BattleServer.onlines.Onlines;
import Game.BattleServer.onlines.RoleInfo;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.SceneManager;
import Game.BattleServer.scene.battle.ActionResultWrapper;
import Game.BattleServer.scene.battle.BattleResult;
import Game.BattleServer.scene.battle.FighterCamp;
import Game.BattleServer.scene.battle.SceneBattle;
import Game.BattleServer.scene.battle.SceneBattleEngine;
import Game.BattleServer.scene.battle.ai.AiObjectType;
import Game.BattleServer.scene.battle.ai.BasicAiStateMachine;
import Game.BattleServer.scene.battle.ai.InputCond;
import Game.BattleServer.scene.battle.math.ColliderBox;
import Game.BattleServer.scene.battle.math.ColliderCircle;
import Game.BattleServer.scene.battle.FighterType;
import Game.BattleServer.scene.buff.BuffMisc;
import Game.BattleServer.scene.buff.SceneBuffAgent;
import Game.BattleServer.scene.buff.SceneContinualBuff;
import Game.BattleServer.scene.buff.AgentType;
import Game.BattleServer.scene.effect.AutoRecoverRole;
import Game.BattleServer.scene.effect.EffectCarrierImpl;
import Game.BattleServer.scene.effect.EffectRoleImpl;
import Game.BattleServer.scene.event.SceneFighterDelayEvent;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.pos.PositionDirWrap;
import Game.BattleServer.scene.skill.Module;
import Game.BattleServer.scene.skill.SceneFighterWrapper;
import Game.BattleServer.scene.skill.SceneSkillRole;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.BattleServer.scene.task.EnterNewSceneTask;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.item.WeaponModel;
import Game.ServerCore.logic.data.transport.TankModel;
import Game.ServerCore.logic.fight.DamageValidator;
import Game.ServerCore.logic.fight.IEffectRole;
import Game.ServerCore.logic.fight.SceneBuffInit;
import Game.ServerCore.logic.fight.SingleBuffInit;
import Game.ServerCore.logic.module.CharacterModule;
import Game.ServerCore.logic.module.bean.EquipColumnPos;
import Game.ServerCore.logic.module.bean.ModelBean;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.SsCenter;
import Game.ServerCore.logic.pb.UdpBattle;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Role extends SceneFighter {

	/**
	 * Reusable builder that marshal() overwrites field by field; getRoleBasic hands out this same
	 * instance, so a caller that keeps it without build() will see later changes.
	 */
	private UdpBattle.RoleBasic.Builder rolebasicoctets=UdpBattle.RoleBasic.newBuilder();
	/**
	 * Number of roles this one could see just before the latest updatePosition(Position) call,
	 * exposed through getLastSeeNum.
	 */
	private int lastseenum=0;
    private int modelId;
    /**
     * Capped at 32767, the largest short, by increaseComboNum, and reset there when more than 3000
     * ms pass between hits.
     */
    private short comboNum=0;
    private long lastRecordComboTime=0;
    /**
     * Raw camp input; FighterCamp.transferSceneType2Camp combines it with the scene type to derive
     * the camp actually set on the fighter.
     */
    private byte bornCamp=0;
    
	/**
	 * Role ids kept as a set, so adding the same id twice stores it once.
	 */
	private Set<Long> theirsRevenge = new HashSet<>();
	
	private boolean isInBattleField=false;
	//自动托管状态 0:不托管 1:玩家托管 2：离线托管 
	private byte isActive=0;
	/**
	 * Search radius for findNearestTargetEnemy. The square is computed once at construction, with
	 * a long cast before multiplying so it cannot overflow int, so both fields must be changed
	 * together.
	 */
	private int autoAttackDistance=1000;
	private long autoAttackDistanceSquare=(long)autoAttackDistance*autoAttackDistance;
	
	//移动类型,1:模拟摇杆 2.点选
	private byte moveType;
	/**
	 * moveDir is only sent while moveType is 1 and movePos only while moveType is 2; marshal
	 * ignores whichever list or direction does not match the current type.
	 */
	private Dir moveDir=null;
	private List<Position> movePos=null;
	
	/**
	 * Created in init(long, SceneBuffInit); getEffectRole and getBuffAgent return these two
	 * instead of the role's own agents while a carrier id greater than zero is set.
	 */
	protected IEffectRole effectCarrier=null;
	protected SceneBuffAgent carrierBuffAgent=null;
	
	/**
	 * Driven by checkAutoRecover(tick) and seeded by initAutoRecover.
	 */
	private AutoRecoverRole autoRecoverRole=new AutoRecoverRole(this);
	
	private int hitDownTime;

	private RoleMoveValidator moveValidator=new RoleMoveValidator(this);
	private DamageValidator damageValidator=new DamageValidator();
	private RoleCarrierAgent roleCarrierAgent=new RoleCarrierAgent(this);
	
	private RoleStaticWeaponManager staticWeaponManager=new RoleStaticWeaponManager(this);

	/**
	 * Time in ms until which exec skips AI input; -1 means no born window. enterNewScene sets it
	 * to now plus 4000, and inBornState compares the exec tick against it, so ticks must use the
	 * same millisecond clock for the window to last four seconds.
	 */
	private long endBornTime=-1;
	/**
	 * Set only by registerRobotAutoBattle when the active state is 1, and cleared by
	 * clearDataInOldScene on a scene change.
	 */
	private boolean isAutoBattle=false;
	/**
	 * Cleared by unregisterAutoBattleWithSp, but only when an active proxy was actually turned
	 * off.
	 */
	private boolean isPvpAutoBattle=false;
	/**
	 * Marks that the robot path registered this role as an AI object, so unregisterAutoBattle
	 * knows to unregister it and drop the machine.
	 */
	private boolean isRobotAutoBattle = false;
	private int transformid=0;
	private int viplevel;
	private int showVip;
	private byte showFashion;
	
	// 1、得到的协议体
	private SsCenter.LG2BTPlayerInfo.Builder roleInfoPb;
	
	/**
	 * Written into the RoleBasic placeflag field by marshal and passed to
	 * SceneBattle.checkBreakFlag.
	 */
	private int curPlaceFlagStronghold;//当前插旗据点
	/**
	 * Key of the monster the role is riding; a value above zero blocks canMove. Set by
	 * gotoOnWeapon and reset to 0 by gotoOffWeapon.
	 */
	private long curRideWeaponKey;//当前载具Key
	private int level;
	//副本之间承接的数据
	private Map<String, Object> extraParams = new HashMap<>();
	private int throwFlag;
	private int alertState;
	/**
	 * Sent as the aim direction by marshal; getPoseDir returns this same object, not a copy.
	 */
	private Dir poseDir = new Dir(0, 0);
	// key: 攻击人id，value: 攻击时间戳
	private Map<Long, Long> attackRoles = new HashMap<>();
	// key: 对方id，value: 对方基本信息
	private Map<Long, Role> shareSightRoles = new HashMap<>();
	/**
	 * Key into the scene's collect resources; a value of 0 or less means the role holds no
	 * collection slot.
	 */
	private long curCollectingKey;
	
	/**
	 * Starts facing (1,1) with a circle collider of getBodyRadius (500) around the spawn position;
	 * onCarrierChange may later replace it with a box.
	 */
	Role(long rid, String nm, Scene s, Position p, int lv, int modelId) {
		super(rid, nm, s, p, new Dir(1, 1));
		this.rolebasicoctets = UdpBattle.RoleBasic.newBuilder();
		this.modelId = modelId;
		
        this.fighterType = FighterType.FIGHTER_ROLE;
        this.uniqId = rid;
        this.level = lv;
        this.collider = new ColliderCircle(1, getPos(), this.getBodyRadius());
	}

	public long getCurCollectingKey() {
		return curCollectingKey;
	}

	public void setCurCollectingKey(long curCollectingKey) {
		this.curCollectingKey = curCollectingKey;
	}

	/**
	 * Reads the profile protobuf, so this and the other profile getters below fail before
	 * init(RoleInfo) has set roleInfoPb.
	 */
	public int getCharacterId(){
		return roleInfoPb.getCharacterId();
	}
	
	public Dir getPoseDir() {
		return poseDir;
	}
	
	public int getPose() {
		return pose;
	}
	
	public void setPose(int pose) {
		this.pose = pose;
	}

	public int getAlertState() {
		return alertState;
	}
	
	public void setAlertState(int alertState) {
		this.alertState = alertState;
	}

	public int getThrowFlag() {
		return throwFlag;
	}
	
	public void setThrowFlag(int throwFlag) {
		this.throwFlag = throwFlag;
	}
	
	@Override
	public int getLevel() {
		return level;
	}

	public DamageValidator getDamageValidator(){
		return damageValidator;
	}

	/**
	 * The logic server id is the target of every SendMessage.roleSend2Monitor call in this class.
	 */
	public int getLogicId(){
		return roleInfoPb.getLogicserverid();
	}
	
	public int getLobbyId(){
		return roleInfoPb.getLobbyserverid();
	}

	public long getRoleID() {
		return this.getUniqueID();
	}

	public long getGensId() {
		return roleInfoPb.getGensId();
	}

	@Override
	public int getBodyRadius() {
		return 500;
	}

	public IEffectRole getEffectCarrier() {
		return effectCarrier;
	}

	public SceneBuffAgent getCarrierBuffAgent() {
		return carrierBuffAgent;
	}

	/**
	 * While a carrier id is set, buffs resolve to the carrier agent, so a buff added during a ride
	 * lands there and not on the role's own agent.
	 */
	@Override
	public SceneBuffAgent getBuffAgent() {
		if(roleCarrierAgent.getCurCarrierId()>0){
			return carrierBuffAgent;
		}
		return super.getBuffAgent();
	}

	@Override
	public IEffectRole getEffectRole() {
		if(roleCarrierAgent.getCurCarrierId()>0){
			return effectCarrier;
		}
		return super.getEffectRole();
	}

	public RoleStaticWeaponManager getStaticWeaponManager() {
		return staticWeaponManager;
	}

	public RoleCarrierAgent getRoleCarrierAgent(){
		return roleCarrierAgent;
	}

	protected SsCenter.LG2BTPlayerInfo.Builder getRoleInfoPb() {
		return roleInfoPb;
	}

	public String getGensName() {
		return roleInfoPb.getGensName();
	}

	/**
	 * Builds a new type-to-value map on each call; if the profile repeats a type, the later entry
	 * wins.
	 */
	public Map<Integer,Integer> getGensIcon() {
		Map<Integer,Integer> map = new HashMap<Integer,Integer>();
		for(int i = 0; i < roleInfoPb.getGensIconCount(); i++) {
			PCommon.PbGentesIconValue value = roleInfoPb.getGensIconList().get(i);
			map.put(value.getType(), value.getValue());
		}
		return map;
	}

	/**
	 * Hands the message to Onlines and reports true whatever happens to delivery.
	 */
	public boolean send(Message msg) {
		Onlines.getInstance().send(this.getRoleID(), msg);
		return true;
	}

	/**
	 * Recipients are collected in a set, so the role's own id is never duplicated. When
	 * checkVisible fails, only the role itself receives the message.
	 */
	public void sendWhoSeeMeAndMe(Message msg) {
		Set<Long> roleids=new HashSet<Long>();
		if(this.checkVisible()){
			roleids.addAll(this.getWhoSeeMeRole().keySet());
		}
		roleids.add(this.getRoleID());
		Onlines.getInstance().send(roleids, msg);
	}

	/**
	 * Does nothing without a scene or while the role is invisible; otherwise it broadcasts the
	 * inherited add-screen packet around the role.
	 */
	public void notifyAroundSeeMe() {
		if(null==this.getScene()){
			return;
		}

		if(!checkVisible()){
            return;
        }
		sendAround(packAddScreenProtocol());
	}

	/**
	 * Goes through getRoleBasic, which re-marshals, so observers receive the current state in
	 * message 30028.
	 */
	public void updateToWhoSeeMeAndMe() {
		UdpBattle.S2CUdpUpdateUserScreen.Builder builder=UdpBattle.S2CUdpUpdateUserScreen.newBuilder();
		builder.addRolelist(this.getRoleBasic());
		Message snd= ProtocolPack.pack(30028, builder);
		this.sendWhoSeeMeAndMe(snd);
	}
	
	@Override
	public void gotoPosition(Position toPos){
		super.gotoPosition(toPos);
		Message msg = ProtocolPack.pack(30025,
				UdpBattle.S2CUdpRoleTeleport.newBuilder().setPos(toPos.toProtocolPos()));
		send(msg);
	}
	
	public long getCurRideWeaponKey(){
		return curRideWeaponKey;
	}
	
	/**
	 * Resolves a fighter to the role behind it: the fighter itself if it is a Role, or the direct
	 * operator of a Monster or StaticWeapon when that operator is a Role. Otherwise it returns
	 * null, including for null input, since instanceof is false for null.
	 */
	private Role getRoleOrOwnerRole(IFighter fighter){
		Role fighterRole=null;
		if(fighter instanceof Role){
			fighterRole=(Role)fighter;
		}else if(fighter instanceof Monster){
			Monster monster=(Monster)fighter;
			if(monster.getDirectOpFighter()!=null && monster.getDirectOpFighter()instanceof Role){
				fighterRole=(Role)monster.getDirectOpFighter();
			}
		}else if(fighter instanceof StaticWeapon){
			StaticWeapon servant=(StaticWeapon)fighter;
			if(servant.getDirectOpFighter()!=null && servant.getDirectOpFighter() instanceof Role){
				fighterRole=(Role)servant.getDirectOpFighter();
			}
		}
		
		return fighterRole;
	}
	
	/**
	 * Every addHp call comes through here, so any hp change, damage or healing, releases the
	 * collection slot the role holds in the scene.
	 */
	public void releaseCollectResource(){
		if(curCollectingKey<=0){
			return;
		}
		CollectResource cr = getScene().getSceneCollectReses().get(curCollectingKey);
		if(cr != null){
			cr.releaseCollect(this);
		}
	}
	
	/**
	 * Records the ridden key before moving, and moves through super.gotoPosition so the owner-only
	 * teleport packet of this class's override is not sent. Observers and the role itself get
	 * message 30051.
	 */
	public void gotoOnWeapon(long monsterKey,Position toPos){
		curRideWeaponKey=monsterKey;
		super.gotoPosition(toPos);
		Message msg = ProtocolPack.pack(30051, UdpBattle.S2CGotoOnWeapon.newBuilder()
				.setRoleid(getRoleID())
				.setMonsterkey(monsterKey));
		sendWhoSeeMeAndMe(msg);
	}

	/**
	 * The packet is packed before the key is zeroed so that it still names the weapon being left.
	 */
	public void gotoOffWeapon(){
		Message msg = ProtocolPack.pack(30052, UdpBattle.S2CGotoOffWeapon.newBuilder()
				.setRoleid(getRoleID())
				.setMonsterkey(curRideWeaponKey));
		sendWhoSeeMeAndMe(msg);
		curRideWeaponKey=0;
	}
	
	@Override
	public void packAddSelfBody(UdpBattle.S2CUdpAddUserScreen.Builder s2cAdd){
		s2cAdd.addRolelist(this.getRoleBasic());
	}
	@Override
	public void packRemoveSelfBody(UdpBattle.S2CUdpRemoveUserScreen.Builder s2cRemove){
		s2cRemove.addRoleids(this.getRoleID());
	}

	/**
	 * Rewrites every field of the shared builder. Movement fields are cleared first so a stale
	 * direction or path never survives; for example, moveType 2 with an empty movePos leaves the
	 * packet with no move type at all. Hp values are truncated to int.
	 */
	@Override
	public void marshal() {
		rolebasicoctets.setRoleid(getRoleID());
		rolebasicoctets.setRolename(getName());
		rolebasicoctets.setDir(getDir().toProtocol());
		rolebasicoctets.setPos(getPos().toProtocolPos());
		rolebasicoctets.setHp((int)getHp());
		rolebasicoctets.setHpmax((int)getMaxHp());
		rolebasicoctets.setCamp(getCamp());
		rolebasicoctets.setLevel(getLevel());
		rolebasicoctets.setMovespeed(getMoveSpeed(false));
		rolebasicoctets.setModelid(modelId);
		rolebasicoctets.setCharacterId(roleInfoPb.getCharacterId());
		rolebasicoctets.setPlaceflag(curPlaceFlagStronghold);
		rolebasicoctets.clearMoveType();
		rolebasicoctets.clearMoveDir();
		rolebasicoctets.clearDestpos();
		if(moveType >0){
			if(moveType ==1){
				if(moveDir !=null){
					rolebasicoctets.setMoveType(moveType);
					rolebasicoctets.setMoveDir(moveDir.toProtocol());
				}
			}
			else if(moveType ==2){
				if(movePos !=null && movePos.size()>0){
					rolebasicoctets.setMoveType(moveType);
					movePos.forEach(p->rolebasicoctets.addDestpos(p.toProtocolPos()));
				}
			}
		}
		// Clearing before adding keeps the repeated components field from growing on every marshal
		// call.
		rolebasicoctets.clearComponents();
		rolebasicoctets.addAllComponents(getRoleComponents());
		rolebasicoctets.setCarrier(this.roleCarrierAgent.toProtocol());
		
		rolebasicoctets.setThrowFlag(this.throwFlag);
		rolebasicoctets.setPose(this.pose);
		rolebasicoctets.setAlertState(this.alertState);
		rolebasicoctets.setAimDir(this.poseDir.toProtocol());
	}
	
	/**
	 * Turns the inherited slot-to-item-id components map into protocol pairs, ordered as the map
	 * iterates.
	 */
	private List<PCommon.Pair> getRoleComponents(){
		List<PCommon.Pair> list=new ArrayList<>();
		for(Map.Entry<Short, Integer> entry: components.entrySet()){
			list.add(PCommon.Pair.newBuilder().setKey(entry.getKey()).setValue(entry.getValue()).build());
		}
		return list;
	}
	
	/**
	 * Re-marshals on each call and returns the shared builder; callers that keep the data call
	 * build().
	 */
	public UdpBattle.RoleBasic.Builder getRoleBasic() {
		marshal();
		return rolebasicoctets;
	}

    /**
     * The order matters: the camp is derived from scene type and bornCamp before
     * getBornPos(getCamp()) picks the spawn point. The state is then marshalled, the enter packet
     * 30003 and the role's own add packet are sent, and scene.onRoleEnter runs last, when the role
     * is fully placed.
     */
    public void enterScene() {
    	getRoleMoveValidator().init();
    	setCamp(FighterCamp.transferSceneType2Camp(FighterType.FIGHTER_ROLE, getScene().getSceneType(), getBornCamp()));
    	getScene().getBattleEngine().checkSetStandCamp(this);
        PositionDirWrap posDir = getScene().getBornPos(getCamp());
        setPos(posDir.pos);
        setDir(posDir.dir);
        if(null==this.getScene()){
	         Scene.logger.info("找不到角色所在的场景");
	        return ;
    	}
        this.marshal();
        Onlines.getInstance().sendPong(this.getRoleID());
    	UdpBattle.S2CUdpEnterScene.Builder pb=UdpBattle.S2CUdpEnterScene.newBuilder();
		pb.setSceneid(this.getScene().getSceneID());
		pb.setScenename(this.getScene().getSceneName());
		pb.setScenetype(this.getScene().getSceneType());
		pb.setCamp(this.getCamp());
		pb.setPos(this.getPos().toProtocolPos());
		
		Message snd= ProtocolPack.pack(30003, pb);
		send(snd);
		this.enterMyScreen();
		Message toMe=packAddScreenProtocol();
		this.send(toMe);
		getScene().onRoleEnter(this,false);
    }
    
    /**
     * Releases any collection slot, tells the logic server which map was left (message 2060),
     * tells the client (30024), and leaves screen and scene. onDestroy follows, and removal from
     * Onlines comes last, after every message to this role has been sent.
     */
    public void offline() {
    	if(null==this.getScene()){
    		return;
    	}
    	releaseCollectResource();
    	this.getPos();
		this.getScene().getSceneID();
    	Message message = ProtocolPack.pack(2060,
				SsCenter.BT2LGLBOnLeaveBattleScene.newBuilder()
    					.setMapId(this.getScene().getMapID()));
		SendMessage.roleSend2Monitor(this.getRoleID(), message, getLogicId());
    	Message pack =  ProtocolPack.pack(30024,
				UdpBattle.S2CUdpLeaveScene.newBuilder());
    	Onlines.getInstance().send(this.getRoleID(), pack);
    	this.leaveMyScreen();
    	getScene().onRoleLeave(this);
    	this.onDestroy();
    	Onlines.getInstance().offline(this.getRoleID());
    	Scene.logger.info("角色 "+this.getName()+"("+this.getRoleID()+") 从场景"+"下线。");
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		attackRoles.clear();
		if(this.getRoleCarrierAgent().getOffMonsterKey()>0){
			Monster carrier=this.getScene().getSceneMonsterByMonsterkey(this.getRoleCarrierAgent().getOffMonsterKey());
			if(carrier!=null){
				carrier.delete();
			}
		}
	}
	
	@Override
	public boolean isActive() {
		return isActive==1||isActive==2;
	}


	public boolean isOfflineProxyState(){
		return isActive==2;
	}

	@Override
	public void setActive(byte active) {
		isActive = active;
	}

	public void setAiMachine(BasicAiStateMachine machine) {
		this.aiMachine=machine;
	}

	/**
	 * Only state 2 attaches an AI machine, reusing an existing one or asking the engine for one;
	 * if neither exists the method returns after setting the state but before notifying the
	 * engine. State 1 only sets the flag, and the engine hears of it through
	 * onRoleProxyStateChange.
	 */
	public void registerAutoBattle(byte state, boolean isClickSet) {
		setActive(state);
		if(getActiveState()==2){
			SceneBattleEngine battleEngine=getScene().getBattleEngine();
			BasicAiStateMachine basm= this.aiMachine;
			if(basm==null){
				basm = battleEngine.getProxyStateMachine(this);
			}
			if(basm==null){
				return;
			}
			if(basm !=null){
				setAiMachine(basm);
				battleEngine.registerAiObject(AiObjectType.ROLE, getRoleID(), this);
			}
		}else if(getActiveState()==1){
		}
		getScene().getBattleEngine().onRoleProxyStateChange(this,state);
	}

	/**
	 * Attaches an AI machine whatever the state, marking the robot path first so
	 * unregisterAutoBattle later tears the registration down. isAutoBattle is set only for state
	 * 1, and only if a machine was found.
	 */
	public void registerRobotAutoBattle(byte state) {
		isRobotAutoBattle = true;
		setActive(state);
		SceneBattleEngine battleEngine=getScene().getBattleEngine();
		BasicAiStateMachine basm= this.aiMachine;
		if(basm==null){
			basm = battleEngine.getProxyStateMachine(this);
		}
		if(basm==null){
			return;
		}
		if(basm !=null){
			setAiMachine(basm);
			battleEngine.registerAiObject(AiObjectType.ROLE, getRoleID(), this);
		}
		getScene().getBattleEngine().onRoleProxyStateChange(this,state);
		if(getActiveState()==1){
			isAutoBattle=true;
		}
	}

	public void unregisterAutoBattleWithSp(boolean isClickCancel) {
		if(!unregisterAutoBattle(isClickCancel)) return;
		isPvpAutoBattle=false;
	}

	/**
	 * Returns false with no side effects when not active. Only the robot path unregisters the AI
	 * object; a machine attached through registerAutoBattle stays set, but exec stops feeding it
	 * once the state is 0.
	 */
	public boolean unregisterAutoBattle(boolean isClick) {
		if(!isActive()) {
			return false;
		}
		setActive((byte) 0);
		if(isRobotAutoBattle){
			isRobotAutoBattle = false;
			getScene().getBattleEngine().unregisterAiObject(AiObjectType.ROLE, getRoleID());
			setAiMachine(null);
		}
		getRoleMoveValidator().init();
		getScene().getBattleEngine().onRoleProxyStateChange(this, (byte) 0);
		return true;
	}

	public boolean checkCanMoveState(){
		return true;
	}

	@Override
	public boolean canMove() {
		if(!checkCanMoveState()){
			return false;
		}
		if(this.isInOfflineFuben()){
			return false;
		}
		if(this.curRideWeaponKey>0){
			return false;
		}
		return super.canMove();
	}

	public boolean checkSceneState(int stat) {
		return false;
	}

	public void setSceneState(int stat) {
		
	}
	
	@Override
	public boolean updatePosition(Position pos) {
		this.lastseenum=getiCanSeeRole().size();		
		if(!super.updatePosition(pos)){
			return false;
		}
		getScene().getBattleEngine().checkRegionTriggers(this);
		return true;
	}


	/**
	 * Starts a 4000 ms born window during which exec skips AI input. The enter packet goes out
	 * before the scene is swapped, using the current camp. onRoleEnter runs only for a different
	 * scene, so a jump inside the same scene just re-enters the screen.
	 */
	public void enterNewScene(Scene ns,Position np,byte newBattleState,Position tracePos,int gototype){
		endBornTime = System.currentTimeMillis()+4000;
		ns.getBattleEngine().checkSetStandCamp(this);
		setVisible(true);
		//自己跳转的通知
		UdpBattle.S2CUdpEnterScene.Builder pb=UdpBattle.S2CUdpEnterScene.newBuilder();
		pb.setSceneid(ns.getSceneID());
		pb.setScenename(ns.getSceneName());
		pb.setScenetype(ns.getSceneType());
		pb.setCamp(this.getCamp());
		pb.setPos(np.toProtocolPos());

		Message change=ProtocolPack.pack(30003, pb);
		send(change);

		Scene oldScene=getScene();
		setScene(ns);
		setPos(np);
		clearCurDestPos();
		marshal();
		enterMyScreen();
		if(!oldScene.equals(ns)){
			ns.onRoleEnter(this, true);
		}
	}
	
	/**
	 * Rejects a null scene or position and positions the target scene calls invalid. It then
	 * leaves the screen, and the old scene if it differs. When both scenes share a map thread it
	 * enters at once; otherwise an EnterNewSceneTask with primitive coordinates is queued on the
	 * target thread, so true is returned before the entry happens. tracePos must be non-null.
	 */
	private boolean updatePosition(Scene ns,Position np,Position tracePos,int gototype){
		if(ns==null || np==null){
			return false;
		}

		if (!ns.validPosition(np)){
            SceneManager.logger.error("updatePosition跳转时坐标不合法：MapId=" + ns.getMapID() + "," + "Pos=" + np);
            return false;
        }

		byte newBattleState=changeBattleState(ns);

		Scene os=getScene();
		this.leaveMyScreen();
		if(!os.equals(ns)){
			os.onRoleLeave(this);
		}
		
		if(os.getMapThreadId()==ns.getMapThreadId()){
			this.enterNewScene(ns,np,newBattleState,tracePos,gototype);
		}
		else{
			ns.getMapThread().getThread().put(new EnterNewSceneTask(this.getRoleID(),ns.getSceneID(),
					np.getX(),np.getY(),np.getZ(),tracePos.getX(),tracePos.getY(),tracePos.getZ(),gototype));
		}
		return true;
	}

	/**
	 * Returns key 1 with forgotten role ids and key 2 with monster keys. For example, with screen
	 * indexes {3,4} a seen role whose screen index is 4 is forgotten and one at 7 is kept. More
	 * than five indexes drop every link at once through clearIcansee.
	 */
	private Map<Integer, Set<Long>> getIneedforget(Set<Long> indexs) {
		Map<Integer, Set<Long>> result=new HashMap<Integer, Set<Long>>();
		Set<Long> monsters=new HashSet<>();
		Set<Long> roleids=new HashSet<>();
		result.put(1, roleids);
		result.put(2, monsters);
		if(indexs.size()>5){// 如果要忘记的区域大于5个全部清空
			for (Role c:this.getiCanSeeRole().values()) {
				c.rmWhoSeeMeRole(this);
				roleids.add(c.getRoleID());
			}
			for (Monster m:this.getiCanSeeMonster().values()) {
				m.rmWhoSeeMeRole(this);
				monsters.add(m.getMonsterKey());
			}
			this.clearIcansee();
			return result;
		}
		// 逐个清理
		for (Role c:this.getiCanSeeRole().values()) {
			if(indexs.contains(c.getMyScreenIndex())){
				c.rmWhoSeeMeRole(this);
				roleids.add(c.getRoleID());
			}
		}
		for (Monster m:this.getiCanSeeMonster().values()) {
			if(indexs.contains(m.getMyScreenIndex())){
				m.rmWhoSeeMeRole(this);
				monsters.add(m.getMonsterKey());
			}
		}
		for(long rid:result.get(1)){
			this.rmiCanSeeRoleById(rid);
		}
		for(long mid:result.get(2)){
			this.rmiCanSeeMonsterById(mid);
		}
		
		return result;
	}
	
	/**
	 * Mirror of getIneedforget on the who-sees-me side: each watcher drops this role from its
	 * can-see map. Only role ids are returned, since just those watchers get the remove packet;
	 * monster links are cut but not reported.
	 */
	private Set<Long> getWhofogetme(Set<Long> indexs) {
		Set<Long> set=new HashSet<Long>();
		Set<Long> monsterSet=new HashSet<>();
		if(indexs.size()>5){// 如果要忘记的区域大于5个全部清空
			for (Role c:this.getWhoSeeMeRole().values()) {
				c.rmiCanSeeRole(this);
				set.add(c.getRoleID());
			}
			for (Monster m:this.getWhoSeeMeMonster().values()) {
				m.rmiCanSeeRole(this);
				monsterSet.add(m.getMonsterKey());
			}
			this.clearWhoseeme();
			return set;
		}
		// 逐个清理
		for (Role c:this.getWhoSeeMeRole().values()) {
			if(indexs.contains(c.getMyScreenIndex())){
				c.rmiCanSeeRole(this);
				set.add(c.getRoleID());
			}
		}
		for (Monster m:this.getWhoSeeMeMonster().values()) {
			if(indexs.contains(m.getMyScreenIndex())){
				m.rmiCanSeeRole(this);
				monsterSet.add(m.getMonsterKey());
			}
		}
		for(long rid:set){
			this.rmWhoSeeMeRoleByid(rid);
		}
		for(long mid:monsterSet){
			this.rmWhoSeeMeMonsterByid(mid);
		}
		
		return set;
	}
	
	@Override
	public void notifySeeEachother(int dir) {
		Scene s=this.getScene();
		if(null==s){
			return ;
		}
		Set<Long> screenIndexs=-1==dir?getAroundScreenIndexs():getForwardScreenIndex(dir);
		Map<Integer,Map<Long,MoveUnit>> icanseeNew=getIcanseeNew(screenIndexs);
		Set<Long> whoseemeNew=getWhoseemeNew(icanseeNew);
		Map<Long, NPC> freshNpcs=s.getAllNpcsInScreens(screenIndexs);
		Map<Long, Pickup> freshPickups=s.getAllPickupsInScreens(screenIndexs);
		Map<Long, CollectResource> freshReses=s.getAllCollectResesInScreens(screenIndexs);
		sendSeeEachother(icanseeNew,whoseemeNew,freshNpcs,freshPickups,freshReses);
	}
	
	/**
	 * Sends one combined add packet (30006) to this role, only if it lists something, and sends
	 * this role's own add packet to new watchers. Invisible roles, NPCs and resources are skipped,
	 * monsters are not filtered, and pickups are limited to those belonging to this role.
	 */
	private void sendSeeEachother(Map<Integer, Map<Long, MoveUnit>> icanseeNew,
			Set<Long> whoseemeNew, Map<Long, NPC> freshNpcs,
			Map<Long, Pickup> freshPickups, Map<Long, CollectResource> refreshReses) {
		UdpBattle.S2CUdpAddUserScreen.Builder fresh=UdpBattle.S2CUdpAddUserScreen.newBuilder();
		for(MoveUnit r:icanseeNew.get(1).values()){
				if(!r.checkVisible()){
					continue;
				}
				Role role = (Role) r;
				fresh.addRolelist(role.getRoleBasic().build());
		}
		for(MoveUnit mu:icanseeNew.get(2).values()){
				Monster monster=(Monster)mu;
				fresh.addMonsterlist(monster.getMonsterBasicOctets().build());
		}
		
		if(freshNpcs !=null && !freshNpcs.isEmpty()){
			for(NPC npc : freshNpcs.values()){
				if(npc.checkVisible()){
					fresh.addNpclist(npc.getNpcbasicoctets().build());
				}
			}
		}

		if(refreshReses !=null && !refreshReses.isEmpty()){
			for(CollectResource cr : refreshReses.values()){
				if(cr.checkVisible()){
					fresh.addCollectResList(cr.getCollectResourceBasic().build());
				}
			}
		}
		
		if(fresh.getRolelistList().size()>0 || 
				fresh.getNpclistList().size()>0 ||
				fresh.getMonsterlistList().size()>0 || fresh.getCollectResListList().size()>0){
			  Message freshPb = ProtocolPack.pack(30006, fresh);
			  send(freshPb);
		}
		
		if(whoseemeNew.size()>0){
			Message me=packAddScreenProtocol();
			Onlines.getInstance().send(whoseemeNew, me);
		}
		
		if(freshPickups != null  &&  !freshPickups.isEmpty()){
			UdpBattle.S2CUdpAddPickupScreen.Builder pick=UdpBattle.S2CUdpAddPickupScreen.newBuilder();
			for(Pickup p : freshPickups.values()){
				if(p.checkBelong(this.getRoleID())){
					pick.addPickuplist(p.getPickupBasic());
				}
			}
			this.send(ProtocolPack.pack(1, pick));
		}
	}
	
	@Override
	public void notifyForgetEachother(int dir) {
		Scene s=this.getScene();
		if(null==s){
			return ;
		}
		Set<Long> screenIndexs=-1==dir?getAroundScreenIndexs():getBackScreenIndex(dir);
		Set<Long> whoforgetme=getWhofogetme(screenIndexs);
		Map<Integer,Set<Long>> ineedforget=getIneedforget(screenIndexs);
		UdpBattle.S2CUdpRemoveUserScreen.Builder old=UdpBattle.S2CUdpRemoveUserScreen.newBuilder();
		old.addAllRoleids(ineedforget.get(1));
		old.addAllMonsterkeys(ineedforget.get(2));
		
		Map<Long, NPC> oldNpcs=s.getAllNpcsInScreens(screenIndexs);
		for(NPC n : oldNpcs.values()){
			old.addNpckeys(n.getUniqueID());
		}
		
		Map<Long,CollectResource> reses=s.getAllCollectResesInScreens(screenIndexs);
		for(CollectResource cr : reses.values()){
			old.addReskeys(cr.getCollectResourceKey());
		}

		if(!old.getRoleidsList().isEmpty() || !old.getMonsterkeysList().isEmpty() 
			|| !old.getNpckeysList().isEmpty() || !old.getReskeysList().isEmpty())
		{
			this.send(ProtocolPack.pack(30007, old));
		}
		
		
		// The set may be empty; this role's remove packet goes to every watcher that lost sight of
		// it.
		Message me=this.packRemoveScreenProtocol();
		Onlines.getInstance().send(whoforgetme, me);
		
		Map<Long, Pickup> oldPickups = s.getAllPickupsInScreens(screenIndexs);
		if(!oldPickups.isEmpty()){
			UdpBattle.S2CUdpRemovePickupScreen.Builder pick=UdpBattle.S2CUdpRemovePickupScreen.newBuilder();
			for(Pickup p : oldPickups.values()){
				if(p.checkBelong(this.getRoleID())){
					pick.addPickupids(p.getUniqueID());
				}
			}
			this.send(ProtocolPack.pack(1, pick));
		}
	}

	public void move(Position to) {
		this.updatePosition(to);
	}


	/**
	 * The add packet is sent on every call, but the two-way visibility link is stored once,
	 * guarded by the containsKey check.
	 */
	public void seeSomeone(Role objrole) {
		UdpBattle.S2CUdpAddUserScreen.Builder builder=UdpBattle.S2CUdpAddUserScreen.newBuilder();
		builder.addRolelist(objrole.getRoleBasic().build());
		Message snd=ProtocolPack.pack(30006, builder);
		Onlines.getInstance().send(this.getRoleID(),snd);
		if(getiCanSeeRole().containsKey(objrole.getRoleID())){//防止重复
			return;
		}
		getiCanSeeRole().put(objrole.getRoleID(), objrole);
		objrole.getWhoSeeMeRole().put(this.getRoleID(), this);
	}
	
	@Override
	public String toString() {
		return this.getName();
	}
	
	/**
	 * Goes through getEffectRole, so while in a carrier the carrier's final attributes are sent.
	 */
	public void sendPropertityWhileEnterWorld(){
		IEffectRole eRole=getEffectRole();
		if(eRole==null){
			Module.logger.error("roleid="+this.getRoleID()+"上线时属性代理为空");
			return;
		}
			
		 UdpBattle.S2CUdpRefreshRoleData.Builder builder=UdpBattle.S2CUdpRefreshRoleData.newBuilder();
		 
		 for(Integer attrId : eRole.getFinalAttrs().keySet()){
			 float val=eRole.getAttrById(attrId);
			 builder.addAttrs(PCommon.PBAttrValue.newBuilder().setType(attrId).setValue(val));
		 }
		 Message snd=ProtocolPack.pack(30026, builder);
		 Onlines.getInstance().send(this.getRoleID(), snd);
	}
	
	@Override
    public void init(long uniqId,SceneBuffInit buffinit) {
		IEffectRole effectRole=new EffectRoleImpl(this);
		setEffectRole(effectRole);
		effectCarrier=new EffectCarrierImpl(this);
        fighterType = FighterType.FIGHTER_ROLE;
        this.uniqId = uniqId;

        SceneBuffAgent buffAgent=new SceneBuffAgent(uniqId,AgentType.ROLE);
        buffAgent.setEffectRole(effectRole);
        buffAgent.setContextFighter(this);
        setBuffAgent(buffAgent);

		carrierBuffAgent=new SceneBuffAgent(uniqId,AgentType.CARRIER);
		carrierBuffAgent.setEffectRole(effectCarrier);
		carrierBuffAgent.setContextFighter(this);

        this.skillAgent = new SceneSkillRole(this);

		((EffectRoleImpl)getEffectRole()).saveLevel1AttrCopy(buffinit.attrinit);
		getEffectRole().getFinalAttrs().putAll(buffinit.attrinit);
		
		for(Map.Entry<Integer,SingleBuffInit> entry : buffinit.buffinfo.entrySet()){
			int buffId=entry.getKey();
			Map<Integer,Float> result=entry.getValue().effects;
			SceneContinualBuff buff= BuffMisc.createSceneCBuff(buffId);
			if(buff==null){
				continue;
			}
			buff.getBuffBean().getEffects().putAll(result);
			buffAgent.addCBuff(buff,true);
		}
		
		getEffectRole().updateAllFinalAttrs();
    }

	/**
	 * Copies the profile into a builder so that later edits such as changeCurWeapon stay local,
	 * then derives the components and initializes the carriers.
	 */
	public void init(RoleInfo roleInfo){
		roleInfoPb=roleInfo.playerInfo.toBuilder();
		parseComponents();
		roleCarrierAgent.initCarriers(roleInfoPb.getCarrierInfoList());
	}

	/**
	 * Fills the component slots: the item at curWeaponLoc goes to slot 3, equip locations 3, 4 and
	 * 5 map to slots 5, 2 and 4, and slot 1 holds the head style. For example, with curWeaponLoc 2
	 * and items at locations 1, 2 and 4, the item at 2 goes to slot 3, the one at 4 to slot 2, and
	 * the one at 1 to no slot.
	 */
	private void parseComponents(){
		int curWeaponLoc=roleInfoPb.getCurWeaponLoc();
		for(PItem.ProtoInventoryItem equipItem:roleInfoPb.getRoleEquips().getEquipItemsList()){
			if(EquipColumnPos.isCanUsePos(equipItem.getEquipLoc())){
				weaponMap.put(equipItem.getEquipLoc(), equipItem.toBuilder());
			}
			if(curWeaponLoc==equipItem.getEquipLoc()){
				components.put((short) 3, equipItem.getItemId());
			}else{
				switch (equipItem.getEquipLoc()){
				case 3:
					components.put((short) 5, equipItem.getItemId());
					break;
				case 4:
					components.put((short) 2, equipItem.getItemId());
					break;
				case 5:
					components.put((short) 4, equipItem.getItemId());
					break;
				default:
					break;
				}
			}

		}

		components.put((short) 1, roleInfoPb.getHeadStyleId());
	}
	
    /**
     * Keyed by equip position; holds builder copies whose ammo and item counts useAmmo decrements
     * locally.
     */
    private Map<Integer, PItem.ProtoInventoryItem.Builder> weaponMap = new HashMap<>();

    /**
     * At positions 1 and 2, ammo is spent only for the current weapon whose config has an ammo id
     * above 0 and ammo left; one round is taken, recorded and reported (2057). Other positions
     * spend one item per call; when the count is already 0 the slot is removed with no report, so
     * a count of 1 is spent and reported once, and the next call removes the slot.
     */
    public void useAmmo(int pos){
    	if(!EquipColumnPos.isCanUsePos(pos)){
    		return;
		}
    	PItem.ProtoInventoryItem.Builder weaponItem=weaponMap.get(pos);
    	if(weaponItem==null){
    		return;
		}
    	if(pos==1 || pos==2){
    		if(pos!=roleInfoPb.getCurWeaponLoc()){
    			return;
			}
    		WeaponModel weaponModel=ConfigManager.getInstance().getConf(WeaponModel.class).get(weaponItem.getItemId());
    		if(weaponModel!=null&&weaponModel.getAmmoID()>0){
				if(weaponItem.getAmmoCount()<=0){
					return;
				}
				weaponItem.setAmmoCount(weaponItem.getAmmoCount()-1);
				damageValidator.recordAmmo(weaponModel.getAmmoID());
				Message costItem = ProtocolPack.pack(2057,
						SsCenter.BT2LGCostEquipItem.newBuilder().setPos(weaponItem.getEquipLoc()).setCostAmmoCount(1));
        		SendMessage.roleSend2Monitor(getRoleID(), costItem, getLogicId());
			}
		}else{
			if(weaponItem.getItemCount()<=0){
				weaponMap.remove(pos);
				return;
			}
			weaponItem.setItemCount(weaponItem.getItemCount()-1);
			damageValidator.recordThrow(weaponItem.getItemId());
			Message costItem = ProtocolPack.pack(2057,
					SsCenter.BT2LGCostEquipItem.newBuilder().setPos(weaponItem.getEquipLoc()).setCostCount(1));
			SendMessage.roleSend2Monitor(getRoleID(), costItem, getLogicId());
		}
	}

	/**
	 * Only updates the profile; components are not rebuilt here, so getWeaponId keeps reporting
	 * what parseComponents stored.
	 */
	public void changeCurWeapon(int pos){
		roleInfoPb.setCurWeaponLoc(pos);
	}

    /**
     * Removes the slot when the item is null or its serial is 0 or less; otherwise it stores a
     * builder copy.
     */
    public void Lg2BtEquipInfoChange(int pos, PItem.ProtoInventoryItem equipItem){
		if(!EquipColumnPos.isCanUsePos(pos)){
        	return;
		}
    	if(equipItem == null||equipItem.getItemSrl()<=0){
    		weaponMap.remove(pos);
    		return;
		}
    	weaponMap.put(pos, equipItem.toBuilder());
	}

	public int getWeaponId() {
		Integer wid =components.get((short) 3);
		return wid==null?0:wid;
	}
	
	public int getHeadId() {
		return roleInfoPb.getHeadStyleId();
	}
	
	@Override
	public void notifyWhoSeeMe(Message protocol) {
		sendWhoSeeMeAndMe(protocol);
	}

	
	@Override
	public void increaseComboNum(){
		long now=System.currentTimeMillis();
		if(lastRecordComboTime+3000<now){
			comboNum=0;
		}
		if(comboNum<32767){
			comboNum++;
		}
		
		lastRecordComboTime=now;
		getScene().getBattleEngine().checkSetMaxDungeonComb(this.getRoleID(),comboNum);
	}
	
	
	@Override
	public void exec(long tick){
		super.exec(tick);
		if(!isActive())
			return;
		if (!canMove())
			return;

		if(inBornState(tick)){
			return;
		}

		if(isActive() && aiMachine != null)
			getAiMachine().input(new InputCond(1,tick));
	}

	public void checkAutoRecover(long tick){
		autoRecoverRole.exec(tick);
	}

	public void setBornCamp(byte bornCamp) {
		this.bornCamp = bornCamp;
	}

	/**
	 * Recomputes the camp from the current scene type and re-marshals so clients see the new camp.
	 */
	public void setBornCampWithMarshal(byte bornCamp){
		setBornCamp(bornCamp);
		setCamp(FighterCamp.transferSceneType2Camp(FighterType.FIGHTER_ROLE, getScene().getSceneType(), getBornCamp()));
		marshal();
	}

	public byte getBornCamp() {
		return bornCamp;
	}

	@Override
	public void onDeath(IFighter killer,int lastDamage){
		super.onDeath(killer, lastDamage);
		Map<String,Object> params=new HashMap<String, Object>();
		params.put("killer", killer); 
		params.put("killdamage", lastDamage);
		SceneBattleEngine battleEngine=getScene().getBattleEngine();
		battleEngine.processRoleDeath(this,params);
		getBuffAgent().clearIllegalBuffWhileDead();
		if(null!=getScene()){
		}
		if(getScene().getBattleEngine().sendMRoleKillerByRole()){
			if(killer!=null && (killer instanceof Role)){
				Role role=(Role)killer;
			}
		}
		if(aiMachine != null)
			aiMachine.input(new InputCond(3));
	}
	
	@Override
	public int getModelId() {
		return modelId;
	}

	@Override
	public int getCfgId() {
		return roleInfoPb.getCharacterId();
	}

	public int getLastSeeNum() {
		return lastseenum;
	}

	public void setInBattleField(boolean inBattleField) {
		this.isInBattleField = inBattleField;
	}

	public boolean isInBattleField() {
		return isInBattleField;
	}
	
	@Override
	public void addSceneState(int sceneStateId){
		super.addSceneState(sceneStateId);
		marshal();
	}
	
	@Override
	public void rmSceneState(int sceneStateId){
		super.rmSceneState(sceneStateId);
		marshal();
	}
	
	@Override
	public byte getDeadType() {
		return 2;
	}

	@Override
	public HpChange addHp(float val, SceneFighter opFighter){
		float oldHp=getEffectRole().getHp();
		HpChange result=super.addHp(val, opFighter);
		float newHp=getEffectRole().getHp();
		releaseCollectResource();
		if(oldHp!=newHp){
			onHpChanged();
			if(val<=0){
				getScene().getBattleEngine().processRoleAttacked(this,result.change,opFighter);
				if(roleCarrierAgent.isInCarrier()){
					roleCarrierAgent.processAttacked(roleCarrierAgent.getCarrierBuildingSrl(),(int)result.change);
				}
			}
			if(!roleCarrierAgent.isInCarrier()){
				Message syncHp = ProtocolPack.pack(2053, SsCenter.BT2LGSyncAttr.newBuilder().setHp((int)newHp));
				SendMessage.roleSend2Monitor(getRoleID(), syncHp, getLogicId());
			}
			marshal();
		}
		if(result.death){
			onDeath(opFighter, (int)result.change);
		}
		return result;
	}
	
	@Override
	public ActionResultWrapper skillResult(int skillId,BattleResult result){
		ActionResultWrapper acResultWrapper=super.skillResult(skillId, result);
		if(result.getChangedAttrs().isEmpty()){
			return acResultWrapper;
		}
		if((result.changeType & 0x100)==0){
			UdpBattle.S2CUdpRefreshRoleData.Builder pb=UdpBattle.S2CUdpRefreshRoleData.newBuilder();
			for(Map.Entry<Integer,Float> kv : result.getChangedAttrs().entrySet()){
				pb.addAttrs(PCommon.PBAttrValue.newBuilder().setType(kv.getKey()).setValue(kv.getValue()).build());
			}
			Message snd=ProtocolPack.pack(30026, pb);
			this.send(snd);
		}
		return acResultWrapper;
	}

	@Override
	public boolean inMyScanField(SceneFighter target) {
		return this.getScene().equals(target.getScene());
	}
	
	@Override
	public boolean gotoScene(Scene toScene, Position tracePos, Position transferPos,int gototype) {
		if(!checkGoto(toScene,gototype)){
			return false;
		}
		getRoleMoveValidator().init();
		clearMoveHistory();
		if(!getScene().equals(toScene)){
			getScene().recoverAfterLeave(this, toScene);
			this.notifyForgetMeWhileILeaveBattle();
		}
		
		Scene oldScene=getScene();
		if(null==oldScene){
			return false;
		}
		if(null==tracePos){
			tracePos=new Position(0, 0, 0);
		}
		clearDataInOldScene(oldScene,toScene);
		
		updatePosition(toScene,transferPos,tracePos,gototype);
		return true;
	}

	private boolean checkGoto(Scene toScene,int gotoType){
		if(getScene().equals(toScene)){
			return true;
		}
		return true;
	}

	/**
	 * Does nothing within one scene. Otherwise the battle hook runs first, while the role still
	 * belongs to the old scene's battle, and then the proxy state, enemy data, illegal buffs and
	 * scene-bound delay events are cleared.
	 */
	private void clearDataInOldScene(Scene oldScene,Scene newScene){
		if(oldScene.equals(newScene)){
			return;
		}
		SceneBattle battle=getScene().getBattleEngine().getSceneBattle();
		if(battle!=null){
			battle.beforeClearRoleData(this);
		}
		unregisterAutoBattle(false);
		forgetEnemyData(); 
		getBuffAgent().clearIllegalBuff();
		clearTimeOutDelayEventWhileChangeScene();
		
		isAutoBattle=false;
	}

	private void clearTimeOutDelayEventWhileChangeScene(){
		// Removal goes through the iterator so that entries can be dropped while iterating without
		// a ConcurrentModificationException.
		Iterator<Map.Entry<Long, SceneFighterDelayEvent>> iterator= fighterDelayEvents.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry<Long, SceneFighterDelayEvent> entry=iterator.next();
			if(entry.getValue().invalidateWhileLeaveScene()){
				iterator.remove();
			}
		}
	}

	private byte changeBattleState(Scene newScene){
		return 0;
	}
	
	public int getAttackDistance(){
		return autoAttackDistance;
	}

	public long getAttackDistanceSquare(){
		return autoAttackDistanceSquare;
	}

	@Override
	public float getMoveSpeed(boolean realSpeed) {
		float speed=getEffectRole().getAttrById(300);
		if(realSpeed){
			speed/=Math.PI;
		}
	    float max=(float) (realSpeed?31.41592653589793:10.0);
	    float min=(float) (realSpeed?3.141592653589793:1.0);
	    float retSpeed=Math.min(max,Math.max(min, speed));
		return retSpeed;
	}

	public void initAutoRecover(long lastRecoverPhyTick){
		this.autoRecoverRole.init(lastRecoverPhyTick);
	}

	@Override
	public boolean isDeath() {
		return getBuffAgent().existBuff(500000);
	}

	@Override
	public Map<Integer,Float> recoveryWithSP() {
		if(isDeath()){
			getBuffAgent().removeCBuffWithSp(500000);
		}
		sceneStates.remove(Integer.valueOf(5));
		Map<Integer,Float> result=super.recoveryWithSP();
		this.marshal();
		if(!this.roleCarrierAgent.isInCarrier()){
			int curHp = (int)getHp();
			Message syncHp = ProtocolPack.pack(2053, SsCenter.BT2LGSyncAttr.newBuilder().setHp(curHp));
			SendMessage.roleSend2Monitor(getRoleID(), syncHp, getLogicId());
		}
		return result;
	}
	
	/**
	 * A non-null direction switches to joystick mode and re-marshals; movePos is left as it is,
	 * but marshal ignores it while moveType is 1. Null resets moveType to 0 whatever mode was
	 * active.
	 */
	public void setMoveDir(Dir _moveDir) {

		if(_moveDir != null){
			moveDir = _moveDir;
			moveType = 1;
			marshal();
			onRoleStartMove();
		}else{
			moveDir = null;
			moveType = 0;
		}
		
	}
	
	/**
	 * Same pattern for point-to-point mode; a non-null but empty list still sets moveType 2,
	 * though marshal then sends no move fields.
	 */
	public void setMovePos(List<Position> _movePos) {

		if(_movePos != null){ 
			movePos = _movePos;
			moveType = 2;
			marshal();
			onRoleStartMove();
		}else{ 
			movePos = null;
			moveType = 0;
		}
	}

	public void onRoleStartMove(){
		
	}

	public void onRoleStopMove(){
		
	}

	/**
	 * Clears both movement modes, then marshals once so clients stop showing the old path.
	 */
	public void clearMoveHistory(){
		setMoveDir(null);
		setMovePos(null);
		moveType = 0;
		marshal();
		onRoleStopMove();
	}

	@Override
	public boolean canHitByJiguan() {
		return true;
	}

	@Override
	public boolean isMoving() {
		// Depends only on moveType, so it stays true until the direction or path is cleared.
		return moveType>0;
	}

	@Override
	public SceneFighter findNearestTargetEnemy() {
		boolean attackDirect=false;
		SceneFighter tmpTargetFighter = null;
		List<SceneFighter> enemyList = getEnemyList(true);
		if(enemyList.isEmpty()){
			return null;
		}
		long minAttackDistanceSquare=Long.MAX_VALUE;
		long minTraseDistanceSquare=Long.MAX_VALUE;
		for(SceneFighter fighter : enemyList){
			if(!fighter.canBeAttacked()){
				continue;
			}
			long checkDistanceSquare=fighter.getPos().getDirectDistanceSquare(this.getPos());
			if(checkDistanceSquare < getAttackDistanceSquare()){
				if(checkDistanceSquare < minAttackDistanceSquare){
					attackDirect=true;
					minAttackDistanceSquare=checkDistanceSquare;
					tmpTargetFighter=fighter;
				}
			}
			if(!attackDirect && this.inMyScanField(fighter) && checkDistanceSquare < minTraseDistanceSquare){
				tmpTargetFighter=fighter;
				minTraseDistanceSquare=checkDistanceSquare;
			}
		}
		return tmpTargetFighter;
	}

	public int getViplevel() {
		return viplevel;
	}

	public int getShowVip() {
		return showVip;
	}

	public void setViplevel(int viplevel) {
		this.viplevel = viplevel;
		this.marshal();
	}
	
	public void setShowVIP(int show){
		this.showVip = show ;
		this.marshal();
	}

	public byte getActiveState() {
		return isActive;
	}

	@Override
	public void setDeath() {
		this.getBuffAgent().addCBuffWithSp(500000);
		this.getEffectRole().addHp(-Integer.MAX_VALUE);
	}

	@Override
	public boolean canBeAttacked() {
		return super.canBeAttacked();
	}

	/**
	 * A one-way variant: it scans all surrounding screens and sends only to this role, so
	 * observers are not told about this role and collect resources are not included.
	 */
	public void notifySeeOther() {
		Scene s=this.getScene();
		if(null==s){
			return ;
		}
		
		Set<Long> screenIndexs=getAroundScreenIndexs();
		Map<Integer,Map<Long,MoveUnit>> icanseeNew=getIcanseeNew(screenIndexs);
		Map<Long, NPC> freshNpcs=s.getAllNpcsInScreens(screenIndexs);
		Map<Long, Pickup> freshPickups=s.getAllPickupsInScreens(screenIndexs);
		
		UdpBattle.S2CUdpAddUserScreen.Builder fresh=UdpBattle.S2CUdpAddUserScreen.newBuilder();
		for(MoveUnit r:icanseeNew.get(1).values()){
			Role role = (Role) r;
			fresh.addRolelist(role.getRoleBasic().build());
		}
		for(MoveUnit mu:icanseeNew.get(2).values()){
			Monster monster=(Monster)mu;
			fresh.addMonsterlist(monster.getMonsterBasicOctets().build());
		}
		
		if(freshNpcs != null && !freshNpcs.isEmpty()){
			for(NPC npc : freshNpcs.values()){
				if(npc.checkVisible()){
					fresh.addNpclist(npc.getNpcbasicoctets().build());
				}
			}
		}
		
		if(fresh.getRolelistList().size()>0 || fresh.getMonsterlistList().size()>0|| fresh.getNpclistList().size()>0){
			Message snd=ProtocolPack.pack(30006, fresh);
			this.send(snd);
		}
		
		if(freshPickups != null  &&  !freshPickups.isEmpty()){
			UdpBattle.S2CUdpAddPickupScreen.Builder pick=UdpBattle.S2CUdpAddPickupScreen.newBuilder();
			for(Pickup p : freshPickups.values()){
				if(p.checkBelong(this.getRoleID())){
					pick.addPickuplist(p.getPickupBasic());
				}
			}
			Message snd=ProtocolPack.pack(1, pick);
			this.send(snd);
		}
	}

	@Override
	public int getHitDownTime(){
		return hitDownTime;
	}

	@Override
	public int getImmunityType() {
		return 0;
	}

	@Override
	public boolean immuneBuffid(int id) {
		return false;
	}

	public RoleMoveValidator getRoleMoveValidator(){
		return moveValidator;
	}

	public boolean inBornState(long tick){
		return tick<endBornTime;
	}

	public boolean isAutoBattle(){
		return isAutoBattle;
	}

	public boolean isPvpAutoBattle(){
		return isPvpAutoBattle;
	}

	@Override
	public void onAttackedBack(){
		if(isActive() && aiMachine != null)
			getAiMachine().input(new InputCond(1));
	}

	public int getTransformid(){
		return transformid;
	}
	
	public void setTransformid(int transformid){
		this.transformid = transformid;
		this.marshal();
	}

	public void initTransformId(int transformid){
		setTransformid(transformid);
	}

    public boolean isInOfflineFuben(){
        return false;
    }

    public void execOfflineFuben(long tick){
        if(isInOfflineFuben()){
        }
    }

	@Override
	public Set<Long> getAroundRoleIDs() {
		// In an offline dungeon the surrounding set contains only this role.
		if(isInOfflineFuben()){
			Set<Long> set=new HashSet<>();
			set.add(this.getRoleID());
			return set;
		}
		return super.getAroundRoleIDs();
	}

	@Override
	public void useSkill(int skillId){
		super.useSkill(skillId);
		getScene().getBattleEngine().getSceneBattle().onRoleUseSkill(this);
	}

	public byte getShowFashion() {
		return showFashion;
	}

	public void setShowFashion(byte showFashion) {
		this.showFashion = showFashion;
	}
	
	public void onHpChanged(){
		SceneBattle battle=getScene().getBattleEngine().getSceneBattle();
		if(battle!=null){
			battle.onRoleHpChange(this);
		}
	}

	@Override
	public boolean supportAutoSelectSkill() {
		return true;
	}
	
	public void addTheirRevenge(long roleid) {
		this.theirsRevenge.add(roleid);
	}
	
	public void removeTheirRevenge(long roleid) {
		this.theirsRevenge.remove(roleid);
	}
	
	public int getCurPlaceFlagStronghold() {
		return curPlaceFlagStronghold;
	}

	public void setCurPlaceFlagStronghold(int curPlaceFlagStronghold) {
		this.curPlaceFlagStronghold = curPlaceFlagStronghold;
	}

	public void checkBreakFlag(){
		SceneBattle sceneBattle=getScene().getBattleEngine().getSceneBattle();
		if(sceneBattle!=null){
			sceneBattle.checkBreakFlag(this,this.curPlaceFlagStronghold);
		}
	}

	@Override
	public int getFighterDetailType(){
		if(roleCarrierAgent.getCurCarrierId()>0){
			return 3;
		}
		return 1;
	}

	/**
	 * Repeated attacks by the same role overwrite its timestamp, so only the latest hit counts.
	 */
	public void addAttackInfo(long roleId){
		attackRoles.put(roleId, System.currentTimeMillis());
	}
	
	/**
	 * The window is in seconds and converted to ms. With second 10, an attacker seen 8 s ago is
	 * returned and one seen 12 s ago is not. The killer is excluded, and the history is cleared
	 * afterwards, so each death reads it once.
	 */
	public Set<Long> getLatestAttackRoles(int second,long killerId){
		Set<Long> roleIds=new HashSet<>();
		long now=System.currentTimeMillis();
		int mills=second*1000;
		for(Map.Entry<Long,Long> entry : attackRoles.entrySet()){
			long roleId=entry.getKey().longValue();
			MConsole.error("rid:%s, kid:%s, time:%s, lt:%s", roleId, killerId, (now-entry.getValue()), entry.getValue());
			if(roleId==killerId){
				continue;
			}
			if(now-entry.getValue()<=mills){
				roleIds.add(roleId);
			}
		}
		attackRoles.clear();
		return roleIds;
	}
	
	/**
	 * Uses a box collider sized from the carrier model, rotated to the current facing, when the
	 * tank config and model collider exist; otherwise it falls back to the role's circle of radius
	 * 500.
	 */
	public void onCarrierChange(){
		int carrierId=this.roleCarrierAgent.getCurCarrierId();
		TankModel tankCfg=ConfigManager.getInstance().getConf(TankModel.class).get(carrierId);
		boolean roleCollider=true;
		if(tankCfg!=null){
			ModelBean mb=((CharacterModule) ModelMisc.getModule("character")).getModelColliderBean(tankCfg.ModelCfgID);
			if(mb!=null&&mb.hasCollider()){
				float degree=SkillAreaMethod.getUnityRotateYDegree(getDir());
				this.collider=new ColliderBox(2,getPos(),new Dir(mb.halfLength, mb.halfWidth),degree);
				roleCollider=false;
			}
		}
		if(roleCollider){
			this.collider = new ColliderCircle(1, getPos(), this.getBodyRadius());
		}
}
	
	public void revive(){
		SceneBattle sceneBattle=getScene().getBattleEngine().getSceneBattle();
		if(sceneBattle!=null){
			sceneBattle.revive(this);
		}
	}

	public void addShareSight(Role other){
		shareSightRoles.put(other.getRoleID(),other);
	}

	public void rmShareSight(long roleId){
		shareSightRoles.remove(roleId);
	}
	
	/**
	 * Links this role both ways with each friendly role in the scene that has the same weapon id;
	 * the maps are keyed by role id, so repeated calls do not duplicate links.
	 */
	public void checkShareSight(){
		for(Role r : getScene().getSceneRoles().values()){
			if(!isFriendRelation(r)){
				continue;
			}
			if(r.getWeaponId()==getWeaponId()){
				r.addShareSight(this);
				addShareSight(r);
			}
		}
	}

	/**
	 * Removes this role from each partner's map before clearing its own, so no partner keeps a
	 * stale reference.
	 */
	public void clearSight(){
		for(Role share : shareSightRoles.values()){
			share.rmShareSight(getRoleID());
		}
		shareSightRoles.clear();
	}
	
	/**
	 * Sends nothing without partners. For each partner it collects the fighters, NPCs (type 3) and
	 * resources (type 4) within the map sight radius. The distinct set keeps an object seen by two
	 * partners from being listed twice. A partner is skipped in its own fighter scan but listed in
	 * shareSights.
	 */
	public void openMiniMap(){
		if(shareSightRoles.size() <= 0)return;
		int radius = getScene().getMapcfg().sightRadius;
		Set<Long> distinct=new HashSet<>();
		UdpBattle.S2COpenMiniMap.Builder snd=UdpBattle.S2COpenMiniMap.newBuilder();
		for(Role share : shareSightRoles.values()){
			for(SceneFighterWrapper wrapper:SkillAreaMethod.getCirleFighters(share, share.getPos(), radius, 0)){
				SceneFighter fighter=wrapper.getFighter();
				if(fighter.equals(share)){
					continue;
				}
				if(distinct.contains(fighter.getUniqId())){
					continue;
				}
				snd.addObjs(UdpBattle.MiniMapObj.newBuilder()
						.setObjType(fighter.getFighterType())
						.setCamp(fighter.getCamp())
						.setId(fighter.getCfgId())
						.setPos(fighter.getPos().toProtocolPos())
						.setSrl(fighter.getUniqId())
				);
				distinct.add(fighter.getUniqId());
			}
			for(NPC npc : SkillAreaMethod.getCircleNpcs(share, radius)){
				if(distinct.contains(npc.getUniqueID())){
					continue;
				}
				snd.addObjs(UdpBattle.MiniMapObj.newBuilder()
						.setObjType(3)
						.setCamp(0)
						.setId(npc.getNpcID())
						.setPos(npc.getPos().toProtocolPos())
						.setSrl(npc.getUniqueID())
				);
				distinct.add(npc.getUniqueID());
			}
			for(CollectResource cr : SkillAreaMethod.getCircleCollectRes(share, radius)){
				if(distinct.contains(cr.getUniqueID())){
					continue;
				}
				snd.addObjs(UdpBattle.MiniMapObj.newBuilder()
						.setObjType(4)
						.setCamp(0)
						.setId(cr.getResId())
						.setPos(cr.getPos().toProtocolPos())
						.setSrl(cr.getUniqueID())
				);
				distinct.add(cr.getUniqueID());
			}
			snd.addShareSights(UdpBattle.MiniMapObj.newBuilder().setObjType(share.getFighterType()).setCamp(share.getCamp())
					.setPos(share.getPos().toProtocolPos()).setSrl(share.getUniqId()));
		}
		send(ProtocolPack.pack(30085,snd));
	}
}
