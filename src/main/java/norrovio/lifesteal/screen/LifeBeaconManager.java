package norrovio.lifesteal.screen;

import norrovio.lifesteal.item.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;

/**
 * Finds and takes Life Beacons in a player's inventory for the revive screen.
 */
public class LifeBeaconManager {

    public boolean hasLifeBeaconInInventory(class_1657 player) {
        return findLifeBeacon(player) != null;
    }

    /**
     * Takes one Life Beacon, from the lowest slot that holds any.
     */
    public void removeLifeBeaconFromInventory(class_1657 player) {
        class_1799 stack = findLifeBeacon(player);
        if (stack != null) {
            stack.method_7934(1);
        }
    }

    private class_1799 findLifeBeacon(class_1657 player) {
        class_1661 inventory = player.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960() && stack.method_31574(ModItems.LIFE_BEACON)) {
                return stack;
            }
        }
        return null;
    }
}
