/*
 * Tracks purchases as a count and a concurrent map from one int to another. The two are
 * independent: nothing here updates time when buyInfo changes.
 */
package xbean.logic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class BuyItems extends XBean {
	private int time;// 已购买次数
	private Map<Integer, Integer> buyInfo;//物品个数
    BuyItems(XBean _xp_) {
        super(_xp_);
        buyInfo = new ConcurrentHashMap<>();
    }
    public BuyItems() {
        this((XBean)null);
    }
    public BuyItems(BuyItems _o_) {
        this(_o_, null);
    }
    BuyItems(BuyItems _o_, XBean _xp_) {
        super(_xp_);
        this.time = _o_.time;
        // The Integer keys and values are copied as they are into a fresh map, so later changes to
        // either map stay separate.
        this.buyInfo = new ConcurrentHashMap<>();
        _o_.buyInfo.forEach((_k_, _v_) -> {
            Integer integer = this.buyInfo.put(_k_, _v_);
        });
    }
    public void copyFrom(BuyItems _o_) {
        this.time = _o_.time;
        this.buyInfo = new ConcurrentHashMap<>();
        _o_.buyInfo.forEach((_k_, _v_) -> {
            Integer integer = this.buyInfo.put(_k_, _v_);
        });
    }
	public int getTime() {
        return this.time;
    }
    /**
     * The live map is returned, so callers change its entries directly; there is no setter for it.
     */
    public Map<Integer, Integer> getBuyInfo() {
        return this.buyInfo;
    }
    public void setTime(int _v_) {
        this.time = _v_;
    }
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof BuyItems) {
            BuyItems _o_ = (BuyItems)_o1_;
            if (time != _o_.time) return false;
            if (!buyInfo.equals(_o_.buyInfo)) return false;
            return true;
        }
        return false;
    }
    public int hashCode() {
        int _h_ = 0;
        _h_ += _h_ * 31 + time;
        // For time 2 and an empty buyInfo the hash is 2 * 32 + 0 = 64, since an empty map hashes
        // to 0.
        _h_ += _h_ * 31 + buyInfo.hashCode();
        return _h_;
    }
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(time).append(",");
        _sb_.append(buyInfo).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
