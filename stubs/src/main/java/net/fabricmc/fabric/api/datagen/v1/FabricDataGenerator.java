// Stand-in for Fabric API's FabricDataGenerator: collects the providers of a pack and runs them.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2405;
import net.minecraft.class_7225;

public final class FabricDataGenerator {
    private final FabricDataOutput output;
    private final List<class_2405> providers = new ArrayList<>();

    public FabricDataGenerator(Path outputDir) {
        this.output = new FabricDataOutput(outputDir);
    }

    public Pack createPack() {
        return new Pack();
    }

    /** Host: runs every provider added to a pack. */
    public void run() {
        for (class_2405 provider : providers) {
            provider.run();
            // The printed line is this stub's own; Fabric API does not print one per provider.
            System.out.println("generated: " + provider.method_10321());
        }
    }

    public final class Pack {
        public <T extends class_2405> T addProvider(Factory<T> factory) {
            T provider = factory.create(output);
            providers.add(provider);
            return provider;
        }

        public <T extends class_2405> T addProvider(RegistryDependentFactory<T> factory) {
            // Gets an already completed future of a newly made lookup, not the game's registries.
            T provider = factory.create(output, CompletableFuture.completedFuture(new class_7225.class_7874()));
            providers.add(provider);
            return provider;
        }

        public interface Factory<T extends class_2405> {
            T create(FabricDataOutput output);
        }

        public interface RegistryDependentFactory<T extends class_2405> {
            T create(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture);
        }
    }
}
