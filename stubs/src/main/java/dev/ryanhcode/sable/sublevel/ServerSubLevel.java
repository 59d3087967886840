// Stand-in for Sable's ServerSubLevel: the server's sub-level, with its queued forces.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.plot.ServerLevelPlot;
import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class ServerSubLevel extends SubLevel {
    private boolean trackingIndividualForces;
    private Object2ObjectMap<ForceGroup, QueuedForceGroup> queued = new Object2ObjectOpenHashMap<>(), lastTickQueued;

    public ServerSubLevel(UUID uuid, ServerLevel level, Pose3d pose) {
        super(uuid, level, pose);
    }

    public ServerLevel getLevel() { return (ServerLevel) super.getLevel(); }
    public ServerLevelPlot getPlot() { return (ServerLevelPlot) plot; }

    public void enableIndividualQueuedForcesTracking(boolean enabled) {
        trackingIndividualForces = enabled;
    }

    public boolean isTrackingIndividualQueuedForces() {
        return trackingIndividualForces;
    }

    /** The groups queued during the last physics tick; null before the first. */
    public Object2ObjectMap<ForceGroup, QueuedForceGroup> getQueuedForceGroups() {
        return lastTickQueued;
    }

    /** Queues a world-space impulse at a plot point; it is recorded in local space while tracking is on. */
    public void queueImpulse(ForceGroup group, Vector3dc plotPoint, Vector3dc worldImpulse) {
        QueuedForceGroup queuedGroup = queued.computeIfAbsent(group, g -> new QueuedForceGroup());
        Vector3d local = logicalPose().transformNormalInverse(worldImpulse);
        if (trackingIndividualForces) queuedGroup.getRecordedPointForces().add(new QueuedForceGroup.PointForce(new Vector3d(plotPoint), local));
    }

    public void endPhysicsTick() {
        lastTickQueued = queued;
        queued = new Object2ObjectOpenHashMap<>();
    }
}
