/*
 * Draws a button as a sprite stretched over its full bounds, chosen by whether the button is
 * active and hovered or focused. Its message is drawn centered on top in a fixed color without
 * shadow. Clicks go through the inherited Button handling.
 */
package dev.jalterex.sableconv.client.widgets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ImageTextButton extends Button {
    private final WidgetSprites sprites;
    private final int textColor;

    public ImageTextButton(int x, int y, int width, int height, Component message, int textColor, WidgetSprites sprites, OnPress onPress) {
        super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
        this.sprites = sprites;
        this.textColor = textColor;
    }

    @Override
    public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.getInstance().font;

        Component text = this.getMessage();

        // WidgetSprites.get picks the enabled, disabled or focused variant from these two flags.
        ResourceLocation currentSprite = this.sprites.get(this.isActive(), this.isHoveredOrFocused());

        guiGraphics.blitSprite(currentSprite, this.getX(), this.getY(), this.getWidth(), this.getHeight());

        int centerX = this.getX() + this.getWidth() / 2;
        // Treats the text as 8 px tall: a button at y 100 with height 20 puts the text at y 106.
        int centerY = this.getY() + (this.getHeight() - 8) / 2;
        int textWidth = font.width(text);

        // The text starts half its width left of center: x 50, width 100 and text 40 wide give x
        // 80. The final false turns off the shadow.
        guiGraphics.drawString(font, text, centerX - textWidth / 2, centerY, this.textColor, false);
    }
}
