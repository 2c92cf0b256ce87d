// Stand-in for Minecraft's MobEffect: its attribute modifiers count amplifier + 1 times.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    /**
     * Category and color are ignored here, whereas Minecraft's MobEffect keeps both.
     */
    public MobEffect(MobEffectCategory category, int color) {
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), uuid, amount, operation));
        return this;
    }

    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    /**
     * Empty in this stub; Minecraft's base method acts for several of its own effects.
     */
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
    }

    public void addAttributeModifiers(AttributeMap attributeMap, int amplifier) {
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = attributeMap.getInstance(attribute);
            instance.m_22120_(modifier.getId());
            instance.m_22118_(new AttributeModifier(modifier.getId(), "effect",
                    modifier.m_22218_() * (amplifier + 1), modifier.m_22217_()));
        });
    }

    public void m_6386_(LivingEntity livingEntity, AttributeMap attributeMap, int amplifier) {
        modifiers.forEach((attribute, modifier) -> attributeMap.getInstance(attribute).m_22120_(modifier.getId()));
    }
}
