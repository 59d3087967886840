// Stand-in for Minecraft's Entity: position, rotation and level.
package net.minecraft.world.entity;

import java.util.Random;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public Level level;
    public double x, y, z;
    public float xRot, yRot;
    protected UUID uuid = UUID.randomUUID();
    private final Random random = new Random();

    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    public UUID getUUID() { return uuid; }
    /**
     * java.util.Random here, where Minecraft gives a RandomSource.
     */
    public Random getRandom() { return random; }

    public BlockPos blockPosition() {
        return BlockPos.containing(new Vec3(x, y, z));
    }
}
