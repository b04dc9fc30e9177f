/*
 * Plain holder pairing a buff's duration with its stack count.
 */
package Game.BattleServer.scene.buff;

public class Buff{
	public long time; //持续时间
	public int count;//叠加次数
	public Buff(){}
	
	public Buff(long _time_, int _count_) {
		this.time = _time_;
		this.count = _count_;
	}
}
