package norrovio.lifesteal.death;

import norrovio.lifesteal.LifestealConstants;
import norrovio.lifesteal.LifestealFabric;
import norrovio.lifesteal.config.LifestealServerConfig;
import norrovio.lifesteal.item.ModItems;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_11560;
import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3336;
import net.minecraft.class_3414;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.server.MinecraftServer;

/**
 * Handles player death events for the lifesteal system.
 * 
 * <p>This class manages the core lifesteal mechanics including:
 * heart reduction on death, heart transfer on kill, final death mechanics,
 * and death message customization for the final death scenario.
 */
public class DeathEventHandler {
    
    /** Players who need health reduction after respawn */
    private static final Map<UUID, Boolean> playersToReduceHealth = new HashMap<>();
    
    /** Players who need to transition to spectator mode */
    private static final Map<UUID, Boolean> playersToSpectate = new HashMap<>();
    
    /**
     * Registers all death-related event handlers.
     */
    public static void register() {
        // ALLOW_DEATH fires before AFTER_DEATH, so the final-death broadcast goes out before
        // handlePlayerDeath records the death.
        registerDeathEvent();
        registerRespawnEvent();
        registerDeathMessageEvent();
        LifestealFabric.LOGGER.info("Registered death event handlers.");
    }
    
    /**
     * Handles when a player dies.
     */
    private static void registerDeathEvent() {
        // Flags set during this handler are only cleared by the respawn handler, so a player who
        // never respawns keeps their entry.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (!(entity instanceof class_3222 player)) {
                return;
            }
            
            // The death message is out by now: turn it back on where ALLOW_DEATH turned it off
            if (player.method_7325() || isAtFinalHeart(player)) {
                player.method_51469().method_64395().method_76186(class_1928.field_19398, true, player.method_51469().method_8503());
            }
            
            // Handle the lifesteal death mechanics
            handlePlayerDeath(player);
            
            // Play the configured death sound
            LifestealServerConfig config = LifestealServerConfig.getInstance();
            // The normal death sound plays on every player death, including a final one, before
            // any kill reward.
            playDeathSound(player, config.getNormalDeathSound());
            
            // Check if killed by another player for heart transfer
            class_1309 killer = player.method_6065();
            // Only a player killer earns a heart. The victim has already lost theirs in
            // handlePlayerDeath either way.
            if (killer instanceof class_3222 attacker) {
                handleKillReward(attacker, player, config);
            }
        });
    }
    
    /**
     * Handles player respawn to apply health reduction.
     */
    private static void registerRespawnEvent() {
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            UUID playerId = newPlayer.method_5667();
            
            // Check if player needs health reduction
            if (playersToReduceHealth.remove(playerId) != null) {
                // remove() both tests and clears the flag, so one death reduces max health only
                // once.
                applyHealthReduction(newPlayer);
            }
            
            // Check if player needs spectator mode
            if (playersToSpectate.remove(playerId) != null) {
                // A player is marked for either reduction or spectating by handlePlayerDeath, so
                // at most one branch applies per death.
                transitionToSpectator(newPlayer);
            }
        });
    }
    
    /**
     * Intercepts death messages for spectators and players at their final heart.
     */
    private static void registerDeathMessageEvent() {
        // Use ALLOW_DEATH to suppress death messages before the player dies
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, damage) -> {
            if (!(entity instanceof class_3222 serverPlayer)) {
                return true;
            }
            
            // This uses the same 2.0 threshold as handlePlayerDeath, so it can predict a final
            // death before that death is recorded.
            if (serverPlayer.method_7325()) {
                // Player is in spectator, suppress death message
                suppressDeathMessage(serverPlayer);
            } else if (isAtFinalHeart(serverPlayer)) {
                // Player is at final heart and about to die permanently
                suppressDeathMessage(serverPlayer);
                broadcastFinalDeathMessage(serverPlayer);
            }
            
            // Always allow death
            return true;
        });
    }
    
    /**
     * Handles the core player death mechanics for the lifesteal system.
     */
    private static void handlePlayerDeath(class_3222 player) {
        // Get current max health
        class_1324 attribute = player.method_5996(class_5134.field_23716);
        if (attribute == null) {
            return;
        }
        
        // Example: a player at 4.0 is marked and drops to 2.0 on respawn, and their next death at
        // 2.0 is final.
        double currentMaxHealth = attribute.method_6201();
        LifestealServerConfig config = LifestealServerConfig.getInstance();
        
        // Check if at minimum health (1 heart = 2 health)
        if (currentMaxHealth <= LifestealConstants.HEART_VALUE) {
            // Final death - ban or spectate
            handleFinalDeath(player, config);
        } else {
            // Mark for health reduction on respawn
            playersToReduceHealth.put(player.method_5667(), true);
        }
    }
    
    /**
     * Handles the final death scenario based on configured type.
     */
    private static void handleFinalDeath(class_3222 player, LifestealServerConfig config) {
        // Both paths end in executeFinalDeath. The sequence only delays it.
        if (config.isDeathbanSequenceEnabled()) {
            runDeathbanSequence(player, config);
        } else {
            executeFinalDeath(player, config);
        }
    }
    
    /**
     * Runs the dramatic death sequence before final death.
     */
    private static void runDeathbanSequence(class_3222 player, LifestealServerConfig config) {
        // Simple delay implementation without Timer/TimerTask
        class_3218 serverWorld = player.method_51469();
        MinecraftServer server = serverWorld.method_8503();
        
        // With a step count of zero or below the loop never runs, and no final death is carried
        // out.
        int steps = config.getDeathbanSequenceStepCount();
        int delaySeconds = config.getDeathbanSequenceStepDelaySeconds();
        
        // Execute steps with delays
        for (int i = 0; i < steps; i++) {
            // Steps are 1-based, so only the last scheduled step equals steps and triggers the
            // final death.
            final int step = i + 1;
            
            // Schedule each step using CompletableFuture for delay
            CompletableFuture.runAsync(() -> {
                // Each step sleeps on a pool thread rather than the server thread, so the game
                // loop keeps running.
                try {
                    // Delays count from the same start and are not chained. With 3 steps of 5
                    // seconds, messages arrive at 5, 10 and 15 seconds. The 1000L keeps the
                    // product in long arithmetic.
                    Thread.sleep(delaySeconds * 1000L * step);
                    
                    // The message and the final death are handed back to the server thread, which
                    // is where game state is changed.
                    server.execute(() -> {
                        // Looked up by UUID, as the player may have respawned as a new entity or left
                        class_3222 current = server.method_3760().method_14602(player.method_5667());
                        if (current != null) {
                            // Send warning message
                            current.method_7353(class_2561.method_43470("§cFinal death sequence step " + step + "/" + steps),
                                false
                            );
                        }

                        // On last step, execute death, also for a player who has left meanwhile
                        if (step == steps) {
                            executeFinalDeath(current != null ? current : player, config);
                        }
                    });
                } catch (InterruptedException e) {
                    // Restores the interrupt flag. The step's message and any final death are
                    // dropped.
                    Thread.currentThread().interrupt();
                }
            });
        }
    }
    
    /**
     * Executes the final death based on the configured ban type.
     */
    private static void executeFinalDeath(class_3222 player, LifestealServerConfig config) {
        // Spectator mode is deferred to respawn through the map, while a ban happens immediately.
        if (config.isDeathBanTypeSpectator()) {
            if (player.method_6032() > 0.0f) {
                // Respawned before a deathban sequence ended, so spectator mode can't wait
                transitionToSpectator(player);
            } else {
                // Mark for spectator mode on respawn
                playersToSpectate.put(player.method_5667(), true);
            }
        } else {
            // Ban and kick the player
            banPlayer(player);
        }
    }
    
    /**
     * Reduces the player's maximum health when the maximum health is above 1 heart.
     */
    private static void applyHealthReduction(class_3222 player) {
        class_1324 attribute = player.method_5996(class_5134.field_23716);
        if (attribute == null) {
            return;
        }

        double currentMaxHealth = attribute.method_6201();
        // This subtracts one heart, so 20.0 becomes 18.0.
        double newMaxHealth = currentMaxHealth - LifestealConstants.HEART_VALUE;

        // Apply the new attribute value
        attribute.method_6192(newMaxHealth);

        // Heal to full within the new bounds
        player.method_6033((float) newMaxHealth);
    }
    
    /**
     * Transitions a player to spectator mode.
     */
    private static void transitionToSpectator(class_3222 player) {
        // Set to spectator mode
        player.method_7336(class_1934.field_9219);
        
        // Reset health to default configured hearts
        LifestealServerConfig config = LifestealServerConfig.getInstance();
        // defaultHearts counts hearts, so 10 hearts gives 20.0 health.
        double defaultHealth = config.getDefaultHearts() * LifestealConstants.HEART_VALUE;
        class_1324 attribute = player.method_5996(class_5134.field_23716);
        if (attribute != null) {
            // Max health is set first so the heal to the same value isn't held to the old maximum.
            attribute.method_6192(defaultHealth);
            player.method_6033((float) defaultHealth);
        }
        
        // Send spectator message
        player.method_7353(class_2561.method_43470(config.getRandomSpectatorMessage()),
            false
        );
        
        // Send death message to all players
        class_3218 serverWorld = player.method_51469();
        MinecraftServer server = serverWorld.method_8503();
        // This broadcast goes to every online player, while the message above goes only to the new
        // spectator.
        server.method_3760().method_43514(
            class_2561.method_43470("§c" + player.method_5477().getString() + " has run out of hearts and is now spectating!"),
            false
        );
        
        // Play spectator sound
        playDeathSound(player, config.getDeathbanSoundEffect());
    }
    
    /**
     * Bans the player from the server and kicks them.
     */
    private static void banPlayer(class_3222 player) {
        class_3218 serverWorld = player.method_51469();
        MinecraftServer server = serverWorld.method_8503();
        LifestealServerConfig config = LifestealServerConfig.getInstance();
        
        String banMessage = config.getRandomFinalDeathMessage();
        
        // Play ban sound
        playDeathSound(player, config.getDeathbanSoundEffect());
        
        // Create the config entry for the player's profile
        class_11560 playerConfigEntry = new class_11560(player.method_7334());

        // Create the ban entry
        class_3336 banEntry = new class_3336(
            playerConfigEntry,
            new Date(),
            "Lifesteal",
            null,
            "You have run out of hearts!"
        );
        
        // Add to ban list
        server.method_3760().method_14563().method_74006(banEntry);
        
        // Reset health to default configured hearts for when they rejoin
        double defaultHealth = config.getDefaultHearts() * LifestealConstants.HEART_VALUE;
        // This runs before the kick saves the player, so a later rejoin starts from the default,
        // for example 10 hearts as 20.0.
        class_1324 attribute = player.method_5996(class_5134.field_23716);
        if (attribute != null) {
            attribute.method_6192(defaultHealth);
        }
        
        // Kick the player with custom message
        player.field_13987.method_52396(class_2561.method_43470(banMessage));
    }
    
    /**
     * Handles the heart reward for killing another player.
     */
    private static void handleKillReward(class_3222 attacker, class_3222 victim, LifestealServerConfig config) {
        // When required, the enchantment gates both the base heart and the bonus. Without the
        // requirement, any player kill earns the base heart.
        if (!config.isKillRewardsEnabled()) {
            return;
        }
        
        // Check if enchantment is required
        if (config.requireEnchantmentForHeartTransfer()) {
            if (!hasLifeStealEnchantment(attacker)) {
                return;
            }
        }
        
        // Give heart reward
        giveHeartReward(attacker, config);
        
        // Check for lifesteal enchantment bonus
        if (config.isLifeStealEnchantmentEnabled()) {
            // The bonus is a separate roll on top of the base reward, so one kill can add up to
            // two hearts.
            checkLifeStealEnchantmentBonus(attacker, victim, config);
        }
    }
    
    /**
     * Gives a heart/health to the player who killed another player.
     */
    private static void giveHeartReward(class_3222 attacker, LifestealServerConfig config) {
        class_1324 attribute = attacker.method_5996(class_5134.field_23716);
        if (attribute == null) {
            return;
        }
        
        // Get max health (not current health)
        double currentMaxHealth = attribute.method_6194();
        
        // Check if we should give item or health
        if (config.isHeartItemEnabled() && ModItems.HEART != null) {
            // Give heart item if at max health
            if (currentMaxHealth >= LifestealConstants.MAX_HEALTH_FOR_ITEM_DROP) {
                // At 40.0 or more (20 hearts) the reward becomes one heart item instead of max
                // health. With items disabled there is no cap here.
                attacker.method_7270(new class_1799(ModItems.HEART, 1));
                return;
            } else {
                // Adds one heart to the value, so 30.0 becomes 32.0.
                attribute.method_6192(attribute.method_6201() + LifestealConstants.HEART_VALUE);
            }
        } else {
            // Just add health
            attribute.method_6192(attribute.method_6201() + LifestealConstants.HEART_VALUE);
        }
    }

    /**
     * Checks if the player has the Lifesteal enchantment
     */
    private static boolean hasLifeStealEnchantment(class_3222 player) {
        class_1799 weaponStack = player.method_6047();

        // An empty main hand has no enchantments and never qualifies.
        if (weaponStack.method_7960()) {
            return false;
        }

        class_9304 enchantments = weaponStack.method_58657();

        for (class_6880<class_1887> enchantmentEntry : enchantments.method_57534()) {
            // Entries without a registry key are skipped.
            Optional<class_5321<class_1887>> enchantmentKey = enchantmentEntry.method_40230();
            if (enchantmentKey.isPresent()) {
                // The id is matched by string and must stay equal to
                // ModEnchantments.LIFE_STEAL_KEY and ENCHANTMENT_ID in EnchantmentTagManager.
                if (enchantmentKey.get().method_29177().toString().equals(LifestealConstants.LIFESTEAL_ENCHANTMENT_ID)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Gets the level of the Lifesteal enchantment on the player's weapon stack
     */
    private static int getLifeStealEnchantmentLevel(class_3222 player) {
        class_1799 weaponStack = player.method_6047();

        // Returns 0 for an empty hand or no match, which the bonus check treats as no bonus.
        if (weaponStack.method_7960()) {
            return 0;
        }

        class_9304 enchantments = weaponStack.method_58657();

        // Search through enchantment entries to find our enchantment
        for (class_6880<class_1887> enchantmentEntry : enchantments.method_57534()) {
            Optional<class_5321<class_1887>> enchantmentKey = enchantmentEntry.method_40230();
            if (enchantmentKey.isPresent()) {
                if (enchantmentKey.get().method_29177().toString().equals(LifestealConstants.LIFESTEAL_ENCHANTMENT_ID)) {
                    return enchantments.method_57536(enchantmentEntry);
                }
            }
        }

        return 0;
    }

    /**
     * Checks if the player has the lifesteal enchantment and gives bonus hearts
     */
    private static void checkLifeStealEnchantmentBonus(class_3222 attacker, class_3222 victim, LifestealServerConfig config) {
        int level = getLifeStealEnchantmentLevel(attacker);  // Get the level (1, 2, 3, etc.)
        if (level <= 0) {
            return;
        }

        // The roll runs from 0 to 99, so roll < chance succeeds chance percent of the time. Level
        // 3 gives 30%, and level 10 or higher always succeeds.
        int chance = level * 10;  // 10% per level
        int roll = attacker.method_51469().field_9229.method_43048(100);

        if (roll < chance) {
            // Give bonus hearts (item or health)
            class_1324 attribute = attacker.method_5996(class_5134.field_23716);
            if (attribute == null) {
                return;
            }

            // Same cap rule as giveHeartReward: at 40.0 or more the bonus is given as an item.
            if (config.isHeartItemEnabled() && ModItems.HEART != null) {
                if (attribute.method_6194() >= LifestealConstants.MAX_HEALTH_FOR_ITEM_DROP) {
                    attacker.method_7270(new class_1799(ModItems.HEART, 1));
                } else {
                    attribute.method_6192(attribute.method_6201() + LifestealConstants.HEART_VALUE);
                }
            } else {
                attribute.method_6192(attribute.method_6201() + LifestealConstants.HEART_VALUE);
            }

            // Notify the player
            attacker.method_7353(class_2561.method_43470("§aYou stole an extra heart from " + victim.method_5477().getString() + "!"),
                true
            );
        }
    }

    /**
     * Checks if a player is at their final heart.
     */
    private static boolean isAtFinalHeart(class_3222 player) {
        class_1324 attribute = player.method_5996(class_5134.field_23716);
        if (attribute == null) {
            // A missing attribute counts as being at the final heart here.
            return true;
        }
        // Uses the same 2.0 threshold as handlePlayerDeath, so the custom broadcast accompanies a
        // final death.
        return attribute.method_6201() <= LifestealConstants.HEART_VALUE;
    }
    
    /**
     * Suppresses death messages until AFTER_DEATH turns them back on.
     */
    private static void suppressDeathMessage(class_3222 player) {
        // Toggle the death message gamerule for the server
        class_3218 serverWorld = player.method_51469();
        MinecraftServer server = serverWorld.method_8503();
        
        // Temporarily set the gamerule to false
        serverWorld.method_64395().method_76186(
            class_1928.field_19398, false, server
        );
    }
    
    /**
     * Broadcasts a custom final death message.
     */
    private static void broadcastFinalDeathMessage(class_3222 player) {
        class_3218 serverWorld = player.method_51469();
        MinecraftServer server = serverWorld.method_8503();

        // The name and the rest of the sentence get different colours but form one message.
        class_2561 message = class_2561.method_43470(player.method_5477().getString())
            .method_10862(class_2583.field_24360.method_10977(class_124.field_1061))
            .method_10852(class_2561.method_43470(" has met their demise")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1080)));

        server.method_3760().method_43514(message, false);
    }
    
    /**
     * Plays a death sound to the player.
     */
    private static void playDeathSound(class_3222 player, String soundId) {
        // An invalid sound id only logs a warning, so a bad config value doesn't stop death
        // handling.
        try {
            player.method_5783(class_3414.method_47908(class_2960.method_60654(soundId)), 1.0f, 1.0f);
        } catch (Exception e) {
            // Invalid sound ID, log warning
            LifestealFabric.LOGGER.warn("Failed to play death sound: {}", soundId);
        }
    }
}
