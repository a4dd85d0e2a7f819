// Stand-in for Minecraft's ServerLevel: the overworld, with its saved data.
package net.minecraft.server.level;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;

    public ServerLevel(DimensionDataStorage dataStorage) {
        super(false);
        this.dataStorage = dataStorage;
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** sendParticles: shown to the player */
    public int m_8767_(SimpleParticleType type, double x, double y, double z, int count,
                       double dx, double dy, double dz, double speed) {
        System.out.println("[particles] " + type.id() + " x" + count);
        // Returns the particle count, where Minecraft returns how many players the particles were
        // sent to.
        return count;
    }
}
