package norrovio.lifesteal.config;

import java.util.EnumMap;
import java.util.Map;

/**
 * Client-side settings manager for LifeSteal mod
 * Handles client-specific preferences and settings
 */
public class ClientSettingsManager {

    /**
     * Created on first call and kept for the rest of the process; this class keeps settings only
     * in memory.
     */
    private static ClientSettingsManager instance;
    private final EnumMap<Setting, Boolean> settings;

    /**
     * Available settings
     */
    public enum Setting {
        PLAY_SOUNDS,
        SHOW_HEART_CHANGE_MESSAGES,
        SHOW_REVIVE_NOTIFICATIONS
    }

    private ClientSettingsManager() {
        this.settings = new EnumMap<>(Setting.class);
        // Initialize with default values
        settings.put(Setting.PLAY_SOUNDS, true);
        settings.put(Setting.SHOW_HEART_CHANGE_MESSAGES, true);
        settings.put(Setting.SHOW_REVIVE_NOTIFICATIONS, true);
    }

    /**
     * Gets the singleton instance of the settings manager
     */
    public static ClientSettingsManager getInstance() {
        if (instance == null) {
            instance = new ClientSettingsManager();
        }
        return instance;
    }

    /**
     * Checks if a setting is enabled
     */
    public boolean getSetting(Setting key) {
        // A key with no entry reads as false, while every Setting gets true in the constructor.
        return settings.getOrDefault(key, false);
    }

    /**
     * Sets a setting value
     */
    public void setSetting(Setting key, boolean value) {
        settings.put(key, value);
    }

    /**
     * Toggles a setting
     */
    public void toggleSetting(Setting key) {
        // Reads through getSetting, so a key with no entry flips to true.
        boolean currentValue = getSetting(key);
        settings.put(key, !currentValue);
    }

    /**
     * Checks if sound effects should play
     */
    public boolean shouldPlaySounds() {
        return getSetting(Setting.PLAY_SOUNDS);
    }

    /**
     * Checks if heart change messages should be shown
     */
    public boolean shouldShowHeartChangeMessages() {
        return getSetting(Setting.SHOW_HEART_CHANGE_MESSAGES);
    }

    /**
     * Checks if revive notifications should be shown
     */
    public boolean shouldShowReviveNotifications() {
        return getSetting(Setting.SHOW_REVIVE_NOTIFICATIONS);
    }

    /**
     * Gets all settings as a map
     */
    public Map<Setting, Boolean> getAllSettings() {
        // Returns a copy, so changes to the returned map never reach the live settings.
        return new EnumMap<>(settings);
    }
}
