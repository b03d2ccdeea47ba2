package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.network.chat.Component;

/** Stand-in for the game's ItemLore. */
public record ItemLore(List<Component> lines) {
}
