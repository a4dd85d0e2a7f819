/*
 * Turns a client request into an Action plus an optional block id and, on the server, routes it to
 * the matching GuessGameManager method for the sending player. Every Action value has a branch.
 * The manager methods check round state themselves, so this class only encodes, decodes and
 * dispatches.
 */
package com.mirilor.guesstheblock.network;

import com.mirilor.guesstheblock.game.GuessGameManager;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** A player action sent to the server: reveal a hint, guess a block or start the next round. */
public class GuessActionPacket {
    public enum Action { REVEAL_HINT, GUESS, NEXT_ROUND }

    private final Action action;
    @Nullable private final ResourceLocation block;

    public GuessActionPacket(Action action, @Nullable ResourceLocation block) {
        this.action = action;
        this.block = block;
    }

    public static GuessActionPacket of(Action action) {
        return new GuessActionPacket(action, null);
    }

    public static GuessActionPacket guess(ResourceLocation block) {
        return new GuessActionPacket(Action.GUESS, block);
    }

    public static void encode(GuessActionPacket msg, FriendlyByteBuf buf) {
        // The action goes first and the presence flag second; decode must read them in this order.
        buf.m_130068_(msg.action);
        buf.writeBoolean(msg.block != null);
        if (msg.block != null) buf.m_130085_(msg.block);
    }

    public static GuessActionPacket decode(FriendlyByteBuf buf) {
        Action action = buf.m_130066_(Action.class);
        ResourceLocation block = buf.readBoolean() ? buf.m_130281_() : null;
        return new GuessActionPacket(action, block);
    }

    public static void handle(GuessActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Without a sender there is no player game to update, so the request is dropped.
            if (player == null) return;
            switch (msg.action) {
                case REVEAL_HINT -> GuessGameManager.revealHint(player);
                case GUESS -> {
                    // A GUESS with no block is dropped without a resync.
                    if (msg.block != null) GuessGameManager.guess(player, msg.block);
                }
                case NEXT_ROUND -> GuessGameManager.nextRound(player);
            }
        });
        context.setPacketHandled(true);
    }
}
