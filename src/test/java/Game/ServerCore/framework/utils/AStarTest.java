/*
 * Tests AStar.search on small grids indexed maps[y][x], where 0 is an open cell. A path must begin
 * at the start, end at the goal, step only to one of the eight neighbouring cells and stay on open
 * cells. search returns null when a full wall column cuts the goal off. Each path cell is an int
 * packing x and y, which the test unpacks with Misc.getIntHigh and Misc.getIntLow.
 */
package Game.ServerCore.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import Game.ServerCore.framework.utils.AStar.MapInfo;
import Game.ServerCore.framework.utils.AStar.Node;

public class AStarTest {

    // maps[y][x]; column 2 is a wall except at the bottom row
    private static final int[][] WALL = {
            {0, 0, 1, 0, 0},
            {0, 0, 1, 0, 0},
            {0, 0, 1, 0, 0},
            {0, 0, 0, 0, 0}};

    @Test
    public void goesRoundTheWall() {
        // The grid is 5 wide and 4 high, and the path runs from (0, 0) to (4, 0), the two top
        // corners on either side of the wall.
        List<Integer> path = new AStar().search(new MapInfo(WALL, 5, 4, new Node(0, 0), new Node(4, 0)));

        assertEquals(Misc.getIntIndexByXY((short) 0, (short) 0), (int) path.get(0));
        assertEquals(Misc.getIntIndexByXY((short) 4, (short) 0), (int) path.get(path.size() - 1));
        // The previous cell starts at the start, so the first check compares the start with
        // itself.
        int prevX = 0;
        int prevY = 0;
        for (int cell : path) {
            int x = Misc.getIntHigh(cell);
            int y = Misc.getIntLow(cell);
            assertEquals(0, WALL[y][x]);
            assertTrue(Math.abs(x - prevX) <= 1 && Math.abs(y - prevY) <= 1);
            prevX = x;
            prevY = y;
        }
        // down through the gap and back up without cutting the wall's corners: 9 cells
        assertEquals(9, path.size());
        // (2, 3) is the only open cell in column 2, so any route must cross there.
        assertTrue(path.contains(Misc.getIntIndexByXY((short) 2, (short) 3)));
    }

    @Test
    public void closedWallGivesNull() {
        int[][] maps = {
                {0, 1, 0},
                {0, 1, 0},
                {0, 1, 0}};

        // Start (0, 1) and goal (2, 1) lie on either side of column 1, which is solid from top to
        // bottom.
        assertNull(new AStar().search(new MapInfo(maps, 3, 3, new Node(0, 1), new Node(2, 1))));
    }
}
