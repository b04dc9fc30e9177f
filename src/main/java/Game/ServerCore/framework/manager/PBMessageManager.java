package Game.ServerCore.framework.manager;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Body classes by cmd. Each class is kept as its default instance, which decoders use to parse
 * bodies. Fill it before traffic starts.
 */
public class PBMessageManager implements IMessageManager<GeneratedMessage, MessageLite> {

    private final Map<Integer, MessageLite> cmdMessages = new ConcurrentHashMap<>();
    private final Map<Class<?>, MessageLite> classMessages = new ConcurrentHashMap<>();

    /**
     * A null class means the cmd's body stays raw bytes; it also drops an earlier registration.
     */
    @Override
    public void addMessageCla(int cmd, Class<GeneratedMessage> msgClazz) {
        if (msgClazz == null) {
            cmdMessages.remove(cmd);
            return;
        }
        cmdMessages.put(cmd, defaultInstance(msgClazz));
    }

    /**
     * The default instance of the cmd's body class, or null when none is registered.
     */
    @Override
    public MessageLite getMessage(int cmd) {
        return cmdMessages.get(cmd);
    }

    /**
     * The body parsed with the cmd's class, or null when none is registered.
     */
    @Override
    public MessageLite getMessage(int cmd, byte[] information) {
        MessageLite lite = cmdMessages.get(cmd);
        if (lite == null) {
            return null;
        }
        return parse(lite, information);
    }

    @Override
    public MessageLite getBody(Class<GeneratedMessage> msgBodyClass, byte[] information) {
        return parse(defaultInstance(msgBodyClass), information);
    }

    private MessageLite defaultInstance(Class<?> cla) {
        return classMessages.computeIfAbsent(cla, c -> {
            try {
                return (MessageLite) c.getMethod("getDefaultInstance").invoke(null);
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalArgumentException("not a protobuf message class: " + c.getName(), e);
            }
        });
    }

    private static MessageLite parse(MessageLite lite, byte[] information) {
        try {
            return lite.newBuilderForType().mergeFrom(information == null ? new byte[0] : information).build();
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException("bad body for " + lite.getClass().getName(), e);
        }
    }
}
