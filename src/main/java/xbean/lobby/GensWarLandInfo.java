/*
 * Describes one land: its id, the occupying side and time, the declaring side and time, from and
 * to land ids, an int state and an owned GensWarBattleInfo. The constructors and copyFrom always
 * create the battle info with this bean as parent, deep-copying it rather than sharing it.
 * setBattleInfo, by contrast, stores whatever reference it is given. equals, hashCode and toString
 * cover all nine fields and end with the nested battle info.
 */
package xbean.lobby;

import warrior.mdb.XBean;

public final class GensWarLandInfo extends XBean {
   /**
    * These are four named state values, 1 to 4. The state field is a plain int that defaults to 0,
    * which matches none of them, and setState does not check its argument against them.
    */
   public static final int PEACE = 1;
   public static final int DECLARE = 2;
   public static final int FIGHTING = 3;
   public static final int PROTECT = 4;
   private int landId;
   private long occupyGens;
   private long occupyTime;
   private long declareGensId;
   private long declareTime;
   private int toLandId;
   private int fromLandId;
   private int state;
   /**
    * An owned child bean that must stay non-null, since equals, hashCode and toString call into
    * it.
    */
   private GensWarBattleInfo battleInfo;

   GensWarLandInfo(XBean _parent_) {
      super(_parent_);
      // Creates an empty battle info parented to this bean, so a new land starts with a non-null
      // battleInfo.
      this.battleInfo = new GensWarBattleInfo(this);
   }

   public GensWarLandInfo() {
      this((XBean)null);
   }

   public GensWarLandInfo(GensWarLandInfo _o1_) {
      this(_o1_, null);
   }

   GensWarLandInfo(GensWarLandInfo _o_, XBean _parent_) {
      super(_parent_);
      this.landId = _o_.landId;
      this.occupyGens = _o_.occupyGens;
      this.occupyTime = _o_.occupyTime;
      this.declareGensId = _o_.declareGensId;
      this.declareTime = _o_.declareTime;
      this.toLandId = _o_.toLandId;
      this.fromLandId = _o_.fromLandId;
      this.state = _o_.state;
      // Deep-copies the source's battle info with this bean as parent, so the copy does not share
      // the source's battle object.
      this.battleInfo = new GensWarBattleInfo(_o_.battleInfo, this);
   }

   public void copyFrom(GensWarLandInfo _o_) {
      this.landId = _o_.landId;
      this.occupyGens = _o_.occupyGens;
      this.occupyTime = _o_.occupyTime;
      this.declareGensId = _o_.declareGensId;
      this.declareTime = _o_.declareTime;
      this.toLandId = _o_.toLandId;
      this.fromLandId = _o_.fromLandId;
      this.state = _o_.state;
      // Replaces battleInfo with a fresh deep copy instead of copying into the existing object. A
      // GensWarBattleInfo obtained earlier from getBattleInfo therefore stays detached, holding
      // its old contents.
      this.battleInfo = new GensWarBattleInfo(_o_.battleInfo, this);
   }

   public int getLandId() {
      return this.landId;
   }

   public long getOccupyGens() {
      return this.occupyGens;
   }

   public long getOccupyTime() {
      return this.occupyTime;
   }

   public long getDeclareGensId() {
      return this.declareGensId;
   }

   public long getDeclareTime() {
      return this.declareTime;
   }

   public int getToLandId() {
      return this.toLandId;
   }

   public int getFromLandId() {
      return this.fromLandId;
   }

   public int getState() {
      return this.state;
   }

   /**
    * Returns the live child, so changes made through it change this land's data.
    */
   public GensWarBattleInfo getBattleInfo() {
      return this.battleInfo;
   }

   public void setLandId(int _v_) {
      this.landId = _v_;
   }

   public void setOccupyGens(long _v_) {
      this.occupyGens = _v_;
   }

   public void setOccupyTime(long _v_) {
      this.occupyTime = _v_;
   }

   public void setDeclareGensId(long _v_) {
      this.declareGensId = _v_;
   }

   public void setDeclareTime(long _v_) {
      this.declareTime = _v_;
   }

   public void setToLandId(int _v_) {
      this.toLandId = _v_;
   }

   public void setFromLandId(int _v_) {
      this.fromLandId = _v_;
   }

   public void setState(int _v_) {
      this.state = _v_;
   }

   public void setBattleInfo(GensWarBattleInfo _v_) {
      // Stores the given object as is: it is neither copied nor given a new parent, so the same
      // battle object can end up referenced by two lands.
      this.battleInfo = _v_;
   }

   public boolean equals(Object _o1_) {
      if (_o1_ == this) {
         return true;
      } else if (_o1_ instanceof GensWarLandInfo) {
         GensWarLandInfo _o_ = (GensWarLandInfo)_o1_;
         if (this.landId != _o_.landId) {
            return false;
         } else if (this.occupyGens != _o_.occupyGens) {
            return false;
         } else if (this.occupyTime != _o_.occupyTime) {
            return false;
         } else if (this.declareGensId != _o_.declareGensId) {
            return false;
         } else if (this.declareTime != _o_.declareTime) {
            return false;
         } else if (this.toLandId != _o_.toLandId) {
            return false;
         } else if (this.fromLandId != _o_.fromLandId) {
            return false;
         } else if (this.state != _o_.state) {
            return false;
         } else {
            // The last check delegates to GensWarBattleInfo.equals, which compares its eighteen
            // fields, including its maps and lists.
            return this.battleInfo.equals(_o_.battleInfo);
         }
      } else {
         return false;
      }
   }

   public int hashCode() {
      int _h_ = 0;
      _h_ += _h_ * 31 + this.landId;
      _h_ += _h_ * 31 + (int)(this.occupyGens ^ this.occupyGens >>> 32);
      _h_ += _h_ * 31 + (int)(this.occupyTime ^ this.occupyTime >>> 32);
      _h_ += _h_ * 31 + (int)(this.declareGensId ^ this.declareGensId >>> 32);
      _h_ += _h_ * 31 + (int)(this.declareTime ^ this.declareTime >>> 32);
      _h_ += _h_ * 31 + this.toLandId;
      _h_ += _h_ * 31 + this.fromLandId;
      _h_ += _h_ * 31 + this.state;
      // Applies the same h*32 + x step once more inline for the battle info, so this hash depends
      // on every nested collection.
      return _h_ + _h_ * 31 + this.battleInfo.hashCode();
   }

   public String toString() {
      StringBuilder _s_ = new StringBuilder(super.toString());
      _s_.append("=(");
      _s_.append(this.landId).append(",");
      _s_.append(this.occupyGens).append(",");
      _s_.append(this.occupyTime).append(",");
      _s_.append(this.declareGensId).append(",");
      _s_.append(this.declareTime).append(",");
      _s_.append(this.toLandId).append(",");
      _s_.append(this.fromLandId).append(",");
      _s_.append(this.state).append(",");
      _s_.append(this.battleInfo).append(",");
      _s_.append(")");
      return _s_.toString();
   }
}
