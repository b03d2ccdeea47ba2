/*
 * Adds a search text field to container screens and draws overlays on each slot from the shared
 * SearchState. The creative screen is included only when the config allows it. After init builds
 * the bar, it seeds the bar with the current query and pushes every edit back into SearchState, so
 * the query carries over between screens. After vanilla draws the slots, each active slot is
 * dimmed or highlighted. The key and click hooks run before vanilla and can cancel it, which lets
 * the bar take input while focused. Each hook first checks invsearch$active(), which reads the
 * config on every call.
 */
package dev.sebi.invsearch.mixin;

import dev.sebi.invsearch.client.InvSearchClient;
import dev.sebi.invsearch.client.SearchBarHolder;
import dev.sebi.invsearch.client.SearchBarWidget;
import dev.sebi.invsearch.client.SearchState;
import dev.sebi.invsearch.config.InvSearchConfig;
import dev.sebi.invsearch.render.SlotOverlayRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin extends Screen implements SearchBarHolder {

    @Shadow protected int topPos;
    @Shadow @Final protected int imageWidth;
    @Shadow @Final protected int imageHeight;

    @Unique private static final int BAR_HEIGHT = 14;
    /**
     * The same margin is used as the gap to the screen edge and as the gap to the container.
     */
    @Unique private static final int BAR_MARGIN = 4;

    /**
     * This is null when the screen is inactive or has been removed; every handler checks it before
     * use.
     */
    @Unique private SearchBarWidget invsearch$bar;

    protected AbstractContainerScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void invsearch$init(CallbackInfo ci) {
        // init can run more than once on the same screen, so the old reference is dropped before
        // deciding whether to build a new bar.
        invsearch$bar = null;
        if (!invsearch$active()) return;

        // Example: imageWidth 176 with min 120 and max 220 gives 176. On a screen 100 wide, the
        // next line caps it at 92, which is below barWidthMin.
        int width = Math.max(InvSearchConfig.get().barWidthMin,
                Math.min(InvSearchConfig.get().barWidthMax, imageWidth));
        width = Math.min(width, this.width - 8);
        int x = (this.width - width) / 2;
        int y = invsearch$barY();
        invsearch$bar = new SearchBarWidget(this.font, x, y, width, BAR_HEIGHT,
                Component.translatable("invsearch.hint"));
        invsearch$bar.setValue(SearchState.get().query());
        invsearch$bar.setResponder(value -> SearchState.get().setQuery(value));
        addRenderableWidget(invsearch$bar);

        // Focus is set on both the widget and the screen so that the screen routes key events to
        // the bar.
        if (InvSearchConfig.get().autoFocus) {
            invsearch$bar.setFocused(true);
            setFocused(invsearch$bar);
        }
    }

    @Unique
    private int invsearch$barY() {
        boolean top = InvSearchConfig.get().barPosition == InvSearchConfig.BarPosition.TOP;
        // Example at BOTTOM: a screen height of 240 gives 240 - 14 - 4 = 222.
        int preferred = top ? BAR_MARGIN : this.height - BAR_HEIGHT - BAR_MARGIN;
        // If the preferred spot overlaps the container, move the bar below it, or above it
        // when there is no room below.
        int containerTop = this.topPos;
        int containerBottom = this.topPos + this.imageHeight;
        // Example: topPos 40 and imageHeight 166 span 40..206. With height 200, preferred 182
        // overlaps; below = 210 does not fit (224 > 200), so above = 40 - 14 - 4 = 22 is used.
        boolean overlaps = preferred + BAR_HEIGHT > containerTop && preferred < containerBottom;
        if (!overlaps) return preferred;

        int below = containerBottom + BAR_MARGIN;
        if (below + BAR_HEIGHT <= this.height) return below;
        int above = containerTop - BAR_HEIGHT - BAR_MARGIN;
        // When neither side fits, the bar is kept at least BAR_MARGIN from the top even if it
        // still overlaps the container.
        return Math.max(BAR_MARGIN, above);
    }

    @Inject(method = "extractSlots", at = @At("TAIL"))
    private void invsearch$decorateSlots(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                                  CallbackInfo ci) {
        // Overlays appear only while the query has terms.
        if (!invsearch$active() || !SearchState.get().isActive()) return;

        InvSearchConfig config = InvSearchConfig.get();
        // The cast goes through Object because the mixin class is not statically a subtype of
        // AbstractContainerScreen; at runtime it is merged into one.
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) (Object) this;
        for (Slot slot : screen.getMenu().slots) {
            if (!slot.isActive()) continue;
            ItemStack stack = slot.getItem();
            // Empty slots get the empty-slot dim (flag true), matching stacks get the highlight,
            // and all other stacks get the normal dim.
            if (stack.isEmpty()) {
                SlotOverlayRenderer.drawDim(graphics, slot, true, config);
            } else if (SearchState.get().matches(stack)) {
                SlotOverlayRenderer.drawHighlight(graphics, slot, config);
            } else {
                SlotOverlayRenderer.drawDim(graphics, slot, false, config);
            }
        }
    }

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void invsearch$keyPressed(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
        if (!invsearch$active() || invsearch$bar == null) return;

        // Clear works even when the bar is not focused.
        if (InvSearchClient.CLEAR_KEY.matches(event)) {
            SearchState.get().clear();
            invsearch$bar.setValue("");
            // Returning true cancels vanilla handling of the clear key.
            cir.setReturnValue(true);
            return;
        }

        if (!invsearch$bar.isFocused()) {
            // An unbound focus key is never treated as a match.
            if (InvSearchClient.FOCUS_KEY.matches(event) && !InvSearchClient.FOCUS_KEY.isUnbound()) {
                invsearch$bar.setFocused(true);
                this.setFocused(invsearch$bar);
                cir.setReturnValue(true);
            }
            // While the bar is unfocused, every key other than clear and focus falls through to
            // vanilla.
            return;
        }

        if (event.key() == GLFW.GLFW_KEY_ESCAPE) {
            // First ESC defocuses the field instead of closing the container.
            invsearch$bar.setFocused(false);
            this.setFocused(null);
            cir.setReturnValue(true);
            return;
        }
        // Enter also only drops focus and keeps the query.
        if (event.key() == GLFW.GLFW_KEY_ENTER || event.key() == GLFW.GLFW_KEY_KP_ENTER) {
            invsearch$bar.setFocused(false);
            this.setFocused(null);
            cir.setReturnValue(true);
            return;
        }
        // Route typing into the bar before vanilla inventory hotkeys run.
        invsearch$bar.keyPressed(event);
        // The key is consumed whatever bar.keyPressed returned, so no key reaches vanilla while
        // the bar is focused.
        cir.setReturnValue(true);
    }

    @Override
    public boolean invsearch$isSearchBarFocused() {
        // Also reports false once the mod is disabled or the screen is excluded, even if a bar
        // object still exists.
        return invsearch$bar != null && invsearch$bar.isFocused() && invsearch$active();
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void invsearch$mouseClicked(MouseButtonEvent event, boolean doubleClick,
                                 CallbackInfoReturnable<Boolean> cir) {
        if (!invsearch$active() || invsearch$bar == null) return;

        if (invsearch$bar.isMouseOver(event.x(), event.y())) {
            // A click on the bar that the widget does not handle is not cancelled and reaches the
            // screen.
            if (invsearch$bar.mouseClicked(event, doubleClick)) {
                this.setFocused(invsearch$bar);
                cir.setReturnValue(true);
            }
        } else if (invsearch$bar.isFocused()) {
            // Click outside the bar defocuses it but still lets the click reach the screen.
            invsearch$bar.setFocused(false);
            this.setFocused(null);
        }
    }

    @Inject(method = "removed", at = @At("TAIL"))
    private void invsearch$removed(CallbackInfo ci) {
        // The widget reference is released when the screen closes; SearchState keeps the query.
        invsearch$bar = null;
    }

    @Unique
    private boolean invsearch$active() {
        InvSearchConfig config = InvSearchConfig.get();
        if (!config.enabled) return false;
        // Excludes the creative inventory unless includeCreativeScreen is set.
        return config.includeCreativeScreen || !((Object) this instanceof CreativeModeInventoryScreen);
    }
}
