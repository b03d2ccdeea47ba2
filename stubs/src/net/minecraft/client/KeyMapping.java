package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;

/** Stand-in for the game's KeyMapping: a named binding to one key code, -1 when unbound. */
public class KeyMapping {

    private final String name;
    int key;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
    }

    public String getName() { return name; }

    public boolean matches(KeyEvent event) { return event.key() == key; }

    public boolean isUnbound() { return key == -1; }
}
