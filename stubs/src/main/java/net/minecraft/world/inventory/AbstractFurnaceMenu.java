// Stands in for the game: a furnace's menu (3 slots, the result in slot 2).
package net.minecraft.world.inventory;

public class AbstractFurnaceMenu extends AbstractContainerMenu {
    public AbstractFurnaceMenu(int containerId) {
        super(containerId, 3);
    }
}
