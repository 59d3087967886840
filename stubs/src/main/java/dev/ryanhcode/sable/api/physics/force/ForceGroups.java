// Stand-in for Sable's ForceGroups: the registered force groups, gravity and the stand-in game's push.
package dev.ryanhcode.sable.api.physics.force;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ForceGroups {
    public static final Registry<ForceGroup> REGISTRY = new Registry<>();
    public static final Supplier<ForceGroup> GRAVITY = register("gravity", "Gravity", 0x55FFFF);
    public static final Supplier<ForceGroup> PUSH = register("push", "Push", 0xFFAA00);

    private static Supplier<ForceGroup> register(String id, String name, int color) {
        ForceGroup group = REGISTRY.register(ResourceLocation.fromNamespaceAndPath("sable", id), new ForceGroup(Component.literal(name), color));
        return () -> group;
    }
}
