/*
 * Beneficial effect that pairs a fixed modifier set up in its constructor with two modifiers it
 * manages by hand under fixed UUIDs. Each m_6742_ call rebuilds an ADDITION modifier on the
 * instance held in armor that negates its measured value. The same call adds a MULTIPLY_TOTAL
 * modifier to the instance held in attackSpeed once. m_6386_ calls the superclass first and then
 * takes both hand-made modifiers off by UUID.
 */
package jp.pelveno.coreaccessories.effect;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class InternalArmorEffect extends MobEffect {
  /**
   * Fixed identity for the negating modifier, so each m_6742_ call and m_6386_ all address the
   * same one.
   */
  private static final UUID ARMOR_ZERO_UUID = UUID.fromString("4b567ed4-cfcf-4290-b4d1-c45e0c30d563");
  /**
   * Fixed identity that m_6742_ checks for before adding and that m_6386_ removes.
   */
  private static final UUID ATTACK_SPEED_UUID = UUID.fromString("5c7b7046-9155-4eca-a931-91fbf92430af");

  public InternalArmorEffect() {
    super(MobEffectCategory.BENEFICIAL, 0xD6B34A);
    // Flat ADDITION of 2.0 on f_22276_, set once at construction rather than per call.
    m_19472_(Attributes.f_22276_, "288beb4a-041c-4b0e-9f21-6aeb642595fc", 2.0,
        AttributeModifier.Operation.ADDITION);
  }

  /**
   * Returns true for every duration and amplifier.
   */
  public boolean m_6584_(int duration, int amplifier) {
    return true;
  }

  /**
   * The amplifier is never read, so both amounts below stay the same at any level.
   */
  public void m_6742_(LivingEntity livingEntity, int amplifier) {
    AttributeInstance armor = livingEntity.m_21051_(Attributes.f_22284_);
    // Either instance may be missing on an entity, so each block checks for null before using it.
    if (armor != null) {
      // Re-measure armor without our modifier, then cancel it out completely
      armor.m_22120_(ARMOR_ZERO_UUID);
      // Example: if m_22135_ now reports 8, the modifier built next carries -8 with ADDITION.
      double armorValue = armor.m_22135_();
      armor.m_22118_(new AttributeModifier(ARMOR_ZERO_UUID,
          "Core Accessories internal armor sets armor to zero", -armorValue, AttributeModifier.Operation.ADDITION));
    }

    AttributeInstance attackSpeed = livingEntity.m_21051_(Attributes.f_22283_);
    // The null check on m_22111_ keeps repeated calls from passing a second modifier with the same
    // UUID; 0.5 under MULTIPLY_TOTAL scales the final value by 1.5.
    if (attackSpeed != null && attackSpeed.m_22111_(ATTACK_SPEED_UUID) == null) {
      attackSpeed.m_22118_(new AttributeModifier(ATTACK_SPEED_UUID,
          "Core Accessories internal armor attack speed", 0.5, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }
  }

  @Override
  public void m_6386_(LivingEntity livingEntity, AttributeMap attributeMap, int amplifier) {
    // The superclass call comes first, and then m_22120_ takes the two hand-added modifiers off by
    // UUID.
    super.m_6386_(livingEntity, attributeMap, amplifier);

    AttributeInstance armor = livingEntity.m_21051_(Attributes.f_22284_);
    if (armor != null) {
      armor.m_22120_(ARMOR_ZERO_UUID);
    }

    AttributeInstance attackSpeed = livingEntity.m_21051_(Attributes.f_22283_);
    if (attackSpeed != null) {
      attackSpeed.m_22120_(ATTACK_SPEED_UUID);
    }
  }
}
