package Game.ServerCore.framework.cfg;

/**
 * Outcome of a reload. Appending folds another result in: the success flags are ANDed and the
 * messages are joined line by line.
 */
public class ReloadResult {
	private boolean success;
	private String msg;

	public ReloadResult(boolean success) {
		this(success, "");
	}

	public ReloadResult(boolean success, String msg) {
		this.success = success;
		this.msg = msg == null ? "" : msg;
	}

	public void appendResult(ReloadResult other) {
		this.success = this.success && other.success;
		if (other.msg.isEmpty()) {
			return;
		}
		this.msg = this.msg.isEmpty() ? other.msg : this.msg + "\n" + other.msg;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
