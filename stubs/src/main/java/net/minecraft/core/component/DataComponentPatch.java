// Stand-in for Minecraft's DataComponentPatch: the components an item stack sets.
package net.minecraft.core.component;

import java.util.Map;

public record DataComponentPatch(Map<DataComponentType<?>, Object> values) {
}
