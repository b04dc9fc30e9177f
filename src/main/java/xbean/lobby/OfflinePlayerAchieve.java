/*
 * Keeps an ordered list of OfflineAchieveInfo records. Both copy paths build a new
 * OfflineAchieveInfo for every element, so the two beans share no record objects after a copy.
 * Equality compares the lists element by element, in order.
 */
package xbean.lobby;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import warrior.mdb.XBean;

public final class OfflinePlayerAchieve extends XBean {
   /**
    * Set by the field initializer, so every constructor starts with an empty list and the copy
    * constructor appends into it.
    */
   private List<OfflineAchieveInfo> playerachieves = new CopyOnWriteArrayList<>();

   OfflinePlayerAchieve(XBean _xp_) {
      super(_xp_);
   }

   public OfflinePlayerAchieve() {
      this((XBean)null);
   }

   public OfflinePlayerAchieve(OfflinePlayerAchieve _o_) {
      this(_o_, null);
   }

   OfflinePlayerAchieve(OfflinePlayerAchieve _o_, XBean _xp_) {
      super(_xp_);
      _o_.playerachieves.forEach((_v_) -> {
         // Element copies come from the public copy constructor, which passes a null XBean rather
         // than this bean.
         this.playerachieves.add(new OfflineAchieveInfo(_v_));
      });
   }

   public void copyFrom(OfflinePlayerAchieve _o_) {
      // Replaces the list object, so a list taken earlier from getPlayerachieves no longer belongs
      // to this bean.
      this.playerachieves = new CopyOnWriteArrayList<>();
      _o_.playerachieves.forEach((_v_) -> {
         this.playerachieves.add(new OfflineAchieveInfo(_v_));
      });
   }

   public List<OfflineAchieveInfo> getPlayerachieves() {
      return this.playerachieves;
   }

   public boolean equals(Object _o1_) {
      if(_o1_ == this) {
         return true;
      } else if(_o1_ instanceof OfflinePlayerAchieve) {
         OfflinePlayerAchieve _o_ = (OfflinePlayerAchieve)_o1_;
         if(!this.playerachieves.equals(_o_.playerachieves)) {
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
      _h_ += _h_ * 31 + this.playerachieves.hashCode();
      return _h_;
   }

   public String toString() {
      StringBuilder _sb_ = new StringBuilder(super.toString());
      _sb_.append("=(");
      _sb_.append(this.playerachieves).append(",");
      _sb_.append(")");
      return _sb_.toString();
   }
}
