// Stand-in for Minecraft's AbstractWidget: a labelled box on a screen.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x, y, width, height;
    protected Component message;
    public boolean active = true, focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    public boolean isActive() { return active; }
    /**
     * Hover is ignored here, unlike the game, which also counts the mouse being over the widget.
     */
    public boolean isHoveredOrFocused() { return focused; }

    /** What a click on the widget does. */
    public abstract void onClick();

    public abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
