// Stands in for the game: a registry mapping each object to its id and back.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<T, Identifier> keys = new IdentityHashMap<>();
    private final Map<Identifier, T> values = new HashMap<>();

    public synchronized <V extends T> V register(Identifier id, V value) {
        keys.put(value, id);
        values.put(id, value);
        return value;
    }

    public synchronized Identifier getKey(T value) {
        return keys.get(value);
    }

    public synchronized T getValue(Identifier id) {
        return values.get(id);
    }
}
