// Stand-in for Minecraft's Font: six pixels a character, nine a line; world text is printed where it lands.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        // Every character is six pixels wide here, where the game's font width varies by glyph.
        return text.length() * 6;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int drawInBatch(String text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        return drawInBatch(Component.literal(text), x, y, color, shadow, pose, buffers, mode, background, light);
    }

    public int drawInBatch(Component text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        Vec3 camera = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
        Vector3f at = pose.transformPosition(x, y, 0, new Vector3f());
        Main.print(String.format("[text3d] \"%s\"%s #%06x at %s", text.getString(), text.italic ? " italic" : "", color & 0xFFFFFF, camera.add(at.x, at.y, at.z)));
        return (int) x + width(text);
    }

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
}
