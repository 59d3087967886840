// Stand-in for Minecraft's NBT tags: each writes its payload in the NBT binary format.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte getId();

    void write(DataOutput out) throws IOException;

    record IntTag(int value) implements Tag {
        public byte getId() { return 3; }
        public void write(DataOutput out) throws IOException { out.writeInt(value); }
    }

    record DoubleTag(double value) implements Tag {
        public byte getId() { return 6; }
        public void write(DataOutput out) throws IOException { out.writeDouble(value); }
    }

    record StringTag(String value) implements Tag {
        public byte getId() { return 8; }
        public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    }

    record IntArrayTag(int[] value) implements Tag {
        public byte getId() { return 11; }

        public void write(DataOutput out) throws IOException {
            out.writeInt(value.length);
            for (int v : value) out.writeInt(v);
        }
    }
}
