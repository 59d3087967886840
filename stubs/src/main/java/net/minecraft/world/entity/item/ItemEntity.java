// Stand-in for Minecraft's ItemEntity: an item stack lying in the world.
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.world.item.ItemStack;

public class ItemEntity {
    public final ItemStack stack;
    public boolean fake, noPickUpDelay;
    public UUID target;

    public ItemEntity(ItemStack stack) {
        this.stack = stack;
    }

    public void makeFakeItem() { fake = true; }
    public void setNoPickUpDelay() { noPickUpDelay = true; }
    public void setTarget(UUID target) { this.target = target; }
}
