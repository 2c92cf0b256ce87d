/*
 * Tests the mod by driving it the way the game would and checking the results. Each test adds
 * items to the equipped curios set, presses the use key, ticks the level or posts spell events,
 * then asserts effect levels, mana, health and attribute values. The mod is loaded once for the
 * class. JUnit builds a new instance for each test method, so every test gets its own level,
 * player, mana data and curios set. Registries, the event bus, ModList and the ManaAPI pool are
 * static, so anything a test changes there either stays harmless or is restored.
 */
package jp.pelveno.coreaccessories;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nyfaria.manaunification.api.ManaAPI;
import io.redspace.ironsspellbooks.api.events.SpellCooldownAddedEvent;
import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;
import io.redspace.ironsspellbooks.api.events.SpellTeleportEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.entity.mobs.SummonedEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import jp.pelveno.coreaccessories.registry.ModCreativeTabs;
import jp.pelveno.coreaccessories.registry.ModEffects;
import jp.pelveno.coreaccessories.registry.ModItems;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import top.theillusivec4.curios.api.CuriosApi;

class CoreAccessoriesTest {
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    private final MagicData magic = MagicData.getPlayerMagicData(player);
    /**
     * Fields are built in declaration order before the constructor body runs, so the mana data and
     * curios set exist before the player joins the level.
     */
    private final Set<Item> curios = CuriosApi.getCuriosInventory(player).orElse(null).getEquipped();

    @BeforeAll
    static void loadMod() throws Exception {
        FMLJavaModLoadingContext.load("jp.pelveno.coreaccessories", Dist.CLIENT);
    }

    /**
     * Every test starts with the player in the level, the channel pointed at this player, and mana
     * at 100, which is full while max mana is 100.
     */
    CoreAccessoriesTest() {
        level.addFreshEntity(player);
        SimpleChannel.connection = player;
        magic.setMana(100);
    }

    /**
     * Both steps are needed: the G-key click, then an END-phase client tick posted on the bus for
     * the mod to act on.
     */
    private void pressUseKey() {
        KeyMapping.click(GLFW.GLFW_KEY_G);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /**
     * Returns 0 when m_21124_ finds no instance, and m_19564_() + 1 otherwise. So 0 always means
     * the effect is absent, and the first stack reads as 1.
     */
    private int level(LivingEntity entity, RegistryObject<MobEffect> effect) {
        MobEffectInstance instance = entity.m_21124_(effect.get());
        return instance == null ? 0 : instance.m_19564_() + 1;
    }

    private double value(Attribute attribute) {
        return player.m_21051_(attribute).m_22135_();
    }

    /**
     * The spell path gets the irons_spellbooks prefix: cast("holy", "heal") posts
     * irons_spellbooks:heal of school irons_spellbooks:holy.
     */
    private void cast(String school, String spell) {
        MinecraftForge.EVENT_BUS.post(new SpellOnCastEvent(player, "irons_spellbooks:" + spell, school(school)));
    }

    private static SchoolType school(String name) {
        return new SchoolType(new ResourceLocation("irons_spellbooks", name));
    }

    private void teleport(String school, boolean canceled) {
        SpellTeleportEvent event = new SpellTeleportEvent(new AbstractSpell(school(school)), player);
        // The cancel flag is set before posting, so a test can check that a canceled teleport
        // changes nothing.
        event.setCanceled(canceled);
        MinecraftForge.EVENT_BUS.post(event);
    }

    private LivingEntity spawn(LivingEntity mob) {
        // Places the mob at the fixed position (2, 0, 0) before adding it to the level.
        mob.setPos(2, 0, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    @Test
    void loadingRegistersItemsEffectsTabAndUseKey() {
        // The mod is expected to register 12 items and 11 effects, and nothing else.
        assertEquals(12, ForgeRegistries.ITEMS.entries().size());
        assertEquals(11, ForgeRegistries.MOB_EFFECTS.entries().size());
        assertNotNull(ModCreativeTabs.CORE_ACCESSORIES.get());
        assertTrue(ModList.get().isLoaded("coreaccessories"));
        KeyMapping.click(GLFW.GLFW_KEY_G);
        assertTrue(ClientKeys.USE_ACCESSORY.m_90859_());
    }

    @Test
    void creativeTabListsTheAccessoriesInOrderWithManaConverterIcon() {
        var tab = ModCreativeTabs.CORE_ACCESSORIES.get();
        assertEquals("itemGroup.coreaccessories", tab.getDisplayName().key());
        assertEquals(ModItems.MANA_CONVERTER.get(), tab.getIconItem().getItem());
        List<Item> items = tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
        // List.copyOf fixes the registry's iteration order so it can be compared element by
        // element with the tab's display order.
        assertEquals(List.copyOf(ForgeRegistries.ITEMS.entries().values()), items); // registered in the tab's order
    }

    @Test
    void eachAccessoryShowsItsOwnTooltipFromTheLangFile() throws Exception {
        String lang = new String(getClass().getResourceAsStream("/assets/coreaccessories/lang/en_us.json").readAllBytes());
        ForgeRegistries.ITEMS.entries().forEach((id, item) -> {
            List<Component> tooltip = new ArrayList<>();
            item.m_7373_(item.m_7968_(), level, tooltip, null);
            // Each item must give exactly one tooltip line, keyed tooltip.coreaccessories.<path>:
            // an id coreaccessories:x must give tooltip.coreaccessories.x.
            assertEquals(List.of("tooltip.coreaccessories." + id.toString().split(":")[1]), tooltip.stream().map(Component::key).toList());
            // A plain text search for "key": " in the file, so it expects exactly one space after
            // the colon.
            assertTrue(lang.contains("\"" + tooltip.get(0).key() + "\": \""), tooltip.get(0).key());
        });
    }

    @Test
    void useKeyTogglesBattleAuraThatDrainsManaEachTick() {
        curios.add(ModItems.BATTLE_CORE.get());
        pressUseKey();
        tick(3);
        assertEquals(1, level(player, ModEffects.BATTLE_AURA));
        // Three ticks take mana from 100 to 97, which is one point per tick while the aura runs.
        assertEquals(97, magic.getMana());
        assertEquals(1.5, value(Attributes.f_22281_), 1e-9);
    }

    @Test
    void triPhaseProcessorRunsOverdriveUntilManaIsEmpty() {
        curios.add(ModItems.TRI_PHASE_PROCESSOR.get());
        magic.setMana(60);
        pressUseKey();
        tick(1);
        assertEquals(1, level(player, ModEffects.OVERDRIVE));
        // Overdrive must start on the first tick after the press, and the lightning spell power
        // must then read 1.5.
        assertEquals(1.5, value(AttributeRegistry.LIGHTNING_SPELL_POWER.get()), 1e-9);
        tick(59);
        // 60 mana lasts 60 ticks in all, one per tick, and the effect must be gone once mana hits
        // 0.
        assertEquals(0, magic.getMana());
        assertEquals(0, level(player, ModEffects.OVERDRIVE));
        magic.setMana(60);
        pressUseKey();
        // The item is removed after the press but before any tick, so mana must stay at 60 and
        // Overdrive must never start.
        curios.clear();
        tick(5);
        assertEquals(60, magic.getMana());
        assertEquals(0, level(player, ModEffects.OVERDRIVE));
    }

    @Test
    void bloodOfferingCupPaysHealthForManaAndStacksBloodied() {
        curios.add(ModItems.BLOOD_OFFERING_CUP.get());
        magic.setMana(50);
        pressUseKey();
        player.m_21153_(20);
        pressUseKey();
        pressUseKey(); // refused: under 11 health
        // Two presses are accepted, giving 50 + 10 + 10 = 70 mana and Bloodied 2. m_21223_ drops
        // from 20 to 10 on the second press, which is below the threshold that refuses the third.
        assertEquals(70, magic.getMana());
        assertEquals(10, player.m_21223_());
        assertEquals(2, level(player, ModEffects.BLOODIED));
    }

    @Test
    void lifeBalanceTurnsFullManaIntoHealingAndInternalArmor() {
        curios.add(ModItems.LIFE_BALANCE.get());
        player.m_21051_(Attributes.f_22284_).setBaseValue(3);
        player.m_21153_(4);
        pressUseKey();
        tick(1);
        assertEquals(0, magic.getMana());
        // Full mana, 100, is used up in one activation. Internal Armor reaches level 3, the same
        // as the base of 3 given to f_22284_, and f_22284_ then reads 0.
        assertEquals(3, level(player, ModEffects.INTERNAL_ARMOR));
        assertEquals(26, player.m_21233_());
        assertEquals(24, player.m_21223_());
        assertEquals(0, value(Attributes.f_22284_));
        assertEquals(6, value(Attributes.f_22283_), 1e-9);
    }

    @Test
    void laplaceFactorRaisesMaxManaAndRegeneration() {
        curios.add(ModItems.LAPLACE_FACTOR.get());
        tick(1);
        // With the Laplace Factor worn, max mana must read 150 and regeneration 2, against the 100
        // and 1 defaults of AttributeRegistry.
        assertEquals(150, value(AttributeRegistry.MAX_MANA.get()), 1e-9);
        assertEquals(2, value(AttributeRegistry.MANA_REGEN.get()), 1e-9);
    }

    @Test
    void manaRegenerationPausesWhileBattleAuraDrains() {
        // This listener stays registered on the shared bus after the test. The check on this
        // test's player keeps it from adding mana to other tests' players.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, TickEvent.PlayerTickEvent.class, event -> {
            if (event.phase == TickEvent.Phase.END && event.player == player) {
                magic.addMana(2);
            }
        });
        curios.add(ModItems.BATTLE_CORE.get());
        magic.setMana(50);
        pressUseKey();
        tick(2);
        // 50 minus one per tick for two ticks gives 48, so the 2 the listener adds each tick must
        // not show. The regeneration attribute must read 0 while the aura runs.
        assertEquals(48, magic.getMana());
        assertEquals(0, value(AttributeRegistry.MANA_REGEN.get()));
    }

    @Test
    void manaConverterHealsEveryFiveTicksAtNinetyPercentHealthOrLess() {
        curios.add(ModItems.MANA_CONVERTER.get());
        player.m_21153_(10);
        tick(5);
        // m_21223_ is expected to go from 10 to 10.4 after five ticks, and to 10.8 one tick later.
        assertEquals(10.4, player.m_21223_(), 1e-4);
        tick(1);
        assertEquals(10.8, player.m_21223_(), 1e-4);
        player.m_21153_(18.1F);
        tick(10);
        // After sixteen ticks in all, with 18.1 passed to m_21153_ for the last ten, mana must end
        // at 80.
        assertEquals(80, magic.getMana());
    }

    @Test
    void miasmaEaterCountsPoisonedMobsAndRestoresMana() {
        curios.add(ModItems.MIASMA_EATER.get());
        for (int i = 0; i < 3; i++) {
            spawn(new LivingEntity(level)).m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0, false, true, true));
        }
        spawn(new LivingEntity(level));
        magic.setMana(50);
        tick(10);
        // Only the three mobs carrying f_19614_ count, so Miasma Devour is 3. Mana rises by one
        // per counted mob, from 50 to 53.
        assertEquals(3, level(player, ModEffects.MIASMA_DEVOUR));
        assertEquals(53, magic.getMana(), 1e-4);
    }

    @Test
    void coldArousalStacksStillnessEveryTenStillTicksAndMovingResetsIt() {
        curios.add(ModItems.COLD_AROUSAL.get());
        tick(21);
        // 21 ticks without moving give two stacks, one per ten still ticks.
        assertEquals(2, level(player, ModEffects.STILLNESS));
        for (int i = 1; i <= 15; i++) {
            player.setPos(i, 0, 0);
            tick(1);
        }
        // Moving one unit on each of 15 ticks must clear Stillness entirely.
        assertEquals(0, level(player, ModEffects.STILLNESS));
    }

    @Test
    void wolfBlessingCountsOwnTamedAnimalsAndSummons() {
        curios.add(ModItems.WOLF_BLESSING.get());
        TamableAnimal wolf = (TamableAnimal) spawn(new TamableAnimal(level));
        wolf.tame(player);
        spawn(new TamableAnimal(level));
        spawn(new SummonedEntity(level, player));
        tick(1);
        // Only the player's own tamed wolf and its summon count, so both the player and that wolf
        // get level 2. The untamed wolf adds nothing.
        assertEquals(2, level(player, ModEffects.MASTER_SERVANT_RESONANCE));
        assertEquals(2, level(wolf, ModEffects.MASTER_SERVANT_RESONANCE));
    }

    @Test
    void dimensionWalkerRingStacksVoidResonanceOnEnderTeleportsUpToFive() {
        curios.add(ModItems.DIMENSION_WALKER_RING.get());
        for (int i = 0; i < 7; i++) {
            teleport("ender", false);
        }
        // Seven ender teleports must stop at the cap of 5.
        assertEquals(5, level(player, ModEffects.VOID_RESONANCE));
    }

    @Test
    void kindlingStacksWildfireOnFireSpellsUpToTwenty() {
        curios.add(ModItems.KINDLING.get());
        for (int i = 0; i < 25; i++) {
            cast("fire", "fireball");
        }
        // Twenty-five fire casts must stop at 20 stacks.
        assertEquals(20, level(player, ModEffects.WILDFIRE));
    }

    @Test
    void stigmataJewelAddsDivineWrathAndFaithThatShortensCooldowns() {
        curios.add(ModItems.STIGMATA_JEWEL.get());
        for (int i = 0; i < 12; i++) {
            cast("holy", "heal");
        }
        assertEquals(9, level(player, ModEffects.DIVINE_WRATH));
        // Twelve holy heals must leave both effects at 9.
        assertEquals(9, level(player, ModEffects.FAITH));
        SpellCooldownAddedEvent.Pre cooldown = new SpellCooldownAddedEvent.Pre(player, 100);
        MinecraftForge.EVENT_BUS.post(cooldown);
        // With Faith at 9, a posted cooldown of 100 must come back as 10.
        assertEquals(10, cooldown.getEffectiveCooldown());
    }

    @Test
    void manaUnificationPoolIsUsedWhenItsModIsLoaded() {
        // ModList is shared by all tests, so the finally block below resets this flag even when an
        // assertion fails.
        ModList.get().setLoaded("manaunification", true);
        try {
            // Draining the separate ManaAPI pool from 100 to 50 shows which pool the mod uses. The
            // cup then adds 10 to reach 60.
            ManaAPI.consumeMana(player, 50);
            curios.add(ModItems.BLOOD_OFFERING_CUP.get());
            pressUseKey();
            assertEquals(60, ManaAPI.getCurrentMana(player), 1e-4);
            curios.clear();
            curios.add(ModItems.BATTLE_CORE.get());
            pressUseKey();
            tick(2);
            assertEquals(58, ManaAPI.getCurrentMana(player), 1e-4);
            // Two ticks of Battle Aura take 2 from the ManaAPI pool, leaving 58. The MagicData
            // mana stays at 100, and ManaAPI's regeneration attribute reads 0.
            assertEquals(100, magic.getMana());
            assertEquals(0, player.m_21051_(ManaAPI.MANA_REGEN.get()).m_22135_());
        } finally {
            ModList.get().setLoaded("manaunification", false);
        }
    }

    @Test
    void battleAuraNeeds30ManaAndEndsBelow5ManaOnUnequipOrSecondPress() {
        curios.add(ModItems.BATTLE_CORE.get());
        magic.setMana(29);
        pressUseKey();
        tick(1);
        // 29 mana is below the 30 needed, so the press must start nothing.
        assertEquals(0, level(player, ModEffects.BATTLE_AURA));
        magic.setMana(35);
        pressUseKey();
        tick(30);
        // 35 minus one per tick over 30 ticks is 5. The next tick must end the aura.
        assertEquals(5, magic.getMana());
        tick(1);
        assertEquals(0, level(player, ModEffects.BATTLE_AURA));
        magic.setMana(100);
        pressUseKey();
        tick(1);
        curios.clear();
        tick(1);
        // Removing the item must end an active aura within one tick.
        assertEquals(0, level(player, ModEffects.BATTLE_AURA));
        curios.add(ModItems.BATTLE_CORE.get());
        pressUseKey();
        tick(1);
        pressUseKey();
        tick(1);
        assertEquals(0, level(player, ModEffects.BATTLE_AURA));
        // A second press turns the aura off, and regeneration must read its default of 1 again.
        assertEquals(1, value(AttributeRegistry.MANA_REGEN.get()));
    }

    @Test
    void overdriveNeedsMoreThanHalfManaAndLifeBalanceNeedsFullMana() {
        curios.add(ModItems.TRI_PHASE_PROCESSOR.get());
        magic.setMana(50);
        pressUseKey();
        tick(1);
        // 50 of 100 is exactly half, which is not more than half, so Overdrive must not start.
        assertEquals(0, level(player, ModEffects.OVERDRIVE));
        curios.clear();
        curios.add(ModItems.LIFE_BALANCE.get());
        magic.setMana(99);
        pressUseKey();
        // 99 is not full mana, so the refusal happens at the press itself, with no tick, and mana
        // stays at 99.
        assertEquals(99, magic.getMana());
        assertEquals(0, level(player, ModEffects.INTERNAL_ARMOR));
    }

    @Test
    void internalArmorGivesBackArmorAndAttackSpeedWhenItEnds() {
        curios.add(ModItems.LIFE_BALANCE.get());
        player.m_21051_(Attributes.f_22284_).setBaseValue(2);
        pressUseKey();
        // After 2001 ticks Internal Armor must have ended, with f_22284_ back at its base of 2,
        // f_22283_ at 4 and m_21233_ at 20.
        tick(2001);
        assertEquals(0, level(player, ModEffects.INTERNAL_ARMOR));
        assertEquals(2, value(Attributes.f_22284_));
        assertEquals(4, value(Attributes.f_22283_));
        assertEquals(20, player.m_21233_());
    }

    @Test
    void cancelledTeleportsOtherSchoolsAndNonHealingSpellsAddNothing() {
        curios.addAll(List.of(ModItems.DIMENSION_WALKER_RING.get(), ModItems.KINDLING.get(), ModItems.STIGMATA_JEWEL.get()));
        teleport("ender", true);
        teleport("fire", false);
        cast("ice", "heal");
        cast("holy", "wisp");
        // The canceled ender teleport, the fire teleport and the ice heal add nothing, and the
        // holy wisp adds only Divine Wrath. That leaves one effect, at level 1.
        assertEquals(1, player.getActiveEffects().size());
        assertEquals(1, level(player, ModEffects.DIVINE_WRATH));
    }
}
