// Stands in for the game: a crop and its age 0..7.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class CropBlock extends Block {
    public static final Property<Integer> AGE = Property.range("age", 0, 7);

    public CropBlock(String name) {
        super(name, AGE);
    }

    public boolean isMaxAge(BlockState state) {
        return state.getValue(AGE) >= 7;
    }
}
