// Stand-in for Minecraft's World (class_1937): the stand-in has only the server's world, so it is never a client.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public final class_5819 field_9229 = new class_5819();
    private final MinecraftServer server;

    public class_1937(MinecraftServer server) {
        this.server = server;
    }

    /**
     * Always false here, unlike Minecraft, where a client's world gives true.
     */
    public boolean method_8608() {
        return false;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
        // Only prints a line; no sound reaches any player.
        server.print("sound " + sound.id() + " at " + x + ", " + y + ", " + z);
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume,
            float pitch) {
        method_43128(except, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, sound, category, volume, pitch);
    }
}
