/*
 * Beneficial effect that sets only a colour and adds no attribute modifiers of its own.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class FaithEffect extends MobEffect {
  public FaithEffect() {
    super(MobEffectCategory.BENEFICIAL, 0xFFF8D8);
  }
}
