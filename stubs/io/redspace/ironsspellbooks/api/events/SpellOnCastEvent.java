// Stand-in for Iron's Spellbooks' SpellOnCastEvent: a player casts a spell.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class SpellOnCastEvent extends PlayerEvent {
    private final String spellId;
    private final SchoolType schoolType;

    public SpellOnCastEvent(Player player, String spellId, SchoolType schoolType) {
        super(player);
        this.spellId = spellId;
        this.schoolType = schoolType;
    }

    public String getSpellId() {
        return spellId;
    }

    public SchoolType getSchoolType() {
        return schoolType;
    }
}
