// Stand-in for Minecraft's SoundManager: prints each sound the client plays.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    /** play */
    public void m_120367_(SimpleSoundInstance sound) {
        System.out.println("[sound] " + sound.location());
    }
}
