/*
 * Base for GM commands. Subclasses supply exec, usage and sendToGM, and GMFacade sets the role,
 * user and local server ids on each new instance before queuing it.
 */
package Game.ServerCore.logic.gm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GMCommand {

	static class FormatError extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public FormatError() {

		}
	}

	protected static Logger logger = LoggerFactory.getLogger(GMCommand.class);

	private long gmroleid;

	private long gmUserid;

	private long localsid;

	public void setGmroleid(long gmroleid) {
		this.gmroleid = gmroleid;
	}

	public long getGmroleid() {
		return gmroleid;
	}

	public abstract boolean exec(String[] argv);

	public abstract String usage();

	/**
	 * AbsGMAction checks this before exec; if it returns false, the queued task does nothing.
	 */
	public boolean isTest() {
		return true;
	}

	public abstract boolean sendToGM(String msg, Object... args);

	public long getGmUserid() {
		return gmUserid;
	}

	public void setGmUserid(long gmUserid) {
		this.gmUserid = gmUserid;
	}

	public void setGmLocalsid(long localsid) {
		this.localsid = localsid;
	}
	
	public long getGmLocalsid() {
		return this.localsid;
	}

	/**
	 * Null means no fixed executor, so the wrapping action falls back to routing by role id.
	 */
	public String getExecuteName() {
		return null;
	}

}
