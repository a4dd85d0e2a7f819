// Stand-in for Minecraft's EditBox: a one-line text field that tells its responder of every change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private static final int KEY_BACKSPACE = 259;
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int frame;
    @Nullable private Component hint;
    @Nullable private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() {
        return value;
    }

    /** setMaxLength */
    public void m_94199_(int length) {
        maxLength = length;
        if (value.length() > length) m_94144_(value.substring(0, length));
    }

    /** setValue */
    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    /** setHint */
    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    /** setResponder */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** tick: the cursor blinks */
    public void m_94120_() {
        frame++;
    }

    private boolean canConsumeInput() {
        return f_93624_ && focused;
    }

    /**
     * In this stub typing always appends and Backspace always removes the last character;
     * Minecraft's edit box inserts and deletes at a movable cursor and also handles selection,
     * arrows and Delete.
     */
    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!canConsumeInput() || c < ' ' || c == 127) return false;
        if (value.length() < maxLength) m_94144_(value + c);
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput() || keyCode != KEY_BACKSPACE) return false;
        if (!value.isEmpty()) m_94144_(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.m_280509_(x, y, x + width, y + height, 0xFF000000);
        int textY = y + (height - 8) / 2;
        if (value.isEmpty() && hint != null && !focused) {
            g.m_280614_(font, hint, x + 4, textY, 0xFF707070, false);
        } else {
            boolean cursor = focused && frame / 6 % 2 == 0;
            g.m_280056_(font, value + (cursor ? "_" : ""), x + 4, textY, 0xFFE0E0E0, true);
        }
    }
}
