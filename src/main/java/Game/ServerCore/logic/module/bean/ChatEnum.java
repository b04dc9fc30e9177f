/*
 * Chat channel codes: 1 for the world channel, 2 for the gang channel.
 */
package Game.ServerCore.logic.module.bean;

/**
 * Chat常量类
 *
 */
public class ChatEnum {

    public static class ChatType{
        /**
         * 世界频道
         */
        public static final int WORLD = 1;
        /**
         * 帮派频道
         */
        public static final int GENS = 2;
    }

}
