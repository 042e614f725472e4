// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, and at what permission level.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final String name;
    private final int permissionLevel;

    public class_2168(MinecraftServer server, class_3222 player, String name, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    public class_3222 method_44023() {
        return player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public String method_9214() {
        return name;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        server.print("feedback to " + name + ": " + feedback.get().getString());
    }

    /** Host: whether the source has at least this permission level. */
    public boolean hasPermissionLevel(int level) {
        return permissionLevel >= level;
    }
}
