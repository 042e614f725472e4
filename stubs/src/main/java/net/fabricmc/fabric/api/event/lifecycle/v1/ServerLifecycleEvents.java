// Stand-in for Fabric API's ServerLifecycleEvents: fired by the host server as it starts.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<ServerStarting> SERVER_STARTING = new Event<>(listeners -> server -> {
        listeners.forEach(listener -> listener.onServerStarting(server));
    });
    public static final Event<ServerStarted> SERVER_STARTED = new Event<>(listeners -> server -> {
        listeners.forEach(listener -> listener.onServerStarted(server));
    });

    public interface ServerStarting {
        void onServerStarting(MinecraftServer server);
    }

    public interface ServerStarted {
        void onServerStarted(MinecraftServer server);
    }
}
