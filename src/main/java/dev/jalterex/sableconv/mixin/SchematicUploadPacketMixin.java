/*
 * Intercepts Create's schematic upload packet on the server and handles a code 0 packet itself,
 * choosing the position passed to the upload receiver. If the sender has a schematic table menu
 * open, the table's block position is used; otherwise the player's own block position is used. The
 * original handler is then cancelled for code 0, while any other code runs Create's handling
 * unchanged.
 */
package dev.jalterex.sableconv.mixin;

import com.simibubi.create.Create;
import com.simibubi.create.content.schematics.packet.SchematicUploadPacket;
import com.simibubi.create.content.schematics.table.SchematicTableBlockEntity;
import com.simibubi.create.content.schematics.table.SchematicTableMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SchematicUploadPacket.class)
public abstract class SchematicUploadPacketMixin {
    /**
     * Shadowed accessors for the packet's schematic name, code and size fields.
     */
    @Shadow public abstract String schematic();

    @Shadow public abstract int code();

    @Shadow public abstract long size();

    /**
     * HEAD with cancellable lets this code replace the original handler for the cases it chooses.
     */
    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private void sableconv$injectBlockPos(ServerPlayer player, CallbackInfo ci) {
        if (code() == 0) {
            // The open menu's content holder is cast to the table block entity to read where the
            // table stands.
            BlockPos pos = player.containerMenu instanceof SchematicTableMenu schematicTableMenu ? ((SchematicTableBlockEntity) schematicTableMenu.contentHolder).getBlockPos() : player.blockPosition();
            Create.SCHEMATIC_RECEIVER.handleNewUpload(player, schematic(), size(), pos);
            System.out.println("Sent a packet to server!");
            // Cancelling stops Create's handle from also processing the same upload start.
            ci.cancel();
        }
    }
}
