// Stand-in for Minecraft's SimpleSoundInstance: a sound to play on the client.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(ResourceLocation location, float pitch) {
    /** forUI(SoundEvent, pitch) */
    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound.location(), pitch);
    }

    /** forUI(Holder, pitch) */
    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) {
        return m_119752_(sound.value(), pitch);
    }
}
