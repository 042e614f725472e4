// Stand-in for Minecraft's Registry (class_2378): entries by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new HashMap<>();

    public T method_63535(class_2960 id) {
        return entries.get(id);
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        // A repeated id overwrites here; the game refuses duplicates.
        registry.entries.put(key.method_29177(), entry);
        return entry;
    }
}
