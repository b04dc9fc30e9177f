package Game.LobbyServer.logic.gentes;

/**
 * 捐献日志: one gold donation to a gens, kept in memory for a day by GentesManager.
 */
public class DonationLog {
	private final String name;
	private final int num;
	/** epoch milliseconds */
	private final long time;

	public DonationLog(String name, int num, long time) {
		this.name = name;
		this.num = num;
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public long getTime() {
		return time;
	}
}
