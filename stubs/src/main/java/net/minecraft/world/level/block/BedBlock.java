// Stands in for the game: a bed, its facing and which part.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.Property;

public class BedBlock extends Block {
    public static final Property<Direction> FACING = Property.of("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final Property<BedPart> PART = Property.of("part", BedPart.FOOT, BedPart.HEAD);

    public BedBlock(String name) {
        super(name, FACING, PART);
    }
}
