// Stand-in for Sable's SubLevelContainer: a level's sub-levels, their plots on a grid around the origin.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.storage.SubLevelRemovalReason;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import org.joml.Vector2i;

public abstract class SubLevelContainer<S extends SubLevel> {
    protected final Level level;
    protected final Map<UUID, S> subLevels = new LinkedHashMap<>();
    private final Vector2i origin = new Vector2i(20_000, 20_000);

    protected SubLevelContainer(Level level) {
        this.level = level;
    }

    @SuppressWarnings("unchecked")
    public static <T extends SubLevelContainer> T getContainer(Level level) {
        return (T) level.subLevelContainer;
    }

    protected abstract S create(UUID uuid, Pose3d pose, ChunkPos plotPos);

    public Vector2i getOrigin() {
        return origin;
    }

    public S getSubLevel(UUID uuid) {
        return subLevels.get(uuid);
    }

    public List<S> getAllSubLevels() {
        return new ArrayList<>(subLevels.values());
    }

    /** A new, empty sub-level in the first free plot of the grid's row at the origin. */
    public S allocateNewSubLevel(Pose3d pose) {
        int index = 0;
        while (plotAt(index, 0) != null) index++;
        S subLevel = create(UUID.randomUUID(), pose, new ChunkPos(origin.x + index, origin.y));
        subLevels.put(subLevel.getUniqueId(), subLevel);
        return subLevel;
    }

    private S plotAt(int x, int z) {
        return subLevels.values().stream().filter(s -> s.getPlot().plotPos.equals(new ChunkPos(origin.x + x, origin.y + z))).findFirst().orElse(null);
    }

    /** Removes the sub-level at grid index (x, z) and its blocks. */
    public void removeSubLevel(int x, int z, SubLevelRemovalReason reason) {
        S subLevel = plotAt(x, z);
        if (subLevel == null) return;
        subLevel.getPlot().blockPositions().forEach(level.blocks::remove);
        subLevel.removed = true;
        subLevels.remove(subLevel.getUniqueId());
    }
}
