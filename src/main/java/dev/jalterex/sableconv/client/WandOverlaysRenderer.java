/*
 * Draws the wand's client-side overlays. In the world it draws a tracking icon and force arrows
 * for the tracked sub-level, red checkered outlines around sub-levels queued for deletion, blue
 * plot-bound boxes with center-of-mass icons, and optional name labels. On the HUD it draws key
 * guides and a per-group force summary. renderLevel and renderGui are the entry points: they take
 * the caller's state (force packet, deletion set, tracked sub-level, wand flag) and hand it to
 * private helpers. Most world helpers build a fresh PoseStack translated by the camera position
 * and write into the shared buffer source. Icons and labels scale linearly with camera distance,
 * so their on-screen size stays roughly constant.
 */
package dev.jalterex.sableconv.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.AllKeys;
import com.simibubi.create.AllSpecialTextures;

import dev.jalterex.sableconv.Config;
import dev.jalterex.sableconv.SableConvUtils;
import dev.jalterex.sableconv.events.SableConvClientEvents;
import dev.jalterex.sableconv.events.SableConvClientEvents.SubLevelToDelete;
import dev.jalterex.sableconv.networking.packets.clientbound.SubLevelForceDataPacket;
import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup.PointForce;
import dev.ryanhcode.sable.api.sublevel.ClientSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.createmod.catnip.outliner.Outliner;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Vector3d;
import org.joml.Vector3f;

public class WandOverlaysRenderer {
    /**
     * Cached client singleton used by every method for the camera, buffers, font, options and
     * level.
     */
    private final static Minecraft mc = Minecraft.getInstance();


    /**
     * The tracking icon and force arrows are drawn whether or not the wand is held. Deletion
     * outlines, boxes and names need the wand. Debug mode means hitboxes are shown and reduced
     * debug info is off; in that mode the blue boxes and name labels are suppressed.
     */
    public static void renderLevel(PoseStack poseStack, SubLevelForceDataPacket forceData, Set<SubLevelToDelete> toDeletes, @Nullable ClientSubLevel facing, @Nullable ClientSubLevel tracking, boolean holdingWand) {
        boolean isDebugMode = mc.getEntityRenderDispatcher().shouldRenderHitBoxes() && !Minecraft.getInstance().showOnlyReducedInfo();
        
        if(tracking != null) {
            renderTrackingIcon(tracking);

            // The packet may be null when no force data has been received; the icon is still drawn
            // without arrows.
            if(forceData != null) {
                // Points and forces are converted through the tracked sub-level before drawing,
                // because renderArrow positions arrows only by subtracting the camera position.
                Map<ForceGroup, List<PointForce>> pointForces = SableConvUtils.convertForcesToGlobal(tracking, forceData.forces());
                renderForceArrows(pointForces, poseStack);
            }
        }
        
        // Everything below is wand-only.
        if(!holdingWand) return;
        
        // --- BEGIN: To Delete outlining ---
        if(!toDeletes.isEmpty()) {
            for(SubLevelToDelete subLevelToDelete : toDeletes) {
                BoundingBox3ic plotBounds = subLevelToDelete.subLevel().getPlot().getBoundingBox();

                // Each outline is keyed by the entry's outline slot, so every frame addresses the
                // same outline for that sub-level. A line width of 1/16 is one sixteenth of a
                // block.
                Outliner.getInstance()
                    .showAABB(subLevelToDelete.outlineSlot(), plotBounds.toAABB())
                    .colored(0xff0000)
                    .withFaceTextures(AllSpecialTextures.CHECKERED, AllSpecialTextures.HIGHLIGHT_CHECKERED)
                    .lineWidth(1f/16f);
            }
        }
        // --- END: To Delete outlining ---
        

        // --- BEGIN: Sub-Level Outlining using Plot bounds---
        if(!isDebugMode) {
            // Sub-levels queued for deletion are excluded from the blue box pass so they only show
            // the red outline. The center-of-mass icon pass does not use this exclusion.
            renderSublevelBBs(toDeletes.stream().map(SubLevelToDelete::subLevel).toArray(SubLevel[]::new));
            // Name labels are only drawn while the Alt key is held.
            if (AllKeys.altDown())
                renderSubLevelNames(toDeletes);
        }
        // --- END: Sub-Level Outlining ---
    }
    
    /**
     * Draws key guides at the top-left and a right-aligned force summary at the top-right. Both
     * are hidden while the debug screen is open.
     */
    public static void renderGui(GuiGraphics renderer, PoseStack poseStack, ClientSubLevel tracking, SubLevelForceDataPacket forceData, boolean holdingWand) {
        int width = renderer.guiWidth();
        Font font = mc.font;
        // Background colour for both panels, with 0.25 as the default opacity.
        int bgCol = mc.options.getBackgroundColor(0.25f);

        // --- BEGIN: Key Guides ---
        if(mc.getDebugOverlay().showDebugScreen() || !holdingWand || !Config.SHOW_KEY_GUIDES.get()) {
            // Don't show while the debug screen is open, while not holding
            // the wand, or when key guides are disabled.
        } else {
            // Key guides start 4 px from the top-left corner.
            SableConvUtils.renderComponentsWithBg(renderer, SableConvUtils.getKeyGuidesText(), 4, 4, 0x00ffffff, bgCol, false, 0);
        }
        // --- END: Key Guides ---


        // --- BEGIN: Force Summary ---
        if(tracking == null || forceData == null || mc.getDebugOverlay().showDebugScreen()) {
            // Don't show when nothing is tracked, no force data is available,
            // or the debug screen is open.
        } else {
            // The summary uses the packet's forces as received, with no global conversion.
            Map<ForceGroup, List<PointForce>> forces = forceData.forces();

            Component forceSummaryPrefix;

            String subLevelName = tracking.getName();

            // Unnamed sub-levels get a generic header without a name.
            if(subLevelName == null) {
                forceSummaryPrefix = Component.literal("Force Summary:");
            } else {
                forceSummaryPrefix = Component.literal("Force Summary of ").append(subLevelName).append(": ");
            }
            
            // The header is anchored 4 px from the right edge, on the same top row as the key
            // guides.
            SableConvUtils.renderStringWithBackground(renderer, forceSummaryPrefix, width - 4, 4, 0x00ffffff, bgCol, true);

            int index = 1;
            for(Map.Entry<ForceGroup, List<PointForce>> entry : forces.entrySet()) {
                ForceGroup forceGroup = entry.getKey();
                List<PointForce> pointForces = entry.getValue();
                // The forces are summed as vectors, so opposing forces cancel. For example,
                // (10,0,0) and (-4,0,0) report 6.00pN.
                Vector3d forceSum = new Vector3d();

                for(PointForce pointForce : pointForces) {
                    forceSum.add(pointForce.force());
                }

                double totalMagnitude = forceSum.length();

                // Magnitudes are reported in picoNewtons (pN).
                String magnitudeString = String.format("%.2fpN", totalMagnitude);

                String forceNameString = forceGroup.name().getString() + ": ";

                int magnitudeWidth = font.width(magnitudeString);
                int nameWidth = font.width(forceNameString);

                int textX = width - 4;
                // Rows stack one line below the header. With a line height of 9, row 1 sits at
                // y=17 and row 2 at y=26.
                int textY = 4 + (index * font.lineHeight + 4);
                
                // One background strip covers both the name and the magnitude, ending at the right
                // anchor.
                renderer.fill(textX - magnitudeWidth - nameWidth, textY, textX, textY + font.lineHeight, bgCol);

                // The magnitude is right-aligned to the anchor, and the group name sits
                // immediately left of it in the group's colour. The +1 insets the glyphs inside
                // the strip.
                renderer.drawString(font, Component.literal(magnitudeString), textX - magnitudeWidth + 1, textY + 1, 0x00ffffff, false);
                renderer.drawString(font, Component.literal(forceNameString), textX - magnitudeWidth - nameWidth + 1, textY + 1, forceGroup.color(), false);

                index++;
            }

        }
        // --- END: Force Summary ---
    }

    public static void onMouseScroll(double deltaY) {
    }
    
    private static void renderContextMenu(GuiGraphics renderer, PoseStack poseStack) {
    }

    /**
     * Draws a camera-facing textured quad at the sub-level's render position to mark it as
     * tracked.
     */
    private static void renderTrackingIcon(ClientSubLevel subLevel) {
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();

        PoseStack poseStack = new PoseStack();

        Camera camera = Minecraft.getInstance().gameRenderer.getMainCamera();
        double cx = camera.getPosition().x;
        double cy = camera.getPosition().y;
        double cz = camera.getPosition().z;
        // The quad uses the tracking texture through the same overlay face render type as the
        // center-of-mass icons.
        VertexConsumer consumer = bufferSource.getBuffer(SableConvUtils.OVERLAY_FACE.apply(ResourceLocation.fromNamespaceAndPath("sableconvenience", "textures/tracking.png")));

        final float iconBaseScale = 1.5f;

        var renderPose = subLevel.renderPose();
        var globalCenter = renderPose.position();

        float distance = SableConvUtils.getCameraSubLevelDistance(subLevel);

        poseStack.pushPose();
        poseStack.translate(globalCenter.x()-cx, globalCenter.y()-cy, globalCenter.z()-cz);
        // Applying the camera orientation after translation turns the quad into a billboard that
        // always faces the viewer.
        poseStack.mulPose(mc.getEntityRenderDispatcher().cameraOrientation());
        // Scale grows with distance. At 7 blocks the scale is 1.5, giving a half-size of 0.1875
        // blocks; at 14 blocks it is 3.0, so the apparent size stays the same.
        float iconScale = iconBaseScale*distance/7f;
        poseStack.scale(iconScale, iconScale, iconScale);
        PoseStack.Pose pose = poseStack.last();
        float size = 0.125f;
        // Corners go top-left, bottom-left, bottom-right, top-right, with v=0 at the top so the
        // texture is upright.
        consumer.addVertex(pose, -size, size, 0.0f)
            .setUv(0f, 0f);
        consumer.addVertex(pose, -size, -size, 0.0f)
            .setUv(0f, 1f);
        consumer.addVertex(pose, size, -size, 0.0f)
            .setUv(1f, 1f);
        consumer.addVertex(pose, size, size, 0.0f)
            .setUv(1f, 0f);
        poseStack.popPose();
    }

    /**
     * Draws a line box around each nearby sub-level's plot, skipping those in the exclusion array.
     * It then draws center-of-mass icons for nearby sub-levels that are not being tracked.
     */
    private static void renderSublevelBBs(SubLevel[] except) {
        ClientSubLevelContainer container = SubLevelContainer.getContainer(mc.level);
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();

        PoseStack poseStack = new PoseStack();

        Camera camera = Minecraft.getInstance().gameRenderer.getMainCamera();
        double cx = camera.getPosition().x;
        double cy = camera.getPosition().y;
        double cz = camera.getPosition().z;
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.LINES);

        for(ClientSubLevel subLevel : container.getAllSubLevels()) {
            // The match uses equals against the excluded sub-levels.
            if(Arrays.asList(except).contains(subLevel)) continue;
            var renderPose = subLevel.renderPose();
            var globalCenter = renderPose.position();
            
            float distance = SableConvUtils.getCameraSubLevelDistance(subLevel);

            // Sub-levels farther than the configured maximum reach are skipped in every pass.
            if(distance > Config.MAX_REACH.get()) continue;

            var plotBounds = subLevel.getPlot().getBoundingBox();

            poseStack.pushPose();
            // Box corners are expressed relative to the rotation point, then rotated by the
            // orientation and placed at the global position. This makes the box follow the
            // sub-level's movement and rotation.
            var localCenter = renderPose.rotationPoint();
            poseStack.translate(globalCenter.x()-cx, globalCenter.y()-cy, globalCenter.z()-cz);
            poseStack.mulPose(new Quaternionf(renderPose.orientation()));
            // Components in the 0..1 range, as renderLineBox expects.
            float[] rgb = SableConvUtils.AERO_BLUE.getRGBColorComponents(null);
            // Plot bounds are inclusive block coordinates, so +1 on the max reaches the far face
            // of the last block. For example, minX=0, maxX=2 and rotation point x=1.5 give a box
            // from -1.5 to 1.5, which is 3 blocks wide.
            LevelRenderer.renderLineBox(poseStack, consumer, 
                plotBounds.minX()-localCenter.x(), plotBounds.minY()-localCenter.y(), plotBounds.minZ()-localCenter.z(),
                plotBounds.maxX()+1-localCenter.x(), plotBounds.maxY()+1-localCenter.y(), plotBounds.maxZ()+1-localCenter.z(),
                rgb[0], rgb[1], rgb[2], 1f);
            poseStack.popPose();
        }

        final float iconBaseScale = 1.5f;
        // A second loop runs after all lines are queued, requesting the icon buffer once for every
        // icon.
        VertexConsumer overlayConsumer = bufferSource.getBuffer(SableConvUtils.OVERLAY_FACE.apply(ResourceLocation.fromNamespaceAndPath("sableconvenience", "textures/center_of_mass.png")));

        for(ClientSubLevel subLevel : container.getAllSubLevels()) {
            var renderPose = subLevel.renderPose();
            var globalCenter = renderPose.position();

            float distance = SableConvUtils.getCameraSubLevelDistance(subLevel);

            // The tracked sub-level is skipped because it already shows the tracking icon at the
            // same spot.
            if(distance > Config.MAX_REACH.get() || (SableConvClientEvents.isBeingTracked(subLevel))) continue;

            poseStack.pushPose();
            poseStack.translate(globalCenter.x()-cx, globalCenter.y()-cy, globalCenter.z()-cz);
            poseStack.mulPose(mc.getEntityRenderDispatcher().cameraOrientation());
            float iconScale = iconBaseScale*distance/7f;
            poseStack.scale(iconScale, iconScale, iconScale);
            PoseStack.Pose pose = poseStack.last();
            float size = 0.125f;
            overlayConsumer.addVertex(pose, -size, size, 0.0f)
                .setUv(0f, 0f);
            overlayConsumer.addVertex(pose, -size, -size, 0.0f)
                .setUv(0f, 1f);
            overlayConsumer.addVertex(pose, size, -size, 0.0f)
                .setUv(1f, 1f);
            overlayConsumer.addVertex(pose, size, size, 0.0f)
                .setUv(1f, 0f);
            poseStack.popPose();
        }
    }

    /**
     * Draws one arrow per point force, coloured by its group.
     */
    private static void renderForceArrows(Map<ForceGroup, List<PointForce>> forces, PoseStack poseStack) {
        if (forces.isEmpty()) return;

        for (Map.Entry<ForceGroup, List<PointForce>> entry : forces.entrySet()) {
            ForceGroup forceGroup = entry.getKey();
            List<PointForce> pointForces = entry.getValue();

            for (PointForce pointForce : pointForces) {
                Vector3f point = new Vector3f();
                pointForce.point().get(point);

                Vector3f force = new Vector3f();
                pointForce.force().get(force);
                
                // Scale the force down by a fixed factor for the arrow length.
                // The arrow starts at `point` and ends at `point + (scaledForce)`.
                final float scale = 0.01f;
                // With a factor of 0.01, a 100 pN force becomes an arrow 1 block long.
                force.mul(scale);
                
                renderArrow(point, force, forceGroup.color(), poseStack);
            }
        }
    }

    /**
     * Draws a line from a world position along a world-space offset, with a two-line head at the
     * tip. It uses the caller's PoseStack, pushed and popped around the arrow.
     */
    private static void renderArrow(Vector3f pos, Vector3f direction, int color, PoseStack poseStack) {
        MultiBufferSource bufferSource = mc.renderBuffers().bufferSource();
        VertexConsumer consumer = bufferSource.getBuffer(SableConvUtils.OVERLAY_LINES);
        Vec3 camPos = mc.gameRenderer.getMainCamera().getPosition();

        // Translate to the arrow's position relative to the camera.
        poseStack.pushPose();
        // Translation is camera-relative, so every later vertex is given relative to the arrow's
        // start.
        poseStack.translate(pos.x - (float)camPos.x, pos.y - (float)camPos.y, pos.z - (float)camPos.z);
        
        PoseStack.Pose pose = poseStack.last();

        // Draw main body of the arrow
        drawLineFromPoint(consumer, pose, new Vector3f(0, 0, 0), direction, color);

        // Draw the arrowhead as two lines, spread sideways relative to the camera.
        float len = direction.length();
        // Arrows of 0.01 blocks or shorter get no head.
        if (len > 0.01f) {
            // The head is a quarter of the length, capped at 0.5. A 1-block arrow gets a 0.25 head
            // with 0.125 spread, and a 4-block arrow gets 0.5 with 0.25.
            float headLength = Math.min(len * 0.25f, 0.5f);
            float headWidth = headLength * 0.5f;

            // Normalized arrow direction
            Vector3f dirNorm = new Vector3f(direction).normalize();

            // Get world positions
            Vector3f tip = new Vector3f(direction);
            Vector3f worldTip = new Vector3f(pos).add(direction);
            // Direction from the tip to the camera, used so the barbs spread across the view
            // rather than toward it.
            Vector3f toCam = new Vector3f((float)camPos.x, (float)camPos.y, (float)camPos.z).sub(worldTip).normalize();

            // Get side vector so arrowhead is perpendicular
            Vector3f side = new Vector3f();
            // The cross product with the view direction is perpendicular to both, so the head lies
            // flat facing the camera.
            dirNorm.cross(toCam, side);
            // When the arrow points almost straight at or away from the camera, the cross product
            // vanishes. World up is used instead, or X if the arrow is nearly vertical.
            if (side.lengthSquared() < 0.001f) {
                // Use fallback vector if needed
                Vector3f fallback = new Vector3f(0, 1, 0);
                if (Math.abs(dirNorm.dot(fallback)) > 0.99f) fallback.set(1, 0, 0);
                dirNorm.cross(fallback, side);
            }
            side.normalize().mul(headWidth);

            Vector3f up = new Vector3f();
            dirNorm.cross(side, up).normalize().mul(headWidth);

            // The head's base is the tip pulled back along the arrow by the head length.
            Vector3f baseOfHead = new Vector3f(dirNorm).mul(-headLength).add(tip);

            // Each barb runs from the tip to the base offset by plus or minus the side vector.
            drawLineFromPoint(consumer, pose, tip, new Vector3f(baseOfHead).add(side).sub(tip), color);
            drawLineFromPoint(consumer, pose, tip, new Vector3f(baseOfHead).sub(side).sub(tip), color);
        }

        poseStack.popPose();
    }

    /**
     * Emits one line segment as two vertices, with the segment direction as the normal. The line
     * render type uses that normal to orient the line's width.
     */
    private static void drawLineFromPoint(VertexConsumer consumer, PoseStack.Pose pose, Vector3f origin, Vector3f direction, int color) {
        Vector3f normalizedDir = new Vector3f();
        direction.normalize(normalizedDir);

        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        // The colour is read as ARGB.
        float a = ((color >> 24) & 0xFF) / 255.0f;
        // An alpha of 0 is treated as opaque, so plain 0xRRGGBB colours are still visible. For
        // example, 0x00ff0000 draws opaque red.
        if (a == 0) a = 1.0f;

        consumer.addVertex(pose, origin.x, origin.y, origin.z).setColor(r, g, b, a).setNormal(normalizedDir.x, normalizedDir.y, normalizedDir.z);
        consumer.addVertex(pose, origin.x + direction.x, origin.y + direction.y, origin.z + direction.z).setColor(r, g, b, a).setNormal(normalizedDir.x, normalizedDir.y, normalizedDir.z);
    }

    /**
     * Draws each nearby sub-level's name above its center as a camera-facing label. Sub-levels
     * queued for deletion are shown in red.
     */
    private static void renderSubLevelNames(Set<SubLevelToDelete> toDeletes) {
        ClientSubLevelContainer container = SubLevelContainer.getContainer(mc.level);
        if (container == null) return;

        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
        PoseStack poseStack = new PoseStack();

        Camera camera = Minecraft.getInstance().gameRenderer.getMainCamera();
        double cx = camera.getPosition().x;
        double cy = camera.getPosition().y;
        double cz = camera.getPosition().z;

        float textBaseScale = 0.025f;
        // The offset is measured in text units. At 7 blocks the scale is 0.025, which lifts the
        // label 0.625 blocks.
        float textOffsetY = 25f;

        for (ClientSubLevel subLevel : container.getAllSubLevels()) {
            var renderPose = subLevel.renderPose();
            var globalCenter = renderPose.position();

            float distance = SableConvUtils.getCameraSubLevelDistance(subLevel);

            if (distance > Config.MAX_REACH.get()) continue;

            float textScale = textBaseScale * distance / 7f;

            poseStack.pushPose();
            poseStack.translate(globalCenter.x() - cx, globalCenter.y() - cy, globalCenter.z() - cz);
            // The lift is applied before the camera rotation, so it is always world-up regardless
            // of view angle.
            poseStack.translate(0, textOffsetY * textScale, 0);
            poseStack.mulPose(mc.getEntityRenderDispatcher().cameraOrientation());
            // Y is negated because font coordinates grow downward.
            poseStack.scale(textScale, -textScale, textScale);

            Font font = mc.font;
            // Opacity is converted to an alpha byte on a black background. An opacity of 0.25
            // gives 63, which is 0x3F000000.
            int bgCol = (int)(Minecraft.getInstance().options.getBackgroundOpacity(0.25f) * 255f) << 24;

            String name = subLevel.getName();
            // Matching uses equals on the wrapped sub-level.
            boolean beingDeleted = toDeletes.stream().anyMatch((e) -> e.subLevel().equals(subLevel));

            if (name == null) {
                // Half the pixel width is subtracted to centre the text on the sub-level. The
                // division is done in integers before widening to float.
                float textPosX = -font.width("Unnamed") / 2;
                // FULL_BRIGHT is full block and sky light, so labels stay bright in darkness;
                // SEE_THROUGH keeps them visible behind blocks.
                font.drawInBatch(Component.literal("Unnamed").withStyle(ChatFormatting.ITALIC), textPosX, 0, (beingDeleted ? ChatFormatting.RED : ChatFormatting.WHITE).getColor(), false, poseStack.last().pose(), bufferSource, Font.DisplayMode.SEE_THROUGH, bgCol, LightTexture.FULL_BRIGHT);
                poseStack.popPose();
                continue;
            }

            float textPosX = -font.width(name) / 2;
            // Named labels use the same blue as the plot boxes unless the sub-level is queued for
            // deletion.
            font.drawInBatch(name, textPosX, 0, beingDeleted ? ChatFormatting.RED.getColor() : SableConvUtils.AERO_BLUE.getRGB(), false, poseStack.last().pose(), bufferSource, Font.DisplayMode.SEE_THROUGH, bgCol, LightTexture.FULL_BRIGHT);

            poseStack.popPose();
        }
    }
}
