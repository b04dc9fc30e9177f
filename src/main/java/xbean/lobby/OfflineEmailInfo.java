/*
 * Stores an email template id with string parameters for title, content and award, plus an
 * int-to-int award item map. Each constructor and copyFrom gives the bean its own new collection
 * objects. After that the collections change only through the live references the getters hand
 * out, since the only setter is for the id. equals and hashCode cover the id and all four
 * collections; the lists are compared in order and the maps are not.
 */
package xbean.lobby;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import warrior.mdb.XBean;

public final class OfflineEmailInfo extends XBean {
   private int emailModelId;
   private Map<String, String> awardParams;
   private List<String> titleParams;
   private List<String> contentParams;
   private Map<Integer, Integer> awardItemMap;

   /**
    * Every collection is a ConcurrentHashMap or CopyOnWriteArrayList; ConcurrentHashMap refuses
    * null keys and values, so putting a null into awardParams or awardItemMap through a getter
    * throws NullPointerException, while the lists accept null.
    */
   OfflineEmailInfo(XBean _xp_) {
      super(_xp_);
      this.awardParams = new ConcurrentHashMap<>();
      this.titleParams = new CopyOnWriteArrayList<>();
      this.contentParams = new CopyOnWriteArrayList<>();
      this.awardItemMap = new ConcurrentHashMap<>();
   }

   public OfflineEmailInfo() {
      this((XBean)null);
   }

   public OfflineEmailInfo(OfflineEmailInfo _o_) {
      this(_o_, null);
   }

   /**
    * Copies entry by entry into fresh collections, so later changes to _o_'s collections do not
    * reach this bean; the elements are Strings and Integers, which are immutable, so sharing them
    * does not link the two beans.
    */
   OfflineEmailInfo(OfflineEmailInfo _o_, XBean _xp_) {
      super(_xp_);
      this.emailModelId = _o_.emailModelId;
      this.awardParams = new ConcurrentHashMap<>();
      _o_.awardParams.forEach((_k_, _v_) -> {
         String s = this.awardParams.put(_k_, _v_);
      });
      this.titleParams = new CopyOnWriteArrayList<>();
      _o_.titleParams.forEach((_v_) -> {
         this.titleParams.add(_v_);
      });
      this.contentParams = new CopyOnWriteArrayList<>();
      _o_.contentParams.forEach((_v_) -> {
         this.contentParams.add(_v_);
      });
      this.awardItemMap = new ConcurrentHashMap<>();
      _o_.awardItemMap.forEach((_k_, _v_) -> {
         Integer integer = this.awardItemMap.put(_k_, _v_);
      });
   }

   /**
    * Unlike the copy constructor, this swaps new collection objects into an existing bean: any map
    * or list a caller got earlier from a getter is left detached and no longer tracks the bean.
    */
   public void copyFrom(OfflineEmailInfo _o_) {
      this.emailModelId = _o_.emailModelId;
      this.awardParams = new ConcurrentHashMap<>();
      _o_.awardParams.forEach((_k_, _v_) -> {
         String s = this.awardParams.put(_k_, _v_);
      });
      this.titleParams = new CopyOnWriteArrayList<>();
      _o_.titleParams.forEach((_v_) -> {
         this.titleParams.add(_v_);
      });
      this.contentParams = new CopyOnWriteArrayList<>();
      _o_.contentParams.forEach((_v_) -> {
         this.contentParams.add(_v_);
      });
      this.awardItemMap = new ConcurrentHashMap<>();
      _o_.awardItemMap.forEach((_k_, _v_) -> {
         Integer integer = this.awardItemMap.put(_k_, _v_);
      });
   }

   public int getEmailModelId() {
      return this.emailModelId;
   }

   /**
    * Returns the live map, not a copy; writes through it change this bean and its equals and
    * hashCode.
    */
   public Map<String, String> getAwardParams() {
      return this.awardParams;
   }

   public List<String> getTitleParams() {
      return this.titleParams;
   }

   public List<String> getContentParams() {
      return this.contentParams;
   }

   public Map<Integer, Integer> getAwardItemMap() {
      return this.awardItemMap;
   }

   public void setEmailModelId(int _v_) {
      this.emailModelId = _v_;
   }

   public boolean equals(Object _o1_) {
      if(_o1_ == this) {
         return true;
      } else if(_o1_ instanceof OfflineEmailInfo) {
         OfflineEmailInfo _o_ = (OfflineEmailInfo)_o1_;
         if(this.emailModelId != _o_.emailModelId) {
            return false;
         } else if(!this.awardParams.equals(_o_.awardParams)) {
            return false;
         } else if(!this.titleParams.equals(_o_.titleParams)) {
            return false;
         } else if(!this.contentParams.equals(_o_.contentParams)) {
            return false;
         } else if(!this.awardItemMap.equals(_o_.awardItemMap)) {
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
      // Each step is h = h*32 + part; reordering titleParams changes the result, but the order of
      // map entries does not, because a map's hashCode is a sum.
      _h_ += _h_ * 31 + this.emailModelId;
      _h_ += _h_ * 31 + this.awardParams.hashCode();
      _h_ += _h_ * 31 + this.titleParams.hashCode();
      _h_ += _h_ * 31 + this.contentParams.hashCode();
      _h_ += _h_ * 31 + this.awardItemMap.hashCode();
      return _h_;
   }

   public String toString() {
      StringBuilder _sb_ = new StringBuilder(super.toString());
      _sb_.append("=(");
      _sb_.append(this.emailModelId).append(",");
      _sb_.append(this.awardParams).append(",");
      _sb_.append(this.titleParams).append(",");
      _sb_.append(this.contentParams).append(",");
      _sb_.append(this.awardItemMap).append(",");
      _sb_.append(")");
      return _sb_.toString();
   }
}
