/*
 * Creates three named disruptor processors, each with argument 1; a handler picks one by returning
 * its name from getExecuteName.
 */
package Game.Gateway.server;

import Game.ServerCore.framework.thread.BaseDisruptorExecutor;

public class SessionDisruptorExecutor extends BaseDisruptorExecutor
{
    public static final String main = "main";//网关的main不玩
    
    public static final String commom = "commom";//公共的一个线程
    
    public static final String connection = "connection";
    
    /**
     * Must run before the executor is passed to the service, as GatewayServer does.
     */
    public void init()
    {
        createDisruptorProcessor(main, 1);
        createDisruptorProcessor(commom, 1);
        createDisruptorProcessor(connection, 1);
    }
}
