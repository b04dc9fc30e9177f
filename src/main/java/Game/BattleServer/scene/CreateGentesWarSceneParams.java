/*
 * Scene creation parameters preset so the scene is kept alive while it has no roles.
 */
package Game.BattleServer.scene;

public class CreateGentesWarSceneParams extends CreateSceneParams {

	public CreateGentesWarSceneParams() {
		stilAliveWhileEmpty = true;
	}

}
