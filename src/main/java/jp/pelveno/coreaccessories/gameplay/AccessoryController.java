/*
 * Applies the effects of a set of Curios accessories for Iron's Spells, driven by one key-press
 * entry point, spell events and two player-tick handlers. The HIGHEST-priority tick handler
 * records mana before other tick listeners run, and the LOWEST-priority handler takes back any
 * gain made in between while a mana drain is on, then runs every per-tick update in a fixed order.
 * Toggle state and the stillness counter live in each player's persistent data tag, while per-tick
 * bookkeeping lives in two static UUID-keyed maps that are cleared on logout. Whenever the
 * optional manaunification mod is loaded, each mana read or write goes through its ManaAPI by
 * reflection instead.
 */
package jp.pelveno.coreaccessories.gameplay;

import io.redspace.ironsspellbooks.api.events.SpellCooldownAddedEvent;
import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;
import io.redspace.ironsspellbooks.api.events.SpellTeleportEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import jp.pelveno.coreaccessories.registry.ModEffects;
import jp.pelveno.coreaccessories.registry.ModItems;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "coreaccessories")
public final class AccessoryController {
    /**
     * Keys in the player's persistent data tag, so the on/off state of each drain and the
     * stillness counter stay with the player entity rather than in static memory.
     */
    private static final String BATTLE_AURA_ACTIVE_KEY = "CoreAccessoriesBattleAuraActive";
    private static final String OVERDRIVE_ACTIVE_KEY = "CoreAccessoriesOverdriveActive";
    private static final String STILLNESS_TICKS_KEY = "CoreAccessoriesStillnessTicks";
    private static final String STILLNESS_X_KEY = "CoreAccessoriesStillnessX";
    private static final String STILLNESS_Y_KEY = "CoreAccessoriesStillnessY";
    private static final String STILLNESS_Z_KEY = "CoreAccessoriesStillnessZ";
    /**
     * The last tick count handled by onPlayerTick for each player, used to skip a second call
     * within the same tick.
     */
    private static final Map<UUID, Integer> LAST_PROCESSED_TICK = new HashMap<>();
    /**
     * Mana read by captureManaBeforeRegen at the start of a tick, only while a drain is active,
     * and consumed by cancelManaRegeneration later in that tick.
     */
    private static final Map<UUID, Double> MANA_BEFORE_REGEN_TICK = new HashMap<>();
    /**
     * Remaining ticks before the mana converter may fire again; a missing key reads as 0, which
     * means ready.
     */
    private static final String CONVERTER_COOLDOWN = "CoreAccessoriesManaConverterCooldown";
    /**
     * Fixed modifier ids, so each modifier can be found, replaced or removed by id on later ticks
     * instead of stacking up copies.
     */
    private static final UUID MANA_MAX_UUID = UUID.fromString("29c7d88b-49d8-4ef8-aabc-19da303df10b");
    private static final UUID MANA_REGEN_UUID = UUID.fromString("45d29e60-3643-42a9-8ff9-dd29c6b45b73");
    /**
     * Separate ids for the Iron's regen attribute and the manaunification regen attribute, because
     * both may be zeroed at once.
     */
    private static final UUID DRAIN_MANA_REGEN_UUID = UUID.fromString("b7b7f5bc-3e5a-46c9-954c-c216142db88d");
    private static final UUID DRAIN_UNIFIED_MANA_REGEN_UUID = UUID.fromString("07f49a1c-60d5-4fbb-8d9d-8ed5bd3883d6");
    /**
     * Shown as the modifier name only; the lookup always goes by UUID.
     */
    private static final String MANA_MAX_NAME = "Core Accessories laplace factor max mana";
    private static final String MANA_REGEN_NAME = "Core Accessories laplace factor mana regeneration";
    /**
     * Dust colours given as RGB floats with a particle scale: red for the battle aura, cyan-blue
     * for overdrive.
     */
    private static final DustParticleOptions AURA_PARTICLE = new DustParticleOptions(new Vector3f(0.9F, 0.04F, 0.02F), 1.1F);
    private static final DustParticleOptions OVERDRIVE_PARTICLE = new DustParticleOptions(new Vector3f(0.1F, 0.75F, 1.0F), 1.25F);

    private AccessoryController() {
    }

    /**
     * Key-press entry point. Only the first equipped item in the order tri-phase processor, blood
     * offering cup, life balance acts, so wearing several never triggers more than one. With none
     * of them equipped, the call falls through to the battle aura toggle.
     */
    public static void useCoreAccessory(ServerPlayer player) {
        if (isEquipped(player, ModItems.TRI_PHASE_PROCESSOR.get())) {
            activateOverdrive(player);
            return;
        }
        if (isEquipped(player, ModItems.BLOOD_OFFERING_CUP.get())) {
            activateBloodOffering(player);
            return;
        }
        if (isEquipped(player, ModItems.LIFE_BALANCE.get())) {
            activateLifeBalance(player);
            return;
        }
        // Reached without a battle core equipped, this can still switch an active aura off,
        // because the toggle checks the flag before the item.
        toggleBattleAura(player);
    }

    /**
     * Spends all current mana for one armor buff and a heal. It needs a full mana bar: the 0.001
     * margin absorbs float rounding between the max-mana attribute and the stored mana.
     */
    private static void activateLifeBalance(ServerPlayer player) {
        MagicData magic = MagicData.getPlayerMagicData(player);
        double maxMana = getMaxMana(player);
        double currentMana = magic.getMana();
        if (maxMana <= 0 || currentMana < maxMana - 0.001) {
            return;
        }
        AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
        // Armor total rounded, at least 1; a missing attribute counts as 1. Example: armor 15
        // gives amplifier 14, that is level 15 of the effect; armor 0 or 0.4 gives amplifier 0.
        int armorLevels = armor == null ? 1 : Math.max(1, (int) Math.round(armor.m_22135_()));
        // Mana is taken before the effect is granted, so a failed consume (for example a ManaAPI
        // refusal) gives nothing.
        if (!consumeMana(player, magic, currentMana)) {
            return;
        }
        player.m_7292_(new MobEffectInstance(ModEffects.INTERNAL_ARMOR.get(), 2000, armorLevels - 1, false, true, true));
        // Heals a fifth of the mana spent: 200 mana heals 40 points.
        player.m_5634_((float) (currentMana / 5.0));
        player.m_5496_(SoundEvents.f_12513_, 0.9F, 1.2F);
        player.m_284548_().m_8767_(ParticleTypes.f_123767_, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 36, 0.45D, 0.7D, 0.45D, 0.04D);
    }

    /**
     * A second press while the aura is active turns it off. Turning it on needs a battle core and
     * at least 30 mana, while updateBattleAura then drains it until mana drops below 5.
     */
    public static void toggleBattleAura(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (data.m_128471_(BATTLE_AURA_ACTIVE_KEY)) {
            deactivateBattleAura(player);
            return;
        }
        if (!isEquipped(player, ModItems.BATTLE_CORE.get())) {
            return;
        }
        MagicData magic = MagicData.getPlayerMagicData(player);
        if (magic.getMana() < 30.0F) {
            return;
        }
        // The flag must be set before updateManaRegenSuppression, which reads it to decide whether
        // to zero regeneration.
        data.m_128379_(BATTLE_AURA_ACTIVE_KEY, true);
        updateManaRegenSuppression(player);
        player.m_5496_(SoundEvents.f_11705_, 0.8F, 0.7F);
        player.m_284548_().m_8767_(AURA_PARTICLE, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 24, 0.45D, 0.7D, 0.45D, 0.025D);
    }

    /**
     * Trades 10 health for 10% of max mana. It needs at least 11 health so the cost can never
     * bring the player to 0 or below.
     */
    private static void activateBloodOffering(ServerPlayer player) {
        if (player.m_21223_() < 11.0F) {
            return;
        }
        MagicData magic = MagicData.getPlayerMagicData(player);
        // Mana is restored first; if the restore fails, no health is taken.
        if (!restoreMaxManaFraction(player, magic, 0.10D)) {
            return;
        }
        player.m_21153_(player.m_21223_() - 10.0F);
        MobEffectInstance current = player.m_21124_(ModEffects.BLOODIED.get());
        // Each use adds one level with no cap and resets the duration to 300 ticks, so repeated
        // uses within that window keep stacking.
        int amplifier = current == null ? 0 : current.m_19564_() + 1;
        player.m_7292_(new MobEffectInstance(ModEffects.BLOODIED.get(), 300, amplifier, false, true, true));
        player.m_5496_(SoundEvents.f_12323_, 1.0F, 0.75F);
        player.m_284548_().m_8767_(new DustParticleOptions(new Vector3f(0.65F, 0.01F, 0.025F), 1.5F), player.m_20185_(), player.m_20186_() + 0.9D, player.m_20189_(), 60, 0.45D, 0.65D, 0.45D, 0.035D);
        player.m_284548_().m_8767_(ParticleTypes.f_123798_, player.m_20185_(), player.m_20186_() + 0.9D, player.m_20189_(), 18, 0.4D, 0.6D, 0.4D, 0.15D);
    }

    /**
     * Adds fraction times max mana. It returns false when max mana is zero or unknown, or when the
     * reflective ManaAPI call fails, so callers can skip their cost. Example: 200 max mana and
     * 0.10 adds 20.
     */
    private static boolean restoreMaxManaFraction(ServerPlayer player, MagicData magic, double fraction) {
        double maxMana = getMaxMana(player);
        if (maxMana <= 0) {
            return false;
        }
        // Without manaunification, mana goes straight into Iron's MagicData, narrowed to float.
        if (!ModList.get().isLoaded("manaunification")) {
            magic.addMana((float) (maxMana * fraction));
            return true;
        }
        try {
            Class<?> api = Class.forName("com.nyfaria.manaunification.api.ManaAPI");
            // A static ManaAPI.addMana(Player, double) is looked up and invoked on each call, and
            // any result it returns is ignored.
            api.getMethod("addMana", Player.class, double.class).invoke(null, player, maxMana * fraction);
            return true;
        } catch (ReflectiveOperationException | ClassCastException ignored) {
            return false;
        }
    }

    /**
     * Returns 0 when the attribute is missing or the reflective call fails. Every caller treats a
     * value of 0 or less as "do nothing".
     */
    private static double getMaxMana(ServerPlayer player) {
        if (!ModList.get().isLoaded("manaunification")) {
            AttributeInstance maxMana = player.m_21051_(AttributeRegistry.MAX_MANA.get());
            return maxMana == null ? 0 : maxMana.m_22135_();
        }
        try {
            Class<?> api = Class.forName("com.nyfaria.manaunification.api.ManaAPI");
            // The ClassCastException catch covers a non-Number result; a null result would instead
            // raise a NullPointerException, which is not caught here.
            return ((Number) api.getMethod("getMaxMana", Player.class).invoke(null, player)).doubleValue();
        } catch (ReflectiveOperationException | ClassCastException ignored) {
            return 0;
        }
    }

    /**
     * Starts the overdrive drain. It does nothing if overdrive is already on or mana is not above
     * half of max: with 200 max, 100 mana is refused and 101 is accepted.
     */
    private static void activateOverdrive(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (data.m_128471_(OVERDRIVE_ACTIVE_KEY)) {
            return;
        }
        MagicData magic = MagicData.getPlayerMagicData(player);
        double maxMana = getMaxMana(player);
        if (maxMana <= 0 || magic.getMana() <= maxMana * 0.5) {
            return;
        }
        // Set before the suppression update for the same reason as in toggleBattleAura.
        data.m_128379_(OVERDRIVE_ACTIVE_KEY, true);
        updateManaRegenSuppression(player);
        player.m_284548_().m_8767_(ParticleTypes.f_175830_, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 32, 0.5D, 0.8D, 0.5D, 0.2D);
        player.m_284548_().m_8767_(OVERDRIVE_PARTICLE, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 24, 0.45D, 0.7D, 0.45D, 0.02D);
    }

    /**
     * Runs every tick. While the flag is on, it drains up to 1 mana and keeps the 3-tick OVERDRIVE
     * effect alive; otherwise it strips the effect, so the effect lasts at most a few ticks past
     * the end.
     */
    private static void updateOverdrive(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128471_(OVERDRIVE_ACTIVE_KEY)) {
            player.m_21195_(ModEffects.OVERDRIVE.get());
            return;
        }
        MagicData magic = MagicData.getPlayerMagicData(player);
        double currentMana = magic.getMana();
        // The || chain short-circuits: mana is consumed only if the processor is equipped and mana
        // is positive. min(1, mana) lets the last fraction be spent, after which mana is 0 and the
        // final check ends overdrive.
        if (!isEquipped(player, ModItems.TRI_PHASE_PROCESSOR.get()) || currentMana <= 0
                || !consumeMana(player, magic, Math.min(1.0D, currentMana)) || magic.getMana() <= 0) {
            // Clearing the flag before updateManaRegenSuppression lets regen come back this tick,
            // unless the battle aura still holds a drain.
            data.m_128379_(OVERDRIVE_ACTIVE_KEY, false);
            player.m_21195_(ModEffects.OVERDRIVE.get());
            updateManaRegenSuppression(player);
            return;
        }
        // A 3-tick duration renewed every tick keeps the effect on only while this path keeps
        // running.
        player.m_7292_(new MobEffectInstance(ModEffects.OVERDRIVE.get(), 3, 0, false, false, true));
        player.m_284548_().m_8767_(ParticleTypes.f_175830_, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 6, 0.4D, 0.65D, 0.4D, 0.12D);
        player.m_284548_().m_8767_(OVERDRIVE_PARTICLE, player.m_20185_(), player.m_20186_() + 0.95D, player.m_20189_(), 2, 0.32D, 0.5D, 0.32D, 0.01D);
    }

    /**
     * LOWEST priority with the isCanceled check means only teleports that other listeners let
     * through count.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onSpellTeleport(SpellTeleportEvent event) {
        if (event.isCanceled() || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Only ender-school teleport spells stack resonance, and only while the ring is worn.
        if (!event.getSpell().getSchoolType().getId().equals(SchoolRegistry.ENDER_RESOURCE)) {
            return;
        }
        if (!isEquipped(player, ModItems.DIMENSION_WALKER_RING.get())) {
            return;
        }
        MobEffectInstance current = player.m_21124_(ModEffects.VOID_RESONANCE.get());
        // Amplifier capped at 4, so at most five levels; each teleport resets the duration to 200
        // ticks.
        int amplifier = current == null ? 0 : Math.min(current.m_19564_() + 1, 4);
        player.m_7292_(new MobEffectInstance(ModEffects.VOID_RESONANCE.get(), 200, amplifier, false, true, true));
        player.m_284548_().m_8767_(ParticleTypes.f_123760_, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 28, 0.45D, 0.7D, 0.45D, 0.25D);
    }

    /**
     * Fire spells stack WILDFIRE (up to 20 levels) with Kindling worn. Holy spells stack
     * DIVINE_WRATH (up to 9) with the Stigmata Jewel worn, and also FAITH when the spell is a
     * healing one.
     */
    @SubscribeEvent
    public static void onSpellCast(SpellOnCastEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // The school id is compared as a string against each registry resource location.
        String schoolId = event.getSchoolType().getId().toString();
        if (schoolId.equals(SchoolRegistry.FIRE_RESOURCE.toString()) && isEquipped(player, ModItems.KINDLING.get())) {
            addEffectStack(player, ModEffects.WILDFIRE.get(), 20, 200);
            player.m_284548_().m_8767_(ParticleTypes.f_123744_, player.m_20185_(), player.m_20186_() + 0.9D, player.m_20189_(), 12, 0.35D, 0.55D, 0.35D, 0.025D);
        }
        if (schoolId.equals(SchoolRegistry.HOLY_RESOURCE.toString()) && isEquipped(player, ModItems.STIGMATA_JEWEL.get())) {
            addEffectStack(player, ModEffects.DIVINE_WRATH.get(), 9, 200);
            // Lowercases and drops any namespace before the last colon, so "ns:Greater_Heal"
            // matches "greater_heal" in HEALING_SPELLS; an id with no colon is used whole.
            String spellPath = event.getSpellId().toLowerCase(Locale.ROOT);
            int separator = spellPath.lastIndexOf(':');
            if (separator >= 0) {
                spellPath = spellPath.substring(separator + 1);
            }
            if (HEALING_SPELLS.contains(spellPath)) {
                addEffectStack(player, ModEffects.FAITH.get(), 9, 200);
            }
        }
    }

    /**
     * Runs last among the Pre listeners, so the FAITH reduction applies to a cooldown other
     * listeners may already have changed.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onSpellCooldown(SpellCooldownAddedEvent.Pre event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Without FAITH the cooldown is left untouched.
        MobEffectInstance faith = player.m_21124_(ModEffects.FAITH.get());
        if (faith == null) {
            return;
        }
        int level = faith.m_19564_() + 1;
        int cooldown = event.getEffectiveCooldown();
        // Cuts 10% per FAITH level. Example: cooldown 200 with amplifier 2 (level 3) gives
        // round(200 × 0.7) = 140; level 9 gives 20. The max(0, …) clamp keeps the result
        // non-negative for a level above 10.
        event.setEffectiveCooldown(Math.max(0, Math.round(cooldown * (1.0F - 0.10F * level))));
    }

    /**
     * Adds one level per call up to maxLevel levels (amplifier maxLevel − 1) and always resets the
     * duration. Example: maxLevel 9 stops at amplifier 8.
     */
    private static void addEffectStack(ServerPlayer player, MobEffect effect, int maxLevel, int duration) {
        MobEffectInstance current = player.m_21124_(effect);
        int amplifier = current == null ? 0 : Math.min(current.m_19564_() + 1, maxLevel - 1);
        player.m_7292_(new MobEffectInstance(effect, duration, amplifier, false, true, true));
    }

    /**
     * Counts other living entities within 16 blocks of the player's bounding box that carry
     * MobEffects.f_19614_, and sets MIASMA_DEVOUR to one level per entity, capped at 20.
     */
    private static void updateMiasmaEater(ServerPlayer player) {
        if (!isEquipped(player, ModItems.MIASMA_EATER.get())) {
            return;
        }
        AABB scanArea = player.m_20191_().m_82400_(16.0D);
        int poisonedCount = player.m_9236_().m_6443_(
                LivingEntity.class,
                scanArea,
                entity -> entity != player && entity.m_6084_() && entity.m_21023_(MobEffects.f_19614_)
        ).size();
        // With no such entity, the effect is removed at once instead of being left to run out.
        if (poisonedCount == 0) {
            player.m_21195_(ModEffects.MIASMA_DEVOUR.get());
            return;
        }
        // Example: 3 affected entities give amplifier 2; 25 entities give amplifier 19.
        int amplifier = Math.min(poisonedCount, 20) - 1;
        MobEffectInstance current = player.m_21124_(ModEffects.MIASMA_DEVOUR.get());
        // The effect is reapplied only when the level changes or 10 or fewer of its 20 ticks
        // remain, so it is refreshed about every 10 ticks instead of every tick.
        if (current == null || current.m_19564_() != amplifier || current.m_19557_() <= 10) {
            player.m_7292_(new MobEffectInstance(ModEffects.MIASMA_DEVOUR.get(), 20, amplifier, false, true, true));
        }
    }

    /**
     * Counts ticks without movement in the persistent tag. Every 10 still ticks add one STILLNESS
     * level (up to 10), each lasting 15 ticks. Taking off Cold Arousal clears the effect and all
     * four keys.
     */
    private static void updateStillness(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!isEquipped(player, ModItems.COLD_AROUSAL.get())) {
            player.m_21195_(ModEffects.STILLNESS.get());
            data.m_128473_(STILLNESS_TICKS_KEY);
            data.m_128473_(STILLNESS_X_KEY);
            data.m_128473_(STILLNESS_Y_KEY);
            data.m_128473_(STILLNESS_Z_KEY);
            return;
        }
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();
        // The first tick after equipping, or after the keys were cleared, only records the
        // position and starts the count at 0.
        if (!data.m_128441_(STILLNESS_X_KEY) || !data.m_128441_(STILLNESS_Y_KEY) || !data.m_128441_(STILLNESS_Z_KEY)) {
            data.m_128347_(STILLNESS_X_KEY, x);
            data.m_128347_(STILLNESS_Y_KEY, y);
            data.m_128347_(STILLNESS_Z_KEY, z);
            data.m_128405_(STILLNESS_TICKS_KEY, 0);
            return;
        }
        // Movement is the summed absolute change on the three axes since the last tick; anything
        // above 0.0001 resets the count.
        boolean moved = Math.abs(x - data.m_128459_(STILLNESS_X_KEY))
                + Math.abs(y - data.m_128459_(STILLNESS_Y_KEY))
                + Math.abs(z - data.m_128459_(STILLNESS_Z_KEY)) > 0.0001D;
        // Moving on a tick resets the count to 0 but does not remove existing stacks, which then
        // expire on their own after 15 ticks.
        int stillTicks = moved ? 0 : data.m_128451_(STILLNESS_TICKS_KEY) + 1;
        // The count restarts after each stack. Because a new stack comes every 10 ticks and each
        // lasts 15, standing still keeps the stacks going and adds one level per 10 ticks.
        if (stillTicks >= 10) {
            addEffectStack(player, ModEffects.STILLNESS.get(), 10, 15);
            stillTicks = 0;
        }
        data.m_128405_(STILLNESS_TICKS_KEY, stillTicks);
        data.m_128347_(STILLNESS_X_KEY, x);
        data.m_128347_(STILLNESS_Y_KEY, y);
        data.m_128347_(STILLNESS_Z_KEY, z);
    }

    /**
     * Sets MASTER_SERVANT_RESONANCE on the player with one level per owned ally within 16 blocks,
     * capped at 20, and gives the same level to every nearby ally.
     */
    private static void updateWolfBlessing(ServerPlayer player) {
        if (!isEquipped(player, ModItems.WOLF_BLESSING.get())) {
            player.m_21195_(ModEffects.MASTER_SERVANT_RESONANCE.get());
            return;
        }
        AABB scanArea = player.m_20191_().m_82400_(16.0D);
        List<LivingEntity> allies = player.m_9236_().m_6443_(
                LivingEntity.class,
                scanArea,
                entity -> entity != player && entity.m_6084_() && isOwnedAlly(entity, player)
        );
        if (allies.isEmpty()) {
            player.m_21195_(ModEffects.MASTER_SERVANT_RESONANCE.get());
            return;
        }
        // The level comes only from owned allies, so allied entities that are not owned receive
        // the effect without raising its level.
        int amplifier = Math.min(allies.size(), 20) - 1;
        refreshEffectIfNeeded(player, ModEffects.MASTER_SERVANT_RESONANCE.get(), amplifier, 20);
        // A wider second query: entities for which m_7307_(player) holds are added to the owned
        // ones, and each of them gets the player's amplifier.
        List<LivingEntity> nearbyAllies = player.m_9236_().m_6443_(
                LivingEntity.class,
                scanArea,
                entity -> entity != player && entity.m_6084_() && (entity.m_7307_(player) || isOwnedAlly(entity, player))
        );
        for (LivingEntity ally : nearbyAllies) {
            refreshEffectIfNeeded(ally, ModEffects.MASTER_SERVANT_RESONANCE.get(), amplifier, 20);
        }
    }

    /**
     * An entity counts as owned if it is an Iron's summon whose summoner is this exact player
     * object, or a TamableAnimal for which m_21830_(player) holds.
     */
    private static boolean isOwnedAlly(LivingEntity entity, ServerPlayer player) {
        if (entity instanceof IMagicSummon summon && summon.getSummoner() == player) {
            return true;
        }
        // The pattern variable binds only when the instanceof test passes, so a non-tamable entity
        // returns false without calling m_21830_.
        return entity instanceof TamableAnimal tamable && tamable.m_21830_(player);
    }

    /**
     * Same refresh rule as in updateMiasmaEater: reapply only on a level change or when 10 or
     * fewer ticks remain, which avoids resetting the effect every tick.
     */
    private static void refreshEffectIfNeeded(LivingEntity entity, MobEffect effect, int amplifier, int duration) {
        MobEffectInstance current = entity.m_21124_(effect);
        if (current == null || current.m_19564_() != amplifier || current.m_19557_() <= 10) {
            entity.m_7292_(new MobEffectInstance(effect, duration, amplifier, false, true, true));
        }
    }

    /**
     * LOWEST priority makes this run after captureManaBeforeRegen and after any other listeners on
     * this event, which is what cancelManaRegeneration relies on.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the server side is handled.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }
        int currentTick = player.f_19797_;
        // put returns the previous tick count, so a second call with the same f_19797_ in one tick
        // is skipped and the drains are not charged twice.
        Integer lastTick = LAST_PROCESSED_TICK.put(player.m_20148_(), currentTick);
        if (lastTick != null && lastTick == currentTick) {
            return;
        }
        // Must come first, while the drain flags still describe the state at capture time. Later
        // updates may switch a drain off, and clearing the saved value here keeps it from carrying
        // into the next tick.
        cancelManaRegeneration(player);
        updateLaplaceFactor(player);
        updateBattleAura(player);
        updateOverdrive(player);
        // Runs again after both drain updates so the zeroing modifier follows any base or additive
        // change made this tick.
        updateManaRegenSuppression(player);
        updateManaConverter(player);
        updateMiasmaEater(player);
        updateStillness(player);
        updateWolfBlessing(player);
        // Every 10 ticks, and only while no drain is active, MIASMA_DEVOUR restores 1% of max mana
        // per level. Example: amplifier 2 restores 3% every 10 ticks.
        if (!isManaDrainActive(player)
                && player.m_21023_(ModEffects.MIASMA_DEVOUR.get())
                && player.f_19797_ % 10 == 0) {
            MobEffectInstance miasma = player.m_21124_(ModEffects.MIASMA_DEVOUR.get());
            restoreMaxManaFraction(player, MagicData.getPlayerMagicData(player), 0.01D * (miasma.m_19564_() + 1));
        }
    }

    /**
     * Drops the player's entries from both static maps so they do not build up across sessions.
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        LAST_PROCESSED_TICK.remove(event.getEntity().m_20148_());
        MANA_BEFORE_REGEN_TICK.remove(event.getEntity().m_20148_());
    }

    /**
     * HIGHEST priority so the recorded mana predates the listeners that follow, which lets
     * cancelManaRegeneration measure any gain between the two handlers.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void captureManaBeforeRegen(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_
                || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        // A value is recorded only while a drain is active; otherwise any stale value is removed.
        if (isManaDrainActive(player)) {
            MANA_BEFORE_REGEN_TICK.put(player.m_20148_(), getCurrentMana(player));
        } else {
            MANA_BEFORE_REGEN_TICK.remove(player.m_20148_());
        }
    }

    /**
     * Called every tick: while the aura is on, it drains 1 mana per tick and renews a 3-tick
     * BATTLE_AURA effect. It switches off when the core is unequipped, mana cannot be paid, or
     * mana falls below 5 after paying.
     */
    private static void updateBattleAura(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // With the flag off, the effect is removed so it never outlives the toggle.
        if (!data.m_128471_(BATTLE_AURA_ACTIVE_KEY)) {
            player.m_21195_(ModEffects.BATTLE_AURA.get());
            return;
        }
        if (!isEquipped(player, ModItems.BATTLE_CORE.get())) {
            deactivateBattleAura(player);
            return;
        }
        MagicData magic = MagicData.getPlayerMagicData(player);
        // Example: 5.5 mana pays 1, leaving 4.5, and the check below then ends the aura.
        if (!consumeMana(player, magic, 1.0D)) {
            deactivateBattleAura(player);
            return;
        }
        if (magic.getMana() < 5.0F) {
            deactivateBattleAura(player);
            return;
        }
        // Lasting 3 ticks and renewed every tick, so the effect vanishes within ticks once this
        // path stops.
        player.m_7292_(new MobEffectInstance(ModEffects.BATTLE_AURA.get(), 3, 0, false, false, true));
        player.m_284548_().m_8767_(AURA_PARTICLE, player.m_20185_(), player.m_20186_() + 0.9D, player.m_20189_(), 3, 0.3D, 0.45D, 0.3D, 0.01D);
    }

    /**
     * Adds or removes the Laplace Factor modifiers every tick so they always match whether the
     * item is worn.
     */
    private static void updateLaplaceFactor(ServerPlayer player) {
        AttributeInstance maxMana = player.m_21051_(AttributeRegistry.MAX_MANA.get());
        AttributeInstance manaRegen = player.m_21051_(AttributeRegistry.MANA_REGEN.get());
        boolean equipped = isEquipped(player, ModItems.LAPLACE_FACTOR.get());
        // MULTIPLY_TOTAL 0.5 raises max mana by 50% (100 becomes 150); the regen modifier at 1.0
        // doubles regeneration.
        updateModifier(maxMana, MANA_MAX_UUID, MANA_MAX_NAME, 0.5D, AttributeModifier.Operation.MULTIPLY_TOTAL, equipped);
        updateModifier(manaRegen, MANA_REGEN_UUID, MANA_REGEN_NAME, 1.0D, AttributeModifier.Operation.MULTIPLY_TOTAL, equipped);
    }

    /**
     * Zeroes mana regen while either drain is active and lifts the zeroing otherwise. It is called
     * after every flag change and every tick, so the modifier keeps in step with the flags.
     */
    private static void updateManaRegenSuppression(ServerPlayer player) {
        boolean suppress = isManaDrainActive(player);
        // Because the zeroing modifier cancels only the base and the additive part, MULTIPLY
        // modifiers such as the Laplace one have nothing to scale and the total stays zero.
        zeroAttribute(player.m_21051_(AttributeRegistry.MANA_REGEN.get()), DRAIN_MANA_REGEN_UUID, "Core Accessories pauses mana regeneration while draining mana", suppress);
        // The unified regen attribute is handled only when manaunification is loaded and its
        // attribute is registered.
        if (!ModList.get().isLoaded("manaunification")) {
            return;
        }
        var unifiedRegen = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("manaunification", "mana_regen"));
        if (unifiedRegen != null) {
            zeroAttribute(player.m_21051_(unifiedRegen), DRAIN_UNIFIED_MANA_REGEN_UUID, "Core Accessories pauses unified mana regeneration while draining mana", suppress);
        }
    }

    /**
     * A drain is active when either the battle aura flag or the overdrive flag is set; a missing
     * key reads as false.
     */
    private static boolean isManaDrainActive(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        return data.m_128471_(BATTLE_AURA_ACTIVE_KEY) || data.m_128471_(OVERDRIVE_ACTIVE_KEY);
    }

    /**
     * Reads current mana from ManaAPI when manaunification is loaded, else from Iron's MagicData.
     */
    private static double getCurrentMana(ServerPlayer player) {
        if (!ModList.get().isLoaded("manaunification")) {
            return MagicData.getPlayerMagicData(player).getMana();
        }
        try {
            Class<?> api = Class.forName("com.nyfaria.manaunification.api.ManaAPI");
            Object current = api.getMethod("getCurrentMana", Player.class).invoke(null, player);
            if (current instanceof Number value) {
                return value.doubleValue();
            }
        } catch (ReflectiveOperationException | ClassCastException ignored) {
            // Fall back to Iron's magic data if the unified API is unavailable.
        }
        // Reached when the mod is absent, when the call fails, or when the API returns something
        // that is not a Number.
        return MagicData.getPlayerMagicData(player).getMana();
    }

    // Takes back any mana gained since captureManaBeforeRegen ran while a drain is active.
    private static void cancelManaRegeneration(ServerPlayer player) {
        // With no drain active, any saved value is discarded, so a value from an earlier tick
        // cannot be used later.
        if (!isManaDrainActive(player)) {
            MANA_BEFORE_REGEN_TICK.remove(player.m_20148_());
            return;
        }
        // remove both reads and clears the value, so each capture is used at most once.
        Double beforeRegen = MANA_BEFORE_REGEN_TICK.remove(player.m_20148_());
        if (beforeRegen == null) {
            return;
        }
        // Example: 80.0 captured and 81.5 now means 1.5 is consumed; a drop or a gain below 0.0001
        // is left alone.
        double gainedMana = getCurrentMana(player) - beforeRegen;
        if (gainedMana > 0.0001D) {
            consumeMana(player, MagicData.getPlayerMagicData(player), gainedMana);
        }
    }

    // Cancels the base value and all additive modifiers so the attribute totals zero.
    private static void zeroAttribute(AttributeInstance attribute, UUID modifierId, String modifierName,
            boolean shouldZero) {
        // A player without this attribute is skipped.
        if (attribute == null) {
            return;
        }
        // The old zeroing modifier is removed first, both when lifting and when zeroing, so the
        // sum below never includes it.
        AttributeModifier current = attribute.m_22111_(modifierId);
        if (!shouldZero) {
            if (current != null) {
                attribute.m_22120_(modifierId);
            }
            return;
        }
        if (current != null) {
            attribute.m_22120_(modifierId);
        }
        // Sum of the base and every ADDITION modifier. Example: base 1.0 with a +0.5 addition
        // gives a new modifier of −1.5, so the additive total is 0 and any multiplier acts on 0.
        double additiveValue = attribute.m_22115_();
        for (AttributeModifier modifier : attribute.m_22122_()) {
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) {
                additiveValue += modifier.m_22218_();
            }
        }
        // A fresh modifier is added each call, so a changed base or additive modifier is picked up
        // on the next call.
        attribute.m_22118_(new AttributeModifier(
                modifierId,
                modifierName,
                -additiveValue,
                AttributeModifier.Operation.ADDITION));
    }

    /**
     * Converts 10 mana into 2% of max health while health is at or below 90% of max, then waits
     * out a 5-tick cooldown.
     */
    private static void updateManaConverter(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        int cooldown = data.m_128451_(CONVERTER_COOLDOWN);
        // The countdown runs even without the item equipped. When the value is 1, it drops to 0
        // and the converter may fire on that same tick. Example: after a use sets 5, ticks with 5,
        // 4, 3 and 2 return, and the fifth tick may fire again.
        if (cooldown > 0) {
            data.m_128405_(CONVERTER_COOLDOWN, cooldown - 1);
            if (cooldown > 1) {
                return;
            }
        }
        if (!isEquipped(player, ModItems.MANA_CONVERTER.get())) {
            return;
        }
        // Above 90% health nothing is spent: with 20 max health, 18 or less allows a conversion.
        if (player.m_21223_() > player.m_21233_() * 0.90F) {
            return;
        }
        MagicData magic = MagicData.getPlayerMagicData(player);
        if (magic.getMana() < 10.0F) {
            return;
        }
        // The earlier 10-mana check covers Iron's mana only; with manaunification, the API's
        // answer decides.
        if (!consumeMana(player, magic, 10.0D)) {
            return;
        }
        // Heals 2% of max health, 0.4 points at 20 max, and only then starts the cooldown.
        player.m_5634_(player.m_21233_() * 0.02F);
        data.m_128405_(CONVERTER_COOLDOWN, 5);
    }

    /**
     * Returns whether the full amount was paid. Without manaunification, a shortfall takes nothing
     * and returns false; with it, only a Boolean.TRUE result from ManaAPI.consumeMana counts as
     * paid.
     */
    private static boolean consumeMana(ServerPlayer player, MagicData magic, double amount) {
        if (!ModList.get().isLoaded("manaunification")) {
            // An exact match is allowed, so spending all remaining mana succeeds and leaves 0.
            if (magic.getMana() < amount) {
                return false;
            }
            magic.addMana((float) -amount);
            return true;
        }
        try {
            Class<?> api = Class.forName("com.nyfaria.manaunification.api.ManaAPI");
            // Any other return value, including null, is treated as a failed payment.
            Object result = api.getMethod("consumeMana", Player.class, double.class).invoke(null, player, amount);
            return Boolean.TRUE.equals(result);
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    /**
     * Makes the modifier with this id match the requested amount and operation when shouldExist is
     * true, and removes it when false.
     */
    private static void updateModifier(AttributeInstance attribute, UUID id, String name, double amount,
            AttributeModifier.Operation operation, boolean shouldExist) {
        if (attribute == null) {
            return;
        }
        AttributeModifier old = attribute.m_22111_(id);
        // A modifier whose amount or operation differs is removed and re-added, since a modifier's
        // value is set when it is created.
        if (old != null && (!shouldExist || old.m_22218_() != amount || old.m_22217_() != operation)) {
            attribute.m_22120_(id);
            old = null;
        }
        // Nothing is added when an identical modifier is already there, so calling this every tick
        // does not duplicate it.
        if (old == null && shouldExist) {
            attribute.m_22118_(new AttributeModifier(id, name, amount, operation));
        }
    }

    /**
     * True only if the player has a Curios inventory that reports the item as equipped; a player
     * without one counts as not wearing it.
     */
    private static boolean isEquipped(ServerPlayer player, Item item) {
        return CuriosApi.getCuriosInventory(player)
                .map(handler -> handler.isEquipped(item))
                .orElse(false);
    }

    /**
     * Clears the flag, the effect and then the regen suppression, in that order; regen stays
     * zeroed if overdrive still holds a drain.
     */
    private static void deactivateBattleAura(ServerPlayer player) {
        player.getPersistentData().m_128379_(BATTLE_AURA_ACTIVE_KEY, false);
        player.m_21195_(ModEffects.BATTLE_AURA.get());
        updateManaRegenSuppression(player);
    }

    /**
     * Spell path names, without namespace and in lower case, that count as healing for the FAITH
     * stack in onSpellCast.
     */
    private static final Set<String> HEALING_SPELLS = Set.of(
            "blessing_of_life", "fortify", "greater_heal", "heal", "healing_circle");
}
