// Stand-in for Create's AllKeys: the modifier key mappings and the keyboard state.
package com.simibubi.create;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public enum AllKeys {
    ALT_MODIFIER(InputConstants.KEY_LALT), CTRL_MODIFIER(InputConstants.KEY_LCONTROL), SHIFT_MODIFIER(InputConstants.KEY_LSHIFT);

    private final KeyMapping keybind;

    AllKeys(int key) {
        keybind = new KeyMapping("create.keyinfo." + name().toLowerCase(), InputConstants.Type.KEYSYM, key, "Create");
    }

    public KeyMapping getKeybind() {
        return keybind;
    }

    public static boolean isKeyDown(int key) {
        return InputConstants.isKeyDown(key);
    }

    /**
     * Only the left-hand keys count in these two; Create asks Screen, which also counts right Alt
     * and Control.
     */
    public static boolean altDown() {
        return isKeyDown(InputConstants.KEY_LALT);
    }

    public static boolean ctrlDown() {
        return isKeyDown(InputConstants.KEY_LCONTROL);
    }
}
