// Stands in for the game: a chest's menu (27 slots, no result).
package net.minecraft.world.inventory;

public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(int containerId) {
        super(containerId, 27);
    }
}
