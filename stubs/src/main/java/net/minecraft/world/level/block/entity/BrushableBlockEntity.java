// Stands in for the game: the block entity of suspicious sand or gravel.
package net.minecraft.world.level.block.entity;

public class BrushableBlockEntity extends BlockEntity {
}
