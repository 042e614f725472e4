/*
 * Carries out one revive request by one reviver against a target name, checking in a fixed order:
 * the cooldown, then the name lookup, then that the target is an online spectator or on the ban
 * list, then the Heart item cost. The cooldown stamp is written only after payment, into a map the
 * caller owns. The revival then runs at once, or after a delay on the server thread. In both cases
 * executeRevival re-reads the target's state to choose the spectator path or the unban path.
 */
package norrovio.lifesteal.screen;

import com.mojang.authlib.GameProfile;

import norrovio.lifesteal.LifestealConstants;
import norrovio.lifesteal.LifestealFabric;
import norrovio.lifesteal.config.LifestealServerConfig;
import norrovio.lifesteal.item.ModItems;
import norrovio.lifesteal.revival.RevivedPlayersManager;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_11560;
import net.minecraft.class_11561;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3335;
import net.minecraft.class_3336;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

public class ReviveLogic {

    private final MinecraftServer server;
    private final class_1657 reviver;
    /**
     * Maps a reviver's UUID to the epoch milliseconds of their last paid revive. The reference
     * passed in is stored as is, so writes are visible to the caller.
     */
    private final Map<UUID, Long> lastReviveTimestamps;

    public ReviveLogic(MinecraftServer server, class_1657 reviver, Map<UUID, Long> lastReviveTimestamps) {
        this.server = server;
        this.reviver = reviver;
        this.lastReviveTimestamps = lastReviveTimestamps;
    }

    /**
     * Returns false without charging when the cooldown is running, the name is unknown or the
     * target is ineligible. With timed revival on, true only means the revival was paid for and
     * scheduled; the later result of executeRevival is discarded.
     */
    public boolean revivePlayer(String playerName) {
        LifestealServerConfig config = LifestealServerConfig.getInstance();

        if (!checkCooldown(config)) return false;

        class_11561 userCache = server.method_73550().comp_4407();
        Optional<class_11560> profileOpt = userCache.method_14515(playerName);
        if (profileOpt.isEmpty()) {
            LifestealFabric.LOGGER.warn("Profile not found for player: {}", playerName);
            return false;
        }

        class_11560 playerConfigEntry = profileOpt.get();
        // Nothing is paid for a player who is neither an online spectator nor banned.
        class_3222 onlinePlayer = server.method_3760().method_14602(playerConfigEntry.comp_4422());
        if ((onlinePlayer == null || !onlinePlayer.method_7325())
                && server.method_3760().method_14563().method_14640(playerConfigEntry) == null) {
            LifestealFabric.LOGGER.warn("Player {} is not banned", playerName);
            return false;
        }

        // Payment comes before the cooldown write, so a reviver who cannot pay is not put on
        // cooldown.
        if (!checkAndConsumeReviveCost(config.getReviveCost())) return false;

        updateCooldown(config);
        GameProfile profile = new GameProfile(playerConfigEntry.comp_4422(), playerConfigEntry.comp_4423());

        if (config.isTimedRevivalEnabled()) {
            scheduleTimedRevival(profile, playerConfigEntry, config.getTimedRevivalDelaySeconds());
            reviver.method_7353(class_2561.method_43470("§aRevival of " + playerName + " will complete in " + config.getTimedRevivalDelaySeconds() + " seconds."), false);
            return true;
        } else {
            return executeRevival(profile, playerConfigEntry);
        }
    }

    /**
     * A cooldown of zero or less disables the check, and a reviver with no stamp passes. Elapsed
     * time is whole seconds by integer division. Example: with a 60 s cooldown and a stamp 45,500
     * ms old, elapsed is 45 and the reviver is told to wait 15 seconds.
     */
    private boolean checkCooldown(LifestealServerConfig config) {
        int cooldownSeconds = config.getReviveCooldownSeconds();
        if (cooldownSeconds <= 0) return true;

        UUID playerUUID = reviver.method_5667();
        if (playerUUID == null) {
            reviver.method_7353(class_2561.method_43470("§cError: Your player UUID is invalid."), false);
            return false;
        }

        if (!lastReviveTimestamps.containsKey(playerUUID)) return true;

        long elapsedSeconds = (System.currentTimeMillis() - lastReviveTimestamps.get(playerUUID)) / 1000;
        if (elapsedSeconds < cooldownSeconds) {
            reviver.method_7353(class_2561.method_43470("§cYou must wait " + (cooldownSeconds - elapsedSeconds) +
                    " seconds before reviving again."), false);
            return false;
        }

        return true;
    }

    private void updateCooldown(LifestealServerConfig config) {
        if (config.getReviveCooldownSeconds() > 0) {
            lastReviveTimestamps.put(reviver.method_5667(), System.currentTimeMillis());
        }
    }

    /**
     * A cost of zero or less is free. Hearts are counted across the whole inventory before any are
     * removed, so consumeHeartItems runs only when enough exist.
     */
    private boolean checkAndConsumeReviveCost(int reviveCost) {
        if (reviveCost <= 0) return true;

        int heartCount = countHeartItems();
        if (heartCount < reviveCost) {
            reviver.method_7353(class_2561.method_43470("§cYou need at least " + reviveCost + " Heart item(s) to revive a player."), false);
            return false;
        }

        consumeHeartItems(reviveCost);
        return true;
    }

    private int countHeartItems() {
        int count = 0;
        for (int i = 0; i < reviver.method_31548().method_5439(); i++) {
            class_1799 stack = reviver.method_31548().method_5438(i);
            if (stack.method_7909() == ModItems.HEART) {
                count += stack.method_7947();
            }
        }
        return count;
    }

    /**
     * Walks the slots from index 0 and drains Heart stacks in order. Example: with a cost of 3, 2
     * Hearts in slot 2 and 4 in slot 5, slot 2 is emptied and slot 5 keeps 3.
     */
    private void consumeHeartItems(int amount) {
        int toRemove = amount;
        for (int i = 0; i < reviver.method_31548().method_5439() && toRemove > 0; i++) {
            class_1799 stack = reviver.method_31548().method_5438(i);
            if (stack.method_7909() == ModItems.HEART) {
                int remove = Math.min(stack.method_7947(), toRemove);
                stack.method_7934(remove);
                toRemove -= remove;
            }
        }
    }

    /**
     * Sleeps on an async pool thread, then hands executeRevival to server.execute so the world and
     * ban list change on the server's thread. The 1000L multiplier keeps the arithmetic in long; a
     * delay of 10 gives 10,000 ms. If the sleep is interrupted, the flag is restored and the
     * revival never runs.
     */
    private void scheduleTimedRevival(GameProfile profile, class_11560 playerConfigEntry, int delaySeconds) {
        CompletableFuture.runAsync(() -> {
            try {
                Thread.sleep(delaySeconds * 1000L);
                server.execute(() -> executeRevival(profile, playerConfigEntry));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }

    /**
     * Re-checks the target when it runs, which matters for timed revivals, since the target may
     * have joined, left or changed mode since payment. An online spectator takes precedence over
     * the unban path.
     */
    private boolean executeRevival(GameProfile profile, class_11560 playerConfigEntry) {
        // Check if player is online first (for spectator mode)
        class_3222 onlinePlayer = playerConfigEntry.comp_4422() != null ?
                server.method_3760().method_14602(playerConfigEntry.comp_4422()) : null;

        if (onlinePlayer != null && onlinePlayer.method_7325()) {
            return reviveSpectatorPlayer(onlinePlayer);
        } else {
            return reviveBannedPlayer(profile, playerConfigEntry);
        }
    }

    private boolean reviveSpectatorPlayer(class_3222 player) {
        try {
            setPlayerHeartsOnRevive(player);
            player.method_7336(class_1934.field_9215);

            LifestealFabric.LOGGER.info("Revived spectator player: {}", player.method_5477().getString());
            return true;

        } catch (Exception e) {
            LifestealFabric.LOGGER.error("Error reviving spectator player: {}", e.getMessage());
            return false;
        }
    }

    /**
     * Removes the ban entry, then calls method_14629 on the list. An online target gets revive
     * health at once; an offline target with a UUID is recorded in RevivedPlayersManager instead.
     */
    private boolean reviveBannedPlayer(GameProfile profile, class_11560 playerConfigEntry) {
        try {
            class_3335 bannedList = server.method_3760().method_14563();
            class_3336 banEntry = bannedList.method_14640(playerConfigEntry);
            if (banEntry == null) {
                LifestealFabric.LOGGER.warn("Player {} is not banned", playerConfigEntry.comp_4423());
                return false;
            }

            bannedList.method_74007(playerConfigEntry);
            bannedList.method_14629();

            class_3222 onlinePlayer = playerConfigEntry.comp_4422() != null ?
                    server.method_3760().method_14602(playerConfigEntry.comp_4422()) : null;

            if (onlinePlayer != null) {
                setPlayerHeartsOnRevive(onlinePlayer);
            } else if (playerConfigEntry.comp_4422() != null) {
                RevivedPlayersManager.markPlayerAsRevived(playerConfigEntry.comp_4422());
            }

            LifestealFabric.LOGGER.info("Unbanned player: {}", playerConfigEntry.comp_4423());
            return true;

        } catch (Exception e) {
            LifestealFabric.LOGGER.error("Error reviving banned player: {}", e.getMessage());
            return false;
        }
    }

    /**
     * Sets both the attribute base and the current health to the same figure; for example, 5
     * configured hearts gives 5 * HEART_VALUE. If the attribute is missing, neither value changes.
     */
    private void setPlayerHeartsOnRevive(class_3222 player) {
        LifestealServerConfig config = LifestealServerConfig.getInstance();
        double reviveHealth = config.getReviveHearts() * LifestealConstants.HEART_VALUE; // 1 heart = 2 HP

        class_1324 attribute = player.method_5996(class_5134.field_23716);
        if (attribute != null) {
            attribute.method_6192(reviveHealth);
            player.method_6033((float) reviveHealth);
        }
    }
}
