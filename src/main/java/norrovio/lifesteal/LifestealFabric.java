/*
 * Server-side entry point that wires up the mod when the loader initializes it. It creates the
 * configuration singleton first, then registers items, enchantments and the enchantment tag
 * manager. Command building waits for the command registration event, so it runs only once a
 * dispatcher exists. After that it registers the death, heart regeneration and revival handlers,
 * and on each server start it points the revival manager at the loader's config directory.
 */
package norrovio.lifesteal;

import norrovio.lifesteal.command.ModCommandBrigadier;
import norrovio.lifesteal.config.LifestealServerConfig;
import norrovio.lifesteal.death.DeathEventHandler;
import norrovio.lifesteal.enchantment.EnchantmentTagManager;
import norrovio.lifesteal.enchantment.ModEnchantments;
import norrovio.lifesteal.heartbeat.HeartRegenerationHandler;
import norrovio.lifesteal.item.ModItems;
import norrovio.lifesteal.revival.RevivedPlayersManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main mod class for Lifesteal Fabric
 */
public class LifestealFabric implements ModInitializer {
    public static final String MOD_ID = "lifesteal-fabric";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Starting Lifesteal mod initialization...");

        // Initialize configuration first
        LifestealServerConfig.getInstance();

        // Register items
        ModItems.registerModItems();

        // Register enchantments
        ModEnchantments.registerModEnchantments();

        // Register enchantment tags manager
        EnchantmentTagManager.register();

        // Register all commands using Brigadier
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Runs whenever the registration event fires, not during this method, so the command
            // flags it reads are those in the config at that moment.
            ModCommandBrigadier.register(dispatcher);
        });

        // Register event handlers
        DeathEventHandler.register();
        HeartRegenerationHandler.register();
        RevivedPlayersManager.register();

        // Set data path when server starts
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // Gets the loader's global config directory rather than a world folder, and runs after
            // every handler above has already been registered.
            RevivedPlayersManager.setDataPath(FabricLoader.getInstance().getConfigDir());
        });

        LOGGER.info("Lifesteal mod initialized successfully.");
    }
}
