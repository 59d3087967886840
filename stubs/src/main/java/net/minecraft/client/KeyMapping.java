// Stand-in for Minecraft's KeyMapping: a named binding that is held down or clicked.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = new InputConstants.Key(type, keyCode);
        ALL.add(this);
    }

    public String getName() { return name; }
    public InputConstants.Key getKey() { return key; }
    public boolean isDown() { return down; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public Component getTranslatedKeyMessage() {
        return Component.literal(key.getName());
    }

    /** Holds or lets go of a key, for every mapping bound to it. */
    public static void set(InputConstants.Key key, boolean down) {
        // This stub also records held keys in InputConstants.DOWN, where the game reads them from
        // the window.
        if (down) InputConstants.DOWN.add(key.value());
        else InputConstants.DOWN.remove(key.value());
        ALL.stream().filter(m -> m.key.equals(key)).forEach(m -> m.down = down);
    }

    public static void click(InputConstants.Key key) {
        ALL.stream().filter(m -> m.key.equals(key)).forEach(m -> m.clickCount++);
    }
}
