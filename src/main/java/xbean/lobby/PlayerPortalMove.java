/*
 * Describes a move with start and end positions, a needed time and an ordered list of
 * PlayerMoveRoute steps. The copy constructor and copyFrom copy the scalar fields. They also build
 * a fresh list with a new PlayerMoveRoute per element, so the two beans share no step objects.
 * equals compares the list in order, so the same steps in another order make two moves unequal.
 */
package xbean.lobby;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import warrior.mdb.XBean;

public final class PlayerPortalMove extends XBean {
   private long startPos;
   private long endPos;
   private int moveNeedTime;
   /**
    * No initializer; each constructor creates the list, and any new constructor must do the same
    * for getMoveRouteList to return non-null.
    */
   private List<PlayerMoveRoute> moveRouteList;

   PlayerPortalMove(XBean _xp_) {
      super(_xp_);
      this.moveRouteList = new CopyOnWriteArrayList<>();
   }

   public PlayerPortalMove() {
      this((XBean)null);
   }

   public PlayerPortalMove(PlayerPortalMove _o_) {
      this(_o_, null);
   }

   PlayerPortalMove(PlayerPortalMove _o_, XBean _xp_) {
      super(_xp_);
      this.startPos = _o_.startPos;
      this.endPos = _o_.endPos;
      this.moveNeedTime = _o_.moveNeedTime;
      this.moveRouteList = new CopyOnWriteArrayList<>();
      _o_.moveRouteList.forEach((_v_) -> {
         // Copies use the public PlayerMoveRoute copy constructor, so each gets a null XBean
         // instead of this bean.
         this.moveRouteList.add(new PlayerMoveRoute(_v_));
      });
   }

   public void copyFrom(PlayerPortalMove _o_) {
      this.startPos = _o_.startPos;
      this.endPos = _o_.endPos;
      this.moveNeedTime = _o_.moveNeedTime;
      // A list taken earlier from getMoveRouteList keeps the old contents and is no longer this
      // bean's.
      this.moveRouteList = new CopyOnWriteArrayList<>();
      _o_.moveRouteList.forEach((_v_) -> {
         this.moveRouteList.add(new PlayerMoveRoute(_v_));
      });
   }

   public long getStartPos() {
      return this.startPos;
   }

   public long getEndPos() {
      return this.endPos;
   }

   public int getMoveNeedTime() {
      return this.moveNeedTime;
   }

   /**
    * Live list; CopyOnWriteArrayList copies its array on every write, so adding steps one at a
    * time costs more than a single addAll.
    */
   public List<PlayerMoveRoute> getMoveRouteList() {
      return this.moveRouteList;
   }

   public void setStartPos(long _v_) {
      this.startPos = _v_;
   }

   public void setEndPos(long _v_) {
      this.endPos = _v_;
   }

   public void setMoveNeedTime(int _v_) {
      this.moveNeedTime = _v_;
   }

   public boolean equals(Object _o1_) {
      if(_o1_ == this) {
         return true;
      } else if(_o1_ instanceof PlayerPortalMove) {
         PlayerPortalMove _o_ = (PlayerPortalMove)_o1_;
         if(this.startPos != _o_.startPos) {
            return false;
         } else if(this.endPos != _o_.endPos) {
            return false;
         } else if(this.moveNeedTime != _o_.moveNeedTime) {
            return false;
         } else if(!this.moveRouteList.equals(_o_.moveRouteList)) {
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
      _h_ += _h_ * 31 + (int)(this.startPos ^ this.startPos >>> 32);
      _h_ += _h_ * 31 + (int)(this.endPos ^ this.endPos >>> 32);
      _h_ += _h_ * 31 + this.moveNeedTime;
      _h_ += _h_ * 31 + this.moveRouteList.hashCode();
      return _h_;
   }

   public String toString() {
      StringBuilder _sb_ = new StringBuilder(super.toString());
      _sb_.append("=(");
      _sb_.append(this.startPos).append(",");
      _sb_.append(this.endPos).append(",");
      _sb_.append(this.moveNeedTime).append(",");
      _sb_.append(this.moveRouteList).append(",");
      _sb_.append(")");
      return _sb_.toString();
   }
}
