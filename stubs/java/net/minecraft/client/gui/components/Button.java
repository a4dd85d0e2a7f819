// Stand-in for Minecraft's Button: presses when active, visible and clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    private Button(Builder builder) {
        super(builder.x, builder.y, builder.width, builder.height, builder.message);
        this.onPress = builder.onPress;
    }

    /** builder */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
        onPress.onPress(this);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY) {
        // Flat coloured rectangles replace Minecraft's button textures: dark when inactive,
        // lighter when hovered.
        g.m_280509_(x, y, x + width, y + height, !f_93623_ ? 0xFF2A2A2A : isMouseOver(mouseX, mouseY) ? 0xFF7A7AA0 : 0xFF55556A);
        g.m_280653_(Minecraft.m_91087_().font, message, x + width / 2, y + (height - 8) / 2,
                f_93623_ ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** bounds */
        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public Button m_253136_() {
            return new Button(this);
        }
    }
}
