/*
 * Keeps a map from int keys to ClassifyLog values along with three int ids: weaponId, carrierId
 * and mapId. Both copy paths build a new map, pass each source value through the ClassifyLog copy
 * constructor, then copy the ids. copyFrom does this on an existing bean and keeps its XBean link.
 * equals needs the map and every id to match, and hashCode folds them in that same order.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class PlayerClassifyLog extends XBean {
   /**
    * Created by the field initializer, so every constructor begins with an empty map.
    */
   private Map<Integer, ClassifyLog> logMap = new ConcurrentHashMap<>();
   private int weaponId;
   private int carrierId;
   private int mapId;

   PlayerClassifyLog(XBean _xp_) {
      super(_xp_);
   }

   public PlayerClassifyLog() {
      this((XBean)null);
   }

   public PlayerClassifyLog(PlayerClassifyLog _o_) {
      this(_o_, null);
   }

   PlayerClassifyLog(PlayerClassifyLog _o_, XBean _xp_) {
      super(_xp_);
      _o_.logMap.forEach((_k_, _v_) -> {
         ClassifyLog log = this.logMap.put(_k_, new ClassifyLog(_v_));
      });
      this.weaponId = _o_.weaponId;
      this.carrierId = _o_.carrierId;
      this.mapId = _o_.mapId;
   }

   public void copyFrom(PlayerClassifyLog _o_) {
      // A new map object: a reference to the old map taken from getLogMap stops reflecting this
      // bean.
      this.logMap = new ConcurrentHashMap<>();
      _o_.logMap.forEach((_k_, _v_) -> {
         ClassifyLog log = this.logMap.put(_k_, new ClassifyLog(_v_));
      });
      this.weaponId = _o_.weaponId;
      this.carrierId = _o_.carrierId;
      this.mapId = _o_.mapId;
   }

   /**
    * Live map; callers add or remove ClassifyLog entries through it directly, and
    * ConcurrentHashMap rejects null keys and values.
    */
   public Map<Integer, ClassifyLog> getLogMap() {
      return this.logMap;
   }

   public int getWeaponId() {
      return this.weaponId;
   }

   public int getCarrierId() {
      return this.carrierId;
   }

   public int getMapId() {
      return this.mapId;
   }

   public void setWeaponId(int _v_) {
      this.weaponId = _v_;
   }

   public void setCarrierId(int _v_) {
      this.carrierId = _v_;
   }

   public void setMapId(int _v_) {
      this.mapId = _v_;
   }

   public boolean equals(Object _o1_) {
      if(_o1_ == this) {
         return true;
      } else if(_o1_ instanceof PlayerClassifyLog) {
         PlayerClassifyLog _o_ = (PlayerClassifyLog)_o1_;
         if(!this.logMap.equals(_o_.logMap)) {
            return false;
         } else if(this.weaponId != _o_.weaponId) {
            return false;
         } else if(this.carrierId != _o_.carrierId) {
            return false;
         } else if(this.mapId != _o_.mapId) {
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
      // Folded first, so the result is the map hash times 32 cubed plus the id terms, wrapping on
      // overflow; with an empty map (hash 0) and ids 1, 2, 3 it is 1091.
      _h_ += _h_ * 31 + this.logMap.hashCode();
      _h_ += _h_ * 31 + this.weaponId;
      _h_ += _h_ * 31 + this.carrierId;
      _h_ += _h_ * 31 + this.mapId;
      return _h_;
   }

   public String toString() {
      StringBuilder _sb_ = new StringBuilder(super.toString());
      _sb_.append("=(");
      _sb_.append(this.logMap).append(",");
      _sb_.append(this.weaponId).append(",");
      _sb_.append(this.carrierId).append(",");
      _sb_.append(this.mapId).append(",");
      _sb_.append(")");
      return _sb_.toString();
   }
}
