// Stands in for the game: the crafting table's menu (10 slots, the result in slot 0).
package net.minecraft.world.inventory;

public class CraftingMenu extends AbstractContainerMenu {
    public CraftingMenu(int containerId) {
        super(containerId, 10);
    }
}
