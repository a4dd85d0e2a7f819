// Stand-in for Minecraft's FormattedCharSequence: one line of text split by a Font.
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();
}
