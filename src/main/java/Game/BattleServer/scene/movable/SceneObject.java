/*
 * Base for objects placed in a scene: it holds the scene, position and visibility, and turns the
 * position into screen cells. Queries for nearby roles, resources, NPCs and colliders, and
 * broadcasting to nearby roles, all go from the position to the scene's screen position to the set
 * of surrounding screen indexes, then to a scene lookup over those screens. The result therefore
 * depends on both pos and scene being set.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.onlines.Onlines;
import Game.BattleServer.scene.MapHelper;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.pos.BasicPos;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.pos.ScreenPos;
import Game.ServerCore.framework.message.Message;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SceneObject extends BasicObject {

  private Scene scene;

  private Position pos;

  public SceneObject(long uid, String nm, Scene s, Position p) {
    super(uid, nm);
    this.scene = s;
    this.pos = p;
  }

  public Position getPos() {
    return pos;
  }

  public void setPos(Position p) {
    // A role placed at exactly (0,0,0) is logged with its id, but the position is still set.
    if (p.getX() == 0 && p.getY() == 0 && p.getZ() == 0 && this instanceof Role) {
      Scene.logger.error("设置角色坐标是为(0,0,0),roleId= " + getUniqueID() + "   stack trace:   \n");
    }
    this.pos = p;
  }

  public Scene getScene() {
    return scene;
  }

  public void setScene(Scene s) {
    this.scene = s;
  }

  public boolean checkVisible() {
    return visible;
  }

  public void setVisible(boolean tf) {
    visible = tf;
  }

  /**
   * False when the objects are in different scenes; a distance equal to the limit still passes.
   */
  public boolean checkDistance(SceneObject o, int distance) {
    if (!scene.equals(o.scene)) {
      return false;
    }
    if (pos.getDistance(o.pos) > distance) {
      return false;
    }
    return true;
  }

  public Set<Long> getForwardScreenIndex(int dir) {
    ScreenPos sp = getMyScreenPos();
    return MapHelper.getForwardScreenIndex(sp.getX(), sp.getZ(), dir);
  }

  public Set<Long> getBackScreenIndex(int dir) {
    // The back screens are the forward screens for the reversed direction.
    return getForwardScreenIndex(BasicPos.getReverseDir(dir));
  }

  /**
   * Package-private; the basis for every around query and for sendAround below.
   */
  Set<Long> getAroundScreenIndexs() {
    return getMyScreenPos().getAroundScreenIndexs();
  }

  public ScreenPos getMyScreenPos() {
    return scene.getScreenPos(pos);
  }

  public long getMyScreenIndex() {
    return getMyScreenPos().getScreenIndex();
  }

  public Map<Long, Role> getAroundRoles() {
    // Passes Integer.MAX_VALUE as the number argument and null for the last argument.
    return getScene().getRoleInScreensByNum(getAroundScreenIndexs(),
        Integer.MAX_VALUE, null);
  }

  public Map<Long, CollectResource> getAroundCollectReses() {
    return getScene().getAllCollectResesInScreens(getAroundScreenIndexs());
  }

  public Map<Long, NPC> getAroundNpcs() {
    return getScene().getAllNpcsInScreens(getAroundScreenIndexs());
  }

  /**
   * 获取自己周围的碰撞体
   * @return 碰撞列表
   */
  public List<Body> getAroundColliders(boolean fromAi) {
    return getScene().getColliders(getAroundScreenIndexs(), fromAi);
  }


  public Set<Long> getAroundRoleIDs() {
    return getAroundRoles().keySet();
  }

  public void sendAround(Message message) {
    // Sends to every role found in the surrounding screens, through the online registry.
    Onlines.getInstance().send(getAroundRoleIDs(), message);
  }

  /**
   * 是否向周围可视
   */
  private boolean visible = true;
}
