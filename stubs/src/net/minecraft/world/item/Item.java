package net.minecraft.world.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

/** Stand-in for the game's Item: its id, and its holder with the tags. */
public record Item(Identifier id, Holder<Item> holder) {

    /** Stand-in for the game's tooltip context: the level that tooltips are built in. */
    public record TooltipContext(ClientLevel level) {

        public static final TooltipContext EMPTY = new TooltipContext(null);

        public static TooltipContext of(ClientLevel level) {
            return new TooltipContext(level);
        }
    }
}
