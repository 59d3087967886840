// Stand-in for Create's SchematicAndQuillItem: clean-ups applied to saved structure NBT.
package com.simibubi.create.content.schematics;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class SchematicAndQuillItem {
    public static void replaceStructureVoidWithAir(CompoundTag structure) {
        for (Tag entry : structure.getList("palette")) {
            CompoundTag state = (CompoundTag) entry;
            if (state.getString("Name").equals("minecraft:structure_void")) state.putString("Name", "minecraft:air");
        }
    }

    /** Glue boxes are clamped to the saved region; the stand-in world has no glue entities, so none are saved. */
    public static void clampGlueBoxes(Level level, AABB bounds, CompoundTag structure) {
    }
}
