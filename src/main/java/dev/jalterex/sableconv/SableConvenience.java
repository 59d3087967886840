/*
 * Mod entry point: the constructor registers a common setup listener on the mod bus, registers
 * Config.SPEC as the common config, and hooks two server handlers into Sable's physics tick and
 * post-physics tick.
 */
package dev.jalterex.sableconv;

import com.mojang.logging.LogUtils;

import dev.jalterex.sableconv.events.SableConvServerEvents;
import dev.ryanhcode.sable.platform.SableEventPlatform;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

@Mod("sableconvenience")
public class SableConvenience {
    public static final String MODID = "sableconvenience";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The wand reuses the vanilla breeze rod instead of registering a new item.
     */
    public static final Item WAND_ITEM = Items.BREEZE_ROD;
    /**
     * Shared mutable list that starts empty.
     */
    public static final List<String> KEY_GUIDE_TEXT = new ArrayList<>();

    public SableConvenience(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        SableEventPlatform.INSTANCE.onPhysicsTick(SableConvServerEvents::onPhysicsTick);
        SableEventPlatform.INSTANCE.onPostPhysicsTick(SableConvServerEvents::onPostPhysicsTick);
    }

    /**
     * Receives the common setup event and does nothing with it.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
    }
}
