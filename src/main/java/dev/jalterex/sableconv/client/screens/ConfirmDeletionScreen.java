/*
 * Asks the player to confirm deletion of the sub-levels selected with the wand, with three
 * outcomes. Proceed collects each selected sub-level's unique id and stops force tracking if the
 * tracked sub-level is among them. It then sends all ids in one removal packet, empties the
 * selection and closes. Abort empties the selection without sending anything, and Cancel only
 * closes. The set is the one SableConvClientEvents holds, so clearing it here also clears the
 * wand's selection.
 */
package dev.jalterex.sableconv.client.screens;

import dev.jalterex.sableconv.events.SableConvClientEvents;
import dev.jalterex.sableconv.networking.packets.serverbound.RemoveSubLevelPacket;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public class ConfirmDeletionScreen extends Screen {
    /**
     * Held by reference, not copied, so the clear() calls below change the caller's set.
     */
    private final Set<SableConvClientEvents.SubLevelToDelete> subLevelsToDelete;

    public ConfirmDeletionScreen(Set<SableConvClientEvents.SubLevelToDelete> subLevelsToDelete) {
        super(Component.literal("Confirm Deletion"));

        this.subLevelsToDelete = subLevelsToDelete;
    }

    @Override
    protected void init() {
        super.init();

        // Proceed spans width / 2 - 105 to width / 2 - 5 and Abort spans width / 2 + 5 to width /
        // 2 + 105. Cancel covers both, 210 wide, one row higher.
        addRenderableWidget(
                Button.builder(Component.literal("Proceed").withStyle(ChatFormatting.GREEN),
                        button -> {
                            List<UUID> targetUUIDs = new ArrayList<>();
                            for (SableConvClientEvents.SubLevelToDelete subLevelToDelete : subLevelsToDelete) {
                                // Only the selected sub-level that is being tracked ends tracking.
                                // stopTracking also drops the stored force data for it.
                                if(SableConvClientEvents.isBeingTracked(subLevelToDelete.subLevel())) SableConvClientEvents.stopTracking();

                                targetUUIDs.add(subLevelToDelete.subLevel().getUniqueId());
                            }
                            // All ids travel in one packet. An empty selection yields an empty
                            // list, and the packet is still sent.
                            PacketDistributor.sendToServer(new RemoveSubLevelPacket(targetUUIDs));

                            // Clearing after the send empties the wand's selection, so the next
                            // left-click on a sub-level starts a new one.
                            subLevelsToDelete.clear();

                            onClose();
                        }
                )
                .bounds(width / 2 - 105, height / 2 + 35, 100, 20)
                .build()
        );

        addRenderableWidget(
                Button.builder(Component.literal("Abort").withStyle(ChatFormatting.RED),
                        button -> {
                            // Discards the selection without contacting the server.
                            subLevelsToDelete.clear();
                            onClose();
                        }
                )
                .bounds(width / 2 + 5, height / 2 + 35, 100, 20)
                .build()
        );

        // Only closes. The selection survives, so a later left-click with the wand on empty space
        // opens this screen again with the same entries.
        addRenderableWidget(
                Button.builder(Component.literal("Cancel"),
                        button -> onClose()
                )
                .bounds(width / 2 - 105, height / 2 + 10, 210, 20)
                .build()
        );
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background before the widgets, so the buttons and title appear on
        // top of it.
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // The title sits at height / 2 - 28, above the Cancel row at height / 2 + 10.
        guiGraphics.drawCenteredString(
                Minecraft.getInstance().font,
                "Delete Selected Sub-Levels?",
                width / 2,
                height / 2 - 28,
                new Color(1f, 1f, 1f).getRGB()
        );
    }
}
