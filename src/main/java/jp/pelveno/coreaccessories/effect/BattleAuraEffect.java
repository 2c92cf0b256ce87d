/*
 * Beneficial mob effect whose constructor passes three fixed attribute modifiers to m_19472_, each
 * with its own UUID string.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

public class BattleAuraEffect extends MobEffect {
  public BattleAuraEffect() {
    super(MobEffectCategory.BENEFICIAL, 0xC85028);
    // Under MULTIPLY_TOTAL an amount of 0.5 scales the final value by 1.5, so 10 becomes 15.
    m_19472_(Attributes.f_22281_, "6a846dd7-7580-4ff5-bcec-c4230bf43b21", 0.5,
        AttributeModifier.Operation.MULTIPLY_TOTAL);
    // An amount of 1.0 with MULTIPLY_TOTAL doubles the final value, so 4 becomes 8.
    m_19472_(Attributes.f_22279_, "8c3d1a0c-461c-42a4-991f-34fa49eb0a85", 1.0,
        AttributeModifier.Operation.MULTIPLY_TOTAL);
    // ADDITION adds a flat 1.0 to the step height base before any multiplier applies.
    m_19472_(ForgeMod.STEP_HEIGHT_ADDITION.get(), "9a7a2ec8-3ae7-4a1f-8ab6-12851cde9931", 1.0,
        AttributeModifier.Operation.ADDITION);
  }
}
