// Stands in for the game: a block, registered under minecraft:<name>, with its state properties.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final BlockState defaultState;

    public Block(String name, Property<?>... properties) {
        BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(name), this);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        // Each property defaults to its first value; the game's blocks set their own defaults.
        for (Property<?> property : properties) {
            values.put(property, property.getPossibleValues().get(0));
        }
        defaultState = new BlockState(this, values);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return BuiltInRegistries.BLOCK.getKey(this).toString();
    }
}
