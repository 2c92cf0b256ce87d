// Stand-in for Iron's Spellbooks' MagicData: a player's mana, kept between 0 and max mana.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;

public class MagicData {
    private static final Map<LivingEntity, MagicData> DATA = new WeakHashMap<>();
    private final LivingEntity owner;
    private float mana;

    private MagicData(LivingEntity owner) {
        this.owner = owner;
    }

    public static MagicData getPlayerMagicData(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, MagicData::new);
    }

    public float getMana() {
        return mana;
    }

    public void setMana(float mana) {
        this.mana = Math.max(0, Math.min(mana, (float) owner.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22135_()));
    }

    public void addMana(float amount) {
        setMana(mana + amount);
    }
}
