/*
 * Groups the integer codes used by the gentes logic into nested holder classes. The groups cover
 * member positions, gentes log and item log types, building states, building functions and ids,
 * contribution types and player guild log types.
 */
package Game.LobbyServer.logic.gentes;

public class GentesEnum {
	
	public static class GentesPosition
	{
		public static int LEADER=1;
		public static int DEPUTY_LEADER=2;
		public static int COMMON=3;
	}
	
	public static class GentesLogType
	{
		public static int JOIN_GENTES=1;
		public static int EXIT_GENTES=2;
		public static int REFUSE_GENTES=3;
		public static int REFUSE_MERGE=4;
		public static int AGREE_MERGE=5;
	}
	
	public static class GentesBuildingState
	{
		/**
		 * Building states start at 0, while every other code group here starts at 1.
		 */
		public static int COMPLETE=0;
		public static int REPAIRING=1;
		public static int REPAIRING_WAITE=2;
	}
	
	public static class GentesBuildingFucntion
	{
		public static int MAIN_BUILDING=1;
		public static int WEAPON_BUILDING=2;
		public static int EQUIP_BUILDING=3;
		public static int DEPOT_BUILDING=4;
		public static int WALL_BUILDING=5;
		public static int DOOR_BUILDING=6;
	}
	
	public static class GentesBuildingId
	{
		public static int MAIN_BUILDING_ID=1;
	}
	
	public static class ContributionType
	{
		/**
		 * These groups are declared final, so their values are compile-time constants usable as
		 * switch case labels; the groups above are not final.
		 */
		public static final int GET_DONATION=1;
		public static final int GET_ACTIVITY=2;
		public static final int COST_EXCHANGE=3;
	}
	
	public static class GentesItemLogType
	{
		public static final int GET_ITEM=1;
		public static final int COST_REPAIR=2;
		public static final int COST_LEVEL=3;
	}
	
	public static class PlayerGuildLogType
	{
		public static final int CREATE_GENTES=1;
		public static final int JOIN_GENTES=2;
		public static final int EXIT_GENTES=3;
		public static final int POSITION_CHANGE=4;
		public static final int DISSOLUTION_GENTENS=5;
	}
	
}
