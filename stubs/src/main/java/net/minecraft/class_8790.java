// Stand-in for Minecraft's RecipeExporter (class_8790): receives each finished recipe and its unlock advancement as JSON.
package net.minecraft;

import com.google.gson.JsonObject;

public interface class_8790 {
    void accept(class_2960 id, JsonObject recipe, JsonObject advancement);
}
