package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

/** Stand-in for the game's Item: an id and the tags of its holder. */
public class Item {

    private final Identifier id;
    final Holder<Item> holder;

    public Item(Identifier id, Set<TagKey<Item>> tags) {
        this.id = id;
        this.holder = new Holder<>(id.toString(), tags);
    }

    public Identifier id() {
        return id;
    }

    /** Stand-in for the game's tooltip context: the level that tooltips are built in. */
    public record TooltipContext(ClientLevel level) {

        public static final TooltipContext EMPTY = new TooltipContext(null);

        public static TooltipContext of(ClientLevel level) {
            return new TooltipContext(level);
        }
    }
}
