// Stand-in for Minecraft's GameMode (class_1934).
package net.minecraft;

/**
 * Lacks adventure mode, unlike Minecraft's GameMode.
 */
public enum class_1934 {
    field_9215("survival"),
    field_9220("creative"),
    field_9219("spectator");

    private final String name;

    class_1934(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
