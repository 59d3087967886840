/*
 * Defines a custom network payload that carries a list of sub-level UUIDs to remove. The static
 * codec serializes that list, and type() returns the TYPE id used to identify the payload.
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

import org.jetbrains.annotations.NotNull;

public record RemoveSubLevelPacket(List<UUID> targets) implements CustomPacketPayload {
    public static final Type<RemoveSubLevelPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sableconvenience", "remove_sublevel_packet"));
    /**
     * The list is written as a VarInt length and then 16 bytes per UUID. For example, three
     * targets take one count byte plus 48 bytes.
     */
    public static final StreamCodec<ByteBuf, RemoveSubLevelPacket> CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC.apply(ByteBufCodecs.list()), RemoveSubLevelPacket::targets,
            RemoveSubLevelPacket::new
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
