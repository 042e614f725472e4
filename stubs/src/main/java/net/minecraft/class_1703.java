// Stand-in for Minecraft's ScreenHandler (class_1703): the slots of an open screen and its clicks.
// A click the screen does not claim is the game's PICKUP between the slot and the player's cursor stack.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();

    protected class_1703(class_3917 type, int syncId) {
    }

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        if (slotIndex < 0 || slotIndex >= field_7761.size()) {
            return;
        }
        class_1735 slot = field_7761.get(slotIndex);
        if (player.getCursor().method_7960()) {
            if (slot.method_7681() && slot.method_7674(player)) {
                player.setCursor(slot.method_7677());
                slot.setStack(class_1799.field_8037);
            }
        } else if (!slot.method_7681() && slot.method_7680(player.getCursor())) {
            slot.setStack(player.getCursor());
            player.setCursor(class_1799.field_8037);
        }
    }

    public abstract boolean method_7597(class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public boolean method_7613(class_1799 stack, class_1735 slot) {
        return true;
    }

    public boolean method_7615(class_1735 slot) {
        return true;
    }

    public boolean method_7604(class_1657 player, int id) {
        return false;
    }
}
