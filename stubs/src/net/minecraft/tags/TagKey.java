package net.minecraft.tags;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's TagKey. */
public record TagKey<T>(Identifier location) {
}
