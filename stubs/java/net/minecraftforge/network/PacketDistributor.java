// Stand-in for Forge's PacketDistributor: where a packet goes.
package net.minecraftforge.network;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(PacketTarget::new);

    private final Function<T, PacketTarget> target;

    private PacketDistributor(Function<T, PacketTarget> target) {
        this.target = target;
    }

    public PacketTarget with(Supplier<T> input) {
        return target.apply(input.get());
    }

    /**
     * Holds only the player; Forge's PacketTarget holds a consumer that sends the packet.
     */
    public record PacketTarget(ServerPlayer player) {
    }
}
