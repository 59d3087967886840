// Stand-in for Create's ClientSchematicLoader: sends schematics/<name> to the server in upload packets.
package com.simibubi.create.content.schematics.client;

import com.simibubi.create.content.schematics.packet.SchematicUploadPacket;
import com.simibubi.create.foundation.utility.CreatePaths;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.LoggerFactory;

public class ClientSchematicLoader {
    private static final int PACKET_SIZE = 1024;

    public void startNewUpload(String schematic) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(CreatePaths.SCHEMATICS_DIR.resolve(schematic));
        } catch (IOException e) {
            LoggerFactory.getLogger("Create").error("Could not read schematic {}", schematic, e);
            return;
        }
        // Every packet goes straight to the integrated server's first player in one call, unlike
        // Create, which sends one chunk per tick over the network.
        ServerPlayer server = Minecraft.getInstance().getSingleplayerServer().getPlayerList().getPlayers().get(0);
        new SchematicUploadPacket(SchematicUploadPacket.BEGIN, bytes.length, schematic, null).handle(server);
        for (int start = 0; start < bytes.length; start += PACKET_SIZE)
            new SchematicUploadPacket(SchematicUploadPacket.WRITE, 0, schematic, Arrays.copyOfRange(bytes, start, Math.min(bytes.length, start + PACKET_SIZE))).handle(server);
        new SchematicUploadPacket(SchematicUploadPacket.FINISH, 0, schematic, null).handle(server);
    }
}
