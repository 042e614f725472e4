// Stand-in for Minecraft's ShapedRecipeJsonBuilder (class_2447): builds the crafting_shaped recipe JSON
// and the advancement that unlocks it.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2447 {
    private final class_7800 category;
    private final class_1792 output;
    private final int count;
    private final JsonArray pattern = new JsonArray();
    private final JsonObject key = new JsonObject();
    private final Map<String, JsonObject> criteria = new LinkedHashMap<>();

    private class_2447(class_7800 category, class_1792 output, int count) {
        this.category = category;
        this.output = output;
        this.count = count;
    }

    /**
     * The item registry argument is ignored.
     */
    public static class_2447 method_10436(class_7225.class_7226<class_1792> registry, class_7800 category,
            class_1792 output, int count) {
        return new class_2447(category, output, count);
    }

    public class_2447 method_10439(String row) {
        pattern.add(row);
        return this;
    }

    /**
     * A repeated symbol overwrites its item here, where the game's builder throws.
     */
    public class_2447 method_10434(char symbol, class_1792 item) {
        key.addProperty(String.valueOf(symbol), item.getId().toString());
        return this;
    }

    public class_2447 method_10429(String name, JsonObject criterion) {
        criteria.put(name, criterion);
        return this;
    }

    /**
     * Checks only that a criterion exists; the game's builder also refuses a pattern symbol with
     * no key entry, or a key entry the pattern never uses.
     */
    public void method_10431(class_8790 exporter) {
        if (criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + output.getId());
        }
        JsonObject recipe = new JsonObject();
        recipe.addProperty("type", "minecraft:crafting_shaped");
        recipe.addProperty("category", category.toString());
        recipe.add("pattern", pattern);
        recipe.add("key", key);
        JsonObject result = new JsonObject();
        result.addProperty("id", output.getId().toString());
        result.addProperty("count", count);
        recipe.add("result", result);
        exporter.accept(output.getId(), recipe, advancement());
    }

    private JsonObject advancement() {
        JsonObject conditions = new JsonObject();
        conditions.addProperty("recipe", output.getId().toString());
        JsonObject unlocked = new JsonObject();
        unlocked.addProperty("trigger", "minecraft:recipe_unlocked");
        unlocked.add("conditions", conditions);
        JsonObject allCriteria = new JsonObject();
        allCriteria.add("has_the_recipe", unlocked);
        criteria.forEach(allCriteria::add);
        JsonArray anyOf = new JsonArray();
        allCriteria.keySet().forEach(anyOf::add);
        JsonArray requirements = new JsonArray();
        requirements.add(anyOf);
        JsonArray recipes = new JsonArray();
        recipes.add(output.getId().toString());
        JsonObject rewards = new JsonObject();
        rewards.add("recipes", recipes);
        JsonObject advancement = new JsonObject();
        advancement.addProperty("parent", "minecraft:recipes/root");
        advancement.add("criteria", allCriteria);
        advancement.add("requirements", requirements);
        advancement.add("rewards", rewards);
        return advancement;
    }
}
