// Stand-in for Minecraft's client: its player, its open screen, language, sounds and font.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;
    private static Minecraft instance;

    /** screen */
    @Nullable public Screen f_91080_;
    public final Font font = new Font();
    /** The player this client plays; in single player the server's own. */
    public final ServerPlayer player;
    private final LanguageManager languageManager;
    private final SoundManager soundManager = new SoundManager();

    public Minecraft(ServerPlayer player, String language) {
        this.player = player;
        this.languageManager = new LanguageManager(language);
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** getLanguageManager */
    public LanguageManager m_91102_() {
        return languageManager;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** setScreen: closes the open one, lays out the new one */
    public void m_91152_(@Nullable Screen screen) {
        if (f_91080_ != null) System.out.println("[screen] closed " + f_91080_.getClass().getSimpleName());
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
            System.out.println("[screen] opened " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        }
    }
}
