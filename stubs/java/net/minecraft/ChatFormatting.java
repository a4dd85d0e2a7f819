// Stand-in for Minecraft's ChatFormatting: the colours and styles the mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY, GRAY, GOLD, RED, YELLOW, WHITE, BOLD, STRIKETHROUGH
}
