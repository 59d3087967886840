// Stand-in for Create's SchematicItem: a schematic stack naming its file and owner.
package com.simibubi.create.content.schematics;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SchematicItem extends Item {
    public static final SchematicItem SCHEMATIC = new SchematicItem();
    public static final DataComponentType<String> FILE = new DataComponentType<>("create:schematic_file"), OWNER = new DataComponentType<>("create:schematic_owner");

    private SchematicItem() {
        super("create:schematic", 1);
    }

    /**
     * The level is ignored here, while Create's version reads the file to store the schematic's
     * size on the stack.
     */
    public static ItemStack create(Level level, String schematic, String owner) {
        ItemStack stack = new ItemStack(SCHEMATIC, 1);
        stack.set(FILE, schematic);
        stack.set(OWNER, owner);
        return stack;
    }
}
