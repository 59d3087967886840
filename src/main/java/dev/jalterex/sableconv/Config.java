/*
 * Declares the mod's common settings (force visualization interval, wand reach, key guide toggle)
 * on one shared builder, then freezes them into SPEC, which the mod registers as its common
 * config. An item-name check accepts only registered item IDs.
 */
package dev.jalterex.sableconv;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue FORCE_UPDATE_INTERVAL = BUILDER.comment("Update interval for visualizing forces on subLevel")
            .defineInRange("forceUpdateInterval", 5, 1, 100);
    public static final ModConfigSpec.IntValue MAX_REACH = BUILDER.comment("Maximum distance that wand can reach for teleporting/cloning/deleting...etc")
            .defineInRange("maxReach", 512, 1, 1024);
    public static final ModConfigSpec.BooleanValue SHOW_KEY_GUIDES = BUILDER.define("showKeyGuides", true);

    /**
     * Built after every define call, so SPEC holds exactly the three entries above.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Returns false for any non-String; otherwise true only when the parsed ID is in the item
     * registry.
     */
    private static boolean validateItemName(final Object obj) {
        return obj instanceof final String itemName && BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(itemName));
    }
}
