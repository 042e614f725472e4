package norrovio.lifesteal.item;

import norrovio.lifesteal.LifestealFabric;

import java.util.function.Function;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * The mod's items, registered under lifesteal-fabric:heart, heart_fragment and life_beacon when this
 * class loads.
 */
public class ModItems {
    public static final class_1792 HEART = registerItem("heart", HeartItem::new);
    public static final class_1792 HEART_FRAG = registerItem("heart_fragment", HeartFragmentItem::new);
    public static final class_1792 LIFE_BEACON = registerItem("life_beacon", LifeBeaconItem::new);

    private static class_1792 registerItem(String name, Function<class_1792.class_1793, class_1792> factory) {
        // The game wants the item's registry key in its settings before the item is built.
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197,
                class_2960.method_60655(LifestealFabric.MOD_ID, name));
        return class_2378.method_39197(class_7923.field_41178, key, factory.apply(new class_1792.class_1793().method_63686(key)));
    }

    /**
     * Only logs. Calling it loads the class, which registers the items.
     */
    public static void registerModItems() {
        LifestealFabric.LOGGER.info("Registered mod items.");
    }
}
