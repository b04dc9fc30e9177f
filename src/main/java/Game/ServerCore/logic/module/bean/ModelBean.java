/*
 * Holds the collision box half-extents and mask offsets for one model id. hasCollider reports a
 * box only when both half-length and half-width are positive, so a zero or negative value in
 * either one means no collider.
 */
package Game.ServerCore.logic.module.bean;

public class ModelBean {
	public int id;
	/** 碰撞盒半长 (南北方向) */
	public int halfLength;
	/** 碰撞盒半宽（东西方向） */
	public int halfWidth;
	/** 遮罩偏移X */
	public int offsetX;
	/** 遮罩偏移Z */
	public int offsetZ;
	public boolean hasCollider() {
		return halfLength > 0 && halfWidth > 0;
	}
}
