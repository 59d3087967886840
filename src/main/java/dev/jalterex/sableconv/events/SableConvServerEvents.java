/*
 * Handles server-side events for a wand tool that spawns and saves physics sub-levels, and reports
 * the forces on a sub-level to a client. Right-clicks by a player who passes
 * SableConvUtils.canUseWand go to onRightClickBreezeRod. Aiming at a sub-level while sneaking
 * saves it as a Create schematic and gives the player the matching item. Aiming at ordinary blocks
 * spawns a one-block sub-level against the clicked face. Force reporting works through the shared
 * playerTrackedSubLevels map: queueForceDataFor turns on per-force tracking and records the
 * player, and onPostPhysicsTick later sends a SubLevelForceDataPacket, turns tracking off and
 * drops the entry.
 */
package dev.jalterex.sableconv.events;

import com.simibubi.create.content.schematics.SchematicAndQuillItem;
import com.simibubi.create.content.schematics.SchematicItem;
import com.simibubi.create.foundation.utility.CreatePaths;
import com.simibubi.create.foundation.utility.FilesHelper;

import dev.jalterex.sableconv.SableConvUtils;
import dev.jalterex.sableconv.SableConvenience;
import dev.jalterex.sableconv.networking.ClientBoundPacketHandler;
import dev.jalterex.sableconv.networking.ServerBoundPacketHandler;
import dev.jalterex.sableconv.networking.packets.clientbound.StartUploadingSchematicPacket;
import dev.jalterex.sableconv.networking.packets.clientbound.SubLevelForceDataPacket;
import dev.jalterex.sableconv.networking.packets.serverbound.ChangeSubLevelNamePacket;
import dev.jalterex.sableconv.networking.packets.serverbound.CloneSubLevelPacket;
import dev.jalterex.sableconv.networking.packets.serverbound.RemoveSubLevelPacket;
import dev.jalterex.sableconv.networking.packets.serverbound.RequestForceDataPacket;
import dev.jalterex.sableconv.networking.packets.serverbound.RequestTeleportPacket;
import dev.ryanhcode.sable.ActiveSableCompanion;
import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.api.physics.mass.MassData;
import dev.ryanhcode.sable.api.schematic.SubLevelSchematicSerializationContext;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.companion.math.BoundingBox3i;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.companion.math.JOMLConversion;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;
import dev.ryanhcode.sable.util.SableNBTUtils;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.Vector3i;
import org.joml.Vector3ic;

@EventBusSubscriber(modid = "sableconvenience")
public class SableConvServerEvents {
    public static final HashSet<String> uploadingSchematics = new HashSet<>();
    /**
     * Pairs each player with the one sub-level whose forces they asked for. put replaces an
     * earlier request from the same player. onPostPhysicsTick removes an entry once its packet has
     * been sent.
     */
    public static final Map<ServerPlayer, ServerSubLevel> playerTrackedSubLevels = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        List<ServerPlayer> players = event.getServer().getPlayerList().getPlayers();
        for (ServerPlayer player : players) {
            if (SableConvUtils.canUseWand(player)) {
            }
        }
    }

    @SubscribeEvent
    public static void registerPacketHandlers(RegisterPayloadHandlersEvent event) {
        // Payloads are registered under the "sableconvenience" namespace with version "1.0.0";
        // both sides must register the same version string for these payloads to be accepted.
        final PayloadRegistrar registrar = event.registrar("sableconvenience").versioned("1.0.0");

        // Each server-bound registration pairs a packet type with its codec and the
        // ServerBoundPacketHandler method that runs when a client sends it.
        registrar.playToServer(RemoveSubLevelPacket.TYPE, RemoveSubLevelPacket.CODEC, ServerBoundPacketHandler::handleRemoveSubLevelPacket);
        registrar.playToServer(ChangeSubLevelNamePacket.TYPE, ChangeSubLevelNamePacket.CODEC, ServerBoundPacketHandler::handleChangeSubLevelNamePacket);
        registrar.playToServer(CloneSubLevelPacket.TYPE, CloneSubLevelPacket.CODEC, ServerBoundPacketHandler::handleCloneSubLevelPacket);
        registrar.playToServer(RequestTeleportPacket.TYPE, RequestTeleportPacket.CODEC, ServerBoundPacketHandler::handleRequestTeleportPacket);

        // The force-data request is answered by the SubLevelForceDataPacket that
        // makeSubLevelForceDataPacket builds and onPostPhysicsTick sends.
        registrar.playToServer(RequestForceDataPacket.TYPE, RequestForceDataPacket.CODEC, ServerBoundPacketHandler::handleRequestForceDataPacket);

        // Client-bound payloads are decoded on the client and passed to ClientBoundPacketHandler.
        registrar.playToClient(StartUploadingSchematicPacket.TYPE, StartUploadingSchematicPacket.CODEC, ClientBoundPacketHandler::handleUploadSchematicPacket);
        registrar.playToClient(SubLevelForceDataPacket.TYPE, SubLevelForceDataPacket.CODEC, ClientBoundPacketHandler::handleSubLevelForceDataPacket);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Cancelling stops the clicked block's own use and item placement when the wand is active.
        // Only a ServerPlayer gets past the check, so isClientSide is false here and sidedSuccess
        // reports CONSUME rather than SUCCESS.
        if (event.getEntity() instanceof ServerPlayer player && SableConvUtils.canUseWand(player)) {
            event.setCancellationResult(InteractionResult.sidedSuccess(event.getLevel().isClientSide()));
            event.setCanceled(true);
            onRightClickBreezeRod(player);
        }
    }

    /**
     * Covers right-clicks with no targeted block. onRightClickBreezeRod then does its own
     * 128-block pick, so it can still reach blocks far beyond normal interaction range.
     */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // The event fires once for each hand; the wand acts on the main hand's.
        if (event.getHand() == InteractionHand.MAIN_HAND && event.getEntity() instanceof ServerPlayer player && SableConvUtils.canUseWand(player)) onRightClickBreezeRod(player);
    }

    public static void onPhysicsTick(SubLevelPhysicsSystem physicsSystem, double timeStep) {
        for (Map.Entry<ServerPlayer, ServerSubLevel> entry : playerTrackedSubLevels.entrySet()) {
            if (!entry.getValue().isTrackingIndividualQueuedForces()) continue;

            entry.getValue().getQueuedForceGroups();
        }
    }

    /**
     * Starts a force capture: the sub-level begins recording individual point forces, and the
     * player is queued for the reply. The packet goes out on the first post-physics tick where the
     * sub-level's queued groups are no longer null.
     */
    public static void queueForceDataFor(ServerSubLevel subLevel, ServerPlayer player) {
        subLevel.enableIndividualQueuedForcesTracking(true);
        playerTrackedSubLevels.put(player, subLevel);
    }

    /**
     * Builds the reply from the forces recorded this step plus a synthetic gravity force. Groups
     * with no recorded points are left out. If the sub-level has no queued groups at all, the
     * packet carries only gravity.
     */
    private static SubLevelForceDataPacket makeSubLevelForceDataPacket(ServerSubLevel serverSubLevel) {
        final MassData massTracker = serverSubLevel.getMassTracker();

        final Object2ObjectMap<ForceGroup, List<QueuedForceGroup.PointForce>> forceData = new Object2ObjectOpenHashMap<>();
        final Object2ObjectMap<ForceGroup, QueuedForceGroup> forceGroups = serverSubLevel.getQueuedForceGroups();
        final ServerLevel level = serverSubLevel.getLevel();
        final SubLevelPhysicsSystem physicsSystem = SubLevelPhysicsSystem.get(level);
        // One tick is 0.05 s split into substeps, so each recorded impulse covers one substep.
        // Example: with 4 substeps the step is 0.0125 s, and an impulse of (0, 0.5, 0) becomes a
        // force of (0, 40, 0).
        final double timeStep = 0.05 / physicsSystem.getConfig().substepsPerTick;

        if (forceGroups != null) {
            for (Map.Entry<ForceGroup, QueuedForceGroup> forceGroup : forceGroups.entrySet()) {
                final ForceGroup forceGroupType = forceGroup.getKey();
                final QueuedForceGroup queuedGroup = forceGroup.getValue();
                List<QueuedForceGroup.PointForce> outPoints = new ObjectArrayList<>();

                // Recorded impulses are divided by the substep length to get forces
                for (QueuedForceGroup.PointForce pointForce : queuedGroup.getRecordedPointForces()) {
                    final Vector3dc force = new Vector3d(pointForce.force()).div(timeStep);
                    outPoints.add(new QueuedForceGroup.PointForce(pointForce.point(), force));
                }

                // Skipping empty groups keeps the client from receiving group keys with nothing to
                // draw.
                if (outPoints.isEmpty()) continue;

                forceData.put(forceGroupType, outPoints);
            }
        }

        Vector3dc centerOfMass = serverSubLevel.getMassTracker().getCenterOfMass();
        Pose3d pose = serverSubLevel.logicalPose();
        // World gravity is rotated into the sub-level's local axes by the inverse pose, then
        // scaled by mass to give a force. Example: mass 10, gravity (0, -9.81, 0) and an unrotated
        // pose give (0, -98.1, 0).
        Vector3d localGravity = pose.transformNormalInverse(DimensionPhysicsData.getGravity(level)).mul(serverSubLevel.getMassTracker().getMass());

        // Gravity acts at the center of mass. put overwrites anything already stored under the
        // gravity key.
        forceData.put(ForceGroups.GRAVITY.get(), List.of(new QueuedForceGroup.PointForce(new Vector3d(centerOfMass), localGravity)));

        return new SubLevelForceDataPacket(forceData, massTracker.getMass());
    }

    /**
     * Sends force data to each waiting player whose sub-level has queued groups, and turns that
     * sub-level's tracking off first. Finished players are collected and removed after the loop,
     * because removing from the HashMap while iterating its entry set would throw
     * ConcurrentModificationException. Entries whose groups are still null stay and are checked
     * again next physics tick.
     */
    public static void onPostPhysicsTick(SubLevelPhysicsSystem physicsSystem, double timeStep) {
        final Set<ServerPlayer> doneTracking = new HashSet<>();

        for (Map.Entry<ServerPlayer, ServerSubLevel> entry : playerTrackedSubLevels.entrySet()) {
            ServerPlayer player = entry.getKey();
            ServerSubLevel subLevel = entry.getValue();
            Map<ForceGroup, QueuedForceGroup> queued = subLevel.getQueuedForceGroups();

            if (queued != null) {
                subLevel.enableIndividualQueuedForcesTracking(false);
                SubLevelForceDataPacket dataPacket = makeSubLevelForceDataPacket(subLevel);
                PacketDistributor.sendToPlayer(player, dataPacket);
                doneTracking.add(player);
            }
        }

        doneTracking.forEach(playerTrackedSubLevels::remove);
    }

    private static void onRightClickBreezeRod(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.level();
        // Picks along the player's view up to 128 blocks, ignoring fluids. pick returns a
        // BlockHitResult even when nothing is hit, so the MISS check below is required.
        HitResult hit = player.pick(128, 1, false);

        if (hit instanceof BlockHitResult blockHitResult) {
            if (blockHitResult.getType() != HitResult.Type.MISS) {
                Vec3 hitLocation = hit.getLocation();
                // getContaining finds the sub-level whose space holds the hit point. A null result
                // means the hit landed on ordinary world blocks.
                ServerSubLevel facingSubLevel = (ServerSubLevel) Sable.HELPER.getContaining(level, hitLocation);

                if (facingSubLevel != null) {
                    // Only sneaking saves; a plain right-click on a sub-level does nothing and
                    // falls through to the return.
                    if (player.isShiftKeyDown()) {
                        CompoundTag nbt = getStructureNbt(facingSubLevel);
                        // Unnamed sub-levels get "sublevel" followed by a 14-digit year-to-second
                        // timestamp from getTimeString.
                        String fileName = (facingSubLevel.getName() == null ? "sublevel" + getTimeString() : facingSubLevel.getName());
                        // Create picks a file name not already used in the schematics directory.
                        // The returned name carries the .nbt extension, which the four-character
                        // cut below relies on.
                        String actualFileName = FilesHelper.findFirstValidFilename(fileName, CreatePaths.SCHEMATICS_DIR, "nbt");

                        // A null path means the name escaped the schematics folders or a write
                        // failed. The player then gets Create's failure message and no item.
                        final Path savePath = instantSaveNbt(nbt, actualFileName, player);

                        if (savePath == null) {
                            player.sendSystemMessage(Component.translatable("create.schematicAndQuill.failed"));
                            return;
                        }

                        ItemStack schematicItem = SchematicItem.create(level, actualFileName, player.getGameProfile().getName());

                        // Name the stack after the file, without the extension
                        schematicItem.set(DataComponents.CUSTOM_NAME,
                                Component.literal(actualFileName.substring(0, actualFileName.length() - 4)));

                        // The item is rebuilt from its count, type and component patch, so the
                        // custom name set above goes with it.
                        giveItemToPlayer(schematicItem.getCount(), schematicItem.getItem(), schematicItem.getComponentsPatch(), player);
                    }

                    return;
                }

                // The spawn position is the block next to the clicked face, as when placing a
                // block. Example: clicking the top face of (0, 64, 0) gives (0, 65, 0).
                BlockPos hitBlockPos = blockHitResult.getBlockPos().relative(blockHitResult.getDirection());

                ItemStack offhandItem = player.getOffhandItem();
                // A block item in the off hand picks the material; any other off-hand item, or
                // none, falls back to a jack o'lantern.
                Block block = (offhandItem.getItem() != Items.AIR && offhandItem.getItem() instanceof BlockItem blockItem)
                        ? blockItem.getBlock()
                        : Blocks.JACK_O_LANTERN;

                // Spawned sub-levels get no name, so later saves of them use the timestamp name. A
                // result of 1 means success; 0 means the level has no sub-level container.
                int result = spawnSublevelBlock(level, block.defaultBlockState(), hitBlockPos, null);

                player.sendSystemMessage(result == 1 ?
                        Component.translatable("commands.sable.spawn.success", "block") :
                        Component.translatable("command.failed")
                );
            }
        }
    }

    /**
     * Uses local server time at second resolution. Two unnamed saves in the same second share a
     * base name, and findFirstValidFilename then has to choose a distinct file.
     */
    private static String getTimeString() {
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
        return now.format(formatter);
    }

    /**
     * Any server player holding a breeze rod is covered, whether or not they pass the wand check.
     * Cancelling the left-click keeps the rod from starting to break the targeted block.
     */
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            if (event.getItemStack().is(Items.BREEZE_ROD)) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Captures the sub-level's world bounding box as a structure template and adds the sub-level
     * as an entry in "sub_levels". The corner is the floored minimum of the box and the size is
     * the truncated box extent. If the region's centre lies inside some sub-level, that one is
     * treated as the root: it is left out of the list and positions are given in its frame.
     */
    private static CompoundTag getStructureNbt(SubLevel subLevel) {
        StructureTemplate template = new StructureTemplate();
        AABB aabb = subLevel.boundingBox().toMojang();
        BlockPos startPos = BlockPos.containing(new Vec3(aabb.minX, aabb.minY, aabb.minZ));
        Vec3i size = new Vec3i((int) aabb.getXsize(), (int) aabb.getYsize(), (int) aabb.getZsize());
        BlockPos endPos = startPos.offset(size);
        Level level = subLevel.getLevel();
        BoundingBox3d schematicBounds = new BoundingBox3d(startPos.getX(), startPos.getY(), startPos.getZ(),
                endPos.getX() + 1, endPos.getY() + 1, endPos.getZ() + 1);
        BoundingBox bb = BoundingBox.fromCorners(startPos, endPos);
        // fromCorners takes per-axis minima, and size is never negative, so totalOrigin equals
        // startPos.
        BlockPos totalOrigin = new BlockPos(bb.minX(), bb.minY(), bb.minZ());
        ActiveSableCompanion helper = Sable.HELPER;
        SubLevel root = helper.getContaining(level, schematicBounds.center(new Vector3d()));
        if (root != null) {
            Pose3d rootPose = root.logicalPose();
            schematicBounds.transform(rootPose, schematicBounds);
        }
        // Only the target sub-level is serialized; the loops below handle the general case of
        // several.
        Iterable<SubLevel> intersectings = List.of(subLevel);

        SubLevelSchematicSerializationContext context = new SubLevelSchematicSerializationContext(
                SubLevelSchematicSerializationContext.Type.SAVE, new BoundingBox3i(startPos, endPos));

        context.setSetupTransform(blockPos -> blockPos);
        // Placed blocks are shifted so totalOrigin becomes (0, 0, 0). Example: with origin (98,
        // 60, -25), a block at (100, 64, -20) is stored at (2, 4, 5).
        context.setPlaceTransform(blockPos -> blockPos.subtract(totalOrigin));

        for (SubLevel intersecting : intersectings) {
            if (intersecting != root) {
                // The plot is the sub-level's own block storage. Its minimum corner is mapped
                // through the logical pose to find where that corner sits in the world.
                BoundingBox3ic plotBounds = intersecting.getPlot().getBoundingBox();
                BlockPos origin = new BlockPos(plotBounds.minX(), plotBounds.minY(), plotBounds.minZ());
                Vec3 pos = intersecting.logicalPose().transformPosition(Vec3.atLowerCornerOf(origin));
                Quaterniond orientation = new Quaterniond(intersecting.logicalPose().orientation());

                if (root != null) {
                    Pose3d rootPose = root.logicalPose();
                    pos = rootPose.transformPositionInverse(pos);
                    // Under a root, position and rotation are made relative to it. The conjugate
                    // is the inverse rotation for a unit quaternion.
                    orientation.premul(rootPose.orientation().conjugate(new Quaterniond()));
                }

                Vector3d position = JOMLConversion.toJOML(pos.subtract(Vec3.atLowerCornerOf(totalOrigin)));
                // Each mapping stores the corner relative to totalOrigin, a fresh random UUID
                // written to the file in place of the live one, and a transform that makes plot
                // block positions relative to the plot corner.
                context.getMappings().put(intersecting.getUniqueId(), new SubLevelSchematicSerializationContext.SchematicMapping(
                        position, orientation, UUID.randomUUID(), blockPos -> blockPos.offset(origin.multiply(-1))));
            }
        }

        // The context is published as current only while the two capture passes run; it is cleared
        // once the sub-level entries are built.
        SubLevelSchematicSerializationContext.setCurrentContext(context);
        // Captures the region including entities, with no block type ignored.
        template.fillFromWorld(subLevel.getLevel(), startPos, size, true, null);
        CompoundTag nbt = template.save(new CompoundTag());
        ListTag list = new ListTag();

        for (SubLevel intersecting : intersectings) {
            if (intersecting != root) {
                BoundingBox3ic plotBounds = intersecting.getPlot().getBoundingBox();
                Vector3ic plotSize = plotBounds.size(new Vector3i());
                BlockPos origin = new BlockPos(plotBounds.minX(), plotBounds.minY(), plotBounds.minZ());
                // Adding one per axis turns the inclusive corner difference into a block count.
                // Example: a plot spanning 0 to 15 gives 16 blocks.
                BlockPos bounds = new BlockPos(plotSize.x() + 1, plotSize.y() + 1, plotSize.z() + 1);
                StructureTemplate structure = new StructureTemplate();
                // Passing air as the ignored block keeps empty space out of the captured data.
                // Create then turns structure voids into air and clamps glue boxes to the plot's
                // box.
                structure.fillFromWorld(level, origin, bounds, true, Blocks.AIR);
                CompoundTag subLevelData = structure.save(new CompoundTag());
                SchematicAndQuillItem.replaceStructureVoidWithAir(subLevelData);
                SchematicAndQuillItem.clampGlueBoxes(level, new AABB(Vec3.atLowerCornerOf(origin),
                        Vec3.atLowerCornerOf(origin.offset(bounds))), subLevelData);
                SubLevelSchematicSerializationContext.SchematicMapping mapping = context.getMapping(intersecting);
                subLevelData.putUUID("uuid", mapping.newUUID());
                subLevelData.put("position", SableNBTUtils.writeVector3d(mapping.newCorner()));
                subLevelData.put("orientation", SableNBTUtils.writeQuaternion(mapping.newOrientation()));
                list.add(subLevelData);
            }
        }

        SubLevelSchematicSerializationContext.setCurrentContext(null);
        // The "sub_levels" key is written only when at least one sub-level was captured.
        if (!list.isEmpty()) {
            nbt.put("sub_levels", list);
        }
        // The top-level block and palette lists are emptied, so the schematic carries no blocks
        // from the world region, only the sub-level entries and the rest of what template.save
        // wrote.
        nbt.put("blocks", new ListTag());
        nbt.put("palette", new ListTag());
        return nbt;
    }

    /**
     * Writes the schematic to Create's schematics folder and a copy to a per-player folder under
     * the uploaded schematics folder. Returns the first path, or null on failure.
     */
    private static Path instantSaveNbt(CompoundTag nbt, String fileName, ServerPlayer uploader) {
        // Format of the uploaded file
        if (!fileName.endsWith(".nbt")) {
            fileName += ".nbt";
        }

        Path schematicsDir = CreatePaths.SCHEMATICS_DIR.toAbsolutePath().normalize();
        Path savePath = schematicsDir.resolve(fileName).normalize();

        String uploaderName = uploader.getGameProfile().getName();

        Path uploaderDir = CreatePaths.UPLOADED_SCHEMATICS_DIR.toAbsolutePath().normalize()
                .resolve(uploaderName)
                .normalize();
        Path uploadPath = uploaderDir
                .resolve(fileName)
                .normalize();

        // Both paths are normalized before the prefix check, so a name that climbs out with "..",
        // such as "../x.nbt", fails here and nothing is written.
        if (!savePath.startsWith(schematicsDir) || !uploadPath.startsWith(uploaderDir)) {
            SableConvenience.LOGGER.error("Invalid schematic file name [" + fileName + "]");
            return null;
        }

        try {
            // If the first write throws, the copy is not attempted. If the copy throws, the first
            // file stays on disk but null is still returned.
            writeNbtFile(savePath, nbt);

            // Create uploaders folder and write a copy of the uploaded file
            writeNbtFile(uploadPath, nbt);

            return savePath;
        } catch (IOException exception) {
            SableConvenience.LOGGER.error("An error occurred while saving schematic [" + fileName + "]", exception);
        }

        return null;
    }

    /**
     * Writes gzip-compressed NBT, creating the parent folders first.
     */
    private static void writeNbtFile(Path path, CompoundTag nbt) throws IOException {
        Files.createDirectories(path.getParent());
        // The stream is opened with CREATE alone, which does not truncate. Deleting first keeps a
        // shorter new file from keeping old trailing bytes.
        Files.deleteIfExists(path);
        try (OutputStream out = Files.newOutputStream(path, StandardOpenOption.CREATE)) {
            NbtIo.writeCompressed(nbt, out);
            SableConvenience.LOGGER.info("The schematic file has been successfully uploaded as: " + path);
        }
    }

    /**
     * Creates a new sub-level holding one block, posed at the centre of pos.
     */
    private static int spawnSublevelBlock(ServerLevel level, BlockState material, BlockPos pos, @Nullable String name) {
        SubLevelContainer plotContainer = SubLevelContainer.getContainer(level);

        // Levels without a sub-level container return the failure code 0.
        if (plotContainer == null) {
            return 0;
        }

        Vec3 blockCenter = Vec3.atCenterOf(pos);
        Pose3d pose = new Pose3d();
        pose.position().set(blockCenter.x, blockCenter.y, blockCenter.z);

        SubLevel subLevel = plotContainer.allocateNewSubLevel(pose);
        subLevel.setName(name);

        LevelPlot plot = subLevel.getPlot();
        ChunkPos center = plot.getCenterChunk();

        // The plot's centre chunk is created empty before the block write so the block has a chunk
        // to land in.
        plot.newEmptyChunk(center);
        // The single block goes at the plot's local origin; UPDATE_ALL updates neighbours and sends
        // the change to clients.
        plot.getEmbeddedLevelAccessor().setBlock(BlockPos.ZERO, material, Block.UPDATE_ALL);

        subLevel.updateLastPose();

        return 1;
    }

    /**
     * Gives at most one stack: count is clamped to the item's max stack size. Example: 100 ender
     * pearls with a max of 16 give 16.
     */
    public static void giveItemToPlayer(int count, Item item, @Nullable DataComponentPatch components, ServerPlayer serverPlayer) {
        ItemStack singleItem = new ItemStack(item, 1);

        if (components != null) singleItem.applyComponents(components);

        int maxStackSize = singleItem.getMaxStackSize();
        int stackSize = Math.min(maxStackSize, count);
        ItemStack stack = new ItemStack(item, stackSize);

        if (components != null) stack.applyComponents(components);

        // Inventory.add shrinks the stack by what it inserted. A true result with an empty stack
        // means everything fit.
        boolean added = serverPlayer.getInventory().add(stack);

        if (added && stack.isEmpty()) {
            // When everything fit, a one-item fake drop appears and is discarded, and a pickup
            // sound plays at a random pitch between 0.6 and 3.4. The menu is then synced so the
            // client sees the new item.
            ItemEntity itemEntity = serverPlayer.drop(singleItem, false);
            if (itemEntity != null) {
                itemEntity.makeFakeItem();
            }
            serverPlayer.level().playSound(null, serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(), SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.2F, ((serverPlayer.getRandom().nextFloat() - serverPlayer.getRandom().nextFloat()) * 0.7F + 1.0F) * 2.0F);
            serverPlayer.containerMenu.broadcastChanges();
        } else {
            // Whatever did not fit is dropped at the player with no pickup delay and targeted to
            // them.
            ItemEntity itemEntity = serverPlayer.drop(stack, false);
            if (itemEntity != null) {
                itemEntity.setNoPickUpDelay();
                itemEntity.setTarget(serverPlayer.getUUID());
            }
        }
    }
}
