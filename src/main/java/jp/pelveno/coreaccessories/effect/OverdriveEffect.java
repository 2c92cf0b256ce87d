/*
 * Beneficial effect that gives m_19472_ two modifiers: a multiplier on lightning spell power and a
 * flat bonus to cooldown reduction.
 */
package jp.pelveno.coreaccessories.effect;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class OverdriveEffect extends MobEffect {
  public OverdriveEffect() {
    super(MobEffectCategory.BENEFICIAL, 0x3FC6E8);
    // An amount of 0.5 under MULTIPLY_TOTAL scales the final value by 1.5, so 2.0 becomes 3.0.
    m_19472_(AttributeRegistry.LIGHTNING_SPELL_POWER.get(), "c3a31c5d-2ab8-4ad3-9ea7-a8de039e7dd8", 0.5,
        AttributeModifier.Operation.MULTIPLY_TOTAL);
    // ADDITION adds a flat 1.0 to the cooldown reduction base before any multiplier applies.
    m_19472_(AttributeRegistry.COOLDOWN_REDUCTION.get(), "7d2756f1-6a50-4ee6-8968-82ca55d787ed", 1.0,
        AttributeModifier.Operation.ADDITION);
  }
}
