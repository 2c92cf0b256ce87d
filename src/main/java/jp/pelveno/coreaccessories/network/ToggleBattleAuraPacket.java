/*
 * A message with no payload: encode writes nothing and decode returns a new empty instance, so
 * only its arrival matters. On receipt, handle queues work that finds the sending player and calls
 * AccessoryController.useCoreAccessory for them, then marks the message handled.
 */
package jp.pelveno.coreaccessories.network;

import java.util.function.Supplier;

import jp.pelveno.coreaccessories.gameplay.AccessoryController;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public final class ToggleBattleAuraPacket {
    public static void encode(ToggleBattleAuraPacket packet, FriendlyByteBuf buffer) {
    }

    public static ToggleBattleAuraPacket decode(FriendlyByteBuf buffer) {
        return new ToggleBattleAuraPacket();
    }

    public static void handle(ToggleBattleAuraPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // getSender gives null when the message did not come from a client's player, and then
            // nothing is done.
            if (player != null) {
                AccessoryController.useCoreAccessory(player);
            }
        });
        context.setPacketHandled(true);
    }
}
