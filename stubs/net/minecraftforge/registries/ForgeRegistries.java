// Stand-in for Forge's ForgeRegistries.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = create();
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = create();
    public static final IForgeRegistry<Attribute> ATTRIBUTES = create();

    /**
     * These registries never freeze; Forge refuses registrations outside its register event.
     */
    static <V> IForgeRegistry<V> create() {
        Map<ResourceLocation, V> entries = new LinkedHashMap<>();
        return () -> entries;
    }

    // For the attributes that Forge and other mods register before this mod.
    public static RegistryObject<Attribute> attribute(ResourceLocation id, double defaultValue) {
        ATTRIBUTES.register(id, new Attribute("attribute." + id.toString().replace(':', '.'), defaultValue));
        return RegistryObject.create(id, ATTRIBUTES);
    }
}
