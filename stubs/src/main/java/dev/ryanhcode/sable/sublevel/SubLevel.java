// Stand-in for Sable's SubLevel: blocks in a plot, placed in the world by a pose.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.api.physics.mass.MassData;
import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import java.util.UUID;
import net.minecraft.world.level.Level;
import org.joml.Vector3d;

public abstract class SubLevel {
    private final UUID uuid;
    private final Level level;
    private final Pose3d pose, lastPose = new Pose3d();
    private String name;
    private double lastMass;
    public LevelPlot plot;
    public boolean removed;

    protected SubLevel(UUID uuid, Level level, Pose3d pose) {
        this.uuid = uuid;
        this.level = level;
        this.pose = pose;
    }

    public UUID getUniqueId() { return uuid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Level getLevel() { return level; }
    public LevelPlot getPlot() { return plot; }
    public Pose3d logicalPose() { return pose; }
    public boolean isRemoved() { return removed; }

    public void updateLastPose() {
        lastPose.set(pose);
    }

    public MassData getMassTracker() {
        return MassData.of(plot.blockPositions());
    }

    public BoundingBox3d boundingBox() {
        BoundingBox3ic b = plot.getBoundingBox();
        return new BoundingBox3d(b.minX(), b.minY(), b.minZ(), b.maxX() + 1, b.maxY() + 1, b.maxZ() + 1).transform(pose, new BoundingBox3d(0, 0, 0, 0, 0, 0));
    }

    /** Moves the rotation point to the new centre of mass, shifting the position so blocks keep their place. */
    public void onBlocksChanged() {
        MassData mass = getMassTracker();
        if (mass.getMass() > 0) {
            if (lastMass > 0) {
                pose.position().add(new Vector3d(mass.getCenterOfMass()).sub(pose.rotationPoint()).mul(pose.scale()).rotate(pose.orientation()));
            }
            pose.rotationPoint().set(mass.getCenterOfMass());
        }
        lastMass = mass.getMass();
    }

    @Override
    public String toString() {
        return (name == null ? "(unnamed)" : name) + " " + uuid;
    }
}
