/*
 * Holds a list of item beans and a count limit in public mutable fields.
 */
package Game.ServerCore.logic.module.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 投掷物
 * */
public class SupplyRandomGroup {
	
	public List<BaseItemBean> list = new ArrayList<>();
	
	public int limitCount;

}
