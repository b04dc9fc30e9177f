/*
 * Throttles requests per client IP. canAccpet keeps one ClientIAddress per address in a shared
 * map, counts requests that arrive less than 500 ms apart and locks out an address whose run grows
 * too long.
 */
package Game.AuanyServer.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClientIAddressCache {
	
	private static Map<String, ClientIAddress> clientIAddressMap=new ConcurrentHashMap<String, ClientIAddress> ();
	
	/**
	 * Lockout length of 1000*60*30 = 1,800,000 ms, which is thirty minutes.
	 */
	private static int halfHourMil=1000*60*30;
	
	public static void addClientIAddress(ClientIAddress adress){
		clientIAddressMap.put(adress.getIp(), adress);
	}
	
	/**连续快速请求超过20次的IP被拒绝，直到超过halfHourMil毫秒后才重新放行*/
	public static boolean canAccpet(String ip){
		long curTime=System.currentTimeMillis();
		ClientIAddress adress=clientIAddressMap.get(ip);
		if(adress==null){
			adress= new  ClientIAddress();
			adress.setIp(ip);
			adress.setContinueTimes(1);
			adress.setLastRequestTime(curTime);
			clientIAddressMap.put(ip, adress);
			return true;
		}
		long accpetTimes=adress.getContinueTimes();
		// The lockout check runs before the gap check. A run starts at 1 and grows with each fast
		// request, so the 21st fast request sets the count to 21, and the 22nd is refused.
		// Refusals leave lastRequestTime unchanged, so the lockout ends 1,800,000 ms after the
		// 21st request.
		if(accpetTimes>20){
			if(System.currentTimeMillis()>adress.getLastRequestTime()+halfHourMil){
				adress.setContinueTimes(1);
				adress.setLastRequestTime(curTime);
				return true;
			}else{
				return false;
			}
		}else{
			long lastRequestTime=adress.getLastRequestTime();
			// A gap under 500 ms extends the run. For example, requests at t and t+300 give a
			// count of 2.
			if(curTime-lastRequestTime<500){
				adress.setContinueTimes(accpetTimes+1);
				adress.setLastRequestTime(curTime);
				return true;
			}else{
				// A gap of 500 ms or more starts a new run at 1.
				adress.setContinueTimes(1);
				adress.setLastRequestTime(curTime);
				return true;
			}
		}
		
	}
	

}
