package Game.ServerCore.framework.cfg;

/**
 * 组件的通用生命周期方法
 */
public interface ModuleInterface {
	/**
	 * 对组件的初始化
	 */
	void init() throws Exception;
	
	/**
	 * 当组件有需要重载的配置文件时，可以实现
	 */
	ReloadResult reload() throws Exception;
	
	/**
	 * 在程序停机之前，保存一些东西等等
	 */
	void exit();

}
