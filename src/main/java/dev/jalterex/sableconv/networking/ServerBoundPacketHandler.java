/*
 * Server handlers for client requests to teleport the sender, fetch force data for a sub-level,
 * and delete, rename or clone sub-levels. Every handler defers its work with enqueueWork, and the
 * sub-level handlers resolve the sender's level's sub-level container and look targets up by UUID,
 * skipping unknown ones. All handlers except the force-data one return silently unless
 * SableConvUtils.canUseWand allows the sender. Outcomes go back to the sender as system chat
 * messages, built by the private helpers at the end of the class.
 */
package dev.jalterex.sableconv.networking;

import dev.jalterex.sableconv.SableConvUtils;
import dev.jalterex.sableconv.events.SableConvServerEvents;
import dev.jalterex.sableconv.networking.packets.serverbound.ChangeSubLevelNamePacket;
import dev.jalterex.sableconv.networking.packets.serverbound.CloneSubLevelPacket;
import dev.jalterex.sableconv.networking.packets.serverbound.RemoveSubLevelPacket;
import dev.jalterex.sableconv.networking.packets.serverbound.RequestForceDataPacket;
import dev.jalterex.sableconv.networking.packets.serverbound.RequestTeleportPacket;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3dc;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.ServerLevelPlot;
import dev.ryanhcode.sable.sublevel.storage.SubLevelRemovalReason;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaterniond;
import org.joml.Vector3d;

public class ServerBoundPacketHandler {
    public static void handleRequestTeleportPacket(RequestTeleportPacket packet, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // On the server, the context player is a ServerPlayer, so the cast holds for these
            // serverbound packets.
            ServerPlayer packetSender = (ServerPlayer) ctx.player();

            if (!SableConvUtils.canUseWand(packetSender)) {
                return;
            }

            // Moves the sender to the position and rotation exactly as the client sent them.
            packetSender.connection.teleport(packet.x(), packet.y(), packet.z(), packet.yRot(), packet.xRot());
        });
    }

    /**
     * Queues force data for the target sub-level to be sent to the requester. It returns with no
     * reply if the level has no container or the UUID matches no sub-level.
     */
    public static void handleRequestForceDataPacket(RequestForceDataPacket packet, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer packetSender = (ServerPlayer) ctx.player();
            ServerLevel level = (ServerLevel) packetSender.level();
            ServerSubLevelContainer container = SubLevelContainer.getContainer(level);

            if (container == null) {
                return;
            }

            UUID targetUuid = packet.target();
            ServerSubLevel target = (ServerSubLevel) container.getSubLevel(targetUuid);

            if (target == null) {
                return;
            }

            SableConvServerEvents.queueForceDataFor(target, packetSender);
        });
    }

    public static void handleRemoveSubLevelPacket(RemoveSubLevelPacket packet, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // Holds only the UUIDs that resolve to live sub-levels; unknown ones are dropped
            // without a message.
            List<ServerSubLevel> targets = new ArrayList<>();

            ServerLevel level = (ServerLevel) ctx.player().level();
            ServerPlayer packetSender = (ServerPlayer) ctx.player();

            if (!SableConvUtils.canUseWand(packetSender)) {
                return;
            }

            ServerSubLevelContainer container = SubLevelContainer.getContainer(level);

            if (container == null) {
                packetSender.sendSystemMessage(Component.translatable("commands.sable.helper.missing_sub_level_container"));
                return;
            }

            for (UUID uuid : packet.targets()) {
                ServerSubLevel subLevel = (ServerSubLevel) container.getSubLevel(uuid);

                if (subLevel != null) {
                    targets.add(subLevel);
                }
            }

            // If none of the UUIDs resolved, the helper answers with the no_sub_levels message
            // instead of deleting anything.
            packetSender.sendSystemMessage(executeRemoveSubLevelCommand(targets, container));
        });
    }

    public static void handleChangeSubLevelNamePacket(ChangeSubLevelNamePacket packet, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer packetSender = (ServerPlayer) ctx.player();

            List<ServerSubLevel> targets = new ArrayList<>();

            ServerLevel level = (ServerLevel) ctx.player().level();

            if (!SableConvUtils.canUseWand(packetSender)) {
                return;
            }

            ServerSubLevelContainer container = SubLevelContainer.getContainer(level);

            if (container == null) {
                packetSender.sendSystemMessage(Component.translatable("commands.sable.helper.missing_sub_level_container"));
                return;
            }

            for (UUID uuid : packet.targets()) {
                ServerSubLevel subLevel = (ServerSubLevel) container.getSubLevel(uuid);

                if (subLevel != null) {
                    targets.add(subLevel);
                }
            }

            // An empty name is passed on as null. A sub-level with no name is therefore left as it
            // is and counted as unmodified when the new name is empty.
            String newName = packet.name();
            packetSender.sendSystemMessage(executeSetSubLevelNameCommand(targets, newName.isEmpty() ? null : newName));
        });
    }

    public static void handleCloneSubLevelPacket(CloneSubLevelPacket packet, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) ctx.player();
            ServerLevel level = (ServerLevel) player.level();

            if (!SableConvUtils.canUseWand(player)) {
                return;
            }

            SubLevelContainer container = SubLevelContainer.getContainer(level);

            if (container == null) {
                return;
            }

            SubLevel target = container.getSubLevel(packet.target());

            if (target == null) {
                return;
            }

            // No name is passed, so cloneSubLevel never calls setName on the copy.
            int result = cloneSubLevel(level, (ServerSubLevel) target, null);

            // Only a return of 1 counts as success; 0 comes from a missing container.
            player.sendSystemMessage(result == 1 ? Component.translatable("commands.sable.spawn.clone.success") : Component.translatable("command.failed"));
        });
    }

    /**
     * Saves the original plot to NBT, allocates a new sub-level above it and loads that tag into
     * the new plot. Returns 1 when done, or 0 if the level has no sub-level container.
     */
    private static int cloneSubLevel(final ServerLevel level, final ServerSubLevel toClone, final @Nullable String name) {
        final SubLevelContainer plotContainer = SubLevelContainer.getContainer(level);

        if (plotContainer == null) {
            return 0;
        }

        final BoundingBox3dc worldBounds = toClone.boundingBox();

        // The vertical offset is 1.2 times the original's height plus 2. For a 10-block-tall
        // original, that is 10 * 1.2 + 2 = 14 blocks.
        final double height = worldBounds.maxY() - worldBounds.minY();

        final CompoundTag tag = toClone.getPlot().save();

        // The copy is placed above the original, clear of its bounds
        final ServerSubLevel subLevel = (ServerSubLevel) plotContainer.allocateNewSubLevel(new Pose3d(toClone.logicalPose().position().add(0, height * 1.2 + 2, 0, new Vector3d()), new Quaterniond(), new Vector3d(), new Vector3d(1.0)));

        final ServerLevelPlot plot = subLevel.getPlot();

        // Loading into the freshly allocated plot copies the original's saved contents into the
        // copy.
        plot.load(tag);

        // Called after the pose and contents are set, so the copy's recorded last pose matches its
        // starting pose.
        subLevel.updateLastPose();

        if (name != null) {
            subLevel.setName(name);
        }

        return 1;
    }

    /**
     * Removes each target by its plot position relative to the container origin, with reason
     * REMOVED. For example, plotPos (5, 7) with origin (2, 3) gives removeSubLevel(3, 4, REMOVED).
     */
    private static Component executeRemoveSubLevelCommand(final Collection<ServerSubLevel> targets, ServerSubLevelContainer container) {
        if (targets.isEmpty()) {
            return Component.translatable("commands.sable.fail.no_sub_levels");
        } else {
            for (final var target : targets) {
                final var plot = target.getPlot();
                final var origin = container.getOrigin();

                container.removeSubLevel(
                        plot.plotPos.x - origin.x,
                        plot.plotPos.z - origin.y, SubLevelRemovalReason.REMOVED);
            }

            // The count reported is the number of resolved targets passed in.
            return Component.literal("Deleted " + targets.size() + " Sub-Level(s)");
        }
    }

    /**
     * Picks the reply in order: no targets gives no_sub_levels, no changes gives unmodified, one
     * change gives the singular form, and more gives the multiple form with the count.
     */
    private static Component executeSetSubLevelNameCommand(final Collection<ServerSubLevel> subLevels, final @Nullable String name) {
        if (subLevels.isEmpty()) {
            return Component.translatable("commands.sable.fail.no_sub_levels");
        }

        final int modifiedCount = setSubLevelNames(subLevels, name);

        if (modifiedCount == 0) {
            return Component.translatable("commands.sable.fail.unmodified");
        }

        if (modifiedCount == 1) {
            return Component.translatable("commands.sable.sub_level.set_name.success_singular", name);
        }

        return Component.translatable("commands.sable.sub_level.set_name.success_multiple", modifiedCount, name);
    }

    /**
     * Counts only the sub-levels whose name actually changes. For example, renaming three
     * sub-levels to "Ship" when one is already "Ship" returns 2.
     */
    private static int setSubLevelNames(final Collection<ServerSubLevel> subLevels, final @Nullable String name) {
        int modifiedCount = 0;

        for (final var subLevel : subLevels) {
            if (!Objects.equals(subLevel.getName(), name)) {
                subLevel.setName(name);
                modifiedCount++;
            }
        }

        return modifiedCount;
    }
}
