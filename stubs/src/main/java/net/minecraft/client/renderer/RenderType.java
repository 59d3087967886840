// Stand-in for Minecraft's RenderType: a named render state, with the texture it draws with.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    public static final RenderType LINES = new RenderType("lines", null);

    public final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        super(name);
        this.texture = texture;
    }

    /**
     * Only the name and texture are kept; format, mode, buffer size and every other state are
     * dropped, where Minecraft's render type uses them all.
     */
    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, CompositeState state) {
        return new RenderType(name, state.texture);
    }

    @Override
    public String toString() {
        return name + (texture == null ? "" : "(" + texture + ")");
    }

    public static class CompositeState {
        private ResourceLocation texture;

        public static CompositeState builder() { return new CompositeState(); }
        public CompositeState setShaderState(RenderStateShard s) { return this; }
        public CompositeState setLineState(RenderStateShard s) { return this; }
        public CompositeState setLayeringState(RenderStateShard s) { return this; }
        public CompositeState setTransparencyState(RenderStateShard s) { return this; }
        public CompositeState setOutputState(RenderStateShard s) { return this; }
        public CompositeState setDepthTestState(RenderStateShard s) { return this; }
        public CompositeState setWriteMaskState(RenderStateShard s) { return this; }
        public CompositeState setCullState(RenderStateShard s) { return this; }
        public CompositeState setTexturingState(RenderStateShard s) { return this; }
        /**
         * The outline flag is ignored.
         */
        public CompositeState createCompositeState(boolean outline) { return this; }

        public CompositeState setTextureState(RenderStateShard.TextureStateShard s) {
            texture = s.texture;
            return this;
        }
    }
}
