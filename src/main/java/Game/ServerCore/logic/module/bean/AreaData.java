/*
 * Stores a scene's blocked and bridge points and uses them to test and pick placements. addData
 * fills both sets, and initMaps reconciles them and builds a half-size grid. canLocate and the
 * random pickers test square footprints through checkAround against both sets, plus the footprints
 * of placed units that parseInvalid expands. Only points with both coordinates odd take part in
 * the checks, and positions are ints packed by Misc.getIntIndexByXY.
 */
package Game.ServerCore.logic.module.bean;

import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.framework.utils.Misc;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 场景数据
 */
public class AreaData {
    private int width;
    /**
     * initMaps makes length / 2 rows, so length 11 gives 5 rows covering y = 1 to 9.
     */
    private int length;
    // 每个unit代表多少米
    private int meterPerUnit;
    // 不能走的位置
    private Set<Integer> invalidPos = new HashSet<>();
    // 必须走的位置
    private Set<Integer> bridgePos = new HashSet<>();
    // 地图
    private int[][] maps;

    /**
     * Type 1 marks a blocked point and any other type marks a bridge point; a point given both
     * types stays in both sets until refreshPos runs.
     */
    public void addData(short x, short y, int type) {
        int pos = Misc.getIntIndexByXY(x, y);
        if (type == 1) {
            invalidPos.add(pos);
        } else {
            bridgePos.add(pos);
        }
    }

    /**
     * A point listed both ways ends up only in bridgePos; this is called at the start of initMaps.
     */
    void refreshPos() {
        for (Integer pos : bridgePos) {
            invalidPos.remove(pos);
        }
    }

    /**
     * Builds a half-size grid. Cell [i][j] stands for the odd point x = 2j+1, y = 2i+1, so [2][3]
     * is (7, 5). A cell is 1 when checkMap finds a blocked point and stays 0 otherwise. Bridge
     * points always stay 0. The row count comes from length since rows step along y.
     */
    public void initMaps() {
        // Runs before the grid is filled, so a bridge point also recorded as blocked no longer
        // counts; width and length must already be set, since the array size comes from them.
        refreshPos();
        maps = new int[length / 2][width / 2];
        for (int i = 0; i < length / 2; i++) {
            for (int j = 0; j < width / 2; j++) {
                int x = j * 2 + 1;
                int y = i * 2 + 1;
                if (bridgePos.contains(Misc.getIntIndexByXY((short) x, (short) y))) {
                    continue;
                }
                // With odd x and y every neighbour at distance 1 has an even coordinate and is
                // skipped, so this tests only (x, y) itself; cell [2][3] looks up (7, 5).
                if (checkMap(x, y)) {
                    maps[i][j] = 1;
                }
            }
        }
    }

    /**
     * Skips points with an even coordinate and returns true on the first blocked one; at (6, 6) it
     * tests (5,5), (5,7), (7,5) and (7,7).
     */
    boolean checkMap(int x, int y) {
        for (int stepX = -1; stepX <= 1; stepX++) {
            for (int stepY = -1; stepY <= 1; stepY++) {
                if ((x + stepX) % 2 == 0 || (y + stepY) % 2 == 0) {
                    continue;
                }
                int index = Misc.getIntIndexByXY((short) (x + stepX), (short) (y + stepY));
                if (invalidPos.contains(index)) {
                    return true;
                }
            }
        }
        return false;
    }

    public int size() {
        return invalidPos.size();
    }

    /**
     * Size s gives a radius of max(s - 1, 0), counting odd points only. Size 3 at (7, 5) covers x
     * 5 to 9 and y 3 to 7, which is 9 points, while size 1 or less covers only the point itself,
     * or nothing if a coordinate is even. A null map yields an empty set.
     */
    private Set<Integer> parseInvalid(Map<Integer, Integer> pos2Unit) {
        Set<Integer> set = new HashSet<>();
        if (pos2Unit == null) {
            return set;
        }
        for (Map.Entry<Integer, Integer> entry : pos2Unit.entrySet()) {
            int pos = entry.getKey();
            int unit = Math.max(entry.getValue() - 1, 0);
            int x = Misc.getIntHigh(pos);
            int y = Misc.getIntLow(pos);
	        for (int stepX = -unit; stepX <= unit; stepX++) {
	            for (int stepY = -unit; stepY <= unit; stepY++) {
	                if ((x + stepX) % 2 == 0 || (y + stepY) % 2 == 0) {
	                    continue;
	                }
	                int index = Misc.getIntIndexByXY((short) (x + stepX), (short) (y + stepY));
	                set.add(index);
	            }
	        }
        }
        return set;
    }

    /**
     * 是否可以建筑
     */
    public boolean canLocate(Map<Integer, Integer> pos2Unit, int unit, int x, int y) {
        Set<Integer> extraInvalid = parseInvalid(pos2Unit);
        if (checkAround(x, y, unit, extraInvalid)) {
            return true;
        }
        return false;
    }

    /**
     * Tries up to 10000 random centres and returns the first packed one that passes checkAround,
     * or -1 if none does.
     */
    public int randomMonsterPos(Map<Integer, Integer> pos2Unit, int unit, boolean odd) {
        Set<Integer> extraInvalid = parseInvalid(pos2Unit);
        for (int idx = 0; idx < 10000; idx++) {
            // A coordinate of the wrong parity moves up by one, so it can end one past width - 5;
            // with odd set, 8 becomes 9.
            int x = Misc.getRandomBetween(5, width - 5);
            if(odd && x % 2 == 0 ){
                x++;
            }
            if(!odd && x % 2 == 1){
                x++;
            }
            int y = Misc.getRandomBetween(5, length - 5);
            if(odd && y % 2 == 0 ){
                y++;
            }
            if(!odd && y % 2 == 1){
                y++;
            }
            if (checkAround(x, y, unit, extraInvalid)) {
                return Misc.getIntIndexByXY((short) x, (short) y);
            }
        }
        return -1;
    }

    /**
     * @param x1  战争迷雾边界范围参数1
     * @param x2  战争迷雾边界范围参数2
     */
    public int randomPosByRange(Map<Integer, Integer> pos2Unit, int unit, boolean odd,int x1,int x2,int orientation,Map<Integer, Integer> monsterPosUnit) {
        Set<Integer> extraInvalid = parseInvalid(pos2Unit);
        Set<Integer> monsterExtraInvalid = parseInvalid(monsterPosUnit);
        for (int idx = 0; idx < 10000; idx++) {
            int x = 0;
            int y = 0;
            // The spawn band is x1 to x2 deep along the chosen edge, and the other coordinate
            // spans x1 to size - x1. With x1 5, x2 15 and orientation 2, y falls in 5 to 15. Any
            // other orientation leaves (0, 0), which the parity step turns into (1, 1) when odd is
            // set.
            switch (orientation){
                case 1: //北方出生点
                    x = Misc.getRandomBetween(x1, width - x1);
                    y = Misc.getRandomBetween(length - x2, length - x1);
                    break;
                case 2: //南方出生点
                    x = Misc.getRandomBetween(x1, width - x1);
                    y = Misc.getRandomBetween(x1, x2);
                    break;
                case 3: //西方出生点
                    x = Misc.getRandomBetween(x1, x2);
                    y = Misc.getRandomBetween(x1, length - x1);
                    break;
                case 4: //东方出生点
                    x = Misc.getRandomBetween(width - x2, width - x1);
                    y = Misc.getRandomBetween(x1, length - x1);
                    break;
            }
            if( odd && x%2==0)//奇数
                x++;
            if( !odd && x%2==1)//偶数
                x++;
            if( odd && y%2==0)//奇数
                y++;
            if( !odd && y%2==1)//偶数
                y++;
            // A null monsterPosUnit gives an empty set, which passes the spacing test.
            if (checkAround(x, y, unit, extraInvalid) && checkRandomMonsterPos((short)x, (short)y, monsterExtraInvalid)) {
                return Misc.getIntIndexByXY((short) x, (short) y);
            }
        }
        return -1;
    }

    /**
     * Checks the eight points two steps away, not (x, y) itself; for (9, 9) that is every point
     * with x and y in 7, 9 and 11 except (9, 9). An empty set passes at once.
     */
    boolean checkRandomMonsterPos(short x, short y, Set<Integer> monsterExtraInvalid) {
        if (monsterExtraInvalid.size() <= 0) {
            return true;
        }

        if (monsterExtraInvalid.contains(Misc.getIntIndexByXY((short) (x - 2), y))) {
            return false;
        }
        if (monsterExtraInvalid.contains(Misc.getIntIndexByXY((short) (x + 2), y))) {
            return false;
        }
        if (monsterExtraInvalid.contains(Misc.getIntIndexByXY(x, (short) (y + 2)))) {
            return false;
        }
        if (monsterExtraInvalid.contains(Misc.getIntIndexByXY(x, (short) (y - 2)))) {
            return false;
        }

        if (monsterExtraInvalid.contains(Misc.getIntIndexByXY((short) (x - 2), (short) (y + 2)))) {
            return false;
        }
        if (monsterExtraInvalid.contains(Misc.getIntIndexByXY((short) (x - 2), (short) (y - 2)))) {
            return false;
        }
        if (monsterExtraInvalid.contains(Misc.getIntIndexByXY((short) (x + 2), (short) (y - 2)))) {
            return false;
        }
        if (monsterExtraInvalid.contains(Misc.getIntIndexByXY((short) (x + 2), (short) (y + 2)))) {
            return false;
        }

        return true;
    }

    public int randomHomePos(short areaId, Map<Integer, Integer> pos2Unit, int unit) {
        // An odd unit asks for odd coordinates, so unit 3 lands on odd points and unit 2 on even
        // ones; no monster spacing test applies here.
        return randomPosByRange(pos2Unit, unit, unit % 2 > 0, 5 , 15 , Misc.getRandomBetween(1,4),null);
    }

    /**
     * Fails on the first odd point within unit steps that is a bridge, blocked or in extraInvalid.
     * With unit 0 and an even coordinate, nothing is tested and the answer is true.
     */
    private boolean checkAround(int x, int y, int unit, Set<Integer> extraInvalid) {
	    try {
	        for (int stepX = -unit; stepX <= unit; stepX++) {
	            for (int stepY = -unit; stepY <= unit; stepY++) {
	                if ((x + stepX) % 2 == 0 || (y + stepY) % 2 == 0) {
	                    continue;
	                }
	                int index = Misc.getIntIndexByXY((short) (x + stepX), (short) (y + stepY));
	                if (bridgePos.contains(index)) {
	                    return false;
	                }
	                if (invalidPos.contains(index)) {
	                    return false;
	                }
	                if (extraInvalid.contains(index)) {
	                    return false;
	                }
	            }
	        }
	        return true;
        } catch (ArrayIndexOutOfBoundsException e){
        	e.printStackTrace();
	        MConsole.error("遇到数组下标越界的情况就说明是配置有问题,放不下建筑");
	        return false;

        }

    }

    public Set<Integer> getInvalidPos() {
        return invalidPos;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getMeterPerUnit() {
        return meterPerUnit;
    }

    public void setMeterPerUnit(int meterPerUnit) {
        this.meterPerUnit = meterPerUnit;
    }

    /**
     * Null until initMaps or setMaps runs; 1 marks a blocked cell.
     */
    public int[][] getMaps() {
        return maps;
    }

    public void setMaps(int[][] maps) {
        this.maps = maps;
    }
}
