/*
 * Carries a snapshot of point forces grouped by force group, plus a mass, from server to client,
 * and defines its wire layout: the map's entries, each a group id and a counted list of point
 * forces, followed by the mass as a double. Decoding reads the fields back in the same order.
 */
package dev.jalterex.sableconv.networking.packets.clientbound;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup.PointForce;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * The forces recorded on a tracked sub-level in one physics tick, grouped by force group, and its
 * mass.
 */
public record SubLevelForceDataPacket(Map<ForceGroup, List<PointForce>> forces, double mass) implements CustomPacketPayload {
    public static final Type<SubLevelForceDataPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sableconvenience", "sublevel_force_data_packet"));

    /**
     * Three doubles in x, y, z order, 24 bytes; decoding builds a new mutable Vector3d.
     */
    private static final StreamCodec<ByteBuf, Vector3dc> VECTOR_CODEC = StreamCodec.composite(
            ByteBufCodecs.DOUBLE, Vector3dc::x,
            ByteBufCodecs.DOUBLE, Vector3dc::y,
            ByteBufCodecs.DOUBLE, Vector3dc::z,
            Vector3d::new
    );
    /**
     * Point before force, so one PointForce takes 48 bytes.
     */
    private static final StreamCodec<ByteBuf, PointForce> POINT_FORCE_CODEC = StreamCodec.composite(
            VECTOR_CODEC, PointForce::point,
            VECTOR_CODEC, PointForce::force,
            PointForce::new
    );
    /**
     * A force group crosses the wire as its registry id.
     */
    private static final StreamCodec<ByteBuf, ForceGroup> FORCE_GROUP_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, group -> ForceGroups.REGISTRY.getKey(group).toString(),
            id -> ForceGroups.REGISTRY.get(ResourceLocation.parse(id))
    );
    /**
     * The map is decoded into a HashMap whatever map was sent; one group holding one force is an
     * entry count, the id string, a list length of 1, 48 bytes of vectors, then 8 bytes of mass.
     */
    public static final StreamCodec<ByteBuf, SubLevelForceDataPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.map(HashMap::new, FORCE_GROUP_CODEC, POINT_FORCE_CODEC.apply(ByteBufCodecs.list())), SubLevelForceDataPacket::forces,
            ByteBufCodecs.DOUBLE, SubLevelForceDataPacket::mass,
            SubLevelForceDataPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
