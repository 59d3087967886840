// Stand-in for Sable's ServerLevelPlot: a server sub-level's plot.
package dev.ryanhcode.sable.sublevel.plot;

import dev.ryanhcode.sable.sublevel.SubLevel;
import net.minecraft.world.level.ChunkPos;

public class ServerLevelPlot extends LevelPlot {
    public ServerLevelPlot(ChunkPos plotPos, SubLevel subLevel) {
        super(plotPos, subLevel);
    }
}
