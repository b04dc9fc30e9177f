package Game.BattleServer.scene.battle.ai.rvo;

import org.apache.commons.math3.geometry.euclidean.twod.Vector2D;

/**
 * Crowd-avoidance simulator settings of one battle: the time step and the defaults new agents would
 * take. It holds no agents and runs no steps.
 */
public class Simulator {

    private float timeStep;

    private float neighborDist;
    private int maxNeighbors;
    private float timeHorizon;
    private float timeHorizonObst;
    private float radius;
    private float maxSpeed;
    private Vector2D velocity = Vector2D.ZERO;

    public void setTimeStep(float timeStep) {
        this.timeStep = timeStep;
    }

    public void setAgentDefaults(float neighborDist, int maxNeighbors, float timeHorizon, float timeHorizonObst,
            float radius, float maxSpeed, Vector2D velocity) {
        this.neighborDist = neighborDist;
        this.maxNeighbors = maxNeighbors;
        this.timeHorizon = timeHorizon;
        this.timeHorizonObst = timeHorizonObst;
        this.radius = radius;
        this.maxSpeed = maxSpeed;
        this.velocity = velocity;
    }
}
