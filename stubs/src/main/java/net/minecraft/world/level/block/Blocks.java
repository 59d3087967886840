// Stand-in for Minecraft's Blocks: the blocks the stand-in world knows.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block STONE = new Block("stone");
    public static final Block DIRT = new Block("dirt");
    public static final Block GLASS = new Block("glass");
    public static final Block OAK_PLANKS = new Block("oak_planks");
    public static final Block JACK_O_LANTERN = new Block("jack_o_lantern");
    public static final Block STRUCTURE_VOID = new Block("structure_void");
}
