/*
 * Defines a custom network payload that asks for a new name to be applied to a list of sub-level
 * UUIDs. The codec serializes both fields in a fixed order, and type() exposes the TYPE id under
 * which the payload is registered.
 */
package dev.jalterex.sableconv.networking.packets.serverbound;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ChangeSubLevelNamePacket(List<UUID> targets, String name) implements CustomPacketPayload {
    public static final Type<ChangeSubLevelNamePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sableconvenience", "change_sublevel_name_packet"));
    /**
     * The wire order is the UUID list, as a VarInt count followed by each UUID, then the name
     * string. An empty targets list encodes as a zero count, so it round-trips to an empty list.
     */
    public static final StreamCodec<ByteBuf, ChangeSubLevelNamePacket> CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC.apply(ByteBufCodecs.list()), ChangeSubLevelNamePacket::targets,
            ByteBufCodecs.STRING_UTF8, ChangeSubLevelNamePacket::name,
            ChangeSubLevelNamePacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
