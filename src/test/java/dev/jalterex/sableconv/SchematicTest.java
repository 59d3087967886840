/*
 * Checks that shift-use with the wand writes the faced sub-level as a gzipped NBT file under
 * schematics, copies the same bytes into the player's uploaded folder and hands over a named
 * schematic item. Also covers the file naming rules, giveItemToPlayer's stack and overflow
 * handling, and an upload started by StartUploadingSchematicPacket without a schematic table.
 */
package dev.jalterex.sableconv;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.jalterex.sableconv.events.SableConvServerEvents;
import dev.jalterex.sableconv.networking.packets.clientbound.StartUploadingSchematicPacket;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;

import net.minecraft.client.main.Main;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 5 and 12: saving a sub-level as a schematic, and uploading one without a table. */
class SchematicTest extends GameTest {
    /**
     * Dev is the test player's name, also written as the schematic's owner.
     */
    private static final Path DIR = Path.of("schematics"), UPLOADED = DIR.resolve("uploaded/Dev");

    @BeforeEach
    void emptySchematicsFolder() throws IOException {
        if (Files.exists(DIR)) try (var files = Files.walk(DIR)) {
            // Deeper paths sort after their folders, so reverse order deletes files before the
            // folders that hold them.
            files.sorted((a, b) -> b.compareTo(a)).forEach(f -> f.toFile().delete());
        }
    }

    private static String save(String name) {
        ServerSubLevel subLevel = place(3, 0);
        subLevel.setName(name);
        face(subLevel);
        // Passing null leaves the sub-level unnamed.
        return run("hold shift", "use", "release shift");
    }

    @Test
    void shiftUseSavesTheSubLevelAndGivesANamedSchematic() throws IOException {
        run("offhand stone");
        save("boat");
        // ISO-8859-1 turns each byte into one char, so tag and block names can be searched in the
        // binary NBT.
        String nbt = new String(new GZIPInputStream(Files.newInputStream(DIR.resolve("boat.nbt"))).readAllBytes(), StandardCharsets.ISO_8859_1);
        assertTrue(nbt.contains("sub_levels") && nbt.contains("minecraft:stone") && nbt.contains("orientation"), nbt);
        assertArrayEquals(Files.readAllBytes(DIR.resolve("boat.nbt")), Files.readAllBytes(UPLOADED.resolve("boat.nbt")));
        // Slot 1, since slot 0 holds the rod given at world start.
        assertTrue(run("inv").contains("slot 1: 1 create:schematic {create:schematic_file=boat.nbt, create:schematic_owner=Dev, minecraft:custom_name=boat}"));
        run("hold shift", "use", "release shift");
        // A taken name gets a numeric suffix: boat, then boat_2.
        assertTrue(Files.exists(DIR.resolve("boat_2.nbt")) && run("inv").contains("minecraft:custom_name=boat_2"));
        // Out of reach the use is an item use, tried with each hand: still one file.
        run("tp 0.5 1 10");
        face(container().getAllSubLevels().get(0));
        run("hold shift", "use", "release shift");
        assertTrue(Files.exists(DIR.resolve("boat_3.nbt")) && !Files.exists(DIR.resolve("boat_4.nbt")));
    }

    @Test
    void anUnnamedSubLevelIsSavedUnderATimeStamp() throws IOException {
        save(null);
        try (var files = Files.list(DIR)) {
            // The name is sublevel followed by fourteen digits.
            assertTrue(files.anyMatch(f -> f.getFileName().toString().matches("sublevel\\d{14}\\.nbt")));
        }
    }

    @Test
    void aNameLeavingTheFolderIsRefused() {
        // A relative path out of the schematics folder fails with the schematic-and-quill failure
        // message and writes nothing.
        assertEquals("[chat] create.schematicAndQuill.failed", save("../x"));
        assertFalse(Files.exists(Path.of("x.nbt")) || Files.exists(DIR.resolve("uploaded/x.nbt")));
    }

    @Test
    void givesAtMostOneFullStackAndDropsWhatDoesNotFit() {
        // 100 pearls are cut to one stack of 16; the item entity checked below is a fake one
        // showing the pickup.
        SableConvServerEvents.giveItemToPlayer(100, Items.ENDER_PEARL, null, Main.serverPlayer);
        assertEquals(16, Main.serverPlayer.getInventory().items.get(1).getCount());
        ItemEntity pickupEffect = Main.serverLevel.items.get(0);
        assertTrue(pickupEffect.fake && pickupEffect.stack.getCount() == 1);
        // Filling all 36 main slots forces the overflow path: the 3 pearls drop as one entity,
        // pickable at once and aimed at the player.
        for (int slot = 0; slot < 36; slot++) Main.serverPlayer.getInventory().items.set(slot, new ItemStack(Items.DIAMOND, 1));
        SableConvServerEvents.giveItemToPlayer(3, Items.ENDER_PEARL, null, Main.serverPlayer);
        ItemEntity dropped = Main.serverLevel.items.get(1);
        assertTrue(dropped.stack.getCount() == 3 && dropped.noPickUpDelay && Main.serverPlayer.getUUID().equals(dropped.target));
    }

    @Test
    void uploadStartsWithoutASchematicTable() throws IOException {
        byte[] bytes = new byte[3000];
        // A nonzero last byte means a copy that loses or zero-fills the tail fails the comparison.
        bytes[2999] = 7;
        Files.createDirectories(DIR);
        Files.write(DIR.resolve("ship.nbt"), bytes);
        // Sending this to the player is enough for the bytes to land in the uploaded folder, with
        // no table involved.
        PacketDistributor.sendToPlayer(Main.serverPlayer, new StartUploadingSchematicPacket("ship.nbt"));
        assertArrayEquals(bytes, Files.readAllBytes(UPLOADED.resolve("ship.nbt")));
    }
}
