// Stand-in for Iron's Spellbooks' SpellCooldownAddedEvent: Pre lets listeners change a cooldown before it is added.
package io.redspace.ironsspellbooks.api.events;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class SpellCooldownAddedEvent {
    public static class Pre extends PlayerEvent {
        private int effectiveCooldown;

        public Pre(Player player, int effectiveCooldown) {
            super(player);
            this.effectiveCooldown = effectiveCooldown;
        }

        public int getEffectiveCooldown() {
            return effectiveCooldown;
        }

        public void setEffectiveCooldown(int effectiveCooldown) {
            this.effectiveCooldown = effectiveCooldown;
        }
    }
}
