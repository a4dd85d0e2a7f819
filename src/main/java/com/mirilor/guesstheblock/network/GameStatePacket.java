/*
 * Carries the server's full view of one player's round to the client: the screen to open, the
 * candidate pool, clue texts, wrong guesses, status and score figures. encode writes the fields in
 * a fixed order and decode reads them back in that same order, so the two must change together.
 * handle queues the work through enqueueWork and passes the packet to ClientPacketHandler only on
 * the client dist.
 */
package com.mirilor.guesstheblock.network;

import com.mirilor.guesstheblock.client.ClientPacketHandler;
import com.mirilor.guesstheblock.data.LocalText;

import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Clue, score and screen-open state, sent from the server.
 * The answer is only included once the round is over.
 */
public record GameStatePacket(int openScreen,
                              int round,
                              List<ResourceLocation> pool,
                              LocalText main,
                              List<LocalText> hints,
                              int totalHints,
                              int revealed,
                              List<ResourceLocation> wrong,
                              int status,
                              @Nullable ResourceLocation answer,
                              int lastPoints,
                              int potentialPoints,
                              int score,
                              int streak,
                              int bestStreak,
                              int solved) {

    /**
     * OPEN_NONE only updates state. The other two ask for the vertical or wide layout, which
     * GuessGameManager.open chooses from its wide flag.
     */
    public static final int OPEN_NONE = 0;
    public static final int OPEN_VERTICAL = 1;
    public static final int OPEN_WIDE = 2;

    public static void encode(GameStatePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.openScreen);
        buf.m_130130_(msg.round);
        buf.m_236828_(msg.pool, FriendlyByteBuf::m_130085_);
        msg.main.write(buf);
        // hints holds only the texts sent so far, while totalHints separately carries the entry's
        // full hint count.
        buf.m_236828_(msg.hints, (b, hint) -> hint.write(b));
        buf.m_130130_(msg.totalHints);
        buf.m_130130_(msg.revealed);
        buf.m_236828_(msg.wrong, FriendlyByteBuf::m_130085_);
        buf.m_130130_(msg.status);
        // A boolean flag comes before the optional answer so decode knows whether an id follows;
        // answer is null while the round is playing.
        buf.writeBoolean(msg.answer != null);
        if (msg.answer != null) buf.m_130085_(msg.answer);
        buf.m_130130_(msg.lastPoints);
        buf.m_130130_(msg.potentialPoints);
        buf.m_130130_(msg.score);
        buf.m_130130_(msg.streak);
        buf.m_130130_(msg.bestStreak);
        buf.m_130130_(msg.solved);
    }

    public static GameStatePacket decode(FriendlyByteBuf buf) {
        int openScreen = buf.m_130242_();
        int round = buf.m_130242_();
        List<ResourceLocation> pool = buf.m_236845_(FriendlyByteBuf::m_130281_);
        LocalText main = LocalText.read(buf);
        List<LocalText> hints = buf.m_236845_(LocalText::read);
        int totalHints = buf.m_130242_();
        int revealed = buf.m_130242_();
        List<ResourceLocation> wrong = buf.m_236845_(FriendlyByteBuf::m_130281_);
        int status = buf.m_130242_();
        ResourceLocation answer = buf.readBoolean() ? buf.m_130281_() : null;
        // The last six ints are read inline as constructor arguments. Java evaluates arguments
        // left to right, so they fill lastPoints through solved in the order encode wrote them.
        return new GameStatePacket(openScreen, round, pool, main, hints, totalHints, revealed,
                wrong, status, answer, buf.m_130242_(), buf.m_130242_(), buf.m_130242_(),
                buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(GameStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandler.handleState(msg)));
        // The packet is marked handled at once; the real work runs later from the queue.
        context.setPacketHandled(true);
    }
}
