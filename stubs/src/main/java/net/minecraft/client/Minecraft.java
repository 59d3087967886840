// Stand-in for Minecraft's client: player, level, screen, options, font and the renderer's state.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.MinecraftServer;
import org.joml.Quaternionf;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /**
     * Fixed at 640 by 360 here, where the game works out the GUI size from the window and the GUI
     * scale.
     */
    public static final int GUI_WIDTH = 640, GUI_HEIGHT = 360;

    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final DebugOverlay debugOverlay = new DebugOverlay();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public MinecraftServer server;

    public static Minecraft getInstance() { return INSTANCE; }
    public User getUser() { return () -> player == null ? "Dev" : player.getGameProfile().getName(); }
    /**
     * The partial tick is always 1 in this stub, where the game's changes from frame to frame.
     */
    public DeltaTracker getTimer() { return paused -> 1.0F; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public DebugOverlay getDebugOverlay() { return debugOverlay; }
    public boolean showOnlyReducedInfo() { return false; }
    public MinecraftServer getSingleplayerServer() { return server; }

    public void setScreen(Screen next) {
        screen = next;
        if (next != null) next.init(this, GUI_WIDTH, GUI_HEIGHT);
        Main.print("[screen] " + (next == null ? "none" : next.getTitle().getString()));
    }

    public interface User {
        String getName();
    }

    public interface DeltaTracker {
        float getGameTimeDeltaPartialTick(boolean runsNormally);
    }

    public static class GameRenderer {
        private final Camera camera = new Camera();

        public Camera getMainCamera() { return camera; }
    }

    public static class DebugOverlay {
        public boolean shown;

        public boolean showDebugScreen() { return shown; }
    }

    public class EntityRenderDispatcher {
        public final Camera camera = gameRenderer.getMainCamera();
        public boolean hitboxes;

        public boolean shouldRenderHitBoxes() { return hitboxes; }
        public Quaternionf cameraOrientation() { return camera.rotation(); }
    }

    public static class RenderBuffers {
        private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

        public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
    }
}
