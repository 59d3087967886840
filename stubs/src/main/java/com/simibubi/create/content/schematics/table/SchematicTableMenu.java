// Stand-in for Create's SchematicTableMenu: the menu open at a schematic table.
package com.simibubi.create.content.schematics.table;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class SchematicTableMenu extends AbstractContainerMenu {
    public final Object contentHolder;

    public SchematicTableMenu(SchematicTableBlockEntity table) {
        contentHolder = table;
    }
}
