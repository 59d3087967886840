// Stand-in for Sable's DimensionPhysicsData: a dimension's gravity.
package dev.ryanhcode.sable.physics.config.dimension_physics;

import net.minecraft.world.level.Level;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class DimensionPhysicsData {
    private static final Vector3dc GRAVITY = new Vector3d(0, -9.81, 0);

    public static Vector3dc getGravity(Level level) {
        return GRAVITY;
    }
}
