// Stand-in for Fabric API's FabricTagProvider: runs configure; tags that no builder fills are not written.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_2378;
import net.minecraft.class_2405;
import net.minecraft.class_5321;
import net.minecraft.class_7225;

public abstract class FabricTagProvider<T> implements class_2405 {
    private final class_5321<? extends class_2378<T>> registryKey;
    private final CompletableFuture<class_7225.class_7874> registriesFuture;

    public FabricTagProvider(FabricDataOutput output, class_5321<? extends class_2378<T>> registryKey,
            CompletableFuture<class_7225.class_7874> registriesFuture) {
        // The output argument is dropped, so this class itself writes no tag files, unlike Fabric
        // API's provider.
        this.registryKey = registryKey;
        this.registriesFuture = registriesFuture;
    }

    protected abstract void method_10514(class_7225.class_7874 wrapperLookup);

    @Override
    public String method_10321() {
        return "Tags for " + registryKey.method_29177();
    }

    @Override
    public void run() {
        method_10514(registriesFuture.join());
    }
}
