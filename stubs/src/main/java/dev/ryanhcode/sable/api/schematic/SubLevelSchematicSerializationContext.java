// Stand-in for Sable's SubLevelSchematicSerializationContext: how sub-levels map into a schematic being saved.
package dev.ryanhcode.sable.api.schematic;

import dev.ryanhcode.sable.companion.math.BoundingBox3i;
import dev.ryanhcode.sable.sublevel.SubLevel;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.UnaryOperator;
import net.minecraft.core.BlockPos;
import org.joml.Quaterniond;
import org.joml.Vector3d;

public class SubLevelSchematicSerializationContext {
    private static SubLevelSchematicSerializationContext current;

    public final Type type;
    public final BoundingBox3i bounds;
    public UnaryOperator<BlockPos> setupTransform, placeTransform;
    private final Map<UUID, SchematicMapping> mappings = new HashMap<>();

    public SubLevelSchematicSerializationContext(Type type, BoundingBox3i bounds) {
        this.type = type;
        this.bounds = bounds;
    }

    public static void setCurrentContext(SubLevelSchematicSerializationContext context) { current = context; }
    public void setSetupTransform(UnaryOperator<BlockPos> transform) { setupTransform = transform; }
    public void setPlaceTransform(UnaryOperator<BlockPos> transform) { placeTransform = transform; }
    public Map<UUID, SchematicMapping> getMappings() { return mappings; }

    public SchematicMapping getMapping(SubLevel subLevel) {
        return mappings.get(subLevel.getUniqueId());
    }

    public enum Type { SAVE, PLACE }

    public record SchematicMapping(Vector3d newCorner, Quaterniond newOrientation, UUID newUUID, UnaryOperator<BlockPos> transform) {
    }
}
