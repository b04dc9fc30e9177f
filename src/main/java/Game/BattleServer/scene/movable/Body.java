/*
 * Base for scene objects that have a facing direction, a movement target, a speed and an optional
 * collider. updatePosition checks the new point and works out how the screen cell changes. It then
 * leaves the old screen, sets the position and enters the new screen, in that order, so visibility
 * notifications fire around the move. Subclasses supply the see and forget notifications, the
 * destruction step and the content of the add and remove screen packets that this class wraps.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.SceneManager;
import Game.BattleServer.scene.battle.math.Collider;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.UdpBattle;

public abstract class Body extends SceneObject {

	Body(final long uid, final String nm, final Scene s, final Position p, Dir dir) {
		super(uid, nm, s, p);
		this.dir = dir;
	}

	public int getBodyRadius() { return 0; }
	
	public int getLogicHeight() { return 0; }
	
	public Collider getCollider() {
		return collider;
	}

	public final Dir getDir() {
		return this.dir;
	}
	
	public void setDir(Dir dir) {
		// A direction that is zero on both X and Z is ignored, so the previous facing is kept.
		if (dir.getX() == 0 && dir.getZ() == 0) return;
		this.dir = dir;
	}
	
	public final void setCurDestPos(final int x, final int y, final int z) {
		this.curDestPos = new Position(x,y,z);
	}//end void setCurDestPos(int,int,int);

	public final void setCurDestPos(final Position pos) {
		this.curDestPos = pos;
	}//end void setCurDestPos(Position);
	
	final Position getCurDestPos() {
		return this.curDestPos;
	}//end Position getCurDestPos();
	
	public final void clearCurDestPos() {
		this.curDestPos = null;
	}//end void clearCurDestPos();
	
	public final void enterMyScreen() {
		// The -1 argument gets past the zero check in enterMyScreen; its handling in
		// notifySeeEachother belongs to the subclass.
		this.enterMyScreen(-1);
	}
	
	public final void leaveMyScreen() {
		this.leaveMyScreen(-1);
	}
	
	public abstract void notifySeeEachother(int dir);
	
	public abstract void notifyForgetEachother(int dir);
	
	public abstract void destroy();
	
	/**
	 * 将移动单位从管理系统中删除
	 */
	public void delete() {
		// Visibility is withdrawn before destroy runs.
		this.notifyForgetEachother(-1);
		this.destroy();
	}
	
	public final void enterMyScreen(int dir) {
		// A dir of 0 makes this a no-op; updatePosition depends on this to skip screen work when
		// where() returns 0.
		if(0==dir) return;
		Scene scene = this.getScene();
		if(null==scene) return;
		scene.addBodyToScreen(this);
		this.notifySeeEachother(dir);
	}
	
	public final void leaveMyScreen(int dir) {
		if(0==dir) return ;
		Scene scene = this.getScene();
		if(null==scene) return;
		// Others are told to forget this body before it is taken off the screen, the reverse of
		// the order in enterMyScreen.
		this.notifyForgetEachother(dir);
		scene.removeBodyFromScreen(this);
	}
	
	public boolean updatePosition(Position p) {
		Scene s = this.getScene();
		if(null == s) return false;
		// An invalid point is logged and rejected without moving the body.
		if (!s.validPosition(p)) {
			SceneManager.logger.error("updatePosition移动时坐标不合法：MapId="+s.getMapID()+",Pos="+p);
			return false;//新地图非法点，不允许移动
		}
		// The cell-change direction is computed before setPos changes the position.
		int dir = this.getMyScreenPos().where(s.getScreenPos(p));
		this.leaveMyScreen(dir);
		this.setPos(p);
		this.enterMyScreen(dir);
		return true;
	}
	
	/** 标准速度*/
	public final int getStandardSpeed() {
		// Every body reports 140 here, and the speed field starts from this value.
		return 140;
	}
	
	/** 当前速度*/
	public final int getSpeed() {
		return this.speed;
	}
	
	public final void setSpeed(final int val) {
		this.speed = val;
	}
	
	public Message packAddScreenProtocol() {
		UdpBattle.S2CUdpAddUserScreen.Builder builder = UdpBattle.S2CUdpAddUserScreen.newBuilder();
		this.packAddSelfBody(builder);
		// Wraps the builder filled by the subclass into a message with protocol id 30006; the
		// removal message uses 30007.
		return ProtocolPack.pack(30006, builder);
	}
	
	protected abstract void packAddSelfBody(UdpBattle.S2CUdpAddUserScreen.Builder builder);
	
	protected abstract void packRemoveSelfBody(UdpBattle.S2CUdpRemoveUserScreen.Builder builder);
	
	public Message packRemoveScreenProtocol() {
		UdpBattle.S2CUdpRemoveUserScreen.Builder builder = UdpBattle.S2CUdpRemoveUserScreen.newBuilder();
		this.packRemoveSelfBody(builder);
		return ProtocolPack.pack(30007, builder);
	}
	
	private Dir dir;

	private Position curDestPos = null;

	private int speed = this.getStandardSpeed();
	
	protected Collider collider;
}
