/*
 * Pairs a buff id with its probability value, both public fields set by the constructor.
 */
package Game.ServerCore.logic.module.bean;

public class BuffProb {

    public int buffId;

    public int prob;

    public BuffProb(int buffId, int prob) {
        this.buffId = buffId;
        this.prob = prob;
    }
}
