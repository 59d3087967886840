/*
 * Defines a custom network payload that names one sub-level by UUID. The codec and the TYPE id
 * together let the networking layer serialize the payload and identify it.
 */
package dev.jalterex.sableconv.networking.packets.serverbound;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CloneSubLevelPacket(UUID target) implements CustomPacketPayload {
    public static final Type<CloneSubLevelPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sableconvenience", "clone_sublevel_name_packet"));
    /**
     * UUIDUtil.STREAM_CODEC writes the UUID as its two 64-bit halves, so every packet body is 16
     * bytes.
     */
    public static final StreamCodec<ByteBuf, CloneSubLevelPacket> CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, CloneSubLevelPacket::target,
            CloneSubLevelPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
