package net.minecraft.core;

import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

/** Stand-in for the game's Holder: a registered entry's name and the tags it carries. */
public final class Holder<T> {

    private final String name;
    private final Set<TagKey<T>> tags;

    public Holder(String name, Set<TagKey<T>> tags) {
        this.name = name;
        this.tags = tags;
    }

    public String getRegisteredName() {
        return name;
    }

    public Stream<TagKey<T>> tags() {
        return tags.stream();
    }
}
