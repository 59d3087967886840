// Stand-in for NeoForge's InputEvent: mouse scrolling and key mapping interactions.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class InputEvent extends Event {
    /**
     * Only the vertical delta here; NeoForge's event also gives horizontal delta, mouse position
     * and buttons.
     */
    public static class MouseScrollingEvent extends InputEvent implements ICancellableEvent {
        private final double scrollDeltaY;

        public MouseScrollingEvent(double scrollDeltaY) { this.scrollDeltaY = scrollDeltaY; }
        public double getScrollDeltaY() { return scrollDeltaY; }
    }

    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final KeyMapping keyMapping;
        public boolean swingHand = true;

        public InteractionKeyMappingTriggered(KeyMapping keyMapping) { this.keyMapping = keyMapping; }
        public KeyMapping getKeyMapping() { return keyMapping; }
        public void setSwingHand(boolean swingHand) { this.swingHand = swingHand; }
    }
}
