// Stand-in for Sable's ClientSubLevelContainer: mirrors the server's sub-levels.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.ChunkPos;

public class ClientSubLevelContainer extends SubLevelContainer<ClientSubLevel> {
    public ClientSubLevelContainer(ClientLevel level) {
        super(level);
    }

    protected ClientSubLevel create(UUID uuid, Pose3d pose, ChunkPos plotPos) {
        return new ClientSubLevel(uuid, (ClientLevel) level, pose);
    }

    /** Brings the mirrors up to date: same UUID, name, pose and plot; gone ones are marked removed. */
    public void sync(ServerSubLevelContainer server) {
        subLevels.values().removeIf(mirror -> {
            mirror.removed = server.getSubLevel(mirror.getUniqueId()) == null;
            return mirror.removed;
        });
        for (ServerSubLevel source : server.getAllSubLevels()) {
            ClientSubLevel mirror = subLevels.computeIfAbsent(source.getUniqueId(), id -> create(id, new Pose3d(), source.getPlot().plotPos));
            mirror.plot = source.getPlot();
            mirror.setName(source.getName());
            mirror.logicalPose().set(source.logicalPose());
            mirror.renderPose().set(source.logicalPose());
        }
    }
}
