/*
 * On init, creates eight named message processors and registers each under the name it was created
 * with, giving login and each recharge channel its own.
 */
package Game.AuanyServer.server;

import Game.ServerCore.framework.thread.BaseDisruptorExecutor;
import Game.ServerCore.framework.thread.IMessageProcessor;

public class DisruptorThreadMgr extends BaseDisruptorExecutor{
	
	/**
	 * The string values, not the constant names, are what is used. Several differ in case from
	 * their constant; for example, ledouRecharge is "ledourecharge". Refer to the constants rather
	 * than retyping the text.
	 */
	public static final String login 			= "login";
	public static final String recharge 			= "recharge";
	
	public static final String ledouRecharge 			= "ledourecharge";
	
	public static final String ledourechargeIos 			= "ledourechargeIos";
	
	
	public static final String ledouRechargeGoogleAndroid 			= "ledouRechargeGoogleAndroid";
	
	public static final String ledouRechargeFacebookAndroid 			= "ledouRechargeFacebookAndroid";
	
	public static final String haodongRechargeAndroid 			= "haodongRechargeAndroid";
	public static final String haodongRechargeIos 			= "haodongRechargeIos";
	
	/**
	 * Must run before the executor is handed to the engine service or the timers, as AuanyServer
	 * does. Each processor is created with the same second argument, 1, and the
	 * create-then-register pair is repeated for each name.
	 */
	public void init() {
		IMessageProcessor loginPro = createDisruptorProcessor(login, 1);
		addSpecialExecutorMap(login, loginPro);
		
		IMessageProcessor rechargePro = createDisruptorProcessor(recharge, 1);
		addSpecialExecutorMap(recharge, rechargePro);
		
		IMessageProcessor ledourechargePro = createDisruptorProcessor(ledouRecharge, 1);
		addSpecialExecutorMap(ledouRecharge, ledourechargePro);
		
		IMessageProcessor ledourechargeIosPro = createDisruptorProcessor(ledourechargeIos, 1);
		addSpecialExecutorMap(ledourechargeIos, ledourechargeIosPro);
		
		
		IMessageProcessor ledouRechargeGoogleAndroidPro = createDisruptorProcessor(ledouRechargeGoogleAndroid, 1);
		addSpecialExecutorMap(ledouRechargeGoogleAndroid, ledouRechargeGoogleAndroidPro);
		
		IMessageProcessor ledouRechargeFacebookAndroidPro = createDisruptorProcessor(ledouRechargeFacebookAndroid, 1);
		addSpecialExecutorMap(ledouRechargeFacebookAndroid, ledouRechargeFacebookAndroidPro);
		
		IMessageProcessor haodongRechargeAndroidPro = createDisruptorProcessor(haodongRechargeAndroid, 1);
		addSpecialExecutorMap(haodongRechargeAndroid, haodongRechargeAndroidPro);
		
		IMessageProcessor haodongRechargeIosPro = createDisruptorProcessor(haodongRechargeIos, 1);
		addSpecialExecutorMap(haodongRechargeIos, haodongRechargeIosPro);
	}

}
