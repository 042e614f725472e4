/*
 * Item subclass that adds no behavior, passing its settings straight to the superclass.
 */
package norrovio.lifesteal.item;

import net.minecraft.class_1792;

public class HeartFragmentItem extends class_1792 {
    public HeartFragmentItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
