package Game.ServerCore.framework.cfg;

/**
 * 配置文件重载之后的回调函数，当需要进行一些文件重载完成后客户端刷新数据(请勿进行IO操作)
 *
 */
public interface PropertiesReloadCallback {
	/**回调最大数量*/
	int MAX_NUM = 1;
	/**执行回调操作*/
	void callback(int type, Object... args);
}
