// Stand-in for Create's SchematicUploadPacket: begin (with the size), write (bytes) and finish of an upload.
package com.simibubi.create.content.schematics.packet;

import com.simibubi.create.Create;
import com.simibubi.create.content.schematics.table.SchematicTableBlockEntity;
import com.simibubi.create.content.schematics.table.SchematicTableMenu;
import net.minecraft.server.level.ServerPlayer;

public record SchematicUploadPacket(int code, long size, String schematic, byte[] data) {
    public static final int BEGIN = 0, WRITE = 1, FINISH = 2;

    /** A begin is taken only from a player at a schematic table. */
    public void handle(ServerPlayer player) {
        if (code == BEGIN) {
            if (player.containerMenu instanceof SchematicTableMenu menu)
                Create.SCHEMATIC_RECEIVER.handleNewUpload(player, schematic, size, ((SchematicTableBlockEntity) menu.contentHolder).getBlockPos());
        } else if (code == WRITE) {
            Create.SCHEMATIC_RECEIVER.handleWriteRequest(player, schematic, data);
        } else {
            Create.SCHEMATIC_RECEIVER.handleFinishedUpload(player, schematic);
        }
    }
}
