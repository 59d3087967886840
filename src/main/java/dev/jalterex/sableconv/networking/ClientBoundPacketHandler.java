/*
 * Client-side entry points for two clientbound packets, each deferring its work with enqueueWork
 * instead of acting on the network thread. One tells Create's client schematic sender to begin
 * uploading the named schematic. The other passes sub-level force data on to
 * SableConvClientEvents.
 */
package dev.jalterex.sableconv.networking;

import com.simibubi.create.CreateClient;
import com.simibubi.create.content.schematics.client.ClientSchematicLoader;

import dev.jalterex.sableconv.events.SableConvClientEvents;
import dev.jalterex.sableconv.networking.packets.clientbound.StartUploadingSchematicPacket;
import dev.jalterex.sableconv.networking.packets.clientbound.SubLevelForceDataPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientBoundPacketHandler {
    /**
     * Create's shared client schematic loader, read once when this class is initialised.
     */
    private static final ClientSchematicLoader schematicSender = CreateClient.SCHEMATIC_SENDER;

    public static void handleUploadSchematicPacket(StartUploadingSchematicPacket packet, IPayloadContext ctx) {
        ctx.enqueueWork(() -> schematicSender.startNewUpload(packet.schematicName()));
    }

    public static void handleSubLevelForceDataPacket(SubLevelForceDataPacket packet, IPayloadContext ctx) {
        ctx.enqueueWork(() -> SableConvClientEvents.updateForceData(packet));
    }
}
