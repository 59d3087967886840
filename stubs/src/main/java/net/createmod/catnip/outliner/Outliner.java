// Stand-in for Catnip's Outliner: one outline a slot, printed and cleared at the end of each frame.
package net.createmod.catnip.outliner;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;

public class Outliner {
    private static final Outliner INSTANCE = new Outliner();
    private final Map<Object, Params> outlines = new LinkedHashMap<>();

    public static Outliner getInstance() {
        return INSTANCE;
    }

    public Params showAABB(Object slot, AABB box) {
        Params params = new Params(box);
        outlines.put(slot, params);
        return params;
    }

    /**
     * Prints each outline as a text line and then drops all of them every frame. Catnip's Outliner
     * draws its outlines and keeps each entry alive for a few ticks after it was last shown.
     */
    public void endFrame() {
        outlines.values().forEach(p -> Main.print(String.format("[outline] %s #%06x faces %s/%s width %s", p.box, p.color, p.faceTexture, p.highlightedFaceTexture, p.lineWidth)));
        outlines.clear();
    }

    public static class Params {
        private final AABB box;
        private int color = 0xFFFFFF;
        private Object faceTexture, highlightedFaceTexture;
        private float lineWidth = 1 / 32f;

        private Params(AABB box) {
            this.box = box;
        }

        public Params colored(int color) {
            this.color = color;
            return this;
        }

        public Params withFaceTextures(Object faceTexture, Object highlightedFaceTexture) {
            this.faceTexture = faceTexture;
            this.highlightedFaceTexture = highlightedFaceTexture;
            return this;
        }

        public Params lineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }
    }
}
