/*
 * Holds shared constants for player data: string keys, each equal to its own field name, and two
 * groups of integer update codes.
 */
package Game.LogicServer.logic.player;

public class PlayerAttrEnum {
    public static String playerId = "playerId";
    public static String userId = "userId";
    public static String playerName = "playerName";
    public static String playerHairStyle = "playerHairStyle";
    public static String playerHairColorId = "playerHairColorId";
    public static String playerBodyColorId = "playerBodyColorId";
    public static String gold = "gold";
    public static String playerLevel = "playerLevel";
    public static String curExp = "curExp";
    public static String curHP = "curHP";
    public static String curThirsty = "curThirsty";
    public static String curBrain = "curBrain";
    public static String point = "point";
    public static String playerEquipColumn = "playerEquipColumn";
    public static String logStringime = "logStringime";
    public static String playerGentes = "playerGentes";
    public static String playerTeam = "playerTeam";
    public static String rechargeTotal = "rechargeTotal";
    public static String homeIndex = "homeIndex";

    /**
     * Role update codes, numbered 1 to 5.
     */
    public static int UPDATE_ROLE_ID_UPDATE = 1;
    public static int UPDATE_HAIR_STYLE_UPDATE  = 2;
    public static int UPDATE_BODY_COLOR_UPDATE  = 3;
    public static int UPDATE_MILITARY_LEVEL  = 4;//军衔等级
    public static int UPDATE_DRIVE_BUILDING  = 5;//驾驶证
    /**
     * A second group of codes whose values overlap the group above: GOLD_UPDATE and
     * UPDATE_ROLE_ID_UPDATE are both 1. A code is therefore only meaningful together with the
     * group it came from.
     */
    public static int GOLD_UPDATE   = 1;
    public static int DIAMOND_UPDATE = 8;
    public static int MILITARY_LEVEL = 9;
    public static int TACTICAL_POINT_UPDATE = 10;

}
