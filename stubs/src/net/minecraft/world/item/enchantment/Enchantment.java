package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Stand-in for the game's Enchantment: only its display name with the level. */
public final class Enchantment {

    private Enchantment() {
    }

    /** "minecraft:fire_aspect" at level 2 reads "fire aspect 2". */
    public static Component getFullname(Holder<Enchantment> holder, int level) {
        String path = Identifier.parse(holder.getRegisteredName()).getPath();
        return Component.literal(path.replace('_', ' ') + " " + level);
    }
}
