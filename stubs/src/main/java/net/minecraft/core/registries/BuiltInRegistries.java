// Stand-in for Minecraft's BuiltInRegistries: the items by id; as in the game's defaulted registry, an unknown id gives air.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Map<ResourceLocation, Item> ITEM = new HashMap<>() {
        @Override
        public Item get(Object id) {
            return getOrDefault(id, super.get(ResourceLocation.withDefaultNamespace("air")));
        }
    };

    static {
        for (String name : new String[] {"air", "diamond", "emerald", "gold_ingot"}) {
            ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
            ITEM.put(id, new Item(id));
        }
    }
}
