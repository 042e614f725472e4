/*
 * Runs the revive menu: a 3 by 9 read-only grid of revivable players above the viewer's inventory
 * and hotbar. Clicks on the grid are routed by the clicked stack's name text: first to paging,
 * then to picking a player, then to the YES/NO buttons. pendingRevivePlayer holds the one name
 * awaiting confirmation. Confirmed revives go to ReviveLogic, which uses a static cooldown map
 * shared by every handler; on success a held Life Beacon is consumed and the screen closes.
 * Non-operators keep the menu usable only while holding a Life Beacon.
 */
package norrovio.lifesteal.screen;

import norrovio.lifesteal.LifestealConstants;
import norrovio.lifesteal.LifestealFabric;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_11560;
import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class ReviveScreenHandler extends class_1703 {

    /**
     * Static, so cooldowns outlast a closed menu and apply across every handler instance, keyed by
     * the reviver's UUID.
     */
    private static final Map<UUID, Long> lastReviveTimestamps = new HashMap<>();

    private final class_1263 inventory;
    private final class_1657 player;

    private final PlayerCollector playerCollector;
    private final PageManager pageManager;
    private final ReviveItemFactory itemFactory;
    private final ReviveLogic reviveLogic;
    private final ConfirmationDialog confirmationDialog;

    // Life Beacon functionality
    private final LifeBeaconManager lifeBeaconManager;

    // Track pending revive
    private String pendingRevivePlayer = null;

    /**
     * All components must exist before populateWithRevivablePlayers, which reads the collector and
     * fills inventory through the page manager.
     */
    public ReviveScreenHandler(int syncId, class_1661 playerInventory, MinecraftServer server) {
        super(class_3917.field_17326, syncId);
        this.player = playerInventory.field_7546;
        this.inventory = new class_1277(LifestealConstants.CHEST_3X9_SIZE);

        // Initialize components
        this.playerCollector = new PlayerCollector(server);
        this.pageManager = new PageManager();
        this.itemFactory = new ReviveItemFactory();
        this.reviveLogic = new ReviveLogic(server, player, lastReviveTimestamps);
        this.confirmationDialog = new ConfirmationDialog(inventory, itemFactory);
        this.lifeBeaconManager = new LifeBeaconManager();

        addScreenSlots(playerInventory);
        populateWithRevivablePlayers();
    }

    /**
     * The grid index col + row * 9 runs from 0 to 26; row 2, col 8 gives 26. The player inventory
     * uses its indices 9 to 35, the hotbar uses 0 to 8, and x and y step 18 per cell. The grid is
     * added first, so it sits at the front of the slot list that handleReviveSlotClick indexes.
     */
    private void addScreenSlots(class_1661 playerInventory) {
        // Screen slots (read-only)
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.method_7621(new ReadOnlySlot(inventory, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }

        // Player inventory
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }

        // Hotbar
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }
    }

    private void populateWithRevivablePlayers() {
        playerCollector.collectPlayers();
        populateCurrentPage();
    }

    private void populateCurrentPage() {
        pageManager.populateCurrentPage(inventory, playerCollector.getBannedPlayers(),
                playerCollector.getSpectatorPlayers(), itemFactory);
    }

    /**
     * Operators skip the Life Beacon check. For everyone else, losing the beacon makes this return
     * false.
     */
    @Override
    public boolean method_7597(class_1657 player) {
        if (isOperator(player)) {
            return this.inventory.method_5443(player);
        }

        // Use LifeBeaconManager to check for the beacon
        if (!lifeBeaconManager.hasLifeBeaconInInventory(player)) {
            return false;
        }

        return this.inventory.method_5443(player);
    }

    private boolean isOperator(class_1657 player) {
        if (player instanceof class_3222 serverPlayer) {
            MinecraftServer server = serverPlayer.method_51469().method_8503();
            if (server != null) {
                class_11560 entry = new class_11560(serverPlayer.method_7334());
                return server.method_3760().method_14569(entry);
            }
        }
        return false;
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

    /**
     * Intercepts only grid slots clicked with action field_7790. Clicks the revive handlers do not
     * claim, such as on the "Error" entry, go on to the superclass.
     */
    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        if (slotIndex >= 0 && slotIndex < LifestealConstants.CHEST_3X9_SIZE && actionType == class_1713.field_7790) {
            if (handleReviveSlotClick(slotIndex)) {
                return;
            }
        }

        super.method_7593(slotIndex, button, actionType, player);
    }

    /**
     * Stacks without a custom name are not claimed. The || chain short-circuits in order, so a
     * name is checked for paging, then "Revive ", then the button labels.
     */
    private boolean handleReviveSlotClick(int slotIndex) {
        class_1735 clickedSlot = this.field_7761.get(slotIndex);
        if (clickedSlot == null || !clickedSlot.method_7681()) {
            return false;
        }

        class_1799 clickedStack = clickedSlot.method_7677();
        if (!clickedStack.method_57826(class_9334.field_49631)) {
            return false;
        }

        class_2561 customName = clickedStack.method_58694(class_9334.field_49631);
        String nameText = customName.getString();

        return handleNavigationClick(nameText) || handleReviveClick(nameText) || handleConfirmationClick(nameText);
    }

    /**
     * Labels starting with "Page " are claimed and ignored. Previous and Next claim the click even
     * when the page does not change.
     */
    private boolean handleNavigationClick(String nameText) {
        if (nameText.equals("Previous Page")) {
            if (pageManager.navigateToPreviousPage()) {
                populateCurrentPage();
            }
            return true;
        } else if (nameText.equals("Next Page")) {
            if (pageManager.navigateToNextPage(playerCollector.getTotalRevivableCount())) {
                populateCurrentPage();
            }
            return true;
        } else if (nameText.startsWith("Page ")) {
            return true; // Ignore page number clicks
        }
        return false;
    }

    /**
     * Index 7 is the length of "Revive ", so "Revive Steve" yields "Steve". While a revive is
     * pending, "Revive " clicks do nothing, including on the "Revive Steve?" confirmation entry,
     * so only YES or NO moves on.
     */
    private boolean handleReviveClick(String nameText) {
        if (!nameText.startsWith("Revive ")) {
            return false;
        }

        String playerName = nameText.substring(7);
        if (pendingRevivePlayer == null) {
            pendingRevivePlayer = playerName;
            confirmationDialog.showConfirmationDialog(playerName, playerCollector.getBannedPlayers(),
                    playerCollector.getSpectatorPlayers());
            LifestealFabric.LOGGER.info("Showing confirmation dialog for: {}", playerName);
        }
        return true;
    }

    /**
     * Each label is accepted with or without a leading check or cross mark.
     */
    private boolean handleConfirmationClick(String nameText) {
        LifestealFabric.LOGGER.info("Confirmation click detected with name: '{}'", nameText);

        if (nameText.equals("\u2713 YES - Revive Player")) {
            LifestealFabric.LOGGER.info("YES button click matched (with checkmark)");
            return handleConfirmRevive();
        } else if (nameText.equals("YES - Revive Player")) {
            LifestealFabric.LOGGER.info("YES button click matched (without checkmark)");
            return handleConfirmRevive();
        } else if (nameText.equals("\u2717 NO - Cancel") || nameText.equals("NO - Cancel")) {
            LifestealFabric.LOGGER.info("NO button click matched");
            return handleCancelRevive();
        } else {
            LifestealFabric.LOGGER.info("No matching confirmation button found");
            return false;
        }
    }

    /**
     * The pending name is cleared before ReviveLogic is called, so a failure leaves no stale name.
     * On failure the page is redrawn, which replaces the dialog. A YES click with nothing pending
     * is claimed and ignored.
     */
    private boolean handleConfirmRevive() {
        if (pendingRevivePlayer == null) {
            return true;
        }

        String playerName = pendingRevivePlayer;
        pendingRevivePlayer = null;

        LifestealFabric.LOGGER.info("Confirmed revive for: {}", playerName);
        if (reviveLogic.revivePlayer(playerName)) {
            player.method_7353(class_2561.method_43470("Successfully revived " + playerName + "!").method_27692(class_124.field_1060), false);
            // Consume the Life Beacon from the player's inventory using LifeBeaconManager
            consumeLifeBeaconIfNeeded();
            closeScreen();
            LifestealFabric.LOGGER.info("Player {} has been revived.", playerName);
        } else {
            player.method_7353(class_2561.method_43470("Failed to revive " + playerName + ". Please try again.").method_27692(class_124.field_1061), false);
            populateCurrentPage(); // Refresh the list on failure
        }
        return true;
    }

    private boolean handleCancelRevive() {
        if (pendingRevivePlayer != null) {
            LifestealFabric.LOGGER.info("Cancelled revive for: {}", pendingRevivePlayer);
            pendingRevivePlayer = null;
            populateCurrentPage();
        }
        return true;
    }

    /**
     * Checked first because operators may revive without holding a beacon.
     */
    private void consumeLifeBeaconIfNeeded() {
        if (lifeBeaconManager.hasLifeBeaconInInventory(player)) {
            lifeBeaconManager.removeLifeBeaconFromInventory(player);
            LifestealFabric.LOGGER.info("Life Beacon consumed after revival.");
        }
    }

    private void closeScreen() {
        if (player instanceof class_3222 serverPlayer) {
            serverPlayer.method_7346();
        }
    }
}
