// Stand-in for Minecraft's PlayerInventory (class_1661): 36 slots, the selected hotbar slot held in the main hand.
package net.minecraft;

public class class_1661 extends class_1277 {
    public final class_1657 field_7546;
    private int selectedSlot;

    public class_1661(class_1657 player) {
        super(36);
        this.field_7546 = player;
    }

    /** Host: selects hotbar slot 0-8. */
    public void setSelectedSlot(int slot) {
        selectedSlot = slot;
    }

    /** Host: the stack in the selected hotbar slot. */
    public class_1799 getSelectedStack() {
        return method_5438(selectedSlot);
    }

    /** Host: moves the stack into matching stacks, then empty slots; true when all of it fit. */
    public boolean insert(class_1799 stack) {
        for (int i = 0; i < method_5439() && !stack.method_7960(); i++) {
            class_1799 slot = method_5438(i);
            if (!slot.method_7960() && slot.canStackWith(stack)) {
                int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                slot.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < method_5439() && !stack.method_7960(); i++) {
            if (method_5438(i).method_7960()) {
                class_1799 placed = stack.method_7972();
                int moved = Math.min(stack.method_7947(), stack.method_7914());
                placed.method_7934(placed.method_7947() - moved);
                method_5447(i, placed);
                stack.method_7934(moved);
            }
        }
        return stack.method_7960();
    }
}
