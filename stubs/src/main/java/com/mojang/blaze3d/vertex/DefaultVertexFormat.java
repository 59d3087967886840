// Stand-in for Mojang's DefaultVertexFormat.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /**
     * Made by a no-argument constructor, unlike Mojang's, built from listed elements.
     */
    public static final VertexFormat POSITION_COLOR_NORMAL = new VertexFormat(), POSITION_TEX = new VertexFormat();
}
