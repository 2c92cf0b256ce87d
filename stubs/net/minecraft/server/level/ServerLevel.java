// Stand-in for Minecraft's ServerLevel: particles are the renderer's, so sending them shows nothing here.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    /**
     * Sends nothing; Minecraft returns players reached.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
            double xSpread, double ySpread, double zSpread, double speed) {
        return 0;
    }
}
