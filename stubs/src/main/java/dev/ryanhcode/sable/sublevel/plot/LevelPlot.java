// Stand-in for Sable's LevelPlot: the region of far-away chunks that holds a sub-level's blocks.
package dev.ryanhcode.sable.sublevel.plot;

import dev.ryanhcode.sable.companion.math.BoundingBox3i;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.SubLevel;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class LevelPlot {
    /** A plot is this many chunks on a side; plotPos counts plots, not chunks. */
    public static final int SIZE_CHUNKS = 8;

    public final ChunkPos plotPos;
    private final SubLevel subLevel;

    public LevelPlot(ChunkPos plotPos, SubLevel subLevel) {
        this.plotPos = plotPos;
        this.subLevel = subLevel;
    }

    public ChunkPos getCenterChunk() {
        return new ChunkPos(plotPos.x * SIZE_CHUNKS + SIZE_CHUNKS / 2, plotPos.z * SIZE_CHUNKS + SIZE_CHUNKS / 2);
    }

    /** The stand-in's storage needs no chunk to be made before blocks are set. */
    public void newEmptyChunk(ChunkPos chunk) {
    }

    public boolean contains(BlockPos pos) {
        return Math.floorDiv(pos.getX() >> 4, SIZE_CHUNKS) == plotPos.x && Math.floorDiv(pos.getZ() >> 4, SIZE_CHUNKS) == plotPos.z;
    }

    private BlockPos origin() {
        return new BlockPos(getCenterChunk().getMinBlockX(), 64, getCenterChunk().getMinBlockZ());
    }

    public List<BlockPos> blockPositions() {
        return subLevel.getLevel().blocks.entrySet().stream().filter(e -> contains(e.getKey()) && !e.getValue().isAir()).map(e -> e.getKey()).toList();
    }

    public EmbeddedLevelAccessor getEmbeddedLevelAccessor() {
        return (pos, state, flags) -> {
            subLevel.getLevel().setBlock(origin().offset(pos), state, flags);
            subLevel.onBlocksChanged();
            return true;
        };
    }

    public BoundingBox3ic getBoundingBox() {
        List<BlockPos> blocks = blockPositions();
        if (blocks.isEmpty()) return new BoundingBox3i(origin(), origin());
        return new BoundingBox3i(
                blocks.stream().mapToInt(BlockPos::getX).min().getAsInt(), blocks.stream().mapToInt(BlockPos::getY).min().getAsInt(), blocks.stream().mapToInt(BlockPos::getZ).min().getAsInt(),
                blocks.stream().mapToInt(BlockPos::getX).max().getAsInt(), blocks.stream().mapToInt(BlockPos::getY).max().getAsInt(), blocks.stream().mapToInt(BlockPos::getZ).max().getAsInt());
    }

    /** The blocks, relative to the plot's origin. */
    public CompoundTag save() {
        ListTag list = new ListTag();
        for (BlockPos pos : blockPositions()) {
            CompoundTag block = new CompoundTag();
            BlockPos relative = pos.subtract(origin());
            block.putInt("x", relative.getX());
            block.putInt("y", relative.getY());
            block.putInt("z", relative.getZ());
            block.putString("state", subLevel.getLevel().getBlockState(pos).getBlock().id.toString());
            list.add(block);
        }
        CompoundTag tag = new CompoundTag();
        tag.put("blocks", list);
        return tag;
    }

    public void load(CompoundTag tag) {
        for (Tag each : tag.getList("blocks")) {
            CompoundTag block = (CompoundTag) each;
            BlockState state = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(block.getString("state"))).defaultBlockState();
            subLevel.getLevel().setBlock(origin().offset(block.getInt("x"), block.getInt("y"), block.getInt("z")), state, Block.UPDATE_ALL);
        }
        subLevel.onBlocksChanged();
    }

    public interface EmbeddedLevelAccessor {
        boolean setBlock(BlockPos pos, BlockState state, int flags);
    }
}
