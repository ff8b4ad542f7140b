// Stands in for the game: the cartography table's menu (3 slots, the result in slot 2).
package net.minecraft.world.inventory;

public class CartographyTableMenu extends AbstractContainerMenu {
    public CartographyTableMenu(int containerId) {
        super(containerId, 3);
    }
}
