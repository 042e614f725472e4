// Stand-in for Minecraft's LivingEntity (class_1309): id, name, position, max health and health, attacker.
package net.minecraft;

import java.util.UUID;

public abstract class class_1309 {
    protected final class_1937 world;
    private final UUID uuid;
    private final String name;
    private final class_1324 maxHealth = new class_1324(20.0);
    private float health = 20.0f;
    private class_1309 attacker;

    protected class_1309(class_1937 world, UUID uuid, String name) {
        this.world = world;
        this.uuid = uuid;
        this.name = name;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /**
     * Returns the max-health instance for whatever attribute is asked, unlike Minecraft, which
     * looks each attribute up.
     */
    public class_1324 method_5996(class_5134 attribute) {
        return maxHealth;
    }

    public double method_45325(class_5134 attribute) {
        return method_5996(attribute).method_6194();
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0f, Math.min(health, (float) maxHealth.method_6194()));
    }

    public abstract class_1799 method_5998(class_1268 hand);

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public class_1309 method_6065() {
        return attacker;
    }

    /** Host: the entity that dealt the killing blow, or null. */
    public void setAttacker(class_1309 attacker) {
        this.attacker = attacker;
    }

    /**
     * Fixed coordinates, unlike Minecraft, where they follow the entity's movement.
     */
    public double method_23317() {
        return 0.5;
    }

    public double method_23318() {
        return 64.0;
    }

    public double method_23321() {
        return 0.5;
    }

    public class_2338 method_24515() {
        return new class_2338(0, 64, 0);
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.method_8503().print("sound " + sound.id() + " at " + name);
    }
}
