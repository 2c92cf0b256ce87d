/*
 * Beneficial effect that gives m_19472_ one MULTIPLY_TOTAL modifier for Iron's Spellbooks ice
 * spell power.
 */
package jp.pelveno.coreaccessories.effect;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class StillnessEffect extends MobEffect {
  public StillnessEffect() {
    super(MobEffectCategory.BENEFICIAL, 0xB5E7F2);
    // An amount of 0.05 under MULTIPLY_TOTAL scales the final value by 1.05, so 2.0 becomes 2.1.
    m_19472_(AttributeRegistry.ICE_SPELL_POWER.get(), "067f2605-63d8-45b8-a469-5394db82f7bc", 0.05,
        AttributeModifier.Operation.MULTIPLY_TOTAL);
  }
}
