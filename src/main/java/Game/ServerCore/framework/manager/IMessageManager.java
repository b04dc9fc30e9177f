/*
 * Maps command ids to body classes and builds N messages, optionally decoding raw bytes into a
 * protobuf body.
 */
package Game.ServerCore.framework.manager;

import com.google.protobuf.MessageLite;

public interface IMessageManager<M,N> {
    N getMessage(int cmd,byte[] information);
    N getMessage(int cmd);
	MessageLite getBody(Class<M> msgBodyClass,byte[] information);
	void addMessageCla(int cmd,Class<M> msgClazz);
}
