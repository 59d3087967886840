// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent ITEM_PICKUP = new SoundEvent(ResourceLocation.parse("entity.item.pickup"));
    public static final SoundEvent FIRE_EXTINGUISH = new SoundEvent(ResourceLocation.parse("block.fire.extinguish"));
    public static final Holder<SoundEvent> NOTE_BLOCK_BELL = new Holder<>(new SoundEvent(ResourceLocation.parse("block.note_block.bell")));
}
