// Stand-in for Minecraft's FriendlyByteBuf: the mod's packet writes no data into it.
package net.minecraft.network;

public class FriendlyByteBuf {
}
