// Stand-in for Minecraft's Item: a registered item with a stack size.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Item {
    public final ResourceLocation id;
    public final int maxStackSize;

    public Item(String name, int maxStackSize) {
        id = ResourceLocation.parse(name);
        this.maxStackSize = maxStackSize;
        BuiltInRegistries.ITEM.register(id, this);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
