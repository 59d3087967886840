/*
 * Shows a small screen for renaming one sub-level. init builds a text field, filled with the
 * sub-level's current name when it has one, and a Confirm button. Pressing Confirm reads the field
 * at that moment, sends that text with the sub-level's unique id to the server and closes the
 * screen. render draws the prompt above the field.
 */
package dev.jalterex.sableconv.client.screens;

import dev.jalterex.sableconv.networking.packets.serverbound.ChangeSubLevelNamePacket;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.createmod.catnip.config.ui.HintableTextFieldWidget;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public class ChangeNameScreen extends Screen {
    private final SubLevel target;

    private final Minecraft mc = Minecraft.getInstance();

    public ChangeNameScreen(SubLevel target) {
        super(Component.literal("Change Name"));
        this.target = target;
    }

    @Override
    protected void init() {
        super.init();

        // The field is centered: its left edge is at width / 2 - 100 and it is 200 wide, so on a
        // 400-wide screen it spans x 100 to 300. It sits 10 px below the middle, and the button
        // sits 25 px lower.
        HintableTextFieldWidget nameField = new HintableTextFieldWidget(mc.font,width / 2 - 100, height / 2 + 10, 200, 20);
        // With the cap raised, the field does not cut typed names at its default length.
        nameField.setMaxLength(Integer.MAX_VALUE);

        // A null name leaves the field empty instead of passing null to setValue.
        String name = target.getName();
        if (name != null) {
            nameField.setValue(name);
        }

        addRenderableWidget(nameField);

        addRenderableWidget(
                Button.builder(Component.literal("Confirm").withStyle(ChatFormatting.GREEN),
                        button -> {
                            // The packet takes a list of ids, so the single target is wrapped in a
                            // one-element list.
                            List<UUID> targetUUIDs = new ArrayList<>();
                            targetUUIDs.add(target.getUniqueId());
                            // The value is read when the button is pressed, so an empty field
                            // sends an empty name.
                            PacketDistributor.sendToServer(new ChangeSubLevelNamePacket(targetUUIDs, nameField.getValue()));

                            onClose();
                        }
                )
                .bounds(width / 2 - 100, height / 2 + 35, 200, 20)
                .build()
        );
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // The prompt sits 28 px above the field's top edge. The Color(1f, 1f, 1f) value gives
        // opaque white.
        guiGraphics.drawCenteredString(
                Minecraft.getInstance().font,
                "Change Name?",
                width / 2,
                height / 2 - 18,
                new Color(1f, 1f, 1f).getRGB()
        );
    }
}
