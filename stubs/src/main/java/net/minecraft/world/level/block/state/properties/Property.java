// Stands in for the game: a block state property with its possible values, the first being the default.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.List;

public final class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    private Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    @SafeVarargs
    public static <T extends Comparable<T>> Property<T> of(String name, T... values) {
        return new Property<>(name, List.of(values));
    }

    /**
     * The game rejects a negative min or a max not above min; this stub checks neither, so min
     * above max yields no values.
     */
    public static Property<Integer> range(String name, int min, int max) {
        List<Integer> values = new ArrayList<>();
        for (int value = min; value <= max; value++) {
            values.add(value);
        }
        return new Property<>(name, List.copyOf(values));
    }

    public static Property<Boolean> bool(String name) {
        return of(name, false, true);
    }

    public List<T> getPossibleValues() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
