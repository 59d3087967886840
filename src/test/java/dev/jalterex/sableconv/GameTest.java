package dev.jalterex.sableconv;

import dev.jalterex.sableconv.events.SableConvServerEvents;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the mod in the stand-in game: each test gets a new world, and drives it with typed commands.
 */
public abstract class GameTest {
    @BeforeEach
    void newWorld() throws Exception {
        Main.start();
        SableConvServerEvents.playerTrackedSubLevels.clear();
        run("give breeze_rod", "offhand air", "gamemode creative");
    }

    /** Runs the commands and returns what they printed, one line each. */
    protected static String run(String... commands) {
        int from = Main.OUTPUT.size();
        for (String command : commands) Main.run(command);
        return String.join("\n", Main.OUTPUT.subList(from, Main.OUTPUT.size()));
    }

    protected static ServerSubLevelContainer container() {
        return SubLevelContainer.getContainer(Main.serverLevel);
    }

    /** Places a one-block sub-level on the floor block (x, 0, z) and returns it. */
    protected static ServerSubLevel place(int x, int z) {
        run("look " + (x + 0.5) + " 1 " + (z + 0.5), "use");
        List<ServerSubLevel> all = container().getAllSubLevels();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Faces the middle of the sub-level's world bounds. */
    protected static void face(ServerSubLevel subLevel) {
        var center = subLevel.boundingBox().toMojang().getCenter();
        run("look " + center.x + " " + center.y + " " + center.z);
    }
}
