/*
 * Holds three string constants whose values equal their own names.
 */
package Game.BattleServer.onlines;

public class KcpConst
{
    public final static String KCP_THREAD_ID = "KCP_THREAD_ID";
    public final static String ROLE_INFO = "ROLE_INFO";
    public final static String SCENE_ID = "SCENE_ID";
}
