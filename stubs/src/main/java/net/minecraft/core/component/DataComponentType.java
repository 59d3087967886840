// Stand-in for Minecraft's DataComponentType: the id of an item stack component.
package net.minecraft.core.component;

public record DataComponentType<T>(String id) {
    @Override
    public String toString() {
        return id;
    }
}
