// Stand-in for Minecraft's TamableAnimal: an animal a player can own.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TamableAnimal extends LivingEntity {
    private UUID owner;

    public TamableAnimal(Level level) {
        super(level);
    }

    public void tame(Player player) {
        owner = player.m_20148_();
    }

    public boolean m_21830_(LivingEntity entity) {
        return entity.m_20148_().equals(owner);
    }
}
