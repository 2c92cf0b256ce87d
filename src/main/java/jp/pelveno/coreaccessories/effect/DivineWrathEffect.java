/*
 * Beneficial effect that gives m_19472_ one MULTIPLY_TOTAL modifier for Iron's Spellbooks holy
 * spell power.
 */
package jp.pelveno.coreaccessories.effect;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class DivineWrathEffect extends MobEffect {
  public DivineWrathEffect() {
    super(MobEffectCategory.BENEFICIAL, 0xFFF2A6);
    // An amount of 0.1 under MULTIPLY_TOTAL scales the final value by 1.1, so 1.0 becomes 1.1.
    m_19472_(AttributeRegistry.HOLY_SPELL_POWER.get(), "60670212-b1ad-41f4-98df-09ae161fe5a8", 0.1,
        AttributeModifier.Operation.MULTIPLY_TOTAL);
  }
}
