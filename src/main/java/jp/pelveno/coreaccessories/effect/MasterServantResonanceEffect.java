/*
 * Beneficial effect that gives m_19472_ two small MULTIPLY_TOTAL modifiers: one for Iron's
 * Spellbooks evocation spell power and one for f_22281_.
 */
package jp.pelveno.coreaccessories.effect;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MasterServantResonanceEffect extends MobEffect {
  public MasterServantResonanceEffect() {
    super(MobEffectCategory.BENEFICIAL, 0x93A94B);
    // An amount of 0.05 under MULTIPLY_TOTAL scales the final value by 1.05, so 2.0 becomes 2.1.
    m_19472_(AttributeRegistry.EVOCATION_SPELL_POWER.get(), "0b01e8e8-023c-49c1-9434-7b2bf92a6e04", 0.05,
        AttributeModifier.Operation.MULTIPLY_TOTAL);
    // This modifier has the same 0.05 amount and its own UUID, so a value of 20 becomes 21.
    m_19472_(Attributes.f_22281_, "a922e9ad-a23e-4377-b355-1c96ee86e81a", 0.05,
        AttributeModifier.Operation.MULTIPLY_TOTAL);
  }
}
