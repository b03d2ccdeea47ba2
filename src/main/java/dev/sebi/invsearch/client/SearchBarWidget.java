package dev.sebi.invsearch.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/** The search bar: a text field that shows its hint while empty. */
public class SearchBarWidget extends EditBox {

    public SearchBarWidget(Font font, int x, int y, int width, int height, Component hint) {
        super(font, x, y, width, height, hint);
        // The constructor's message is only narrated; the hint must be set to be drawn.
        setHint(hint);
    }
}
