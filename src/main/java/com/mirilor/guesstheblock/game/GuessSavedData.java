/*
 * Keeps one PlayerGame per player UUID in a single saved-data object, obtained from the server's
 * m_129783_ level under the name guesstheblock. get either builds it from its tag through load or
 * makes an empty one. m_7176_ writes every game back under a Players compound, keyed by the UUID
 * string.
 */
package com.mirilor.guesstheblock.game;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Persists each player's current game across restarts (stored on the overworld). */
public class GuessSavedData extends SavedData {
    private static final String NAME = "guesstheblock";
    private final Map<UUID, PlayerGame> games = new HashMap<>();

    public static GuessSavedData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                GuessSavedData::load, GuessSavedData::new, NAME);
    }

    /**
     * An absent player gets an empty game stored in the map, so later edits to the returned object
     * are kept and saved.
     */
    public PlayerGame game(UUID player) {
        return games.computeIfAbsent(player, p -> new PlayerGame());
    }

    public static GuessSavedData load(CompoundTag tag) {
        GuessSavedData data = new GuessSavedData();
        CompoundTag players = tag.m_128469_("Players");
        for (String key : players.m_128431_()) {
            // Only IllegalArgumentException is caught, which UUID.fromString throws for a key that
            // is not a valid UUID; that player's entry is dropped and loading continues.
            try {
                data.games.put(UUID.fromString(key), PlayerGame.load(players.m_128469_(key)));
            } catch (IllegalArgumentException ignored) {
                // Corrupt entry: skip it rather than crash the server.
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag players = new CompoundTag();
        for (Map.Entry<UUID, PlayerGame> e : games.entrySet()) {
            players.m_128365_(e.getKey().toString(), e.getValue().save());
        }
        tag.m_128365_("Players", players);
        return tag;
    }
}
