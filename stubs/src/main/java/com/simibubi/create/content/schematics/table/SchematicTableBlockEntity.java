// Stand-in for Create's SchematicTableBlockEntity.
package com.simibubi.create.content.schematics.table;

import net.minecraft.core.BlockPos;

/**
 * Holds only a position, unlike Create's block entity.
 */
public class SchematicTableBlockEntity {
    private final BlockPos pos;

    public SchematicTableBlockEntity(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos getBlockPos() {
        return pos;
    }
}
