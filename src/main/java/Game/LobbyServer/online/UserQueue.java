/*
 * Insertion-ordered map of waiting users keyed by user id, with one instance per queue state. put
 * stamps each user with this queue's state and sends queue info. Because LinkedHashMap keeps
 * insertion order, a user's position in iteration is their place in line. sendQueueInfo(user)
 * recomputes that place by walking the values. put and remove are synchronized, but the walk is
 * not.
 */
package Game.LobbyServer.online;

import Game.ServerCore.logic.pb.PLogin;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 等待队列
 * 
 */
public class UserQueue extends LinkedHashMap<Long, LbUserOnline> {
	private static final long serialVersionUID = -7290627688877735735L;
	private final int userState;

	public UserQueue(int userState) {
		this.userState = userState;
	}

	@Override
	public synchronized LbUserOnline put(Long userid, LbUserOnline e) {
		e.setState(userState);

		LbUserOnline u = super.put(userid, e);

		// A new key is placed last, so the size is its place: adding the fifth user reports order
		// 5.
		int size = this.size();
		this.sendQueueInfo(e, size);
		return u;
	}

	public void sendQueueInfo(LbUserOnline user, int order) {
		int size = LbOnlines.getInstance().getOnlineUsers()
				.getUserQueueSize(LbUserOnline.STATE_IN_QUEUE);
		if (userState == LbUserOnline.STATE_IN_QUEUE) {
			user.sendQueue(PLogin.S2CSendQueueInfo.newBuilder().setOrder(order)
					.setQueuelength(size)
					.setMinutes(order / LbOnlines.getInstance().getOnlineUsers().averageLoginSpeed + 1));
		} else {
			// Other states report order 0 and 0 minutes, but still send the real length of the
			// in-queue line.
			user.sendQueue(PLogin.S2CSendQueueInfo.newBuilder().setOrder(0)
					.setQueuelength(size).setMinutes(0));
		}
	}

	public void sendQueueInfo(LbUserOnline user) {
		if (userState != LbUserOnline.STATE_ZERO_QUEUE) {
			// Places count from 1. If the user is not in the map, the walk ends with order equal
			// to size + 1.
			int order = 1;
			Iterator<LbUserOnline> it = values().iterator();
			while (it.hasNext()) {
				LbUserOnline tmpuser = it.next();
				if (user.getUserid() == tmpuser.getUserid()) {
					break;
				}
				order += 1;
			}
			this.sendQueueInfo(user, order);

		} else {
			this.sendQueueInfo(user, 0);
		}
	}

	@Override
	public synchronized LbUserOnline remove(Object key) {
		return super.remove(key);
	}

}
