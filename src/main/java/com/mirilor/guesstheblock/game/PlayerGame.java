/*
 * Holds one player's state in two groups. The first is the current round: target, revealed hint
 * count, wrong guesses, status and points from the last win. The second is running totals plus the
 * set of targets already seen. GuessGameManager changes the public fields directly. save and load
 * map each field to a named entry in a CompoundTag, so the state survives a restart.
 */
package com.mirilor.guesstheblock.game;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;

/** A single player's in-progress round and career stats. */
public class PlayerGame {
    /**
     * Status is stored as a plain int both in the saved tag and in the packet, so these values
     * must stay stable.
     */
    public static final int STATUS_PLAYING = 0;
    public static final int STATUS_WON = 1;
    public static final int STATUS_GAVE_UP = 2;
    /** Worth that scales down as clues are revealed; at least 1 on a win. */
    public static final int MAX_POINTS = 6;

    @Nullable public ResourceLocation current;
    public int revealed;
    public final List<ResourceLocation> wrong = new ArrayList<>();
    public int status = STATUS_PLAYING;
    public int lastPoints;

    public int round;
    public int score;
    public int streak;
    public int bestStreak;
    public int solved;
    /**
     * Insertion-ordered, so a save keeps the order in which targets were seen; newRound clears it
     * once every id has been used.
     */
    public final Set<ResourceLocation> seen = new LinkedHashSet<>();

    /** Points a win is worth right now: fewer with each revealed clue and wrong guess. */
    public int potentialPoints() {
        // Each revealed hint and each wrong guess take one point off MAX_POINTS, floored at 1.
        // Example: 2 hints and 5 wrong guesses give max(1, 6 - 7) = 1.
        return Math.max(1, MAX_POINTS - revealed - wrong.size());
    }

    /**
     * Resets only the per-round fields; round goes up by one and the target joins seen, while
     * score and streaks carry over.
     */
    public void startRound(ResourceLocation block) {
        this.current = block;
        this.revealed = 0;
        this.wrong.clear();
        this.status = STATUS_PLAYING;
        this.lastPoints = 0;
        this.round++;
        this.seen.add(block);
    }

    public void resetScore() {
        score = 0;
        streak = 0;
        bestStreak = 0;
        solved = 0;
    }

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        // Current is left out when null, and load then leaves the field null.
        if (current != null) t.m_128359_("Current", current.toString());
        t.m_128405_("Revealed", revealed);
        t.m_128365_("Wrong", toList(wrong));
        t.m_128405_("Status", status);
        t.m_128405_("LastPoints", lastPoints);
        t.m_128405_("Round", round);
        t.m_128405_("Score", score);
        t.m_128405_("Streak", streak);
        t.m_128405_("BestStreak", bestStreak);
        t.m_128405_("Solved", solved);
        t.m_128365_("Seen", toList(seen));
        return t;
    }

    public static PlayerGame load(CompoundTag t) {
        PlayerGame g = new PlayerGame();
        // Current is read only when the tag holds it with the expected type; otherwise the new
        // game keeps a null target.
        if (t.m_128425_("Current", 8)) {
            g.current = ResourceLocation.m_135820_(t.m_128461_("Current"));
        }
        g.revealed = t.m_128451_("Revealed");
        fromList(t.m_128437_("Wrong", 8), g.wrong);
        g.status = t.m_128451_("Status");
        g.lastPoints = t.m_128451_("LastPoints");
        g.round = t.m_128451_("Round");
        g.score = t.m_128451_("Score");
        g.streak = t.m_128451_("Streak");
        g.bestStreak = t.m_128451_("BestStreak");
        g.solved = t.m_128451_("Solved");
        fromList(t.m_128437_("Seen", 8), g.seen);
        return g;
    }

    private static ListTag toList(Iterable<ResourceLocation> ids) {
        ListTag list = new ListTag();
        for (ResourceLocation id : ids) list.add(StringTag.m_129297_(id.toString()));
        return list;
    }

    /**
     * Strings that m_135820_ turns into null are skipped, so a malformed id drops out of the list
     * instead of being added.
     */
    private static void fromList(ListTag list, Collection<ResourceLocation> out) {
        for (int i = 0; i < list.size(); i++) {
            ResourceLocation id = ResourceLocation.m_135820_(list.m_128778_(i));
            if (id != null) out.add(id);
        }
    }
}
