/*
 * Adds one button to the diagram screen once its init finishes, letting the player toggle in-world
 * inspection of the sub-level the diagram shows. Each time init runs, it asks
 * SableConvClientEvents whether that sub-level is tracked, then adds either a stop button or a
 * start button. Both buttons close the screen first and then change the tracking state. They share
 * size and position, centred horizontally and 100 pixels below the vertical middle, and differ
 * only in label, tint and sprites.
 */
package dev.jalterex.sableconv.mixin;

import dev.jalterex.sableconv.SableConvUtils;
import dev.jalterex.sableconv.client.widgets.ImageTextButton;
import dev.jalterex.sableconv.events.SableConvClientEvents;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DiagramScreen.class)
public abstract class DiagramScreenMixin extends Screen {

    /**
     * Needed only because Screen has no no-argument constructor. Mixin does not merge this
     * constructor into DiagramScreen.
     */
    protected DiagramScreenMixin(Component title) {
        super(title);
    }

    /**
     * Shadows DiagramScreen's own onClose, so the button callbacks close the real diagram screen.
     */
    @Shadow
    public abstract void onClose();

    /**
     * Button size in scaled GUI pixels. On a 427-wide screen, the left edge is (427 - 262) / 2 =
     * 82 with integer division.
     */
    @Unique private final int TRACK_BUTTON_WIDTH = 262;
    @Unique private final int TRACK_BUTTON_HEIGHT = 38;
    @Unique private final ResourceLocation TRACK_BUTTON_TEXTURE = ResourceLocation.fromNamespaceAndPath("sableconvenience", "track_button");
    @Unique private final ResourceLocation TRACK_BUTTON_HIGHLIGHTED_TEXTURE = ResourceLocation.fromNamespaceAndPath("sableconvenience", "track_button_highlighted");
    @Unique private final ResourceLocation STOP_TRACKING_BUTTON_TEXTURE = ResourceLocation.fromNamespaceAndPath("sableconvenience", "stop_tracking_button");
    @Unique private final ResourceLocation STOP_TRACKING_BUTTON_HIGHLIGHTED_TEXTURE = ResourceLocation.fromNamespaceAndPath("sableconvenience", "stop_tracking_button_highlighted");
    /**
     * The two-argument WidgetSprites uses the first texture normally and the second when the
     * widget is focused.
     */
    @Unique private final WidgetSprites sableconv$buttonSprites = new WidgetSprites(TRACK_BUTTON_TEXTURE, TRACK_BUTTON_HIGHLIGHTED_TEXTURE);
    @Unique private final WidgetSprites sableconv$stopBtnSprites = new WidgetSprites(STOP_TRACKING_BUTTON_TEXTURE, STOP_TRACKING_BUTTON_HIGHLIGHTED_TEXTURE);

    /**
     * The sub-level this diagram displays; tracking is started, stopped and checked against it.
     */
    @Shadow @Final public ClientSubLevel subLevel;

    /**
     * Injected at TAIL so the button is added after the screen's own widgets. If init runs again
     * with a new width or height, the position is recomputed from those values.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void sableconv$addWorldViewButton(CallbackInfo ci) {
        // An already-tracked sub-level gets only the stop button.
        if (SableConvClientEvents.isBeingTracked(subLevel)) {
            Button stopTrackingButton = new ImageTextButton((width - TRACK_BUTTON_WIDTH) / 2, height / 2 + 100, TRACK_BUTTON_WIDTH, TRACK_BUTTON_HEIGHT, Component.literal("Stop Inspecting"), SableConvUtils.DEEP_RED.getRGB(), sableconv$stopBtnSprites,
                    btn -> {
                        // The screen is closed before tracking stops, so the change takes effect
                        // with the diagram already gone.
                        onClose();
                        SableConvClientEvents.stopTracking();
                    });

            addRenderableWidget(stopTrackingButton);
            // Returning here keeps the start button from also being added.
            return;
        }

        Button startTrackingButton = new ImageTextButton((width - TRACK_BUTTON_WIDTH) / 2, height / 2 + 100, TRACK_BUTTON_WIDTH, TRACK_BUTTON_HEIGHT, Component.literal("Inspect in World"), SableConvUtils.DEEP_BLUE.getRGB(), sableconv$buttonSprites,
                (btn) -> {
                    // Closes the diagram, then hands the same sub-level to the tracker to inspect
                    // in the world.
                    onClose();
                    SableConvClientEvents.startTracking(subLevel);
                });

        addRenderableWidget(startTrackingButton);
    }
}
