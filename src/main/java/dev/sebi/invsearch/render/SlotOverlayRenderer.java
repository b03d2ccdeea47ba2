/*
 * Paints colored overlays on 16-pixel inventory slots: a dimming fill, or a highlight made of an
 * optional fill and a border. Colors and opacities come from the config and are packed with argb;
 * the highlight's opacity can pulse with the system clock.
 */
package dev.sebi.invsearch.render;

import dev.sebi.invsearch.config.InvSearchConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.inventory.Slot;

public final class SlotOverlayRenderer {

    private static final int SLOT_SIZE = 16;

    private static final String DESATURATE_COLOR = "#808080";

    private SlotOverlayRenderer() {
    }

    public static void drawDim(GuiGraphicsExtractor graphics, Slot slot, boolean empty, InvSearchConfig config) {
        if (empty && !config.dimEmptySlots) return;
        // Empty slots are dimmed more lightly, e.g. dimAlpha 0.6 with emptySlotDimFactor 0.5 gives
        // opacity 0.3.
        float opacity = empty ? config.dimAlpha * config.emptySlotDimFactor : config.dimAlpha;
        String color = config.dimStyle == InvSearchConfig.DimStyle.DESATURATE ? DESATURATE_COLOR : config.dimColor;
        graphics.fill(slot.x, slot.y, slot.x + SLOT_SIZE, slot.y + SLOT_SIZE,
                InvSearchConfig.argb(color, opacity));
    }

    public static void drawHighlight(GuiGraphicsExtractor graphics, Slot slot, InvSearchConfig config) {
        float pulse = config.pulse ? pulseFactor() : 1.0F;
        if (config.highlightFill) {
            graphics.fill(slot.x, slot.y, slot.x + SLOT_SIZE, slot.y + SLOT_SIZE,
                    InvSearchConfig.argb(config.highlightColor, config.highlightFillAlpha * pulse));
        }
        // The border's alpha is the pulse factor itself, so it is fully opaque when pulsing is
        // off.
        int edge = InvSearchConfig.argb(config.highlightColor, pulse);
        int t = config.highlightThickness;
        int x1 = slot.x;
        int y1 = slot.y;
        int x2 = slot.x + SLOT_SIZE;
        int y2 = slot.y + SLOT_SIZE;
        // Top, bottom, left and right edges of the border
        graphics.fill(x1, y1, x2, y1 + t, edge);
        graphics.fill(x1, y2 - t, x2, y2, edge);
        // Side edges skip the top and bottom t rows so translucent corners are not painted twice.
        graphics.fill(x1, y1 + t, x1 + t, y2 - t, edge);
        graphics.fill(x2 - t, y1 + t, x2, y2 - t, edge);
    }

    // Oscillates between 0.45 and 1.0 over a 1.6 second period
    private static float pulseFactor() {
        // At 400 ms into the cycle the phase is π/2, giving the peak of 1.0.
        double phase = (System.currentTimeMillis() % 1600) / 1600.0 * Math.PI * 2.0;
        return (float) (0.725 + 0.275 * Math.sin(phase));
    }
}
