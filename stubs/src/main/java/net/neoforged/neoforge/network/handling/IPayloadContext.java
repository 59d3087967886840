// Stand-in for NeoForge's IPayloadContext: the receiving side's player and its work queue.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    /** Single player handles a payload on the receiving side's thread, so the work runs at once. */
    default void enqueueWork(Runnable work) {
        work.run();
    }
}
