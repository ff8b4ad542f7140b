// Stands in for the game: the stonecutter's menu (2 slots, the result in slot 1).
package net.minecraft.world.inventory;

public class StonecutterMenu extends AbstractContainerMenu {
    public StonecutterMenu(int containerId) {
        super(containerId, 2);
    }
}
