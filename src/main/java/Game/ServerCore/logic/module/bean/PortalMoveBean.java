/*
 * Holds an ordered list of PortalBean entries, which starts out as an empty ArrayList.
 * checkPortalBean returns element 0, or null when the list is empty, and it assumes setPortalList
 * was never given null.
 */
package Game.ServerCore.logic.module.bean;

import java.util.ArrayList;
import java.util.List;

public class PortalMoveBean {
	
	List<PortalBean> portalList = new ArrayList<PortalBean>();

	public PortalBean checkPortalBean() {
		if(portalList.size()<1){
			return null;
		}
		return portalList.get(0);
	}
	
	public List<PortalBean> getPortalList() {
		return portalList;
	}

	public void setPortalList(List<PortalBean> portalList) {
		this.portalList = portalList;
	}
}
