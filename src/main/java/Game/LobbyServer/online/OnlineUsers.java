package Game.LobbyServer.online;

import Game.LobbyServer.logic.player.PlayerProxy;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.cfg.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 登录用户与登录排队.
 * <ul>
 * <li>healthNum: how many users may be logged in before ordinary logins have to queue.</li>
 * <li>maxNum: the hard limit. Only the zero queue (logins that skip the ordinary queue) may use
 * the places between healthNum and maxNum.</li>
 * <li>An ordinary login goes straight in (no 100587) when nobody waits and fewer than healthNum
 * users are in; otherwise it waits in the ordinary queue and is told its place (100587).</li>
 * <li>Waiting users are let in in arrival order, the zero queue first, whenever there is room:
 * when a user leaves or the limits change. Letting a user in sends the lobby login reply
 * (PlayerProxy.onLoginSuccess, 200001).</li>
 * <li>averageLoginSpeed: users let in from the queues per minute, measured, at least 1. The queue
 * reply estimates the wait as place / speed + 1 minutes.</li>
 * </ul>
 * The limits come from sys.properties (sys.online.healthnum, sys.online.maxnum), else maxNum is
 * the server.xml &lt;onlineCount&gt;, else unlimited; healthNum defaults to maxNum. A properties
 * reload passes new values to setInitData.
 */
public class OnlineUsers {
	private static final Logger logger = LoggerFactory.getLogger(OnlineUsers.class);

	/** every user, waiting or logged in, by user id */
	private final Map<Long, LbUserOnline> users = new HashMap<Long, LbUserOnline>();
	private final UserQueue zeroQueue = new UserQueue(LbUserOnline.STATE_ZERO_QUEUE);
	private final UserQueue userQueue = new UserQueue(LbUserOnline.STATE_IN_QUEUE);
	/** users in state STATE_ONLINE */
	private int onlineCount;
	private int healthNum;
	private int maxNum;

	/** 平均登录速度: users let in from the queues per minute */
	public volatile int averageLoginSpeed = 1;
	private long speedFrom = System.currentTimeMillis();
	private int speedCount;

	public OnlineUsers() {
		initData();
	}

	private void initData() {
		Properties sys = ConfigManager.getInstance().getPropConf("sys");
		int max = App.onlineNum > 0 ? App.onlineNum : Integer.MAX_VALUE;
		String maxText = sys.getProperty("sys.online.maxnum");
		String healthText = sys.getProperty("sys.online.healthnum");
		if (maxText != null) {
			max = Integer.parseInt(maxText.trim());
		}
		int health = healthText == null ? max : Integer.parseInt(healthText.trim());
		this.healthNum = Math.min(health, max);
		this.maxNum = max;
	}

	/**
	 * New limits; users waiting for the room this makes are let in at once.
	 */
	public void setInitData(int healthNum, int maxNum) {
		List<LbUserOnline> in;
		synchronized (this) {
			this.maxNum = maxNum;
			this.healthNum = Math.min(healthNum, maxNum);
			logger.info("lobby online limits: health {}, max {}", this.healthNum, maxNum);
			in = letIn();
			if (!in.isEmpty()) {
				sendQueueInfos();
			}
		}
		loginSuccess(in);
	}

	public synchronized LbUserOnline getUser(long userId) {
		return users.get(userId);
	}

	/**
	 * Users waiting in the queue of that state; for STATE_ONLINE, the users logged in.
	 */
	public synchronized int getUserQueueSize(int state) {
		switch (state) {
			case LbUserOnline.STATE_ZERO_QUEUE:
				return zeroQueue.size();
			case LbUserOnline.STATE_IN_QUEUE:
				return userQueue.size();
			default:
				return onlineCount;
		}
	}

	/**
	 * A user that passed the Auany check: let in, or queued.
	 * 
	 * @param zeroQueue true to skip the ordinary queue (the zero queue, let in first, up to maxNum)
	 */
	public void online(LbUserOnline user, boolean zeroQueue) {
		List<LbUserOnline> in = new ArrayList<LbUserOnline>();
		synchronized (this) {
			users.put(user.getUserid(), user);
			if (zeroQueue) {
				this.zeroQueue.put(user.getUserid(), user);
				in = letIn();
			} else if (this.zeroQueue.isEmpty() && userQueue.isEmpty() && onlineCount < healthNum) {
				in.add(setOnline(user));
			} else {
				userQueue.put(user.getUserid(), user);
				in = letIn();
				if (!in.isEmpty()) {
					sendQueueInfos();
				}
			}
		}
		loginSuccess(in);
	}

	/**
	 * The user left (or was logged out): forgets it and lets waiting users into the room it frees.
	 * 
	 * @param notifyQueue true to tell the users still waiting their new place
	 */
	public void offline(long userId, boolean notifyQueue) {
		List<LbUserOnline> in;
		synchronized (this) {
			LbUserOnline user = users.remove(userId);
			if (user == null) {
				return;
			}
			boolean moved = false;
			switch (user.getState()) {
				case LbUserOnline.STATE_ONLINE:
					onlineCount--;
					break;
				case LbUserOnline.STATE_ZERO_QUEUE:
					zeroQueue.remove(userId);
					break;
				case LbUserOnline.STATE_IN_QUEUE:
					userQueue.remove(userId);
					moved = true;
					break;
				default:
					break;
			}
			in = letIn();
			if (notifyQueue && (moved || !in.isEmpty())) {
				sendQueueInfos();
			}
		}
		loginSuccess(in);
	}

	/**
	 * Takes waiting users off the queues, zero queue first, while there is room.
	 */
	private List<LbUserOnline> letIn() {
		List<LbUserOnline> in = new ArrayList<LbUserOnline>();
		long now = System.currentTimeMillis();
		while (!zeroQueue.isEmpty() && onlineCount < maxNum) {
			in.add(setOnline(poll(zeroQueue)));
			countSpeed(now);
		}
		while (!userQueue.isEmpty() && onlineCount < healthNum) {
			in.add(setOnline(poll(userQueue)));
			countSpeed(now);
		}
		return in;
	}

	private static LbUserOnline poll(UserQueue queue) {
		Iterator<LbUserOnline> it = queue.values().iterator();
		LbUserOnline first = it.next();
		queue.remove(first.getUserid());
		return first;
	}

	private LbUserOnline setOnline(LbUserOnline user) {
		user.setState(LbUserOnline.STATE_ONLINE);
		onlineCount++;
		return user;
	}

	/**
	 * One more user let in from a queue; once a minute or more has passed, the count so far gives
	 * the new speed.
	 */
	private void countSpeed(long now) {
		long span = now - speedFrom;
		if (span >= 60000L) {
			averageLoginSpeed = Math.max(1, (int) (speedCount * 60000L / span));
			speedFrom = now;
			speedCount = 0;
		}
		speedCount++;
	}

	/**
	 * Tells every user in the ordinary queue its place.
	 */
	private void sendQueueInfos() {
		int order = 1;
		for (LbUserOnline user : new ArrayList<LbUserOnline>(userQueue.values())) {
			userQueue.sendQueueInfo(user, order++);
		}
	}

	private static void loginSuccess(List<LbUserOnline> in) {
		for (LbUserOnline user : in) {
			try {
				PlayerProxy.onLoginSuccess(user);
			} catch (Exception e) {
				logger.error("login success error, {}", user, e);
			}
		}
	}
}
