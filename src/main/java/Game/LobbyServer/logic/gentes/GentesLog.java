package Game.LobbyServer.logic.gentes;

import java.util.Arrays;
import java.util.List;

/**
 * 军团日志: one event of a gens (GentesEnum.GentesLogType), kept in memory for a day by
 * GentesManager. Join and exit entries carry name, level, head and military level as params.
 */
public class GentesLog {
	private final long gentesId;
	private final int logType;
	/** epoch milliseconds */
	private final long time;
	private final List<String> params;

	public GentesLog(long gentesId, int logType, long time, String... params) {
		this.gentesId = gentesId;
		this.logType = logType;
		this.time = time;
		this.params = Arrays.asList(params);
	}

	public long getGentesId() {
		return gentesId;
	}

	public int getLogType() {
		return logType;
	}

	public long getTime() {
		return time;
	}

	public List<String> getParams() {
		return params;
	}
}
