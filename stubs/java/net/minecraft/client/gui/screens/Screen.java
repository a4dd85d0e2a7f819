// Stand-in for Minecraft's Screen: keeps its widgets and hands them input, focus included.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements GuiEventListener {
    private static final int KEY_ESCAPE = 256;
    /** title */
    protected final Component f_96539_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font */
    protected Font f_96547_;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    @Nullable private GuiEventListener focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component getTitle() {
        return f_96539_;
    }

    /** Lays the screen out afresh for the given size. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96547_ = minecraft.font;
        f_96543_ = width;
        f_96544_ = height;
        widgets.clear();
        focused = null;
        m_7856_();
    }

    /** init */
    protected void m_7856_() {
    }

    /** addRenderableWidget */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** setInitialFocus */
    protected void m_264313_(GuiEventListener listener) {
        m_7522_(listener);
    }

    /** setFocused */
    public void m_7522_(@Nullable GuiEventListener listener) {
        if (focused != null) focused.setFocused(false);
        focused = listener;
        if (listener != null) listener.setFocused(true);
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics g) {
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /** tick */
    public void m_86600_() {
    }

    /** render: the visible widgets */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) {
            if (widget.f_93624_) widget.render(g, mouseX, mouseY);
        }
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }

    /** shouldCloseOnEsc */
    public boolean m_6913_() {
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                m_7522_(widget);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Minecraft's screen also moves focus with Tab and the arrow keys; this stub handles only
        // Escape and passes every other key to the focused listener.
        if (keyCode == KEY_ESCAPE && m_6913_()) {
            // Closes through setScreen(null) directly; Minecraft calls the screen's onClose, which
            // does the same by default but can be overridden.
            Minecraft.m_91087_().m_91152_(null);
            return true;
        }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        return focused != null && focused.m_5534_(c, modifiers);
    }
}
