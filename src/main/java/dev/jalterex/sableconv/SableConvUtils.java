/*
 * Client-side helpers for a creative-mode wand that works on Sable sub-levels. The helpers check
 * whether the wand may be used, build the key guide text and draw it over filled boxes, find the
 * sub-level the player is looking at and its distance from the camera, and turn sub-level forces
 * into world space before logging them. Two render types draw lines and textured faces with the
 * depth test set to always pass, so they show through blocks. getKeyGuidesText produces the lines
 * that renderComponentsWithBg draws, one row per component.
 */
package dev.jalterex.sableconv;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.simibubi.create.AllKeys;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup.PointForce;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalDouble;
import java.util.function.Function;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;

public class SableConvUtils {

    public static final ResourceLocation WAND_MODE_SWITCHER_SPRITE = ResourceLocation.fromNamespaceAndPath(
        "sableconvenience", "textures/wand_mode_switcher.png");

    // #8caff9
    public static final Color AERO_BLUE = new Color(0x8caff9);

    // #384d70
    public static final Color DEEP_BLUE = new Color(0x384d70);

    // #632424
    public static final Color DEEP_RED = new Color(0x632424);

    /**
     * Defaults to Tab. getKeyGuidesText reads this mapping's translated key name, so the guide
     * shows the current binding rather than the default.
     */
    public static final KeyMapping TOGGLE_KEY_GUIDES_KEY = new KeyMapping(
        "key.sableconvenience.showKeyGuides",
        InputConstants.Type.KEYSYM,
        InputConstants.KEY_TAB,
        "key.categories.sableTools"
    );

    /**
     * Both conditions must hold: the wand counts only in the main hand, not the off hand, and the
     * player must be in creative mode.
     */
    public static boolean canUseWand(Player player) {
        return player.getMainHandItem().is(SableConvenience.WAND_ITEM)
            && player.isCreative();
    }

    /**
     * Reads every binding name when called, so a rebind changes the text on the next call. Key
     * labels are gold and descriptions keep the default style. The result has twelve components,
     * because each modifier combination uses two.
     */
    public static List<Component> getKeyGuidesText() {
        List<Component> lines = new ArrayList<>();
        Options options = Minecraft.getInstance().options;
        String use = options.keyUse.getTranslatedKeyMessage().getString();
        String attack = options.keyAttack.getTranslatedKeyMessage().getString();
        String pickItem = options.keyPickItem.getTranslatedKeyMessage().getString();
        String alt = AllKeys.ALT_MODIFIER.getKeybind().getTranslatedKeyMessage().getString();
        String ctrl = AllKeys.CTRL_MODIFIER.getKeybind().getTranslatedKeyMessage().getString();
        String shift = AllKeys.SHIFT_MODIFIER.getKeybind().getTranslatedKeyMessage().getString();
        String toggleGuides = TOGGLE_KEY_GUIDES_KEY.getTranslatedKeyMessage().getString();

        lines.add(Component.empty()
            .append(Component.literal(String.format("[%s] ", use)).withStyle(ChatFormatting.GOLD))
            .append(Component.literal("To place a single-block Sub-Level")));

        lines.add(Component.empty()
            .append(Component.literal(String.format("[%s] ", use)).withStyle(ChatFormatting.GOLD))
            .append(Component.literal("While looking at a Sub-Level to clone it")));

        lines.add(Component.empty()
            .append(Component.literal(String.format("Hold [%s] ", alt)).withStyle(ChatFormatting.GOLD))
            .append(Component.literal("to see names of Sub-Levels")));

        // Each modifier combination is split into a gold label entry followed by a plain
        // description entry, so it takes two rows when rendered.
        lines.add(Component.literal(String.format("[%s] While Holding [%s] ", use, alt)).withStyle(ChatFormatting.GOLD));
        lines.add(Component.literal("to change the name of a Sub-Level"));

        lines.add(Component.literal(String.format("[%s] While Holding [%s] ", use, shift)).withStyle(ChatFormatting.GOLD));
        lines.add(Component.literal("to get schematic of Sub-Level"));

        lines.add(Component.literal(String.format("[%s] While Holding [%s] ", use, ctrl)).withStyle(ChatFormatting.GOLD));
        lines.add(Component.literal("to track Sub-Level data"));

        lines.add(Component.empty()
            .append(Component.literal(String.format("[%s] ", attack)).withStyle(ChatFormatting.GOLD))
            .append(Component.literal("To delete Sub-Levels")));

        lines.add(Component.empty()
            .append(Component.literal(String.format("[%s] ", pickItem)).withStyle(ChatFormatting.GOLD))
            .append(Component.literal("To teleport to Sub-Levels")));

        lines.add(Component.empty()
            .append(Component.literal(String.format("[%s] ", toggleGuides)).withStyle(ChatFormatting.GOLD))
            .append(Component.literal("To hide/show this guide")));

        return lines;
    }

    /**
     * Row i is drawn at y + (lineHeight + lineSpacing) * i, so with a lineHeight of 9 and a
     * spacing of 2 the rows start at y, y+11 and y+22. The colors and the alignment are passed
     * unchanged to each row.
     */
    public static void renderComponentsWithBg(
        GuiGraphics renderer,
        List<Component> text,
        int x, int y,
        int color, int bgColor,
        boolean alignRight,
        int lineSpacing
    ) {
        Font font = Minecraft.getInstance().font;
        int index = 0;
        for (Component string : text) {
            renderStringWithBackground(
                renderer,
                string,
                x, y + (font.lineHeight + lineSpacing) * index,
                color, bgColor,
                alignRight
            );
            index += 1;
        }
    }

    /**
     * The box is exactly textWidth wide and lineHeight tall, and the text is drawn 1 pixel right
     * and down with no shadow. With alignRight, x is the right edge: for a width of 40 and x=200,
     * the box spans 160 to 200 and the text starts at 161.
     */
    public static void renderStringWithBackground(
        GuiGraphics renderer,
        Component string,
        int x, int y,
        int color, int backgroundColor,
        boolean alignRight
    ) {
        Font font = Minecraft.getInstance().font;
        int textWidth = font.width(string);
        if (alignRight) {
            renderer.fill(x - textWidth, y, x, y + font.lineHeight, backgroundColor);
            renderer.drawString(font, string, x + 1 - textWidth, y + 1, color, false);
        } else {
            renderer.fill(x, y, x + textWidth, y + font.lineHeight, backgroundColor);
            renderer.drawString(font, string, x + 1, y + 1, color, false);
        }
    }

    /**
     * Casts the double position of the render pose to float and measures the straight-line
     * distance from the camera in float precision.
     */
    public static float getCameraSubLevelDistance(ClientSubLevel subLevel) {
        Vector3dc globalCenter = subLevel.renderPose().position();
        return Minecraft.getInstance().getEntityRenderDispatcher().camera
            .getPosition().toVector3f()
            .distance(new Vector3f((float) globalCenter.x(), (float) globalCenter.y(), (float) globalCenter.z()));
    }

    /**
     * Casts a ray up to the configured reach, using the current partial tick, and the false
     * argument makes fluids ignored. Whatever the result, its location is passed to Sable's
     * lookup; a vanilla miss carries the ray's end point, so the lookup still runs on that point.
     */
    public static ClientSubLevel getFacingSubLevelClient(LocalPlayer player) {
        HitResult hit = player.pick(
            Config.MAX_REACH.get(),
            Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(true),
            false
        );
        return Sable.HELPER.getContainingClient(hit.getLocation());
    }

    /**
     * Builds a new map and leaves the input unchanged. Each point is moved from sub-level space to
     * world space by subtracting the rotation point, rotating by the orientation, then adding the
     * position. For example, point (2,0,0) with rotation point (1,0,0), identity orientation and
     * position (10,64,10) becomes (11,64,10). Forces are only rotated, because a direction does
     * not move with translation. Both casts require the render pose to return those concrete
     * types.
     */
    public static Map<ForceGroup, List<PointForce>> convertForcesToGlobal(
        ClientSubLevel trackingSubLevel,
        Map<ForceGroup, List<PointForce>> forces
    ) {
        Map<ForceGroup, List<PointForce>> globalPointForces = new HashMap<>();
        Vector3d localCenter = (Vector3d) trackingSubLevel.renderPose().rotationPoint();
        Pose3d pose = (Pose3d) trackingSubLevel.renderPose();
        for (Map.Entry<ForceGroup, List<PointForce>> entry : forces.entrySet()) {
            List<PointForce> pointForces = entry.getValue();
            List<PointForce> converted = new ArrayList<>();
            for (PointForce pointForce : pointForces) {
                Vector3d convertedPoint = new Vector3d();
                // The three-argument sub writes into convertedPoint, so the original point vector
                // is not modified.
                pointForce.point().sub(localCenter, convertedPoint)
                    .rotate(pose.orientation())
                    .add(pose.position());
                // The force is copied before rotating, so the input PointForce keeps its value.
                Vector3d convertedForce = new Vector3d(pointForce.force())
                    .rotate(pose.orientation());
                converted.add(new PointForce(convertedPoint, convertedForce));
            }
            globalPointForces.put(entry.getKey(), converted);
        }
        return globalPointForces;
    }

    /**
     * Helper function for logging forces in the console.
     * @param queuedForceGroups ForceGroup to force value map
     */
    public static void logPointForceGroups(Map<ForceGroup, List<PointForce>> queuedForceGroups) {
        // Writes all groups to one info line as "{Force Group: name [Point: (...), Force: (...),
        // ...]}, ". A trailing ", " follows the last group, and an empty map logs an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<ForceGroup, List<PointForce>> forceGroupEntry : queuedForceGroups.entrySet()) {
            String forceGroup = forceGroupEntry.getKey().name().getString();

            StringBuilder pointForcesBuilder = new StringBuilder("[");
            List<PointForce> forces = forceGroupEntry.getValue();
            for (int i = 0; i < forces.size(); i++) {
                PointForce pf = forces.get(i);
                pointForcesBuilder.append(String.format(
                    "Point: (%.10f, %.10f, %.10f), Force: (%.10f, %.10f, %.10f)",
                    pf.point().x(), pf.point().y(), pf.point().z(),
                    pf.force().x(), pf.force().y(), pf.force().z()
                ));
                // The separator goes only between entries, never after the last one, so a single
                // force prints without a comma.
                if (i < forces.size() - 1) {
                    pointForcesBuilder.append(", ");
                }
            }
            pointForcesBuilder.append("]");
            String pointForces = pointForcesBuilder.toString();

            stringBuilder.append("{");
            stringBuilder.append("Force Group: ");
            stringBuilder.append(forceGroup);
            stringBuilder.append(" ");
            stringBuilder.append(pointForces);
            stringBuilder.append("}, ");
        }
        SableConvenience.LOGGER.info(stringBuilder.toString());
    }

    /**
     * Helper function for logging forces in the console.
     * @param queuedForceGroups ForceGroup to force value map
     */
    public static void logQueuedForceGroups(Map<ForceGroup, QueuedForceGroup> queuedForceGroups) {
        // Same format as logPointForceGroups, but the forces come from each QueuedForceGroup's
        // recorded point forces.
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<ForceGroup, QueuedForceGroup> forceGroupEntry : queuedForceGroups.entrySet()) {
            String forceGroup = forceGroupEntry.getKey().name().getString();

            StringBuilder pointForcesBuilder = new StringBuilder("[");
            List<PointForce> forces = forceGroupEntry.getValue().getRecordedPointForces();
            for (int i = 0; i < forces.size(); i++) {
                PointForce pf = forces.get(i);
                pointForcesBuilder.append(String.format(
                    "Point: (%.10f, %.10f, %.10f), Force: (%.10f, %.10f, %.10f)",
                    pf.point().x(), pf.point().y(), pf.point().z(),
                    pf.force().x(), pf.force().y(), pf.force().z()
                ));
                if (i < forces.size() - 1) {
                    pointForcesBuilder.append(", ");
                }
            }
            pointForcesBuilder.append("]");
            String pointForces = pointForcesBuilder.toString();

            stringBuilder.append("{");
            stringBuilder.append("Force Group: ");
            stringBuilder.append(forceGroup);
            stringBuilder.append(" ");
            stringBuilder.append(pointForces);
            stringBuilder.append("}, ");
        }
        SableConvenience.LOGGER.info(stringBuilder.toString());
    }

    /**
     * A null vector gives "null". Doubles print with ten decimals, while the float overload prints
     * with one, so (0.5, 2, 3.04) becomes "[0.5, 2.0, 3.0]".
     */
    public static String vecShortString(Vector3dc vec) {
        if (vec == null) return "null";
        return String.format("[%.10f, %.10f, %.10f]", vec.x(), vec.y(), vec.z());
    }

    public static String vecShortString(Vector3f vec) {
        if (vec == null) return "null";
        return String.format("[%.1f, %.1f, %.1f]", vec.x(), vec.y(), vec.z());
    }

    /**
     * Line batches with a buffer size of 1536. The always-passing depth test and the color-only
     * write mask mean these lines appear through terrain and never hide what is drawn after them.
     * Translucent blending and view-offset layering apply, culling is off, and false means no
     * outline pass.
     */
    public static final RenderType OVERLAY_LINES =
        RenderType.create(
            "overlay_lines",
            DefaultVertexFormat.POSITION_COLOR_NORMAL,
            VertexFormat.Mode.LINES,
            1536,
            RenderType.CompositeState.builder()
                .setShaderState(RenderType.RENDERTYPE_LINES_SHADER)
                .setLineState(new RenderStateShard.LineStateShard(OptionalDouble.empty()))
                .setLayeringState(RenderType.VIEW_OFFSET_Z_LAYERING)
                .setTransparencyState(RenderType.TRANSLUCENT_TRANSPARENCY)
                .setOutputState(RenderType.ITEM_ENTITY_TARGET)
                .setDepthTestState(new RenderStateShard.DepthTestStateShard("always", GL11.GL_ALWAYS))
                .setWriteMaskState(RenderType.COLOR_WRITE)
                .setCullState(RenderType.NO_CULL)
                .createCompositeState(false));


    /**
     * Memoized per texture, so each ResourceLocation always maps to the same RenderType instance
     * instead of creating a new one per call. The quads are textured and opaque, have no culling,
     * and use an always-passing depth test.
     */
    public static final Function<ResourceLocation, RenderType> OVERLAY_FACE =
        Util.memoize((texture) -> RenderType.create(
            "overlay_face",
            DefaultVertexFormat.POSITION_TEX,
            VertexFormat.Mode.QUADS,
            1536,
            RenderType.CompositeState.builder()
                .setShaderState(RenderStateShard.POSITION_TEX_SHADER)
                .setTextureState(new RenderStateShard.TextureStateShard(texture, false, false))
                .setTexturingState(RenderStateShard.DEFAULT_TEXTURING)
                .setTransparencyState(RenderStateShard.NO_TRANSPARENCY)
                .setDepthTestState(new RenderStateShard.DepthTestStateShard("always", GL11.GL_ALWAYS))
                .setCullState(RenderType.NO_CULL)
                .createCompositeState(true)));
}
