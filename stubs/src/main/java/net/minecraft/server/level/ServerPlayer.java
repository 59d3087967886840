// Stand-in for Minecraft's ServerPlayer: the server's player, its connection and item drops.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);

    public ServerPlayer(GameProfile profile) {
        super(profile);
    }

    /**
     * Ignores includeThrower; empty stacks still give an entity, where Minecraft returns null.
     */
    public ItemEntity drop(ItemStack stack, boolean includeThrower) {
        ItemEntity entity = new ItemEntity(stack);
        ((ServerLevel) level).items.add(entity);
        return entity;
    }
}
