// Stand-in for Simulated's DiagramScreen: the diagram of a sub-level.
package dev.simulated_team.simulated.content.entities.diagram.screen;

import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class DiagramScreen extends Screen {
    public final ClientSubLevel subLevel;

    public DiagramScreen(ClientSubLevel subLevel) {
        super(Component.literal("Diagram"));
        this.subLevel = subLevel;
    }

    @Override
    protected void init() {
    }

    @Override
    public void onClose() {
        super.onClose();
    }
}
