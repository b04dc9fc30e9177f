/*
 * Base handler that keeps the type stamped at registration and names no specific executor, because
 * getExecuteName returns null.
 */
package Game.ServerCore.framework.handler;

public abstract class ABSHandler implements IHandler {
	private int handlerType;

	/**
	 * 处理器类型
	 */
	@Override
	public int getHandlerType() {
		return handlerType;
	}

	@Override
	public void setHandlerType(int handlerType) {
		this.handlerType = handlerType;
	}

	@Override
	public String getExecuteName() {
		return null;
	}

}
