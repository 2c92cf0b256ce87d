/*
 * Beneficial effect that gives m_19472_ one MULTIPLY_TOTAL modifier for Iron's Spellbooks nature
 * spell power.
 */
package jp.pelveno.coreaccessories.effect;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MiasmaDevourEffect extends MobEffect {
  public MiasmaDevourEffect() {
    super(MobEffectCategory.BENEFICIAL, 0x55B52A);
    // An amount of 0.2 under MULTIPLY_TOTAL scales the final value by 1.2, so 1.0 becomes 1.2.
    m_19472_(AttributeRegistry.NATURE_SPELL_POWER.get(), "b1833c0c-5dfb-485c-96d9-32d46ac12172", 0.2,
        AttributeModifier.Operation.MULTIPLY_TOTAL);
  }
}
