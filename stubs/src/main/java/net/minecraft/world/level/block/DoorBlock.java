// Stands in for the game: a door, its half, facing and hinge; all but iron doors are wooden.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

public class DoorBlock extends Block {
    public static final Property<DoubleBlockHalf> HALF = Property.of("half", DoubleBlockHalf.LOWER, DoubleBlockHalf.UPPER);
    public static final Property<Direction> FACING = Property.of("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final Property<DoorHingeSide> HINGE = Property.of("hinge", DoorHingeSide.LEFT, DoorHingeSide.RIGHT);

    public DoorBlock(String name) {
        super(name, HALF, FACING, HINGE);
    }

    /**
     * Tests the iron_door name; the game asks the door's block set type whether hands can open it.
     */
    public static boolean isWoodenDoor(BlockState state) {
        return state.getBlock() instanceof DoorBlock && !BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath().equals("iron_door");
    }
}
