/*
 * Checks that the hits reported for a skill do not outnumber the throwables or ammo recorded as
 * used. recordThrow and recordAmmo raise counters, and each accepted checkHitValid spends one. A
 * counter resets once its last record is over 10 seconds old, so a hit must follow its use within
 * that window.
 */
package Game.ServerCore.logic.fight;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.item.WeaponModel;
import Game.ServerCore.logic.module.SkillModule;
import Game.ServerCore.logic.module.bean.EquipColumnPos;
import Game.ServerCore.logic.util.ModelMisc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DamageValidator {
	public static final Logger logger = LoggerFactory.getLogger(DamageValidator.class);
	
	/**
	 * Static switch shared by every instance; when false, checkHitValid accepts every hit.
	 */
	public static boolean OPEN_VALID = true;
	
	/** 投掷次数 */
	private int throwCount;
	private long lastThrowTime;
	/** 子弹消耗数 */
	private int ammoCount;
	private long lastAmmoTime;
	
	public void recordThrow(int itemId) {
		checkTimeout();
		throwCount++;
		lastThrowTime = System.currentTimeMillis();
	}
	
	public void recordAmmo(int ammoId){
		checkTimeout();
		logger.debug("子弹消耗前 : {}", ammoCount);
		ammoCount++;
		logger.debug("子弹消耗后 :{} ", ammoCount);
		lastAmmoTime = System.currentTimeMillis();
	}
	
	/**
	 * For example, ammo recorded at t=0 and a hit checked at t=10.5 s resets ammoCount to 0, so
	 * that hit is rejected.
	 */
	private void checkTimeout(){
		long now = System.currentTimeMillis();
		long timeout = 10*1000l;
		if(now - lastAmmoTime > timeout){
			ammoCount = 0;
		}
		if(now - lastThrowTime > timeout){
			throwCount = 0;
		}
	}
	
	public boolean checkHitValid(int skillId, boolean isCarrier){
		if(!OPEN_VALID){
			return true;
		}
		Integer weaponItemId = ((SkillModule)ModelMisc.getModule("skill")).getWeaponIdBySkillId(skillId);
		WeaponModel weaponModel = ConfigManager.getInstance().getConf(WeaponModel.class).get(weaponItemId);
		// A non-carrier skill with no weapon model is accepted without counting. A carrier hit
		// skips this check and always spends ammo.
		if(isCarrier == false && weaponModel == null){
			return true;
		}
		checkTimeout();
		if(isCarrier == false && weaponModel.EquipPos.contains(EquipColumnPos.THROW)){
			if(throwCount <= 0){
				logger.error("[DM]*******skill:{}, weapon:{} 投掷物伤害次数大于消耗个数***********", skillId, weaponItemId);
				return false;
			}
			throwCount--;
		} else if(isCarrier == true || weaponModel.AmmoID > 0){
			logger.debug("命中前子弹数量 : {}", ammoCount);
			if(ammoCount <= 0){
				logger.error("[DM]*******skill:{}, weapon:{} 伤害次数大于消耗个数***********", skillId, weaponItemId);
				return false;
			}
			ammoCount--;
			logger.debug("命中后子弹数量  :{} ", ammoCount);
		}
		
		return true;
	}
	
	
	/**
	 * Zeroes the counters only; the last-record times are left unchanged.
	 */
	public void reset(){
		ammoCount = 0;
		throwCount = 0;
	}
}
