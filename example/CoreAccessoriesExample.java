// Example host: loads Core Accessories through the stand-in loader, then plays one player from commands on standard input.
import io.redspace.ironsspellbooks.api.events.SpellCooldownAddedEvent;
import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;
import io.redspace.ironsspellbooks.api.events.SpellTeleportEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.entity.mobs.SummonedEntity;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jp.pelveno.coreaccessories.registry.ModCreativeTabs;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.lwjgl.glfw.GLFW;
import top.theillusivec4.curios.api.CuriosApi;

public final class CoreAccessoriesExample {
    /**
     * Maps a translation key to its English text. main fills it once from en_us.json, and
     * name(String) falls back to the key itself when an entry is absent.
     */
    private static final Map<String, String> LANG = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Loading must come first, because the item registry, creative tab and attribute lookups
        // below read what loading registered. Dist.CLIENT matches the test setup, whose key check
        // relies on the client key mapping.
        FMLJavaModLoadingContext.load("jp.pelveno.coreaccessories", Dist.CLIENT);
        // Each match is one "key": "value" pair of the file, read as UTF-8. If a key occurs twice,
        // the later value overwrites the earlier one in LANG.
        Matcher entry = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]*)\"").matcher(new String(CoreAccessoriesExample.class
                .getResourceAsStream("/assets/coreaccessories/lang/en_us.json").readAllBytes(), StandardCharsets.UTF_8));
        while (entry.find()) {
            LANG.put(entry.group(1), entry.group(2));
        }
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        // Same order as the test constructor: the player joins the level before the channel and
        // mana are set up.
        level.addFreshEntity(player);
        // The connection is a static field, so this one assignment serves every later command in
        // the process.
        SimpleChannel.connection = player;
        MagicData magic = MagicData.getPlayerMagicData(player);
        // MagicData.setMana clamps to the range 0 to max mana, and max mana starts at 100, so the
        // player begins with full mana.
        magic.setMana(100);
        // equip and unequip change this set directly and post no event. Because it is a Set,
        // wearing the same item twice is impossible.
        Set<Item> curios = CuriosApi.getCuriosInventory(player).orElse(null).getEquipped();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            // The line is trimmed, then split on runs of whitespace. A blank line gives one empty
            // word, which falls to case "". "  tick 5 " gives [tick, 5].
            String[] words = line.trim().split("\\s+");
            // A missing second word becomes "". The numeric commands then hit a
            // NumberFormatException, so "mana" on its own prints cannot read.
            String arg = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "" -> { }
                    case "equip", "unequip", "tooltip" -> {
                        // Ids are taken in the coreaccessories namespace: "equip x" looks up
                        // coreaccessories:x. The null check below handles an id with no item.
                        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("coreaccessories", arg));
                        List<Component> tooltip = new ArrayList<>();
                        if (item == null) {
                            System.out.println("unknown item: " + arg);
                        } else if (words[0].equals("tooltip")) {
                            // Calls m_7373_ on the stack from m_7968_ with a null last argument.
                            // Each line's key then goes through the lang map, so an untranslated
                            // key is printed as is.
                            item.m_7373_(item.m_7968_(), level, tooltip, null);
                            tooltip.forEach(text -> System.out.println(name(text.key())));
                        } else {
                            boolean equip = words[0].equals("equip");
                            // Set.add and Set.remove report whether the set changed, so equipping
                            // an item already worn prints no change. Otherwise "equip" + "ped"
                            // prints equipped and "unequip" + "ped" prints unequipped.
                            System.out.println((equip ? curios.add(item) : curios.remove(item)) ? words[0] + "ped" : "no change");
                        }
                    }
                    // Clamped by MagicData.setMana, so "mana 500" gives 100 while max mana is 100,
                    // and a negative amount gives 0.
                    case "mana" -> magic.setMana(Float.parseFloat(arg));
                    case "health" -> player.m_21153_(Float.parseFloat(arg));
                    // Changes only the base value of the attribute. Any modifiers on it are left
                    // in place.
                    case "armor" -> player.m_21051_(Attributes.f_22284_).setBaseValue(Double.parseDouble(arg));
                    case "key" -> {
                        // These are the same two steps as the test's pressUseKey: first the G-key
                        // click, then an END-phase client tick posted for the mod's listeners.
                        KeyMapping.click(GLFW.GLFW_KEY_G);
                        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
                    }
                    case "tick" -> {
                        // With no argument the command runs one tick. An argument of 0 or a
                        // negative count runs none.
                        for (int i = arg.isEmpty() ? 1 : Integer.parseInt(arg); i > 0; i--) {
                            level.tick();
                        }
                    }
                    // Only the first coordinate given to setPos changes, by one per command. This
                    // is the same kind of move the stillness test makes with setPos(i, 0, 0).
                    case "move" -> player.setPos(player.m_20185_() + 1, player.m_20186_(), player.m_20189_());
                    case "spawn" -> {
                        // Only wolf, summon and poisoned lead to a spawn. wolf is a TamableAnimal
                        // tamed to the player. summon is a SummonedEntity with the player as
                        // summoner. poisoned is a plain LivingEntity given a 1200-tick f_19614_
                        // effect.
                        LivingEntity mob = arg.equals("wolf") ? new TamableAnimal(level) : arg.equals("summon") ? new SummonedEntity(level, player) : new LivingEntity(level);
                        if (mob instanceof TamableAnimal wolf) {
                            wolf.tame(player);
                        } else if (arg.equals("poisoned")) {
                            mob.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 1200, 0, false, true, true));
                        } else if (!(mob instanceof SummonedEntity)) {
                            System.out.println("unknown mob: " + arg);
                            // continue moves on to the next input line, so the mob built for an
                            // unknown name is never positioned or added to the level.
                            continue;
                        }
                        // Places the mob two units past the player on the first coordinate,
                        // keeping the player's other two coordinates.
                        mob.setPos(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
                        level.addFreshEntity(mob);
                        System.out.println("spawned " + arg);
                    }
                    // The school comes first, then the spell path. "cast fire fireball" posts
                    // spell irons_spellbooks:fireball of school irons_spellbooks:fire. Without a
                    // third word, words[2] throws ArrayIndexOutOfBoundsException, which is caught
                    // below.
                    case "cast" -> MinecraftForge.EVENT_BUS.post(new SpellOnCastEvent(player, "irons_spellbooks:" + words[2], school(arg)));
                    // Forge's post returns true when a listener canceled the event, and that
                    // result picks which line is printed.
                    case "teleport" -> System.out.println(MinecraftForge.EVENT_BUS.post(new SpellTeleportEvent(new AbstractSpell(school(arg)), player))
                            ? "teleport cancelled" : "teleported");
                    case "cooldown" -> {
                        // Listeners may change the cooldown on the event before it is read back.
                        // The stigmata test expects 100 to become 10 once Faith reaches level 9.
                        SpellCooldownAddedEvent.Pre event = new SpellCooldownAddedEvent.Pre(player, Integer.parseInt(arg));
                        MinecraftForge.EVENT_BUS.post(event);
                        System.out.println("cooldown " + event.getEffectiveCooldown() + " ticks");
                    }
                    case "tab" -> {
                        // Prints the tab title and its icon item, then each display item in order,
                        // every name going through the lang map.
                        CreativeModeTab tab = ModCreativeTabs.CORE_ACCESSORIES.get();
                        System.out.println(name(tab.getDisplayName().key()) + ", icon " + name("item", ForgeRegistries.ITEMS, tab.getIconItem().getItem()));
                        tab.getDisplayItems().forEach(stack -> System.out.println("  " + name("item", ForgeRegistries.ITEMS, stack.getItem())));
                    }
                    case "status" -> {
                        // Mana is shown against the max mana attribute, which is the cap
                        // MagicData.setMana clamps to.
                        System.out.printf("mana %.1f/%.1f, health %.1f/%.1f, armor %.1f, attack damage %.2f, attack speed %.2f, movement speed %.3f, "
                                + "mana regen %.2f%n", magic.getMana(), value(player, AttributeRegistry.MAX_MANA.get()), player.m_21223_(), player.m_21233_(),
                                value(player, Attributes.f_22284_), value(player, Attributes.f_22281_), value(player, Attributes.f_22283_),
                                value(player, Attributes.f_22279_), value(player, AttributeRegistry.MANA_REGEN.get()));
                        // The level printed is m_19564_() + 1, the same count the test's level
                        // helper compares.
                        player.getActiveEffects().forEach(effect -> System.out.println("  " + name("effect", ForgeRegistries.MOB_EFFECTS, effect.getEffect())
                                + " " + (effect.m_19564_() + 1) + ", " + effect.m_19557_() + " ticks left"));
                    }
                    case "logout" -> {
                        // The logout event is posted while the player is still in the level, and
                        // only then is the player removed. Later commands still act on this
                        // removed player.
                        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                        level.removeEntity(player);
                        System.out.println("logged out");
                    }
                    default -> System.out.println("unknown command: " + words[0]);
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                System.out.println("cannot read: " + line);
            }
        }
    }

    /**
     * Every school id lives in the irons_spellbooks namespace: ender becomes
     * irons_spellbooks:ender, matching SchoolRegistry's fire, holy and ender ids.
     */
    private static SchoolType school(String name) {
        return new SchoolType(new ResourceLocation("irons_spellbooks", name));
    }

    private static double value(LivingEntity entity, Attribute attribute) {
        return entity.m_21051_(attribute).m_22135_();
    }

    /**
     * Turns a registry id into a lang key: kind item with id ns:path gives item.ns.path. That key
     * is then looked up the same way as in name(String).
     */
    private static <T> String name(String kind, IForgeRegistry<T> registry, T entry) {
        return name(kind + "." + registry.getKey(entry).toString().replace(':', '.'));
    }

    /**
     * An untranslated key comes back unchanged, so the printed text is never null.
     */
    private static String name(String key) {
        return LANG.getOrDefault(key, key);
    }
}
