// Stand-in for Minecraft's Inventory: 36 slots, the selected one held, and the offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public ItemStack offhand = ItemStack.EMPTY;
    public int selected = 0;

    /** Moves the stack into the first empty slot, leaving it empty; false when no slot is free. */
    public boolean add(ItemStack stack) {
        for (int slot = 0; slot < items.size(); slot++) {
            if (items.get(slot).isEmpty()) {
                ItemStack moved = new ItemStack(stack.getItem(), stack.getCount());
                moved.applyComponents(stack.getComponentsPatch());
                items.set(slot, moved);
                stack.setCount(0);
                return true;
            }
        }
        return false;
    }
}
