package norrovio.lifesteal.item;

import norrovio.lifesteal.LifestealConstants;
import norrovio.lifesteal.config.ClientSettingsManager;
import norrovio.lifesteal.config.LifestealServerConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

/**
 * Consumed to raise max health by one heart (2 points), refused at or above the configured cap.
 */
public class HeartItem extends class_1792 {
  public HeartItem(class_1792.class_1793 settings) {
    super(settings);
  }

  @Override
  public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
    // Only allow the mainhand to consume the item
    if (hand != class_1268.field_5808) {
      return class_1269.field_5811;
    }

    class_1799 itemStack = user.method_5998(hand);

    // Refuses use when the stack in the hand is not this item.
    if (!itemStack.method_31574(this)) {
      return class_1269.field_5811;
    }

    // The client only reports success, so attribute changes and stack shrinking happen on the
    // logical server.
    if (world.method_8608()) {
      return class_1269.field_5812;
    }

    // Get max hearts from config
    LifestealServerConfig config = LifestealServerConfig.getInstance();
    double maxHealth = config.getMaxHealth();

    // Gets current max health
    double currentMaxHealth = user.method_45325(class_5134.field_23716);

    // Check if player is already at or above the max hearts limit
    if (currentMaxHealth >= maxHealth) {
      user.method_7353(class_2561.method_43470("\u00A7cYou already have maximum hearts! (Max: " + config.getMaxHearts() + ")"),
          true);
      return class_1269.field_5814;
    }

    // Gives the player an extra heart (+2 health = 1 heart)
    class_1324 attribute = user.method_5996(class_5134.field_23716);

    if (attribute == null) {
      return class_1269.field_5814;
    }

    // Read before max health is raised, so the non-full branch keeps health unchanged.
    float currentHealth = user.method_6032();
    double newMaxHealth = currentMaxHealth + LifestealConstants.HEART_VALUE;

    // The heart goes onto the base value, which holds no modifiers such as health boost
    attribute.method_6192(attribute.method_6201() + LifestealConstants.HEART_VALUE);

    // Check config for full heart behavior
    if (config.isFullHeartOnUse()) {
      user.method_6033(Math.min(currentHealth + 2.0f, (float) newMaxHealth));
    } else {
      user.method_6033(Math.min(currentHealth, (float) newMaxHealth));
    }

    // Play sound and send message depending on client settings
    if (shouldPlaySound()) {
      world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14709,
          class_3419.field_15248, 1.0F, 1.0F);
    }
    
    if (shouldShowMessage()) {
      // Truncates, so 21 max health shows as 10 hearts.
      int hearts = (int) (newMaxHealth / LifestealConstants.HEART_VALUE);
      user.method_7353(class_2561.method_43470("\u00A7aYou gained an extra heart! (" + hearts + " hearts total)"), true);
    }

    if (!user.method_31549().field_7477) {
      itemStack.method_7934(1);
    }

    return class_1269.field_21466;
  }
  
  /**
   * In a client environment, including single-player, the client settings decide. A dedicated
   * server always plays the sound.
   */
  private boolean shouldPlaySound() {
    // Only check client settings in single-player or if we're on the client
    if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT) {
      return ClientSettingsManager.getInstance().shouldPlaySounds();
    }
    // Always play sound on server side
    return true;
  }
  
  private boolean shouldShowMessage() {
    // Only check client settings in single-player or if we're on the client
    if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT) {
      return ClientSettingsManager.getInstance().shouldShowHeartChangeMessages();
    }
    // Always show message on server side
    return true;
  }
}
