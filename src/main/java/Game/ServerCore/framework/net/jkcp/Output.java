package Game.ServerCore.framework.net.jkcp;

import io.netty.buffer.ByteBuf;

public interface Output {
    /**
     * 发送数据（经过kcp算法处理后的数据）回调，应用可以在该方法中实现数据发送逻辑
     * 
     * @param data
     *            数据
     * @param kcp
     *            Kcp对象
     * @param user
     *            其他对象
     */
    void out(ByteBuf data, Kcp kcp, Object user);
}
