package net.minecraft.core;

import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

/** Stand-in for the game's Holder: a registered entry's name and the tags it carries. */
public record Holder<T>(String name, Set<TagKey<T>> tagSet) {

    public String getRegisteredName() { return name; }

    public Stream<TagKey<T>> tags() { return tagSet.stream(); }
}
