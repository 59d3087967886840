// Stand-in for Minecraft's Direction: the six block faces.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    public final int x, y, z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The face through which a step of (dx, dy, dz) enters a block. */
    public static Direction entered(int dx, int dy, int dz) {
        for (Direction d : values()) if (d.x == -dx && d.y == -dy && d.z == -dz) return d;
        return UP;
    }
}
