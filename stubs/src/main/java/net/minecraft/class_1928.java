// Stand-in for Minecraft's GameRules (class_1928): the boolean rules the mod sets, by name.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_1928 {
    public static final String field_19398 = "showDeathMessages";
    private final Map<String, Boolean> rules = new HashMap<>(Map.of(field_19398, true));

    public void method_76186(String rule, boolean value, MinecraftServer server) {
        rules.put(rule, value);
    }

    /** Host: a rule's value. */
    public boolean getBoolean(String rule) {
        return rules.get(rule);
    }
}
