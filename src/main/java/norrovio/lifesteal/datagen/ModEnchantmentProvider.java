/*
 * A data-generation tag provider for the registry key passed to its super constructor; its
 * tag-building override is empty, so a data-generation run adds no tags through it.
 */
package norrovio.lifesteal.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricTagProvider;
import net.minecraft.class_1887;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

public class ModEnchantmentProvider extends FabricTagProvider<class_1887> {

    public ModEnchantmentProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registryLookup) {
        super(output, class_7924.field_41265, registryLookup);
    }

    @Override
    protected void method_10514(class_7225.class_7874 wrapperLookup) {
        // No enchantment tags are generated yet.
    }
}
