/*
 * Supplies models during data generation. The block-state hook adds nothing, and the item hook
 * registers a model for the heart item and one for the heart fragment item, both built from the
 * same template constant.
 */
package norrovio.lifesteal.datagen;

import norrovio.lifesteal.item.ModItems;

import net.fabricmc.fabric.api.client.datagen.v1.provider.FabricModelProvider;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_4910;
import net.minecraft.class_4915;
import net.minecraft.class_4943;

public class ModModelProvider extends FabricModelProvider {
    public ModModelProvider(FabricDataOutput output) {
        super(output);
    }

    @Override
    public void generateBlockStateModels(class_4910 blockStateModelGenerator) {
        // No block models are generated.
    }

    @Override
    public void generateItemModels(class_4915 itemModelGenerator) {
        itemModelGenerator.method_65442(ModItems.HEART, class_4943.field_22938);
        itemModelGenerator.method_65442(ModItems.HEART_FRAG, class_4943.field_22938);
    }
}
