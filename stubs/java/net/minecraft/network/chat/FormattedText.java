// Stand-in for Minecraft's FormattedText: plain text that a Font can measure and split.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();

    /** of(String) */
    static FormattedText m_130775_(String text) {
        return Component.m_237113_(text);
    }
}
