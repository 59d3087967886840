// Stand-in for Minecraft's MultiBufferSource: one buffer a render type; the stand-in counts their vertices.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.main.Main;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, int[]> vertices = new LinkedHashMap<>();

        public VertexConsumer getBuffer(RenderType type) {
            if (!vertices.containsKey(type) && type.texture != null) Main.checkTexture(type.texture);
            int[] count = vertices.computeIfAbsent(type, t -> new int[1]);
            return new VertexConsumer() {
                public VertexConsumer addVertex(float x, float y, float z) {
                    count[0]++;
                    return this;
                }
            };
        }

        /** Prints the vertex count of each render type used in the frame, and starts the next frame empty. */
        public void endBatch() {
            vertices.forEach((type, count) -> Main.print("[render] " + type + ": " + count[0] + " vertices"));
            vertices.clear();
        }
    }
}
