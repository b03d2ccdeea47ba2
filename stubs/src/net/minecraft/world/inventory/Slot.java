package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

/** Stand-in for the game's Slot: its stack and its place inside the container. */
public class Slot {

    public final int x;
    public final int y;
    private final ItemStack item;
    private final boolean active;

    public Slot(ItemStack item, int x, int y, boolean active) {
        this.item = item;
        this.x = x;
        this.y = y;
        this.active = active;
    }

    public ItemStack getItem() { return item; }

    public boolean isActive() { return active; }
}
