// Stand-in for Minecraft's Level: block storage over a stone floor at y = 0, and sounds.
package net.minecraft.world.level;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import java.util.Map;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    /** Shared by the server and client levels, as in single player. */
    public final Map<BlockPos, BlockState> blocks;
    public SubLevelContainer<?> subLevelContainer;

    protected Level(Map<BlockPos, BlockState> blocks) {
        this.blocks = blocks;
    }

    public abstract boolean isClientSide();

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        boolean floor = pos.getY() == 0 && Math.abs(pos.getX()) < 1_000_000 && Math.abs(pos.getZ()) < 1_000_000;
        return (floor ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /**
     * Ignores flags and always returns true, where Minecraft returns false if nothing changed.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    /**
     * Only logs the sound id; position, listener exclusion, volume and pitch are ignored.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source) {
        Main.print("[sound] " + sound.location());
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Main.print("[sound] " + sound.location());
    }
}
