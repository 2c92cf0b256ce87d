/*
 * Declares twelve accessory items on a Forge deferred item register. Every one is a plain
 * CoreAccessoryItem, and they differ only in registry id and tooltip translation key. The tooltip
 * key is always "tooltip.coreaccessories." followed by the id, so id "battle_core" gives
 * "tooltip.coreaccessories.battle_core". ModCreativeTabs reads these RegistryObjects to fill its
 * tab, so an entry added here must also be listed there to appear.
 */
package jp.pelveno.coreaccessories.registry;

import jp.pelveno.coreaccessories.item.CoreAccessoryItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    /**
     * Entries exist only after ITEMS is attached to the mod event bus. Until then, calling get()
     * on any field below throws.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "coreaccessories");

    /**
     * Each supplier builds its own new Item.Properties and sets nothing on it, so every item gets
     * the default properties.
     */
    public static final RegistryObject<Item> BATTLE_CORE = ITEMS.register("battle_core",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.battle_core"));
    public static final RegistryObject<Item> LAPLACE_FACTOR = ITEMS.register("laplace_factor",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.laplace_factor"));
    public static final RegistryObject<Item> MANA_CONVERTER = ITEMS.register("mana_converter",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.mana_converter"));
    public static final RegistryObject<Item> BLOOD_OFFERING_CUP = ITEMS.register("blood_offering_cup",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.blood_offering_cup"));
    public static final RegistryObject<Item> MIASMA_EATER = ITEMS.register("miasma_eater",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.miasma_eater"));
    public static final RegistryObject<Item> DIMENSION_WALKER_RING = ITEMS.register("dimension_walker_ring",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.dimension_walker_ring"));
    public static final RegistryObject<Item> TRI_PHASE_PROCESSOR = ITEMS.register("tri_phase_processor",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.tri_phase_processor"));
    public static final RegistryObject<Item> KINDLING = ITEMS.register("kindling",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.kindling"));
    public static final RegistryObject<Item> COLD_AROUSAL = ITEMS.register("cold_arousal",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.cold_arousal"));
    public static final RegistryObject<Item> STIGMATA_JEWEL = ITEMS.register("stigmata_jewel",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.stigmata_jewel"));
    public static final RegistryObject<Item> WOLF_BLESSING = ITEMS.register("wolf_blessing",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.wolf_blessing"));
    /**
     * When adding an item, use the same text for the registry id and the tooltip key suffix,
     * following the pattern every entry here uses.
     */
    public static final RegistryObject<Item> LIFE_BALANCE = ITEMS.register("life_balance",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.life_balance"));

    private ModItems() {
    }
}
