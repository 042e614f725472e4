// Stand-in for Minecraft's ProfileComponent (class_9296): the player a head shows, by name.
package net.minecraft;

public record class_9296(String name) {
    public static class_9296 method_74889(String name) {
        return new class_9296(name);
    }
}
