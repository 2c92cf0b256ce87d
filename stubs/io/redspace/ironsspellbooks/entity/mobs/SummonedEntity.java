// Stand-in for Iron's Spellbooks' summoned mobs: a mob a spell summoned for its caster.
package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SummonedEntity extends LivingEntity implements IMagicSummon {
    private final Entity summoner;

    public SummonedEntity(Level level, Entity summoner) {
        super(level);
        this.summoner = summoner;
    }

    @Override
    public Entity getSummoner() {
        return summoner;
    }
}
