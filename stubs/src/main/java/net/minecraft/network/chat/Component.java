// Stand-in for Minecraft's Component and MutableComponent: literal and translatable text with a style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.ChatFormatting;

public class Component {
    /** en_us.json entries of the loaded mods, filled by the game at start. */
    public static final Map<String, String> TRANSLATIONS = new HashMap<>();

    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    public Integer color;
    public boolean italic;

    private Component(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null, null);
    }

    public static Component empty() {
        return literal("");
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, args);
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component append(String sibling) {
        return append(literal(sibling));
    }

    public Component withStyle(ChatFormatting format) {
        if (format == ChatFormatting.ITALIC) italic = true;
        else color = format.getColor();
        return this;
    }

    public String getString() {
        StringBuilder out = new StringBuilder();
        if (key == null) {
            out.append(text);
        } else {
            Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
            String translation = TRANSLATIONS.get(key);
            // A missing key shows the key and its arguments; Minecraft shows only the key.
            out.append(translation != null ? String.format(translation, shown) : key + (shown.length > 0 ? " " + Arrays.toString(shown) : ""));
        }
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
