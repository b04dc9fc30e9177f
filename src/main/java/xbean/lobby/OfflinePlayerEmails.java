/*
 * Maps long keys to OfflineEmailInfo beans. Both copy paths rebuild the map and wrap each value in
 * a new OfflineEmailInfo. That copy constructor duplicates its own collections, so the result
 * shares no collection objects with the source.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class OfflinePlayerEmails extends XBean {
   private Map<Long, OfflineEmailInfo> emailinfos = new ConcurrentHashMap<>();

   OfflinePlayerEmails(XBean _xp_) {
      super(_xp_);
   }

   public OfflinePlayerEmails() {
      this((XBean)null);
   }

   public OfflinePlayerEmails(OfflinePlayerEmails _o_) {
      this(_o_, null);
   }

   OfflinePlayerEmails(OfflinePlayerEmails _o_, XBean _xp_) {
      super(_xp_);
      _o_.emailinfos.forEach((_k_, _v_) -> {
         // The map starts empty and source keys are unique, so put never replaces anything here;
         // each value copy gets a null XBean through the public copy constructor.
         OfflineEmailInfo info = this.emailinfos.put(_k_, new OfflineEmailInfo(_v_));
      });
   }

   public void copyFrom(OfflinePlayerEmails _o_) {
      this.emailinfos = new ConcurrentHashMap<>();
      _o_.emailinfos.forEach((_k_, _v_) -> {
         OfflineEmailInfo info = this.emailinfos.put(_k_, new OfflineEmailInfo(_v_));
      });
   }

   public Map<Long, OfflineEmailInfo> getEmailinfos() {
      return this.emailinfos;
   }

   public boolean equals(Object _o1_) {
      if(_o1_ == this) {
         return true;
      } else if(_o1_ instanceof OfflinePlayerEmails) {
         OfflinePlayerEmails _o_ = (OfflinePlayerEmails)_o1_;
         if(!this.emailinfos.equals(_o_.emailinfos)) {
            return false;
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * With h starting at 0, the result is just the map's hashCode, the sum of its entry hashes,
    * which is independent of iteration order.
    */
   public int hashCode() {
      int _h_ = 0;
      _h_ += _h_ * 31 + this.emailinfos.hashCode();
      return _h_;
   }

   public String toString() {
      StringBuilder _sb_ = new StringBuilder(super.toString());
      _sb_.append("=(");
      _sb_.append(this.emailinfos).append(",");
      _sb_.append(")");
      return _sb_.toString();
   }
}
