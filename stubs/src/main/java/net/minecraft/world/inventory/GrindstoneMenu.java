// Stands in for the game: the grindstone's menu (3 slots, the result in slot 2).
package net.minecraft.world.inventory;

public class GrindstoneMenu extends AbstractContainerMenu {
    public GrindstoneMenu(int containerId) {
        super(containerId, 3);
    }
}
