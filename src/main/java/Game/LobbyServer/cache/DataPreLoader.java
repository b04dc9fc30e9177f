/*
 * Runs lobby startup work in a fixed order: war-zone data is preloaded first, and only then is the
 * guild-war manager told the server has started.
 */
package Game.LobbyServer.cache;

import Game.LobbyServer.logic.gentes.war.GentesWarManager;
import Game.LobbyServer.logic.warzone.WarZoneAreaManager;

public class DataPreLoader {
	public static void dataPreLoad(){
		// 加载战区数据
		WarZoneAreaManager.getInstance().preLoadData();
		// 通知公会战管理器服务器已启动
		GentesWarManager.getInstance().onServerStarted();
	}
}
