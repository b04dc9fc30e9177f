/*
 * Represents screen-cell coordinates kept in x and z, with lookups of this cell's map index and
 * its neighbours' indices through MapHelper.
 */
package Game.BattleServer.scene.pos;

import Game.BattleServer.scene.MapHelper;

import java.util.HashSet;
import java.util.Set;

public final class ScreenPos extends BasicPos {

    public ScreenPos(int x, int z) {
        super(x, z);
    }

    /**
     * @param index
     * @des 构造方法从索引开始
     */
    public ScreenPos(long index) {
        // High 32 bits become x and low 32 bits become z: (2L << 32) | 5 gives x 2, z 5.
        super((int) (index >> 32), (int) (index & 0xFFFFFFFFL));
    }

    /**
     * @return Set<Long>
     * @des 获取周围屏幕索引
     */
    public Set<Long> getAroundScreenIndexs() {
        Set<Long> list = new HashSet<>();
        // Collects the 3x3 block centred on this cell, including the cell itself, so the set holds
        // up to nine indices.
        for (int i = this.getX() - 1; i <= this.getX() + 1; i++) {
            for (int j = this.getZ() - 1; j <= this.getZ() + 1; j++) {
                list.add(MapHelper.getIndexByPos(i, j));
            }
        }
        return list;
    }

    /**
     * @return long
     * @des 获取自身在地图的索引
     */
    public long getScreenIndex() {
        return MapHelper.getIndexByPos(getX(), getZ());
    }
}
