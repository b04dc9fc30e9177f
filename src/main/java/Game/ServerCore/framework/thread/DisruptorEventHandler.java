package Game.ServerCore.framework.thread;

import com.lmax.disruptor.EventHandler;

/**
 * A single instance is shared by every DisruptorSingleProcessor, so it must stay stateless.
 */
public class DisruptorEventHandler implements EventHandler<DisruptorHandler> {
	
	public DisruptorEventHandler(){
		
	}
	
	/**
     * Called when a publisher has published an event to the RingBuffer
     *
     * @param event      published to the RingBuffer
     * @param sequence   of the event.
     * @param endOfBatch flag to indicate if this is the last event in a batch from the RingBuffer
     * @throws Exception if the EventHandler would like the exception handled further up the chain.
     */
	
	@Override
	public void onEvent(DisruptorHandler event, long sequence,boolean endOfBatch) throws Exception {
		// Task failures are caught inside execute, so none reach the disruptor.
		event.execute();
	}
	
}
