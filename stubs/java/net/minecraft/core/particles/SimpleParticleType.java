// Stand-in for Minecraft's SimpleParticleType: a particle known by its id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public record SimpleParticleType(ResourceLocation id) {
}
