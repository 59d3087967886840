/*
 * Handles client events for a wand that acts only while SableConvUtils.canUseWand holds for the
 * local player. Left-clicks build a set of sub-levels marked for deletion and open the
 * confirmation screen. Right-clicks clone, rename or toggle force tracking of the sub-level being
 * looked at. Holding pick-block sends a teleport request. Static state is shared across handlers:
 * the deletion selection, the tracked sub-level and its latest force data. The tick handler polls
 * the server for that data, updateForceData stores the replies, and the render handlers pass it
 * all to WandOverlaysRenderer.
 */
package dev.jalterex.sableconv.events;

import com.simibubi.create.AllKeys;

import dev.jalterex.sableconv.Config;
import dev.jalterex.sableconv.SableConvUtils;
import dev.jalterex.sableconv.client.WandOverlaysRenderer;
import dev.jalterex.sableconv.client.screens.ChangeNameScreen;
import dev.jalterex.sableconv.client.screens.ConfirmDeletionScreen;
import dev.jalterex.sableconv.networking.packets.clientbound.SubLevelForceDataPacket;
import dev.jalterex.sableconv.networking.packets.serverbound.CloneSubLevelPacket;
import dev.jalterex.sableconv.networking.packets.serverbound.RequestForceDataPacket;
import dev.jalterex.sableconv.networking.packets.serverbound.RequestTeleportPacket;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "sableconvenience", value = Dist.CLIENT)
public class SableConvClientEvents {
    /**
     * Passed by reference to ConfirmDeletionScreen, which clears it.
     */
    private static final Set<SubLevelToDelete> subLevelsToDelete = new HashSet<>();

    private static ClientSubLevel playerFacingSubLevel;

    /**
     * Null when nothing is tracked. It is only ever set by startTracking, which takes a
     * ClientSubLevel, and compared by identity.
     */
    private static SubLevel trackingSubLevel;
    /**
     * Reset to null whenever tracking starts or stops.
     */
    public static SubLevelForceDataPacket trackingSubLevelForceData;

    /**
     * Records compare by component. Each entry gets its own new Object, so two entries for the
     * same sub-level would not be equal. That is why onLeftClickWand removes entries by sub-level
     * instead of relying on the set to drop duplicates.
     */
    public static record SubLevelToDelete(SubLevel subLevel, Object outlineSlot) {

    }

    public enum WandMode {
        PLACE,
        CLONE,
        DELETE,
        TRACK_FORCE,
        GIZMO
    }

    public static Set<SubLevelToDelete> getSubLevelsToDelete() {
        return subLevelsToDelete;
    }

    private static final Minecraft mc = Minecraft.getInstance();

    @SubscribeEvent
    public static void onKeyRegister(RegisterKeyMappingsEvent e) {
        e.register(SableConvUtils.TOGGLE_KEY_GUIDES_KEY);
    }

    /**
     * Drops selections that point at sub-levels of the level being left.
     */
    @SubscribeEvent
    public static void onClientLevelLoadEvent(LevelEvent.Load e) {
        subLevelsToDelete.clear();
    }

    /**
     * Shared by every target. startTracking does not reset it.
     */
    private static int ticksWithoutUpdate = 0;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post e) {
        LocalPlayer player = mc.player;
        if (player == null) return;

        if (trackingSubLevel != null && !trackingSubLevel.isRemoved()) {
            // The post-increment compares the old value, so a request goes out every interval + 2
            // ticks. For an interval of 20, the checks at 0 through 20 fail, the check at 21
            // passes, and the counter resets.
            if (ticksWithoutUpdate++ > Config.FORCE_UPDATE_INTERVAL.get()) {
                ticksWithoutUpdate = 0;

                PacketDistributor.sendToServer(new RequestForceDataPacket(trackingSubLevel.getUniqueId()));
            }
        } else {
            // Runs on every tick while nothing valid is tracked. stopTracking shows a message only
            // when a sub-level was still set, for example one that has just been removed, so idle
            // ticks only null the force data.
            stopTracking();
        }

        if (SableConvUtils.canUseWand(player)) {
            SubLevel facingSubLevel = SableConvUtils.getFacingSubLevelClient(player);

            if(facingSubLevel != null) {
                // The key state is polled on every tick with no screen open, so holding pick-block
                // sends one request per tick. onKeyInput cancels the vanilla pick action for this
                // key.
                if (mc.screen == null && AllKeys.isKeyDown(mc.options.keyPickItem.getKey().getValue())) {
                    AABB bb = facingSubLevel.boundingBox().toMojang();
                    // The target is the center of the bounding box's top face: a box over x 0..10,
                    // y 5..15, z 2..6 gives (5, 15, 4). The player's current pitch and yaw are
                    // sent along with it.
                    Vec3 pos = new Vec3(bb.getCenter().x, bb.maxY, bb.getCenter().z);

                    PacketDistributor.sendToServer(new RequestTeleportPacket(pos.x, pos.y, pos.z, player.getXRot(), player.getYRot()));
                }
            }

            // Draining every pending click lets each press within one tick toggle, and the config
            // is saved after each one.
            while (SableConvUtils.TOGGLE_KEY_GUIDES_KEY.consumeClick()) {
                Config.SHOW_KEY_GUIDES.set(!Config.SHOW_KEY_GUIDES.get());
                Config.SPEC.save();
            }
        }
    }

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load e) {
        stopTracking();
    }

    @SubscribeEvent
    public static void onLevelRender(RenderLevelStageEvent e) {
        LocalPlayer player = mc.player;
        if (player == null) return;

        ClientSubLevel facingSubLevel = SableConvUtils.getFacingSubLevelClient(player);

        // The event fires once per stage, so filtering on AFTER_WEATHER draws the overlays once
        // per frame.
        if (e.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {
            // The cast holds because startTracking, the only place that sets a non-null value,
            // takes a ClientSubLevel.
            WandOverlaysRenderer.renderLevel(e.getPoseStack(), trackingSubLevelForceData, subLevelsToDelete, facingSubLevel, (ClientSubLevel) trackingSubLevel, SableConvUtils.canUseWand(player));
        }
    }

    @SubscribeEvent
    public static void onGuiRender(RenderGuiEvent.Post e) {
        LocalPlayer player = mc.player;
        if (player == null) return;

        WandOverlaysRenderer.renderGui(e.getGuiGraphics(), e.getGuiGraphics().pose(), (ClientSubLevel) trackingSubLevel, trackingSubLevelForceData, SableConvUtils.canUseWand(player));
    }

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent e) {
        WandOverlaysRenderer.onMouseScroll(e.getScrollDeltaY());
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock e) {
        if (!(e.getEntity() instanceof LocalPlayer player)) return;

        if (SableConvUtils.canUseWand(player)) {
            // Cancelling with a success result replaces the normal block use with the wand action.
            e.setCancellationResult(InteractionResult.sidedSuccess(e.getLevel().isClientSide()));
            e.setCanceled(true);
            onRightWand(player);
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem e) {
        // The event fires once for each hand; the wand acts on the main hand's.
        if (e.getHand() != InteractionHand.MAIN_HAND || !(e.getEntity() instanceof LocalPlayer player)) return;

        if (SableConvUtils.canUseWand(player)) {
            e.setCanceled(true);
            onRightWand(player);
        }
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.InteractionKeyMappingTriggered event) {
        LocalPlayer player = mc.player;
        if(player == null) return;

        // Cancelling the mapping and the swing stops vanilla pick-block. The teleport in
        // onClientTick reads the raw key state, so it still fires.
        if(event.getKeyMapping() == mc.options.keyPickItem && SableConvUtils.canUseWand(player)) {
            event.setCanceled(true);
            event.setSwingHand(false);
        }
    }

    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty e) {
        if (!(e.getEntity() instanceof LocalPlayer player)) return;

        if (SableConvUtils.canUseWand(player)) {
            onLeftClickWand(player);
        }
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock e) {
        if (!(e.getEntity() instanceof LocalPlayer player)) return;

        if (SableConvUtils.canUseWand(player)) {
            e.setCanceled(true);
            onLeftClickWand(player);
        }
    }

    public static void updateForceData(SubLevelForceDataPacket packet) {
        // Replies that arrive while nothing is tracked are dropped.
        if(trackingSubLevel == null) return;

        trackingSubLevelForceData = packet;
    }

    public static boolean isBeingTracked(SubLevel subLevel) {
        // Identity, not equals, so only the exact tracked instance matches.
        return trackingSubLevel == subLevel;
    }

    public static void stopTracking() {
        LocalPlayer player = mc.player;

        // Without a player or a tracked sub-level there is no message or sound, and only the force
        // data is cleared.
        if(player != null && trackingSubLevel != null) {
            String name = trackingSubLevel.getName();

            if(name == null) {
                player.displayClientMessage(Component.literal(
                        "Stopped Tracking Forces of Selected SubLevel!"
                ), true);
            } else {
                player.displayClientMessage(Component.literal(
                        String.format("Stopped Tracking Forces of %s!", name)
                ), true);
            }

            player.level().playSound(player, player.blockPosition(), SoundEvents.FIRE_EXTINGUISH, SoundSource.PLAYERS);

            trackingSubLevel = null;
            trackingSubLevelForceData = null;
        } else {
            trackingSubLevelForceData = null;
        }
    }

    private static void onLeftClickWand(LocalPlayer player) {
        ClientSubLevel facingSubLevel = SableConvUtils.getFacingSubLevelClient(player);

        if (facingSubLevel != null) {
            // Toggles membership: removeIf returns true when the faced sub-level was already
            // selected and has now been removed, otherwise a new entry is added.
            if(!subLevelsToDelete.removeIf((toDelete) -> toDelete.subLevel.equals(facingSubLevel))) {
                subLevelsToDelete.add(new SubLevelToDelete(facingSubLevel, new Object()));
            }
        } else {
            // Clicking away from any sub-level opens the confirmation for a non-empty selection,
            // and otherwise shows a hint.
            if(!subLevelsToDelete.isEmpty()) {
                mc.setScreen(new ConfirmDeletionScreen(subLevelsToDelete));
            } else {
                player.displayClientMessage(Component.literal(
                        "Select Sub-Levels to Delete!"
                ), true);
            }
        }
    }

    private static void onRightWand(LocalPlayer player) {
        ClientSubLevel facingSubLevel = SableConvUtils.getFacingSubLevelClient(player);

        if (facingSubLevel != null) {
            // Modifiers are checked in order: shift, alt, ctrl, then none. Holding alt and ctrl
            // together therefore opens the rename screen. Nothing happens when no sub-level is
            // faced.
            if(mc.options.keyShift.isDown()) {
                // Shift-click is left unhandled
            } else if (AllKeys.altDown()) {
                mc.setScreen(new ChangeNameScreen(facingSubLevel));
            } else if (AllKeys.ctrlDown()) {
                // Ctrl-clicking the tracked sub-level again stops tracking it. Clicking another
                // one switches straight to it without a stop message.
                if(trackingSubLevel == facingSubLevel) {
                    stopTracking();
                } else {
                    startTracking(facingSubLevel);
                }
            } else {
                PacketDistributor.sendToServer(new CloneSubLevelPacket(facingSubLevel.getUniqueId()));
            }
        }
    }

    public static void startTracking(ClientSubLevel subLevel) {
        // The state is set before the player check, so tracking starts even when no message can be
        // shown.
        trackingSubLevel = subLevel;
        trackingSubLevelForceData = null;

        LocalPlayer player = mc.player;
        if(player == null) return;

        String name = subLevel.getName();

        if(name == null) {
            player.displayClientMessage(Component.literal(
                    "Started Tracking Forces of Selected SubLevel!"
            ), true);
        } else {
            player.displayClientMessage(Component.literal(
                    String.format("Started Tracking Forces of %s!", name)
            ), true);
        }

        player.level().playSound(player, player.blockPosition(), SoundEvents.NOTE_BLOCK_BELL.value(), SoundSource.PLAYERS);
    }
}
