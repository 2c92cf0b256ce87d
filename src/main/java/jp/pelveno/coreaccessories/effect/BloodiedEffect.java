/*
 * Beneficial effect that gives m_19472_ one MULTIPLY_TOTAL modifier for Iron's Spellbooks blood
 * spell power.
 */
package jp.pelveno.coreaccessories.effect;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class BloodiedEffect extends MobEffect {
  public BloodiedEffect() {
    super(MobEffectCategory.BENEFICIAL, 0x9E1727);
    // An amount of 0.1 under MULTIPLY_TOTAL scales the final value by 1.1, so 2.0 becomes 2.2.
    m_19472_(AttributeRegistry.BLOOD_SPELL_POWER.get(), "765b450b-bc37-4eaf-ae11-514038285922", 0.1,
        AttributeModifier.Operation.MULTIPLY_TOTAL);
  }
}
