/*
 * Records one donation entry: a role name, an int amount and a long time. It offers field-by-field
 * copying, equality, hashing and printing that shows only the name's length, in the same pattern
 * as the other beans here.
 */
package xbean.lobby;

import warrior.mdb.XBean;

public final class GensWarDonateBean extends XBean {
   private String roleName;
   private int num;
   private long time;

   /**
    * The name starts empty, so it is non-null unless a setter later passes null.
    */
   GensWarDonateBean(XBean _parent_) {
      super(_parent_);
      this.roleName = "";
   }

   public GensWarDonateBean() {
      // The cast is needed to choose the XBean overload over the copy constructor.
      this((XBean)null);
   }

   public GensWarDonateBean(GensWarDonateBean _o1_) {
      this(_o1_, null);
   }

   GensWarDonateBean(GensWarDonateBean _o_, XBean _parent_) {
      super(_parent_);
      this.roleName = _o_.roleName;
      this.num = _o_.num;
      this.time = _o_.time;
   }

   /**
    * Copies all three fields into this bean without touching its parent; with no collections there
    * is nothing to rebuild.
    */
   public void copyFrom(GensWarDonateBean _o_) {
      this.roleName = _o_.roleName;
      this.num = _o_.num;
      this.time = _o_.time;
   }

   public String getRoleName() {
      return this.roleName;
   }

   public int getNum() {
      return this.num;
   }

   public long getTime() {
      return this.time;
   }

   public void setRoleName(String _v_) {
      this.roleName = _v_;
   }

   public void setNum(int _v_) {
      this.num = _v_;
   }

   public void setTime(long _v_) {
      this.time = _v_;
   }

   public boolean equals(Object _o1_) {
      if (_o1_ == this) {
         return true;
      } else if (_o1_ instanceof GensWarDonateBean) {
         GensWarDonateBean _o_ = (GensWarDonateBean)_o1_;
         if (!this.roleName.equals(_o_.roleName)) {
            return false;
         } else if (this.num != _o_.num) {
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
      // Starting from 0, the result is 1024 times the name hash, plus 32 times num, plus the
      // folded time. For example, name hash 1, num 2 and time 3 give 1024 + 64 + 3 = 1091.
      _h_ += _h_ * 31 + this.roleName.hashCode();
      _h_ += _h_ * 31 + this.num;
      _h_ += _h_ * 31 + (int)(this.time ^ this.time >>> 32);
      return _h_;
   }

   public String toString() {
      StringBuilder _s_ = new StringBuilder(super.toString());
      _s_.append("=(");
      _s_.append("T").append(this.roleName.length()).append(",");
      _s_.append(this.num).append(",");
      _s_.append(this.time).append(",");
      _s_.append(")");
      return _s_.toString();
   }
}
