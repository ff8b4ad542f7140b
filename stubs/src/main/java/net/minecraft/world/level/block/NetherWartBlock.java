// Stands in for the game: nether wart and its age 0..3.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class NetherWartBlock extends Block {
    public static final Property<Integer> AGE = Property.range("age", 0, 3);

    public NetherWartBlock(String name) {
        super(name, AGE);
    }
}
