// Stands in for the game: a beehive and its honey level 0..5.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class BeehiveBlock extends Block {
    public static final Property<Integer> HONEY_LEVEL = Property.range("honey_level", 0, 5);

    public BeehiveBlock(String name) {
        super(name, HONEY_LEVEL);
    }
}
