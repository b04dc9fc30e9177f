/*
 * Holds two maps from long keys to Friend values, friends and applyFriends, plus two int
 * compliment counters. Copying runs each Friend through its copy constructor into new maps;
 * copyFrom also replaces both map objects on an existing bean. Equality needs both maps and both
 * counters to match.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class PlayerFriend extends XBean {
   /**
    * Made by the field initializer, while applyFriends is made inside the constructors; on every
    * constructor path the bean gets two maps of its own.
    */
   private Map<Long, Friend> friends = new ConcurrentHashMap<>();
   private Map<Long, Friend> applyFriends;
   private int complimentNum;
   private int complimentRefreshTime;

   PlayerFriend(XBean _xp_) {
      super(_xp_);
      this.applyFriends = new ConcurrentHashMap<>();
   }

   public PlayerFriend() {
      this((XBean)null);
   }

   public PlayerFriend(PlayerFriend _o_) {
      this(_o_, null);
   }

   /**
    * friends already exists from its initializer and is filled directly; applyFriends has no
    * initializer, so it must be created before its copy loop or the put would throw
    * NullPointerException.
    */
   PlayerFriend(PlayerFriend _o_, XBean _xp_) {
      super(_xp_);
      _o_.friends.forEach((_k_, _v_) -> {
         Friend friend = this.friends.put(_k_, new Friend(_v_));
      });
      this.applyFriends = new ConcurrentHashMap<>();
      _o_.applyFriends.forEach((_k_, _v_) -> {
         Friend friend = this.applyFriends.put(_k_, new Friend(_v_));
      });
      this.complimentNum = _o_.complimentNum;
      this.complimentRefreshTime = _o_.complimentRefreshTime;
   }

   /**
    * Replacing both maps leaves any map a caller got earlier from getFriends or getApplyFriends
    * detached from this bean.
    */
   public void copyFrom(PlayerFriend _o_) {
      this.friends = new ConcurrentHashMap<>();
      _o_.friends.forEach((_k_, _v_) -> {
         Friend friend = this.friends.put(_k_, new Friend(_v_));
      });
      this.applyFriends = new ConcurrentHashMap<>();
      _o_.applyFriends.forEach((_k_, _v_) -> {
         Friend friend = this.applyFriends.put(_k_, new Friend(_v_));
      });
      this.complimentNum = _o_.complimentNum;
      this.complimentRefreshTime = _o_.complimentRefreshTime;
   }

   /**
    * Returns the live map; entries added through it become part of this bean's state, equals and
    * hashCode.
    */
   public Map<Long, Friend> getFriends() {
      return this.friends;
   }

   public Map<Long, Friend> getApplyFriends() {
      return this.applyFriends;
   }

   public int getComplimentNum() {
      return this.complimentNum;
   }

   public int getComplimentRefreshTime() {
      return this.complimentRefreshTime;
   }

   public void setComplimentNum(int _v_) {
      this.complimentNum = _v_;
   }

   public void setComplimentRefreshTime(int _v_) {
      this.complimentRefreshTime = _v_;
   }

   public boolean equals(Object _o1_) {
      if(_o1_ == this) {
         return true;
      } else if(_o1_ instanceof PlayerFriend) {
         PlayerFriend _o_ = (PlayerFriend)_o1_;
         if(!this.friends.equals(_o_.friends)) {
            return false;
         } else if(!this.applyFriends.equals(_o_.applyFriends)) {
            return false;
         } else if(this.complimentNum != _o_.complimentNum) {
            return false;
         } else if(this.complimentRefreshTime != _o_.complimentRefreshTime) {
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
      // Each step is h = h*32 + part, so moving the same entries from friends into applyFriends
      // generally changes the hash.
      _h_ += _h_ * 31 + this.friends.hashCode();
      _h_ += _h_ * 31 + this.applyFriends.hashCode();
      _h_ += _h_ * 31 + this.complimentNum;
      _h_ += _h_ * 31 + this.complimentRefreshTime;
      return _h_;
   }

   public String toString() {
      StringBuilder _sb_ = new StringBuilder(super.toString());
      _sb_.append("=(");
      _sb_.append(this.friends).append(",");
      _sb_.append(this.applyFriends).append(",");
      _sb_.append(this.complimentNum).append(",");
      _sb_.append(this.complimentRefreshTime).append(",");
      _sb_.append(")");
      return _sb_.toString();
   }
}
