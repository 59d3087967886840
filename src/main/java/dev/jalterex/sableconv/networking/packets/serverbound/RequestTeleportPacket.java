/*
 * Defines a custom network payload that carries a position and two rotation angles. The composite
 * codec writes and reads the five fields in declaration order, and type() returns the TYPE id for
 * registration.
 */
package dev.jalterex.sableconv.networking.packets.serverbound;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RequestTeleportPacket(double x, double y, double z, float xRot, float yRot) implements CustomPacketPayload {
    public static final Type<RequestTeleportPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sableconvenience", "request_teleport_packet"));
    /**
     * The entries must stay in the same order on both ends because the layout is positional. It is
     * three 8-byte doubles and two 4-byte floats, 3×8 + 2×4 = 32 bytes per packet.
     */
    public static final StreamCodec<ByteBuf, RequestTeleportPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.DOUBLE, RequestTeleportPacket::x,
            ByteBufCodecs.DOUBLE, RequestTeleportPacket::y,
            ByteBufCodecs.DOUBLE, RequestTeleportPacket::z,
            ByteBufCodecs.FLOAT, RequestTeleportPacket::xRot,
            ByteBufCodecs.FLOAT, RequestTeleportPacket::yRot,
            RequestTeleportPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
