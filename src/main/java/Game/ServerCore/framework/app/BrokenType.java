package Game.ServerCore.framework.app;

/**
 * 玩家连接断开的各种原因
 *
 */
public class BrokenType {
	/**服务器主动断开客户端连接*/
	public static final int CLIENT_BROKEN = 1;
	/**玩家长时间掉线*/
	public static final int TIMEOUT = 2;
	/**顶号*/
	public static final int DUPLICATE_LOGIN = 3;
	/**GM踢人或cmd*/
	public static final int GM_KICK = 4;

}
