package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.*;

import org.lwjgl.glfw.GLFW;

/** Stand-in for the game's AbstractContainerScreen: a centred container, its slots, keys and clicks. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {

    private static final int SLOT_SIZE = 16;

    protected final T menu;
    protected final int imageWidth;
    protected final int imageHeight;
    protected int leftPos;
    protected int topPos;
    /** Stand-in only: moves the container down, as some screens place it. */
    public int topShift;

    protected AbstractContainerScreen(T menu, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public T getMenu() { return menu; }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2 + topShift;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        super.extractRenderState(graphics);
        // The slot pass draws relative to the container's corner.
        graphics.line(String.format("container %d,%d %dx%d", leftPos, topPos, imageWidth, imageHeight));
        extractSlots(graphics, 0, 0);
    }

    /** The game draws the items here; the stand-in draws none. */
    protected void extractSlots(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (super.keyPressed(event)) return true;
        if (event.key() == GLFW.GLFW_KEY_E) {
            onClose();
            return true;
        }
        if (event.key() >= GLFW.GLFW_KEY_1 && event.key() <= GLFW.GLFW_KEY_9) {
            Minecraft.getInstance().say("hotbar key " + (char) event.key());
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (int i = 0; i < menu.slots.size(); i++) {
            Slot slot = menu.slots.get(i);
            double x = event.x() - leftPos - slot.x;
            double y = event.y() - topPos - slot.y;
            if (slot.isActive() && x >= 0 && y >= 0 && x < SLOT_SIZE && y < SLOT_SIZE) {
                Minecraft.getInstance().say("slot " + i + " clicked");
                return true;
            }
        }
        return false;
    }

    /** The game hands the menu back to the server here; the stand-in has none. */
    @Override
    public void removed() {
    }
}
