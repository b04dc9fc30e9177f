/*
 * Wraps an InstantBuffModel and caches its id at construction. getSceneIBuffConfig hands back the
 * same model object.
 */
package Game.ServerCore.logic.module.bean.buff;

import Game.ServerCore.logic.data.character.buff.InstantBuffModel;

/**
 * 
 * BUFF配置抽象类.如果BUFF系统有改动，这里无需更改
 *
 */
public class SceneIBuffConfig {

	/** buff类型 */
	private int buffId;
	/** 瞬时BuffConfig */
	private InstantBuffModel buffconfig;

	/**
	 * Reads buffconfig.id at once, so a null model throws NullPointerException here.
	 */
	public SceneIBuffConfig(InstantBuffModel buffconfig) throws Exception {
		this.buffconfig = buffconfig;
		this.buffId = buffconfig.id;
	}

	public int getBuffId() {
		return buffId;
	}

	public InstantBuffModel getSceneIBuffConfig() {
		return this.buffconfig;
	}
}
