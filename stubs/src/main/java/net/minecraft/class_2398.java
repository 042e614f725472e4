// Stand-in for Minecraft's ParticleTypes (class_2398).
package net.minecraft;

/**
 * Only four of the game's particle types.
 */
public final class class_2398 {
    public static final class_2400 field_11236 = new class_2400("minecraft:explosion");
    public static final class_2400 field_11251 = new class_2400("minecraft:smoke");
    public static final class_2400 field_11240 = new class_2400("minecraft:flame");
    public static final class_2400 field_11204 = new class_2400("minecraft:cloud");
}
