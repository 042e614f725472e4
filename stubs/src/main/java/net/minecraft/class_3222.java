// Stand-in for Minecraft's ServerPlayerEntity (class_3222): connection, open screen and game mode.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this);
    private final class_3218 serverWorld;
    private class_1703 screen;
    private int syncId;

    public class_3222(class_3218 world, GameProfile profile) {
        super(world, profile);
        this.serverWorld = world;
    }

    public class_3218 method_51469() {
        return serverWorld;
    }

    public void method_17355(class_3908 factory) {
        method_7346();
        // The sync id only grows here; the game wraps it, counting 1 to 100.
        screen = factory.createMenu(++syncId, method_31548(), this);
        serverWorld.method_8503().print("screen opened for " + method_7334().name() + ": " + factory.method_5476().getString());
    }

    public void method_7346() {
        if (screen != null) {
            screen = null;
            if (!method_7270(getCursor())) {
                method_7328(getCursor(), false);
            }
            setCursor(class_1799.field_8037);
            serverWorld.method_8503().print("screen closed for " + method_7334().name());
        }
    }

    public void method_7336(class_1934 gameMode) {
        this.gameMode = gameMode;
        // Only the creative flag is set here; the game also updates flying and invulnerability for
        // the new mode.
        method_31549().field_7477 = gameMode == class_1934.field_9220;
    }

    /** Host: the open screen, or null. */
    public class_1703 getScreen() {
        return screen;
    }

    /** Host: the game mode. */
    public class_1934 getGameMode() {
        return gameMode;
    }
}
