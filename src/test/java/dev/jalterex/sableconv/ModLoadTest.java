/*
 * Checks what mod loading registers and how the common config file, the live Config values and the
 * config screen stay in step. Tests that edit a value restore the defaults 5 and 512 in finally
 * and save, because the file under config outlives each test and other tests rely on those
 * defaults.
 */
package dev.jalterex.sableconv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ryanhcode.sable.platform.SableEventPlatform;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

/** Jobs 1 and 13: the mod loads, and its config is read, used and edited from the mod list. */
class ModLoadTest extends GameTest {
    /**
     * Relative to the working directory, so every test shares this one file.
     */
    private static final Path CONFIG = Path.of("config", "sableconvenience-common.toml");

    @Test
    void modLoadsWithConfigHooksPayloadsAndConfigScreen() throws Exception {
        String config = Files.readString(CONFIG);
        assertTrue(config.contains("forceUpdateInterval = ") && config.contains("maxReach = ") && config.contains("showKeyGuides = "), config);
        // Exactly one listener on each physics event; registering twice would fail this.
        assertTrue(SableEventPlatform.INSTANCE.physicsTick.size() == 1 && SableEventPlatform.INSTANCE.postPhysicsTick.size() == 1);
        for (String payload : new String[]{"remove_sublevel_packet", "change_sublevel_name_packet", "clone_sublevel_name_packet", "request_teleport_packet",
                "request_force_data_packet", "start_uploading_schematic_packet", "sublevel_force_data_packet"})
            assertNotNull(PayloadRegistrar.PAYLOADS.get(ResourceLocation.fromNamespaceAndPath("sableconvenience", payload)), payload);
        // The mod list finds the config screen through this extension point.
        assertNotNull(ModLoader.MODS.get("sableconvenience").getExtensionPoint(IConfigScreenFactory.class));
    }

    @Test
    void configScreenShowsTheValuesAndSavesTwoChanges() throws Exception {
        String screen = run("config", "screen");
        // The defaults: interval 5, reach 512, guides shown.
        assertTrue(screen.contains("[field] forceUpdateInterval = 5") && screen.contains("[field] maxReach = 512") && screen.contains("[button] showKeyGuides: true"), screen);
        try {
            // The field shows 9, not 59, so typing replaces the old value.
            screen = run("click forceUpdateInterval", "type 9", "click maxReach", "type 64", "screen");
            assertTrue(screen.contains("[field] forceUpdateInterval = 9") && screen.contains("[field] maxReach = 64"), screen);
            // Done is what copies the edits into Config and writes them to the file.
            run("click Done");
            assertEquals(9, Config.FORCE_UPDATE_INTERVAL.get());
            assertEquals(64, Config.MAX_REACH.get());
            String file = Files.readString(CONFIG);
            assertTrue(file.contains("forceUpdateInterval = 9") && file.contains("maxReach = 64"), file);
        } finally {
            Config.FORCE_UPDATE_INTERVAL.set(5);
            Config.MAX_REACH.set(512);
            Config.SPEC.save();
        }
    }

    @Test
    void aValueChangedInTheFileIsReadAtTheNextStart() throws Exception {
        try {
            Files.writeString(CONFIG, Files.readString(CONFIG).replace("forceUpdateInterval = 5", "forceUpdateInterval = 9"));
            // The text is changed on disk first and then loaded, as a restart would read it.
            Config.SPEC.load(CONFIG);
            assertEquals(9, Config.FORCE_UPDATE_INTERVAL.get());
        } finally {
            Config.FORCE_UPDATE_INTERVAL.set(5);
            Config.SPEC.save();
        }
    }
}
