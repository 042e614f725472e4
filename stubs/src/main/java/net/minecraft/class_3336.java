// Stand-in for Minecraft's BannedPlayerEntry (class_3336).
package net.minecraft;

import java.util.Date;

public class class_3336 {
    private final class_11560 player;
    private final String reason;

    /**
     * Keeps only the player and reason; created, source and expiry are ignored, which the game's
     * entry keeps.
     */
    public class_3336(class_11560 player, Date created, String source, Date expiry, String reason) {
        this.player = player;
        this.reason = reason;
    }

    public String method_14503() {
        return reason;
    }

    /** Host: the banned player. */
    public class_11560 getPlayer() {
        return player;
    }
}
