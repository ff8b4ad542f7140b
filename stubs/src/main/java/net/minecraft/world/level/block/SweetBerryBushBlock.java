// Stands in for the game: a sweet berry bush and its age 0..3.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class SweetBerryBushBlock extends Block {
    public static final Property<Integer> AGE = Property.range("age", 0, 3);

    public SweetBerryBushBlock(String name) {
        super(name, AGE);
    }
}
