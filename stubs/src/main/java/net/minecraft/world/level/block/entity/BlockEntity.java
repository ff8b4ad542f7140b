// Stands in for the game: the extra data of a block at one position.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
