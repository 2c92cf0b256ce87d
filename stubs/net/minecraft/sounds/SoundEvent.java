// Stand-in for Minecraft's SoundEvent: sounds are the renderer's, so it carries nothing.
package net.minecraft.sounds;

public class SoundEvent {
}
