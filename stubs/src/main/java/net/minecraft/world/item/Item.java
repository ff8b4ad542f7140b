// Stands in for the game: an item, registered under minecraft:<name>, with its use animation.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Item {
    private final ItemUseAnimation useAnimation;

    public Item(String name, ItemUseAnimation useAnimation) {
        this.useAnimation = useAnimation;
        BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), this);
    }

    public ItemUseAnimation getUseAnimation() {
        return useAnimation;
    }

    @Override
    public String toString() {
        return BuiltInRegistries.ITEM.getKey(this).toString();
    }
}
