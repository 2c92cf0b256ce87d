// Stand-in for Minecraft's LivingEntity: attributes, health and effects that tick.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;

    public LivingEntity(Level level) {
        super(level);
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.getInstance(attribute);
    }

    public float m_21233_() {
        return (float) m_21051_(Attributes.f_22276_).m_22135_();
    }

    public float m_21223_() {
        // Read back capped by the current maximum here; Minecraft returns the stored health as it
        // is.
        return Math.min(health, m_21233_());
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    public void m_5634_(float amount) {
        if (m_21223_() > 0) {
            m_21153_(m_21223_() + amount);
        }
    }

    public boolean m_6084_() {
        return m_21223_() > 0;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance current = effects.get(instance.getEffect());
        if (current != null) {
            // A weaker or not-longer effect is simply refused here. When the new effect is
            // stronger, the old one is dropped. Minecraft instead keeps a weaker but longer effect
            // hidden and resumes it once the stronger one ends.
            if (instance.m_19564_() < current.m_19564_()
                    || instance.m_19564_() == current.m_19564_() && instance.m_19557_() <= current.m_19557_()) {
                return false;
            }
            current.getEffect().m_6386_(this, attributes, current.m_19564_());
        }
        effects.put(instance.getEffect(), instance);
        instance.getEffect().addAttributeModifiers(attributes, instance.m_19564_());
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = effects.remove(effect);
        if (removed != null) {
            effect.m_6386_(this, attributes, removed.m_19564_());
        }
        return removed != null;
    }

    @Override
    public void tick() {
        for (MobEffectInstance instance : List.copyOf(effects.values())) {
            if (instance.getEffect().m_6584_(instance.m_19557_(), instance.m_19564_())) {
                instance.getEffect().m_6742_(this, instance.m_19564_());
            }
            if (!instance.tick() && effects.get(instance.getEffect()) == instance) {
                m_21195_(instance.getEffect());
            }
        }
        super.tick();
    }
}
