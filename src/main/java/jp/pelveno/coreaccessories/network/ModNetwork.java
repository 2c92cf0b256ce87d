/*
 * Sets up one Forge network channel, coreaccessories:main, and registers its only message type a
 * single time, however often register() is called.
 */
package jp.pelveno.coreaccessories.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    private static final String PROTOCOL = "1";
    /**
     * The client and server checks both accept only the exact string "1", so a peer with any other
     * protocol string is rejected.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("coreaccessories", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );
    private static boolean registered;

    private ModNetwork() {
    }

    public static void register() {
        // This guard stops discriminator 0 from being registered a second time when register() is
        // called again.
        if (registered) {
            return;
        }
        registered = true;
        CHANNEL.registerMessage(
                0,
                ToggleBattleAuraPacket.class,
                ToggleBattleAuraPacket::encode,
                ToggleBattleAuraPacket::decode,
                ToggleBattleAuraPacket::handle
        );
    }
}
