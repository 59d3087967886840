// Stand-in for Mojang's InputConstants: key codes, their names and which keys are held.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InputConstants {
    public static final int KEY_TAB = 258, KEY_LSHIFT = 340, KEY_LCONTROL = 341, KEY_LALT = 342;
    private static final Map<Integer, String> KEY_NAMES = Map.of(KEY_TAB, "Tab", KEY_LSHIFT, "Left Shift", KEY_LCONTROL, "Left Control", KEY_LALT, "Left Alt");
    private static final String[] BUTTON_NAMES = {"Left Button", "Right Button", "Middle Button"};

    /** The codes of the keys and buttons held down now. */
    public static final Set<Integer> DOWN = new HashSet<>();

    public static boolean isKeyDown(int code) {
        return DOWN.contains(code);
    }

    public enum Type { KEYSYM, MOUSE }

    public record Key(Type type, int value) {
        public int getValue() {
            return value;
        }

        public String getName() {
            return type == Type.MOUSE ? BUTTON_NAMES[value] : KEY_NAMES.getOrDefault(value, "Key " + value);
        }
    }
}
