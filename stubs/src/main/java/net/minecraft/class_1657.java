// Stand-in for Minecraft's PlayerEntity (class_1657): profile, inventory, cursor stack, abilities and game mode.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    protected class_1934 gameMode = class_1934.field_9215;
    private class_1799 cursor = class_1799.field_8037;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(world, profile.id(), profile.name());
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        world.method_8503().print("message to " + profile.name() + ": " + message.getString());
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public boolean method_7325() {
        return gameMode == class_1934.field_9219;
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return inventory.getSelectedStack();
    }

    public boolean method_7270(class_1799 stack) {
        return inventory.insert(stack);
    }

    /**
     * Only prints a line and ignores retainOwnership, where Minecraft spawns an item entity.
     */
    public void method_7328(class_1799 stack, boolean retainOwnership) {
        world.method_8503().print("dropped " + stack + " at " + profile.name());
    }

    /** Host: the stack on the cursor of an open screen. */
    public class_1799 getCursor() {
        return cursor;
    }

    /** Host: puts a stack on the cursor. */
    public void setCursor(class_1799 stack) {
        cursor = stack;
    }
}
