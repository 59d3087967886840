// Stand-in for Minecraft's LightTexture: only the packed full block and sky light value.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int FULL_BRIGHT = 0xF000F0;
}
