/*
 * Builds the mod's chat command trees on the Brigadier dispatcher. The register method reads the
 * server configuration once and passes it to one builder per top-level command. Each builder
 * returns early when its flag is off, so a disabled command never gets a node in the dispatcher.
 * The bodies of withdraw, revive, deathban, test and recipes live in other classes and are
 * referenced as method handles. The /lifesteal config and client subcommands are handled here;
 * they read or change the server configuration and client settings singletons and reply to the
 * command source.
 */
package norrovio.lifesteal.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.tree.LiteralCommandNode;

import norrovio.lifesteal.LifestealFabric;
import norrovio.lifesteal.config.ClientSettingsManager;
import norrovio.lifesteal.config.LifestealServerConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

/**
 * Pure Brigadier-based command registration for the Lifesteal mod
 */
public class ModCommandBrigadier {

    /**
     * Register all Lifesteal commands using Brigadier
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Fetched once for all builders, so reloading the config later does not add or remove
        // commands until this method runs again.
        LifestealServerConfig config = LifestealServerConfig.getInstance();

        registerWithdrawCommand(dispatcher, config);
        registerReviveCommand(dispatcher, config);
        registerDeathbanCommand(dispatcher, config);
        registerTestCommand(dispatcher, config);
        registerLifestealCommand(dispatcher, config);

        LifestealFabric.LOGGER.info("Registered commands.");
    }

    private static void registerWithdrawCommand(
            CommandDispatcher<class_2168> dispatcher,
            LifestealServerConfig config) {
        // Returning before dispatcher.register leaves no withdraw node at all, so the command can
        // neither run nor be suggested.
        if (!config.isWithdrawCommandEnabled()) {
            return;
        }

        // Only the form with an argument executes; the bare literal has no executes, so
        // '/withdraw' alone is incomplete. IntegerArgumentType.integer(1) rejects 0 and negatives
        // during parsing, so '/withdraw 0' never reaches withdraw.
        dispatcher.register(class_2170.method_9247("withdraw")
                .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                        .executes(ModCommandFunctions::withdraw)));
    }

    /**
     * Registers two forms on one node: the bare literal runs revive, and a trailing string
     * argument runs revivePlayer. The requires predicate sits on the root literal, so it gates
     * both forms. string() takes one word or a quoted phrase, so a name with spaces must be
     * quoted.
     */
    private static void registerReviveCommand(
            CommandDispatcher<class_2168> dispatcher,
            LifestealServerConfig config) {
        if (!config.isReviveCommandEnabled()) {
            return;
        }

        // /revive and /revive <player>, both restricted to admins
        dispatcher.register(class_2170.method_9247("revive")
                .requires(class_2170.method_71774(class_2170.field_31839))
                .executes(ModCommandFunctions::revive)
                .then(class_2170.method_9244("player", StringArgumentType.string())
                        .executes(ModCommandFunctions::revivePlayer)));
    }

    /**
     * Unlike revive, deathban has no bare form, because only the player argument carries executes.
     * The name is handed on as raw text and is not resolved to a player here.
     */
    private static void registerDeathbanCommand(
            CommandDispatcher<class_2168> dispatcher,
            LifestealServerConfig config) {
        if (!config.isDeathBanCommandEnabled()) {
            return;
        }

        // /deathban <player>
        dispatcher.register(class_2170.method_9247("deathban")
                .requires(class_2170.method_71774(class_2170.field_31839))
                .then(class_2170.method_9244("player", StringArgumentType.string())
                        .executes(ModCommandFunctions::deathBan)));
    }

    private static void registerTestCommand(
            CommandDispatcher<class_2168> dispatcher,
            LifestealServerConfig config) {
        // The test command has no requires predicate, so when it is enabled every source that can
        // run commands reaches testingCommand.
        if (!config.isTestCommandEnabled()) {
            return;
        }

        // /test
        dispatcher.register(class_2170.method_9247("test")
                .executes(ModCommandFunctions::testingCommand));
    }

    /**
     * Register the consolidated /lifesteal command with subcommands
     */
    private static void registerLifestealCommand(
            CommandDispatcher<class_2168> dispatcher,
            LifestealServerConfig config) {
        // This single flag gates the whole /lifesteal tree, recipes, config and client included;
        // there is no separate flag for each subcommand.
        if (!config.isLifestealCommandEnabled()) {
            return;
        }

        // Each subtree is built as a finished node and attached with then, so it keeps its own
        // predicate: config is gated, while client and recipes have no requires.
        dispatcher.register(class_2170.method_9247("lifesteal")
                .then(buildConfigSubcommand())
                .then(buildClientSubcommand())
                .then(class_2170.method_9247("recipes").executes(RecipeDisplayFunctions::displayRecipes)));
    }

    /**
     * Build the config subcommand tree (reload and info)
     */
    private static LiteralCommandNode<class_2168> buildConfigSubcommand() {
        // The predicate on the config literal covers both reload and info. The literal has no
        // executes of its own, so '/lifesteal config' alone is incomplete.
        return class_2170.method_9247("config")
                .requires(class_2170.method_71774(class_2170.field_31839))
                .then(class_2170.method_9247("reload")
                        .executes(context -> {
                            // Commands already registered are not rebuilt here, so a changed
                            // command-enabled flag only matters once registration runs again.
                            LifestealServerConfig.getInstance().reloadConfig();
                            context.getSource().method_9226(() -> class_2561.method_43470("§aLifesteal configuration reloaded!"),
                                    true);
                            return 1;
                        }))
                .then(class_2170.method_9247("info")
                        .executes(context -> {
                            displayConfigInfo(context.getSource());
                            return 1;
                        }))
                .build();
    }

    /**
     * Build the client settings subcommand tree
     */
    private static LiteralCommandNode<class_2168> buildClientSubcommand() {
        // Unlike config, the client literal executes on its own and prints the current settings.
        // The sounds, messages and notifications branches are only complete with the trailing
        // toggle literal.
        return class_2170.method_9247("client")
                .executes(context -> {
                    displayClientSettings(context.getSource());
                    return 1;
                })
                .then(class_2170.method_9247("sounds")
                        .then(class_2170.method_9247("toggle")
                                .executes(context -> toggleClientSetting(
                                        context.getSource(),
                                        ClientSettingsManager.Setting.PLAY_SOUNDS,
                                        "Play sounds"))))
                .then(class_2170.method_9247("messages")
                        .then(class_2170.method_9247("toggle")
                                .executes(context -> toggleClientSetting(
                                        context.getSource(),
                                        ClientSettingsManager.Setting.SHOW_HEART_CHANGE_MESSAGES,
                                        "Heart change messages"))))
                .then(class_2170.method_9247("notifications")
                        .then(class_2170.method_9247("toggle")
                                .executes(context -> toggleClientSetting(
                                        context.getSource(),
                                        ClientSettingsManager.Setting.SHOW_REVIVE_NOTIFICATIONS,
                                        "Revive notifications"))))
                .build();
    }

    /**
     * Display current server configuration to the command source
     */
    private static void displayConfigInfo(class_2168 source) {
        // Every line reads its value from the singleton at call time, so after a reload this shows
        // the reloaded values.
        LifestealServerConfig config = LifestealServerConfig.getInstance();

        // The § prefixes are Minecraft formatting codes: gold for the header, gray for the labels
        // and white for the values.
        source.method_9226(() -> class_2561.method_43470("§6Lifesteal Server Configuration:"), false);
        source.method_9226(() -> class_2561.method_43470("§7Max Hearts: §f" + config.getMaxHearts()), false);
        source.method_9226(() -> class_2561.method_43470("§7Min Hearts: §f" + config.getMinHearts()), false);
        source.method_9226(() -> class_2561.method_43470("§7Revive Beacon Enabled: §f" + config.isReviveBeaconEnabled()), false);
        source.method_9226(() -> class_2561.method_43470("§7Death Penalty Enabled: §f" + config.isDeathPenaltyEnabled()), false);
        source.method_9226(() -> class_2561.method_43470("§7Revive Hearts: §f" + config.getReviveHearts()), false);
        source.method_9226(() -> class_2561.method_43470("§7Death Ban Type: §f" + config.getDeathBanType()), false);
        source.method_9226(() -> class_2561.method_43470("§7Full Heart On Use: §f" + config.isFullHeartOnUse()), false);
        source.method_9226(() -> class_2561.method_43470("§7Withdraw Full Inventory: §f" + config.getWithdrawFullInventoryAction()), false);
        source.method_9226(() -> class_2561.method_43470("§7Final Death Message: §f" + config.getFinalDeathMessage()), false);
        source.method_9226(() -> class_2561.method_43470("§7Final Death Sound: §f" + config.getFinalDeathSound()), false);
        source.method_9226(() -> class_2561.method_43470("§7Final Death Particle: §f" + config.getFinalDeathParticle()), false);
        source.method_9226(() -> class_2561.method_43470("§7Revive Cost: §f" + config.getReviveCost()), false);
        source.method_9226(() -> class_2561.method_43470("§7Revive Cooldown: §f" + config.getReviveCooldownSeconds() + "s"), false);
    }

    /**
     * Display current client settings
     */
    private static void displayClientSettings(class_2168 source) {
        // Checks the physical side reported by the loader. A dedicated server process is not
        // CLIENT and only gets the red error, while single-player runs in a client process and
        // passes.
        if (FabricLoader.getInstance().getEnvironmentType() != EnvType.CLIENT) {
            source.method_9226(() -> class_2561.method_43470("§cClient settings are only available on the client side!"), false);
            return;
        }

        ClientSettingsManager manager = ClientSettingsManager.getInstance();
        source.method_9226(() -> class_2561.method_43470("§6Lifesteal Client Settings:"), false);
        source.method_9226(() -> class_2561.method_43470("§7Play Sounds: §f" + manager.shouldPlaySounds()), false);
        source.method_9226(() -> class_2561.method_43470("§7Heart Change Messages: §f" + manager.shouldShowHeartChangeMessages()),
                false);
        source.method_9226(() -> class_2561.method_43470("§7Revive Notifications: §f" + manager.shouldShowReviveNotifications()),
                false);
        source.method_9226(
                () -> class_2561.method_43470("§7Use §e/lifesteal client <setting> toggle §7to change"), false);
    }

    /**
     * Toggle a client setting and display the new value
     */
    private static int toggleClientSetting(
            class_2168 source,
            ClientSettingsManager.Setting setting,
            String displayName) {
        // This is the same side check as displayClientSettings, but it returns 0 so that Brigadier
        // does not count the run as a success.
        if (FabricLoader.getInstance().getEnvironmentType() != EnvType.CLIENT) {
            source.method_9226(() -> class_2561.method_43470("§cClient settings are only available on the client side!"), false);
            return 0;
        }

        ClientSettingsManager manager = ClientSettingsManager.getInstance();
        // The value is read back after toggling rather than negated locally, so the message shows
        // what the manager now holds; for example, sounds that were on are reported as 'Play
        // sounds: false'.
        manager.toggleSetting(setting);
        boolean newValue = manager.getSetting(setting);
        source.method_9226(() -> class_2561.method_43470("§a" + displayName + ": §f" + newValue), false);
        return 1;
    }
}
