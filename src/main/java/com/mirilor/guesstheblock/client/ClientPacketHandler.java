/*
 * Applies a GameStatePacket on the client, opening a wide or vertical guess screen by its
 * openScreen code or else updating an open GuessStateView.
 */
package com.mirilor.guesstheblock.client;

import com.mirilor.guesstheblock.network.GameStatePacket;

import net.minecraft.client.Minecraft;

/** Client-side packet handler. */
public final class ClientPacketHandler {

    private ClientPacketHandler() {}

    public static void handleState(GameStatePacket state) {
        Minecraft mc = Minecraft.m_91087_();
        if (state.openScreen() == GameStatePacket.OPEN_WIDE) {
            mc.m_91152_(new WideGuessScreen(state));
        } else if (state.openScreen() == GameStatePacket.OPEN_VERTICAL) {
            mc.m_91152_(new GuessScreen(state));
        } else if (mc.f_91080_ instanceof GuessStateView view) {
            view.applyState(state);
        }
    }
}
