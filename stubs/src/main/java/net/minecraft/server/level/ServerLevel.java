// Stand-in for Minecraft's ServerLevel: the server side of the single-player world.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    /**
     * Dropped item entities collect here instead of joining the world.
     */
    public final List<ItemEntity> items = new ArrayList<>();

    public ServerLevel(Map<BlockPos, BlockState> blocks) {
        super(blocks);
    }

    public boolean isClientSide() {
        return false;
    }
}
