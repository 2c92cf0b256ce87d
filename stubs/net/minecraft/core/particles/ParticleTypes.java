// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

/**
 * Empty markers here, unlike Minecraft's registered particle types.
 */
public class ParticleTypes {
    public static final ParticleOptions f_123767_ = new ParticleOptions() { };
    public static final ParticleOptions f_175830_ = new ParticleOptions() { };
    public static final ParticleOptions f_123798_ = new ParticleOptions() { };
    public static final ParticleOptions f_123760_ = new ParticleOptions() { };
    public static final ParticleOptions f_123744_ = new ParticleOptions() { };
}
