// Stand-in for Sable's SableEventPlatform: hooks called by the physics system.
package dev.ryanhcode.sable.platform;

import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;
import java.util.ArrayList;
import java.util.List;

public class SableEventPlatform {
    public static final SableEventPlatform INSTANCE = new SableEventPlatform();

    public final List<PhysicsHook> physicsTick = new ArrayList<>(), postPhysicsTick = new ArrayList<>();

    public void onPhysicsTick(PhysicsHook hook) {
        physicsTick.add(hook);
    }

    public void onPostPhysicsTick(PhysicsHook hook) {
        postPhysicsTick.add(hook);
    }

    public interface PhysicsHook {
        void run(SubLevelPhysicsSystem system, double timeStep);
    }
}
