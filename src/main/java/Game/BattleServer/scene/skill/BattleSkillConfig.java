/*
 * Holds one skill's configuration as fields with getters, plus shared constants for hit reactions,
 * crit modes and PVE/PVP scope. Several getters are aliases that read the same field under two
 * names, so a change to that field shows through both. Apart from getDelay, which applies a floor,
 * getActiveTf, which filters tfIds, and the two summon getters, which return 0, each instance
 * getter returns its field unchanged.
 */
package Game.BattleServer.scene.skill;

import Game.ServerCore.logic.module.bean.buff.BuffArg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BattleSkillConfig {


    public static final byte HIT_DOWN = 3;
    public static final byte HIT_AWAY = 2;
    public static final byte HIT_FLY = 4;

    public static final int NO_CRIT = 0;
    public static final int ABLE_CRIT = 1;
    public static final int SURE_CRIT = 2;

    public static final int PVE = 1;
    public static final int PVP = 2;
    public static final int ALL = 3;

    /**
     * These static accessors return the constants above unchanged.
     */
    public static byte getHitDown() {
        return HIT_DOWN;
    }

    public static byte getHitAway() {
        return HIT_AWAY;
    }

    public static byte getHitFly() {
        return HIT_FLY;
    }

    public static int getNoCrit() {
        return NO_CRIT;
    }

    public static int getAbleCrit() {
        return ABLE_CRIT;
    }

    public static int getSureCrit() {
        return SURE_CRIT;
    }

    public static int getPve() {
        return PVE;
    }

    public static int getPvp() {
        return PVP;
    }

    public static int getAll() {
        return ALL;
    }

    /**
     * getTracekerType returns this same field.
     */
    public byte getTrackerType() {
        return trackerType;
    }

    /**
     * crit() is an alias for this getter.
     */
    public int getCrit() {
        return crit;
    }

    /**
     * isTargetedSkill() reads the same byte.
     */
    public byte getIsTargetedSkill() {
        return isTargetedSkill;
    }

    /**
     * getEndHouYaoTime returns the same value, and getComboSkillEndHouYaoTime mirrors the next
     * getter.
     */
    public long getEndHouYaoPeriod() {
        return endHouYaoPeriod;
    }

    public long getCombohitEndHouYaoPeriod() {
        return combohitEndHouYaoPeriod;
    }

    /**
     * hpcost and mpcost also have getHpCost and getMpCost aliases and are public fields, so they
     * can be changed without these methods.
     */
    public String getHpcost() {
        return hpcost;
    }

    public String getMpcost() {
        return mpcost;
    }

    public String getAngercost() {
        return angercost;
    }

    /**
     * Costs and energy values are kept as strings; these setters store the reference as given,
     * with no parsing or check.
     */
    public void setAngercost(String angercost) {
        this.angercost = angercost;
    }

    public String getAttackenergy() {
        return attackenergy;
    }

    public void setAttackenergy(String attackenergy) {
        this.attackenergy = attackenergy;
    }

    public String getAttackedenergy() {
        return attackedenergy;
    }

    public void setAttackedenergy(String attackedenergy) {
        this.attackedenergy = attackedenergy;
    }

    /**
     * getMaxGotoDistance returns the same field; its square lives separately in
     * gotoMaxDistanceSquare.
     */
    public int getGotoMaxDistance() {
        return gotoMaxDistance;
    }

    /**
     * getMultiplyTrackerTargetNum is an alias for this getter.
     */
    public String getTrackerMultiplyTargetNum() {
        return trackerMultiplyTargetNum;
    }

    public boolean isContinuehit() {
        return continuehit;
    }

    /**
     * @param param
     * @return int
     * @des 召唤怪物的id，默认为0
     */
    public int getSummonMonsterId(Map<String, Object> param) {
        // The param map is ignored, and this version returns 0 for every input; a subclass can
        // override it.
        return 0;
    }

    /**
     * @param param
     * @return int
     * @des 召唤怪物的数量，默认为0
     */
    public int getSummonMonsterNum(Map<String, Object> param) {
        // Like the id getter, this ignores param and returns 0, without reading the
        // summonMonsterNum field.
        return 0;
    }

    public int getSummonMonsterTowardDis() {
        return summonMonsterTowardDis;
    }

    public int getSummonMonsterRadius() {
        return summonMonsterRadius;
    }

    protected String summonMonsterNum = "0";
    // 召唤怪物的朝向的距离
    protected int summonMonsterTowardDis = 0;
    protected int summonMonsterRadius = 0;

    // 扇形角度
    protected int angel;

    public int getBombNum() {
        return bombNum;
    }


    public int getActortime() {
        return actortime;
    }

    public void setActortime(int actortime) {
        this.actortime = actortime;
    }

    public String getCdMyselfTime() {
        return cdMyselfTime;
    }

    public int getCdPublic() {
        return cdPublic;
    }


    /**
     * Returns the stored array itself, so changes to its elements affect this config.
     */
    public BuffArg[] getSkillBuffArgs() {
        return skillBuffArgs;
    }

    public void setSkillBuffArgs(BuffArg[] skillBuffArgs) {
        this.skillBuffArgs = skillBuffArgs;
    }

    public byte getTargetType() {
        return targetType;
    }

    public int getRadius() {
        return radius;
    }

    public long getDelay() {
        // Enforces a floor of 100: a configured delay of 40 yields 100, while 250 stays 250.
        return Math.max(100, delay);
    }

    public int getSkillId() {
        return skillId;
    }

    public byte getSkillAreaType() {
        return skillAreaType;
    }

    public int getRectangularlong() {
        return rectangularlong;
    }

    public int getRectangularwide() {
        return rectangularwide;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    /**
     * Stored separately and not computed from maxDistance in this class, so whoever fills the
     * fields must keep both consistent.
     */
    public long getMaxDistanceSquare() {
        return maxDistanceSquare;
    }

    public int getAngel() {
        return angel;
    }

    public byte getTracekerType() {
        return trackerType;
    }

    public int getNextSkill() {
        return nextSkill;
    }

    public boolean isShiftSkill() {
        return isShiftSkill;
    }

    public byte getAttackerShiftType() {
        return attackerShiftType;
    }

    public int getAttackerShiftSpeed() {
        return attackerShiftSpeed;
    }

    public int getAttackerShiftTime() {
        return attackerShiftTime;
    }

    public byte getTargetShiftType() {
        return targetShiftType;
    }

    public int getTargetShiftSpeed() {
        return targetShiftSpeed;
    }

    public int getTargetShiftTime() {
        return targetShiftTime;
    }

    public byte getMissileType() {
        return missileType;
    }

    public int getMissileTemplate() {
        return missileTemplate;
    }

    public int getMissileReach() {
        return missileReach;
    }

    public int getMissileCheckRadius() {
        return missileCheckRadius;
    }

    public int getMissileDamageRadius() {
        return missileDamageRadius;
    }

    public int getMissileExistTime() {
        return missileExistTime;
    }

    /**
     * Reads missileWidth; the getter name differs from the field.
     */
    public int getMissileDamageWidth() {
        return missileWidth;
    }

    public int crit() {
        return crit;
    }

    public byte isTargetedSkill() {
        return isTargetedSkill;
    }

    public boolean isConstantHate() {
        return isConstantHate;
    }

    public double getHateconstant() {
        return hateconstant;
    }

    public double getHatecoefficient() {
        return hatecoefficient;
    }

    public long getEndHouYaoTime() {
        return endHouYaoPeriod;
    }

    public long getComboSkillEndHouYaoTime() {
        return combohitEndHouYaoPeriod;
    }

    public String getHpCost() {
        return hpcost;
    }

    public String getMpCost() {
        return mpcost;
    }

    public int getDragGatherDistance() {
        return dragGatherDistance;
    }

    public int getDragGatherRadius() {
        return dragGatherRadius;
    }

    public boolean isAbleToBeBroken() {
        return ableToBeBroken;
    }

    public byte getAbleToBreakOtherType() {
        return ableToBreakOtherType;
    }

    public int getMaxGotoDistance() {
        return gotoMaxDistance;
    }

    public long getGotoMaxDistanceSquare() {
        return gotoMaxDistanceSquare;
    }

    public boolean isHaveNextSkill() {
        return haveNextSkill;
    }

    public int getCenterShift() {
        return centerShift;
    }

    public byte getXfzType() {
        return xfzType;
    }

    public int getXfzPeriodMultiply() {
        return xfzPeriodMultiply;
    }

    public String getSkillHitRate() {
        return skillHitRate;
    }

    public int getExplodeRadius() {
        return explodeRadius;
    }

    public String getMultiplyTrackerTargetNum() {
        return trackerMultiplyTargetNum;
    }

    public String getShiftZ() {
        return shiftZ;
    }

    protected int skillId;//技能id
    protected byte targetType;
    protected BuffArg[] skillBuffArgs;//技能加的buffer
    protected String cdMyselfTime;//cd时长
    protected int cdPublic;//群cd时长
    protected long delay;//技能释放间隔
    protected int radius;//技能中心源头器半径
    protected byte skillAreaType;//技能范围类型
    protected int rectangularlong;//矩形长
    protected int rectangularwide;//矩形宽
    protected int maxDistance;//筛选怪物范围最远距离
    protected long maxDistanceSquare;//最远距离平方
    protected int actortime;//从攻击到受击的一个缓冲
    protected byte trackerType;//追踪技能是否为均分型 0 为不是均分型 1为均分
    protected int nextSkill;//连续技能下一个技能id
    protected boolean isShiftSkill;//是否为移动技能
    protected byte attackerShiftType;//攻击方移动类型
    protected int attackerShiftSpeed;//攻击方移动速度
    protected int attackerShiftTime;//攻击方移动时间 以毫秒为单位
    protected byte targetShiftType;//受击方移动类型
    protected int targetShiftSpeed;//受击方移动速度
    protected int targetShiftTime;//受击方移动时间 以毫秒为单位

    protected int pvpTargetShiftType;//pvp的移动类型
    protected int pvpTargetShiftSpeed;//pvp的移动速度
    protected int pvpTargetShiftTime;//pvp的移动时间


    protected byte missileType = 0;//弹道类型
    /**
     * Missile defaults when not overwritten: template -1, reach 1000, check and damage radius 100,
     * lifetime 60*1000 = 60000, width 100.
     */
    protected int missileTemplate = -1;
    protected int missileReach = 1000;
    protected int missileCheckRadius = 100;
    protected int missileDamageRadius = 100;
    protected int missileExistTime = 60*1000;
    protected int missileWidth = 100;
    protected int crit;
    protected int bombNum = 1;//默认为1个
    protected byte isTargetedSkill;    //该技能是否有靶场

    protected boolean isConstantHate;//静止仇恨
    protected double hateconstant;//仇恨常量
    protected double hatecoefficient;//仇恨系数

    protected long endHouYaoPeriod;//摇杆释放后，角色在这段时间内继续保持该摇杆动作
    protected long combohitEndHouYaoPeriod;
    /**
     * These are public fields, readable and writable directly as well as through the getters and
     * setters.
     */
    public String hpcost;
    public String mpcost;
    public String angercost;
    public String attackenergy;
    public String attackedenergy;
    protected int dragGatherDistance;//拖技能的最小距离
    protected int dragGatherRadius;//拖住的技能范围

    protected boolean ableToBeBroken = false;
    protected byte ableToBreakOtherType;
    protected int pvpAbleToBreakOtherType;


    protected int gotoMaxDistance;
    /**
     * Like maxDistanceSquare, this is kept apart from gotoMaxDistance and not derived here.
     */
    protected long gotoMaxDistanceSquare;

    /**
     * Defaults to false; isHaveNextSkill reports it independently of nextSkill.
     */
    protected boolean haveNextSkill = false;

    protected int centerShift;//中点偏移值

    protected byte xfzType;//寻峰值类型
    protected int xfzPeriodMultiply;//寻峰值的周期倍数，每多少个周期会走一步

    protected String skillHitRate;//命中几率


    protected int explodeRadius; //爆炸的范围

    protected String trackerMultiplyTargetNum; //多段追踪召唤的怪物数量堆叠

    protected String shiftZ;

    protected List<Integer> invalidBuffs = new ArrayList<Integer>();//技能打不死的buff

    protected boolean hitAble = true;//是否直接攻击所有单位的标记

    protected boolean continuehit = false;//是否连续击中

    protected double trackerSpeedFactor = 0;//追踪速度因子

    protected byte skillAttackType;

    protected int bulletinterval;

    protected List<Integer> tfIds = new ArrayList<Integer>();

    protected boolean forceAddSelfToTargets=false;

    /**
     * Returns the ids from tfIds that also occur in ownTianFus, in tfIds order, and a duplicate in
     * tfIds appears twice. Example: tfIds [3,5,7] and owned [5,7,9] give [5,7]. Each contains call
     * scans the owned list, and an empty tfIds gives an empty new list.
     */
    public List<Integer> getActiveTf(List<Integer> ownTianFus) {
        ArrayList<Integer> acTianFus = new ArrayList<>();
        for (int tianFuId : tfIds) {
            if (ownTianFus.contains(tianFuId)) {
                acTianFus.add(tianFuId);
            }
        }
        return acTianFus;
    }
    /**
     * Returns the live internal list, not a copy.
     */
    public List<Integer> getTfIds() {
        return tfIds;
    }
    /**
     * Defaults to false.
     */
    public boolean getForceAddSelfToTargets() {return forceAddSelfToTargets;}
}
