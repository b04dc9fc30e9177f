/*
 * GM command adddnotice: it sends notice id param[0] to the issuing GM's role, then confirms
 * through sendToGM with empty text.
 */
package Game.LobbyServer.logic.gm;

import Game.LobbyServer.logic.player.PlayerMessageSend;

public class Cmd_adddnotice extends LobbyGMCommand {

	@Override
	public boolean exec(String[] param) {
		
		long roleid = getGmroleid();
		if(param.length < 1)
			return false;
		// A non-numeric id makes Integer.parseInt throw before anything is sent.
		PlayerMessageSend.sendNticeMessage(Integer.parseInt(param[0]),roleid);
		sendToGM("");
		return true;
	}

	@Override
	public String usage() {
		return "adddnotice id";
	}

    @Override
    public String getExecuteName() {
        return "lobbyLogic";
    }
}
