// Stand-in for Minecraft's ServerPlayer: a logged-in player; only the one with a client sees and hears.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;

    public ServerPlayer(MinecraftServer server, String name) {
        super(name);
        this.f_8924_ = server;
    }

    public boolean hasClient() {
        return Minecraft.m_91087_() != null && Minecraft.m_91087_().player == this;
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return f_8924_.m_129783_();
    }

    /** playNotifySound */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Source and volume are ignored, and only the local client's player hears the sound, while
        // Minecraft sends it over the player's connection.
        if (hasClient()) Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(sound, pitch));
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        // actionBar is ignored, and the text prints only for the local client's player.
        if (hasClient()) System.out.println("[chat] " + message.getString());
    }
}
