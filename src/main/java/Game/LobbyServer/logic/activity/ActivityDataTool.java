/*
 * Static access to this lobby server's persisted activity status records, keyed by activity id
 * inside one ActivityMap row stored under the server's own id.
 */
package Game.LobbyServer.logic.activity;

import Game.LobbyServer.server.LobbyServer;

import table.lobby.Activitytable;

import xbean.lobby.ActivityMap;
import xbean.lobby.ActivityStatus;

public class ActivityDataTool {
	
	
	public static ActivityStatus getActivity(int id){
		return getActivityMap().getActivities().get(id);
	}
	
	
	public static ActivityStatus removeActivity(int id){
		return getActivityMap().getActivities().remove(id);
	}
	
	/**
	 * The row is created and added on first use, so the getters above always get a map.
	 */
	public static ActivityMap getActivityMap(){
		ActivityMap activities = Activitytable.get(LobbyServer.lobbyServerCfg.getId());
		if(activities == null){
			activities = new ActivityMap();
			Activitytable.add(LobbyServer.lobbyServerCfg.getId(), activities);
		}
		return activities;
	}
	

}//end class.
