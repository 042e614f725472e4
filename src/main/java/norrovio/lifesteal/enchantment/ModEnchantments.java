/*
 * Holds the registry key for the mod's enchantment in the enchantment registry, built from the mod
 * id and the path "lifesteal".
 */
package norrovio.lifesteal.enchantment;

import norrovio.lifesteal.LifestealFabric;

import net.minecraft.class_1887;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class ModEnchantments {

    /**
     * This id must match LifestealConstants.LIFESTEAL_ENCHANTMENT_ID and the string in EnchantmentTagManager.
     */
    public static final class_5321<class_1887> LIFE_STEAL_KEY = class_5321.method_29179(
            class_7924.field_41265,
            class_2960.method_60655(LifestealFabric.MOD_ID, "lifesteal"));

    /**
     * Calling this method initializes the class, so LIFE_STEAL_KEY is built before the message is
     * logged; the method itself only logs.
     */
    public static void registerModEnchantments() {
        LifestealFabric.LOGGER.info("Registered enchantment keys.");
    }
}
