// Stand-in for Iron's Spellbooks' IMagicSummon: a mob summoned by a spell.
package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.Entity;

public interface IMagicSummon {
    Entity getSummoner();
}
