// Stand-in for Sable's ActiveSableCompanion: finds the sub-level whose plot holds a point.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3dc;

public class ActiveSableCompanion {
    public SubLevel getContaining(Level level, Vec3 pos) {
        SubLevelContainer<?> container = SubLevelContainer.getContainer(level);
        if (container == null) return null;
        BlockPos block = BlockPos.containing(pos);
        return container.getAllSubLevels().stream().filter(s -> s.getPlot().contains(block)).findFirst().orElse(null);
    }

    public SubLevel getContaining(Level level, Vector3dc pos) {
        return getContaining(level, new Vec3(pos.x(), pos.y(), pos.z()));
    }

    public ClientSubLevel getContainingClient(Vec3 pos) {
        return (ClientSubLevel) getContaining(Minecraft.getInstance().level, pos);
    }
}
