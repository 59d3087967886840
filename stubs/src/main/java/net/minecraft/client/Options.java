// Stand-in for Minecraft's Options: the vanilla key mappings the mod reads, and text backgrounds.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, "key.categories.gameplay");
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, "key.categories.gameplay");
    public final KeyMapping keyPickItem = new KeyMapping("key.pickItem", InputConstants.Type.MOUSE, 2, "key.categories.gameplay");
    public final KeyMapping keyShift = new KeyMapping("key.sneak", InputConstants.Type.KEYSYM, InputConstants.KEY_LSHIFT, "key.categories.movement");

    public float getBackgroundOpacity(float defaultOpacity) {
        // This always returns the given opacity, which the game does only while its
        // background-for-chat-only option is on.
        return defaultOpacity;
    }

    public int getBackgroundColor(float defaultOpacity) {
        return (int) (getBackgroundOpacity(defaultOpacity) * 255.0F) << 24;
    }
}
