package Game.ServerCore.framework.handler;

import Game.ServerCore.framework.message.Message;

public interface IHandler {
	/**
	 * Bit flags SERVER = 1 and CLIENT = 2, so a type can hold both.
	 */
	public static final int SERVER=1<<(1-1);
	public static final int CLIENT=1<<(2-1);
	
	/**
	 * 业务逻辑处理器
	 * @param msg
	 * @throws Throwable 
	 */
	void handler(Message msg) throws Throwable;
	/**
	 * 初始化charge的参数类
	 * @return
	 */
	public Object initBodyClass();
	/**
	 * 指定执行器，如果该值存在，那么通过该执行器去执行，不存在就用默认的执行器
	 * @return
	 */
	public String getExecuteName();
	/**
	 * 处理类型-----Handler.SERVER 服务器处理器    Handler.CLIENT 客户端处理器
	 * @return
	 */
	public int getHandlerType();
	
	public void setHandlerType(int handlerType);
}
