/*
 * Registers one client-only key mapping, defaulting to G, and watches it on every client tick to
 * send ToggleBattleAuraPacket to the server through ModNetwork.CHANNEL. Registration runs on the
 * mod bus, and the tick handler runs on the game bus.
 */
package jp.pelveno.coreaccessories;

import com.mojang.blaze3d.platform.InputConstants;

import jp.pelveno.coreaccessories.network.ModNetwork;
import jp.pelveno.coreaccessories.network.ToggleBattleAuraPacket;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "coreaccessories", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientKeys {
  // Default key is G (GLFW key code 71)
  public static final KeyMapping USE_ACCESSORY = new KeyMapping(
      "key.coreaccessories.use_accessory",
      InputConstants.Type.KEYSYM,
      GLFW.GLFW_KEY_G,
      "key.categories.coreaccessories");

  private ClientKeys() {
  }

  @SubscribeEvent
  public static void register(RegisterKeyMappingsEvent event) {
    // The mapping is added only through this event.
    event.register(USE_ACCESSORY);
  }

  /**
   * No bus is named, so this nested class subscribes to the default game event bus, which fires
   * tick events, unlike the outer class.
   */
  @Mod.EventBusSubscriber(modid = "coreaccessories", value = Dist.CLIENT)
  public static final class ClientEvents {
    private ClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
      // The END check stops the loop running in both tick phases, and it sends one packet each
      // time m_90859_ returns true.
      while (event.phase == TickEvent.Phase.END && USE_ACCESSORY.m_90859_()) {
        ModNetwork.CHANNEL.sendToServer(new ToggleBattleAuraPacket());
      }
    }
  }
}
