// Stand-in for Minecraft's RegistryKeys (class_7924).
package net.minecraft;

public final class class_7924 {
    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");
    public static final class_5321<class_2378<class_1887>> field_41265 =
            new class_5321<>(ROOT, class_2960.method_60655("minecraft", "enchantment"));
    public static final class_5321<class_2378<class_1792>> field_41197 =
            new class_5321<>(ROOT, class_2960.method_60655("minecraft", "item"));
    /** Host: the sound event registry's key. */
    public static final class_5321<class_2378<class_3414>> SOUND_EVENT =
            new class_5321<>(ROOT, class_2960.method_60655("minecraft", "sound_event"));
}
