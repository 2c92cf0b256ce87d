/*
 * Declares the mod's eleven status effects on a Forge deferred register for mob effects. Each has
 * a lowercase id in the coreaccessories namespace and is built by its effect class's no-argument
 * constructor. Loading this class creates no effects. They are made only when EFFECTS is attached
 * to the mod event bus and the registry event fires. After that, each RegistryObject resolves to
 * its one shared instance.
 */
package jp.pelveno.coreaccessories.registry;

import jp.pelveno.coreaccessories.effect.BattleAuraEffect;
import jp.pelveno.coreaccessories.effect.BloodiedEffect;
import jp.pelveno.coreaccessories.effect.DivineWrathEffect;
import jp.pelveno.coreaccessories.effect.FaithEffect;
import jp.pelveno.coreaccessories.effect.InternalArmorEffect;
import jp.pelveno.coreaccessories.effect.MasterServantResonanceEffect;
import jp.pelveno.coreaccessories.effect.MiasmaDevourEffect;
import jp.pelveno.coreaccessories.effect.OverdriveEffect;
import jp.pelveno.coreaccessories.effect.StillnessEffect;
import jp.pelveno.coreaccessories.effect.VoidResonanceEffect;
import jp.pelveno.coreaccessories.effect.WildfireEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
    /**
     * The namespace is the same mod id the other registers use, so ids read as, for example,
     * coreaccessories:battle_aura.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "coreaccessories");

    /**
     * The constructor reference serves as the supplier, so one BattleAuraEffect is built for this
     * registration. Calling BATTLE_AURA.get() before registration throws instead of returning an
     * effect.
     */
    public static final RegistryObject<MobEffect> BATTLE_AURA = EFFECTS.register("battle_aura", BattleAuraEffect::new);
    public static final RegistryObject<MobEffect> BLOODIED = EFFECTS.register("bloodied", BloodiedEffect::new);
    public static final RegistryObject<MobEffect> MIASMA_DEVOUR = EFFECTS.register("miasma_devour", MiasmaDevourEffect::new);
    public static final RegistryObject<MobEffect> VOID_RESONANCE = EFFECTS.register("void_resonance", VoidResonanceEffect::new);
    public static final RegistryObject<MobEffect> OVERDRIVE = EFFECTS.register("overdrive", OverdriveEffect::new);
    public static final RegistryObject<MobEffect> WILDFIRE = EFFECTS.register("wildfire", WildfireEffect::new);
    public static final RegistryObject<MobEffect> STILLNESS = EFFECTS.register("stillness", StillnessEffect::new);
    public static final RegistryObject<MobEffect> DIVINE_WRATH = EFFECTS.register("divine_wrath", DivineWrathEffect::new);
    public static final RegistryObject<MobEffect> FAITH = EFFECTS.register("faith", FaithEffect::new);
    public static final RegistryObject<MobEffect> MASTER_SERVANT_RESONANCE = EFFECTS.register("master_servant_resonance", MasterServantResonanceEffect::new);
    /**
     * Ids must be unique within this register. Reusing one, such as "bloodied", for a second entry
     * makes the register call fail.
     */
    public static final RegistryObject<MobEffect> INTERNAL_ARMOR = EFFECTS.register("internal_armor", InternalArmorEffect::new);

    private ModEffects() {
    }
}
