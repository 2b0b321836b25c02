// Stand-in for Minecraft's Item: an item by its id.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Item {
    private final ResourceLocation id;

    public Item(ResourceLocation id) {
        this.id = id;
    }

    public Component getDescription() {
        // Literal path here, not Minecraft's translated name.
        return Component.literal(id.path());
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
