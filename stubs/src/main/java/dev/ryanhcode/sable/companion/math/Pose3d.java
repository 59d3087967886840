// Stand-in for Sable's Pose3d: world = orientation x ((plot - rotationPoint) x scale) + position.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class Pose3d {
    private final Vector3d position, rotationPoint, scale;
    private final Quaterniond orientation;

    public Pose3d() {
        this(new Vector3d(), new Quaterniond(), new Vector3d(), new Vector3d(1.0));
    }

    public Pose3d(Vector3d position, Quaterniond orientation, Vector3d rotationPoint, Vector3d scale) {
        this.position = position;
        this.orientation = orientation;
        this.rotationPoint = rotationPoint;
        this.scale = scale;
    }

    public Vector3d position() { return position; }
    public Quaterniond orientation() { return orientation; }
    public Vector3d rotationPoint() { return rotationPoint; }
    public Vector3d scale() { return scale; }

    public void set(Pose3d other) {
        position.set(other.position);
        orientation.set(other.orientation);
        rotationPoint.set(other.rotationPoint);
        scale.set(other.scale);
    }

    public Vector3d transformPosition(Vector3d point) {
        return point.sub(rotationPoint).mul(scale).rotate(orientation).add(position);
    }

    public Vector3d transformPositionInverse(Vector3d point) {
        return point.sub(position).rotate(orientation.conjugate(new Quaterniond())).div(scale).add(rotationPoint);
    }

    public Vec3 transformPosition(Vec3 point) {
        Vector3d v = transformPosition(new Vector3d(point.x, point.y, point.z));
        return new Vec3(v.x, v.y, v.z);
    }

    public Vec3 transformPositionInverse(Vec3 point) {
        Vector3d v = transformPositionInverse(new Vector3d(point.x, point.y, point.z));
        return new Vec3(v.x, v.y, v.z);
    }

    public Vector3d transformNormalInverse(Vector3dc normal) {
        return new Vector3d(normal).rotate(orientation.conjugate(new Quaterniond()));
    }
}
