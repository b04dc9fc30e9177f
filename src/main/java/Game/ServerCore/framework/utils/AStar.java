package Game.ServerCore.framework.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.PriorityQueue;

/**
 * A* on a grid where maps[y][x] == 1 is blocked. Moves go to the 8 neighbours; a diagonal step is
 * allowed only when both cells beside it are open, so a path never cuts a blocked corner.
 */
public class AStar {

    /** Cost of a straight step; a diagonal step costs DIAGONAL (about 10 * sqrt 2). */
    private static final int STRAIGHT = 10;
    private static final int DIAGONAL = 14;

    private static final int BLOCKED = 1;

    private static final int[][] DIRECTIONS = {
            {1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}};

    /**
     * The cells Misc.getIntIndexByXY(x, y) from start to end, both included, or null when start or
     * end is outside the map or blocked, or no path joins them. start == end gives one cell.
     */
    public List<Integer> search(MapInfo mapInfo) {
        if (!isOpen(mapInfo, mapInfo.start.x, mapInfo.start.y) || !isOpen(mapInfo, mapInfo.end.x, mapInfo.end.y)) {
            return null;
        }
        Node[][] nodes = new Node[mapInfo.height][mapInfo.width];
        boolean[][] closed = new boolean[mapInfo.height][mapInfo.width];
        PriorityQueue<Node> open = new PriorityQueue<>((a, b) -> Integer.compare(a.g + a.h, b.g + b.h));

        Node start = new Node(mapInfo.start.x, mapInfo.start.y);
        start.h = estimate(start.x, start.y, mapInfo.end);
        nodes[start.y][start.x] = start;
        open.add(start);

        while (!open.isEmpty()) {
            Node current = open.poll();
            if (closed[current.y][current.x]) {
                continue;
            }
            if (current.x == mapInfo.end.x && current.y == mapInfo.end.y) {
                return toPath(current);
            }
            closed[current.y][current.x] = true;
            for (int[] d : DIRECTIONS) {
                int nx = current.x + d[0];
                int ny = current.y + d[1];
                if (!isOpen(mapInfo, nx, ny) || closed[ny][nx]) {
                    continue;
                }
                boolean diagonal = d[0] != 0 && d[1] != 0;
                if (diagonal && (!isOpen(mapInfo, current.x + d[0], current.y)
                        || !isOpen(mapInfo, current.x, current.y + d[1]))) {
                    continue;
                }
                int g = current.g + (diagonal ? DIAGONAL : STRAIGHT);
                Node next = nodes[ny][nx];
                if (next == null) {
                    next = new Node(nx, ny);
                    next.h = estimate(nx, ny, mapInfo.end);
                    nodes[ny][nx] = next;
                } else if (g >= next.g) {
                    continue;
                }
                next.g = g;
                next.parent = current;
                // a node whose cost dropped is queued again; the stale entry is skipped once closed
                open.add(next);
            }
        }
        return null;
    }

    private static boolean isOpen(MapInfo mapInfo, int x, int y) {
        return x >= 0 && y >= 0 && x < mapInfo.width && y < mapInfo.height && mapInfo.maps[y][x] != BLOCKED;
    }

    /** Octile distance, which never overestimates with these step costs. */
    private static int estimate(int x, int y, Node end) {
        int dx = Math.abs(x - end.x);
        int dy = Math.abs(y - end.y);
        return STRAIGHT * Math.max(dx, dy) + (DIAGONAL - STRAIGHT) * Math.min(dx, dy);
    }

    private static List<Integer> toPath(Node end) {
        List<Integer> path = new ArrayList<>();
        for (Node node = end; node != null; node = node.parent) {
            path.add(Misc.getIntIndexByXY((short) node.x, (short) node.y));
        }
        Collections.reverse(path);
        return path;
    }

    public static class MapInfo {
        /** maps[y][x]; 1 is blocked. */
        public int[][] maps;
        /** Number of columns (x). */
        public int width;
        /** Number of rows (y). */
        public int height;
        public Node start;
        public Node end;

        public MapInfo(int[][] maps, int width, int height, Node start, Node end) {
            this.maps = maps;
            this.width = width;
            this.height = height;
            this.start = start;
            this.end = end;
        }
    }

    public static class Node {
        public int x;
        public int y;
        /** Cost from the start. */
        int g;
        /** Estimated cost to the end. */
        int h;
        Node parent;

        public Node(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
