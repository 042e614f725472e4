// Stand-in for Minecraft's SoundEvents (class_3417): the level-up sound, and the game's sounds that the
// mod's default config names by id.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14709 = register("entity.player.levelup");

    static {
        register("entity.player.death");
        register("entity.wither.spawn");
    }

    private static class_3414 register(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return class_2378.method_39197(class_7923.field_41172, class_5321.method_29179(class_7924.SOUND_EVENT, id),
                class_3414.method_47908(id));
    }
}
