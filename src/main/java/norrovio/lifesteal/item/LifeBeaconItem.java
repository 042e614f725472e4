/*
 * Opens a menu for choosing a player to revive when the item is used on the server, unless the
 * config disables it. The menu's handler is a ReviveScreenHandler built from the sync id, the
 * user's inventory and the server reached through the user's world. The item stack is never
 * changed, so the item can be used again.
 */
package norrovio.lifesteal.item;

import norrovio.lifesteal.config.LifestealServerConfig;
import norrovio.lifesteal.screen.ReviveScreenHandler;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_747;

public class LifeBeaconItem extends class_1792 {

    public LifeBeaconItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        
        // Only works on server side
        if (!world.method_8608() && user instanceof class_3222 serverPlayer) {
            
            // Check if Revive Beacon is enabled
            LifestealServerConfig config = LifestealServerConfig.getInstance();
            if (!config.isReviveBeaconEnabled()) {
                serverPlayer.method_7353(
                    class_2561.method_43470("§cRevive Beacon is disabled in the server config!"), 
                    true
                );
                return class_1269.field_5814;
            }
            
            // Open the revive player selection screen
            class_3908 screenHandlerFactory = new class_747(
                (syncId, inventory, player) -> new ReviveScreenHandler(syncId, inventory, serverPlayer.method_51469().method_8503()),
                class_2561.method_43470("Choose A Player To Revive")
            );
            
            serverPlayer.method_17355(screenHandlerFactory);
            
            // Don't consume the item - it should be usable multiple times
            return class_1269.field_5812;
        }
        
        return class_1269.field_5811;
    }
}
