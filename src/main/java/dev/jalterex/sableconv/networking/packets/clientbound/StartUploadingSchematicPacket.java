/*
 * Defines a custom network payload that carries one schematic name. Its codec moves that name as a
 * UTF-8 string, and type() returns the shared TYPE id so the payload can be matched to its
 * registration.
 */
package dev.jalterex.sableconv.networking.packets.clientbound;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record StartUploadingSchematicPacket(String schematicName) implements CustomPacketPayload {
    public static final Type<StartUploadingSchematicPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sableconvenience", "start_uploading_schematic_packet"));
    /**
     * The codec encodes and decodes only schematicName. Any new record component also needs an
     * entry here, or it will never reach the other side.
     */
    public static final StreamCodec<ByteBuf, StartUploadingSchematicPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, StartUploadingSchematicPacket::schematicName,
            StartUploadingSchematicPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
