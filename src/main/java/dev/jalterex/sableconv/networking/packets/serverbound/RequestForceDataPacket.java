/*
 * Defines a custom network payload that carries one target UUID whose force data is requested. The
 * codec turns that UUID into bytes, and TYPE identifies the payload when it is sent and received.
 */
package dev.jalterex.sableconv.networking.packets.serverbound;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record RequestForceDataPacket(UUID target) implements CustomPacketPayload {
    public static final Type<RequestForceDataPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sableconvenience", "request_force_data_packet"));
    /**
     * The only field is the UUID, sent as two longs, so the body is always 16 bytes.
     */
    public static final StreamCodec<ByteBuf, RequestForceDataPacket> CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, RequestForceDataPacket::target,
            RequestForceDataPacket::new
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
