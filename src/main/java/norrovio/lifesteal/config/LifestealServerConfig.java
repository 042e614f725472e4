/*
 * Holds the server-wide LifeSteal settings as public fields with defaults, and keeps one shared
 * copy that is read from and written to a pretty-printed JSON file in the Fabric config directory.
 * getInstance loads the file on first use. When the file is missing, empty or cannot be read, it
 * builds defaults and writes them back. saveConfig writes every instance field out, and
 * reloadConfig swaps in a freshly loaded copy. The other methods are plain getters, two
 * case-insensitive text checks for the deathban and withdraw modes, and two pickers that return a
 * random entry from the custom message arrays.
 */
package norrovio.lifesteal.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import norrovio.lifesteal.LifestealConstants;
import norrovio.lifesteal.LifestealFabric;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Server-side configuration for LifeSteal mod
 * Handles all persistent configuration in a single file
 */
public class LifestealServerConfig {

    /**
     * Pretty printing keeps the saved file indented, one field per line, so it can be edited by
     * hand; Gson leaves static fields such as this one out of the output.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE_NAME = "lifesteal-config.json";
    /**
     * One shared generator serves both random message pickers at the end of the class.
     */
    private static final Random RANDOM = new Random();

    /**
     * Defines the possible actions when withdrawing a heart with a full inventory
     */
    public enum WithdrawAction {
        DROP,
        CANCEL
    }

    /**
     * Defines the types of deathban that can occur
     */
    public enum DeathBanType {
        BAN,      // Traditional Minecraft ban
        SPECTATOR // Put the player in spectator mode
    }

    /**
     * Heart Limits
     */
    public int maxHearts = 20;
    public int minHearts = 1;
    public int defaultHearts = 10;

    /**
     * Core Features
     */
    public boolean enableReviveBeacon = true;
    public boolean enableDeathPenalty = true;
    public boolean enableHeartItem = true;
    public boolean enableHeartFragments = true;
    public boolean enableHeartCrafting = true;

    /**
     * Heart Management
     */
    public boolean doHeartGain = true;
    public int heartGainAmount = 1;
    public boolean doHeartLoss = true;
    public int heartLossAmount = 1;
    public boolean doHeartRegen = false;
    public int heartRegenAmount = 1;
    public int heartRegenFrequency = 6000;

    /**
     * Enchantments
     */
    public boolean enableLifeStealEnchantment = false;
    public boolean enableKillRewards = true;
    public boolean requireEnchantmentForHeartTransfer = false;
    public boolean lifestealEnchantInEnchantingTable = true;
    public boolean lifestealEnchantFromVillagers = true;
    public boolean lifestealEnchantInLootChests = true;

    /**
     * Revival System
     */
    public int reviveHearts = 3; // Default hearts for revival
    public int reviveCost = 0;
    public int reviveCooldownSeconds = 0;

    /**
     * Deathban System
     */
    public boolean enableDeathBanCommand = true;
    /**
     * Stored as text rather than as the DeathBanType enum, so the JSON holds a plain string;
     * isDeathBanTypeBan and isDeathBanTypeSpectator match it ignoring case, and any other value
     * makes both of them return false.
     */
    public String deathBanType = "BAN"; // "BAN" or "SPECTATOR"
    public String finalDeathMessage = "§cYou have run out of hearts!";
    public String finalDeathSound = "minecraft:entity.wither.spawn";
    public String finalDeathParticle = "minecraft:explosion";
    public String[] finalDeathActions = new String[0];

    /**
     * Timed Revival
     */
    public boolean enableTimedRevival = false;
    public int timedRevivalDelaySeconds = 60;

    /**
     * Deathban Sequence
     */
    public boolean enableDeathbanSequence = false;
    public int deathbanSequenceStepCount = 3;
    public int deathbanSequenceStepDelaySeconds = 10;

    /**
     * Withdraw System
     */
    public boolean enableWithdrawCommand = true;
    /**
     * Stored as text like deathBanType; the DROP and CANCEL checks below ignore case, so a value
     * matching neither makes both return false.
     */
    public String withdrawFullInventoryAction = "DROP"; // "DROP" or "CANCEL"
    public boolean fullHeartOnUse = true;

    /**
     * Commands
     */
    public boolean enableReviveCommand = true;
    public boolean enableTestCommand = true;
    public boolean enableLifestealCommand = true;

    /**
     * Events
     */
    public boolean disableNaturalHeartLoss = false;
    public boolean displayRecipesAsText = false;

    /**
     * Custom Ban Messages
     */
    public String[] customBanMessages = {
        "§cYou have run out of hearts!",
        "§cYour life force has been depleted!",
        "§cThe lifesteal has claimed you!"
    };

    /**
     * Custom Spectator Messages
     */
    public String[] customSpectatorMessages = {
        "§cYou have run out of hearts!",
        "§cYour life force has been depleted!",
        "§cThe lifesteal has claimed you!"
    };

    /**
     * Audio/Visual
     */
    public String normalDeathSound = "minecraft:entity.player.death";

    // Singleton instance
    private static LifestealServerConfig instance;

    /**
     * Gets the single, unified configuration instance
     */
    public static LifestealServerConfig getInstance() {
        // The first call reads the disk; later calls return the same object until reloadConfig
        // replaces it.
        if (instance == null) {
            instance = loadConfig();
        }
        return instance;
    }

    /**
     * Loads config from JSON file
     */
    private static LifestealServerConfig loadConfig() {
        // The path is resolved on every load and save instead of being cached, so both use
        // lifesteal-config.json inside the config directory Fabric reports at that moment.
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE_NAME);

        if (Files.exists(configPath)) {
            try (FileReader reader = new FileReader(configPath.toFile())) {
                // Gson builds the object through the class's no-argument constructor, so keys
                // missing from the file keep their field defaults; an empty file yields null,
                // which falls through to the default branch below.
                LifestealServerConfig config = GSON.fromJson(reader, LifestealServerConfig.class);
                if (config != null) {
                    LifestealFabric.LOGGER.info("Loaded configuration from {}", configPath);
                    return config;
                }
            } catch (IOException e) {
                // A read error is only logged and falls through to the default branch, which then
                // writes the defaults over the existing file.
                LifestealFabric.LOGGER.error("Failed to load configuration", e);
            } catch (JsonParseException e) {
                // A syntax error gives the defaults for this run, and the file stays to be mended.
                LifestealFabric.LOGGER.error("Failed to parse configuration, using defaults", e);
                return new LifestealServerConfig();
            }
        }

        // Create default config
        LifestealServerConfig defaultConfig = new LifestealServerConfig();
        // Writing the defaults out leaves a complete file to edit; if the write fails it is only
        // logged, and the defaults are still returned.
        defaultConfig.saveConfig();
        LifestealFabric.LOGGER.info("Created default configuration at {}", configPath);
        return defaultConfig;
    }

    /**
     * Saves config to JSON file
     */
    public void saveConfig() {
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE_NAME);
        try {
            // Creates the config directory if it is missing, so the first save on a fresh install
            // has somewhere to write.
            Files.createDirectories(configPath.getParent());
            // FileWriter truncates the file, so its whole content is replaced by this object's
            // current field values.
            try (FileWriter writer = new FileWriter(configPath.toFile())) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            LifestealFabric.LOGGER.error("Failed to save configuration", e);
        }
    }

    /**
     * Reloads the configuration from disk.
     */
    public void reloadConfig() {
        // Assigns the static instance rather than updating this object, so any reference obtained
        // before the reload keeps the old values; code that needs the new ones has to fetch again
        // through getInstance.
        instance = loadConfig();
    }

    // Heart Limits
    public int getMaxHearts() {
        return maxHearts;
    }

    /**
     * Gets the maximum health value (2 health points = 1 heart)
     * @return the maximum health points
     */
    public double getMaxHealth() {
        // With the default maxHearts of 20 this returns 20 times HEART_VALUE, handed back as a
        // double.
        return maxHearts * LifestealConstants.HEART_VALUE;
    }

    public int getMinHearts() {
        return minHearts;
    }

    // Beacon & System Toggles
    public boolean isReviveBeaconEnabled() {
        return enableReviveBeacon;
    }

    public boolean isDeathPenaltyEnabled() {
        return enableDeathPenalty;
    }

    // Basic Revive Settings
    public int getReviveHearts() {
        return reviveHearts;
    }

    // Deathban Logic
    public String getDeathBanType() {
        return deathBanType;
    }

    public boolean isDeathBanTypeSpectator() {
        // The literal comes first, so a null field gives false instead of throwing, and
        // "spectator" in lower case also counts.
        return "SPECTATOR".equalsIgnoreCase(deathBanType);
    }

    public boolean isDeathBanTypeBan() {
        return "BAN".equalsIgnoreCase(deathBanType);
    }

    public boolean isFullHeartOnUse() {
        return fullHeartOnUse;
    }

    public String getWithdrawFullInventoryAction() {
        return withdrawFullInventoryAction;
    }

    // Logic Helpers for "DROP" vs "CANCEL"
    public boolean isWithdrawFullInventoryActionDrop() {
        return "DROP".equalsIgnoreCase(withdrawFullInventoryAction);
    }

    public boolean isWithdrawFullInventoryActionCancel() {
        return "CANCEL".equalsIgnoreCase(withdrawFullInventoryAction);
    }

    // Final Death / Deathban
    public String getFinalDeathMessage() {
        return finalDeathMessage;
    }

    public String getFinalDeathSound() {
        return finalDeathSound;
    }

    public String getFinalDeathParticle() {
        return finalDeathParticle;
    }

    public String[] getFinalDeathActions() {
        // Returns the stored array itself, so a caller that changes its elements changes the
        // config and what the next save writes.
        return finalDeathActions;
    }

    // Revival Advanced Settings
    public int getReviveCost() {
        return reviveCost;
    }

    public int getReviveCooldownSeconds() {
        return reviveCooldownSeconds;
    }

    public boolean isTimedRevivalEnabled() {
        return enableTimedRevival;
    }

    public int getTimedRevivalDelaySeconds() {
        return timedRevivalDelaySeconds;
    }

    public boolean isDeathbanSequenceEnabled() {
        return enableDeathbanSequence;
    }

    public int getDeathbanSequenceStepCount() {
        return deathbanSequenceStepCount;
    }

    public int getDeathbanSequenceStepDelaySeconds() {
        return deathbanSequenceStepDelaySeconds;
    }

    // Heart Logic
    public boolean isHeartGainEnabled() {
        return doHeartGain;
    }

    public int getHeartGainAmount() {
        return heartGainAmount;
    }

    public boolean isHeartLossEnabled() {
        return doHeartLoss;
    }

    public int getHeartLossAmount() {
        return heartLossAmount;
    }

    public boolean isHeartFragmentsEnabled() {
        return enableHeartFragments;
    }

    public int getDefaultHearts() {
        return defaultHearts;
    }

    // Regeneration
    public boolean isHeartRegenEnabled() {
        return doHeartRegen;
    }

    public int getHeartRegenAmount() {
        return heartRegenAmount;
    }

    public int getHeartRegenFrequency() {
        return heartRegenFrequency;
    }

    // Items
    public boolean isHeartItemEnabled() {
        return enableHeartItem;
    }

    /**
     * Reads the same field as getReviveHearts.
     */
    public int getDefaultRevivalHearts() {
        return reviveHearts;
    }

    // Commands
    public boolean isWithdrawCommandEnabled() {
        return enableWithdrawCommand;
    }

    public boolean isReviveCommandEnabled() {
        return enableReviveCommand;
    }

    public boolean isDeathBanCommandEnabled() {
        return enableDeathBanCommand;
    }

    public boolean isTestCommandEnabled() {
        return enableTestCommand;
    }

    public boolean isLifestealCommandEnabled() {
        return enableLifestealCommand;
    }

    // Random Messages
    public String[] getCustomBanMessages() {
        return customBanMessages;
    }

    public String[] getCustomSpectatorMessages() {
        return customSpectatorMessages;
    }

    public String getRandomFinalDeathMessage() {
        // Draws from customBanMessages, not from finalDeathMessage; an empty array gets a fixed
        // message instead, because nextInt(0) would throw.
        if (customBanMessages.length == 0) {
            return "§cYou have run out of hearts!";
        }
        // nextInt(length) gives an index from 0 to length - 1; with the three default messages
        // that is 0, 1 or 2, each equally likely.
        return customBanMessages[RANDOM.nextInt(customBanMessages.length)];
    }

    public String getRandomSpectatorMessage() {
        if (customSpectatorMessages.length == 0) {
            // Same fallback rule as the ban picker, applied to the spectator list.
            return "§cYou have run out of hearts!";
        }
        return customSpectatorMessages[RANDOM.nextInt(customSpectatorMessages.length)];
    }

    // Enchantments
    public boolean isLifeStealEnchantmentEnabled() {
        return enableLifeStealEnchantment;
    }

    public boolean isKillRewardsEnabled() {
        return enableKillRewards;
    }

    public boolean requireEnchantmentForHeartTransfer() {
        return requireEnchantmentForHeartTransfer;
    }

    public boolean isLifestealEnchantInEnchantingTable() {
        return lifestealEnchantInEnchantingTable;
    }

    public boolean isLifestealEnchantFromVillagers() {
        return lifestealEnchantFromVillagers;
    }

    public boolean isLifestealEnchantInLootChests() {
        return lifestealEnchantInLootChests;
    }

    // Sound settings
    public String getNormalDeathSound() {
        return normalDeathSound;
    }

    /**
     * Reads finalDeathSound, the same field as getFinalDeathSound.
     */
    public String getDeathbanSoundEffect() {
        return finalDeathSound;
    }

    public boolean isNaturalHeartLossDisabled() {
        return disableNaturalHeartLoss;
    }

    public boolean shouldDisplayRecipesAsText() {
        return displayRecipesAsText;
    }
}
