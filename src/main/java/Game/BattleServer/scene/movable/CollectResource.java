/*
 * A collectable resource point in a scene, built from the CollectionPointModel config row for its
 * resId. At most one role holds it at a time, and an owner of 0 means the point is free.
 * occupyCollect claims the point, syncTool and releaseCollect change or end the claim, and
 * getCollectReward pays out at most once per CollectTime and lowers hp by tool or skill damage.
 * When hp reaches 0 the point leaves the scene and a refresh event is scheduled. Each state change
 * is sent to nearby roles through updateToWhoSeeMeAndMe, which refreshes the shared builder with
 * marshal before sending it.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.handler.SendMessage;
import Game.BattleServer.onlines.Onlines;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.UseSkill;
import Game.BattleServer.scene.battle.math.ColliderCircle;
import Game.BattleServer.scene.event.DungeonCollectResourceRefreshEvent;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.item.CollectionToolItemModel;
import Game.ServerCore.logic.data.map.CollectionPointModel;
import Game.ServerCore.logic.pb.SsCenter;
import Game.ServerCore.logic.pb.UdpBattle;

import java.util.Set;

public class CollectResource extends Body
{
	private int resId;
	private boolean miniMapShow;

	/**
	 * Role id of the current collector; 0 means free, and occupyCollect and reset both rely on
	 * that meaning.
	 */
	private long belong2RoleId;
	private int roleWeaponId;
	/**
	 * Millisecond wall-clock time of the claim, used by occupyCollect for the 60-second takeover
	 * check.
	 */
	private long beginTime;
	/**
	 * Millisecond time of the last payout; getCollectReward waits CollectTime ms after it before
	 * paying again.
	 */
	private long lastAwardTime;
	private int hp;
	/**
	 * Config id handed to the refresh event when the point is used up, so the same spawn entry can
	 * be recreated.
	 */
	private int cfgId;
	private CollectionPointModel pointModel;

	/**
	 * One builder reused for every snapshot; marshal overwrites all of its fields each time, so a
	 * builder returned earlier changes on the next call.
	 */
	private UdpBattle.CollectResourceBasic.Builder collectResourceBasic;

	public static final int NOT_INBATTLE = 0;
	public static final int INBATTLE = 1;
	public static final int INBATTLE_AND_TIMEOUT = 2;
	
	CollectResource(long uid, int resId, String nm, Scene s, Position p, Dir dir)
	{
		super(uid, nm, s, p, dir);
		this.collectResourceBasic = UdpBattle.CollectResourceBasic.newBuilder();
	
		this.resId = resId;
		pointModel = ConfigManager.getInstance().getConf(CollectionPointModel.class).get(this.resId);
		hp = pointModel.MaxHP;
		
		// The collider radius is half of ItemActiveRange, so ItemActiveRange acts as the active
		// diameter.
		collider = new ColliderCircle(1, getPos(), pointModel.ItemActiveRange / 2d);
	}
	
	public void marshal()
	{
		this.collectResourceBasic.setResKey(getUniqueID());
		this.collectResourceBasic.setResId(getResId());
		this.collectResourceBasic.setDir(this.getDir().toProtocol());
		this.collectResourceBasic.setPos(this.getPos().toProtocolPos());
		this.collectResourceBasic.setHp(this.hp);
		this.collectResourceBasic.setMaxHp(this.pointModel.MaxHP);
		this.collectResourceBasic.setBelong2Role(belong2RoleId);
		this.collectResourceBasic.setBeginCollectTime(beginTime);
		this.collectResourceBasic.setWeaponId(roleWeaponId);
	}
	
	public UdpBattle.CollectResourceBasic.Builder getCollectResourceBasic()
	{
		marshal();
		return this.collectResourceBasic;
	}

	public int getCfgId()
	{
		return cfgId;
	}

	public void setCfgId(int cfgId)
	{
		this.cfgId = cfgId;
	}

	public long getCollectResourceKey()
	{
		return getUniqueID();
	}
	
	public int getResId()
	{
		return resId;
	}
	public void setResId(int resId)
	{
		this.resId = resId;
	}

	/**
	 * Does nothing when the point has no scene or the visibility is already v, so repeated calls
	 * do not send duplicate add or remove packets.
	 */
	public void updateVisible(boolean v)
	{
		if (null == getScene())
			return;
		if (checkVisible() == v)
			return;
		setVisible(v);
		update();
	}
	
	@Override
	public int getBodyRadius()
	{
		// Scales the config range by 1000 and truncates it, so a range of 2.5 gives 2500.
		return (int) (pointModel.ItemActiveRange * 1000);
	}

	@Override
	public void packAddSelfBody(UdpBattle.S2CUdpAddUserScreen.Builder s2cAdd)
	{
		s2cAdd.addCollectResList(getCollectResourceBasic().build());
	}
	@Override
	public void packRemoveSelfBody(UdpBattle.S2CUdpRemoveUserScreen.Builder s2cRemove)
	{
		s2cRemove.addReskeys( getCollectResourceKey());		
	}
	
	public void update()
	{
		if (checkVisible())
		{
			sendAround(packAddScreenProtocol());
		}
		else
		{
			sendAround(packRemoveScreenProtocol());
		}
	}
	
	public boolean isMiniMapShow()
	{
		return miniMapShow;
	}

	@Override
	public void notifySeeEachother(int dir)
	{
		// A dir of -1 means a full refresh of all surrounding screens; any other dir uses only the
		// screens entering view in that direction.
		Set<Long> screenIndexs = -1 == dir ? this.getAroundScreenIndexs() : getForwardScreenIndex(dir);
		Set<Long> roleids = getScene().getRoleInScreensByNum(screenIndexs, Integer.MAX_VALUE, null).keySet();
		if (roleids.isEmpty())
		{
			return;
		}

		Onlines.getInstance().send(roleids, this.packAddScreenProtocol());
	}
	
	@Override
	public void notifyForgetEachother(int dir)
	{
		// Mirrors notifySeeEachother, but uses the screens left behind so those roles get the
		// remove packet.
		Set<Long> screenIndexs = -1 == dir ? this.getAroundScreenIndexs() : this.getBackScreenIndex(dir);
		Set<Long> roleids = getScene().getRoleInScreensByNum(screenIndexs, Integer.MAX_VALUE, null).keySet();
		if (roleids.isEmpty())
		{
			return;
		}

		Onlines.getInstance().send(roleids, this.packRemoveScreenProtocol());
	}
	
	/**
	 * Sends a fresh snapshot to the roles around the point, so owner, weapon, hp and begin time
	 * stay in step for everyone in view.
	 */
	public void updateToWhoSeeMeAndMe()
	{
		UdpBattle.S2CUdpUpdateUserScreen.Builder builder = UdpBattle.S2CUdpUpdateUserScreen.newBuilder();
		builder.addResList(getCollectResourceBasic());
		Message snd = ProtocolPack.pack(30028, builder);
		Onlines.getInstance().send(getAroundRoleIDs(), snd);
	}

	public void initPos(Position pos) {
		this.setPos(pos);
	}

	public void putAdditionInfo(UdpBattle.CollectResourceBasic.Builder npcBase) {
		
	}
	
	@Override
	public void destroy()
	{
		// Without a scene there is nothing to detach from. Otherwise the point is removed from the
		// screen grid first, then from the scene's collect-resource registry.
		Scene scene = getScene();
		if (null == scene)
			return;
		scene.removeBodyFromScreen(this);
		scene.removeSceneCollectRes(getCollectResourceKey());
	}

	/**
	 * A free point is claimed only if the role is within range. On a held point, a claim made more
	 * than 60000 ms after beginTime frees it, but the caller does not get it in the same call.
	 * Example: a point claimed at t=0 and tried at t=61000 is released and must be claimed again;
	 * tried at t=30000, the caller only gets notice 117. The current owner calling again is
	 * treated the same way.
	 */
	public void occupyCollect(Role role, int weaponId) {
		long now = System.currentTimeMillis();
		if (this.belong2RoleId == 0) {
			if (tooFar(role)) {
				return;
			}
			
			role.setCurCollectingKey(this.getCollectResourceKey());
			this.belong2RoleId = role.getRoleID();
			this.beginTime = now;
			this.lastAwardTime = now;
			this.roleWeaponId = weaponId;
			
			updateToWhoSeeMeAndMe();
		} else {
			if ((now - this.beginTime) > 60 * 1000) {
				// The previous owner may no longer be in the scene; releaseCollect accepts null
				// and still resets the point.
				Role preRole = this.getScene().getSceneRoleByRoleId(this.belong2RoleId);
				releaseCollect(preRole);
			} else {
				SendMessage.sendNoticeMessage(117, role.getRoleID());
			}
		}
	}
	
	public void releaseCollect(Role role) {
		if (role != null) {
			role.setCurCollectingKey(0);
		}
		reset();
		updateToWhoSeeMeAndMe();
	}
	
	/**
	 * The weapon is always updated. The claim is kept while a weapon is set or the point's
	 * CollectSkillId is not negative; a weapon id of 0 with a negative CollectSkillId ends the
	 * claim.
	 */
	public void syncTool(Role role, long weaponSrl, int weaponId) {
		if (this.belong2RoleId != role.getRoleID()) {
			//非法采集
			return;
		}
		this.roleWeaponId = weaponId;
		if (this.roleWeaponId != 0 || pointModel.CollectSkillId >= 0) {
			updateToWhoSeeMeAndMe();
		} else {
			releaseCollect(role);
		}
	}

	/**
	 * Clears every claim field back to the free state that occupyCollect tests for.
	 */
	private void reset() {
		this.belong2RoleId = 0l;
		this.beginTime = 0l;
		this.lastAwardTime = 0l;
		this.roleWeaponId = 0;
	}
	
	/**
	 * Three checks must all pass: the caller owns the point, is within range, and the cooldown has
	 * passed. Example: with CollectTime 3000 and lastAwardTime 10000, a call at 12000 returns
	 * early and a call at 13000 pays out.
	 */
	public void getCollectReward(Role role, long weaponSrl, int weaponId) {
		if (this.belong2RoleId != role.getRoleID()) {
			//非法采集
			return;
		}

		if (tooFar(role)) {
			return;
		}
		
		long now = System.currentTimeMillis();
		if (now < this.lastAwardTime + pointModel.CollectTime) {
			return;
		}
		
		roleWeaponId = weaponId;
		this.lastAwardTime = now;
		CollectionToolItemModel toolCfg = ConfigManager.getInstance().getConf(CollectionToolItemModel.class).get(weaponId);
		// With no tool config, collecting works only if the point defines a positive
		// CollectSkillId, and then CollectSkillDamage replaces the tool's LifeDamage.
		if (toolCfg == null && pointModel.CollectSkillId <= 0) {
			UseSkill.logger.error("采集获得奖励时，工具不存在, toolId:{}", weaponId);
			return;
		}
		//扣减采集点耐久度，降为0之后采集点消失，并延迟刷新
		this.hp -= toolCfg == null ? pointModel.CollectSkillDamage : toolCfg.LifeDamage;
		if (hp <= 0) {
			// hp is clamped at 0. The claim is released before destroy so the free state is sent
			// while the point is still on screen. The delay turns RefreshCD minutes into
			// milliseconds, computed as a long, so 5 gives 300000 ms.
			hp = 0;
			releaseCollect(role);
			destroy();
			getScene().addDelayEvent(pointModel.RefreshCD * 60L * 1000 , new DungeonCollectResourceRefreshEvent(this.cfgId));
		} else {
			updateToWhoSeeMeAndMe();
		}
		//发放奖励给玩家
		Message msg = ProtocolPack.pack(2065, SsCenter.BT2LGCollectSuccess.newBuilder().addAllDropIds(pointModel.DropId).setWeaponSrl(weaponSrl).setResId(resId));
		SendMessage.roleSend2Monitor(role.getRoleID(), msg, role.getLogicId());
	}

	/**
	 * Compares horizontal distance only. Anything beyond 4000 is logged and refused, and exactly
	 * 4000 is still accepted.
	 */
	public boolean tooFar(Role role) {
		int distance = role.getPos().getDistanceIgnoreY(getPos());
		if (distance > 4000) {
			UseSkill.logger.error("采集资源距离过远,角色位置:{}, 资源位置:{}, 距离:{}", 
					new Object[]{role.getPos(), this.getPos(), distance});
			return true;
		}
		return false;
	}
}
