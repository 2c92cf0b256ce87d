/*
 * Mod entry point: when the loader constructs this class, it takes the mod event bus and hooks the
 * item, effect and creative-tab deferred registers onto it so their entries are created when
 * registration runs, then calls ModNetwork.register().
 */
package jp.pelveno.coreaccessories;

import jp.pelveno.coreaccessories.network.ModNetwork;
import jp.pelveno.coreaccessories.registry.ModCreativeTabs;
import jp.pelveno.coreaccessories.registry.ModEffects;
import jp.pelveno.coreaccessories.registry.ModItems;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("coreaccessories")
public final class CoreAccessories {
    public CoreAccessories() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modEventBus);
        ModEffects.EFFECTS.register(modEventBus);
        ModCreativeTabs.TABS.register(modEventBus);
        ModNetwork.register();
    }
}
