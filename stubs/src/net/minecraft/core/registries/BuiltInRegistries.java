package net.minecraft.core.registries;

import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/** Stand-in for the game's BuiltInRegistries: each stand-in item knows its own id. */
public final class BuiltInRegistries {

    public static final Registry<Item> ITEM = new Registry<>(Item::id);

    private BuiltInRegistries() {
    }

    /** Stand-in for the game's Registry. */
    public record Registry<T>(Function<T, Identifier> keys) {

        public Identifier getKey(T value) {
            return keys.apply(value);
        }
    }
}
