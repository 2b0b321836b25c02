// Stand-in for Minecraft's BuiltInRegistries: the items by id; an unknown id gives null.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Map<ResourceLocation, Item> ITEM = new HashMap<>();

    static {
        for (String name : new String[] {"diamond", "emerald", "gold_ingot"}) {
            ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
            ITEM.put(id, new Item(id));
        }
    }
}
