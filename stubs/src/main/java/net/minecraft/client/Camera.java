// Stand-in for Minecraft's Camera: at the player's eyes, looking where the player looks.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    public Vec3 getPosition() {
        Minecraft mc = Minecraft.getInstance();
        return mc.player == null ? new Vec3(0, 0, 0) : mc.player.getEyePosition();
    }

    public Quaternionf rotation() {
        Minecraft mc = Minecraft.getInstance();
        float yaw = mc.player == null ? 0 : mc.player.getYRot(), pitch = mc.player == null ? 0 : mc.player.getXRot();
        return new Quaternionf().rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), (float) -Math.toRadians(pitch), 0);
    }
}
