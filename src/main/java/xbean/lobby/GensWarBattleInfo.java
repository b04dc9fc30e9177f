/*
 * Holds the state of one contest between an attacking side and a defending side. It stores a time;
 * per side an id, a name, an icon map, current and maximum counts, a score, an initial donation
 * value and a donation list; and one shared ranks list. Scalars and names change through setters.
 * The maps and lists have no setters and are changed in place through the live references the
 * getters return. The parented copy constructor and copyFrom rebuild every collection and copy
 * each list element. equals, hashCode and toString all walk the same eighteen fields in the same
 * order.
 */
package xbean.lobby;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import warrior.mdb.XBean;

public final class GensWarBattleInfo extends XBean {
   private long time;
   private int attackMaxNum;
   private long attackGens;
   /**
    * Both side names start as empty strings and must stay non-null, because equals, hashCode and
    * toString call methods on them without a null check.
    */
   private String attackGensName;
   /**
    * As a ConcurrentHashMap this rejects null keys and values, so the copy loops can re-put every
    * source entry without checking for null.
    */
   private Map<Integer, Integer> attackGensIconMap;
   private int attackCurNum;
   private long defenceGens;
   private String defenceGensName;
   private Map<Integer, Integer> defenceGensIconMap;
   private int defenceCurNum;
   private int defenceMaxNum;
   /**
    * Both copy paths copy each element with GensBattleRoleInfo's own copy constructor, and list
    * equality here depends on that type's equals.
    */
   private List<GensBattleRoleInfo> ranks;
   private int attackScore;
   private int defenceScore;
   private int attackInitDonate;
   private int defenceInitDonate;
   /**
    * Each entry is copied with GensWarDonateBean's public copy constructor, so copied entries
    * carry a null parent even when this bean has one.
    */
   private List<GensWarDonateBean> attackDonateList;
   private List<GensWarDonateBean> defenceDonateList;

   /**
    * Package-private so that an owning bean can pass itself as parent, as GensWarLandInfo does.
    * Names start empty and every collection starts as an empty concurrent container, so no field
    * starts null. Numeric fields keep Java's default of zero.
    */
   GensWarBattleInfo(XBean _parent_) {
      super(_parent_);
      this.attackGensName = "";
      this.attackGensIconMap = new ConcurrentHashMap<>();
      this.defenceGensName = "";
      this.defenceGensIconMap = new ConcurrentHashMap<>();
      this.ranks = new CopyOnWriteArrayList<>();
      this.attackDonateList = new CopyOnWriteArrayList<>();
      this.defenceDonateList = new CopyOnWriteArrayList<>();
   }

   public GensWarBattleInfo() {
      // The cast selects the XBean overload. A bare null would match both this(XBean) and
      // this(GensWarBattleInfo), and the call would not compile.
      this((XBean)null);
   }

   public GensWarBattleInfo(GensWarBattleInfo _o1_) {
      // Delegates with a null parent, so the copy is unattached even when the source has a parent.
      this(_o1_, null);
   }

   /**
    * Makes a deep copy under the given parent. Scalars and the immutable strings are copied
    * directly, each map gets fresh entries, and each list gets fresh element copies, so later
    * edits to one object's collections never reach the other.
    */
   GensWarBattleInfo(GensWarBattleInfo _o_, XBean _parent_) {
      super(_parent_);
      this.time = _o_.time;
      this.attackMaxNum = _o_.attackMaxNum;
      this.attackGens = _o_.attackGens;
      this.attackGensName = _o_.attackGensName;
      this.attackGensIconMap = new ConcurrentHashMap<>();
      // The value returned by put is discarded; the target map is new and the source keys are
      // distinct, so nothing is overwritten.
      _o_.attackGensIconMap.forEach((key, value) -> {
         Integer _v_ = this.attackGensIconMap.put(key, value);
      });
      this.attackCurNum = _o_.attackCurNum;
      this.defenceGens = _o_.defenceGens;
      this.defenceGensName = _o_.defenceGensName;
      this.defenceGensIconMap = new ConcurrentHashMap<>();
      _o_.defenceGensIconMap.forEach((key, value) -> {
         Integer _v_ = this.defenceGensIconMap.put(key, value);
      });
      this.defenceCurNum = _o_.defenceCurNum;
      this.defenceMaxNum = _o_.defenceMaxNum;
      this.ranks = new CopyOnWriteArrayList<>();
      _o_.ranks.forEach(item -> {
         this.ranks.add(new GensBattleRoleInfo(item));
      });
      this.attackScore = _o_.attackScore;
      this.defenceScore = _o_.defenceScore;
      this.attackInitDonate = _o_.attackInitDonate;
      this.defenceInitDonate = _o_.defenceInitDonate;
      this.attackDonateList = new CopyOnWriteArrayList<>();
      _o_.attackDonateList.forEach(item -> {
         this.attackDonateList.add(new GensWarDonateBean(item));
      });
      this.defenceDonateList = new CopyOnWriteArrayList<>();
      _o_.defenceDonateList.forEach(item -> {
         this.defenceDonateList.add(new GensWarDonateBean(item));
      });
   }

   /**
    * Overwrites this bean with a deep copy of the source but keeps this bean's own parent.
    * Collection fields are replaced with new instances rather than cleared. A map or list obtained
    * earlier from a getter therefore keeps its old contents and is no longer part of this bean.
    */
   public void copyFrom(GensWarBattleInfo _o_) {
      this.time = _o_.time;
      this.attackMaxNum = _o_.attackMaxNum;
      this.attackGens = _o_.attackGens;
      this.attackGensName = _o_.attackGensName;
      this.attackGensIconMap = new ConcurrentHashMap<>();
      _o_.attackGensIconMap.forEach((key, value) -> {
         Integer _v_ = this.attackGensIconMap.put(key, value);
      });
      this.attackCurNum = _o_.attackCurNum;
      this.defenceGens = _o_.defenceGens;
      this.defenceGensName = _o_.defenceGensName;
      this.defenceGensIconMap = new ConcurrentHashMap<>();
      _o_.defenceGensIconMap.forEach((key, value) -> {
         Integer _v_ = this.defenceGensIconMap.put(key, value);
      });
      this.defenceCurNum = _o_.defenceCurNum;
      this.defenceMaxNum = _o_.defenceMaxNum;
      this.ranks = new CopyOnWriteArrayList<>();
      _o_.ranks.forEach(item -> {
         this.ranks.add(new GensBattleRoleInfo(item));
      });
      this.attackScore = _o_.attackScore;
      this.defenceScore = _o_.defenceScore;
      this.attackInitDonate = _o_.attackInitDonate;
      this.defenceInitDonate = _o_.defenceInitDonate;
      this.attackDonateList = new CopyOnWriteArrayList<>();
      _o_.attackDonateList.forEach(item -> {
         this.attackDonateList.add(new GensWarDonateBean(item));
      });
      this.defenceDonateList = new CopyOnWriteArrayList<>();
      _o_.defenceDonateList.forEach(item -> {
         this.defenceDonateList.add(new GensWarDonateBean(item));
      });
   }

   public long getTime() {
      return this.time;
   }

   public int getAttackMaxNum() {
      return this.attackMaxNum;
   }

   public long getAttackGens() {
      return this.attackGens;
   }

   public String getAttackGensName() {
      return this.attackGensName;
   }

   /**
    * Returns the live map, not a copy. This field has no setter, so writes through this reference
    * are how icon entries change, and a later copyFrom swaps the instance out.
    */
   public Map<Integer, Integer> getAttackGensIconMap() {
      return this.attackGensIconMap;
   }

   public int getAttackCurNum() {
      return this.attackCurNum;
   }

   public long getDefenceGens() {
      return this.defenceGens;
   }

   public String getDefenceGensName() {
      return this.defenceGensName;
   }

   public Map<Integer, Integer> getDefenceGensIconMap() {
      return this.defenceGensIconMap;
   }

   public int getDefenceCurNum() {
      return this.defenceCurNum;
   }

   public int getDefenceMaxNum() {
      return this.defenceMaxNum;
   }

   /**
    * Returns the live list, as the other collection getters do; callers add or remove rank entries
    * through it.
    */
   public List<GensBattleRoleInfo> getRanks() {
      return this.ranks;
   }

   public int getAttackScore() {
      return this.attackScore;
   }

   public int getDefenceScore() {
      return this.defenceScore;
   }

   public int getAttackInitDonate() {
      return this.attackInitDonate;
   }

   public int getDefenceInitDonate() {
      return this.defenceInitDonate;
   }

   public List<GensWarDonateBean> getAttackDonateList() {
      return this.attackDonateList;
   }

   public List<GensWarDonateBean> getDefenceDonateList() {
      return this.defenceDonateList;
   }

   public void setTime(long _v_) {
      this.time = _v_;
   }

   public void setAttackMaxNum(int _v_) {
      this.attackMaxNum = _v_;
   }

   public void setAttackGens(long _v_) {
      this.attackGens = _v_;
   }

   /**
    * Callers must pass a non-null name, since equals, hashCode and toString dereference it.
    */
   public void setAttackGensName(String _v_) {
      this.attackGensName = _v_;
   }

   public void setAttackCurNum(int _v_) {
      this.attackCurNum = _v_;
   }

   public void setDefenceGens(long _v_) {
      this.defenceGens = _v_;
   }

   public void setDefenceGensName(String _v_) {
      this.defenceGensName = _v_;
   }

   public void setDefenceCurNum(int _v_) {
      this.defenceCurNum = _v_;
   }

   public void setDefenceMaxNum(int _v_) {
      this.defenceMaxNum = _v_;
   }

   public void setAttackScore(int _v_) {
      this.attackScore = _v_;
   }

   public void setDefenceScore(int _v_) {
      this.defenceScore = _v_;
   }

   public void setAttackInitDonate(int _v_) {
      this.attackInitDonate = _v_;
   }

   public void setDefenceInitDonate(int _v_) {
      this.defenceInitDonate = _v_;
   }

   /**
    * Compares all eighteen fields in declaration order and stops at the first difference. Maps
    * match by their entries and lists by their elements in order. The parent is not compared, so a
    * copy under another parent still equals its source.
    */
   public boolean equals(Object _o1_) {
      if (_o1_ == this) {
         return true;
      } else if (_o1_ instanceof GensWarBattleInfo) {
         GensWarBattleInfo _o_ = (GensWarBattleInfo)_o1_;
         if (this.time != _o_.time) {
            return false;
         } else if (this.attackMaxNum != _o_.attackMaxNum) {
            return false;
         } else if (this.attackGens != _o_.attackGens) {
            return false;
         } else if (!this.attackGensName.equals(_o_.attackGensName)) {
            return false;
         } else if (!this.attackGensIconMap.equals(_o_.attackGensIconMap)) {
            return false;
         } else if (this.attackCurNum != _o_.attackCurNum) {
            return false;
         } else if (this.defenceGens != _o_.defenceGens) {
            return false;
         } else if (!this.defenceGensName.equals(_o_.defenceGensName)) {
            return false;
         } else if (!this.defenceGensIconMap.equals(_o_.defenceGensIconMap)) {
            return false;
         } else if (this.defenceCurNum != _o_.defenceCurNum) {
            return false;
         } else if (this.defenceMaxNum != _o_.defenceMaxNum) {
            return false;
         } else if (!this.ranks.equals(_o_.ranks)) {
            return false;
         } else if (this.attackScore != _o_.attackScore) {
            return false;
         } else if (this.defenceScore != _o_.defenceScore) {
            return false;
         } else if (this.attackInitDonate != _o_.attackInitDonate) {
            return false;
         } else if (this.defenceInitDonate != _o_.defenceInitDonate) {
            return false;
         } else if (!this.attackDonateList.equals(_o_.attackDonateList)) {
            return false;
         } else {
            return this.defenceDonateList.equals(_o_.defenceDonateList);
         }
      } else {
         return false;
      }
   }

   public int hashCode() {
      int _h_ = 0;
      // Each step computes h*32 + field, because _h_ += _h_*31 + x adds 31h to h: the first field
      // gives a and the second gives 32a + b, with overflow wrapping. A long folds as v ^ (v >>>
      // 32) cast to int, since the shift binds tighter than XOR. For example, 2^32 + 7 gives low
      // bits 7 ^ 1 = 6.
      _h_ += _h_ * 31 + (int)(this.time ^ this.time >>> 32);
      _h_ += _h_ * 31 + this.attackMaxNum;
      _h_ += _h_ * 31 + (int)(this.attackGens ^ this.attackGens >>> 32);
      _h_ += _h_ * 31 + this.attackGensName.hashCode();
      _h_ += _h_ * 31 + this.attackGensIconMap.hashCode();
      _h_ += _h_ * 31 + this.attackCurNum;
      _h_ += _h_ * 31 + (int)(this.defenceGens ^ this.defenceGens >>> 32);
      _h_ += _h_ * 31 + this.defenceGensName.hashCode();
      _h_ += _h_ * 31 + this.defenceGensIconMap.hashCode();
      _h_ += _h_ * 31 + this.defenceCurNum;
      _h_ += _h_ * 31 + this.defenceMaxNum;
      _h_ += _h_ * 31 + this.ranks.hashCode();
      _h_ += _h_ * 31 + this.attackScore;
      _h_ += _h_ * 31 + this.defenceScore;
      _h_ += _h_ * 31 + this.attackInitDonate;
      _h_ += _h_ * 31 + this.defenceInitDonate;
      _h_ += _h_ * 31 + this.attackDonateList.hashCode();
      _h_ += _h_ * 31 + this.defenceDonateList.hashCode();
      return _h_;
   }

   public String toString() {
      // Starts with the base class's text, then lists the fields in declaration order separated by
      // commas, leaving a trailing comma before the closing parenthesis.
      StringBuilder _s_ = new StringBuilder(super.toString());
      _s_.append("=(");
      _s_.append(this.time).append(",");
      _s_.append(this.attackMaxNum).append(",");
      _s_.append(this.attackGens).append(",");
      // Names print only as T followed by their length, so a three-character name shows as T3 and
      // its text never appears.
      _s_.append("T").append(this.attackGensName.length()).append(",");
      _s_.append(this.attackGensIconMap).append(",");
      _s_.append(this.attackCurNum).append(",");
      _s_.append(this.defenceGens).append(",");
      _s_.append("T").append(this.defenceGensName.length()).append(",");
      _s_.append(this.defenceGensIconMap).append(",");
      _s_.append(this.defenceCurNum).append(",");
      _s_.append(this.defenceMaxNum).append(",");
      _s_.append(this.ranks).append(",");
      _s_.append(this.attackScore).append(",");
      _s_.append(this.defenceScore).append(",");
      _s_.append(this.attackInitDonate).append(",");
      _s_.append(this.defenceInitDonate).append(",");
      _s_.append(this.attackDonateList).append(",");
      _s_.append(this.defenceDonateList).append(",");
      _s_.append(")");
      return _s_.toString();
   }
}
