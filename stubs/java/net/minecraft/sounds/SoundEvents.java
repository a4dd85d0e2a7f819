// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /** BOOK_PAGE_TURN */
    public static final SoundEvent f_11713_ = of("item.book.page_turn");
    /** PLAYER_LEVELUP */
    public static final SoundEvent f_12275_ = of("entity.player.levelup");
    /** UI_TOAST_CHALLENGE_COMPLETE */
    public static final SoundEvent f_12496_ = of("ui.toast.challenge_complete");
    /** VILLAGER_NO */
    public static final SoundEvent f_12507_ = of("entity.villager.no");
    /** UI_BUTTON_CLICK */
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(of("ui.button.click"));

    private SoundEvents() {}

    /**
     * Builds unregistered events; Minecraft registers its events in the sound event registry.
     */
    private static SoundEvent of(String id) {
        return new SoundEvent(new ResourceLocation(id));
    }
}
