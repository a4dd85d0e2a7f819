// Stand-in for Minecraft's Font: fixed width, 6 per character, lines 9 high.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;

    /** width(FormattedText) */
    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }

    /** width(String) */
    public int m_92895_(String text) {
        // Every character counts as 6 wide in this stub, whereas Minecraft's Font adds up each
        // glyph's own width.
        return text.length() * CHAR_WIDTH;
    }

    /** split: word-wrapped lines no wider than maxWidth */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            String joined = line.isEmpty() ? word : line + " " + word;
            if (joined.length() <= perLine) {
                line = joined;
                continue;
            }
            if (!line.isEmpty()) lines.add(of(line));
            for (line = word; line.length() > perLine; line = line.substring(perLine)) {
                lines.add(of(line.substring(0, perLine)));
            }
        }
        if (!line.isEmpty() || lines.isEmpty()) lines.add(of(line));
        return lines;
    }

    private static FormattedCharSequence of(String line) {
        return () -> line;
    }
}
