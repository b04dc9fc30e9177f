package Game.BattleServer.scene;

/**
 * Where a role enters: the scene and a position in world units (the scene's born position replaces
 * it on enter).
 */
public class RoleMapInfo {
	public long sceneid;
	public float posx;
	public float posy;
	public float posz;
}
