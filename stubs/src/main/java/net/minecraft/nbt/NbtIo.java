// Stand-in for Minecraft's NbtIo: writes a gzip'd NBT file with an unnamed root compound.
package net.minecraft.nbt;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
    public static void writeCompressed(CompoundTag tag, OutputStream stream) throws IOException {
        GZIPOutputStream gzip = new GZIPOutputStream(stream);
        DataOutputStream out = new DataOutputStream(gzip);
        out.writeByte(tag.getId());
        out.writeUTF("");
        tag.write(out);
        out.flush();
        gzip.finish();
    }
}
