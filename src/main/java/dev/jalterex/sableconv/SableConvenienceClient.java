/*
 * Client-only entry point of the mod. The constructor registers NeoForge's generic configuration
 * screen as the mod's config screen.
 */
package dev.jalterex.sableconv;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@EventBusSubscriber(modid = "sableconvenience", value = Dist.CLIENT)
@Mod(value = "sableconvenience", dist = Dist.CLIENT)
public class SableConvenienceClient {

    public SableConvenienceClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    /**
     * Called once during client setup. It only logs a greeting and the signed-in user's name.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        SableConvenience.LOGGER.info("HELLO FROM CLIENT SETUP");
        SableConvenience.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }

}
