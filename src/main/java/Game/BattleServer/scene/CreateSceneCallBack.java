/*
 * Package-only callback that receives a newly created scene together with the parameters used to
 * create it.
 */
package Game.BattleServer.scene;

interface CreateSceneCallBack {

    public void onSceneCreated(Scene state, CreateSceneParams params);

}
