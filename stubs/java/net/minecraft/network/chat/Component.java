// Stand-in for Minecraft's Component: chat text, literal or translated in the current language.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message, FormattedText {

    /** copy() */
    MutableComponent m_6881_();

    /** translatable(key) */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable(key, args...) */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** literal(text) */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, null);
    }

    /** empty() */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }
}
