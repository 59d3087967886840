// Stand-in for Sable's SableNBTUtils: JOML vectors and quaternions as NBT lists of doubles.
package dev.ryanhcode.sable.util;

import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import org.joml.Quaterniondc;
import org.joml.Vector3dc;

public class SableNBTUtils {
    public static ListTag writeVector3d(Vector3dc v) {
        return doubles(v.x(), v.y(), v.z());
    }

    public static ListTag writeQuaternion(Quaterniondc q) {
        return doubles(q.x(), q.y(), q.z(), q.w());
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double value : values) list.add(new Tag.DoubleTag(value));
        return list;
    }
}
