// Stand-in for Minecraft's LevelRenderer: line boxes, printed with their world bounds and colour.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;

public class LevelRenderer {
    /** Twelve edges, two vertices each; the box is printed in world coordinates (pose plus camera). */
    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, double minX, double minY, double minZ, double maxX, double maxY, double maxZ, float r, float g, float b, float a) {
        Vec3 camera = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
        Vector3f min = new Vector3f(Float.POSITIVE_INFINITY), max = new Vector3f(Float.NEGATIVE_INFINITY);
        for (int corner = 0; corner < 8; corner++) {
            Vector3f p = poseStack.last().pose().transformPosition((float) ((corner & 1) == 0 ? minX : maxX), (float) ((corner & 2) == 0 ? minY : maxY), (float) ((corner & 4) == 0 ? minZ : maxZ), new Vector3f());
            min.min(p);
            max.max(p);
        }
        // Unlike Minecraft, which writes each edge's real endpoints with colour and normal, these
        // 24 vertices all sit at the origin; the box is printed instead.
        for (int i = 0; i < 24; i++) consumer.addVertex(poseStack.last(), 0, 0, 0);
        Main.print("[box] " + new AABB(min.x + camera.x, min.y + camera.y, min.z + camera.z, max.x + camera.x, max.y + camera.y, max.z + camera.z)
                + String.format(" #%02x%02x%02x", (int) (r * 255), (int) (g * 255), (int) (b * 255)));
    }
}
