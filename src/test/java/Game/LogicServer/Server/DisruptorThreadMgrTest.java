/*
 * Tests that DisruptorThreadMgr runs published tasks and routes player tasks by player id. A
 * task's executor name is its playerId modulo PLAYER_THREAD_NUM, so one player's tasks keep
 * landing on one thread. setUp initializes the manager and wires it into the EnginService that
 * each BaseTask receives, and tearDown stops the manager after each test. PlayerHandler records
 * the name of the thread it runs on and counts down a latch, and the tests await that latch before
 * reading the name.
 */
package Game.LogicServer.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.thread.BaseTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DisruptorThreadMgrTest {

    private DisruptorThreadMgr executor;
    private EnginService service;

    @Before
    public void setUp() {
        executor = new DisruptorThreadMgr();
        executor.init();
        service = new EnginService();
        service.setThreadService(executor);
    }

    @After
    public void tearDown() {
        executor.stop();
    }

    private static class PlayerHandler extends ABSHandler {
        /**
         * A one-count latch: await returns true once the handler has run, or false after the
         * timeout.
         */
        final CountDownLatch ran = new CountDownLatch(1);
        /**
         * volatile so the name written on an executor thread is visible to the test thread.
         */
        volatile String thread;

        @Override
        public void handler(Message msg) {
            thread = Thread.currentThread().getName();
            ran.countDown();
        }

        @Override
        public Object initBodyClass() {
            return null;
        }
    }

    @Test
    public void playerTasksRouteToNumberedExecutorsAndRun() throws Exception {
        assertNotNull(executor.getProcessByName("misc"));
        // Ids 1 to 2 * PLAYER_THREAD_NUM hit every remainder twice, 0 included: id
        // PLAYER_THREAD_NUM maps to executor "0".
        for (long playerId = 1; playerId <= 2 * DisruptorThreadMgr.PLAYER_THREAD_NUM; playerId++) {
            Message msg = Message.newMessage();
            msg.setPlayerId(playerId);
            PlayerHandler handler = new PlayerHandler();
            BaseTask task = new BaseTask(msg, handler, service);
            assertEquals(String.valueOf(playerId % DisruptorThreadMgr.PLAYER_THREAD_NUM), task.getExecuteName());
            executor.publishTask(task);
            // Waiting for each task before publishing the next shows that every numbered executor
            // exists and runs work.
            assertTrue(handler.ran.await(5, TimeUnit.SECONDS));
        }
    }

    @Test
    public void samePlayerAlwaysRunsOnOneThread() throws Exception {
        String first = null;
        for (int i = 0; i < 3; i++) {
            Message msg = Message.newMessage();
            msg.setPlayerId(1234567L);
            PlayerHandler handler = new PlayerHandler();
            executor.publishTask(new BaseTask(msg, handler, service));
            assertTrue(handler.ran.await(5, TimeUnit.SECONDS));
            // The first run's thread is the reference that the later runs for player 1234567 must
            // match.
            if (first == null) {
                first = handler.thread;
            }
            assertEquals(first, handler.thread);
        }
    }
}
