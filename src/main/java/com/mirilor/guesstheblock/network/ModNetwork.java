/*
 * Declares one SimpleChannel named guesstheblock:main and registers its two messages:
 * GameStatePacket going to clients and GuessActionPacket going to the server. register assigns the
 * message ids that the send helpers rely on.
 */
package com.mirilor.guesstheblock.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Network channel shared by the client and the server. */
public final class ModNetwork {
    /**
     * Both sides accept only an exact match of this string, so a client and a server holding
     * different values refuse the channel.
     */
    private static final String PROTOCOL_VERSION = "3";

    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation("guesstheblock", "main"))
            .clientAcceptedVersions(PROTOCOL_VERSION::equals)
            .serverAcceptedVersions(PROTOCOL_VERSION::equals)
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .simpleChannel();

    private ModNetwork() {}

    public static void register() {
        // Ids follow registration order, giving GameStatePacket 0 and GuessActionPacket 1;
        // reordering these calls changes the ids on the wire for both sides.
        int id = 0;
        CHANNEL.registerMessage(id++, GameStatePacket.class, GameStatePacket::encode,
                GameStatePacket::decode, GameStatePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id, GuessActionPacket.class, GuessActionPacket::encode,
                GuessActionPacket::decode, GuessActionPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    public static void sendToServer(Object message) {
        CHANNEL.sendToServer(message);
    }

    public static void sendToPlayer(ServerPlayer player, Object message) {
        // Sends to the one given player through the PLAYER distributor.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
