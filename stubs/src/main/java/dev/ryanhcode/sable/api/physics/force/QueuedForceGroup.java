// Stand-in for Sable's QueuedForceGroup: the impulses queued under one group in a physics tick.
package dev.ryanhcode.sable.api.physics.force;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3dc;

public class QueuedForceGroup {
    private final List<PointForce> recorded = new ArrayList<>();

    public List<PointForce> getRecordedPointForces() {
        return recorded;
    }

    public record PointForce(Vector3dc point, Vector3dc force) {
    }
}
