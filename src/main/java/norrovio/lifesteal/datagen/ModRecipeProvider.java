/*
 * Generates crafting recipes for the mod's items during data generation and picks which ones to
 * emit from the server config. The provider returns an anonymous generator whose build method
 * reads LifestealServerConfig.getInstance(), then adds up to three three-by-three recipes, each
 * guarded by its feature flag. The flags are checked when data generation runs, so the recipe
 * files follow the config on that machine at that moment, not the config of a server that later
 * loads them.
 */
package norrovio.lifesteal.datagen;

import norrovio.lifesteal.config.LifestealServerConfig;
import norrovio.lifesteal.item.ModItems;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricRecipeProvider;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2446;
import net.minecraft.class_2447;
import net.minecraft.class_7225;
import net.minecraft.class_7800;
import net.minecraft.class_7924;
import net.minecraft.class_8790;

public class ModRecipeProvider extends FabricRecipeProvider {

    public ModRecipeProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture) {
        super(output, registriesFuture);
    }

    /**
     * Returns the generator that defines the recipes.
     */
    @Override
    protected class_2446 method_62766(class_7225.class_7874 registryLookup, class_8790 exporter) {
        // Recipes are only added for features enabled in the config.
        return new class_2446(registryLookup, exporter) {
            @Override
            public void method_10419() {
                // Item lookup used by the recipe builders.
                class_7225.class_7226<class_1792> itemRegistry = registryLookup.method_46762(class_7924.field_41197);
                // Load the mod's configuration to check which items are enabled.
                LifestealServerConfig config = LifestealServerConfig.getInstance();

                // --- Recipe Definitions ---

                // Life Beacon (enableReviveBeacon in config)
                if (config.isReviveBeaconEnabled()) {
                    // The rows put four N items in the corners, four hearts on the edges and one R
                    // item in the centre, so one beacon costs four hearts.
                    class_2447.method_10436(itemRegistry, class_7800.field_40642, ModItems.LIFE_BEACON, 1)
                            .method_10439("NHN")
                            .method_10439("HRH")
                            .method_10439("NHN")
                            .method_10434('N', class_1802.field_22018)
                            .method_10434('R', class_1802.field_38747)
                            .method_10434('H', ModItems.HEART)
                            .method_10429(method_32807(class_1802.field_38747), method_10426(class_1802.field_38747))
                            .method_10429(method_32807(ModItems.HEART), method_10426(ModItems.HEART))
                            .method_10431(field_53721);
                }

                // Heart (enableHeartItem in config)
                if (config.isHeartItemEnabled() && ModItems.HEART != null) {
                    // Reached only when the heart field is set; same layout as the beacon, with
                    // fragments on the edges, so four fragments, four N items and one E item make
                    // a single heart.
                    class_2447.method_10436(itemRegistry, class_7800.field_40642, ModItems.HEART, 1)
                            .method_10439("NHN")
                            .method_10439("HEH")
                            .method_10439("NHN")
                            .method_10434('E', class_1802.field_8367)
                            .method_10434('N', class_1802.field_8137)
                            .method_10434('H', ModItems.HEART_FRAG)
                            .method_10429(method_32807(class_1802.field_8367), method_10426(class_1802.field_8367))
                            .method_10429(method_32807(ModItems.HEART_FRAG), method_10426(ModItems.HEART_FRAG))
                            .method_10431(field_53721);
                }

                // Heart Fragment (enableHeartFragments in config)
                if (config.isHeartFragmentsEnabled() && ModItems.HEART_FRAG != null) {
                    // Eight D items surround one T item in the centre and yield a single fragment.
                    class_2447.method_10436(itemRegistry, class_7800.field_40642, ModItems.HEART_FRAG, 1)
                            .method_10439("DDD")
                            .method_10439("DTD")
                            .method_10439("DDD")
                            .method_10434('D', class_1802.field_8603)
                            .method_10434('T', class_1802.field_8288)
                            .method_10429(method_32807(class_1802.field_8288), method_10426(class_1802.field_8288))
                            .method_10429(method_32807(class_1802.field_8603), method_10426(class_1802.field_8603))
                            .method_10431(field_53721);
                }
            }
        };
    }

    /**
     * Returns a name for the provider, used for debugging.
     */
    @Override
    public String method_10321() {
        return "Lifesteal Recipes";
    }
}
