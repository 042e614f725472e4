// Stand-in for the game's launcher and server console (not the real game): loads the mod through
// fabric.mod.json, runs data generation or starts the server, and plays each stdin line on the server thread.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11560;
import net.minecraft.class_1268;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public final class Main {
    private static final Set<String> PLAYER_LINES =
            Set.of("leave", "give", "select", "enchant", "use", "click", "die", "respawn", "status", "cmd");

    public static void main(String[] args) throws Exception {
        // Only the --client flag is read here, whereas the game's launcher parses many options.
        MinecraftServer server = start(Path.of("").toAbsolutePath(), Arrays.asList(args).contains("--client"));
        if (server == null) {
            return;
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            String consoleLine = line;
            server.runAndWait(() -> handle(server, consoleLine));
        }
        server.stop();
    }

    /**
     * Runs the main (and client) entrypoints in the game directory; then either data generation, returning
     * null, or a started server.
     */
    public static MinecraftServer start(Path gameDir, boolean client) throws Exception {
        FabricLoader loader = new FabricLoader(client ? EnvType.CLIENT : EnvType.SERVER, gameDir);
        class_7923.bootstrap();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        if (client) {
            loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
        if (System.getProperty("fabric-api.datagen") != null) {
            FabricDataGenerator generator = new FabricDataGenerator(Path.of(System.getProperty("fabric-api.datagen.output-dir")));
            loader.getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)
                    .forEach(entrypoint -> entrypoint.onInitializeDataGenerator(generator));
            generator.run();
            return null;
        }
        MinecraftServer server = new MinecraftServer(gameDir);
        server.start();
        return server;
    }

    /** Runs one console line; call it on the server thread. */
    public static void handle(MinecraftServer server, String line) {
        String[] words = line.trim().split("\\s+");
        class_3324 players = server.method_3760();
        // Only a line starting with / is a command here, while the game's console takes a bare
        // command.
        if (line.startsWith("/")) {
            server.runCommand(new class_2168(server, null, "Server", 4), line.substring(1));
        } else if (words[0].equals("join")) {
            players.join(words[1]);
        } else if (words[0].equals("op")) {
            players.addOperator(words[1]);
        } else if (words[0].equals("gamemode") || PLAYER_LINES.contains(words[0])) {
            String name = words[0].equals("gamemode") ? words[2] : words[1];
            class_3222 player = players.getPlayer(name);
            if (player == null) {
                server.print("no online player named " + name);
            } else {
                handlePlayerLine(server, player, words, line);
            }
        } else if (!words[0].isEmpty()) {
            server.print("unknown console line: " + line);
        }
    }

    private static void handlePlayerLine(MinecraftServer server, class_3222 player, String[] words, String line) {
        class_3324 players = server.method_3760();
        String name = player.method_7334().name();
        switch (words[0]) {
            case "gamemode" -> player.method_7336(Arrays.stream(class_1934.values())
                    .filter(mode -> mode.toString().equals(words[1])).findFirst().orElseThrow());
            case "leave" -> {
                players.remove(player);
                players.method_43514(class_2561.method_43470(name + " left the game"), false);
            }
            case "give" -> {
                class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(words[2]));
                if (item == null) {
                    server.print("unknown item: " + words[2]);
                    return;
                }
                class_1799 stack = new class_1799(item, words.length > 3 ? Integer.parseInt(words[3]) : 1);
                server.print("gave " + stack + " to " + name);
                if (!player.method_7270(stack)) {
                    player.method_7328(stack, false);
                }
            }
            case "select" -> player.method_31548().setSelectedSlot(Integer.parseInt(words[2]));
            case "enchant" -> {
                class_2960 id = class_2960.method_60654(words[2]);
                class_1799 held = player.method_6047();
                if (Main.class.getClassLoader().getResource("data/" + id.namespace() + "/enchantment/" + id.path() + ".json") == null) {
                    server.print("unknown enchantment: " + id);
                } else if (held.method_7960()) {
                    server.print(name + " holds nothing");
                } else {
                    held.method_58657().levels().put(new class_6880<>(class_5321.method_29179(class_7924.field_41265, id)),
                            Integer.parseInt(words[3]));
                }
            }
            case "use" -> {
                class_1799 held = player.method_6047();
                if (!held.method_7960()) {
                    held.method_7909().method_7836(player.method_51469(), player, class_1268.field_5808);
                }
            }
            case "click" -> {
                if (player.getScreen() != null) {
                    player.getScreen().method_7593(Integer.parseInt(words[2]), 0, class_1713.field_7790, player);
                }
            }
            case "die" -> die(server, player, words.length > 2 ? players.getPlayer(words[2]) : null);
            case "respawn" -> {
                player.method_6033((float) player.method_45325(class_5134.field_23716));
                // The same player object is passed as both old and new, and only health is reset,
                // whereas the game builds a new player entity on respawn.
                ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, player, false);
            }
            case "status" -> status(server, player);
            default -> {
                boolean operator = players.method_14569(new class_11560(player.method_7334()));
                server.runCommand(new class_2168(server, player, name, operator ? 4 : 0), line.trim().split("\\s+", 3)[2]);
            }
        }
    }

    private static void die(MinecraftServer server, class_3222 player, class_3222 killer) {
        player.setAttacker(killer);
        // The damage source passed to these events is null here, whereas the game passes the
        // source of the fatal damage.
        if (ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(player, null, Float.MAX_VALUE)) {
            if (server.getWorld().method_64395().getBoolean(class_1928.field_19398)) {
                String name = player.method_7334().name();
                server.method_3760().method_43514(class_2561.method_43470(killer == null ? name + " died"
                        : name + " was slain by " + killer.method_7334().name()), false);
            }
            player.method_6033(0.0f);
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(player, null);
        }
    }

    private static void status(MinecraftServer server, class_3222 player) {
        server.print(player.method_7334().name() + ": max health " + player.method_45325(class_5134.field_23716)
                + ", health " + player.method_6032() + ", " + player.getGameMode());
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            if (!player.method_31548().method_5438(slot).method_7960()) {
                server.print("  slot " + slot + ": " + describe(player.method_31548().method_5438(slot)));
            }
        }
        if (!player.getCursor().method_7960()) {
            server.print("  cursor: " + describe(player.getCursor()));
        }
        if (player.getScreen() != null) {
            for (int slot = 0; slot < 27; slot++) {
                class_1799 stack = player.getScreen().field_7761.get(slot).method_7677();
                if (!stack.method_7960()) {
                    server.print("  screen slot " + slot + ": " + describe(stack));
                }
            }
        }
    }

    private static String describe(class_1799 stack) {
        StringBuilder text = new StringBuilder(stack.toString());
        if (stack.method_57826(class_9334.field_49631)) {
            text.append(" \"").append(stack.method_58694(class_9334.field_49631).getString()).append('"');
        }
        class_9290 lore = stack.method_58694(class_9334.field_49632);
        if (lore != null) {
            text.append(" [").append(String.join(" | ", lore.lines().stream().map(class_2561::getString).toList())).append(']');
        }
        stack.method_58657().levels().forEach((enchantment, level) -> text.append(" ").append(enchantment.key().method_29177()).append(' ').append(level));
        return text.toString();
    }
}
