/*
 * Groups the lobby's twenty key-value tables into one holder object. Each table is a nested
 * subclass of TTable with a fixed name and fixed key and value types. Every table turns keys and
 * values into strings with FastJson.toJSONString, reads them back with FastJson.parseObject given
 * the matching class, builds default values in newValue, and exposes TTable's add and remove as
 * insert and delete. The holder creates all tables through field initializers, then its private
 * constructor publishes the finished holder through the static volatile instance field.
 */
package table.lobby;

import warrior.mdb.TTable;
import warrior.mdb.util.FastJson;

/**
 * The class is final and package-private, and its only constructor is private. Code outside this
 * class therefore cannot subclass it or call new on it, and the nested tables are only reachable
 * from inside table.lobby.
 */
@SuppressWarnings("all")
final
class _Tables_ { // 这个类里面保存了所有的表，方便使用。
	/**
	 * Stays null until a holder is built. The write at the end of the constructor is volatile, so
	 * a thread that reads a non-null instance also sees every table field the initializers set
	 * before that write. Building a second holder would replace this reference with a holder whose
	 * tables are all new objects.
	 */
	static volatile _Tables_ instance;

	/**
	 * Java runs the field initializers after the implicit super() call and before this body. By
	 * the time instance is assigned, all twenty table fields already refer to their objects, so a
	 * reader never gets a holder with a null table field from this path.
	 */
	private _Tables_() {
		instance = this;
	}

	// genswarmap 表
	class Genswarmap extends TTable<Integer, xbean.lobby.GensWarMapInfo> {
		/**
		 * Returns a string literal, so the name is fixed per class and identical for every object
		 * of it. The nested class is an inner, non-static class, so it can only be created with an
		 * enclosing _Tables_ object, which the field initializer supplies.
		 */
		public String getName() {
			return "genswarmap";
		}

		/**
		 * Creates a new default-constructed GensWarMapInfo on every call. Two callers of newValue
		 * never receive the same object, so changing one default value cannot leak into another
		 * key's entry.
		 */
		@Override
		protected xbean.lobby.GensWarMapInfo newValue() {
			xbean.lobby.GensWarMapInfo value = new xbean.lobby.GensWarMapInfo();
			return value;
		}

		/**
		 * Turns add's boolean into an object: true gives back the same value reference that was
		 * passed in, and false gives null. If the value passed in is itself null, both outcomes
		 * return null, so only a non-null value lets the caller tell an accepted insert from a
		 * refused one. The immediately flag goes to add unchanged.
		 */
		xbean.lobby.GensWarMapInfo insert(Integer key, xbean.lobby.GensWarMapInfo value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		/**
		 * Same true-to-value, false-to-null mapping as the three-argument form, but calls the
		 * two-argument add and leaves the immediately choice to TTable's default.
		 */
		xbean.lobby.GensWarMapInfo insert(Integer key, xbean.lobby.GensWarMapInfo value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.GensWarMapInfo deepCopy(xbean.lobby.GensWarMapInfo v) {
			throw new RuntimeException("need impl");
		}

		/**
		 * Passes remove's boolean straight back to the caller. Like insert, it is package-private,
		 * so only classes in table.lobby can delete through this wrapper.
		 */
		boolean delete(Integer key) {
			return remove(key);
		}

		/**
		 * Keys are stored in text form. unmarshalKey below reads them back with Integer.class, so
		 * the key type in both methods and in the class declaration has to change together, or
		 * stored keys stop parsing into the declared type.
		 */
		@Override
		protected String marshalKey(Integer key) {
			return FastJson.toJSONString(key);
		}

		/**
		 * Values are stored as the JSON text of the whole GensWarMapInfo. A value read back
		 * through unmarshalValue is only as complete as that JSON form of the bean.
		 */
		@Override
		protected String marshalValue(xbean.lobby.GensWarMapInfo value) {
			return FastJson.toJSONString(value);
		}

		/**
		 * Inverse of marshalKey. Text written for an Integer key parses back with Integer.class; a
		 * key string written under a different type would not match this class.
		 */
		@Override
		protected Integer unmarshalKey(String os) {
			return FastJson.parseObject(os, Integer.class);
		}

		/**
		 * Parses into a GensWarMapInfo by naming the class explicitly, so stored text must come
		 * from marshalValue of the same bean type.
		 */
		@Override
		protected xbean.lobby.GensWarMapInfo unmarshalValue(String os) {
			return FastJson.parseObject(os, xbean.lobby.GensWarMapInfo.class);
		}
	}

	/**
	 * Field initializers run in textual order, so this table is the first one created when a
	 * holder is constructed. The field is not final, so code in this package could reassign it
	 * after the constructor has published instance.
	 */
	Genswarmap genswarmap = new Genswarmap();
	// table name : genswarmap
	// key type   : Integer
	// value type : xbean.lobby.GensWarMapInfo

	// lgplayerinfo 表
	class Lgplayerinfo extends TTable<Long, xbean.lobby.LgPlayerInfo> {
		/**
		 * Same shape as genswarmap, but the key is a Long instead of an Integer.
		 */
		public String getName() {
			return "lgplayerinfo";
		}

		@Override
		protected xbean.lobby.LgPlayerInfo newValue() {
			xbean.lobby.LgPlayerInfo value = new xbean.lobby.LgPlayerInfo();
			return value;
		}

		/**
		 * Because the key is a boxed Long, insert(5L, v) compiles while insert(5, v) does not. The
		 * int literal boxes to Integer, which does not match a Long parameter.
		 */
		xbean.lobby.LgPlayerInfo insert(Long key, xbean.lobby.LgPlayerInfo value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		xbean.lobby.LgPlayerInfo insert(Long key, xbean.lobby.LgPlayerInfo value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.LgPlayerInfo deepCopy(xbean.lobby.LgPlayerInfo v) {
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
		protected String marshalValue(xbean.lobby.LgPlayerInfo value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected Long unmarshalKey(String os) {
			// Parses with Long.class to match marshalKey's Long input. A key written as text for a
			// Long round-trips to an equal Long.
			return FastJson.parseObject(os, Long.class);
		}

		@Override
		protected xbean.lobby.LgPlayerInfo unmarshalValue(String os) {
			return FastJson.parseObject(os, xbean.lobby.LgPlayerInfo.class);
		}
	}

	/**
	 * Second table built by the initializers. Like every table field here, it is package-private
	 * and not final.
	 */
	Lgplayerinfo lgplayerinfo = new Lgplayerinfo();
	// table name : lgplayerinfo
	// key type   : Long
	// value type : xbean.lobby.LgPlayerInfo

	// gensmember 表
	class Gensmember extends TTable<Long, xbean.lobby.GensMember> {
		public String getName() {
			return "gensmember";
		}

		@Override
		protected xbean.lobby.GensMember newValue() {
			// Returns a new GensMember on each call, so default entries for different keys never
			// share state.
			xbean.lobby.GensMember value = new xbean.lobby.GensMember();
			return value;
		}

		xbean.lobby.GensMember insert(Long key, xbean.lobby.GensMember value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		xbean.lobby.GensMember insert(Long key, xbean.lobby.GensMember value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.GensMember deepCopy(xbean.lobby.GensMember v) {
			throw new RuntimeException("need impl");
		}

		/**
		 * Package-private wrapper: the result is whatever remove reports for this Long key, passed
		 * through unchanged.
		 */
		boolean delete(Long key) {
			return remove(key);
		}

		@Override
		protected String marshalKey(Long key) {
			return FastJson.toJSONString(key);
		}

		@Override
		protected String marshalValue(xbean.lobby.GensMember value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected Long unmarshalKey(String os) {
			return FastJson.parseObject(os, Long.class);
		}

		@Override
		protected xbean.lobby.GensMember unmarshalValue(String os) {
			return FastJson.parseObject(os, xbean.lobby.GensMember.class);
		}
	}

	/**
	 * Created during holder construction, before the constructor body writes instance.
	 */
	Gensmember gensmember = new Gensmember();
	// table name : gensmember
	// key type   : Long
	// value type : xbean.lobby.GensMember

	// gentesids 表
	class Gentesids extends TTable<Integer, xbean.lobby.GentesIds> {
		public String getName() {
			return "gentesids";
		}

		@Override
		protected xbean.lobby.GentesIds newValue() {
			// A fresh GentesIds per call, default-constructed with no arguments.
			xbean.lobby.GentesIds value = new xbean.lobby.GentesIds();
			return value;
		}

		/**
		 * Integer-keyed like genswarmap, so a caller passes an int id that boxes to Integer, for
		 * example insert(7, v). A long value would need an explicit narrowing cast.
		 */
		xbean.lobby.GentesIds insert(Integer key, xbean.lobby.GentesIds value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		xbean.lobby.GentesIds insert(Integer key, xbean.lobby.GentesIds value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.GentesIds deepCopy(xbean.lobby.GentesIds v) {
			throw new RuntimeException("need impl");
		}

		boolean delete(Integer key) {
			return remove(key);
		}

		@Override
		protected String marshalKey(Integer key) {
			return FastJson.toJSONString(key);
		}

		@Override
		protected String marshalValue(xbean.lobby.GentesIds value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected Integer unmarshalKey(String os) {
			return FastJson.parseObject(os, Integer.class);
		}

		@Override
		protected xbean.lobby.GentesIds unmarshalValue(String os) {
			return FastJson.parseObject(os, xbean.lobby.GentesIds.class);
		}
	}

	/**
	 * Created between gensmember and activitytable in initializer order.
	 */
	Gentesids gentesids = new Gentesids();
	// table name : gentesids
	// key type   : Integer
	// value type : xbean.lobby.GentesIds

	// activitytable 表
	class Activitytable extends TTable<Integer, xbean.lobby.ActivityMap> {
		public String getName() {
			return "activitytable";
		}

		@Override
		protected xbean.lobby.ActivityMap newValue() {
			// Returns a new ActivityMap on every call rather than a shared instance.
			xbean.lobby.ActivityMap value = new xbean.lobby.ActivityMap();
			return value;
		}

		xbean.lobby.ActivityMap insert(Integer key, xbean.lobby.ActivityMap value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		xbean.lobby.ActivityMap insert(Integer key, xbean.lobby.ActivityMap value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.ActivityMap deepCopy(xbean.lobby.ActivityMap v) {
			throw new RuntimeException("need impl");
		}

		boolean delete(Integer key) {
			return remove(key);
		}

		@Override
		protected String marshalKey(Integer key) {
			return FastJson.toJSONString(key);
		}

		@Override
		protected String marshalValue(xbean.lobby.ActivityMap value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected Integer unmarshalKey(String os) {
			// Integer key parsing, the inverse of marshalKey for this table.
			return FastJson.parseObject(os, Integer.class);
		}

		@Override
		protected xbean.lobby.ActivityMap unmarshalValue(String os) {
			return FastJson.parseObject(os, xbean.lobby.ActivityMap.class);
		}
	}

	/**
	 * Integer-keyed table field, assigned by its initializer before instance is published.
	 */
	Activitytable activitytable = new Activitytable();
	// table name : activitytable
	// key type   : Integer
	// value type : xbean.lobby.ActivityMap

	// warzones 表
	class Warzones extends TTable<Integer, xbean.lobby.WarZone> {
		public String getName() {
			return "warzones";
		}

		@Override
		protected xbean.lobby.WarZone newValue() {
			// A new WarZone per call, built with its no-argument constructor.
			xbean.lobby.WarZone value = new xbean.lobby.WarZone();
			return value;
		}

		/**
		 * Returns the passed WarZone when add reports true and null when it reports false; the
		 * flag reaches add unchanged.
		 */
		xbean.lobby.WarZone insert(Integer key, xbean.lobby.WarZone value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		xbean.lobby.WarZone insert(Integer key, xbean.lobby.WarZone value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.WarZone deepCopy(xbean.lobby.WarZone v) {
			throw new RuntimeException("need impl");
		}

		boolean delete(Integer key) {
			return remove(key);
		}

		@Override
		protected String marshalKey(Integer key) {
			return FastJson.toJSONString(key);
		}

		@Override
		protected String marshalValue(xbean.lobby.WarZone value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected Integer unmarshalKey(String os) {
			return FastJson.parseObject(os, Integer.class);
		}

		@Override
		protected xbean.lobby.WarZone unmarshalValue(String os) {
			return FastJson.parseObject(os, xbean.lobby.WarZone.class);
		}
	}

	/**
	 * Field for the warzones table, built in declaration order with the others.
	 */
	Warzones warzones = new Warzones();
	// table name : warzones
	// key type   : Integer
	// value type : xbean.lobby.WarZone

	// playerstatisticslog 表
	class Playerstatisticslog extends TTable<Long, xbean.lobby.PlayerStatisticsLog> {
		public String getName() {
			return "playerstatisticslog";
		}

		@Override
		protected xbean.lobby.PlayerStatisticsLog newValue() {
			// Fresh PlayerStatisticsLog per call, so defaults are never shared between keys.
			xbean.lobby.PlayerStatisticsLog value = new xbean.lobby.PlayerStatisticsLog();
			return value;
		}

		xbean.lobby.PlayerStatisticsLog insert(Long key, xbean.lobby.PlayerStatisticsLog value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		xbean.lobby.PlayerStatisticsLog insert(Long key, xbean.lobby.PlayerStatisticsLog value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.PlayerStatisticsLog deepCopy(xbean.lobby.PlayerStatisticsLog v) {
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
		protected String marshalValue(xbean.lobby.PlayerStatisticsLog value) {
			// Writes the whole log bean as JSON, which unmarshalValue reads back with
			// PlayerStatisticsLog.class.
			return FastJson.toJSONString(value);
		}

		@Override
		protected Long unmarshalKey(String os) {
			return FastJson.parseObject(os, Long.class);
		}

		@Override
		protected xbean.lobby.PlayerStatisticsLog unmarshalValue(String os) {
			return FastJson.parseObject(os, xbean.lobby.PlayerStatisticsLog.class);
		}
	}

	/**
	 * Long-keyed table field created during holder construction.
	 */
	Playerstatisticslog playerstatisticslog = new Playerstatisticslog();
	// table name : playerstatisticslog
	// key type   : Long
	// value type : xbean.lobby.PlayerStatisticsLog

	// offachieves 表
	class Offachieves extends TTable<Long, xbean.lobby.OfflinePlayerAchieve> {
		public String getName() {
			return "offachieves";
		}

		@Override
		protected xbean.lobby.OfflinePlayerAchieve newValue() {
			// Creates a new OfflinePlayerAchieve with its no-argument constructor on every call.
			xbean.lobby.OfflinePlayerAchieve value = new xbean.lobby.OfflinePlayerAchieve();
			return value;
		}

		/**
		 * Same null-on-false contract as the other insert methods; a caller should check for null
		 * before using the result.
		 */
		xbean.lobby.OfflinePlayerAchieve insert(Long key, xbean.lobby.OfflinePlayerAchieve value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		xbean.lobby.OfflinePlayerAchieve insert(Long key, xbean.lobby.OfflinePlayerAchieve value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.OfflinePlayerAchieve deepCopy(xbean.lobby.OfflinePlayerAchieve v) {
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
		protected String marshalValue(xbean.lobby.OfflinePlayerAchieve value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected Long unmarshalKey(String os) {
			return FastJson.parseObject(os, Long.class);
		}

		@Override
		protected xbean.lobby.OfflinePlayerAchieve unmarshalValue(String os) {
			return FastJson.parseObject(os, xbean.lobby.OfflinePlayerAchieve.class);
		}
	}

	/**
	 * Field for offachieves, built after playerstatisticslog and before lguser.
	 */
	Offachieves offachieves = new Offachieves();
	// table name : offachieves
	// key type   : Long
	// value type : xbean.lobby.OfflinePlayerAchieve

	// lguser 表
	class Lguser extends TTable<Long, xbean.lobby.LgUser> {
		public String getName() {
			return "lguser";
		}

		@Override
		protected xbean.lobby.LgUser newValue() {
			// Returns a new LgUser for each call to newValue.
			xbean.lobby.LgUser value = new xbean.lobby.LgUser();
			return value;
		}

		xbean.lobby.LgUser insert(Long key, xbean.lobby.LgUser value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		xbean.lobby.LgUser insert(Long key, xbean.lobby.LgUser value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.LgUser deepCopy(xbean.lobby.LgUser v) {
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
		protected String marshalValue(xbean.lobby.LgUser value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected Long unmarshalKey(String os) {
			// Parses the Long key written by marshalKey; the key type here must match the class's
			// Long type argument.
			return FastJson.parseObject(os, Long.class);
		}

		@Override
		protected xbean.lobby.LgUser unmarshalValue(String os) {
			return FastJson.parseObject(os, xbean.lobby.LgUser.class);
		}
	}

	/**
	 * Long-keyed table field, assigned during construction.
	 */
	Lguser lguser = new Lguser();
	// table name : lguser
	// key type   : Long
	// value type : xbean.lobby.LgUser

	// playerclassifylog 表
	class Playerclassifylog extends TTable<Long, xbean.lobby.PlayerClassifyLog> {
		public String getName() {
			return "playerclassifylog";
		}

		@Override
		protected xbean.lobby.PlayerClassifyLog newValue() {
			// A fresh PlayerClassifyLog per call, default-constructed.
			xbean.lobby.PlayerClassifyLog value = new xbean.lobby.PlayerClassifyLog();
			return value;
		}

		xbean.lobby.PlayerClassifyLog insert(Long key, xbean.lobby.PlayerClassifyLog value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		xbean.lobby.PlayerClassifyLog insert(Long key, xbean.lobby.PlayerClassifyLog value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.PlayerClassifyLog deepCopy(xbean.lobby.PlayerClassifyLog v) {
			throw new RuntimeException("need impl");
		}

		/**
		 * Returns remove's result for this Long key without change.
		 */
		boolean delete(Long key) {
			return remove(key);
		}

		@Override
		protected String marshalKey(Long key) {
			return FastJson.toJSONString(key);
		}

		@Override
		protected String marshalValue(xbean.lobby.PlayerClassifyLog value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected Long unmarshalKey(String os) {
			return FastJson.parseObject(os, Long.class);
		}

		@Override
		protected xbean.lobby.PlayerClassifyLog unmarshalValue(String os) {
			return FastJson.parseObject(os, xbean.lobby.PlayerClassifyLog.class);
		}
	}

	/**
	 * Field for the playerclassifylog table.
	 */
	Playerclassifylog playerclassifylog = new Playerclassifylog();
	// table name : playerclassifylog
	// key type   : Long
	// value type : xbean.lobby.PlayerClassifyLog

	// playergenscontribution 表
	class Playergenscontribution extends TTable<Long, xbean.lobby.GensContribution> {
		public String getName() {
			return "playergenscontribution";
		}

		@Override
		protected xbean.lobby.GensContribution newValue() {
			// The value type is GensContribution; a new one is built on each call to newValue.
			xbean.lobby.GensContribution value = new xbean.lobby.GensContribution();
			return value;
		}

		xbean.lobby.GensContribution insert(Long key, xbean.lobby.GensContribution value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		xbean.lobby.GensContribution insert(Long key, xbean.lobby.GensContribution value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.GensContribution deepCopy(xbean.lobby.GensContribution v) {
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
		protected String marshalValue(xbean.lobby.GensContribution value) {
			// Serialises a GensContribution to JSON text; unmarshalValue parses it back with the
			// same class.
			return FastJson.toJSONString(value);
		}

		@Override
		protected Long unmarshalKey(String os) {
			return FastJson.parseObject(os, Long.class);
		}

		@Override
		protected xbean.lobby.GensContribution unmarshalValue(String os) {
			return FastJson.parseObject(os, xbean.lobby.GensContribution.class);
		}
	}

	/**
	 * Long-keyed table field, built in initializer order with the rest.
	 */
	Playergenscontribution playergenscontribution = new Playergenscontribution();
	// table name : playergenscontribution
	// key type   : Long
	// value type : xbean.lobby.GensContribution

	// gentes 表
	class Gentes extends TTable<Long, xbean.lobby.Gens> {
		public String getName() {
			return "gentes";
		}

		@Override
		protected xbean.lobby.Gens newValue() {
			// Returns a new Gens for each call to newValue.
			xbean.lobby.Gens value = new xbean.lobby.Gens();
			return value;
		}

		/**
		 * As in every table here, a true result from add returns the same Gens reference the
		 * caller passed in.
		 */
		xbean.lobby.Gens insert(Long key, xbean.lobby.Gens value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		xbean.lobby.Gens insert(Long key, xbean.lobby.Gens value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.Gens deepCopy(xbean.lobby.Gens v) {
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
		protected String marshalValue(xbean.lobby.Gens value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected Long unmarshalKey(String os) {
			return FastJson.parseObject(os, Long.class);
		}

		@Override
		protected xbean.lobby.Gens unmarshalValue(String os) {
			return FastJson.parseObject(os, xbean.lobby.Gens.class);
		}
	}

	/**
	 * Field for the gentes table, created before offlineemail.
	 */
	Gentes gentes = new Gentes();
	// table name : gentes
	// key type   : Long
	// value type : xbean.lobby.Gens

	// offlineemail 表
	class Offlineemail extends TTable<Long, xbean.lobby.OfflinePlayerEmails> {
		public String getName() {
			return "offlineemail";
		}

		@Override
		protected xbean.lobby.OfflinePlayerEmails newValue() {
			// Creates a new OfflinePlayerEmails with its no-argument constructor.
			xbean.lobby.OfflinePlayerEmails value = new xbean.lobby.OfflinePlayerEmails();
			return value;
		}

		xbean.lobby.OfflinePlayerEmails insert(Long key, xbean.lobby.OfflinePlayerEmails value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		xbean.lobby.OfflinePlayerEmails insert(Long key, xbean.lobby.OfflinePlayerEmails value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.OfflinePlayerEmails deepCopy(xbean.lobby.OfflinePlayerEmails v) {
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
		protected String marshalValue(xbean.lobby.OfflinePlayerEmails value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected Long unmarshalKey(String os) {
			return FastJson.parseObject(os, Long.class);
		}

		@Override
		protected xbean.lobby.OfflinePlayerEmails unmarshalValue(String os) {
			// Parses the JSON text back into an OfflinePlayerEmails by naming its class.
			return FastJson.parseObject(os, xbean.lobby.OfflinePlayerEmails.class);
		}
	}

	/**
	 * Long-keyed table field assigned during holder construction.
	 */
	Offlineemail offlineemail = new Offlineemail();
	// table name : offlineemail
	// key type   : Long
	// value type : xbean.lobby.OfflinePlayerEmails

	// mapdungeons 表
	class Mapdungeons extends TTable<Long, xbean.lobby.MapDungeon> {
		public String getName() {
			return "mapdungeons";
		}

		@Override
		protected xbean.lobby.MapDungeon newValue() {
			// A fresh MapDungeon per call, never shared between entries.
			xbean.lobby.MapDungeon value = new xbean.lobby.MapDungeon();
			return value;
		}

		xbean.lobby.MapDungeon insert(Long key, xbean.lobby.MapDungeon value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		xbean.lobby.MapDungeon insert(Long key, xbean.lobby.MapDungeon value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.MapDungeon deepCopy(xbean.lobby.MapDungeon v) {
			throw new RuntimeException("need impl");
		}

		/**
		 * Passes remove's boolean straight through for the Long key.
		 */
		boolean delete(Long key) {
			return remove(key);
		}

		@Override
		protected String marshalKey(Long key) {
			return FastJson.toJSONString(key);
		}

		@Override
		protected String marshalValue(xbean.lobby.MapDungeon value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected Long unmarshalKey(String os) {
			return FastJson.parseObject(os, Long.class);
		}

		@Override
		protected xbean.lobby.MapDungeon unmarshalValue(String os) {
			return FastJson.parseObject(os, xbean.lobby.MapDungeon.class);
		}
	}

	/**
	 * Field for mapdungeons, built before lgplayerinfoname.
	 */
	Mapdungeons mapdungeons = new Mapdungeons();
	// table name : mapdungeons
	// key type   : Long
	// value type : xbean.lobby.MapDungeon

	// lgplayerinfoname 表
	class Lgplayerinfoname extends TTable<String, Long> {
		public String getName() {
			return "lgplayerinfoname";
		}

		@Override
		protected Long newValue() {
			// Unlike the bean-valued tables, the value is a boxed Long, which is immutable, so
			// handing out 0L is enough for a default. Because 0 is also a legal stored value, a
			// default entry cannot be told apart from one inserted with 0L by its value alone.
			Long value = 0L;
			return value;
		}

		/**
		 * Both key and value are non-bean types. A null Long passed as value makes this return
		 * null whether or not add accepted it.
		 */
		Long insert(String key, Long value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		Long insert(String key, Long value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected Long deepCopy(Long v) {
			throw new RuntimeException("need impl");
		}

		boolean delete(String key) {
			return remove(key);
		}

		@Override
		protected String marshalKey(String key) {
			// The String key goes through the same JSON helper as the numeric keys rather than
			// being stored raw, so unmarshalKey must parse it back with String.class to recover
			// the original string.
			return FastJson.toJSONString(key);
		}

		@Override
		protected String marshalValue(Long value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected String unmarshalKey(String os) {
			return FastJson.parseObject(os, String.class);
		}

		@Override
		protected Long unmarshalValue(String os) {
			// Values are Long, so the stored text is parsed with Long.class, the same way Long
			// keys are parsed elsewhere.
			return FastJson.parseObject(os, Long.class);
		}
	}

	/**
	 * One of two String-to-Long tables; gentesname has the same shape.
	 */
	Lgplayerinfoname lgplayerinfoname = new Lgplayerinfoname();
	// table name : lgplayerinfoname
	// key type   : String
	// value type : Long

	// playerareainfo 表
	class Playerareainfo extends TTable<Long, xbean.lobby.PlayerWarZoneAreaInfo> {
		public String getName() {
			return "playerareainfo";
		}

		@Override
		protected xbean.lobby.PlayerWarZoneAreaInfo newValue() {
			// Returns a new PlayerWarZoneAreaInfo on every call.
			xbean.lobby.PlayerWarZoneAreaInfo value = new xbean.lobby.PlayerWarZoneAreaInfo();
			return value;
		}

		xbean.lobby.PlayerWarZoneAreaInfo insert(Long key, xbean.lobby.PlayerWarZoneAreaInfo value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		xbean.lobby.PlayerWarZoneAreaInfo insert(Long key, xbean.lobby.PlayerWarZoneAreaInfo value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.PlayerWarZoneAreaInfo deepCopy(xbean.lobby.PlayerWarZoneAreaInfo v) {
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
		protected String marshalValue(xbean.lobby.PlayerWarZoneAreaInfo value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected Long unmarshalKey(String os) {
			// Long key parsing, the inverse of marshalKey for this table.
			return FastJson.parseObject(os, Long.class);
		}

		@Override
		protected xbean.lobby.PlayerWarZoneAreaInfo unmarshalValue(String os) {
			return FastJson.parseObject(os, xbean.lobby.PlayerWarZoneAreaInfo.class);
		}
	}

	/**
	 * Long-keyed table field, assigned before instance is written.
	 */
	Playerareainfo playerareainfo = new Playerareainfo();
	// table name : playerareainfo
	// key type   : Long
	// value type : xbean.lobby.PlayerWarZoneAreaInfo

	// genswarhistory 表
	class Genswarhistory extends TTable<Integer, xbean.lobby.GensWarHitoryInfoList> {
		public String getName() {
			return "genswarhistory";
		}

		@Override
		protected xbean.lobby.GensWarHitoryInfoList newValue() {
			// A fresh GensWarHitoryInfoList per call, default-constructed.
			xbean.lobby.GensWarHitoryInfoList value = new xbean.lobby.GensWarHitoryInfoList();
			return value;
		}

		/**
		 * Integer-keyed like genswarmap, so an int id boxes straight into the key parameter.
		 */
		xbean.lobby.GensWarHitoryInfoList insert(Integer key, xbean.lobby.GensWarHitoryInfoList value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		xbean.lobby.GensWarHitoryInfoList insert(Integer key, xbean.lobby.GensWarHitoryInfoList value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.GensWarHitoryInfoList deepCopy(xbean.lobby.GensWarHitoryInfoList v) {
			throw new RuntimeException("need impl");
		}

		boolean delete(Integer key) {
			return remove(key);
		}

		@Override
		protected String marshalKey(Integer key) {
			return FastJson.toJSONString(key);
		}

		@Override
		protected String marshalValue(xbean.lobby.GensWarHitoryInfoList value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected Integer unmarshalKey(String os) {
			return FastJson.parseObject(os, Integer.class);
		}

		@Override
		protected xbean.lobby.GensWarHitoryInfoList unmarshalValue(String os) {
			return FastJson.parseObject(os, xbean.lobby.GensWarHitoryInfoList.class);
		}
	}

	/**
	 * Integer-keyed table field, built before gentesname.
	 */
	Genswarhistory genswarhistory = new Genswarhistory();
	// table name : genswarhistory
	// key type   : Integer
	// value type : xbean.lobby.GensWarHitoryInfoList

	// gentesname 表
	class Gentesname extends TTable<String, Long> {
		public String getName() {
			return "gentesname";
		}

		@Override
		protected Long newValue() {
			// Same boxed 0L default as lgplayerinfoname: no object is allocated for the default,
			// and 0 doubles as an ordinary value.
			Long value = 0L;
			return value;
		}

		Long insert(String key, Long value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		/**
		 * Uses the two-argument add. As with the three-argument form, false from add comes back to
		 * the caller as null.
		 */
		Long insert(String key, Long value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected Long deepCopy(Long v) {
			throw new RuntimeException("need impl");
		}

		boolean delete(String key) {
			return remove(key);
		}

		@Override
		protected String marshalKey(String key) {
			// String key text is produced by the JSON helper; unmarshalKey reverses it with
			// String.class.
			return FastJson.toJSONString(key);
		}

		@Override
		protected String marshalValue(Long value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected String unmarshalKey(String os) {
			return FastJson.parseObject(os, String.class);
		}

		@Override
		protected Long unmarshalValue(String os) {
			return FastJson.parseObject(os, Long.class);
		}
	}

	/**
	 * Second String-to-Long table field, created after genswarhistory.
	 */
	Gentesname gentesname = new Gentesname();
	// table name : gentesname
	// key type   : String
	// value type : Long

	// playerfriend 表
	class Playerfriend extends TTable<Long, xbean.lobby.PlayerFriend> {
		public String getName() {
			return "playerfriend";
		}

		@Override
		protected xbean.lobby.PlayerFriend newValue() {
			// Creates a new PlayerFriend with its no-argument constructor each call.
			xbean.lobby.PlayerFriend value = new xbean.lobby.PlayerFriend();
			return value;
		}

		xbean.lobby.PlayerFriend insert(Long key, xbean.lobby.PlayerFriend value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		xbean.lobby.PlayerFriend insert(Long key, xbean.lobby.PlayerFriend value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.PlayerFriend deepCopy(xbean.lobby.PlayerFriend v) {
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
		protected String marshalValue(xbean.lobby.PlayerFriend value) {
			// Writes the whole PlayerFriend bean as JSON; unmarshalValue reads it back with
			// PlayerFriend.class.
			return FastJson.toJSONString(value);
		}

		@Override
		protected Long unmarshalKey(String os) {
			return FastJson.parseObject(os, Long.class);
		}

		@Override
		protected xbean.lobby.PlayerFriend unmarshalValue(String os) {
			return FastJson.parseObject(os, xbean.lobby.PlayerFriend.class);
		}
	}

	/**
	 * Long-keyed table field built during holder construction.
	 */
	Playerfriend playerfriend = new Playerfriend();
	// table name : playerfriend
	// key type   : Long
	// value type : xbean.lobby.PlayerFriend

	// singleachieve 表
	class Singleachieve extends TTable<Integer, xbean.lobby.SingleAchieve> {
		public String getName() {
			return "singleachieve";
		}

		@Override
		protected xbean.lobby.SingleAchieve newValue() {
			// A fresh SingleAchieve per call, not shared across keys.
			xbean.lobby.SingleAchieve value = new xbean.lobby.SingleAchieve();
			return value;
		}

		xbean.lobby.SingleAchieve insert(Integer key, xbean.lobby.SingleAchieve value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		xbean.lobby.SingleAchieve insert(Integer key, xbean.lobby.SingleAchieve value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected xbean.lobby.SingleAchieve deepCopy(xbean.lobby.SingleAchieve v) {
			throw new RuntimeException("need impl");
		}

		boolean delete(Integer key) {
			return remove(key);
		}

		@Override
		protected String marshalKey(Integer key) {
			return FastJson.toJSONString(key);
		}

		@Override
		protected String marshalValue(xbean.lobby.SingleAchieve value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected Integer unmarshalKey(String os) {
			// Parses the key with Integer.class, matching the Integer key this class declares.
			return FastJson.parseObject(os, Integer.class);
		}

		@Override
		protected xbean.lobby.SingleAchieve unmarshalValue(String os) {
			return FastJson.parseObject(os, xbean.lobby.SingleAchieve.class);
		}
	}

	/**
	 * Last initializer in textual order, so this is the final table created before the constructor
	 * body stores the holder in instance.
	 */
	Singleachieve singleachieve = new Singleachieve();
	// table name : singleachieve
	// key type   : Integer
	// value type : xbean.lobby.SingleAchieve

}
