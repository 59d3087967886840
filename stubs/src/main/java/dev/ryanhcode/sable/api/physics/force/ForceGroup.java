// Stand-in for Sable's ForceGroup: a named, coloured kind of force.
package dev.ryanhcode.sable.api.physics.force;

import net.minecraft.network.chat.Component;

public record ForceGroup(Component name, int color) {
}
