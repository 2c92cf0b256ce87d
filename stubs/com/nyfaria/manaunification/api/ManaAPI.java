// Stand-in for Mana Unification's ManaAPI: its own pool of 100 mana per player, full at first.
package com.nyfaria.manaunification.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ManaAPI {
    public static final RegistryObject<Attribute> MANA_REGEN = ForgeRegistries.attribute(new ResourceLocation("manaunification", "mana_regen"), 1);
    private static final double MAX_MANA = 100;
    private static final Map<UUID, Double> MANA = new HashMap<>();

    public static double getMaxMana(Player player) {
        return MAX_MANA;
    }

    public static double getCurrentMana(Player player) {
        return MANA.getOrDefault(player.m_20148_(), getMaxMana(player));
    }

    public static void addMana(Player player, double amount) {
        MANA.put(player.m_20148_(), Math.max(0, Math.min(getCurrentMana(player) + amount, getMaxMana(player))));
    }

    public static boolean consumeMana(Player player, double amount) {
        if (getCurrentMana(player) < amount) {
            return false;
        }
        addMana(player, -amount);
        return true;
    }
}
