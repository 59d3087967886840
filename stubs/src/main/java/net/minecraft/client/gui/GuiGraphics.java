// Stand-in for Minecraft's GuiGraphics: prints each text drawn on the screen with its position and colour.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public int guiWidth() { return Minecraft.GUI_WIDTH; }
    public int guiHeight() { return Minecraft.GUI_HEIGHT; }
    public PoseStack pose() { return pose; }

    /** Plain colour fills leave nothing to report. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        Main.print(String.format("[text] %d,%d #%06x \"%s\"", x, y, color & 0xFFFFFF, text.getString()));
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, Component.literal(text), x - font.width(text) / 2, y, color, true);
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        // Nothing is drawn; this only checks that the sprite's texture file exists, where the game
        // draws the sprite from its GUI atlas.
        Main.checkTexture(ResourceLocation.fromNamespaceAndPath(sprite.namespace(), "textures/gui/sprites/" + sprite.path() + ".png"));
    }
}
