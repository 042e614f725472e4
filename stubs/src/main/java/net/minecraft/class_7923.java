// Stand-in for Minecraft's Registries (class_7923).
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>();
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    /** Host: registers the game's own items and sounds before any mod runs, as the game's bootstrap does. */
    public static void bootstrap() {
        class_1802.field_8077.getId();
        class_3417.field_14709.id();
    }
}
