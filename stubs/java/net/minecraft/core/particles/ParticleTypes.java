// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    /** TOTEM_OF_UNDYING */
    public static final SimpleParticleType f_123767_ = new SimpleParticleType(new ResourceLocation("totem_of_undying"));
    /** HAPPY_VILLAGER */
    public static final SimpleParticleType f_123748_ = new SimpleParticleType(new ResourceLocation("happy_villager"));

    private ParticleTypes() {}
}
