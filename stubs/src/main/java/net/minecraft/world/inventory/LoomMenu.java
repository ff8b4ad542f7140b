// Stands in for the game: the loom's menu (4 slots, the result in slot 3).
package net.minecraft.world.inventory;

public class LoomMenu extends AbstractContainerMenu {
    public LoomMenu(int containerId) {
        super(containerId, 4);
    }

    public Slot getResultSlot() {
        return getSlot(3);
    }
}
