/*
 * Beneficial effect that gives m_19472_ two MULTIPLY_TOTAL modifiers: one for Iron's Spellbooks
 * ender spell power and one for f_22283_.
 */
package jp.pelveno.coreaccessories.effect;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class VoidResonanceEffect extends MobEffect {
  public VoidResonanceEffect() {
    super(MobEffectCategory.BENEFICIAL, 0x8C36E8);
    // An amount of 0.2 under MULTIPLY_TOTAL scales the final value by 1.2, so 1.0 becomes 1.2.
    m_19472_(AttributeRegistry.ENDER_SPELL_POWER.get(), "d278b51c-86b2-4596-9540-fc76578f75bc", 0.2,
        AttributeModifier.Operation.MULTIPLY_TOTAL);
    // An amount of 0.3 under MULTIPLY_TOTAL scales the final value by 1.3, so 4.0 becomes 5.2.
    m_19472_(Attributes.f_22283_, "c2dd5e33-7ae7-4f56-81fc-969c63481654", 0.3,
        AttributeModifier.Operation.MULTIPLY_TOTAL);
  }
}
