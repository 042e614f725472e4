/*
 * Keeps a zero-based page index and draws that page of revivable players into a given inventory:
 * banned profiles, then spectator profiles, one factory-built item per slot starting at slot 0.
 * Previous and next arrows and a page info item then go into the SLOT_ constants' slots, and an
 * empty list gets a single placeholder item instead. The navigate methods only move the index
 * within bounds and report whether it moved. The inventory changes only when populateCurrentPage
 * runs again, and resetPage returns to the first page.
 */
package norrovio.lifesteal.screen;

import com.mojang.authlib.GameProfile;

import norrovio.lifesteal.LifestealConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class PageManager {
    /**
     * Zero-based page index read by populateCurrentPage and by every button and info label; only
     * the navigate methods and resetPage change it.
     */
    private int currentPage = 0;

    /**
     * Every lore line goes through this, combining the style from
     * class_2583.field_24360.method_10978(false) with the given formatting flags.
     */
    private class_2561 nonItalic(String text, class_124... formatting) {
        return class_2561.method_43470(text)
            .method_10862(class_2583.field_24360.method_10978(false))
            .method_27695(formatting);
    }

    public void populateCurrentPage(class_1263 inventory, List<GameProfile> bannedPlayers, 
                                  List<GameProfile> spectatorPlayers, ReviveItemFactory itemFactory) {
        clearInventory(inventory);
        
        List<GameProfile> allPlayers = getAllRevivablePlayers(bannedPlayers, spectatorPlayers);
        int totalCount = allPlayers.size();
        
        // Example with 10 per page and 23 players: page index 2 gives startIndex 20 and endIndex
        // min(30, 23) = 23, so three players are drawn.
        int startIndex = currentPage * LifestealConstants.ITEMS_PER_PAGE;
        int endIndex = Math.min(startIndex + LifestealConstants.ITEMS_PER_PAGE, totalCount);
         
        for (int i = startIndex; i < endIndex; i++) {
            GameProfile profile = allPlayers.get(i);
            boolean isSpectator = spectatorPlayers.contains(profile);
            
            // Subtracting startIndex puts each page's first player in slot 0.
            inventory.method_5447(i - startIndex, itemFactory.createReviveItem(profile, isSpectator));
        }
        
        addNavigationButtons(inventory, bannedPlayers.size(), spectatorPlayers.size());
    }

    private void clearInventory(class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            inventory.method_5447(i, class_1799.field_8037);
        }
    }

    private List<GameProfile> getAllRevivablePlayers(List<GameProfile> bannedPlayers, 
                                                   List<GameProfile> spectatorPlayers) {
        List<GameProfile> all = new ArrayList<>();
        all.addAll(bannedPlayers);
        all.addAll(spectatorPlayers);
        return all;
    }

    private void addNavigationButtons(class_1263 inventory, int bannedCount, int spectatorCount) {
        int totalCount = bannedCount + spectatorCount;
        // Rounds up, e.g. 23 players at 10 per page gives 3 pages; the max keeps the count at one
        // or more.
        int totalPages = Math.max(1, (int) Math.ceil((double) totalCount / LifestealConstants.ITEMS_PER_PAGE));
        
        // With nobody to list, only the placeholder is placed and no arrows appear, whatever
        // currentPage holds.
        if (totalCount == 0) {
            inventory.method_5447(LifestealConstants.SLOT_PAGE_INFO, createNoPlayersItem());
            return;
        }
        
        // Arrows appear only where a neighbouring page exists: Previous from index 1 on, Next up
        // to the second-to-last index, so a single page shows neither.
        if (currentPage > 0) {
            inventory.method_5447(LifestealConstants.SLOT_PREV_PAGE, createPrevButton(totalPages));
        }
        
        if (currentPage < totalPages - 1) {
            inventory.method_5447(LifestealConstants.SLOT_NEXT_PAGE, createNextButton(totalPages));
        }
        
        inventory.method_5447(LifestealConstants.SLOT_PAGE_INFO, createPageInfo(bannedCount, spectatorCount, totalPages));
    }

    private class_1799 createNoPlayersItem() {
        class_1799 item = new class_1799(class_1802.field_8077);
        item.method_57379(class_9334.field_49631, 
            class_2561.method_43470("No Players to Revive")
                .method_27695(class_124.field_1061, class_124.field_1067));

        List<class_2561> lore = new ArrayList<>();
        lore.add(nonItalic("No players are currently banned", class_124.field_1080));
        lore.add(nonItalic("with the 'run out of hearts' reason", class_124.field_1080));
        
        item.method_57379(class_9334.field_49632, new class_9290(lore));
        return item;
    }

    private class_1799 createPrevButton(int totalPages) {
        class_1799 item = new class_1799(class_1802.field_8107);
        item.method_57379(class_9334.field_49631, 
            class_2561.method_43470("Previous Page")
                .method_27695(class_124.field_1054, class_124.field_1067));

        List<class_2561> lore = new ArrayList<>();
        // currentPage is zero-based, so it already equals the previous page's one-based number: on
        // index 2 this reads Page 2.
        lore.add(nonItalic("Page " + currentPage + " of " + totalPages, class_124.field_1080));
        lore.add(nonItalic("Click to go to previous page", class_124.field_1060));
        
        item.method_57379(class_9334.field_49632, new class_9290(lore));
        return item;
    }

    private class_1799 createNextButton(int totalPages) {
        class_1799 item = new class_1799(class_1802.field_8107);
        item.method_57379(class_9334.field_49631, 
            class_2561.method_43470("Next Page")
                .method_27695(class_124.field_1054, class_124.field_1067));

        List<class_2561> lore = new ArrayList<>();
        // Adding 2 gives the next page's one-based number: on index 0 this reads Page 2.
        lore.add(nonItalic("Page " + (currentPage + 2) + " of " + totalPages, class_124.field_1080));
        lore.add(nonItalic("Click to go to next page", class_124.field_1060));
        
        item.method_57379(class_9334.field_49632, new class_9290(lore));
        return item;
    }

    private class_1799 createPageInfo(int bannedCount, int spectatorCount, int totalPages) {
        int totalCount = bannedCount + spectatorCount;
        class_1799 item = new class_1799(class_1802.field_8529);
        item.method_57379(class_9334.field_49631, 
            class_2561.method_43470("Page " + (currentPage + 1) + " of " + totalPages)
                .method_27695(class_124.field_1075, class_124.field_1067));
        
        List<class_2561> lore = new ArrayList<>();
        lore.add(nonItalic("Banned players: " + bannedCount, class_124.field_1080));
        lore.add(nonItalic("Spectator players: " + spectatorCount, class_124.field_1080));
        // Counts what remains from this page's start, capped at a full page: 23 players at 10 per
        // page on index 2 gives min(10, 23 - 20) = 3.
        lore.add(nonItalic("On this page: " + Math.min(LifestealConstants.ITEMS_PER_PAGE, totalCount - (currentPage * LifestealConstants.ITEMS_PER_PAGE)), class_124.field_1080));
        
        item.method_57379(class_9334.field_49632, new class_9290(lore));
        return item;
    }

    public boolean navigateToPreviousPage() {
        if (currentPage > 0) {
            currentPage--;
            return true;
        }
        return false;
    }

    /**
     * Unlike addNavigationButtons, there is no minimum of one page, so a totalCount of 0 gives 0
     * pages and the index never advances. This bound matches the Next arrow when totalCount is the
     * banned plus spectator count used for drawing.
     */
    public boolean navigateToNextPage(int totalCount) {
        int totalPages = (int) Math.ceil((double) totalCount / LifestealConstants.ITEMS_PER_PAGE);
        if (currentPage < totalPages - 1) {
            currentPage++;
            return true;
        }
        return false;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void resetPage() {
        currentPage = 0;
    }
}
