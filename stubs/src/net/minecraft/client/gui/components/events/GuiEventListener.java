package net.minecraft.client.gui.components.events;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Stand-in for the game's GuiEventListener, with the drawing call of its Renderable folded in. */
public interface GuiEventListener {

    void setFocused(boolean focused);

    boolean isFocused();

    boolean charTyped(char c);

    void extractRenderState(GuiGraphicsExtractor graphics);
}
