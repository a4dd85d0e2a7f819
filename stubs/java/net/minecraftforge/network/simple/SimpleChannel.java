// Stand-in for Forge's SimpleChannel: each message is encoded to bytes, decoded and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, MessageType<?>> types = new HashMap<>();

    private record MessageType<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                  BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        types.put(type, new MessageType<>(encoder, decoder, handler));
    }

    /** From the client to the server: the client's player is the sender. */
    public void sendToServer(Object message) {
        deliver(message, new NetworkEvent.Context(Minecraft.m_91087_().player));
    }

    /** From the server to a player: dropped when that player has no client. */
    public void send(PacketDistributor.PacketTarget target, Object message) {
        if (target.player().hasClient()) deliver(message, new NetworkEvent.Context(null));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        MessageType<M> type = (MessageType<M>) types.get(message.getClass());
        if (type == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        type.encoder().accept(message, buf);
        type.handler().accept(type.decoder().apply(buf), () -> context);
    }
}
