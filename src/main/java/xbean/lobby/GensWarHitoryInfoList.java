/*
 * Holds an ordered list of GensWarHitoryInfo records together with an int seasonActId. The list
 * has no setter, so callers change it through the live reference that getHistories returns. Both
 * copy paths rebuild the list with fresh element copies.
 */
package xbean.lobby;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import warrior.mdb.XBean;

public final class GensWarHitoryInfoList extends XBean {
   private List<GensWarHitoryInfo> histories;
   private int seasonActId;

   GensWarHitoryInfoList(XBean _parent_) {
      super(_parent_);
      this.histories = new CopyOnWriteArrayList<>();
   }

   public GensWarHitoryInfoList() {
      this((XBean)null);
   }

   public GensWarHitoryInfoList(GensWarHitoryInfoList _o1_) {
      this(_o1_, null);
   }

   /**
    * Each element is copied through its public copy constructor, so copied elements have a null
    * parent while the list bean itself takes _parent_.
    */
   GensWarHitoryInfoList(GensWarHitoryInfoList _o_, XBean _parent_) {
      super(_parent_);
      this.histories = new CopyOnWriteArrayList<>();
      _o_.histories.forEach(item -> {
         this.histories.add(new GensWarHitoryInfo(item));
      });
      this.seasonActId = _o_.seasonActId;
   }

   public void copyFrom(GensWarHitoryInfoList _o_) {
      // Replaces the list rather than clearing it, so a list obtained earlier from getHistories no
      // longer belongs to this bean.
      this.histories = new CopyOnWriteArrayList<>();
      _o_.histories.forEach(item -> {
         this.histories.add(new GensWarHitoryInfo(item));
      });
      this.seasonActId = _o_.seasonActId;
   }

   public List<GensWarHitoryInfo> getHistories() {
      return this.histories;
   }

   public int getSeasonActId() {
      return this.seasonActId;
   }

   public void setSeasonActId(int _v_) {
      this.seasonActId = _v_;
   }

   public boolean equals(Object _o1_) {
      if (_o1_ == this) {
         return true;
      } else if (_o1_ instanceof GensWarHitoryInfoList) {
         GensWarHitoryInfoList _o_ = (GensWarHitoryInfoList)_o1_;
         if (!this.histories.equals(_o_.histories)) {
            return false;
         } else {
            return this.seasonActId == _o_.seasonActId;
         }
      } else {
         return false;
      }
   }

   public int hashCode() {
      int _h_ = 0;
      // List.hashCode depends on element order. For example, a list hash of 3 and a seasonActId of
      // 5 give 3 + 93 + 5 = 101.
      _h_ += _h_ * 31 + this.histories.hashCode();
      _h_ += _h_ * 31 + this.seasonActId;
      return _h_;
   }

   public String toString() {
      StringBuilder _s_ = new StringBuilder(super.toString());
      _s_.append("=(");
      _s_.append(this.histories).append(",");
      _s_.append(this.seasonActId).append(",");
      _s_.append(")");
      return _s_.toString();
   }
}
