// Stand-in for Iron's Spellbooks' AttributeRegistry: its attributes, registered before this mod.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AttributeRegistry {
    public static final RegistryObject<Attribute> MAX_MANA = attribute("max_mana", 100);
    public static final RegistryObject<Attribute> MANA_REGEN = attribute("mana_regen", 1);
    public static final RegistryObject<Attribute> COOLDOWN_REDUCTION = attribute("cooldown_reduction", 1);
    public static final RegistryObject<Attribute> FIRE_SPELL_POWER = attribute("fire_spell_power", 1);
    public static final RegistryObject<Attribute> ICE_SPELL_POWER = attribute("ice_spell_power", 1);
    public static final RegistryObject<Attribute> LIGHTNING_SPELL_POWER = attribute("lightning_spell_power", 1);
    public static final RegistryObject<Attribute> HOLY_SPELL_POWER = attribute("holy_spell_power", 1);
    public static final RegistryObject<Attribute> ENDER_SPELL_POWER = attribute("ender_spell_power", 1);
    public static final RegistryObject<Attribute> BLOOD_SPELL_POWER = attribute("blood_spell_power", 1);
    public static final RegistryObject<Attribute> EVOCATION_SPELL_POWER = attribute("evocation_spell_power", 1);
    public static final RegistryObject<Attribute> NATURE_SPELL_POWER = attribute("nature_spell_power", 1);

    private static RegistryObject<Attribute> attribute(String name, double defaultValue) {
        return ForgeRegistries.attribute(new ResourceLocation("irons_spellbooks", name), defaultValue);
    }
}
