// Stand-in for Sable's MassData: mass and centre of mass of a sub-level's blocks (one unit of mass a block).
package dev.ryanhcode.sable.api.physics.mass;

import java.util.List;
import net.minecraft.core.BlockPos;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class MassData {
    private final double mass;
    private final Vector3d centerOfMass = new Vector3d();

    private MassData(List<BlockPos> blocks) {
        mass = blocks.size();
        blocks.forEach(b -> centerOfMass.add(b.getX() + 0.5, b.getY() + 0.5, b.getZ() + 0.5));
        if (mass > 0) centerOfMass.div(mass);
    }

    public static MassData of(List<BlockPos> blocks) {
        return new MassData(blocks);
    }

    public double getMass() { return mass; }
    public Vector3dc getCenterOfMass() { return centerOfMass; }
}
