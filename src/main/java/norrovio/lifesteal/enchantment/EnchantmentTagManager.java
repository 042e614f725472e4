package norrovio.lifesteal.enchantment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import norrovio.lifesteal.LifestealFabric;
import norrovio.lifesteal.config.LifestealServerConfig;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Manages enchantment obtain sources by dynamically generating datapacks
 * based on configuration settings.
 * 
 * <p>This class handles enabling/disabling the lifesteal enchantment from various
 * natural sources (enchanting table, villager trades, loot chests) based on
 * server configuration values.
 */
public class EnchantmentTagManager {
    
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String DATAPACK_NAME = "lifesteal_enchant_config";
    /**
     * Must match the lifesteal enchantment id in ModEnchantments and DeathEventHandler.
     */
    private static final String ENCHANTMENT_ID = "lifesteal-fabric:lifesteal";
    
    /**
     * Registers the enchantment tag manager to handle server lifecycle events.
     */
    public static void register() {
        // Tags are rewritten on every server start, so config changes take effect on the next
        // start.
        ServerLifecycleEvents.SERVER_STARTING.register(EnchantmentTagManager::onServerStarting);
        LifestealFabric.LOGGER.info("Registered enchantment tag manager.");
    }
    
    /**
     * Called when the server is starting. Generates the datapack with
     * the appropriate enchantment tags based on configuration.
     */
    private static void onServerStarting(MinecraftServer server) {
        try {
            LifestealServerConfig config = LifestealServerConfig.getInstance();
            createConfigDatapack(server, config);
        } catch (Exception e) {
            // Failures are logged rather than rethrown, so the server starts without the generated
            // tags.
            LifestealFabric.LOGGER.error("Failed to generate enchantment tags", e);
        }
    }
    
    /**
     * Creates the config datapack with the appropriate enchantment tags.
     */
    private static void createConfigDatapack(MinecraftServer server, LifestealServerConfig config) throws IOException {
        // Get the world's datapacks folder
        Path worldPath = server.method_27050(class_5218.field_24186);
        // The folder name is fixed, so every start writes into the same pack.
        Path datapackPath = worldPath.resolve(DATAPACK_NAME);
        
        // Create tags directory
        Path tagsPath = datapackPath.resolve("data")
            .resolve("minecraft")
            .resolve("tags")
            .resolve("enchantment");
        // Creates missing parent folders and keeps existing ones.
        Files.createDirectories(tagsPath);
        
        // Create mcmeta file
        createPackMcmeta(datapackPath);
        
        // Generate tags based on configuration; a disabled source loses the tags of an earlier start
        if (config.isLifestealEnchantInEnchantingTable()) {
            // The enchanting table source writes both tags together.
            createInclusionTag(tagsPath, "in_enchanting_table.json");
            createInclusionTag(tagsPath, "non_treasure.json");
        } else {
            Files.deleteIfExists(tagsPath.resolve("in_enchanting_table.json"));
            Files.deleteIfExists(tagsPath.resolve("non_treasure.json"));
        }
        
        if (config.isLifestealEnchantFromVillagers()) {
            createInclusionTag(tagsPath, "tradeable.json");
        } else {
            Files.deleteIfExists(tagsPath.resolve("tradeable.json"));
        }
        
        if (config.isLifestealEnchantInLootChests()) {
            createInclusionTag(tagsPath, "on_random_loot.json");
        } else {
            Files.deleteIfExists(tagsPath.resolve("on_random_loot.json"));
        }
        
        LifestealFabric.LOGGER.info("Generated enchantment config datapack at {}", datapackPath);
        logEnabledSources(config);
    }
    
    /**
     * Creates the pack.mcmeta file for the datapack.
     */
    private static void createPackMcmeta(Path datapackPath) throws IOException {
        Path mcmetaPath = datapackPath.resolve("pack.mcmeta");
        
        Map<String, Object> pack = new HashMap<>();
        Map<String, Object> packInfo = new HashMap<>();
        packInfo.put("pack_format", 61);
        packInfo.put("description", "Lifesteal enchantment obtain sources (auto-generated from config)");
        pack.put("pack", packInfo);
        
        // FileWriter truncates, so each start replaces the previous contents.
        try (FileWriter writer = new FileWriter(mcmetaPath.toFile())) {
            GSON.toJson(pack, writer);
        }
    }
    
    /**
     * Creates an inclusion enchantment tag file.
     */
    private static void createInclusionTag(Path tagsPath, String fileName) throws IOException {
        Path tagFile = tagsPath.resolve(fileName);
        
        Map<String, Object> tag = new HashMap<>();
        // With replace set to false, the id is added to the vanilla tag instead of overriding its
        // entries.
        tag.put("replace", false);
        
        List<String> values = new ArrayList<>();
        values.add(ENCHANTMENT_ID);
        
        tag.put("values", values);
        
        try (FileWriter writer = new FileWriter(tagFile.toFile())) {
            GSON.toJson(tag, writer);
        }
    }
    
    /**
     * Logs which sources are enabled for the lifesteal enchantment.
     */
    private static void logEnabledSources(LifestealServerConfig config) {
        List<String> sources = new ArrayList<>();
        
        if (config.isLifestealEnchantInEnchantingTable()) {
            sources.add("enchanting table");
        }
        
        if (config.isLifestealEnchantFromVillagers()) {
            sources.add("villager trades");
        }
        
        if (config.isLifestealEnchantInLootChests()) {
            sources.add("loot chests");
        }
        
        if (sources.isEmpty()) {
            LifestealFabric.LOGGER.info("Lifesteal enchantment disabled from all natural sources");
        } else {
            LifestealFabric.LOGGER.info("Lifesteal enchantment enabled in: {}", String.join(", ", sources));
        }
    }
}
