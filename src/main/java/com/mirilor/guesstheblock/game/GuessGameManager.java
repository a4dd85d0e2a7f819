/*
 * Runs each player's guessing rounds on the server: it picks a target block, reveals hints, grades
 * guesses and updates score and streak. Every entry point does the same steps. It fetches the
 * player's PlayerGame through GuessSavedData, changes it and calls m_77762_ on that saved data. It
 * then pushes the whole state to the client with send, either only syncing or asking the client to
 * open a screen. Round targets come from GuessDataLoader's ids. A stored target that no longer
 * resolves to a loaded entry counts as no round, so open starts a fresh one and nextRound lets the
 * player move on.
 */
package com.mirilor.guesstheblock.game;

import com.mirilor.guesstheblock.data.GuessDataLoader;
import com.mirilor.guesstheblock.data.GuessEntry;
import com.mirilor.guesstheblock.data.LocalText;
import com.mirilor.guesstheblock.network.GameStatePacket;
import com.mirilor.guesstheblock.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/** Server-side rules. Tracks what the player knows so far and grades guesses. */
public final class GuessGameManager {
    private GuessGameManager() {}

    /**
     * Each call goes through GuessSavedData.get with the player's f_8924_ field; the map inside
     * that object is the state every method below reads and writes.
     */
    private static GuessSavedData data(ServerPlayer player) {
        return GuessSavedData.get(player.f_8924_);
    }

    /**
     * Keyed by the player's m_20148_ value; a first lookup creates and stores an empty game, so
     * callers never receive null.
     */
    public static PlayerGame game(ServerPlayer player) {
        return data(player).game(player.m_20148_());
    }

    /** Opens the screen and starts a first round if none is in progress. */
    public static void open(ServerPlayer player, boolean wide) {
        // With no entries loaded the screen is not opened at all; only a chat message is sent.
        if (GuessDataLoader.entries().isEmpty()) {
            player.m_5661_(Component.m_237115_("message.guesstheblock.no_blocks"), false);
            return;
        }
        PlayerGame g = game(player);
        // A new round starts whenever the stored target does not resolve to a loaded entry, which
        // includes a saved id whose entry is no longer loaded.
        if (GuessDataLoader.get(g.current) == null) {
            newRound(player, null);
        }
        send(player, wide ? GameStatePacket.OPEN_WIDE : GameStatePacket.OPEN_VERTICAL);
    }

    /**
     * Returns false and changes nothing when no ids are loaded or a forced id is not among them.
     * Otherwise the target is drawn at random from ids not yet in seen. Once every id has been
     * seen, the history is cleared and the whole list is used again. Example: with ids A, B, C,
     * seen {A, B} and current B, fresh is [C], so C is picked.
     */
    public static boolean newRound(ServerPlayer player, @Nullable ResourceLocation forced) {
        List<ResourceLocation> all = new ArrayList<>(GuessDataLoader.ids());
        if (all.isEmpty()) return false;
        PlayerGame g = game(player);

        ResourceLocation target;
        if (forced != null) {
            if (!all.contains(forced)) return false;
            target = forced;
        } else {
            List<ResourceLocation> fresh = new ArrayList<>(all);
            fresh.removeAll(g.seen);
            if (fresh.isEmpty()) {
                g.seen.clear();
                fresh = new ArrayList<>(all);
            }
            // This needs more than one candidate, so a single-id pool can still repeat. Example:
            // just after seen is cleared, with current A and ids A, B, fresh becomes [B].
            if (fresh.size() > 1 && g.current != null) {
                fresh.remove(g.current); // avoid repeating the last round
            }
            // The index comes from m_188503_ on the player's m_217043_, bounded by fresh.size();
            // fresh holds at least one id here because all was non-empty.
            target = fresh.get(player.m_217043_().m_188503_(fresh.size()));
        }

        // startRound also adds the target to seen, which feeds the exclusion above on the next
        // draw.
        g.startRound(target);
        data(player).m_77762_();
        return true;
    }

    /**
     * A request that cannot reveal anything (no entry, round over, or every hint already shown)
     * still re-syncs, so the client shows the current state.
     */
    public static void revealHint(ServerPlayer player) {
        PlayerGame g = game(player);
        GuessEntry entry = GuessDataLoader.get(g.current);
        if (entry == null || g.status != PlayerGame.STATUS_PLAYING
                || g.revealed >= entry.hints().size()) {
            sync(player);
            return;
        }
        // Each step lowers potentialPoints by one, down to its floor of 1.
        g.revealed++;
        data(player).m_77762_();
        player.m_6330_(SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0F, 1.0F);
        sync(player);
    }

    /**
     * The guess is ignored with a resync when there is no live round, the guessed id is not a
     * loaded entry, or it was already guessed wrong, so repeating a wrong guess costs nothing
     * more.
     */
    public static void guess(ServerPlayer player, ResourceLocation guessed) {
        PlayerGame g = game(player);
        GuessEntry entry = GuessDataLoader.get(g.current);
        if (entry == null || g.status != PlayerGame.STATUS_PLAYING
                || GuessDataLoader.get(guessed) == null || g.wrong.contains(guessed)) {
            sync(player);
            return;
        }
        if (guessed.equals(g.current)) {
            // Points are read before status changes. Example: two hints and one wrong guess give 6
            // - 2 - 1 = 3.
            int gained = g.potentialPoints();
            g.status = PlayerGame.STATUS_WON;
            g.lastPoints = gained;
            g.score += gained;
            g.streak++;
            g.solved++;
            g.bestStreak = Math.max(g.bestStreak, g.streak);
            celebrate(player);
        } else {
            // The round keeps playing, and the next potentialPoints is one lower.
            g.wrong.add(guessed);
            player.m_6330_(SoundEvents.f_12507_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        data(player).m_77762_();
        sync(player);
    }

    public static void nextRound(ServerPlayer player) {
        PlayerGame g = game(player);
        // A round still in play with a valid target is kept, so the client cannot skip it; only a
        // finished round or a missing target moves on.
        if (g.status == PlayerGame.STATUS_PLAYING && GuessDataLoader.get(g.current) != null) {
            sync(player);
            return;
        }
        newRound(player, null);
        sync(player);
    }

    /**
     * Only career totals are cleared; the current round, the round counter and the seen history
     * stay.
     */
    public static void resetScore(ServerPlayer player) {
        game(player).resetScore();
        data(player).m_77762_();
    }

    /**
     * Plays two sounds and spawns two particle bursts through the level's m_8767_, centred at the
     * player's position raised by 1.0 on the second coordinate.
     */
    private static void celebrate(ServerPlayer player) {
        player.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 1.0F);
        player.m_6330_(SoundEvents.f_12496_, SoundSource.PLAYERS, 0.6F, 1.0F);
        ServerLevel level = player.m_284548_();
        level.m_8767_(ParticleTypes.f_123767_,
                player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 60, 0.6D, 0.8D, 0.6D, 0.35D);
        level.m_8767_(ParticleTypes.f_123748_,
                player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 20, 0.8D, 0.8D, 0.8D, 0.1D);
    }

    public static void sync(ServerPlayer player) {
        send(player, GameStatePacket.OPEN_NONE);
    }

    /**
     * Builds a full snapshot from scratch on every call. While the round is playing, hints are cut
     * to the revealed count; once it is over they are sent in full. The answer id is sent only
     * once the round is over, so a playing client never receives it. With no entry, the main text
     * is the "-" placeholder and the hint list is empty with a total of 0.
     */
    private static void send(ServerPlayer player, int openScreen) {
        PlayerGame g = game(player);
        GuessEntry entry = GuessDataLoader.get(g.current);
        List<ResourceLocation> pool = new ArrayList<>(GuessDataLoader.ids());

        LocalText main = entry != null ? entry.main() : new LocalText("-", "-");
        List<LocalText> hints = new ArrayList<>();
        int total = 0;
        boolean solved = g.status != PlayerGame.STATUS_PLAYING;
        if (entry != null) {
            total = entry.hints().size();
            // Math.min keeps subList in range when revealed is larger than the entry's current
            // hint count.
            int shown = solved ? total : Math.min(g.revealed, total);
            hints.addAll(entry.hints().subList(0, shown));
        }

        GameStatePacket packet = new GameStatePacket(
                openScreen, g.round, pool, main, hints, total, g.revealed,
                new ArrayList<>(g.wrong), g.status, solved ? g.current : null,
                g.lastPoints, g.potentialPoints(), g.score, g.streak, g.bestStreak, g.solved);
        ModNetwork.sendToPlayer(player, packet);
    }
}
