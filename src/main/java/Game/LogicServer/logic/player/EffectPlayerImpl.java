/*
 * Recomputes a player's final attributes from the initial values held on eRole and reports which
 * ones changed. updateAllFinalAttrs walks every configured attribute id and computes each ability
 * attribute through the effect bonus, with an extra reduction step for two ids. It writes changed
 * values back into the final map. Finally it clamps attribute 100, which the comments treat as
 * current HP, to max HP.
 */
package Game.LogicServer.logic.player;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.character.AttrDefineModel;
import Game.ServerCore.logic.fight.EffectRole;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EffectPlayerImpl extends EffectRole {

    public EffectPlayerImpl() {
    }

    @Override
    public Map<Integer, Float> updateAllFinalAttrs() {
        Map<Integer, Float> finalAttrs = this.eRole.getFinalattrs();
        HashMap<Integer, Float> changedFinalAttrs = new HashMap<Integer, Float>();

        Set<Integer> attrIds = ConfigManager.getInstance().getConf(AttrDefineModel.class).keySet();
        for(int attrId : attrIds) {
            if(!this.isAbilityAttr(attrId)) {
                continue;
            }

            //计算最新值与上一次的最终值,若不同,则发送给客户端

            Float newValue = calcFinalAttr(attrId);

            // Ids 300 and 2300 get an extra pass through calcReduceAttrs after the bonus.
            if(attrId == 300 || attrId == 2300) {
                newValue = calcReduceAttr(attrId,newValue);
            }

            // A missing stored value counts as 0, so a new attribute computed as 0 is not
            // reported.
            Float oldvalue = finalAttrs.get(attrId);
            if(oldvalue == null) {
                oldvalue=0f;
            }

            if(!oldvalue.equals(newValue)) { //属性发生变化
                finalAttrs.put(attrId, newValue);
                changedFinalAttrs.put(attrId, newValue);
            }
        }

        //当前血量不超过最大血量
        changedFinalAttrs.put(100, Math.min(getHp(), getMaxHp()));
        // Attribute 100 is written and reported on every call, even when unchanged. With HP 150
        // and a max of 120 it becomes 120.
        finalAttrs.put(100, Math.min(getHp(), getMaxHp()));

        return changedFinalAttrs;
    }

    public float calcFinalAttr(int attrId) {
        return  calcEffectBonus(attrId, this.getFloatVal(this.eRole.getInitAttrs().get(attrId)));
    }

    public float calcReduceAttr(int attrId, Float attrValue) {
        return  calcReduceAttrs(attrId, attrValue);
    }

    @Override
    public float getInitVal(int attrId) {
        return 0;
    }

    /**
     * Overwrites the initial values for the given ids only. Ids absent from the argument keep
     * their old values.
     */
    public void saveInitAttrCopy(Map<Integer,Float> level1attr) {
        for(int attrId : level1attr.keySet()) {
            this.eRole.getInitAttrs().put(attrId, getFloatVal(level1attr.get(attrId)));
        }
    }


}
