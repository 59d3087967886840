// Stand-in for Sable's ClientSubLevel: the client's mirror of a server sub-level.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;

public class ClientSubLevel extends SubLevel {
    private final Pose3d renderPose = new Pose3d();

    public ClientSubLevel(UUID uuid, ClientLevel level, Pose3d pose) {
        super(uuid, level, pose);
    }

    public Pose3d renderPose() {
        return renderPose;
    }
}
