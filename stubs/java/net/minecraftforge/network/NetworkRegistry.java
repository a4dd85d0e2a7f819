// Stand-in for Forge's NetworkRegistry: builds a channel once both sides accept its version.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {}

    public static final class ChannelBuilder {
        private final ResourceLocation name;
        private Predicate<String> clientAccepted = v -> true;
        private Predicate<String> serverAccepted = v -> true;
        private Supplier<String> version = () -> "";

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            clientAccepted = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            serverAccepted = accepted;
            return this;
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        /** The single-player client and server share one version: both sides must accept it. */
        public SimpleChannel simpleChannel() {
            if (!clientAccepted.test(version.get()) || !serverAccepted.test(version.get())) {
                throw new IllegalStateException("Channel " + name + " refuses its own version " + version.get());
            }
            // Each call gives a new channel, even for a name already built, while Forge refuses a
            // second channel with the same name.
            return new SimpleChannel();
        }
    }
}
