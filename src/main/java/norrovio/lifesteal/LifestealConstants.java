package norrovio.lifesteal;

/**
 * Constants used throughout the Lifesteal mod
 */
public final class LifestealConstants {

    private LifestealConstants() {
        // Prevent instantiation
    }

    // Heart system constants
    public static final double HEART_VALUE = 2.0; // Each heart is worth 2.0 health points
    /**
     * Health cap tied to item drops; 40.0 equals 20 hearts at HEART_VALUE 2.0 each.
     */
    public static final double MAX_HEALTH_FOR_ITEM_DROP = 40.0; // 20 hearts

    // Inventory system constants
    public static final int MAIN_INVENTORY_SIZE = 36; // Main inventory slots (9x4)
    public static final int CHEST_3X9_SIZE = 27; // 3x9 chest GUI size

    // GUI layout constants for 3x9 chest
    public static final int SLOT_CENTER = 13; // Center slot in 3x9 chest (middle row, center)
    public static final int SLOT_YES_BUTTON = 11; // Left slot for "Yes" button
    public static final int SLOT_NO_BUTTON = 15; // Right slot for "No" button

    // Pagination system constants
    public static final int SLOT_PREV_PAGE = 18;
    public static final int SLOT_PAGE_INFO = 22;
    public static final int SLOT_NEXT_PAGE = 26;
    /**
     * Fills slots 0-17, the top two rows of the 27-slot chest, leaving the bottom row (18-26) for
     * the page buttons above.
     */
    public static final int ITEMS_PER_PAGE = 18;

    // Enchantment ID
    public static final String LIFESTEAL_ENCHANTMENT_ID = "lifesteal-fabric:lifesteal";
}
