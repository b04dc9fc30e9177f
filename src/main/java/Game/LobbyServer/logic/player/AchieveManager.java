/*
 * Tracks server-wide "first to do X" achievements: for each config entry of the single-achieve
 * param type, it keeps one SingleAchieve record per achieve type in the Singleachieve table. The
 * constructor's init pre-creates those records, and checkAchieve also creates one if it is
 * missing. checkAchieve looks up the config entry and the achieve module bean, rejects the call if
 * a completer is already stored, then runs a type-specific parameter check. Only on success does
 * it stamp the player id and time into the record, so the first passing caller becomes the
 * permanent holder.
 */
package Game.LobbyServer.logic.player;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.achieve.AchieveModel;
import Game.ServerCore.logic.data.character.PlayerHonerLevelModel;
import Game.ServerCore.logic.data.transport.TankModel;
import Game.ServerCore.logic.module.AchieveModule;
import Game.ServerCore.logic.module.bean.AchieveBean;
import Game.ServerCore.logic.module.bean.AchieveEnum;
import Game.ServerCore.logic.util.ModelMisc;

import table.lobby.Singleachieve;

import xbean.lobby.SingleAchieve;

public class AchieveManager {
    /**
     * Created eagerly, so the constructor and init run when the class is first initialized,
     * reading the achieve config at that moment.
     */
    private static AchieveManager instance = new AchieveManager();

    public static AchieveManager getInstance(){
        return instance;
    }

    public AchieveManager(){
        init();
    }


    // 检测成就
    public boolean checkAchieve(long playerId, int achieveId, int targetCompleteParame) {
        // 配置
        AchieveModel model = ConfigManager.getInstance().getConf(AchieveModel.class).get(achieveId);
        if (model == null) {
            return false;
        }
        // Only single-achieve entries, which have one winner across the server, are handled here.
        if (model.AchieveParam != AchieveEnum.AchieveParamType.SINGLE_ACHIEVE) {
            return false;
        }

        // 成就模块
        AchieveModule achieveModule = ModelMisc.getModule("achieve");
        // The module bean holds the target parameter that the level and title checks compare
        // against.
        AchieveBean bean = achieveModule.achieveBeanMap.get(achieveId);
        if (bean == null) {
            return false;
        }


        // 是否已经完成
        SingleAchieve singleachieve = Singleachieve.get(model.AchieveType);
        // The record is keyed by achieve type, not achieve id, so configs sharing a type share one
        // winner slot.
        if (singleachieve == null) {
            singleachieve = new SingleAchieve();
            singleachieve.setAchieveType(model.AchieveType);
            Singleachieve.add(model.AchieveType, singleachieve);
        }
        // A positive completer id means someone already claimed it, so later calls return false.
        if (singleachieve.getCmpletePlayerId() > 0) {
            return false;
        }

        // 检测参数
        switch (model.AchieveType) {
            // 获得X头衔
            case AchieveEnum.AchieveType.FIRST_MILITARY_ONE:
            case AchieveEnum.AchieveType.FIRST_MILITARY_TWO:
            case AchieveEnum.AchieveType.FIRST_MILITARY_THREE:
                // 头衔配置
                PlayerHonerLevelModel pLevelModel = ConfigManager.getInstance().getConf(PlayerHonerLevelModel.class).get(targetCompleteParame);
                // The parameter must be a valid honor level id and exactly equal the target: with
                // target 3, 3 passes and 4 fails.
                if (pLevelModel == null) {
                    return false;
                }
                if (targetCompleteParame != bean.getTargetCompleteParam()) {
                    return false;
                }
                break;
            // 角色等级
            case AchieveEnum.AchieveType.FISRST_MAX_LEVEL:
                // Reaching the target or beyond counts: with target 50, params 50 and 60 pass and
                // 49 fails.
                if (targetCompleteParame < bean.getTargetCompleteParam()) {
                    return false;
                }
                break;
            // 获得X坦克
            case AchieveEnum.AchieveType.FIRST_MAKE_TANK:
                // Any id present in the tank config qualifies; the bean's target is not compared
                // here.
                TankModel modle = ConfigManager.getInstance().getConf(TankModel.class).get(targetCompleteParame);
                if (modle == null) {
                    return false;
                }
                break;
            default:
                return false;
        }
        // The claim is written only after every check passes; true tells the caller this player
        // was first.
        singleachieve.setCmpletePlayerId(playerId);
        singleachieve.setCmpleteTime(System.currentTimeMillis());
        return true;
    }


    /**
     * Records that already exist are left untouched, so stored completers survive a restart of
     * this step.
     */
    void init() {
        for (AchieveModel bean : ConfigManager.getInstance().getConf(AchieveModel.class).values()) {
            if (bean.AchieveParam != AchieveEnum.AchieveParamType.SINGLE_ACHIEVE) {
                continue;
            }
            SingleAchieve singleAchie = Singleachieve.get(bean.getAchieveType());
            if (singleAchie == null) {
                singleAchie = new SingleAchieve();
                singleAchie.setAchieveType(bean.getAchieveType());
                Singleachieve.add(bean.getAchieveType(), singleAchie);
            }
        }
    }
}
