package net.minecraft.core.component;

/** Stand-in for the game's DataComponentType: a typed key into an item stack's components. */
public final class DataComponentType<T> {
}
