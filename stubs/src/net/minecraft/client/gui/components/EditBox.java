package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/** Stand-in for the game's EditBox: a one-line text field that shows its hint while empty. */
public class EditBox implements GuiEventListener {

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private String value = "";
    private Component hint;
    private boolean focused;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setHint(Component hint) { this.hint = hint; }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    public void setValue(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    @Override
    public void setFocused(boolean focused) { this.focused = focused; }

    @Override
    public boolean isFocused() { return focused; }

    @Override
    public boolean charTyped(char c) {
        if (!focused) return false;
        setValue(value + c);
        return true;
    }

    public boolean keyPressed(KeyEvent event) {
        if (!focused || event.key() != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) return false;
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return isMouseOver(event.x(), event.y());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        String shown = value.isEmpty() && hint != null ? "hint \"" + hint.getString() + "\"" : "text \"" + value + "\"";
        graphics.line(String.format("editbox %d,%d %dx%d %s%s", x, y, width, height, shown, focused ? " focused" : ""));
    }
}
