/*
 * Shows one of three crafting recipes at a time in a display of three rows of nine: a 3x3
 * ingredient grid, an arrow, the result and paging arrows. Recipes disabled in
 * LifestealServerConfig are skipped in both directions, and the beacon recipe, which has no
 * enabled check, is the fallback. Display cells are ReadOnlySlot instances, while the player's own
 * slots below are ordinary. Clicks on the paging slots change currentRecipe and redraw through
 * displayCurrentRecipe instead of reaching the default click handling.
 */
package norrovio.lifesteal.screen;

import norrovio.lifesteal.LifestealConstants;
import norrovio.lifesteal.config.LifestealServerConfig;
import norrovio.lifesteal.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3917;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class RecipeScreenHandler extends class_1703 {
    private final class_1263 inventory;
    /**
     * Index of the shown recipe, 0 to 2 per the RECIPE_ constants.
     */
    private int currentRecipe = 0;
    
    private static final int RECIPE_HEART_FRAGMENT = 0;
    private static final int RECIPE_HEART_ITEM = 1;
    private static final int RECIPE_BEACON_OF_LIFE = 2;

    /**
     * A 3x3 block in columns 1 to 3 of the 9-wide display: grid position 0 is slot 1, the centre
     * position 4 is slot 11, and position 8 is slot 21.
     */
    private static final int[] CRAFTING_GRID = {1, 2, 3, 10, 11, 12, 19, 20, 21};
    /**
     * Arrow and result sit in the middle row to the right of the grid, at columns 5 and 7.
     */
    private static final int SLOT_ARROW = 14;
    private static final int SLOT_RESULT = 16;
    private static final int SLOT_TITLE = 7;
    
    public RecipeScreenHandler(int syncId, class_1661 playerInventory) {
        super(class_3917.field_17326, syncId);
        // The display inventory is created before addScreenSlots, which wraps it.
        this.inventory = new class_1277(LifestealConstants.CHEST_3X9_SIZE);
        addScreenSlots(playerInventory);
        displayCurrentRecipe();
    }
    
    /**
     * Adds 63 slots in order: 27 display cells over inventory indices 0 to 26, then player
     * inventory indices 9 to 35, then indices 0 to 8 in a row at y 142. Handler slot numbers below
     * 27 therefore reach the display, which the range check in method_7593 relies on.
     */
    private void addScreenSlots(class_1661 playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new ReadOnlySlot(inventory, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }
        
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }
    }
    
    /**
     * Recurses to skip disabled recipes forward: with fragments off, 0 advances to 1, and with
     * heart items also off it advances again to 2. The beacon recipe has no check, so the
     * recursion always stops there.
     */
    private void displayCurrentRecipe() {
        this.inventory.method_5448();
        LifestealServerConfig config = LifestealServerConfig.getInstance();
        
        if (currentRecipe == RECIPE_HEART_FRAGMENT && !config.isHeartFragmentsEnabled() && currentRecipe < RECIPE_BEACON_OF_LIFE) {
            currentRecipe++;
            displayCurrentRecipe();
            return;
        }

        if (currentRecipe == RECIPE_HEART_ITEM && !config.isHeartItemEnabled() && currentRecipe < RECIPE_BEACON_OF_LIFE) {
            currentRecipe++;
            displayCurrentRecipe();
            return;
        }
        
        switch (currentRecipe) {
            case RECIPE_HEART_FRAGMENT:
                displayHeartFragmentRecipe();
                break;
            case RECIPE_HEART_ITEM:
                displayHeartItemRecipe();
                break;
            case RECIPE_BEACON_OF_LIFE:
                displayBeaconOfLifeRecipe();
                break;
        }
    }
    
    private void displayHeartFragmentRecipe() {
        class_1799 diamondBlock = createIngredientItem(class_1802.field_8603, "Diamond Block");
        class_1799 totem = createIngredientItem(class_1802.field_8288, "Totem of Undying");
        
        // Every grid position except 4, the centre, so the totem is ringed by eight diamond
        // blocks.
        int[] diamondPositions = {0, 1, 2, 3, 5, 6, 7, 8};
        for (int pos : diamondPositions) {
            this.inventory.method_5447(CRAFTING_GRID[pos], diamondBlock.method_7972());
        }
        
        this.inventory.method_5447(CRAFTING_GRID[4], totem);
        this.inventory.method_5447(SLOT_ARROW, createArrowItem());
        this.inventory.method_5447(SLOT_RESULT, createResultItem(ModItems.HEART_FRAG, "Heart Fragment"));
        
        addNavigationItems();
    }
    
    private void displayHeartItemRecipe() {
        class_1799 netherStar = createIngredientItem(class_1802.field_8137, "Nether Star");
        class_1799 heartFragment = createIngredientItem(ModItems.HEART_FRAG, "Heart Fragment");
        class_1799 enchantedApple = createIngredientItem(class_1802.field_8367, "Enchanted Golden Apple");
        
        // Corners get nether stars and edge midpoints get fragments, leaving the centre for the
        // apple.
        int[] starPositions = {0, 2, 6, 8};
        for (int pos : starPositions) {
            this.inventory.method_5447(CRAFTING_GRID[pos], netherStar.method_7972());
        }
        
        int[] fragmentPositions = {1, 3, 5, 7};
        for (int pos : fragmentPositions) {
            this.inventory.method_5447(CRAFTING_GRID[pos], heartFragment.method_7972());
        }
        
        this.inventory.method_5447(CRAFTING_GRID[4], enchantedApple);
        this.inventory.method_5447(SLOT_ARROW, createArrowItem());
        this.inventory.method_5447(SLOT_RESULT, createResultItem(ModItems.HEART, "Heart"));
        
        addNavigationItems();
    }
    
    private void displayBeaconOfLifeRecipe() {
        class_1799 netheriteBlock = createIngredientItem(class_1802.field_22018, "Netherite Block");
        class_1799 heart = createIngredientItem(ModItems.HEART, "Heart");
        class_1799 recoveryCompass = createIngredientItem(class_1802.field_38747, "Recovery Compass");

        // Same layout as the heart recipe: netherite at the corners, hearts on the edges, compass
        // in the centre.
        int[] netheritePositions = {0, 2, 6, 8};
        for (int pos : netheritePositions) {
            this.inventory.method_5447(CRAFTING_GRID[pos], netheriteBlock.method_7972());
        }
        
        int[] heartPositions = {1, 3, 5, 7};
        for (int pos : heartPositions) {
            this.inventory.method_5447(CRAFTING_GRID[pos], heart.method_7972());
        }
        
        this.inventory.method_5447(CRAFTING_GRID[4], recoveryCompass);        
        this.inventory.method_5447(SLOT_ARROW, createArrowItem());
        this.inventory.method_5447(SLOT_RESULT, createResultItem(ModItems.LIFE_BEACON, "Beacon of Life"));
        
        addNavigationItems();
    }
    
    /**
     * An arrow is shown exactly when clicking it would change the recipe: Previous needs an
     * enabled recipe before this one.
     */
    private void addNavigationItems() {
        LifestealServerConfig config = LifestealServerConfig.getInstance();
        // Worked cases: on recipe 1 the arrow depends only on fragments being enabled, on recipe 2
        // either earlier recipe being enabled is enough, and recipe 0 never gets one.
        if (currentRecipe > 0 && (config.isHeartFragmentsEnabled()
                || currentRecipe == RECIPE_BEACON_OF_LIFE && config.isHeartItemEnabled())) {
            class_1799 prevArrow = new class_1799(class_1802.field_8107);
            prevArrow.method_57379(class_9334.field_49631,
                class_2561.method_43470("← Previous Recipe").method_27692(class_124.field_1054));
            this.inventory.method_5447(LifestealConstants.SLOT_PREV_PAGE, prevArrow);
        }
        
        // Next is shown on recipes 0 and 1, since the beacon recipe is always reachable last.
        if (currentRecipe < RECIPE_BEACON_OF_LIFE) {
            class_1799 nextArrow = new class_1799(class_1802.field_8107);
            nextArrow.method_57379(class_9334.field_49631,
                class_2561.method_43470("Next Recipe →").method_27692(class_124.field_1054));
            this.inventory.method_5447(LifestealConstants.SLOT_NEXT_PAGE, nextArrow);
        }
    }
    
    /**
     * Ingredient names get the non-italic style and one formatting flag; result items instead take
     * two flags plus a lore line.
     */
    private class_1799 createIngredientItem(class_1792 item, String name) {
        class_1799 stack = new class_1799(item);
        stack.method_57379(class_9334.field_49631,
            class_2561.method_43470(name)
                .method_10862(class_2583.field_24360.method_10978(false))
                .method_27692(class_124.field_1068));
        return stack;
    }
    
    private class_1799 createArrowItem() {
        class_1799 arrow = new class_1799(class_1802.field_8236);
        arrow.method_57379(class_9334.field_49631,
            class_2561.method_43470("→").method_27695(class_124.field_1060, class_124.field_1067));
        return arrow;
    }
    
    private class_1799 createResultItem(class_1792 item, String name) {
        class_1799 stack = new class_1799(item);
        stack.method_57379(class_9334.field_49631,
            class_2561.method_43470(name).method_27695(class_124.field_1060, class_124.field_1067));
        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43470("Result")
            .method_10862(class_2583.field_24360.method_10978(false))
            .method_27692(class_124.field_1080));
        stack.method_57379(class_9334.field_49632, new class_9290(lore));
        return stack;
    }
    
    @Override
    public boolean method_7597(class_1657 player) {
        // Delegates to the display inventory's method_5443 check for this player.
        return this.inventory.method_5443(player);
    }
    
    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }
    
    @Override
    public boolean method_7613(class_1799 stack, class_1735 slot) {
        return false;
    }
    
    @Override
    public boolean method_7615(class_1735 slot) {
        return false;
    }
    
    @Override
    public boolean method_7604(class_1657 player, int id) {
        return false;
    }
    
    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Intercepts only action type field_7790 on indices below CHEST_3X9_SIZE; any other click,
        // including display clicks off the arrow slots, goes to the default handling.
        if (slotIndex >= 0 && slotIndex < LifestealConstants.CHEST_3X9_SIZE && actionType == class_1713.field_7790) {
            if (handleNavigationClick(slotIndex)) return;
        }
        super.method_7593(slotIndex, button, actionType, player);
    }
    
    private boolean handleNavigationClick(int slotIndex) {
        // Example: on the beacon recipe with heart items off and fragments on, Previous goes 2 to
        // 1 to 0 and shows the fragment recipe. Clicks are matched by slot number, so this runs
        // even when no arrow item is shown.
        if (slotIndex == LifestealConstants.SLOT_PREV_PAGE && currentRecipe > 0) {
            currentRecipe--;
            // A disabled heart item recipe is skipped backward, as displayCurrentRecipe skips forward.
            if (currentRecipe == RECIPE_HEART_ITEM && !LifestealServerConfig.getInstance().isHeartItemEnabled()) {
                currentRecipe--;
            }
            displayCurrentRecipe();
            return true;
        } else if (slotIndex == LifestealConstants.SLOT_NEXT_PAGE && currentRecipe < RECIPE_BEACON_OF_LIFE) {
            // Only increments; displayCurrentRecipe then skips a disabled heart item recipe
            // forward.
            currentRecipe++;
            displayCurrentRecipe();
            return true;
        }
        return false;
    }
}
