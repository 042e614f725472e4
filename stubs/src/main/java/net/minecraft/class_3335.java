// Stand-in for Minecraft's BannedPlayerList (class_3335): bans by player id, kept in memory for the run.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_3335 {
    private final Map<UUID, class_3336> entries = new LinkedHashMap<>();

    public void method_74006(class_3336 entry) {
        entries.put(entry.getPlayer().comp_4422(), entry);
    }

    public void method_74007(class_11560 player) {
        entries.remove(player.comp_4422());
    }

    public class_3336 method_14640(class_11560 player) {
        return entries.get(player.comp_4422());
    }

    public String[] method_14636() {
        return entries.values().stream().map(entry -> entry.getPlayer().comp_4423()).toArray(String[]::new);
    }

    /** Saving writes nothing: the stand-in keeps bans in memory. */
    public void method_14629() {
    }
}
