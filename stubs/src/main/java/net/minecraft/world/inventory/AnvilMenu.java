// Stands in for the game: the anvil's menu (3 slots, the result in slot 2).
package net.minecraft.world.inventory;

public class AnvilMenu extends AbstractContainerMenu {
    public AnvilMenu(int containerId) {
        super(containerId, 3);
    }
}
