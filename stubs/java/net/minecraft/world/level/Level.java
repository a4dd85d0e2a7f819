// Stand-in for Minecraft's Level: a world, on the server or on the client side.
package net.minecraft.world.level;

public class Level {
    /** isClientSide */
    public final boolean f_46443_;

    public Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }
}
