/*
 * Gathers the two groups the revive screens list. The first is banned players whose ban entry
 * matches HEART_BAN_REASON, resolved by name through the server's user cache. The second is
 * players from method_14571() for whom method_7325() is true and whose max health does not exceed
 * the configured default. collectPlayers refills both lists from scratch; before the first call
 * both are empty. The getters return the internal lists themselves, so a later collect changes
 * what earlier callers hold.
 */
package norrovio.lifesteal.screen;

import com.mojang.authlib.GameProfile;

import norrovio.lifesteal.LifestealConstants;
import norrovio.lifesteal.config.LifestealServerConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11561;
import net.minecraft.class_3222;
import net.minecraft.class_3335;
import net.minecraft.class_3336;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

public class PlayerCollector {
    private static final String HEART_BAN_REASON = "run out of hearts";
    private final MinecraftServer server;
    private final List<GameProfile> bannedPlayers = new ArrayList<>();
    private final List<GameProfile> spectatorPlayers = new ArrayList<>();

    public PlayerCollector(MinecraftServer server) {
        this.server = server;
    }

    public void collectPlayers() {
        collectBannedPlayers();
        collectSpectatorPlayers();
    }

    private void collectBannedPlayers() {
        // Cleared first, so an early return below leaves the list empty rather than stale.
        bannedPlayers.clear();
        class_3335 bannedPlayerList = server.method_3760().method_14563();
        
        if (bannedPlayerList == null) {
            return;
        }

        class_11561 userCache = server.method_73550().comp_4407();

        if (userCache == null) {
            return;
        }

        // Each banned name is resolved through the cache, and that cache entry is what fetches the
        // ban entry.
        for (String playerName : bannedPlayerList.method_14636()) {
            if (playerName == null || playerName.trim().isEmpty()) continue;

            userCache.method_14515(playerName).ifPresent(playerConfigEntry -> {
                if (playerConfigEntry.comp_4422() == null) return;

                class_3336 banEntry = bannedPlayerList.method_14640(playerConfigEntry);

                // Only entries whose method_14503() value contains HEART_BAN_REASON count as
                // revivable.
                if (banEntry != null && banEntry.method_14503() != null && 
                    banEntry.method_14503().contains(HEART_BAN_REASON)) {
                    
                    bannedPlayers.add(new GameProfile(playerConfigEntry.comp_4422(), playerConfigEntry.comp_4423()));
                }
            });
        }
    }

    private void collectSpectatorPlayers() {
        spectatorPlayers.clear();
        
        for (class_3222 player : server.method_3760().method_14571()) {
            if (!player.method_7325()) {
                continue;
            }
            
            double maxHealth = player.method_45325(class_5134.field_23716);
            int defaultHearts = LifestealServerConfig.getInstance().getDefaultHearts();
            // Keeps players at or below the default, e.g. 10 default hearts with a HEART_VALUE of
            // 2 allows up to 20.
            if (maxHealth > defaultHearts * LifestealConstants.HEART_VALUE) {
                continue;
            }

            GameProfile profile = player.method_7334();
            
            if (profile.id() != null) {
                spectatorPlayers.add(profile);
            }
        }
    }

    public List<GameProfile> getBannedPlayers() {
        return bannedPlayers;
    }

    public List<GameProfile> getSpectatorPlayers() {
        return spectatorPlayers;
    }

    public List<GameProfile> getAllRevivablePlayers() {
        List<GameProfile> allPlayers = new ArrayList<>();
        allPlayers.addAll(bannedPlayers);
        allPlayers.addAll(spectatorPlayers);
        return allPlayers;
    }

    public int getTotalRevivableCount() {
        return bannedPlayers.size() + spectatorPlayers.size();
    }
}
