/*
 * Holds one SimpleUdpHandler reference behind a getter and setter; it stays null until
 * setHandlerExt is called.
 */
package Game.ServerCore.framework.net.jkcp.ext;

public class KcpHandlerHolder {


    private SimpleUdpHandler<?> handlerExt;

    public SimpleUdpHandler<?> getHandlerExt() {
        return handlerExt;
    }

    public void setHandlerExt(SimpleUdpHandler<?> handlerExt) {
        this.handlerExt = handlerExt;
    }

}
