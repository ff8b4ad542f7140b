// Stands in for the game: a campfire, lit or not.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class CampfireBlock extends Block {
    public static final Property<Boolean> LIT = Property.bool("lit");

    public CampfireBlock(String name) {
        super(name, LIT);
    }
}
