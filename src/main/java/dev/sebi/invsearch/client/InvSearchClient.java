package dev.sebi.invsearch.client;

import dev.sebi.invsearch.config.InvSearchConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientWorldEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public final class InvSearchClient implements ClientModInitializer {

    private static final String CATEGORY = "key.categories.invsearch";

    // F6 and F7: typing in the bar and the screens' own hotkeys need neither.
    public static final KeyMapping CLEAR_KEY = new KeyMapping("key.invsearch.clear", GLFW.GLFW_KEY_F6, CATEGORY);
    public static final KeyMapping FOCUS_KEY = new KeyMapping("key.invsearch.focus", GLFW.GLFW_KEY_F7, CATEGORY);

    @Override
    public void onInitializeClient() {
        InvSearchConfig.load();
        KeyBindingHelper.registerKeyBinding(CLEAR_KEY);
        KeyBindingHelper.registerKeyBinding(FOCUS_KEY);
        ClientWorldEvents.AFTER_CLIENT_WORLD_CHANGE.register((client, world) -> {
            if (InvSearchConfig.get().clearOnWorldChange) SearchState.get().clear();
        });
    }
}
