// Stand-in for Minecraft's PlayerManager (class_3324): online players, saved player data, bans and operators.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Map<UUID, class_3222> savedPlayers = new HashMap<>();
    private final class_3335 bannedPlayers = new class_3335();
    private final Set<UUID> operators = new HashSet<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public class_3335 method_14563() {
        return bannedPlayers;
    }

    public class_3222 method_14602(UUID id) {
        return players.stream().filter(player -> player.method_5667().equals(id)).findFirst().orElse(null);
    }

    public List<class_3222> method_14571() {
        return players;
    }

    public void method_43514(class_2561 message, boolean overlay) {
        server.print("broadcast: " + message.getString());
    }

    public boolean method_14569(class_11560 player) {
        return operators.contains(player.comp_4422());
    }

    /** Host: an offline-mode player id. */
    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Host: connects a player (refused while banned), with the saved data of an earlier visit; fires JOIN. */
    public class_3222 join(String name) {
        class_11560 entry = new class_11560(offlineId(name), name);
        class_3336 ban = bannedPlayers.method_14640(entry);
        if (ban != null) {
            server.print("join refused for " + name + ": " + ban.method_14503());
            return null;
        }
        class_3222 player = savedPlayers.computeIfAbsent(entry.comp_4422(),
                id -> new class_3222(server.getWorld(), new GameProfile(id, name)));
        players.add(player);
        server.method_73550().comp_4407().add(entry);
        method_43514(class_2561.method_43470(name + " joined the game"), false);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, null, server);
        return player;
    }

    /** Host: disconnects a player, closing any open screen. */
    public void remove(class_3222 player) {
        player.method_7346();
        players.remove(player);
    }

    /** Host: makes a player an operator (permission level 4). */
    public void addOperator(String name) {
        operators.add(offlineId(name));
    }

    /** Host: an online player by name, or null. */
    public class_3222 getPlayer(String name) {
        return players.stream().filter(player -> player.method_7334().name().equals(name)).findFirst().orElse(null);
    }
}
