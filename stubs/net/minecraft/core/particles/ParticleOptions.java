// Stand-in for Minecraft's ParticleOptions: particles are the renderer's, so it carries nothing.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
