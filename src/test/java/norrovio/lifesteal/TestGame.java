package norrovio.lifesteal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

/**
 * Starts the mod through the stand-in launcher in target/games/NAME and plays console lines on the server
 * thread, collecting what the console prints. Each test class runs in its own JVM.
 */
final class TestGame {
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    static Path gameDir;
    static MinecraftServer server;

    /** Makes an empty game directory, with a config file when one is given. */
    static Path prepare(String name, String configJson) throws IOException {
        gameDir = Path.of("target", "games", name).toAbsolutePath();
        if (Files.exists(gameDir)) {
            try (Stream<Path> files = Files.walk(gameDir)) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        Files.createDirectories(gameDir.resolve("config"));
        if (configJson != null) {
            Files.writeString(gameDir.resolve("config/lifesteal-config.json"), configJson);
        }
        System.setOut(new PrintStream(OUTPUT, true, StandardCharsets.UTF_8));
        return gameDir;
    }

    static void launch(boolean client) throws Exception {
        server = Main.start(gameDir, client);
    }

    static void start(String name, String configJson) throws Exception {
        prepare(name, configJson);
        launch(false);
    }

    static int mark() {
        return OUTPUT.size();
    }

    static String since(int mark) {
        byte[] bytes = OUTPUT.toByteArray();
        return new String(bytes, mark, bytes.length - mark, StandardCharsets.UTF_8);
    }

    /** Runs console lines one by one and returns what they printed. */
    static String run(String... lines) {
        int mark = mark();
        for (String line : lines) {
            server.runAndWait(() -> Main.handle(server, line));
        }
        return since(mark);
    }

    /** Waits up to ten seconds for the console to print the text after the mark. */
    static String waitFor(int mark, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !since(mark).contains(text); i++) {
            Thread.sleep(100);
        }
        return since(mark);
    }

    /** Rewrites the config file and reloads it as an operator would. */
    static String reload(String configJson) throws IOException {
        Files.writeString(gameDir.resolve("config/lifesteal-config.json"), configJson);
        return run("/lifesteal config reload");
    }

    /** Bans the player the way the mod does: down to one heart, then a death. */
    static void finalDeath(String name) {
        run("join " + name, "cmd " + name + " withdraw 9", "die " + name);
    }

    /** The screen slot of the player's open screen whose name contains the text, or -1. */
    static int screenSlot(String player, String text) {
        Matcher slot = Pattern.compile("screen slot (\\d+): [^\\n]*" + Pattern.quote(text)).matcher(run("status " + player));
        return slot.find() ? Integer.parseInt(slot.group(1)) : -1;
    }
}
