package net.minecraft.client.gui;

/** Stand-in for the game's GuiGraphicsExtractor: writes what would be drawn as lines of text. */
public class GuiGraphicsExtractor {

    private final StringBuilder lines = new StringBuilder();

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        line(String.format("fill %d,%d %d,%d %08X", x1, y1, x2, y2, argb));
    }

    public void line(String text) { lines.append(text).append('\n'); }

    @Override
    public String toString() { return lines.toString(); }
}
