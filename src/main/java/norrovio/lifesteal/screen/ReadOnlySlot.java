/*
 * Slot subclass whose method_7674 and method_7680 overrides return false for any player or stack;
 * RecipeScreenHandler builds all its display cells from it.
 */
package norrovio.lifesteal.screen;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

public class ReadOnlySlot extends class_1735 {
    public ReadOnlySlot(class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }
    
    @Override
    public boolean method_7674(class_1657 playerEntity) {
        return false;
    }
    
    @Override
    public boolean method_7680(class_1799 stack) {
        return false;
    }
}
