/*
 * Holds the three TTable instances behind the static facades in this package. The private
 * constructor publishes the object into the static instance field, which every facade call reads.
 * Each inner table supplies its name, an empty value for new rows, and JSON conversion of keys and
 * values through FastJson. Each also wraps add and remove as insert and delete, where insert
 * returns the value on success and null otherwise.
 */
package table.auany;

import warrior.mdb.TTable;
import warrior.mdb.util.FastJson;

import xbean.auany.LocalUserInfo;
import xbean.auany.User;

final class _Tables_ {

	/**
	 * volatile makes the assignment in the constructor visible to other threads reading the
	 * facades.
	 */
	static volatile _Tables_ instance;

	private _Tables_() {
		// Field initializers run before this body, so all three tables already exist when instance
		// is published.
		instance = this;
	}

	/**
	 * An inner, non-static class, so each table belongs to the enclosing _Tables_ object.
	 */
	class Localusers extends TTable<String, LocalUserInfo> {
		public String getName() {
			return "localusers";
		}

		@Override
		protected LocalUserInfo newValue() {
			LocalUserInfo value = new LocalUserInfo();
			return value;
		}

		LocalUserInfo insert(String key, LocalUserInfo value, boolean immediately) {
			// Returning the value or null lets the facade turn the outcome into a boolean.
			return add(key, value, immediately) ? value : null;
		}

		LocalUserInfo insert(String key, LocalUserInfo value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected LocalUserInfo deepCopy(LocalUserInfo v) {
			throw new RuntimeException("need impl");
		}

		boolean delete(String key) {
			return remove(key);
		}

		@Override
		protected String marshalKey(String key) {
			// Keys are stored as JSON text, so a string key is kept in quoted form.
			return FastJson.toJSONString(key);
		}

		@Override
		protected String marshalValue(LocalUserInfo value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected String unmarshalKey(String os) {
			// Reverses marshalKey, parsing the quoted JSON string back into a plain String.
			return FastJson.parseObject(os, String.class);
		}

		@Override
		protected LocalUserInfo unmarshalValue(String os) {
			return FastJson.parseObject(os, LocalUserInfo.class);
		}
	}

	Localusers localusers = new Localusers();

	/**
	 * Same layout as Localusers under the name tencentusers, with the same value type.
	 */
	class Tencentusers extends TTable<String, LocalUserInfo> {
		public String getName() {
			return "tencentusers";
		}

		@Override
		protected LocalUserInfo newValue() {
			LocalUserInfo value = new LocalUserInfo();
			return value;
		}

		LocalUserInfo insert(String key, LocalUserInfo value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		LocalUserInfo insert(String key, LocalUserInfo value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected LocalUserInfo deepCopy(LocalUserInfo v) {
			throw new RuntimeException("need impl");
		}

		boolean delete(String key) {
			return remove(key);
		}

		@Override
		protected String marshalKey(String key) {
			return FastJson.toJSONString(key);
		}

		@Override
		protected String marshalValue(LocalUserInfo value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected String unmarshalKey(String os) {
			return FastJson.parseObject(os, String.class);
		}

		@Override
		protected LocalUserInfo unmarshalValue(String os) {
			return FastJson.parseObject(os, LocalUserInfo.class);
		}
	}

	Tencentusers tencentusers = new Tencentusers();

	/**
	 * Keyed by Long; a key such as 42 marshals to the JSON text 42.
	 */
	class Users extends TTable<Long, User> {
		public String getName() {
			return "users";
		}

		@Override
		protected User newValue() {
			User value = new User();
			return value;
		}

		User insert(Long key, User value, boolean immediately) {
			return add(key, value, immediately) ? value : null;
		}

		User insert(Long key, User value) {
			return add(key, value) ? value : null;
		}

		@Override
		protected User deepCopy(User v) {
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
		protected String marshalValue(User value) {
			return FastJson.toJSONString(value);
		}

		@Override
		protected Long unmarshalKey(String os) {
			// Parses the JSON number text back into a Long key.
			return FastJson.parseObject(os, Long.class);
		}

		@Override
		protected User unmarshalValue(String os) {
			return FastJson.parseObject(os, User.class);
		}
	}

	Users users = new Users();

}
