/*
 * Holds three int counters for an achievement record, with value-based equals and hashCode over
 * all three fields. The copy constructor builds a new bean under the XBean it is given (null when
 * the public one is used). copyFrom instead overwrites the fields of an existing bean and leaves
 * its XBean link untouched.
 */
package xbean.lobby;

import warrior.mdb.XBean;

public final class OfflineAchieveInfo extends XBean {
   private int achieveType;
   private int completeNum;
   private int targetCompleteId;

   /**
    * Fields start at 0; the XBean argument only goes to the superclass constructor.
    */
   OfflineAchieveInfo(XBean _xp_) {
      super(_xp_);
   }

   public OfflineAchieveInfo() {
      this((XBean)null);
   }

   public OfflineAchieveInfo(OfflineAchieveInfo _o_) {
      this(_o_, null);
   }

   OfflineAchieveInfo(OfflineAchieveInfo _o_, XBean _xp_) {
      super(_xp_);
      this.achieveType = _o_.achieveType;
      this.completeNum = _o_.completeNum;
      this.targetCompleteId = _o_.targetCompleteId;
   }

   /**
    * Throws NullPointerException when _o_ is null, before any field has changed.
    */
   public void copyFrom(OfflineAchieveInfo _o_) {
      this.achieveType = _o_.achieveType;
      this.completeNum = _o_.completeNum;
      this.targetCompleteId = _o_.targetCompleteId;
   }

   public int getAchieveType() {
      return this.achieveType;
   }

   public int getCompleteNum() {
      return this.completeNum;
   }

   public int getTargetCompleteId() {
      return this.targetCompleteId;
   }

   public void setAchieveType(int _v_) {
      this.achieveType = _v_;
   }

   public void setCompleteNum(int _v_) {
      this.completeNum = _v_;
   }

   public void setTargetCompleteId(int _v_) {
      this.targetCompleteId = _v_;
   }

   public boolean equals(Object _o1_) {
      if(_o1_ == this) {
         return true;
      } else if(_o1_ instanceof OfflineAchieveInfo) {
         OfflineAchieveInfo _o_ = (OfflineAchieveInfo)_o1_;
         if(this.achieveType != _o_.achieveType) {
            return false;
         } else if(this.completeNum != _o_.completeNum) {
            return false;
         } else if(this.targetCompleteId != _o_.targetCompleteId) {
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
      // h += h*31 + x is the same as h = h*32 + x, and int overflow wraps silently; for values 1,
      // 2, 3 the steps give 1, 34, then 1091.
      _h_ += _h_ * 31 + this.achieveType;
      _h_ += _h_ * 31 + this.completeNum;
      _h_ += _h_ * 31 + this.targetCompleteId;
      return _h_;
   }

   public String toString() {
      StringBuilder _sb_ = new StringBuilder(super.toString());
      _sb_.append("=(");
      _sb_.append(this.achieveType).append(",");
      _sb_.append(this.completeNum).append(",");
      // The last field also gets a comma, so the output ends in ",)", e.g. "=(1,2,3,)" after the
      // superclass text.
      _sb_.append(this.targetCompleteId).append(",");
      _sb_.append(")");
      return _sb_.toString();
   }
}
