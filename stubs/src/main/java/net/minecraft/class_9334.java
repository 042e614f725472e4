// Stand-in for Minecraft's DataComponentTypes (class_9334).
package net.minecraft;

public final class class_9334 {
    /**
     * Bare keys with no id or codec, unlike the game's component types.
     */
    public static final class_9331<class_2561> field_49631 = new class_9331<>();
    public static final class_9331<class_9290> field_49632 = new class_9331<>();
    public static final class_9331<class_9296> field_49617 = new class_9331<>();
}
