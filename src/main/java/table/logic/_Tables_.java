/*
 * Groups sixteen key-value tables in one holder object, whose single instance is published through
 * the static instance field. Each table is a TTable subclass bound to one xbean.logic record type,
 * and each follows the same scheme. getName gives a fixed label, newValue builds an empty record,
 * and insert and delete wrap the base add and remove. Keys and values become JSON text through
 * FastJson.toJSONString and come back through FastJson.parseObject with the target class. Fifteen
 * tables use Long keys and only the system email table uses Integer keys. The tables are
 * non-static inner classes, so each one holds a reference to the enclosing holder and cannot be
 * built without it.
 */
package table.logic;

import warrior.mdb.TTable;
import warrior.mdb.util.FastJson;

import xbean.logic.AllBag;
import xbean.logic.Player;
import xbean.logic.PlayerAchieve;
import xbean.logic.PlayerAllTrain;
import xbean.logic.PlayerChat;
import xbean.logic.PlayerDrawings;
import xbean.logic.PlayerDungeon;
import xbean.logic.PlayerEmails;
import xbean.logic.PlayerFightProperty;
import xbean.logic.PlayerGuide;
import xbean.logic.PlayerHome;
import xbean.logic.PlayerQuest;
import xbean.logic.PlayerShop;
import xbean.logic.PlayerSkilledExpInfo;
import xbean.logic.SystemEmails;
import xbean.logic.SystemSetting;

/**
 * Package-private and final, so only code in table.logic can reach the holder and no subclass can
 * change its set of tables.
 */
@SuppressWarnings("UnusedDeclaration")
final class _Tables_ {
    /**
     * Assigned in the constructor body. Field initializers run before that body, so a thread that
     * reads a non-null value through this volatile field also sees all sixteen table fields
     * already assigned. Building a second holder would replace the reference.
     */
    static volatile _Tables_ instance;

    /**
     * Private, so only code inside this class can create a holder, and every table below exists
     * before this line publishes it.
     */
    private _Tables_() {
        instance = this;
    }

    /**
     * Table named "players" that maps a Long key to a Player record. The fifteen tables after it
     * repeat these members with their own types, so the rules noted here hold for them too.
     */
    class Players extends TTable<Long, Player> {
        /**
         * Returns a constant rather than deriving the label from the class, so the label stays
         * fixed if the class is renamed.
         */
        public String getName() {
            return "players";
        }

        @Override
        protected Player newValue() {
            // Builds a fresh default Player on each call rather than reusing one, so edits to one
            // returned record never reach another.
            Player value = new Player();
            return value;
        }

        /**
         * Reports success as the value itself. When add returns true the same Player that was
         * passed in comes back, otherwise null, so insert(7L, p, true) yields either p or null.
         * The immediately flag reaches add unchanged, and its effect is decided there.
         */
        Player insert(Long key, Player value, boolean immediately) {
            return add(key, value, immediately) ? value : null;
        }

        /**
         * Follows the same result rule as the three-argument form, but calls the two-argument add,
         * so the base class chooses the timing.
         */
        Player insert(Long key, Player value) {
            return add(key, value) ? value : null;
        }

        @Override
        protected Player deepCopy(Player v) {
            // Throws a RuntimeException with the message "need impl" for every argument, so any
            // base-class path that copies a Player ends in that exception.
            throw new RuntimeException("need impl");
        }

        boolean delete(Long key) {
            // Passes the base remove result straight through, so the meaning of true or false
            // comes from remove.
            return remove(key);
        }

        @Override
        protected String marshalKey(Long key) {
            // Keys cross into the base class as JSON text. This method and unmarshalKey must stay
            // inverse to each other, or a stored key would read back as a different key.
            return FastJson.toJSONString(key);
        }

        @Override
        protected String marshalValue(Player value) {
            // Serializes the whole Player, so only the parts FastJson writes for Player survive a
            // round trip through unmarshalValue.
            return FastJson.toJSONString(value);
        }

        @Override
        protected Long unmarshalKey(String os) {
            // Parses with Long.class as the target, so key text written by marshalKey returns as
            // the Long type the table declares.
            return FastJson.parseObject(os, Long.class);
        }

        @Override
        protected Player unmarshalValue(String os) {
            // Inverse of marshalValue, parsing with Player.class as the target type.
            return FastJson.parseObject(os, Player.class);
        }
    }

    /**
     * Each holder owns exactly one Players table, created by this initializer before the
     * constructor body runs.
     */
    Players players = new Players();

    /**
     * Table "playeralltrain" from a Long key to PlayerAllTrain. The table name and the record type
     * name differ only in case.
     */
    class Playeralltrain extends TTable<Long, PlayerAllTrain> {
        public String getName() {
            return "playeralltrain";
        }

        @Override
        protected PlayerAllTrain newValue() {
            PlayerAllTrain value = new PlayerAllTrain();
            return value;
        }

        /**
         * Returns the given PlayerAllTrain when add accepts it and null otherwise, with the flag
         * forwarded as given.
         */
        PlayerAllTrain insert(Long key, PlayerAllTrain value, boolean immediately) {
            return add(key, value, immediately) ? value : null;
        }

        PlayerAllTrain insert(Long key, PlayerAllTrain value) {
            return add(key, value) ? value : null;
        }

        @Override
        protected PlayerAllTrain deepCopy(PlayerAllTrain v) {
            // Like every deepCopy here, it throws for any input instead of returning a copy.
            throw new RuntimeException("need impl");
        }

        boolean delete(Long key) {
            return remove(key);
        }

        @Override
        protected String marshalKey(Long key) {
            return FastJson.toJSONString(key);
        }

        @Override
        protected String marshalValue(PlayerAllTrain value) {
            return FastJson.toJSONString(value);
        }

        @Override
        protected Long unmarshalKey(String os) {
            return FastJson.parseObject(os, Long.class);
        }

        @Override
        protected PlayerAllTrain unmarshalValue(String os) {
            return FastJson.parseObject(os, PlayerAllTrain.class);
        }
    }

    /**
     * Field name and table label match.
     */
    Playeralltrain playeralltrain = new Playeralltrain();

    /**
     * Table "bag" stores one AllBag per Long key, so its label does not echo its value type the
     * way most labels here do.
     */
    class Bag extends TTable<Long, AllBag> {
        public String getName() {
            return "bag";
        }

        @Override
        protected AllBag newValue() {
            // A new empty AllBag per call, with no shared default instance.
            AllBag value = new AllBag();
            return value;
        }

        AllBag insert(Long key, AllBag value, boolean immediately) {
            return add(key, value, immediately) ? value : null;
        }

        AllBag insert(Long key, AllBag value) {
            return add(key, value) ? value : null;
        }

        @Override
        protected AllBag deepCopy(AllBag v) {
            // Any copy of an AllBag requested by the base class throws here.
            throw new RuntimeException("need impl");
        }

        boolean delete(Long key) {
            return remove(key);
        }

        @Override
        protected String marshalKey(Long key) {
            return FastJson.toJSONString(key);
        }

        @Override
        protected String marshalValue(AllBag value) {
            return FastJson.toJSONString(value);
        }

        @Override
        protected Long unmarshalKey(String os) {
            return FastJson.parseObject(os, Long.class);
        }

        @Override
        protected AllBag unmarshalValue(String os) {
            // Rebuilds an AllBag from the text marshalValue produced.
            return FastJson.parseObject(os, AllBag.class);
        }
    }

    /**
     * The bag table instance for this holder.
     */
    Bag bag = new Bag();

    /**
     * Table "playerskilled" maps a Long key to PlayerSkilledExpInfo; the label keeps only the
     * first part of the type name.
     */
    class Playerskilled extends TTable<Long, PlayerSkilledExpInfo> {
        public String getName() {
            return "playerskilled";
        }

        @Override
        protected PlayerSkilledExpInfo newValue() {
            PlayerSkilledExpInfo value = new PlayerSkilledExpInfo();
            return value;
        }

        /**
         * Returns the same PlayerSkilledExpInfo reference on success, not a copy, so later edits
         * by the caller affect the object just handed to add.
         */
        PlayerSkilledExpInfo insert(Long key, PlayerSkilledExpInfo value, boolean immediately) {
            return add(key, value, immediately) ? value : null;
        }

        PlayerSkilledExpInfo insert(Long key, PlayerSkilledExpInfo value) {
            return add(key, value) ? value : null;
        }

        @Override
        protected PlayerSkilledExpInfo deepCopy(PlayerSkilledExpInfo v) {
            throw new RuntimeException("need impl");
        }

        boolean delete(Long key) {
            return remove(key);
        }

        @Override
        protected String marshalKey(Long key) {
            return FastJson.toJSONString(key);
        }

        @Override
        protected String marshalValue(PlayerSkilledExpInfo value) {
            return FastJson.toJSONString(value);
        }

        @Override
        protected Long unmarshalKey(String os) {
            return FastJson.parseObject(os, Long.class);
        }

        @Override
        protected PlayerSkilledExpInfo unmarshalValue(String os) {
            // Target type PlayerSkilledExpInfo.class must match marshalValue's input type for
            // round trips to hold.
            return FastJson.parseObject(os, PlayerSkilledExpInfo.class);
        }
    }

    /**
     * One instance per holder, built during holder construction.
     */
    Playerskilled playerskilled = new Playerskilled();

    /**
     * Table "playerchat" mapping a Long key to PlayerChat.
     */
    class Playerchat extends TTable<Long, PlayerChat> {
        public String getName() {
            return "playerchat";
        }

        @Override
        protected PlayerChat newValue() {
            // Fresh PlayerChat on each call.
            PlayerChat value = new PlayerChat();
            return value;
        }

        PlayerChat insert(Long key, PlayerChat value, boolean immediately) {
            return add(key, value, immediately) ? value : null;
        }

        PlayerChat insert(Long key, PlayerChat value) {
            return add(key, value) ? value : null;
        }

        @Override
        protected PlayerChat deepCopy(PlayerChat v) {
            throw new RuntimeException("need impl");
        }

        boolean delete(Long key) {
            // Result comes unchanged from the base remove.
            return remove(key);
        }

        @Override
        protected String marshalKey(Long key) {
            return FastJson.toJSONString(key);
        }

        @Override
        protected String marshalValue(PlayerChat value) {
            return FastJson.toJSONString(value);
        }

        @Override
        protected Long unmarshalKey(String os) {
            return FastJson.parseObject(os, Long.class);
        }

        @Override
        protected PlayerChat unmarshalValue(String os) {
            return FastJson.parseObject(os, PlayerChat.class);
        }
    }

    /**
     * Assigned before instance is published.
     */
    Playerchat playerchat = new Playerchat();

    /**
     * Table "playershop" mapping a Long key to PlayerShop.
     */
    class Playershop extends TTable<Long, PlayerShop> {
        public String getName() {
            return "playershop";
        }

        @Override
        protected PlayerShop newValue() {
            PlayerShop value = new PlayerShop();
            return value;
        }

        PlayerShop insert(Long key, PlayerShop value, boolean immediately) {
            // A null result means add refused the pair, since insert never returns null on
            // success.
            return add(key, value, immediately) ? value : null;
        }

        PlayerShop insert(Long key, PlayerShop value) {
            return add(key, value) ? value : null;
        }

        @Override
        protected PlayerShop deepCopy(PlayerShop v) {
            throw new RuntimeException("need impl");
        }

        boolean delete(Long key) {
            return remove(key);
        }

        @Override
        protected String marshalKey(Long key) {
            return FastJson.toJSONString(key);
        }

        @Override
        protected String marshalValue(PlayerShop value) {
            return FastJson.toJSONString(value);
        }

        @Override
        protected Long unmarshalKey(String os) {
            return FastJson.parseObject(os, Long.class);
        }

        @Override
        protected PlayerShop unmarshalValue(String os) {
            // Parses with PlayerShop.class as the target.
            return FastJson.parseObject(os, PlayerShop.class);
        }
    }

    /**
     * Per-holder shop table.
     */
    Playershop playershop = new Playershop();

    /**
     * Table "playerachieve" mapping a Long key to PlayerAchieve.
     */
    class Playerachieve extends TTable<Long, PlayerAchieve> {
        public String getName() {
            return "playerachieve";
        }

        @Override
        protected PlayerAchieve newValue() {
            PlayerAchieve value = new PlayerAchieve();
            // Returns a new PlayerAchieve each time.
            return value;
        }

        PlayerAchieve insert(Long key, PlayerAchieve value, boolean immediately) {
            return add(key, value, immediately) ? value : null;
        }

        PlayerAchieve insert(Long key, PlayerAchieve value) {
            return add(key, value) ? value : null;
        }

        @Override
        protected PlayerAchieve deepCopy(PlayerAchieve v) {
            throw new RuntimeException("need impl");
        }

        boolean delete(Long key) {
            return remove(key);
        }

        @Override
        protected String marshalKey(Long key) {
            // Same JSON key encoding as every Long-keyed table here, so a given Long produces
            // identical key text in each of them.
            return FastJson.toJSONString(key);
        }

        @Override
        protected String marshalValue(PlayerAchieve value) {
            return FastJson.toJSONString(value);
        }

        @Override
        protected Long unmarshalKey(String os) {
            return FastJson.parseObject(os, Long.class);
        }

        @Override
        protected PlayerAchieve unmarshalValue(String os) {
            return FastJson.parseObject(os, PlayerAchieve.class);
        }
    }

    /**
     * Per-holder achieve table.
     */
    Playerachieve playerachieve = new Playerachieve();

    /**
     * Table "playerfightproperty" mapping a Long key to PlayerFightProperty.
     */
    class Playerfightproperty extends TTable<Long, PlayerFightProperty> {
        public String getName() {
            return "playerfightproperty";
        }

        @Override
        protected PlayerFightProperty newValue() {
            PlayerFightProperty value = new PlayerFightProperty();
            return value;
        }

        PlayerFightProperty insert(Long key, PlayerFightProperty value, boolean immediately) {
            return add(key, value, immediately) ? value : null;
        }

        PlayerFightProperty insert(Long key, PlayerFightProperty value) {
            // The two-argument form, which leaves timing to add.
            return add(key, value) ? value : null;
        }

        @Override
        protected PlayerFightProperty deepCopy(PlayerFightProperty v) {
            throw new RuntimeException("need impl");
        }

        boolean delete(Long key) {
            return remove(key);
        }

        @Override
        protected String marshalKey(Long key) {
            return FastJson.toJSONString(key);
        }

        @Override
        protected String marshalValue(PlayerFightProperty value) {
            return FastJson.toJSONString(value);
        }

        @Override
        protected Long unmarshalKey(String os) {
            return FastJson.parseObject(os, Long.class);
        }

        @Override
        protected PlayerFightProperty unmarshalValue(String os) {
            // Rebuilds a PlayerFightProperty from its JSON text.
            return FastJson.parseObject(os, PlayerFightProperty.class);
        }
    }

    /**
     * Per-holder fight property table.
     */
    Playerfightproperty playerfightproperty = new Playerfightproperty();

    /**
     * Table "playerdungeons" with a plural label holds one PlayerDungeon per Long key.
     */
    class Playerdungeons extends TTable<Long, PlayerDungeon> {
        public String getName() {
            return "playerdungeons";
        }

        @Override
        protected PlayerDungeon newValue() {
            PlayerDungeon value = new PlayerDungeon();
            // Starts each record as a new default PlayerDungeon.
            return value;
        }

        PlayerDungeon insert(Long key, PlayerDungeon value, boolean immediately) {
            return add(key, value, immediately) ? value : null;
        }

        PlayerDungeon insert(Long key, PlayerDungeon value) {
            return add(key, value) ? value : null;
        }

        @Override
        protected PlayerDungeon deepCopy(PlayerDungeon v) {
            throw new RuntimeException("need impl");
        }

        boolean delete(Long key) {
            return remove(key);
        }

        @Override
        protected String marshalKey(Long key) {
            return FastJson.toJSONString(key);
        }

        @Override
        protected String marshalValue(PlayerDungeon value) {
            return FastJson.toJSONString(value);
        }

        @Override
        protected Long unmarshalKey(String os) {
            return FastJson.parseObject(os, Long.class);
        }

        @Override
        protected PlayerDungeon unmarshalValue(String os) {
            // Parses with PlayerDungeon.class, the singular record type, whatever the plural label
            // suggests.
            return FastJson.parseObject(os, PlayerDungeon.class);
        }
    }

    /**
     * Per-holder dungeon table.
     */
    Playerdungeons playerdungeons = new Playerdungeons();

    /**
     * Table "playerquest" mapping a Long key to PlayerQuest.
     */
    class Playerquest extends TTable<Long, PlayerQuest> {
        public String getName() {
            return "playerquest";
        }

        @Override
        protected PlayerQuest newValue() {
            PlayerQuest value = new PlayerQuest();
            return value;
        }

        PlayerQuest insert(Long key, PlayerQuest value, boolean immediately) {
            return add(key, value, immediately) ? value : null;
        }

        PlayerQuest insert(Long key, PlayerQuest value) {
            // Returns the argument or null, following the same rule as the other inserts.
            return add(key, value) ? value : null;
        }

        @Override
        protected PlayerQuest deepCopy(PlayerQuest v) {
            throw new RuntimeException("need impl");
        }

        boolean delete(Long key) {
            return remove(key);
        }

        @Override
        protected String marshalKey(Long key) {
            return FastJson.toJSONString(key);
        }

        @Override
        protected String marshalValue(PlayerQuest value) {
            return FastJson.toJSONString(value);
        }

        @Override
        protected Long unmarshalKey(String os) {
            return FastJson.parseObject(os, Long.class);
        }

        @Override
        protected PlayerQuest unmarshalValue(String os) {
            return FastJson.parseObject(os, PlayerQuest.class);
        }
    }

    /**
     * Per-holder quest table.
     */
    Playerquest playerquest = new Playerquest();

    /**
     * Table "systemsetting" holds SystemSetting records under Long keys, like the player tables,
     * even though its name carries no player prefix.
     */
    class Systemsetting extends TTable<Long, SystemSetting> {
        public String getName() {
            return "systemsetting";
        }

        @Override
        protected SystemSetting newValue() {
            // New default SystemSetting per call.
            SystemSetting value = new SystemSetting();
            return value;
        }

        SystemSetting insert(Long key, SystemSetting value, boolean immediately) {
            return add(key, value, immediately) ? value : null;
        }

        SystemSetting insert(Long key, SystemSetting value) {
            return add(key, value) ? value : null;
        }

        @Override
        protected SystemSetting deepCopy(SystemSetting v) {
            throw new RuntimeException("need impl");
        }

        boolean delete(Long key) {
            return remove(key);
        }

        @Override
        protected String marshalKey(Long key) {
            return FastJson.toJSONString(key);
        }

        @Override
        protected String marshalValue(SystemSetting value) {
            return FastJson.toJSONString(value);
        }

        @Override
        protected Long unmarshalKey(String os) {
            return FastJson.parseObject(os, Long.class);
        }

        @Override
        protected SystemSetting unmarshalValue(String os) {
            // Parses with SystemSetting.class as the target.
            return FastJson.parseObject(os, SystemSetting.class);
        }
    }

    /**
     * Per-holder system setting table.
     */
    Systemsetting systemsetting = new Systemsetting();

    /**
     * Table "drawings" holds one PlayerDrawings record per Long key.
     */
    class Drawings extends TTable<Long, PlayerDrawings> {
        public String getName() {
            return "drawings";
        }

        @Override
        protected PlayerDrawings newValue() {
            PlayerDrawings value = new PlayerDrawings();
            return value;
        }

        PlayerDrawings insert(Long key, PlayerDrawings value, boolean immediately) {
            // Returns the given PlayerDrawings when add succeeds, otherwise null.
            return add(key, value, immediately) ? value : null;
        }

        PlayerDrawings insert(Long key, PlayerDrawings value) {
            return add(key, value) ? value : null;
        }

        @Override
        protected PlayerDrawings deepCopy(PlayerDrawings v) {
            throw new RuntimeException("need impl");
        }

        boolean delete(Long key) {
            return remove(key);
        }

        @Override
        protected String marshalKey(Long key) {
            return FastJson.toJSONString(key);
        }

        @Override
        protected String marshalValue(PlayerDrawings value) {
            return FastJson.toJSONString(value);
        }

        @Override
        protected Long unmarshalKey(String os) {
            return FastJson.parseObject(os, Long.class);
        }

        @Override
        protected PlayerDrawings unmarshalValue(String os) {
            // Inverse of marshalValue for PlayerDrawings.
            return FastJson.parseObject(os, PlayerDrawings.class);
        }
    }

    /**
     * Per-holder drawings table.
     */
    Drawings drawings = new Drawings();

    /**
     * Table "playerhome" mapping a Long key to PlayerHome.
     */
    class Playerhome extends TTable<Long, PlayerHome> {
        public String getName() {
            return "playerhome";
        }

        @Override
        protected PlayerHome newValue() {
            // Fresh PlayerHome for each request.
            PlayerHome value = new PlayerHome();
            return value;
        }

        PlayerHome insert(Long key, PlayerHome value, boolean immediately) {
            return add(key, value, immediately) ? value : null;
        }

        PlayerHome insert(Long key, PlayerHome value) {
            return add(key, value) ? value : null;
        }

        @Override
        protected PlayerHome deepCopy(PlayerHome v) {
            throw new RuntimeException("need impl");
        }

        boolean delete(Long key) {
            return remove(key);
        }

        @Override
        protected String marshalKey(Long key) {
            return FastJson.toJSONString(key);
        }

        @Override
        protected String marshalValue(PlayerHome value) {
            return FastJson.toJSONString(value);
        }

        @Override
        protected Long unmarshalKey(String os) {
            return FastJson.parseObject(os, Long.class);
        }

        @Override
        protected PlayerHome unmarshalValue(String os) {
            // Parses with PlayerHome.class as the target.
            return FastJson.parseObject(os, PlayerHome.class);
        }
    }

    /**
     * Per-holder home table.
     */
    Playerhome playerhome = new Playerhome();

    /**
     * The only table keyed by Integer rather than Long. Its label is "systememail", and its record
     * type is SystemEmails.
     */
    class Systememail extends TTable<Integer, SystemEmails> {
        public String getName() {
            return "systememail";
        }

        @Override
        protected SystemEmails newValue() {
            SystemEmails value = new SystemEmails();
            return value;
        }

        /**
         * Every key parameter here is Integer, so passing a Long variable does not compile; a Long
         * key must be converted to an Integer first.
         */
        SystemEmails insert(Integer key, SystemEmails value, boolean immediately) {
            return add(key, value, immediately) ? value : null;
        }

        SystemEmails insert(Integer key, SystemEmails value) {
            return add(key, value) ? value : null;
        }

        @Override
        protected SystemEmails deepCopy(SystemEmails v) {
            throw new RuntimeException("need impl");
        }

        boolean delete(Integer key) {
            // Removes by Integer key; result passed through from the base remove.
            return remove(key);
        }

        @Override
        protected String marshalKey(Integer key) {
            // Encodes an Integer key, so its text is read back only by the Integer-targeted
            // unmarshalKey below.
            return FastJson.toJSONString(key);
        }

        @Override
        protected String marshalValue(SystemEmails value) {
            return FastJson.toJSONString(value);
        }

        @Override
        protected Integer unmarshalKey(String os) {
            // Parses with Integer.class, which matches the key type marshalKey writes.
            return FastJson.parseObject(os, Integer.class);
        }

        @Override
        protected SystemEmails unmarshalValue(String os) {
            return FastJson.parseObject(os, SystemEmails.class);
        }
    }

    /**
     * Per-holder system email table.
     */
    Systememail systememail = new Systememail();

    /**
     * Table "playerguide" mapping a Long key to PlayerGuide.
     */
    class Playerguide extends TTable<Long, PlayerGuide> {
        public String getName() {
            return "playerguide";
        }

        @Override
        protected PlayerGuide newValue() {
            PlayerGuide value = new PlayerGuide();
            return value;
        }

        PlayerGuide insert(Long key, PlayerGuide value, boolean immediately) {
            // Returns the given PlayerGuide or null depending on add, with the flag forwarded as
            // given.
            return add(key, value, immediately) ? value : null;
        }

        PlayerGuide insert(Long key, PlayerGuide value) {
            return add(key, value) ? value : null;
        }

        @Override
        protected PlayerGuide deepCopy(PlayerGuide v) {
            throw new RuntimeException("need impl");
        }

        boolean delete(Long key) {
            return remove(key);
        }

        @Override
        protected String marshalKey(Long key) {
            return FastJson.toJSONString(key);
        }

        @Override
        protected String marshalValue(PlayerGuide value) {
            return FastJson.toJSONString(value);
        }

        @Override
        protected Long unmarshalKey(String os) {
            return FastJson.parseObject(os, Long.class);
        }

        @Override
        protected PlayerGuide unmarshalValue(String os) {
            // Parses with PlayerGuide.class as the target.
            return FastJson.parseObject(os, PlayerGuide.class);
        }
    }

    /**
     * Per-holder guide table.
     */
    Playerguide playerguide = new Playerguide();

    /**
     * Table "email" holds PlayerEmails per Long key. It is separate from systememail, which holds
     * SystemEmails per Integer key.
     */
    class Email extends TTable<Long, PlayerEmails> {
        public String getName() {
            return "email";
        }

        @Override
        protected PlayerEmails newValue() {
            // New empty PlayerEmails per call.
            PlayerEmails value = new PlayerEmails();
            return value;
        }

        PlayerEmails insert(Long key, PlayerEmails value, boolean immediately) {
            return add(key, value, immediately) ? value : null;
        }

        PlayerEmails insert(Long key, PlayerEmails value) {
            return add(key, value) ? value : null;
        }

        @Override
        protected PlayerEmails deepCopy(PlayerEmails v) {
            throw new RuntimeException("need impl");
        }

        boolean delete(Long key) {
            return remove(key);
        }

        @Override
        protected String marshalKey(Long key) {
            return FastJson.toJSONString(key);
        }

        @Override
        protected String marshalValue(PlayerEmails value) {
            return FastJson.toJSONString(value);
        }

        @Override
        protected Long unmarshalKey(String os) {
            return FastJson.parseObject(os, Long.class);
        }

        @Override
        protected PlayerEmails unmarshalValue(String os) {
            // Rebuilds PlayerEmails from the text marshalValue wrote.
            return FastJson.parseObject(os, PlayerEmails.class);
        }
    }

    /**
     * The last table field, also assigned before the constructor publishes the holder.
     */
    Email email = new Email();

}
