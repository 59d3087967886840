// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    /**
     * Only values set on this stack, with no item defaults as in Minecraft, so getComponentsPatch
     * returns every set value.
     */
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getMaxStackSize() {
        return item.maxStackSize;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public DataComponentPatch getComponentsPatch() {
        return new DataComponentPatch(new LinkedHashMap<>(components));
    }

    public void applyComponents(DataComponentPatch patch) {
        components.putAll(patch.values());
    }

    @Override
    public String toString() {
        return count + " " + item + (components.isEmpty() ? "" : " " + components);
    }
}
