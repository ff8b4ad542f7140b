// Stands in for the game: the smithing table's menu (4 slots, the result in slot 3).
package net.minecraft.world.inventory;

public class SmithingMenu extends AbstractContainerMenu {
    public SmithingMenu(int containerId) {
        super(containerId, 4);
    }
}
