/*
 * Pairs a long position value with an int move time, with value equality over both fields and a
 * copy constructor and copyFrom that copy them.
 */
package xbean.lobby;

import warrior.mdb.XBean;

public final class PlayerMoveRoute extends XBean {
   private long pos;
   private int moveTime;

   PlayerMoveRoute(XBean _xp_) {
      super(_xp_);
   }

   public PlayerMoveRoute() {
      this((XBean)null);
   }

   public PlayerMoveRoute(PlayerMoveRoute _o_) {
      this(_o_, null);
   }

   PlayerMoveRoute(PlayerMoveRoute _o_, XBean _xp_) {
      super(_xp_);
      this.pos = _o_.pos;
      this.moveTime = _o_.moveTime;
   }

   public void copyFrom(PlayerMoveRoute _o_) {
      this.pos = _o_.pos;
      this.moveTime = _o_.moveTime;
   }

   public long getPos() {
      return this.pos;
   }

   public int getMoveTime() {
      return this.moveTime;
   }

   public void setPos(long _v_) {
      this.pos = _v_;
   }

   public void setMoveTime(int _v_) {
      this.moveTime = _v_;
   }

   public boolean equals(Object _o1_) {
      if(_o1_ == this) {
         return true;
      } else if(_o1_ instanceof PlayerMoveRoute) {
         PlayerMoveRoute _o_ = (PlayerMoveRoute)_o1_;
         if(this.pos != _o_.pos) {
            return false;
         } else if(this.moveTime != _o_.moveTime) {
            return false;
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   public int hashCode() {
      int _h_ = 0;
      // >>> binds tighter than ^, so this folds the high 32 bits into the low ones as
      // Long.hashCode does; pos 4294967298 (high word 1, low word 2) gives 3, and moveTime 5 then
      // makes 101.
      _h_ += _h_ * 31 + (int)(this.pos ^ this.pos >>> 32);
      _h_ += _h_ * 31 + this.moveTime;
      return _h_;
   }

   public String toString() {
      StringBuilder _sb_ = new StringBuilder(super.toString());
      _sb_.append("=(");
      // The output ends with a trailing comma, e.g. "=(4294967298,5,)" after the superclass text.
      _sb_.append(this.pos).append(",");
      _sb_.append(this.moveTime).append(",");
      _sb_.append(")");
      return _sb_.toString();
   }
}
