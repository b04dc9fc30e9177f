package Game.ServerCore.logic.module.bean;

/**
 * One weighted entry of a supply box group: item id, count and draw weight.
 */
public class BaseItemBean {
	private int itemId;
	private int itemNum;
	private int weightValue;

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getItemNum() {
		return itemNum;
	}

	public void setItemNum(int itemNum) {
		this.itemNum = itemNum;
	}

	public int getWeightValue() {
		return weightValue;
	}

	public void setWeightValue(int weightValue) {
		this.weightValue = weightValue;
	}
}
