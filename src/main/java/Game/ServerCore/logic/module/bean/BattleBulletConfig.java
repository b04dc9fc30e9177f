package Game.ServerCore.logic.module.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 子弹配置
 */
public class BattleBulletConfig {

    /**
     * 子弹移动类型
     */
    public static final int MOVE_TYPE_STATIC = 1;
    public static final int MOVE_TYPE_LINE = 2;
    public static final int MOVE_TYPE_Bezier = 3;

    /**
     * 子弹产生方
     */
    public static final int BULLET_TYPE_ENERMY = 0;
    public static final int BULLET_TYPE_FRIEND = 1;

    /**
     * 子弹 碰撞 销毁
     */
    public static final int DESTROY_LIVETIME = 1;
    public static final int DESTROY_HIT = 2;


    // ---------------- 配置数据 ----------------------------
    public int bulletId;
    /**
     * Holds BULLET_TYPE_ENERMY (0) or BULLET_TYPE_FRIEND (1).
     */
    public int bulletType;  // 子弹产生方

    public int hitLimit;    // 碰撞目标数量
    public int offsetLR;    // 横向偏移
    public int offsetUD;    // 纵向偏移
    public int offsetFB;    // 前后偏移
    public int createTime;  // 产生延迟

    public int delayTime;   // 移动延迟
    public int liveTime;    // 存在时间
    public int damageCount; // 伤害间隔次数

    /**
     * Holds DESTROY_LIVETIME (1) or DESTROY_HIT (2).
     */
    public int destroyType;         // 销毁方式
    /**
     * Holds one of the MOVE_TYPE codes, 1–3. Per its comment, height is the arc height for the
     * curved path.
     */
    public int moveType;            // 移动类型
    public int moveSpeed;           // 移动速度
    public int moveLength;          // 移动距离
    public int height;              // 移动高度 (抛物线轨迹)

    public int areaType;    // 范围类别 一点 扇形 直线  直线时 隐藏碰撞体积参数
    public float angelHalf; // 半角
    public int radius;      // 半径
    public int length;      // 长
    public int width;       // 宽

    /**
     * Starts empty and is never null unless reassigned. Each entry pairs a buff id with its prob.
     */
    public List<BuffProb> buffs = new ArrayList<>();        // 携带buff ID
    public int bulletIdWhenOver;                            // 移动结束时产生子弹
    public int logicHeight;     // 逻辑高度 相对武器位置 与模型高度无关
}
