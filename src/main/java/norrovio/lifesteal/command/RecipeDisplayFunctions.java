/*
 * Serves the recipe command by showing three crafting grids to the calling player, either as chat
 * lines or in a menu, picked from the server config on each call. The text form prints fixed
 * letter grids with a legend for each; the menu form opens a RecipeScreenHandler, which holds the
 * layout.
 */
package norrovio.lifesteal.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import norrovio.lifesteal.config.LifestealServerConfig;
import norrovio.lifesteal.screen.RecipeScreenHandler;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3908;

/**
 * Command functions for displaying recipes
 */
public class RecipeDisplayFunctions {

    /**
     * Displays recipes either as chat text or in a UI based on config
     */
    public static int displayRecipes(CommandContext<class_2168> context) throws CommandSyntaxException {
        // Non-player sources are refused even though the text form only sends messages to the
        // source.
        class_2168 source = context.getSource();
        class_3222 player = source.method_44023();

        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("§cThis command can only be run by a player."), false);
            return 0;
        }

        LifestealServerConfig config = LifestealServerConfig.getInstance();

        // The config is fetched on every run, so a change to the text option applies from the next
        // command.
        if (config.shouldDisplayRecipesAsText()) {
            displayRecipesAsText(source);
        } else {
            displayRecipesInUI(player);
        }

        return 1;
    }

    /**
     * Displays all recipes as formatted chat messages
     */
    private static void displayRecipesAsText(class_2168 source) {
        source.method_9226(() -> class_2561.method_43470("§6=== Lifesteal Recipes ==="), false);
        // Empty messages serve as blank separator lines; each recipe is three rows of letters
        // followed by one legend line that maps each letter to its ingredient.
        source.method_9226(() -> class_2561.method_43470(""), false);

        // Heart Fragment Recipe
        source.method_9226(() -> class_2561.method_43470("§e1. Heart Fragment Recipe:"), false);
        source.method_9226(() -> class_2561.method_43470("§7  D D D"), false);
        source.method_9226(() -> class_2561.method_43470("§7  D T D"), false);
        source.method_9226(() -> class_2561.method_43470("§7  D D D"), false);
        source.method_9226(() -> class_2561.method_43470("§7  D = Diamond Block, T = Totem of Undying"), false);
        source.method_9226(() -> class_2561.method_43470(""), false);

        // Heart Recipe
        source.method_9226(() -> class_2561.method_43470("§e2. Heart Recipe:"), false);
        source.method_9226(() -> class_2561.method_43470("§7  N H N"), false);
        source.method_9226(() -> class_2561.method_43470("§7  H E H"), false);
        source.method_9226(() -> class_2561.method_43470("§7  N H N"), false);
        source.method_9226(() -> class_2561.method_43470("§7  N = Nether Star, H = Heart Fragment, E = Enchanted Golden Apple"), false);
        source.method_9226(() -> class_2561.method_43470(""), false);

        // Beacon of Life Recipe
        source.method_9226(() -> class_2561.method_43470("§e3. Beacon of Life Recipe:"), false);
        source.method_9226(() -> class_2561.method_43470("§7  N H N"), false);
        source.method_9226(() -> class_2561.method_43470("§7  H R H"), false);
        source.method_9226(() -> class_2561.method_43470("§7  N H N"), false);
        source.method_9226(() -> class_2561.method_43470("§7  N = Netherite Block, H = Heart, R = Recovery Compass"), false);
        // The closing banner follows the last legend with no blank line, unlike the gaps between
        // the earlier recipes.
        source.method_9226(() -> class_2561.method_43470("§6=== End of Recipes ==="), false);
    }

    /**
     * Opens a UI showing all recipes in a crafting grid format
     */
    private static void displayRecipesInUI(class_3222 player) {
        // Each call creates a new factory and so a new RecipeScreenHandler, which gets only the
        // sync id and the player's inventory, with no server reference.
        player.method_17355(new class_3908() {
            @Override
            public class_2561 method_5476() {
                return class_2561.method_43470("Lifesteal Recipes");
            }

            @Override
            public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 playerEntity) {
                return new RecipeScreenHandler(syncId, playerInventory);
            }
        });
    }
}
