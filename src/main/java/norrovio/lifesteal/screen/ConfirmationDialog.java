/*
 * Turns one player name into a three-item confirmation view in the inventory passed to the
 * constructor: a centre item for the player plus yes and no buttons, all built by the
 * ReviveItemFactory. Each call first writes class_1799.field_8037 into every slot, so a name that
 * matches no profile leaves the view blank. The isSpectator flag handed to the factory comes from
 * membership in the spectator list.
 */
package norrovio.lifesteal.screen;

import com.mojang.authlib.GameProfile;

import norrovio.lifesteal.LifestealConstants;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1799;

public class ConfirmationDialog {
    private final class_1263 inventory;
    private final ReviveItemFactory itemFactory;

    public ConfirmationDialog(class_1263 inventory, ReviveItemFactory itemFactory) {
        this.inventory = inventory;
        this.itemFactory = itemFactory;
    }

    public void showConfirmationDialog(String playerName, List<GameProfile> bannedPlayers, List<GameProfile> spectatorPlayers) {
        clearInventory();
        
        GameProfile profile = findPlayerProfile(playerName, bannedPlayers, spectatorPlayers);
        if (profile == null) return;
        
        boolean isSpectator = spectatorPlayers.contains(profile);
        
        inventory.method_5447(LifestealConstants.SLOT_CENTER, itemFactory.createConfirmationItem(profile, isSpectator));
        inventory.method_5447(LifestealConstants.SLOT_YES_BUTTON, itemFactory.createYesButton(playerName, isSpectator));
        inventory.method_5447(LifestealConstants.SLOT_NO_BUTTON, itemFactory.createNoButton());
    }

    private void clearInventory() {
        for (int i = 0; i < inventory.method_5439(); i++) {
            inventory.method_5447(i, class_1799.field_8037);
        }
    }

    /**
     * Matching is exact via String.equals and banned profiles are searched first, so a name
     * present in both lists resolves to its banned profile.
     */
    private GameProfile findPlayerProfile(String playerName, List<GameProfile> bannedPlayers, List<GameProfile> spectatorPlayers) {
        for (GameProfile profile : bannedPlayers) {
            if (profile.name().equals(playerName)) {
                return profile;
            }
        }
        for (GameProfile profile : spectatorPlayers) {
            if (profile.name().equals(playerName)) {
                return profile;
            }
        }
        return null;
    }
}
