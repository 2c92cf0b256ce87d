/*
 * Beneficial effect that gives m_19472_ one MULTIPLY_TOTAL modifier for Iron's Spellbooks fire
 * spell power.
 */
package jp.pelveno.coreaccessories.effect;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class WildfireEffect extends MobEffect {
  public WildfireEffect() {
    super(MobEffectCategory.BENEFICIAL, 0xF26A24);
    // An amount of 0.05 under MULTIPLY_TOTAL scales the final value by 1.05, so 2.0 becomes 2.1.
    m_19472_(AttributeRegistry.FIRE_SPELL_POWER.get(), "ad9bc696-9eef-4c78-b9bd-61fa64baed61", 0.05,
        AttributeModifier.Operation.MULTIPLY_TOTAL);
  }
}
