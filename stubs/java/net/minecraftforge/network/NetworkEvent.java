// Stand-in for Forge's NetworkEvent: the context a packet handler gets.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {

    public static class Context {
        @Nullable private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(@Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        /** The player who sent a packet to the server; null on the client. */
        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        /** Runs the work on the game thread, which is this one. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            // Runs at once; Forge queues it on the main thread.
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }
    }
}
