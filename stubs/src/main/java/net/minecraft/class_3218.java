// Stand-in for Minecraft's ServerWorld (class_3218): game rules and particles.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final class_1928 gameRules = new class_1928();

    public class_3218(MinecraftServer server) {
        super(server);
    }

    public class_1928 method_64395() {
        return gameRules;
    }

    public int method_65096(class_2400 particle, double x, double y, double z, int count, double deltaX, double deltaY,
            double deltaZ, double speed) {
        method_8503().print("particles " + particle.id() + " x" + count + " at " + x + ", " + y + ", " + z);
        // Returns the requested count; the game returns how many players the particles were sent
        // to.
        return count;
    }
}
