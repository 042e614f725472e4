// Stand-in for Minecraft's ShapedRecipeJsonBuilder (class_2447): builds the crafting_shaped recipe JSON.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class class_2447 {
    private final class_7800 category;
    private final class_1792 output;
    private final int count;
    private final JsonArray pattern = new JsonArray();
    private final JsonObject key = new JsonObject();

    private class_2447(class_7800 category, class_1792 output, int count) {
        this.category = category;
        this.output = output;
        this.count = count;
    }

    public static class_2447 method_10436(class_7225.class_7226<class_1792> registry, class_7800 category,
            class_1792 output, int count) {
        return new class_2447(category, output, count);
    }

    public class_2447 method_10439(String row) {
        pattern.add(row);
        return this;
    }

    public class_2447 method_10434(char symbol, class_1792 item) {
        key.addProperty(String.valueOf(symbol), item.getId().toString());
        return this;
    }

    public class_2447 method_10429(String name, String criterion) {
        return this;
    }

    public void method_10431(class_8790 exporter) {
        JsonObject recipe = new JsonObject();
        recipe.addProperty("type", "minecraft:crafting_shaped");
        recipe.addProperty("category", category.toString());
        recipe.add("pattern", pattern);
        recipe.add("key", key);
        JsonObject result = new JsonObject();
        result.addProperty("id", output.getId().toString());
        result.addProperty("count", count);
        recipe.add("result", result);
        exporter.accept(output.getId(), recipe);
    }
}
