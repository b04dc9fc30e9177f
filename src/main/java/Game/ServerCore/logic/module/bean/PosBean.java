/*
 * Stores a position as integer x, y and z plus a facing angle in degrees. The float constructors
 * scale each value by 1000 and truncate toward zero, so 2.5f becomes 2500 and 0.0004f becomes 0.
 * The int constructors store values unchanged, which means the caller must already have applied
 * the 1000 scale.
 */
package Game.ServerCore.logic.module.bean;

public class PosBean {
	private int x;
	private int y;
	private int z;
	
	/**
	 * No constructor sets this field, so it stays 0 until setRotateDegree is called.
	 */
	private float rotateDegree;//角色等拥有的方向
	
	public PosBean(float x,float y,float z){
		this.x = (int)(x*1000);
		this.y = (int)(y*1000);
		this.z = (int)(z*1000);
	}
	
	public PosBean(int x,int y,int z){
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public float getRotateDegree() {
		return rotateDegree;
	}

	public void setRotateDegree(float rotateDegree) {
		this.rotateDegree = rotateDegree;
	}

	/**
	 * The 2D form puts its second argument into z, not y, and fixes y at 0. For example,
	 * PosBean(3.5f, 7.25f) gives x=3500, y=0 and z=7250.
	 */
	public PosBean(float x, float y) {
		this.x = (int) (x * 1000.0f);
		this.z = (int) (y * 1000.0f);
		this.y = 0;
	}

	/**
	 * Same mapping as the float 2D form but without scaling: PosBean(3500, 7250) gives x=3500, y=0
	 * and z=7250.
	 */
	public PosBean(int x, int y) {
		this.x = x;
		this.z = y;
		this.y = 0;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}
}
