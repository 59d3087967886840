// Stand-in for Sable's SubLevelPhysicsSystem: runs the substeps of a tick and queues forces (nothing moves).
package dev.ryanhcode.sable.sublevel.system;

import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.platform.SableEventPlatform;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.server.level.ServerLevel;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class SubLevelPhysicsSystem {
    private static final Map<ServerLevel, SubLevelPhysicsSystem> SYSTEMS = new WeakHashMap<>();

    private final ServerLevel level;
    private final Config config = new Config();
    private final List<Push> pushes = new ArrayList<>();

    private SubLevelPhysicsSystem(ServerLevel level) {
        this.level = level;
    }

    public static SubLevelPhysicsSystem get(ServerLevel level) {
        return SYSTEMS.computeIfAbsent(level, SubLevelPhysicsSystem::new);
    }

    public Config getConfig() {
        return config;
    }

    /** A world-space force on a plot point of the sub-level, for the whole of the next tick. */
    public void push(ServerSubLevel subLevel, Vector3dc plotPoint, Vector3dc force) {
        pushes.add(new Push(subLevel, plotPoint, force));
    }

    public void tick() {
        ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container == null) return;
        double timeStep = 0.05 / config.substepsPerTick;
        for (int step = 0; step < config.substepsPerTick; step++) {
            SableEventPlatform.INSTANCE.physicsTick.forEach(hook -> hook.run(this, timeStep));
            for (Push push : pushes) push.subLevel.queueImpulse(ForceGroups.PUSH.get(), push.point, new Vector3d(push.force).mul(timeStep));
        }
        pushes.clear();
        container.getAllSubLevels().forEach(ServerSubLevel::endPhysicsTick);
        SableEventPlatform.INSTANCE.postPhysicsTick.forEach(hook -> hook.run(this, timeStep));
    }

    public static class Config {
        public int substepsPerTick = 4;
    }

    private record Push(ServerSubLevel subLevel, Vector3dc point, Vector3dc force) {
    }
}
