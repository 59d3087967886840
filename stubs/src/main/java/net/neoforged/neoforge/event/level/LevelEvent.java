// Stand-in for NeoForge's LevelEvent.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public class LevelEvent extends Event {
    /**
     * A public Level field here, whereas NeoForge exposes getLevel() returning a LevelAccessor.
     */
    public final Level level;

    public LevelEvent(Level level) {
        this.level = level;
    }

    public static class Load extends LevelEvent {
        public Load(Level level) { super(level); }
    }
}
