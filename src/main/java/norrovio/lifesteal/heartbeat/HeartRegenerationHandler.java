/*
 * Restores max-health hearts to online players on a tick schedule. A handler runs at the end of
 * each server tick and records the tick. If regeneration is enabled and a full interval has passed
 * since the last successful round, it raises the max-health base value of every player who is
 * under the configured cap and past their own cooldown. Per-player last-regeneration ticks sit in
 * a shared static map, which resetPlayerRegenCooldown also writes.
 */
package norrovio.lifesteal.heartbeat;

import norrovio.lifesteal.LifestealConstants;
import norrovio.lifesteal.LifestealFabric;
import norrovio.lifesteal.config.LifestealServerConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1324;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

public class HeartRegenerationHandler {
    
    /**
     * Tick of the last round that regenerated at least one player. It stays unchanged when nobody
     * qualifies, so after one full interval the round check passes on every tick until someone is
     * regenerated.
     */
    private static long lastRegenTick = 0;
    private static final Map<UUID, Long> playerLastRegenTime = new HashMap<>();
    // Latest server tick seen, so cooldowns can be reset in ticks
    private static long currentServerTick = 0;
    
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(HeartRegenerationHandler::handleHeartRegeneration);
        LifestealFabric.LOGGER.info("Registered heart regeneration handler.");
    }
    
    private static void handleHeartRegeneration(MinecraftServer server) {
        // Recorded before the enabled check, so resetPlayerRegenCooldown stamps the current tick
        // even while regeneration is off.
        currentServerTick = server.method_3780();
        LifestealServerConfig config = LifestealServerConfig.getInstance();
        
        // Check if heart regeneration is enabled
        if (!config.isHeartRegenEnabled()) {
            return;
        }
        
        long currentTick = server.method_3780();
        
        // Check if it's time for the next regeneration
        if (currentTick - lastRegenTick < config.getHeartRegenFrequency()) {
            return;
        }
        
        boolean regeneratedAnyPlayer = false;
        
        // Process each online player
        for (class_3222 player : server.method_3760().method_14571()) {
            if (shouldRegenerateHeart(player, config, currentTick)) {
                regenerateHeart(player, config);
                // Stamping the tick starts this player's own cooldown; with a frequency of 1200, a
                // player regenerated at tick 5000 is skipped until tick 6200.
                playerLastRegenTime.put(player.method_5667(), currentTick);
                regeneratedAnyPlayer = true;
            }
        }
        
        if (regeneratedAnyPlayer) {
            lastRegenTick = currentTick;
        }
    }
    
    private static boolean shouldRegenerateHeart(class_3222 player, LifestealServerConfig config, long currentTick) {
        // Check cooldown for this specific player
        Long lastRegen = playerLastRegenTime.get(player.method_5667());
        // A player missing from the map has never regenerated or been reset, so only the
        // max-health cap applies.
        if (lastRegen != null && currentTick - lastRegen < config.getHeartRegenFrequency()) {
            return false;
        }
        
        // Check if player is below max hearts
        class_1324 attribute = player.method_5996(class_5134.field_23716);
        if (attribute == null) {
            return false;
        }
        
        double currentMaxHealth = attribute.method_6201();
        double maxHealth = config.getMaxHealth();
        
        return currentMaxHealth < maxHealth;
    }
    
    private static void regenerateHeart(class_3222 player, LifestealServerConfig config) {
        class_1324 attribute = player.method_5996(class_5134.field_23716);
        if (attribute == null) {
            return;
        }
        
        double currentMaxHealth = attribute.method_6201();
        double healthGain = LifestealConstants.HEART_VALUE * config.getHeartRegenAmount(); // 2 health = 1 heart
        // The gain is HEART_VALUE times the configured amount, capped at the configured max; with
        // HEART_VALUE 2 and amount 1, a base of 19 against a max of 20 becomes 20, not 21.
        double newMaxHealth = Math.min(currentMaxHealth + healthGain, config.getMaxHealth());
        
        attribute.method_6192(newMaxHealth);
        
        // Keep current health within the new max health
        if (player.method_6032() > newMaxHealth) {
            // Health is lowered only when it is above the new value; otherwise it is left alone,
            // so the added maximum starts empty.
            player.method_6033((float) newMaxHealth);
        }
        
        // Send message to player
        player.method_7353(class_2561.method_43470("\u00A7aYou feel your life force returning! +1 Heart"), false);
    }
    
    public static void resetPlayerRegenCooldown(UUID playerId) {
        // Stamps the latest seen tick, so this player must wait a full regeneration interval from
        // now before the next heart.
        playerLastRegenTime.put(playerId, currentServerTick);
    }
}
