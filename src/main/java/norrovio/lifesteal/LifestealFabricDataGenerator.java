/*
 * Entry point for the data generation run, separate from normal game startup. It creates a single
 * pack and attaches the recipe, model and enchantment providers as constructor references, so the
 * generator builds each provider for that pack.
 */
package norrovio.lifesteal;

import norrovio.lifesteal.datagen.ModEnchantmentProvider;
import norrovio.lifesteal.datagen.ModModelProvider;
import norrovio.lifesteal.datagen.ModRecipeProvider;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/**
 * Data generator entrypoint for Lifesteal Fabric
 * Registers the recipe, model and enchantment providers
 */
public class LifestealFabricDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        FabricDataGenerator.Pack pack = fabricDataGenerator.createPack();
        pack.addProvider(ModRecipeProvider::new);
        pack.addProvider(ModModelProvider::new);
        pack.addProvider(ModEnchantmentProvider::new);
    }
}
