/*
 * Implements the server-side bodies of the lifesteal commands: each public method takes a
 * Brigadier command context, reads its source and arguments, and returns 1 when it acts or 0 when
 * it refuses, reporting the outcome to the source in chat. Withdrawing turns max health into heart
 * items through two private inventory helpers, and hearts that don't fit are dropped at the
 * player's feet. Revive either opens a selection menu or looks up one profile and hands it to
 * ReviveLogic. The death ban adds a permanent ban entry, then plays the configured sound, particle
 * and actions before disconnecting the target if online. Profile lookup accepts a UUID or a
 * username, and the config singleton is fetched again on each call.
 */
package norrovio.lifesteal.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import norrovio.lifesteal.LifestealConstants;
import norrovio.lifesteal.LifestealFabric;
import norrovio.lifesteal.config.LifestealServerConfig;
import norrovio.lifesteal.item.ModItems;
import norrovio.lifesteal.screen.ReviveLogic;
import norrovio.lifesteal.screen.ReviveScreenHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_11560;
import net.minecraft.class_11561;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3335;
import net.minecraft.class_3336;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_3908;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class ModCommandFunctions {
    /**
     * Every check that can refuse runs before health is changed, so a 0 return leaves the player
     * as they were. A source that isn't a player gets 0 with no message.
     */
    public static int withdraw(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_3222 player = source.method_44023();

        if (player == null) return 0;

        var config = LifestealServerConfig.getInstance();
        // Refuses when heart items are off in config or ModItems.HEART is null, since both the
        // stacking and the drop paths below build stacks of that item.
        if (!config.isHeartItemEnabled() || ModItems.HEART == null) {
            source.method_9226(() -> class_2561.method_43470("§8[§4✕§8] Heart items are disabled on this server!"), false);
            return 0;
        }
        if (player.method_7325()) {
            source.method_9226(() -> class_2561.method_43470("§8[§4✕§8] You cannot withdraw hearts while in spectator mode!"), false);
            return 0;
        }

        int amount = context.getArgument("amount", Integer.class);
        double heartValue = amount * LifestealConstants.HEART_VALUE;
        // heartValue is the health to remove, not a heart count, and the check below uses >=, so
        // the whole max can't be withdrawn: with a max of 20, a heartValue of 20 is refused, while
        // 18 leaves a max of 2.
        double playerMaxHealth = player.method_5996(class_5134.field_23716).method_6201();

        // Check if player has enough hearts (ensure player doesn't die)
        if (heartValue >= playerMaxHealth) {
            source.method_9226(() -> class_2561.method_43470("§8[§4✕§8] Not enough hearts to withdraw."), false);
            return 0;
        }

        class_1661 inventory = player.method_31548();

        // Check if inventory has at least one empty slot (only if config is enabled)
        boolean hasSpace = hasInventorySpace(inventory);
        // With the cancel option off, a full inventory is not a refusal and any hearts that don't
        // fit are dropped below. hasSpace looks only for an empty slot, so an inventory whose only
        // room is in a partial heart stack still counts as full here.
        if (config.isWithdrawFullInventoryActionCancel() && !hasSpace) {
            source.method_9226(() -> class_2561.method_43470("§8[§4✕§8] Your inventory is full!"), false);
            return 0;
        }

        // Remove hearts from player health
        player.method_5996(class_5134.field_23716).method_6192(playerMaxHealth - heartValue);
        // Current health is capped at the new max: health 18 with a new max of 14 becomes 14,
        // while health 10 stays 10.
        player.method_6033(Math.min(player.method_6032(), (float)(playerMaxHealth - heartValue)));

        // Add hearts to inventory, dropping on ground if needed
        int remaining = addHeartsToInventory(inventory, amount);

        // remaining is what neither existing heart stacks nor empty slots could take, and all of
        // it is dropped as a single stack of that count.
        if (remaining > 0) {
            // Drop remaining hearts on the ground
            class_1799 remainingHearts = new class_1799(ModItems.HEART, remaining);
            player.method_7328(remainingHearts, false);
            source.method_9226(() -> class_2561.method_43470("§8[§a✓§8] Withdrawn " + amount + " hearts! Some dropped on ground."), false);
        } else {
            source.method_9226(() -> class_2561.method_43470("§8[§a✓§8] Withdrawn " + amount + " hearts!"), false);
        }

        return 1;
    }

    /**
     * Scans only the first MAIN_INVENTORY_SIZE slots and returns true at the first empty stack,
     * false if none is found.
     */
    private static boolean hasInventorySpace(class_1661 inventory) {
        // Check for any empty slot (main inventory 0-35)
        for (int i = 0; i < LifestealConstants.MAIN_INVENTORY_SIZE; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Changes the inventory in place and returns the count left over. Existing heart stacks are
     * topped up before any empty slot is used; e.g. with a cap of 16, one stack of 10 and amount
     * 20, the first pass adds 6 leaving 14, and the second pass puts 14 in the first empty slot
     * and returns 0. Both loops stop once remaining reaches 0.
     */
    private static int addHeartsToInventory(class_1661 inventory, int amount) {
        int remaining = amount;

        // First, try to stack with existing hearts
        for (int i = 0; i < LifestealConstants.MAIN_INVENTORY_SIZE && remaining > 0; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960() && stack.method_7909() == ModItems.HEART) {
                int maxStack = stack.method_7914();
                int currentCount = stack.method_7947();
                if (currentCount < maxStack) {
                    int toAdd = Math.min(remaining, maxStack - currentCount);
                    stack.method_7933(toAdd);
                    remaining -= toAdd;
                }
            }
        }

        // Then, place remaining hearts in empty slots
        for (int i = 0; i < LifestealConstants.MAIN_INVENTORY_SIZE && remaining > 0; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) {
                // The cap is read from the item because an empty slot has no stack to ask.
                int maxStack = ModItems.HEART.method_7882();
                int toPlace = Math.min(remaining, maxStack);
                inventory.method_5447(i, new class_1799(ModItems.HEART, toPlace));
                remaining -= toPlace;
            }
        }

        return remaining; // Return any hearts that couldn't be added
    }

    /**
     * Once a player is present this always returns 1; choosing and reviving happen inside
     * ReviveScreenHandler, which receives the server captured here.
     */
    public static int revive(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_3222 player = source.method_44023();

        if (player == null) return 0;

        MinecraftServer server = player.method_51469().method_8503();

        // The anonymous factory builds a new handler each time the menu opens, using the sync id
        // it is given, and its text is the menu title.
        player.method_17355(new class_3908() {
            @Override
            public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 playerEntity) {
                return new ReviveScreenHandler(syncId, playerInventory, server);
            }

            @Override
            public class_2561 method_5476() {
                return class_2561.method_43470("Choose A Player To Revive");
            }
        });

        return 1;
    }

    /**
     * Unlike withdraw, a non-player source gets an error message. It returns 1 whether the revive
     * succeeds or fails; only a missing player or profile gives 0.
     */
    public static int revivePlayer(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_3222 operator = source.method_44023();

        if (operator == null) {
            source.method_9226(() -> class_2561.method_43470("§cThis command can only be run by a player."), false);
            return 0;
        }

        String playerInput = StringArgumentType.getString(context, "player");
        MinecraftServer server = source.method_9211();

        // Find the player profile by username or UUID
        Optional<class_11560> profileResult = findPlayerProfile(server, playerInput);

        if (profileResult.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("§cPlayer not found: " + playerInput), false);
            return 0;
        }

        // The cached profile name is passed on instead of the raw input, so a UUID argument is
        // revived by its name.
        String playerName = profileResult.get().comp_4423();
        // A new, empty timestamp map is made for each run, so nothing recorded in it carries over
        // to later revivals.
        Map<UUID, Long> timestamps = new HashMap<>();
        ReviveLogic reviveLogic = new ReviveLogic(server, operator, timestamps);

        // Revive the player
        if (reviveLogic.revivePlayer(playerName)) {
            // Success passes true as the second argument, where every other message in this class
            // passes false.
            source.method_9226(() -> class_2561.method_43470("§aSuccessfully revived " + playerName + "!"), true);
            LifestealFabric.LOGGER.info("Operator {} revived player {} using command", operator.method_5477().getString(), playerName);
        } else {
            source.method_9226(() -> class_2561.method_43470("§cFailed to revive " + playerName + "."), false);
        }

        return 1;
    }

    /**
     * Both lookups use the server's user cache, so a player with no cache entry gives an empty
     * result. Input that parses as a UUID is looked up by UUID only and never retried as a
     * username.
     */
    private static Optional<class_11560> findPlayerProfile(MinecraftServer server, String input) {
        class_11561 userCache = server.method_73550().comp_4407();

        // Try parsing as UUID first
        try {
            UUID uuid = UUID.fromString(input);
            return userCache.method_14512(uuid);
        } catch (IllegalArgumentException e) {
            // Not a valid UUID, try as username
            return userCache.method_14515(input);
        }
    }

    public static int testingCommand(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();

        source.method_9226(() -> class_2561.method_43470("§aTest command executed successfully!"), false);
        return 1;
    }

    /**
     * Works from any command source and doesn't need the target online; it returns 1 after adding
     * the ban whether or not the player was connected.
     */
    public static int deathBan(CommandContext<class_2168> context) throws CommandSyntaxException {
        String playerInput = StringArgumentType.getString(context, "player");
        class_2168 source = context.getSource();
        MinecraftServer server = source.method_9211();
        var config = LifestealServerConfig.getInstance();

        // Find the player profile by username or UUID
        Optional<class_11560> profileResult = findPlayerProfile(server, playerInput);

        if (profileResult.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("§cPlayer not found: " + playerInput), false);
            return 0;
        }

        class_11560 playerConfigEntry = profileResult.get();

        // Create permanent ban entry
        class_3335 bannedPlayerList = server.method_3760().method_14563();
        // The config's final death message is both the stored ban reason and the disconnect text
        // used below.
        class_3336 banEntry = new class_3336(
            playerConfigEntry,
            null, // creation date
            source.method_9214(), // source - who issued the ban
            null, // expiryDate - null = permanent
            config.getFinalDeathMessage() // reason
        );

        bannedPlayerList.method_74006(banEntry);

        // If player is online, disconnect them with appropriate message
        class_3222 playerToBan = server.method_3760().method_14602(playerConfigEntry.comp_4422());
        // Effects are played before the disconnect because they read the player's world and
        // position.
        if (playerToBan != null) {
            // Play death effects before kicking them
            playFinalDeathEffects(playerToBan, config);

            class_2561 banMessage = class_2561.method_43470(config.getFinalDeathMessage());
            playerToBan.field_13987.method_52396(banMessage);
        }

        source.method_9226(() -> class_2561.method_43470("§a" + playerConfigEntry.comp_4423() + " has been death-banned."), false);
        return 1;
    }

    /**
     * The sound, particle and action steps don't depend on each other: a failing sound is
     * swallowed by its catch and the particles and actions still run.
     */
    private static void playFinalDeathEffects(class_3222 player, LifestealServerConfig config) {
        // Play death sound
        try {
            String soundId = config.getFinalDeathSound();
            class_2960 soundIdentifier = class_2960.method_60654(soundId);
            // A null result skips the sound; an id that can't be parsed throws and is caught
            // below.
            class_3414 soundEvent = class_7923.field_41172.method_63535(soundIdentifier);

            if (soundEvent != null) {
                player.method_51469().method_8396(
                    null, // null = all players can hear
                    player.method_24515(),
                    soundEvent,
                    class_3419.field_15248,
                    1.0f,
                    1.0f
                );
            }
        } catch (Exception e) {
            // Fail silently if sound doesn't exist
        }

        // Spawn particle effect
        spawnParticleEffect(player, config.getFinalDeathParticle());

        // Execute actions (firework/lightning)
        executeFinalDeathActions(player, config);
    }

    private static void spawnParticleEffect(class_3222 player, String particleId) {
        class_3218 serverWorld = player.method_51469();

        // Map particle ID to particle type
        class_2400 particleType = switch (particleId) {
            case "minecraft:explosion" -> class_2398.field_11236;
            case "minecraft:smoke" -> class_2398.field_11251;
            case "minecraft:flame" -> class_2398.field_11240;
            case "minecraft:cloud" -> class_2398.field_11204;
            default -> null; // none or unknown
        };

        if (particleType != null) {
            // The burst of 30 is centred one block above the player's position, spread by 0.5 on
            // each axis.
            serverWorld.method_65096(
                particleType,
                player.method_23317(),
                player.method_23318() + 1.0,
                player.method_23321(),
                30, // particle count
                0.5, // delta X
                0.5, // delta Y
                0.5, // delta Z
                0.1  // speed
            );
        }
    }

    /**
     * Entries are lowercased before matching, so "Lightning" and "lightning" both strike, unlike
     * the case-sensitive particle ids. Repeated entries run again, and each entry has its own try,
     * so a failing entry, including a null one whose toLowerCase throws, is skipped without
     * stopping the rest.
     */
    private static void executeFinalDeathActions(class_3222 player, LifestealServerConfig config) {
        class_3218 serverWorld = player.method_51469();
        String[] actions = config.getFinalDeathActions();

        // Handle null actions array
        if (actions == null) {
            return;
        }

        for (String action : actions) {
            try {
                switch (action.toLowerCase()) {
                    case "firework" -> {
                        // Spawn firework rocket at player's location
                        class_1299.field_6133.method_5899(
                            serverWorld,
                            null,
                            player.method_24515().method_10084(), // One block above player
                            class_3730.field_16461,
                            true,
                            true
                        );
                    }
                    case "lightning" -> {
                        // Strike lightning at player's location
                        class_1299.field_6112.method_5899(
                            serverWorld,
                            null,
                            player.method_24515(),
                            class_3730.field_16461,
                            true,
                            true
                        );
                    }
                    default -> {
                        // Any other action does nothing
                    }
                }
            } catch (Exception e) {
                // Fail silently for this action, continue with others
            }
        }
    }
}
