// Stand-in for Minecraft's StructureTemplate: captures a region's blocks and saves them as structure NBT.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    private Vec3i size = new Vec3i(0, 0, 0);
    private final List<BlockState> palette = new ArrayList<>();
    private final List<BlockPos> positions = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();

    /** Captures the blocks of the region at pos of the given size, leaving out the ignored block. */
    public void fillFromWorld(Level level, BlockPos pos, Vec3i size, boolean withEntities, Block toIgnore) {
        // withEntities is ignored and no block entity data is captured, unlike Minecraft.
        this.size = size;
        for (int x = 0; x < size.getX(); x++)
            for (int y = 0; y < size.getY(); y++)
                for (int z = 0; z < size.getZ(); z++) {
                    BlockState state = level.getBlockState(pos.offset(x, y, z));
                    if (state.getBlock() == toIgnore) continue;
                    if (!palette.contains(state)) palette.add(state);
                    positions.add(new BlockPos(x, y, z));
                    states.add(palette.indexOf(state));
                }
    }

    public CompoundTag save(CompoundTag tag) {
        ListTag blocks = new ListTag(), paletteTag = new ListTag();
        for (int i = 0; i < positions.size(); i++) {
            CompoundTag block = new CompoundTag();
            block.put("pos", ints(positions.get(i).getX(), positions.get(i).getY(), positions.get(i).getZ()));
            block.putInt("state", states.get(i));
            blocks.add(block);
        }
        for (BlockState state : palette) {
            CompoundTag entry = new CompoundTag();
            // Palette entries carry only Name, without the Properties Minecraft adds for states
            // that have them.
            entry.putString("Name", state.getBlock().id.toString());
            paletteTag.add(entry);
        }
        tag.put("size", ints(size.getX(), size.getY(), size.getZ()));
        tag.put("entities", new ListTag());
        tag.put("blocks", blocks);
        tag.put("palette", paletteTag);
        // A fixed number, where Minecraft writes the running game's data version.
        tag.putInt("DataVersion", 3955);
        return tag;
    }

    private static ListTag ints(int... values) {
        ListTag list = new ListTag();
        for (int value : values) list.add(new Tag.IntTag(value));
        return list;
    }
}
