/*
 * Supplies the empty, reusable slot objects that the Disruptor preallocates to fill its ring
 * buffer.
 */
package Game.ServerCore.framework.thread;

import com.lmax.disruptor.EventFactory;

public class DisruptorEventFactory implements EventFactory<DisruptorHandler> {
	@Override
	public DisruptorHandler newInstance() {
		return new DisruptorHandler();
	}
}
