/*
 * Platform named "local" that accepts every login and creates a user record the first time an id
 * is seen. It rejects every recharge, so callbacks that reach validation answer FAIL.
 */
package Game.AuanyServer.sdk.local;

import Game.AuanyServer.sdk.PlatformProcess;

import net.sf.json.JSONObject;

import org.w3c.dom.Element;

import table.auany.Localusers;

import xbean.auany.LocalUserInfo;

public class LocalPlatform  extends PlatformProcess{
	
	 
	@Override
	public void init(Element ele) {
	}

	@Override
	public String getPlatName() {
		return "local";
	}

	/**
	 * 直接返回 本地用户
	 */
	@Override
	public boolean loginVerify(String jsonString,JSONObject userJson) {   
		String thirdId = jsonString; 
		LocalUserInfo localUser = Localusers.get(thirdId);
		
		// On the first login for an id, a new user id comes from createNewUser and is stored in
		// Localusers under the same id, so later logins reuse it.
		if(localUser == null){
			localUser = new LocalUserInfo();
			localUser.setUserid(createNewUser(thirdId));
			Localusers.add(jsonString, localUser);
		}
		userJson.put("userId", localUser.getUserid());
		return true;
	}

	@Override
	public String getHttpCallBackUrl() {
		return null;
	}

	@Override
	public boolean rechargeDataValidate(String source) {
		return false;
	}

}
