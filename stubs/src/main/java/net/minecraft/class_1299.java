// Stand-in for Minecraft's EntityType (class_1299): spawning shows as one console line.
package net.minecraft;

import java.util.function.Consumer;

public final class class_1299 {
    public static final class_1299 field_6133 = new class_1299("minecraft:firework_rocket");
    public static final class_1299 field_6112 = new class_1299("minecraft:lightning_bolt");

    private final String id;

    private class_1299(String id) {
        this.id = id;
    }

    /**
     * Only prints a line, where Minecraft would create the entity and add it to the world.
     */
    public void method_5899(class_3218 world, Consumer<?> afterConsumer, class_2338 pos, class_3730 reason,
            boolean alignPosition, boolean invertY) {
        world.method_8503().print("spawned " + id + " at " + pos);
    }
}
