// Stand-in for Sable's ServerSubLevelContainer.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.plot.ServerLevelPlot;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public class ServerSubLevelContainer extends SubLevelContainer<ServerSubLevel> {
    public ServerSubLevelContainer(ServerLevel level) {
        super(level);
    }

    protected ServerSubLevel create(UUID uuid, Pose3d pose, ChunkPos plotPos) {
        ServerSubLevel subLevel = new ServerSubLevel(uuid, (ServerLevel) level, pose);
        subLevel.plot = new ServerLevelPlot(plotPos, subLevel);
        return subLevel;
    }
}
