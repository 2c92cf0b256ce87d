// Stand-in for Minecraft's Attributes, with a player's default values.
package net.minecraft.world.entity.ai.attributes;

/**
 * These are plain attributes with no range, while Minecraft's clamp values.
 */
public class Attributes {
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20);
    public static final Attribute f_22279_ = new Attribute("attribute.name.generic.movement_speed", 0.1);
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 1);
    public static final Attribute f_22283_ = new Attribute("attribute.name.generic.attack_speed", 4);
    public static final Attribute f_22284_ = new Attribute("attribute.name.generic.armor", 0);
}
