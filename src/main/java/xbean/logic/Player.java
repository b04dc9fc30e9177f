/*
 * Holds 25 fields of one player record, all numeric except the String name, each with a getter and
 * a setter that stores the value as given, with no bounds check. Copying assigns every field in
 * turn, so the copy shares only the immutable name String. equals compares all 25 fields and stops
 * at the first difference. hashCode mixes them in the same order. toString writes each field
 * except the name, which it writes as its length. Any field added to the class has to go into both
 * copy paths, equals, hashCode and toString, or copies and comparisons will silently ignore it.
 */
package xbean.logic;

import warrior.mdb.XBean;

public final class Player extends XBean {

	// 角色ID
	private long playerId;
	// 用户ID
	private long userId;
	// 角色名
	private String playerName;
	// 角色Id
	private int characterId;
	// 角色头发样式
	private int playerHairStyle;
	// 角色身体颜色Id
	private int playerBodyColorId;
	// 角色金币
	private long gold;
	// 角色钻石
	private long diamond;
	// 角色荣誉
	private long honor;
	// 角色累计荣誉
	private long intaccumulationHonor;
	// 角色军衔
	private int militaryLevel;
	// 角色战术点
	private long tacticalPoint;
	// 角色等级
	private int playerLevel;
	// 角色当前经验
	private int curExp;
	// 最新登陆时间
	private long loginTime;
	// 唯一标识
	private long token;
	// 角色存活时间
	private long survivalTime;
	// 最新进入游戏时间
	private long enterTime;
	// 角色创建时间
	private long createTime;
	// 充值总量
	private int rechargeTotal;
	// 禁言结束时间
	private long limitMessageEndTime;
	// 最新登出时间
	private long lastLogOutTime;
	// 是否修改过名字
	private int modifiedName;
	// 角色当前耐久度
	private long curDrive;
	// 当前佩戴武器位置
	private int curWeaponPos;

	/**
	 * playerName starts as the empty string, not null, because equals, hashCode and toString call
	 * methods on it. All other fields start at 0.
	 */
	Player(XBean _xp_) {
		super(_xp_);
		playerName = "";
	}

	@SuppressWarnings("unused")
	public Player() {
		// Builds a player with a null parent.
		this((XBean) null);
	}

	public Player(Player _o_) {
		// The copy gets a null parent, whatever parent the source has.
		this(_o_, null);
	}

	/**
	 * Every field is a primitive or a String, so plain assignment gives a copy that shares no
	 * mutable state with the source.
	 */
	Player(Player _o_, XBean _xp_) {
		super(_xp_);
		playerId = _o_.playerId;
		userId = _o_.userId;
		playerName = _o_.playerName;
		characterId = _o_.characterId;
		playerHairStyle = _o_.playerHairStyle;
		playerBodyColorId = _o_.playerBodyColorId;
		gold = _o_.gold;
		diamond = _o_.diamond;
		honor = _o_.honor;
		intaccumulationHonor = _o_.intaccumulationHonor;
		militaryLevel = _o_.militaryLevel;
		tacticalPoint = _o_.tacticalPoint;
		playerLevel = _o_.playerLevel;
		curExp = _o_.curExp;
		loginTime = _o_.loginTime;
		token = _o_.token;
		survivalTime = _o_.survivalTime;
		enterTime = _o_.enterTime;
		createTime = _o_.createTime;
		rechargeTotal = _o_.rechargeTotal;
		limitMessageEndTime = _o_.limitMessageEndTime;
		lastLogOutTime = _o_.lastLogOutTime;
		modifiedName = _o_.modifiedName;
		curDrive = _o_.curDrive;
		curWeaponPos = _o_.curWeaponPos;
	}

	/**
	 * Copies the same 25 fields as the copy constructor but keeps this object's own parent.
	 */
	public void copyFrom(Player _o_) {
		playerId = _o_.playerId;
		userId = _o_.userId;
		playerName = _o_.playerName;
		characterId = _o_.characterId;
		playerHairStyle = _o_.playerHairStyle;
		playerBodyColorId = _o_.playerBodyColorId;
		gold = _o_.gold;
		diamond = _o_.diamond;
		honor = _o_.honor;
		intaccumulationHonor = _o_.intaccumulationHonor;
		militaryLevel = _o_.militaryLevel;
		tacticalPoint = _o_.tacticalPoint;
		playerLevel = _o_.playerLevel;
		curExp = _o_.curExp;
		loginTime = _o_.loginTime;
		token = _o_.token;
		survivalTime = _o_.survivalTime;
		enterTime = _o_.enterTime;
		createTime = _o_.createTime;
		rechargeTotal = _o_.rechargeTotal;
		limitMessageEndTime = _o_.limitMessageEndTime;
		lastLogOutTime = _o_.lastLogOutTime;
		modifiedName = _o_.modifiedName;
		curDrive = _o_.curDrive;
		curWeaponPos = _o_.curWeaponPos;
	}

	public long getPlayerId() {
		return playerId;
	}

	public long getUserId() {
		return userId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public int getCharacterId() {
		return characterId;
	}

	public int getPlayerHairStyle() {
		return playerHairStyle;
	}

	public int getPlayerBodyColorId() {
		return playerBodyColorId;
	}

	public long getGold() {
		return gold;
	}

	public long getDiamond() {
		return diamond;
	}

	public long getHonor() {
		return honor;
	}

	public long getIntaccumulationHonor() {
		return intaccumulationHonor;
	}

	public int getMilitaryLevel() {
		return militaryLevel;
	}

	public long getTacticalPoint() {
		return tacticalPoint;
	}

	public int getPlayerLevel() {
		return playerLevel;
	}

	public int getCurExp() {
		return curExp;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public long getToken() {
		return token;
	}

	public long getSurvivalTime() {
		return survivalTime;
	}

	public long getEnterTime() {
		return enterTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getRechargeTotal() {
		return rechargeTotal;
	}

	public long getLimitMessageEndTime() {
		return limitMessageEndTime;
	}

	public long getLastLogOutTime() {
		return lastLogOutTime;
	}

	public int getModifiedName() {
		return modifiedName;
	}

	public long getCurDrive() {
		return curDrive;
	}

	public int getCurWeaponPos() {
		return curWeaponPos;
	}

	public void setPlayerId(long _v_) {
		playerId = _v_;
	}

	public void setUserId(long _v_) {
		userId = _v_;
	}

	/**
	 * A null name makes equals, hashCode and toString throw NullPointerException, so callers
	 * should pass a String, even an empty one.
	 */
	public void setPlayerName(String _v_) {
		playerName = _v_;
	}

	public void setCharacterId(int _v_) {
		characterId = _v_;
	}

	public void setPlayerHairStyle(int _v_) {
		playerHairStyle = _v_;
	}

	public void setPlayerBodyColorId(int _v_) {
		playerBodyColorId = _v_;
	}

	/**
	 * Any long is stored, including negatives; checks on amounts belong to the caller.
	 */
	public void setGold(long _v_) {
		gold = _v_;
	}

	public void setDiamond(long _v_) {
		diamond = _v_;
	}

	public void setHonor(long _v_) {
		honor = _v_;
	}

	public void setIntaccumulationHonor(long _v_) {
		intaccumulationHonor = _v_;
	}

	public void setMilitaryLevel(int _v_) {
		militaryLevel = _v_;
	}

	public void setTacticalPoint(long _v_) {
		tacticalPoint = _v_;
	}

	public void setPlayerLevel(int _v_) {
		playerLevel = _v_;
	}

	public void setCurExp(int _v_) {
		curExp = _v_;
	}

	public void setLoginTime(long _v_) {
		loginTime = _v_;
	}

	public void setToken(long _v_) {
		token = _v_;
	}

	public void setSurvivalTime(long _v_) {
		survivalTime = _v_;
	}

	public void setEnterTime(long _v_) {
		enterTime = _v_;
	}

	public void setCreateTime(long _v_) {
		createTime = _v_;
	}

	public void setRechargeTotal(int _v_) {
		rechargeTotal = _v_;
	}

	public void setLimitMessageEndTime(long _v_) {
		limitMessageEndTime = _v_;
	}

	public void setLastLogOutTime(long _v_) {
		lastLogOutTime = _v_;
	}

	public void setModifiedName(int _v_) {
		modifiedName = _v_;
	}

	public void setCurDrive(long _v_) {
		curDrive = _v_;
	}

	public void setCurWeaponPos(int _v_) {
		curWeaponPos = _v_;
	}

	@SuppressWarnings("unused")
	@Override
	public boolean equals(Object _o1_) {
		// The same instance is equal without checking any field.
		if (_o1_ == this)
			return true;
		// instanceof is false for null and for other types, so both cases return false.
		if (_o1_ instanceof Player) {
			Player _o_ = (Player) _o1_;
			if (playerId != _o_.playerId)
				return false;
			if (userId != _o_.userId)
				return false;
			// Names are compared by content with String.equals, not by reference.
			if (!playerName.equals(_o_.playerName))
				return false;
			if (characterId != _o_.characterId)
				return false;
			if (playerHairStyle != _o_.playerHairStyle)
				return false;
			if (playerBodyColorId != _o_.playerBodyColorId)
				return false;
			if (gold != _o_.gold)
				return false;
			if (diamond != _o_.diamond)
				return false;
			if (honor != _o_.honor)
				return false;
			if (intaccumulationHonor != _o_.intaccumulationHonor)
				return false;
			if (militaryLevel != _o_.militaryLevel)
				return false;
			if (tacticalPoint != _o_.tacticalPoint)
				return false;
			if (playerLevel != _o_.playerLevel)
				return false;
			if (curExp != _o_.curExp)
				return false;
			if (loginTime != _o_.loginTime)
				return false;
			if (token != _o_.token)
				return false;
			if (survivalTime != _o_.survivalTime)
				return false;
			if (enterTime != _o_.enterTime)
				return false;
			if (createTime != _o_.createTime)
				return false;
			if (rechargeTotal != _o_.rechargeTotal)
				return false;
			if (limitMessageEndTime != _o_.limitMessageEndTime)
				return false;
			if (lastLogOutTime != _o_.lastLogOutTime)
				return false;
			if (modifiedName != _o_.modifiedName)
				return false;
			if (curDrive != _o_.curDrive)
				return false;
			if (curWeaponPos != _o_.curWeaponPos)
				return false;
			return true;
		}
		return false;
	}

	@SuppressWarnings("unused")
	@Override
	public int hashCode() {
		// Each step is h = h*31 + h + x, that is h*32 + x. With playerId 1 and userId 2 the total
		// is 1, then 1*32 + 2 = 34, and it goes on that way through every field, wrapping on int
		// overflow.
		int _h_ = 0;
		// A long is folded by XOR of its high and low halves: for playerId 2^32 + 1 this is (2^32
		// + 1) ^ 1 = 2^32, whose low 32 bits, and so the int, are 0.
		_h_ += _h_ * 31 + (int) (playerId ^ (playerId >>> 32));
		_h_ += _h_ * 31 + (int) (userId ^ (userId >>> 32));
		// Uses String.hashCode, which depends only on the characters, so equal names add the same
		// value.
		_h_ += _h_ * 31 + playerName.hashCode();
		// int fields are added as they are, with no folding.
		_h_ += _h_ * 31 + characterId;
		_h_ += _h_ * 31 + playerHairStyle;
		_h_ += _h_ * 31 + playerBodyColorId;
		_h_ += _h_ * 31 + (int) (gold ^ (gold >>> 32));
		_h_ += _h_ * 31 + (int) (diamond ^ (diamond >>> 32));
		_h_ += _h_ * 31 + (int) (honor ^ (honor >>> 32));
		_h_ += _h_ * 31 + (int) (intaccumulationHonor ^ (intaccumulationHonor >>> 32));
		_h_ += _h_ * 31 + militaryLevel;
		_h_ += _h_ * 31 + (int) (tacticalPoint ^ (tacticalPoint >>> 32));
		_h_ += _h_ * 31 + playerLevel;
		_h_ += _h_ * 31 + curExp;
		_h_ += _h_ * 31 + (int) (loginTime ^ (loginTime >>> 32));
		_h_ += _h_ * 31 + (int) (token ^ (token >>> 32));
		_h_ += _h_ * 31 + (int) (survivalTime ^ (survivalTime >>> 32));
		_h_ += _h_ * 31 + (int) (enterTime ^ (enterTime >>> 32));
		_h_ += _h_ * 31 + (int) (createTime ^ (createTime >>> 32));
		_h_ += _h_ * 31 + rechargeTotal;
		_h_ += _h_ * 31 + (int) (limitMessageEndTime ^ (limitMessageEndTime >>> 32));
		_h_ += _h_ * 31 + (int) (lastLogOutTime ^ (lastLogOutTime >>> 32));
		_h_ += _h_ * 31 + modifiedName;
		_h_ += _h_ * 31 + (int) (curDrive ^ (curDrive >>> 32));
		_h_ += _h_ * 31 + curWeaponPos;
		return _h_;
	}

	@Override
	public String toString() {
		// Starts from the XBean text and then appends "=(".
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("=(");
		sb.append(playerId).append(",");
		sb.append(userId).append(",");
		// The name itself is left out: "T" and its length are written instead, so a name of "Ann"
		// appears as T3 and an empty name as T0.
		sb.append("T").append(playerName.length()).append(",");
		sb.append(characterId).append(",");
		sb.append(playerHairStyle).append(",");
		sb.append(playerBodyColorId).append(",");
		sb.append(gold).append(",");
		sb.append(diamond).append(",");
		sb.append(honor).append(",");
		sb.append(intaccumulationHonor).append(",");
		sb.append(militaryLevel).append(",");
		sb.append(tacticalPoint).append(",");
		sb.append(playerLevel).append(",");
		sb.append(curExp).append(",");
		sb.append(loginTime).append(",");
		sb.append(token).append(",");
		sb.append(survivalTime).append(",");
		sb.append(enterTime).append(",");
		sb.append(createTime).append(",");
		sb.append(rechargeTotal).append(",");
		sb.append(limitMessageEndTime).append(",");
		sb.append(lastLogOutTime).append(",");
		sb.append(modifiedName).append(",");
		sb.append(curDrive).append(",");
		sb.append(curWeaponPos).append(",");
		// Every field is followed by a comma, so the text ends with ",)".
		sb.append(")");
		return sb.toString();
	}
}
