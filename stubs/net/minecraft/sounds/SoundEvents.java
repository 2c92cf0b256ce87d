// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_12513_ = new SoundEvent();
    public static final SoundEvent f_11705_ = new SoundEvent();
    public static final SoundEvent f_12323_ = new SoundEvent();
}
