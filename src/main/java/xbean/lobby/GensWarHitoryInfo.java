/*
 * Stores five values: a land id, an attacking side name, a defending side name, an int named
 * isattackWin and a time. It has no collections, so the copy constructor and copyFrom copy each
 * field directly. equals, hashCode and toString cover the same five fields in declaration order.
 */
package xbean.lobby;

import warrior.mdb.XBean;

public final class GensWarHitoryInfo extends XBean {
   private int landId;
   private String attackGensName;
   private String defenceGensName;
   /**
    * This is a plain int rather than a boolean. Any value can be set, and equals compares it
    * numerically, so any two distinct ints make two beans unequal.
    */
   private int isattackWin;
   private long time;

   GensWarHitoryInfo(XBean _parent_) {
      super(_parent_);
      // Both names start empty and must stay non-null, since equals, hashCode and toString call
      // methods on them.
      this.attackGensName = "";
      this.defenceGensName = "";
   }

   public GensWarHitoryInfo() {
      // The cast picks the XBean constructor; a bare null would be ambiguous with the copy
      // constructor.
      this((XBean)null);
   }

   public GensWarHitoryInfo(GensWarHitoryInfo _o1_) {
      this(_o1_, null);
   }

   GensWarHitoryInfo(GensWarHitoryInfo _o_, XBean _parent_) {
      super(_parent_);
      this.landId = _o_.landId;
      this.attackGensName = _o_.attackGensName;
      this.defenceGensName = _o_.defenceGensName;
      this.isattackWin = _o_.isattackWin;
      this.time = _o_.time;
   }

   /**
    * Overwrites all five fields but leaves this bean's parent unchanged.
    */
   public void copyFrom(GensWarHitoryInfo _o_) {
      this.landId = _o_.landId;
      this.attackGensName = _o_.attackGensName;
      this.defenceGensName = _o_.defenceGensName;
      this.isattackWin = _o_.isattackWin;
      this.time = _o_.time;
   }

   public int getLandId() {
      return this.landId;
   }

   public String getAttackGensName() {
      return this.attackGensName;
   }

   public String getDefenceGensName() {
      return this.defenceGensName;
   }

   public int getIsattackWin() {
      return this.isattackWin;
   }

   public long getTime() {
      return this.time;
   }

   public void setLandId(int _v_) {
      this.landId = _v_;
   }

   public void setAttackGensName(String _v_) {
      this.attackGensName = _v_;
   }

   public void setDefenceGensName(String _v_) {
      this.defenceGensName = _v_;
   }

   public void setIsattackWin(int _v_) {
      this.isattackWin = _v_;
   }

   public void setTime(long _v_) {
      this.time = _v_;
   }

   public boolean equals(Object _o1_) {
      if (_o1_ == this) {
         return true;
      } else if (_o1_ instanceof GensWarHitoryInfo) {
         GensWarHitoryInfo _o_ = (GensWarHitoryInfo)_o1_;
         if (this.landId != _o_.landId) {
            return false;
         } else if (!this.attackGensName.equals(_o_.attackGensName)) {
            return false;
         } else if (!this.defenceGensName.equals(_o_.defenceGensName)) {
            return false;
         } else if (this.isattackWin != _o_.isattackWin) {
            return false;
         } else {
            return this.time == _o_.time;
         }
      } else {
         return false;
      }
   }

   public int hashCode() {
      int _h_ = 0;
      _h_ += _h_ * 31 + this.landId;
      _h_ += _h_ * 31 + this.attackGensName.hashCode();
      _h_ += _h_ * 31 + this.defenceGensName.hashCode();
      _h_ += _h_ * 31 + this.isattackWin;
      // The long time is folded into an int by XOR of its high and low 32-bit halves, then joins
      // the same h*32 + x chain as the other fields.
      _h_ += _h_ * 31 + (int)(this.time ^ this.time >>> 32);
      return _h_;
   }

   public String toString() {
      StringBuilder _s_ = new StringBuilder(super.toString());
      _s_.append("=(");
      _s_.append(this.landId).append(",");
      // Each name prints as T plus its length, for example T5 for a five-character name; the text
      // itself is never printed.
      _s_.append("T").append(this.attackGensName.length()).append(",");
      _s_.append("T").append(this.defenceGensName.length()).append(",");
      _s_.append(this.isattackWin).append(",");
      _s_.append(this.time).append(",");
      _s_.append(")");
      return _s_.toString();
   }
}
