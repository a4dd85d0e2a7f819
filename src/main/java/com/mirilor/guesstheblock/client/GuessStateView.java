package com.mirilor.guesstheblock.client;

import com.mirilor.guesstheblock.network.GameStatePacket;

/**
 * A screen that can accept a fresh game state from the server.
 */
public interface GuessStateView {
    /**
     * Replaces the current state with a newer one received from the server.
     */
    void applyState(GameStatePacket state);
}
