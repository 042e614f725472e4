// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): a player's connection.
package net.minecraft;

public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public class_3222 method_32311() {
        return player;
    }

    public void method_52396(class_2561 reason) {
        player.method_51469().method_8503().print("kicked " + player.method_7334().name() + ": " + reason.getString());
        player.method_51469().method_8503().method_3760().remove(player);
    }
}
