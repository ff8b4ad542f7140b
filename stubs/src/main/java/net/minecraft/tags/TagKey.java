// Stands in for the game: a tag, here holding its members directly.
package net.minecraft.tags;

import java.util.Set;

public final class TagKey<T> {
    private final Set<T> members;

    @SafeVarargs
    public TagKey(T... members) {
        this.members = Set.of(members);
    }

    public boolean contains(T value) {
        return members.contains(value);
    }
}
