/*
 * Drives the wand, a breeze rod in creative mode, through use, attack and the pick key on
 * sub-levels, with shift, alt and ctrl choosing the action, and checks both the printed chat and
 * screens and the server's state. It covers placing, cloning, renaming, deleting, teleporting,
 * refusal of wand packets, a missing sub-level container and the rod's protection of blocks.
 */
package dev.jalterex.sableconv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.jalterex.sableconv.networking.packets.serverbound.CloneSubLevelPacket;
import dev.jalterex.sableconv.networking.packets.serverbound.RequestTeleportPacket;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Jobs 2, 3, 4, 6, 7 and 14: the wand on sub-levels. */
class SubLevelWandTest extends GameTest {
    /**
     * Sub-level blocks live in a plot of the server level, so the first plot position gives the
     * sub-level's block.
     */
    private static String blockOf(ServerSubLevel subLevel) {
        return Main.serverLevel.getBlockState(subLevel.getPlot().blockPositions().get(0)).getBlock().toString();
    }

    @Test
    void placesASubLevelOfTheOffhandBlockBesideTheClickedFace() {
        run("offhand stone");
        ServerSubLevel placed = place(3, 0);
        assertTrue(Main.OUTPUT.contains("[chat] commands.sable.spawn.success [block]"));
        assertEquals("minecraft:stone", blockOf(placed));
        // The block sits above the clicked floor face at y 0, spanning y 1 to 2.
        assertEquals("(3.00, 1.00, 0.00) to (4.00, 2.00, 1.00)", placed.boundingBox().toMojang().toString());
        run("offhand diamond");
        // A diamond is no block, so a jack o'lantern is placed instead.
        assertEquals("minecraft:jack_o_lantern", blockOf(place(-3, 0)));
    }

    @Test
    void nothingHappensInSurvivalOrWithoutTheRod() {
        run("gamemode survival");
        // Each of these places nothing: survival mode, then a main hand holding a diamond.
        place(3, 0);
        run("gamemode creative", "give diamond");
        place(-3, 0);
        assertTrue(container().getAllSubLevels().isEmpty());
    }

    @Test
    void clonesTheFacedSubLevelAboveIt() {
        ServerSubLevel original = place(3, 0);
        face(original);
        assertEquals("[chat] commands.sable.spawn.clone.success", run("use"));
        ServerSubLevel copy = container().getAllSubLevels().get(1);
        assertEquals(blockOf(original), blockOf(copy));
        // The copy's box starts 3.2 above the original's y of 1.0.
        assertEquals("(3.00, 4.20, 0.00) to (4.00, 5.20, 1.00)", copy.boundingBox().toMojang().toString());
        // Out of reach the use is an item use, tried with each hand: still one copy.
        run("offhand stone", "tp 0.5 1 10");
        face(original);
        assertEquals("[chat] commands.sable.spawn.clone.success", run("use"));
    }

    @Test
    void renamesWithAltAndReportsUnchangedAndEmptyNames() {
        ServerSubLevel subLevel = place(3, 0);
        face(subLevel);
        // Alt stays held for the rest of this test, so each later use reopens the rename screen,
        // prefilled with the current name.
        assertTrue(run("hold alt", "use", "screen").contains("[screen] Change Name\n[field]  = \n[button] Confirm"));
        assertEquals("[chat] commands.sable.sub_level.set_name.success_singular [boat]\n[screen] none", run("type boat", "click Confirm"));
        assertEquals("boat", subLevel.getName());
        assertTrue(run("use", "screen").contains("[field]  = boat"));
        // Confirming the same name changes nothing and says so.
        assertTrue(run("click Confirm").contains("commands.sable.fail.unmodified"));
        run("use", "type", "click Confirm");
        // An empty name clears it to null.
        assertNull(subLevel.getName());
    }

    @Test
    void modifiersAreCheckedShiftThenAltThenCtrl() {
        ServerSubLevel subLevel = place(3, 0);
        face(subLevel);
        String shiftAndAlt = run("hold shift", "hold alt", "use", "release shift");
        // With shift and alt both held, shift wins: no rename screen opens.
        assertFalse(shiftAndAlt.contains("[screen]"), shiftAndAlt);
        // Alt is still held, and it outranks ctrl.
        assertTrue(run("hold ctrl", "use").contains("[screen] Change Name"));
        assertEquals(1, container().getAllSubLevels().size());
    }

    @Test
    void deletesTheSelectedSubLevelsAfterConfirmation() {
        ServerSubLevel first = place(3, 0), second = place(-3, 0);
        face(first);
        run("attack");
        face(second);
        // Attack toggles selection: three attacks on the second leave it selected, and attacking
        // empty air at (0.5, 10, 10.5) opens the prompt.
        run("attack", "attack", "attack", "look 0.5 10 10.5");
        assertTrue(run("attack", "click Cancel", "attack").endsWith("[screen] Confirm Deletion"));
        assertEquals(1, run("frame").split("\\[render] background").length - 1);
        assertEquals("[chat] Deleted 2 Sub-Level(s)\n[screen] none", run("click Proceed"));
        assertTrue(container().getAllSubLevels().isEmpty() && first.isRemoved());
        assertTrue(first.getPlot().blockPositions().isEmpty());
    }

    @Test
    void theServerRefusesWandPacketsFromAPlayerWhoCannotUseTheWand() {
        ServerSubLevel subLevel = place(3, 0);
        face(subLevel);
        // The game mode changes while a wand screen is open.
        run("attack", "look 0.5 10 10.5", "attack", "gamemode survival");
        assertEquals("[screen] none", run("click Proceed"));
        face(subLevel);
        run("gamemode creative", "hold alt", "use", "gamemode survival", "type boat");
        assertEquals("[screen] none", run("click Confirm"));
        PacketDistributor.sendToServer(new CloneSubLevelPacket(subLevel.getUniqueId()));
        PacketDistributor.sendToServer(new RequestTeleportPacket(100, 50, 100, 0, 0));
        assertTrue(container().getAllSubLevels().equals(List.of(subLevel)) && subLevel.getName() == null);
        // The teleport request to (100, 50, 100) was ignored: the player is still at x 0.5.
        assertEquals(0.5, Main.serverPlayer.getX());
    }

    @Test
    void abortEmptiesTheSelectionAndAnEmptySelectionIsRefused() {
        ServerSubLevel subLevel = place(3, 0);
        face(subLevel);
        run("attack", "attack");
        run("look 0.5 10 10.5");
        assertEquals("[actionbar] Select Sub-Levels to Delete!", run("attack"));
        face(subLevel);
        // Abort clears a non-empty selection without deleting anything.
        run("attack", "look 0.5 10 10.5", "attack", "click Abort");
        assertEquals("[actionbar] Select Sub-Levels to Delete!", run("attack"));
        assertEquals(1, container().getAllSubLevels().size());
    }

    @Test
    void missingContainerGivesTheFailureMessages() {
        ServerSubLevel subLevel = place(3, 0);
        Main.serverLevel.subLevelContainer = null;
        face(subLevel);
        // The server no longer finds the faced sub-level, so its use falls through to placing one.
        assertEquals("[screen] Change Name\n[chat] command.failed\n[chat] commands.sable.helper.missing_sub_level_container\n[screen] none",
                run("hold alt", "use", "type x", "click Confirm", "release alt"));
        assertTrue(run("attack", "look 0.5 10 10.5", "attack", "click Proceed").contains("[chat] commands.sable.helper.missing_sub_level_container"));
        // Placing on floor block (-3, 0, 0) also needs the container and fails.
        assertEquals("[chat] command.failed", run("look -2.5 1 0.5", "use"));
    }

    @Test
    void pickKeyTeleportsToTheTopCentreKeepingTheLookAndSuppressesPickBlock() {
        ServerSubLevel subLevel = place(3, 0);
        run("tp 0.5 1 10");
        face(subLevel);
        float yaw = Main.serverPlayer.getYRot(), pitch = Main.serverPlayer.getXRot();
        run("hold pick", "tick", "release pick");
        // The box spans x 3 to 4, y 1 to 2 and z 0 to 1, so its top centre is (3.5, 2, 0.5); yaw
        // and pitch are kept.
        assertEquals("[tp] at 3.50 2.00 0.50 facing " + String.format("%.1f %.1f", yaw, pitch), run("tp"));
        // The rod is still in the main hand, so pick block did not swap items.
        assertTrue(run("inv").contains("main hand: 1 minecraft:breeze_rod"));
    }

    @Test
    void leftClickOnABlockWithTheRodBreaksNothing() {
        run("look 0.5 1 2.5");
        assertFalse(run("attack").contains("[world] broke"));
        assertEquals(Blocks.STONE, Main.serverLevel.getBlockState(new BlockPos(0, 0, 2)).getBlock());
        run("gamemode survival");
        assertFalse(run("attack").contains("[world] broke"));
        // With a diamond in the main hand the same attack breaks the block, so only the rod
        // protects it.
        assertTrue(run("give diamond", "attack").contains("[world] broke minecraft:stone at 0 0 2"));
    }
}
