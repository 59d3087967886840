// Stand-in for Minecraft's RenderStateShard: named pieces of render state.
package net.minecraft.client.renderer;

import java.util.OptionalDouble;
import net.minecraft.resources.ResourceLocation;

public class RenderStateShard {
    public static final RenderStateShard RENDERTYPE_LINES_SHADER = new RenderStateShard("rendertype_lines"), POSITION_TEX_SHADER = new RenderStateShard("position_tex"),
            VIEW_OFFSET_Z_LAYERING = new RenderStateShard("view_offset_z"), TRANSLUCENT_TRANSPARENCY = new RenderStateShard("translucent"),
            NO_TRANSPARENCY = new RenderStateShard("no_transparency"), ITEM_ENTITY_TARGET = new RenderStateShard("item_entity_target"),
            COLOR_WRITE = new RenderStateShard("color_write"), NO_CULL = new RenderStateShard("no_cull"), DEFAULT_TEXTURING = new RenderStateShard("default_texturing");

    protected final String name;

    public RenderStateShard(String name) {
        this.name = name;
    }

    public static class LineStateShard extends RenderStateShard {
        /**
         * Width is ignored here, unlike Minecraft, which applies it.
         */
        public LineStateShard(OptionalDouble width) { super("line_width"); }
    }

    public static class DepthTestStateShard extends RenderStateShard {
        public DepthTestStateShard(String name, int function) { super(name); }
    }

    public static class TextureStateShard extends RenderStateShard {
        public final ResourceLocation texture;

        /**
         * Blur and mipmap are ignored here, unlike Minecraft, which applies them.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture");
            this.texture = texture;
        }
    }
}
