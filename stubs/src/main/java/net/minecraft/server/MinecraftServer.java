// Stand-in for Minecraft's server (not the real game): players, one world and the command dispatcher, with a
// server thread that ticks 20 times a second and runs the tasks handed to it. Every effect prints one line.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_11561;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_7497;

public class MinecraftServer {
    private final Path gameDir;
    private final class_3218 world = new class_3218(this);
    private final class_3324 playerManager = new class_3324(this);
    private final class_7497 apiServices = new class_7497(new class_11561());
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private final Thread thread = new Thread(this::runLoop, "Server thread");
    private volatile boolean running = true;
    private int ticks;

    public MinecraftServer(Path gameDir) {
        this.gameDir = gameDir;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_7497 method_73550() {
        return apiServices;
    }

    public Path method_27050(class_5218 path) {
        return gameDir.resolve("world").resolve(path.relativePath());
    }

    public int method_3780() {
        return ticks;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Host: registers the commands, fires SERVER_STARTING and SERVER_STARTED, and starts the server thread. */
    public void start() {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
        thread.start();
    }

    /** Host: runs a task on the server thread and waits until it is done. */
    public void runAndWait(Runnable task) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        execute(() -> {
            try {
                task.run();
            } finally {
                done.complete(null);
            }
        });
        done.join();
    }

    /** Host: stops the server thread. */
    public void stop() throws InterruptedException {
        running = false;
        thread.join();
    }

    private void runLoop() {
        long nextTick = System.nanoTime();
        while (running) {
            try {
                Runnable task = tasks.poll(Math.max(0, nextTick - System.nanoTime()), TimeUnit.NANOSECONDS);
                if (task != null) {
                    task.run();
                } else {
                    tick();
                    nextTick += 50_000_000L;
                }
            } catch (InterruptedException e) {
                return;
            } catch (RuntimeException e) {
                print("error: " + e);
            }
        }
    }

    private void tick() {
        ticks++;
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        for (class_3222 player : List.copyOf(playerManager.method_14571())) {
            if (player.getScreen() != null && !player.getScreen().method_7597(player)) {
                player.method_7346();
            }
        }
    }

    /** Host: the one world. */
    public class_3218 getWorld() {
        return world;
    }

    /** Host: runs a command for the source; a command that does not parse prints its error. */
    public void runCommand(class_2168 source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            print("error: " + e.getMessage());
        }
    }

    /** Host: one line on the console, without the colour codes. */
    public void print(String line) {
        System.out.println(line.replaceAll("\u00A7.", ""));
    }
}
