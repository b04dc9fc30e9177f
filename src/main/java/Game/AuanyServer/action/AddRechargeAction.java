/*
 * Pay task that reports "recharge" as its execute name through PayBaseAction.
 */
package Game.AuanyServer.action;

public class AddRechargeAction  extends PayBaseAction{
	public AddRechargeAction() {
		super("recharge");
	}

	@Override
	public void execute() throws Throwable {
	}
}
