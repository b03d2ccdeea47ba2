/*
 * Holds size, widgets and focus; unlike the game's Screen, clicks never reach a widget.
 */
package net.minecraft.client.gui.screens;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/** Stand-in for the game's Screen: its size, its widgets and the one that has focus. */
public abstract class Screen {

    protected final Component title;
    public int width;
    public int height;
    protected Font font = new Font();
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) { this.title = title; }

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        children.clear();
        focused = null;
        init();
    }

    protected void init() {
    }

    protected <T extends GuiEventListener> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public void setFocused(GuiEventListener listener) {
        if (focused != null) focused.setFocused(false);
        focused = listener;
        if (listener != null) listener.setFocused(true);
    }

    public boolean keyPressed(KeyEvent event) {
        // Escape closes without the game's shouldCloseOnEsc check, and other keys do nothing.
        if (event.key() != GLFW.GLFW_KEY_ESCAPE) return false;
        onClose();
        return true;
    }

    public boolean charTyped(char c) { return focused != null && focused.charTyped(c); }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) { return false; }

    public void onClose() { Minecraft.getInstance().setScreen(null); }

    public void removed() {
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        graphics.line("screen " + title.getString() + " " + width + "x" + height);
        children.forEach(child -> child.extractRenderState(graphics));
    }
}
