// Stand-in for NeoForge's ConfigurationScreen: a field for each number, a toggle for each switch, and Done to save.
package net.neoforged.neoforge.client.gui;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final ModContainer container;
    private final Screen parent;
    private final Map<ModConfigSpec.IntValue, EditBox> fields = new HashMap<>();
    private final Map<ModConfigSpec.BooleanValue, Boolean> toggles = new HashMap<>();

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.literal(container.modId + " Configuration"));
        this.container = container;
        this.parent = parent;
    }

    @Override
    protected void init() {
        int y = 30;
        for (ModConfig config : container.configs) {
            for (ModConfigSpec.ConfigValue<?> value : config.spec().values) {
                // Only int and boolean values get a widget here; NeoForge's screen also edits
                // strings, enums, lists and other number types.
                if (value instanceof ModConfigSpec.IntValue number) {
                    EditBox field = addRenderableWidget(new EditBox(font, width / 2, y, 100, 20, Component.literal(value.path)));
                    field.setValue(String.valueOf(number.get()));
                    fields.put(number, field);
                } else if (value instanceof ModConfigSpec.BooleanValue toggle) {
                    toggles.put(toggle, toggle.get());
                    addRenderableWidget(Button.builder(Component.literal(value.path + ": " + toggle.get()), b -> {
                        toggles.put(toggle, !toggles.get(toggle));
                        b.setMessage(Component.literal(value.path + ": " + toggles.get(toggle)));
                    }).bounds(width / 2, y, 100, 20).build());
                }
                y += 24;
            }
        }
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> save()).bounds(width / 2 - 50, y + 10, 100, 20).build());
    }

    /** Numbers outside their range, or not numbers, are left as they were. */
    private void save() {
        fields.forEach((value, field) -> {
            try {
                int number = Integer.parseInt(field.getValue().trim());
                if (number >= value.min && number <= value.max) value.set(number);
            } catch (NumberFormatException ignored) {
            }
        });
        toggles.forEach(ModConfigSpec.BooleanValue::set);
        container.configs.forEach(config -> config.spec().save());
        minecraft.setScreen(parent);
    }

}
