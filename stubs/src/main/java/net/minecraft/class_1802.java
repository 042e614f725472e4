// Stand-in for Minecraft's Items (class_1802): the game's items that the mod names.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_22018 = register("netherite_block");
    public static final class_1792 field_38747 = register("recovery_compass");
    public static final class_1792 field_8367 = register("enchanted_golden_apple");
    public static final class_1792 field_8137 = register("nether_star");
    public static final class_1792 field_8603 = register("diamond_block");
    public static final class_1792 field_8288 = register("totem_of_undying");
    public static final class_1792 field_8077 = register("barrier");
    public static final class_1792 field_8107 = register("arrow");
    public static final class_1792 field_8236 = register("spectral_arrow");
    public static final class_1792 field_8529 = register("book");
    public static final class_1792 field_8575 = register("player_head");
    public static final class_1792 field_8407 = register("paper");
    public static final class_1792 field_8839 = register("lime_concrete");
    public static final class_1792 field_8197 = register("red_concrete");

    /**
     * Every item here is a plain Item stacking to 64, while Minecraft's totem of undying stacks to
     * one.
     */
    private static class_1792 register(String path) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", path));
        return class_2378.method_39197(class_7923.field_41178, key, new class_1792(new class_1792.class_1793().method_63686(key)));
    }
}
