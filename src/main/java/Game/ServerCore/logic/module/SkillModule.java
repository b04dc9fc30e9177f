/*
 * Precomputes combat lookups from skill, bullet, hit-effect and weapon-skill configs: child skill
 * to parent skill, bullet id to a BattleBulletConfig with its buff chances, a composed bullet and
 * target key to sufferer ids, and skill id to weapon id. init fills each table in a temporary map
 * and swaps it in before building the next. Getters read these maps directly, and reload reruns
 * init.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.logic.data.character.buff.ContinualBuffModel;
import Game.ServerCore.logic.data.character.buff.InstantBuffModel;
import Game.ServerCore.logic.data.character.skill.BulletModel;
import Game.ServerCore.logic.data.character.skill.HitEffectModel;
import Game.ServerCore.logic.data.character.skill.SkillModel;
import Game.ServerCore.logic.data.item.WeaponSkillModel;
import Game.ServerCore.logic.module.bean.BattleBulletConfig;
import Game.ServerCore.logic.module.bean.BuffProb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 技能相关内容
 * 1. 子弹及子弹BUFF
 * 2. 子弹命中后，对谁加BUFF
 *
 */

public class SkillModule implements ModuleInterface{

	public static final String MODULE_NAME = "skill";

	/** key: bulletId; value:BattleBulletConfig */
	private Map<Integer, BattleBulletConfig> bulletMap;
	/** key: bulletId*10+targetType; value:sufferType  */
	private Map<Integer, List<Integer>> hitSufferMap;
	/** key: skillId, value: weaponId */
	private Map<Integer, Integer> skillId2Weapon;
	/** key: childSkillId, value: skillId */
	private Map<Integer, Integer> childSkill2Parent;

	@Override
	public void init() throws Exception {
		// subSkillId --> 父技能id
		Map<Integer, Integer> tmpChildSkill2Parent = new HashMap<>();
		for (SkillModel skillCfg : ConfigManager.getInstance().getConf(SkillModel.class).values()) {
			// A sub-skill listed under several skills maps to the last parent read.
			for (int subSkill : skillCfg.SubSkills) {
				tmpChildSkill2Parent.put(subSkill, skillCfg.id);
			}
		}
		// Swapped in before bullets load, so a bullet error later in init leaves this map new and
		// the others as they were.
		this.childSkill2Parent = tmpChildSkill2Parent;
		
		// 子弹及子弹对应的BUFF列表
		Map<Integer, BattleBulletConfig> tmpBulletMap = new HashMap<>();
		for (BulletModel cfg : ConfigManager.getInstance().getConf(BulletModel.class).values()) {
			BattleBulletConfig bullet = new BattleBulletConfig();
			bullet.bulletId = cfg.id;
			bullet.bulletType = cfg.BulletType;
			bullet.hitLimit = cfg.HitLimit;
			// Offsets are set only when exactly three values are given; otherwise they keep
			// BattleBulletConfig's defaults.
			if (cfg.Offset != null && cfg.Offset.size() == 3) {
				// Config values are scaled by 1000 and truncated to int, e.g. 0.25 becomes 250.
				bullet.offsetLR = (int)(cfg.Offset.get(0) * 1000);
				bullet.offsetUD = (int)(cfg.Offset.get(1) * 1000);
				bullet.offsetFB = (int)(cfg.Offset.get(2) * 1000);
			}
			bullet.createTime = (int)(cfg.StartTime * 1000);
			bullet.delayTime = (int)(cfg.Delay * 1000);
			bullet.liveTime = (int)(cfg.LiveTime * 1000);
			bullet.damageCount = cfg.DamageCount;
			bullet.destroyType = cfg.DestroyType;
			bullet.moveType = cfg.MoveType;
			bullet.logicHeight = cfg.LogicHeight;
			bullet.moveSpeed = (int) cfg.MoveSpeed;
			// Uses the unrounded speed, e.g. LiveTime 1.5 and MoveSpeed 2.5 give 1500 * 2.5 =
			// 3750, while moveSpeed itself is stored as 2.
			bullet.moveLength = (int) (((int)(cfg.LiveTime * 1000)) * cfg.MoveSpeed);
			bullet.height = (int)(cfg.MoveHeight * 1000);
			bullet.bulletIdWhenOver = cfg.NewBulletIdWhenOver;
			bullet.areaType = cfg.AreaType;
			
			// ShapeParam needs at least one value for type 1 or 3 and two for type 2, or get
			// throws; other types leave the shape fields unset.
			switch (cfg.AreaType) {
			case 1: //1 圆形
				bullet.radius = (int) (cfg.ShapeParam.get(0) * 1000);
				break;
			case 2: // 2矩形
				bullet.length = (int) (cfg.ShapeParam.get(0) * 1000);
				bullet.width = (int) (cfg.ShapeParam.get(1) * 1000);
				break;
			case 3: //3 扇形
				bullet.radius = (int) (cfg.ShapeParam.get(0) * 1000);
				// The second sector value is halved but not scaled, e.g. 90 becomes 45.
				bullet.angelHalf = cfg.ShapeParam.get(1).floatValue() / 2;
				break;
			case 0:
				break;
			default:
				break;
			}
			
			for (String str : cfg.getBuffs()) {
				// Each entry is "buffId;prob", e.g. "3001;50" becomes BuffProb(3001, 50); the id
				// must exist in the instant or continual buff table or init throws.
				String[] raw = str.split(";");
				int buffId = Integer.parseInt(raw[0]);
				
				boolean exist = false;
				if (ConfigManager.getInstance().getConf(InstantBuffModel.class).containsKey(buffId)) {
					exist = true;
				}
				if (ConfigManager.getInstance().getConf(ContinualBuffModel.class).containsKey(buffId)) {
					exist = true;
				}
				if (!exist) {
					throw new RuntimeException(String.format("子弹[%s] 中 buff[%s] 不存在......", cfg.id, buffId));
				}
				int prob = Integer.parseInt(raw[1]);
				BuffProb bp = new BuffProb(buffId, prob);
				bullet.buffs.add(bp);
			}

			tmpBulletMap.put(cfg.id, bullet);
		}
		this.bulletMap = tmpBulletMap;

		// 子弹命中后，对谁加buff
		Map<Integer, List<Integer>> tmpHitSufferMap = new HashMap<Integer, List<Integer>>();
		for (HitEffectModel hit : ConfigManager.getInstance().getConf(HitEffectModel.class).values()) {
			// Keys such as bullet 205 with target 3 give 2053; they stay distinct only while
			// TargetType is between 0 and 9.
			int newId = hit.BulletId * 10 + hit.TargetType;
			List<Integer> sufferIds =  hit.getAddSuffer(); 
			tmpHitSufferMap.put(newId, sufferIds);
		}
		this.hitSufferMap = tmpHitSufferMap;
		
		// weapon相关内容
		Map<Integer, Integer> tmpSkillId2Weapon = new HashMap<Integer, Integer>();
		for (WeaponSkillModel ws : ConfigManager.getInstance().getConf(WeaponSkillModel.class).values()) {
			// Non-positive ids mean no skill; the normal and moving skill both map to the same
			// weapon.
			if (ws.getSkillId() > 0) {
				tmpSkillId2Weapon.put(ws.getSkillId(), ws.getWeaponId());
			}
			if (ws.getMovingSkillId() > 0) {
				tmpSkillId2Weapon.put(ws.getMovingSkillId(), ws.getWeaponId());
			}
		}
		this.skillId2Weapon = tmpSkillId2Weapon;
	}

	@Override
	public ReloadResult reload() throws Exception {
		init();
		return new ReloadResult(true);
	}
	
	/**根据子弹id取到子弹的buff配置
	 * @param bulletId
	 * @return
	 */
	public List<BuffProb> getBuffsByBullet(int bulletId) {
		// getBulletConfig returns null for an unknown id, so this needs a configured bullet id.
		return getBulletConfig(bulletId).buffs;
	}
	
	/**获取子弹配置
	 * @param bulletId
	 * @return
	 */
	public BattleBulletConfig getBulletConfig(int bulletId) {
		return this.bulletMap.get(bulletId);
	}
	
	/**
	 * idx must be built the same way as in init: bulletId * 10 + targetType.
	 */
	public List<Integer> getSuffers(int idx) {
		return this.hitSufferMap.get(idx);
	}

	public Integer getParentSkillId(int childSkillId) {
		return this.childSkill2Parent.get(childSkillId);
	}

	public Integer getWeaponIdBySkillId(int skillId) {
		Integer wId = skillId2Weapon.get(skillId);
		// Unknown skills map to weapon 0 rather than null.
		return wId == null ? 0 : wId;
	}

	@Override
	public void exit() {
		bulletMap.clear();
		hitSufferMap.clear();
		skillId2Weapon.clear();
	}

}
