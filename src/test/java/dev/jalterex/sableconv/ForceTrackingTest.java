/*
 * Tests force tracking through typed game commands: ctrl-use with the wand sends a request, the
 * server holds the player in SableConvServerEvents.playerTrackedSubLevels until it answers with
 * one SubLevelForceDataPacket, and the client keeps the newest packet in
 * SableConvClientEvents.trackingSubLevelForceData to draw a summary and arrows. Further tests
 * cover the request rhythm, the diagram screen's button and the SableConvUtils helpers.
 */
package dev.jalterex.sableconv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.jalterex.sableconv.events.SableConvClientEvents;
import dev.jalterex.sableconv.events.SableConvServerEvents;
import dev.jalterex.sableconv.networking.packets.clientbound.SubLevelForceDataPacket;
import dev.jalterex.sableconv.networking.packets.serverbound.RequestForceDataPacket;
import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup.PointForce;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

/** Jobs 8, 11 and 15: tracking a sub-level's forces, the diagram screen's button, and the force helpers. */
class ForceTrackingTest extends GameTest {
    /**
     * Places a one-block sub-level on floor block (3, 0, 0), aims at it and ctrl-uses it, which
     * starts tracking.
     */
    private static ServerSubLevel track() {
        ServerSubLevel subLevel = place(3, 0);
        face(subLevel);
        run("hold ctrl", "use", "release ctrl");
        return subLevel;
    }

    /** Ticks until the client's request has reached the server. */
    private static void untilRequested() {
        // Gives up after ten ticks without asserting; callers check the outcome themselves.
        for (int i = 0; i < 10 && !SableConvServerEvents.playerTrackedSubLevels.containsKey(Main.serverPlayer); i++) run("tick");
    }

    @Test
    void ctrlUseTracksForcesShownInTheSummaryAndAsArrows() {
        ServerSubLevel subLevel = track();
        untilRequested();
        // With mass 1.0, checked in a later test, gravity reads as 9.81pN in the summary.
        String frame = run("push 0 50 0", "tick", "frame");
        assertTrue(frame.contains("\"Force Summary:\"") && frame.contains("\"9.81pN\"") && frame.contains("\"Gravity: \""), frame);
        // Four substeps of a 50 force each: impulses of 0.625 divided by the 0.0125 substep.
        assertTrue(frame.contains("\"200.00pN\"") && frame.contains("\"Push: \""), frame);
        // The tracking icon is one quad of four vertices; the force arrows are drawn as overlay
        // lines.
        assertTrue(frame.contains("tracking.png): 4 vertices") && frame.contains("overlay_lines: 30 vertices"), frame);
        subLevel.setName("boat");
        assertTrue(run("tick", "frame").contains("\"Force Summary of boat: \""));
        face(subLevel);
        // A second ctrl-use on the same sub-level toggles tracking off, and the summary is gone
        // from the next frame.
        assertTrue(run("hold ctrl", "use", "release ctrl").contains("[actionbar] Stopped Tracking Forces of boat!\n[sound] minecraft:block.fire.extinguish"));
        assertFalse(run("frame").contains("Force Summary"));
    }

    @Test
    void deletingTheTrackedSubLevelStopsTracking() {
        ServerSubLevel subLevel = track();
        assertTrue(Main.OUTPUT.contains("[actionbar] Started Tracking Forces of Selected SubLevel!"));
        face(subLevel);
        // Attack selects the faced sub-level, attacking empty air at (0.5, 10, 10.5) opens the
        // deletion prompt, and Proceed deletes it, which also ends tracking.
        assertTrue(run("attack", "look 0.5 10 10.5", "attack", "click Proceed").contains("[actionbar] Stopped Tracking Forces of Selected SubLevel!"));
        // A request that crossed the deletion on its way finds no sub-level and is dropped.
        PacketDistributor.sendToServer(new RequestForceDataPacket(subLevel.getUniqueId()));
        assertFalse(SableConvServerEvents.playerTrackedSubLevels.containsKey(Main.serverPlayer));
    }

    @Test
    void eachRequestGetsOneSnapshotWithGravityInTheSubLevelsFrame() {
        ServerSubLevel subLevel = track();
        // A quarter turn about Z: the inverse rotation maps world gravity (0, -9.81, 0) to (-9.81,
        // 0, 0) in the sub-level's frame, the value asserted below.
        subLevel.logicalPose().orientation().rotationZ(Math.PI / 2);
        untilRequested();
        run("tick");
        // After answering, the server drops the player from the map and turns off per-force
        // recording, so one request yields one packet.
        assertFalse(SableConvServerEvents.playerTrackedSubLevels.containsKey(Main.serverPlayer) || subLevel.isTrackingIndividualQueuedForces());
        SubLevelForceDataPacket packet = SableConvClientEvents.trackingSubLevelForceData;
        PointForce gravity = packet.forces().get(ForceGroups.GRAVITY.get()).get(0);
        assertTrue(gravity.force().equals(new Vector3d(-9.81, 0, 0), 1e-9) && gravity.point().equals(subLevel.getMassTracker().getCenterOfMass()), gravity.toString());
        // Gravity is the only group, since nothing else pushed the sub-level.
        assertEquals(1, packet.forces().size());
        assertEquals(1.0, packet.mass());
    }

    @Test
    void aRequestGoesOutEveryIntervalPlusTwoTicks() {
        track();
        // Waits for the first packet so that counting starts inside the request cycle.
        for (int i = 0; i < 10 && SableConvClientEvents.trackingSubLevelForceData == null; i++) run("tick");
        int packets = 0;
        for (int i = 0; i < 21; i++) {
            SubLevelForceDataPacket before = SableConvClientEvents.trackingSubLevelForceData;
            run("tick");
            // Compares references: each arriving packet is a new object, so an unchanged reference
            // means no packet this tick.
            if (SableConvClientEvents.trackingSubLevelForceData != before) packets++;
        }
        // With the default forceUpdateInterval of 5, a request goes out every 7 ticks, so 21 ticks
        // give 3 packets.
        assertEquals(3, packets);
    }

    @Test
    void diagramButtonStartsAndStopsInspecting() {
        ServerSubLevel subLevel = place(3, 0);
        face(subLevel);
        // With the sub-level untracked, the diagram screen's last button offers to start
        // inspecting.
        assertTrue(run("diagram", "screen").endsWith("[button] Inspect in World"));
        assertTrue(run("click Inspect in World").startsWith("[screen] none\n[actionbar] Started Tracking"));
        assertTrue(SableConvClientEvents.isBeingTracked(((ClientSubLevel) Minecraft.getInstance().level.subLevelContainer.getSubLevel(subLevel.getUniqueId()))));
        assertTrue(run("diagram", "screen").endsWith("[button] Stop Inspecting"));
        assertTrue(run("click Stop Inspecting").startsWith("[screen] none\n[actionbar] Stopped Tracking"));
    }

    @Test
    void forcesAreTurnedIntoWorldSpaceAndLogged() {
        ClientSubLevel subLevel = new ClientSubLevel(UUID.randomUUID(), Minecraft.getInstance().level, new Pose3d());
        subLevel.renderPose().set(new Pose3d(new Vector3d(10, 64, 10), new Quaterniond().rotationY(Math.PI / 2), new Vector3d(1, 0, 0), new Vector3d(1)));
        Map<ForceGroup, List<PointForce>> local = Map.of(ForceGroups.PUSH.get(), List.of(new PointForce(new Vector3d(2, 0, 0), new Vector3d(1, 0, 0))));
        PointForce global = SableConvUtils.convertForcesToGlobal(subLevel, local).get(ForceGroups.PUSH.get()).get(0);
        // The point (2, 0, 0) less (1, 0, 0) is (1, 0, 0); a quarter turn about Y gives (0, 0,
        // -1), and adding (10, 64, 10) gives (10, 64, 9). The force is only rotated, giving (0, 0,
        // -1).
        assertTrue(global.point().equals(new Vector3d(10, 64, 9), 1e-9) && global.force().equals(new Vector3d(0, 0, -1), 1e-9), global.toString());
        // The input map's point is untouched, so the conversion leaves the vectors it is given
        // unchanged.
        assertEquals(new Vector3d(2, 0, 0), local.get(ForceGroups.PUSH.get()).get(0).point());

        // System.err is swapped to capture the log and restored in finally, so a failing call
        // cannot leave later tests writing into this buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            SableConvUtils.logPointForceGroups(local);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("{Force Group: Push [Point: (2.0000000000, 0.0000000000, 0.0000000000), Force: (1.0000000000, 0.0000000000, 0.0000000000)]}, "), log.toString());
        assertEquals("[1.0000000000, 2.0000000000, 3.0000000000]", SableConvUtils.vecShortString(new Vector3d(1, 2, 3)));
    }
}
