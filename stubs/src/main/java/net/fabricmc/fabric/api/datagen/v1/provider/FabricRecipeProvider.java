// Stand-in for Fabric API's FabricRecipeProvider: runs the recipe generator, writing data/<ns>/recipe/<path>.json and
// its unlock advancement data/<ns>/advancement/recipes/<category>/<path>.json.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_2405;
import net.minecraft.class_2446;
import net.minecraft.class_7225;
import net.minecraft.class_8790;

public abstract class FabricRecipeProvider implements class_2405 {
    private final FabricDataOutput output;
    private final CompletableFuture<class_7225.class_7874> registriesFuture;

    public FabricRecipeProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture) {
        this.output = output;
        this.registriesFuture = registriesFuture;
    }

    protected abstract class_2446 method_62766(class_7225.class_7874 registryLookup, class_8790 exporter);

    @Override
    public void run() {
        // The advancement folder comes from the recipe JSON's category field, so a recipe without
        // one throws here.
        class_8790 exporter = (id, recipe, advancement) -> {
            output.writeJson("data/" + id.namespace() + "/recipe/" + id.path() + ".json", recipe);
            output.writeJson("data/" + id.namespace() + "/advancement/recipes/" + recipe.get("category").getAsString()
                    + "/" + id.path() + ".json", advancement);
        };
        method_62766(registriesFuture.join(), exporter).method_10419();
    }
}
