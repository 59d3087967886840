// Stand-in for Create's ServerSchematicLoader: receives uploads into schematics/uploaded/<player>/.
package com.simibubi.create.content.schematics;

import com.simibubi.create.foundation.utility.CreatePaths;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerSchematicLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("Create");
    private final Map<String, OutputStream> activeUploads = new HashMap<>();

    private static Path path(ServerPlayer player, String schematic) {
        return CreatePaths.UPLOADED_SCHEMATICS_DIR.resolve(player.getGameProfile().getName()).resolve(schematic);
    }

    /**
     * Nothing is checked here; Create's version rejects names not ending in .nbt or sizes over its
     * configured limit, and deletes a player's oldest upload when the folder is full.
     */
    public void handleNewUpload(ServerPlayer player, String schematic, long size, BlockPos pos) {
        Path file = path(player, schematic);
        try {
            Files.createDirectories(file.getParent());
            activeUploads.put(file.toString(), Files.newOutputStream(file));
            LOGGER.info("Receiving upload of {} ({} bytes) from {} at {}", schematic, size, player.getGameProfile().getName(), pos);
        } catch (IOException e) {
            LOGGER.error("Could not start the upload of {}", schematic, e);
        }
    }

    public void handleWriteRequest(ServerPlayer player, String schematic, byte[] data) {
        OutputStream out = activeUploads.get(path(player, schematic).toString());
        if (out == null) return;
        try {
            // Create's version also checks each chunk against its packet and total size limits.
            out.write(data);
        } catch (IOException e) {
            LOGGER.error("Could not write the upload of {}", schematic, e);
        }
    }

    public void handleFinishedUpload(ServerPlayer player, String schematic) {
        OutputStream out = activeUploads.remove(path(player, schematic).toString());
        if (out == null) return;
        try {
            out.close();
            LOGGER.info("Finished the upload of {}", schematic);
        } catch (IOException e) {
            LOGGER.error("Could not finish the upload of {}", schematic, e);
        }
    }
}
