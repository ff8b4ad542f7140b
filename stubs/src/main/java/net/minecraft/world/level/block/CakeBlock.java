// Stands in for the game: a cake and its bites 0..6.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class CakeBlock extends Block {
    public static final Property<Integer> BITES = Property.range("bites", 0, 6);

    public CakeBlock(String name) {
        super(name, BITES);
    }
}
