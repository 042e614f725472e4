/*
 * Builds the display stacks for the revive menu: an entry per revivable player, a confirmation
 * entry, YES and NO buttons and an error entry. Each stack gets its name through component
 * field_49631 and its lore through field_49632. Every lore line is built by nonItalic. The name
 * texts matter beyond display: the screen handler reads them back as strings and dispatches on the
 * "Revive " prefix and on exact button labels, so changing a label changes which click branch
 * fires.
 */
package norrovio.lifesteal.screen;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

public class ReviveItemFactory {

    /**
     * Sets italic to false explicitly on the base style, then applies the given formats in order.
     */
    private class_2561 nonItalic(String text, class_124... formats) {
        return class_2561.method_43470(text)
                .method_10862(class_2583.field_24360.method_10978(false))
                .method_27695(formats);
    }

    /**
     * Null, nameless and blank names are rejected with the error entry before anything is built; "
     * " trims to empty and counts as blank. If building the head throws anything,
     * createFallbackItem is used instead, so either way the result is named "Revive " plus the
     * player name.
     */
    public class_1799 createReviveItem(GameProfile profile, boolean isSpectator) {
        if (profile == null || profile.name() == null || profile.name().trim().isEmpty()) {
            return createErrorItem("Invalid Player Profile");
        }

        try {
            return createPlayerHeadItem(profile, isSpectator);
        } catch (Exception e) {
            return createFallbackItem(profile, isSpectator);
        }
    }

    /**
     * The name "Revive <name>" is what handleReviveClick strips back to the player name by cutting
     * at index 7.
     */
    private class_1799 createPlayerHeadItem(GameProfile profile, boolean isSpectator) {
        class_1799 playerHead = new class_1799(class_1802.field_8575);

        // Head profile built from just the player name
        playerHead.method_57379(class_9334.field_49617, class_9296.method_74889(profile.name()));

        // Add custom name
        playerHead.method_57379(class_9334.field_49631,
                class_2561.method_43470("Revive " + profile.name())
                        .method_27695(class_124.field_1054, class_124.field_1067));

        // Add lore
        playerHead.method_57379(class_9334.field_49632, new class_9290(createReviveLore(profile, isSpectator)));

        return playerHead;
    }

    /**
     * Reached only when the head entry throws. isSpectator is not read here, so the third lore
     * line is the same for spectators and banned players.
     */
    private class_1799 createFallbackItem(GameProfile profile, boolean isSpectator) {
        class_1799 item = new class_1799(class_1802.field_8407);
        item.method_57379(class_9334.field_49631,
                class_2561.method_43470("Revive " + profile.name())
                        .method_27695(class_124.field_1065, class_124.field_1067));

        List<class_2561> lore = new ArrayList<>();
        lore.add(nonItalic("Click to revive this player", class_124.field_1060));
        lore.add(nonItalic("Player: " + profile.name(), class_124.field_1054));
        lore.add(nonItalic("This player has run out of hearts", class_124.field_1061));
        item.method_57379(class_9334.field_49632, new class_9290(lore));

        return item;
    }

    /**
     * The last line depends on the mode. Spectators are told they will switch to survival, and
     * others that they will be unbanned, which matches the two paths executeRevival chooses
     * between.
     */
    private List<class_2561> createReviveLore(GameProfile profile, boolean isSpectator) {
        List<class_2561> lore = new ArrayList<>();
        lore.add(nonItalic("Click to revive this player", class_124.field_1060));
        lore.add(nonItalic("Player: " + profile.name(), class_124.field_1080));

        if (isSpectator) {
            lore.add(nonItalic("This will change player to survival mode", class_124.field_1054));
        } else {
            lore.add(nonItalic("This will unban the player", class_124.field_1061));
        }

        return lore;
    }

    /**
     * Only null is rejected here, so a blank name still yields an entry. If the profile component
     * throws, the stack keeps its name and lore without it. Its name "Revive <name>?" also starts
     * with "Revive ", and clicks on it are absorbed while a revive is pending.
     */
    public class_1799 createConfirmationItem(GameProfile profile, boolean isSpectator) {
        if (profile == null || profile.name() == null) {
            return createErrorItem("Invalid Player Profile");
        }

        class_1799 item = new class_1799(class_1802.field_8575);

        try {
            item.method_57379(class_9334.field_49617, class_9296.method_74889(profile.name()));
        } catch (Exception e) {
            // Fall back to default
        }

        item.method_57379(class_9334.field_49631,
                class_2561.method_43470("Revive " + profile.name() + "?")
                        .method_27695(class_124.field_1054, class_124.field_1067));

        List<class_2561> lore = new ArrayList<>();
        lore.add(nonItalic("Are you sure you want to revive this player?", class_124.field_1080));

        if (isSpectator) {
            lore.add(nonItalic("This will change them to survival mode.", class_124.field_1054));
        } else {
            lore.add(nonItalic("This will unban them from the server.", class_124.field_1061));
        }

        lore.add(nonItalic("Player: " + profile.name(), class_124.field_1054));
        item.method_57379(class_9334.field_49632, new class_9290(lore));

        return item;
    }

    /**
     * The label must stay exactly "YES - Revive Player" because handleConfirmationClick compares
     * against it. playerName appears only in the lore.
     */
    public class_1799 createYesButton(String playerName, boolean isSpectator) {
        class_1799 button = new class_1799(class_1802.field_8839);
        button.method_57379(class_9334.field_49631,
                class_2561.method_43470("YES - Revive Player")
                        .method_27695(class_124.field_1060, class_124.field_1067));

        List<class_2561> lore = new ArrayList<>();
        lore.add(nonItalic("Click to confirm revival", class_124.field_1060));

        if (isSpectator) {
            lore.add(nonItalic("This will change " + playerName + " to survival", class_124.field_1080));
        } else {
            lore.add(nonItalic("This will unban " + playerName, class_124.field_1080));
        }

        button.method_57379(class_9334.field_49632, new class_9290(lore));
        return button;
    }

    /**
     * "NO - Cancel" is matched exactly by the handler to clear the pending revive.
     */
    public class_1799 createNoButton() {
        class_1799 button = new class_1799(class_1802.field_8197);
        button.method_57379(class_9334.field_49631,
                class_2561.method_43470("NO - Cancel")
                        .method_27695(class_124.field_1061, class_124.field_1067));

        List<class_2561> lore = new ArrayList<>();
        lore.add(nonItalic("Click to cancel", class_124.field_1061));
        lore.add(nonItalic("Return to player list", class_124.field_1080));

        button.method_57379(class_9334.field_49632, new class_9290(lore));
        return button;
    }

    /**
     * The name "Error" matches no handler prefix or label, so clicking this entry falls through to
     * default click handling.
     */
    private class_1799 createErrorItem(String errorMessage) {
        class_1799 item = new class_1799(class_1802.field_8077);
        item.method_57379(class_9334.field_49631,
                class_2561.method_43470("Error")
                        .method_27695(class_124.field_1061, class_124.field_1067));

        List<class_2561> lore = new ArrayList<>();
        lore.add(nonItalic(errorMessage, class_124.field_1061));
        item.method_57379(class_9334.field_49632, new class_9290(lore));

        return item;
    }
}
