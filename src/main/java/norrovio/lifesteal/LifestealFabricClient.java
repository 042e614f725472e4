package norrovio.lifesteal;

import norrovio.lifesteal.config.ClientSettingsManager;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client-side mod initializer for Lifesteal Fabric
 */
public class LifestealFabricClient implements ClientModInitializer {

    /**
     * Builds the ClientSettingsManager instance at client start, so client settings are loaded
     * before any toggle command reaches them.
     */
    @Override
    public void onInitializeClient() {
        // Initialize client settings
        ClientSettingsManager.getInstance();

        LifestealFabric.LOGGER.info("Lifesteal client initialized.");
    }
}
