// Stand-in for Minecraft's Block: a registered block with one state.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_ALL = 3;

    public final ResourceLocation id;
    /**
     * One state per block; Minecraft blocks can have many property states.
     */
    private final BlockState state = new BlockState(this);

    public Block(String name) {
        id = ResourceLocation.parse(name);
        BuiltInRegistries.BLOCK.register(id, this);
    }

    public BlockState defaultBlockState() {
        return state;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
