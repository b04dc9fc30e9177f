/*
 * Timer setup entry point that receives the server's Disruptor thread manager.
 */
package Game.AuanyServer.timer;

import Game.AuanyServer.server.DisruptorThreadMgr;

public class TimeActions {
	
	public void init(DisruptorThreadMgr executor) {
	}
}
