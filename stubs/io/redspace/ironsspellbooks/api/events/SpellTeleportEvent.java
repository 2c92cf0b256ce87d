// Stand-in for Iron's Spellbooks' SpellTeleportEvent: a spell is about to teleport a player; cancelable.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class SpellTeleportEvent extends PlayerEvent {
    private final AbstractSpell spell;

    public SpellTeleportEvent(AbstractSpell spell, Player player) {
        super(player);
        this.spell = spell;
    }

    public AbstractSpell getSpell() {
        return spell;
    }
}
