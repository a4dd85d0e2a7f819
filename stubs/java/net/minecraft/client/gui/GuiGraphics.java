// Stand-in for Minecraft's GuiGraphics: records what is drawn where, and paints it into an image when asked.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GuiGraphics {
    /** Pixels of the image for each unit of the screen. */
    public static final int IMAGE_SCALE = 2;

    private final PoseStack pose = new PoseStack();
    private final List<String> drawn = new ArrayList<>();
    @Nullable private final Graphics2D image;

    public GuiGraphics(@Nullable BufferedImage image) {
        this.image = image == null ? null : image.createGraphics();
        if (this.image != null) this.image.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8 * IMAGE_SCALE));
    }

    /** Each text and item drawn, with its x and y on the screen. */
    public List<String> drawn() {
        return drawn;
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        if (image == null) return;
        image.setColor(new Color(argb, true));
        int left = Math.round(pose.x(Math.min(x1, x2)) * IMAGE_SCALE);
        int top = Math.round(pose.y(Math.min(y1, y2)) * IMAGE_SCALE);
        image.fillRect(left, top, Math.round(pose.x(Math.max(x1, x2)) * IMAGE_SCALE) - left,
                Math.round(pose.y(Math.max(y1, y2)) * IMAGE_SCALE) - top);
    }

    /** drawString(Font, String, ...) */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        int px = Math.round(pose.x(x));
        int py = Math.round(pose.y(y));
        drawn.add("text " + px + "," + py + " \"" + text + "\"");
        if (image != null) {
            // Text is always drawn opaque in this stub; Minecraft's Font keeps the given alpha and
            // forces full alpha only when it is nearly zero.
            image.setColor(new Color(color | 0xFF000000, true));
            image.setFont(image.getFont().deriveFont(8f * IMAGE_SCALE * pose.scale()));
            image.drawString(text, px * IMAGE_SCALE, (py + 7 * pose.scale()) * IMAGE_SCALE);
        }
        return x + font.m_92895_(text);
    }

    /** drawString(Font, Component, ...) */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** drawString(Font, FormattedCharSequence, ...) */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.text(), x, y, color, shadow);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280614_(font, text, centerX - font.m_92852_(text) / 2, y, color, true);
    }

    /** renderTooltip */
    public void m_280557_(Font font, Component text, int x, int y) {
        // Minecraft draws a framed tooltip and moves it to stay on screen; this stub draws one
        // fill at fixed offsets from the mouse, even at the screen edge.
        m_280509_(x + 9, y - 15, x + 15 + font.m_92852_(text), y - 3, 0xF0100010);
        m_280614_(font, text, x + 12, y - 12, 0xFFFFFFFF, true);
    }

    /** renderItem: a blank placeholder square */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        drawn.add("item " + Math.round(pose.x(x)) + "," + Math.round(pose.y(y)) + " "
                + ForgeRegistries.ITEMS.getKey(stack.getItem()));
        m_280509_(x, y, x + 16, y + 16, 0xFF8B8B8B);
    }
}
