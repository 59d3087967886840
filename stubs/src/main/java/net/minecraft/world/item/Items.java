// Stand-in for Minecraft's Items: the items the stand-in game knows.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;

public class Items {
    /**
     * AIR is a BlockItem here; Minecraft uses a separate AirItem class.
     */
    public static final Item AIR = new BlockItem(Blocks.AIR);
    public static final Item BREEZE_ROD = new Item("breeze_rod", 64);
    public static final Item DIAMOND = new Item("diamond", 64);
    public static final Item ENDER_PEARL = new Item("ender_pearl", 16);
    public static final Item STONE = new BlockItem(Blocks.STONE);
    public static final Item DIRT = new BlockItem(Blocks.DIRT);
    public static final Item GLASS = new BlockItem(Blocks.GLASS);
    public static final Item OAK_PLANKS = new BlockItem(Blocks.OAK_PLANKS);
    public static final Item JACK_O_LANTERN = new BlockItem(Blocks.JACK_O_LANTERN);
}
