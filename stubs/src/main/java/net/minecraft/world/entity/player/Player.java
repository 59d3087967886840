// Stand-in for Minecraft's Player: inventory, game mode, messages and the view ray cast.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import dev.ryanhcode.sable.sublevel.SubLevel;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3d;

public abstract class Player extends Entity {
    public Inventory inventory = new Inventory();
    /**
     * Defaults to creative in this stub; Minecraft derives isCreative from the game mode.
     */
    public boolean creative = true, shiftDown;
    public AbstractContainerMenu containerMenu = new AbstractContainerMenu();
    private final GameProfile profile;

    protected Player(GameProfile profile) {
        this.profile = profile;
        this.uuid = profile.id();
    }

    public GameProfile getGameProfile() { return profile; }
    public Inventory getInventory() { return inventory; }
    public boolean isCreative() { return creative; }
    public boolean isShiftKeyDown() { return shiftDown; }

    public ItemStack getMainHandItem() {
        return inventory.items.get(inventory.selected);
    }

    public ItemStack getOffhandItem() {
        return inventory.offhand;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        Main.print((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }

    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }

    public Vec3 getEyePosition() {
        // Eye height is fixed at 1.62, unlike Minecraft, where crouching and other poses lower it.
        return new Vec3(x, y + 1.62, z);
    }

    public Vector3d getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
        // Returns a JOML Vector3d, where Minecraft's getLookAngle returns a Vec3.
        return new Vector3d(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Marches along the view ray in small steps; a sub-level's block is found by taking the sample
     * point into its plot, and such a hit is given in plot coordinates.
     */
    public HitResult pick(double reach, float partialTick, boolean fluids) {
        // Hit points are sample points, not the exact face intersections Minecraft computes, and
        // the fluids flag and block shapes play no part.
        Vec3 eye = getEyePosition();
        Vector3d dir = getLookAngle(), point = new Vector3d(), previous = new Vector3d(eye.x, eye.y, eye.z);
        for (double t = 0; t <= reach; t += 0.02) {
            dir.mul(t, point).add(eye.x, eye.y, eye.z);
            if (!level.getBlockState(at(point)).isAir()) return hit(point, at(point), at(previous));
            for (SubLevel subLevel : level.subLevelContainer == null ? List.<SubLevel>of() : level.subLevelContainer.getAllSubLevels()) {
                Vector3d local = subLevel.logicalPose().transformPositionInverse(new Vector3d(point));
                if (subLevel.getPlot().contains(at(local)) && !level.getBlockState(at(local)).isAir())
                    return hit(local, at(local), at(subLevel.logicalPose().transformPositionInverse(new Vector3d(previous))));
            }
            previous.set(point);
        }
        return new BlockHitResult(new Vec3(point.x, point.y, point.z), Direction.UP, at(point), true);
    }

    private static BlockPos at(Vector3d point) {
        return BlockPos.containing(new Vec3(point.x, point.y, point.z));
    }

    private static BlockHitResult hit(Vector3d at, BlockPos pos, BlockPos from) {
        int dx = Integer.signum(pos.getX() - from.getX()), dy = Integer.signum(pos.getY() - from.getY()), dz = Integer.signum(pos.getZ() - from.getZ());
        Direction face = dx != 0 ? Direction.entered(dx, 0, 0) : dy != 0 ? Direction.entered(0, dy, 0) : Direction.entered(0, 0, dz);
        return new BlockHitResult(new Vec3(at.x, at.y, at.z), face, pos, false);
    }
}
