/*
 * Keeps four integer counters for one home worker: hunger and thirst values, each with a matching
 * time-increment counter. They are copied, compared and hashed as plain values. Nothing here
 * changes a counter by itself; callers read and write them only through the getters and setters.
 */
package xbean.logic;

import warrior.mdb.XBean;

public final class HomeWorker extends XBean {
    private int hunger; //饱食度
    private int thirst; //水分
    private int hungerTimeIncrement; //饱食度积累时间
    private int thirstrTimeIncrement; //水分积累时间

    /**
     * All four counters start at 0 when only a parent is given.
     */
    HomeWorker(XBean _xp_) {
        super(_xp_);
    }

    public HomeWorker() {
        this((XBean) null);
    }

    public HomeWorker(HomeWorker _o_) {
        this(_o_, null);
    }

    /**
     * The copy takes all four ints by value and attaches the new worker to _xp_, which is null
     * when reached through the public copy constructor.
     */
    HomeWorker(HomeWorker _o_, XBean _xp_) {
        super(_xp_);
        hunger = _o_.hunger;
        thirst = _o_.thirst;
        hungerTimeIncrement = _o_.hungerTimeIncrement;
        thirstrTimeIncrement = _o_.thirstrTimeIncrement;
    }

    public void copyFrom(HomeWorker _o_) {
        hunger = _o_.hunger;
        thirst = _o_.thirst;
        hungerTimeIncrement = _o_.hungerTimeIncrement;
        thirstrTimeIncrement = _o_.thirstrTimeIncrement;
    }

    public int getHunger() {
        return hunger;
    }

    public int getThirst() {
        return thirst;
    }

    public int getHungerTimeIncrement() {
        return hungerTimeIncrement;
    }

    public int getThirstrTimeIncrement() {
        return thirstrTimeIncrement;
    }

    public void setHunger(int _v_) {
        hunger = _v_;
    }

    public void setThirst(int _v_) {
        thirst = _v_;
    }

    public void setHungerTimeIncrement(int _v_) {
        hungerTimeIncrement = _v_;
    }

    public void setThirstrTimeIncrement(int _v_) {
        thirstrTimeIncrement = _v_;
    }

    @Override
    public boolean equals(Object _o1_) {
        // Identity returns true at once, and null or another type returns false. Otherwise two
        // workers are equal only when all four counters match.
        if (_o1_ == this) return true;
        if (_o1_ instanceof HomeWorker) {
            HomeWorker _o_ = (HomeWorker)_o1_;
            if (hunger != _o_.hunger) return false;
            if (thirst != _o_.thirst) return false;
            if (hungerTimeIncrement != _o_.hungerTimeIncrement) return false;
            if (thirstrTimeIncrement != _o_.thirstrTimeIncrement) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step sets h to 32*h + counter. Hunger 1 with the other three at 0 gives 1, 32,
        // 1024, then 32768.
        int _h_ = 0;
        _h_ += _h_ * 31 + hunger;
        _h_ += _h_ * 31 + thirst;
        _h_ += _h_ * 31 + hungerTimeIncrement;
        _h_ += _h_ * 31 + thirstrTimeIncrement;
        return _h_;
    }

    @Override
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(hunger).append(",");
        _sb_.append(thirst).append(",");
        _sb_.append(hungerTimeIncrement).append(",");
        _sb_.append(thirstrTimeIncrement).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }

}
