// Stand-in for Minecraft's AbstractContainerMenu: the open menu (the player's inventory by default).
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    /** Single player shares the inventory between sides, so there is nothing to send. */
    public void broadcastChanges() {
    }
}
