// Stand-in for Minecraft's NameToIdCache (class_11561): every player who has joined, by name and by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class class_11561 {
    private final Map<UUID, class_11560> entries = new LinkedHashMap<>();

    public Optional<class_11560> method_14515(String name) {
        return entries.values().stream().filter(entry -> entry.comp_4423().equalsIgnoreCase(name)).findFirst();
    }

    public Optional<class_11560> method_14512(UUID id) {
        return Optional.ofNullable(entries.get(id));
    }

    /** Host: remembers a player who joined. */
    public void add(class_11560 entry) {
        entries.put(entry.comp_4422(), entry);
    }
}
