// Stand-in for Fabric Loader: the game directory, the environment, and the entrypoints of fabric.mod.json.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;

public final class FabricLoader {
    private static FabricLoader instance;
    private final EnvType environment;
    private final Path gameDir;

    public FabricLoader(EnvType environment, Path gameDir) {
        this.environment = environment;
        this.gameDir = gameDir;
        // Each construction replaces the static instance, so getInstance gives null until one is
        // made, then the latest.
        instance = this;
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public EnvType getEnvironmentType() {
        return environment;
    }

    /**
     * Creates, by class name, each entrypoint that fabric.mod.json on the classpath lists under the key.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) throws IOException, ReflectiveOperationException {
        List<T> entrypoints = new ArrayList<>();
        // Reads only the first fabric.mod.json the class loader finds and takes entries as plain
        // class names, while Fabric gathers every mod's entries.
        try (Reader reader = new InputStreamReader(
                FabricLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject entries = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
            if (entries != null && entries.has(key)) {
                for (JsonElement name : entries.getAsJsonArray(key)) {
                    entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                }
            }
        }
        return entrypoints;
    }
}
