package Game.ServerCore.logic.module.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 大地堡
 * */
public class StrongholdBean {
	/**
	 * <pre>
	 * 坐标
	 * </pre>
	 */
	public PosBean pos;

	/**
	 * <pre>
	 * 复活点坐标列表
	 * </pre>
	 */
	public List<PosBean> respawnPosList = new ArrayList<>();
}
