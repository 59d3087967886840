// Stand-in for Catnip's HintableTextFieldWidget: a text field.
package net.createmod.catnip.config.ui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class HintableTextFieldWidget extends EditBox {
    public HintableTextFieldWidget(Font font, int x, int y, int width, int height) {
        super(font, x, y, width, height, Component.empty());
    }
}
