// Stands in for the game: cocoa and its age 0..2.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class CocoaBlock extends Block {
    public static final Property<Integer> AGE = Property.range("age", 0, 2);

    public CocoaBlock(String name) {
        super(name, AGE);
    }
}
