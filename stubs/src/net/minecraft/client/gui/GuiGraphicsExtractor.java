package net.minecraft.client.gui;

/** Stand-in for the game's GuiGraphicsExtractor: writes what would be drawn as lines of text. */
public class GuiGraphicsExtractor {

    private final StringBuilder lines = new StringBuilder();
    private int dx;
    private int dy;

    /** Moves the origin, as the game does before the slot pass; lines show screen coordinates. */
    public void translate(int x, int y) {
        dx += x;
        dy += y;
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        line(String.format("fill %d,%d %d,%d %08X", x1 + dx, y1 + dy, x2 + dx, y2 + dy, argb));
    }

    public void line(String text) {
        lines.append(text).append('\n');
    }

    @Override
    public String toString() {
        return lines.toString();
    }
}
