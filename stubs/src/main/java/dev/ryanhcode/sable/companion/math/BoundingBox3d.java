// Stand-in for Sable's BoundingBox3d: a double box that can be carried through a pose.
package dev.ryanhcode.sable.companion.math;

import org.joml.Vector3d;

public class BoundingBox3d implements BoundingBox3dc {
    private double minX, minY, minZ, maxX, maxY, maxZ;

    public BoundingBox3d(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public double minX() { return minX; }
    public double minY() { return minY; }
    public double minZ() { return minZ; }
    public double maxX() { return maxX; }
    public double maxY() { return maxY; }
    public double maxZ() { return maxZ; }

    public Vector3d center(Vector3d dest) {
        return dest.set((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
    }

    /** The box around this box's eight corners taken through the pose, written into dest. */
    public BoundingBox3d transform(Pose3d pose, BoundingBox3d dest) {
        Vector3d min = new Vector3d(Double.POSITIVE_INFINITY), max = new Vector3d(Double.NEGATIVE_INFINITY);
        for (int corner = 0; corner < 8; corner++) {
            Vector3d p = pose.transformPosition(new Vector3d((corner & 1) == 0 ? minX : maxX, (corner & 2) == 0 ? minY : maxY, (corner & 4) == 0 ? minZ : maxZ));
            min.min(p);
            max.max(p);
        }
        dest.minX = min.x; dest.minY = min.y; dest.minZ = min.z;
        dest.maxX = max.x; dest.maxY = max.y; dest.maxZ = max.z;
        return dest;
    }
}
