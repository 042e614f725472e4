/*
 * Remembers which players have been revived but have not yet rejoined, and applies their reduced
 * hearts when they next connect. UUIDs live in a static set mirrored to a pretty-printed JSON file
 * under the directory given to setDataPath, and every add or remove rewrites the whole file. On
 * join, a pending player's max-health base value and current health are both set to the configured
 * revival hearts, then the entry is dropped so it applies once.
 */
package norrovio.lifesteal.revival;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import norrovio.lifesteal.LifestealConstants;
import norrovio.lifesteal.LifestealFabric;
import norrovio.lifesteal.config.LifestealServerConfig;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1324;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class RevivedPlayersManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String REVIVED_PLAYERS_FILE = "revived-players.json";
    private static final Set<UUID> revivedPlayers = new HashSet<>();
    /**
     * Null until setDataPath runs; both file methods return early while it is null, so entries
     * added before then stay only in memory.
     */
    private static Path dataPath;
    
    public static void register() {
        // Register join handler to apply reduced hearts
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            
            // Check if player needs revive hearts applied
            if (isPlayerRevived(player.method_5667())) {
                // Hearts are applied before the entry is removed, and removal saves the file, so a
                // restart after this join does not apply them again.
                applyReviveHearts(player);
                removeRevivedPlayer(player.method_5667());
                LifestealFabric.LOGGER.info("Applied revive hearts to rejoining player: {}", 
                    player.method_5477().getString());
            }
        });
        
        LifestealFabric.LOGGER.info("Registered revived players manager.");
    }
    
    public static void setDataPath(Path path) {
        // Loading right after resolving replaces the in-memory set with the file's contents when
        // the file exists and parses to a non-null set; a missing or empty file leaves the set as
        // it is.
        dataPath = path.resolve(REVIVED_PLAYERS_FILE);
        loadRevivedPlayers();
    }
    
    public static void markPlayerAsRevived(UUID playerUuid) {
        revivedPlayers.add(playerUuid);
        saveRevivedPlayers();
        LifestealFabric.LOGGER.info("Marked player {} as revived (pending heart application on join)", playerUuid);
    }
    
    public static boolean isPlayerRevived(UUID playerUuid) {
        return revivedPlayers.contains(playerUuid);
    }
    
    public static void removeRevivedPlayer(UUID playerUuid) {
        revivedPlayers.remove(playerUuid);
        saveRevivedPlayers();
    }
    
    private static void applyReviveHearts(class_3222 player) {
        // Get configured default revival hearts and convert to health points
        LifestealServerConfig config = LifestealServerConfig.getInstance();
        // With 5 configured revival hearts and a HEART_VALUE of 2, the player gets 10 health.
        double reviveHealth = config.getDefaultRevivalHearts() * LifestealConstants.HEART_VALUE; // hearts to health conversion
        
        // Apply the configured reduced heart amount
        class_1324 attribute = player.method_5996(class_5134.field_23716);
        if (attribute != null) {
            attribute.method_6192(reviveHealth);
            // Health is set to the same value, so the player starts full at the reduced maximum,
            // whatever their old maximum was.
            player.method_6033((float) reviveHealth);
        }
    }
    
    private static void loadRevivedPlayers() {
        if (dataPath == null || !Files.exists(dataPath)) {
            return;
        }
        
        try (FileReader reader = new FileReader(dataPath.toFile())) {
            Type setType = new TypeToken<HashSet<UUID>>(){}.getType();
            Set<UUID> loaded = GSON.fromJson(reader, setType);
            if (loaded != null) {
                revivedPlayers.clear();
                revivedPlayers.addAll(loaded);
                LifestealFabric.LOGGER.info("Loaded {} revived players from file", revivedPlayers.size());
            }
        } catch (IOException e) {
            LifestealFabric.LOGGER.error("Failed to load revived players", e);
        }
    }
    
    private static void saveRevivedPlayers() {
        if (dataPath == null) {
            return;
        }
        
        try {
            // Creates the parent directories so the first save works even when the data directory
            // does not exist yet.
            Files.createDirectories(dataPath.getParent());
            try (FileWriter writer = new FileWriter(dataPath.toFile())) {
                GSON.toJson(revivedPlayers, writer);
            }
        } catch (IOException e) {
            LifestealFabric.LOGGER.error("Failed to save revived players", e);
        }
    }
}
