/*
 * Describes one portal by an fid, the depth of its destination, and a map from map id to further
 * PortalBean nodes, which lets portals form a tree. checkPortalBean returns one child from that
 * map, or null when no map was set or the map is empty.
 */
package Game.ServerCore.logic.module.bean;

import java.util.Iterator;
import java.util.Map;

public class PortalBean {
	private int fid;
	
	private int depth; //维度，目的地的
	
	private Map<Integer,PortalBean> map;//Integer 为地图ID

	/**
	 * Returns whatever the map's value iterator yields first. Which entry that is depends on the
	 * Map implementation passed to setMap; a HashMap, for instance, gives no insertion order.
	 */
	public PortalBean checkPortalBean() {
		if(this.map==null){
			return null;
		}
		Iterator<PortalBean> iterator = this.map.values().iterator();
		if(iterator.hasNext()){
			return iterator.next();
		}
		return null;
	}
	
	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public Map<Integer, PortalBean> getMap() {
		return map;
	}

	public void setMap(Map<Integer, PortalBean> map) {
		this.map = map;
	}
	
}
