package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

/** Stand-in for Fabric API's client world events. */
public final class ClientWorldEvents {

    public static final Event<AfterClientWorldChange> AFTER_CLIENT_WORLD_CHANGE = new Event<>(listeners -> (client, world) -> {
        for (AfterClientWorldChange listener : listeners) listener.afterWorldChange(client, world);
    });

    private ClientWorldEvents() {
    }

    @FunctionalInterface
    public interface AfterClientWorldChange {

        void afterWorldChange(Minecraft client, ClientLevel world);
    }
}
