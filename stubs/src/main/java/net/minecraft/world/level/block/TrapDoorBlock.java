// Stands in for the game: a trapdoor in the top or bottom half of its block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.Property;

public class TrapDoorBlock extends Block {
    public static final Property<Half> HALF = Property.of("half", Half.BOTTOM, Half.TOP);

    public TrapDoorBlock(String name) {
        super(name, HALF);
    }
}
