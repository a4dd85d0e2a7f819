/*
 * Item whose m_7203_ override has GuessGameManager open the guessing game for a server player,
 * passing on the wide flag it was constructed with.
 */
package com.mirilor.guesstheblock.item;

import com.mirilor.guesstheblock.game.GuessGameManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The guessing book: opens the vertical screen, or the wide one for the wide book. */
public class GuessBookItem extends Item {

    private final boolean wide;

    public GuessBookItem(Item.Properties properties, boolean wide) {
        super(properties);
        this.wide = wide;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Acts only when the level's f_46443_ flag is false and the player is a ServerPlayer; in
        // any other case nothing opens.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            GuessGameManager.open(serverPlayer, wide);
        }
        // The held stack is returned unchanged, and the outcome is built from the same f_46443_
        // flag tested above.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
