// Stand-in for Forge's IForgeRegistry: entries by id.
package net.minecraftforge.registries;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    Map<ResourceLocation, V> entries();

    default V getValue(ResourceLocation key) {
        return entries().get(key);
    }

    default ResourceLocation getKey(V value) {
        return entries().entrySet().stream().filter(entry -> entry.getValue() == value)
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }

    default void register(ResourceLocation key, V value) {
        // The same id silently replaces here; Forge rejects duplicate ids.
        entries().put(key, value);
    }
}
