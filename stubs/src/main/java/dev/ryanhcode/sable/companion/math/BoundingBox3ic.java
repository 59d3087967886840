// Stand-in for Sable's BoundingBox3ic: a read-only inclusive block box.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.AABB;
import org.joml.Vector3i;

public interface BoundingBox3ic {
    int minX();
    int minY();
    int minZ();
    int maxX();
    int maxY();
    int maxZ();

    default Vector3i size(Vector3i dest) {
        return dest.set(maxX() - minX(), maxY() - minY(), maxZ() - minZ());
    }

    default AABB toAABB() {
        return new AABB(minX(), minY(), minZ(), maxX() + 1, maxY() + 1, maxZ() + 1);
    }
}
