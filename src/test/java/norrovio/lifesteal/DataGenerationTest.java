/*
 * Runs Fabric data generation through Main.start with heart fragments disabled in the config, then
 * parses the generated JSON files. The life beacon recipe, the heart recipe, both flat item models
 * and the beacon's recipe-unlock advancement are checked field by field. The heart fragment's own
 * recipe must not be written at all, so generation follows the config.
 */
package norrovio.lifesteal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.minecraft.server.Main;

class DataGenerationTest {

    private static JsonObject read(Path file) throws Exception {
        // Parses a whole file as one JSON object; a file holding anything else makes
        // getAsJsonObject throw and fails the test.
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void generatesRecipesOfEnabledFeaturesAndItemModels() throws Exception {
        // Only prepare is used: it writes the config, and Main.start below runs generation in
        // place of a normal launch.
        Path dir = TestGame.prepare("datagen", "{\"enableHeartFragments\": false}");
        Path output = dir.resolve("generated");
        // These two properties switch Fabric's startup into data generation and set where the
        // files are written.
        System.setProperty("fabric-api.datagen", "true");
        System.setProperty("fabric-api.datagen.output-dir", output.toString());
        // In data generation mode the test expects no server to be returned.
        assertNull(Main.start(dir, false));

        JsonObject beacon = read(output.resolve("data/lifesteal-fabric/recipe/life_beacon.json"));
        assertEquals("minecraft:crafting_shaped", beacon.get("type").getAsString());
        assertEquals("misc", beacon.get("category").getAsString());
        // Netherite blocks in the corners, hearts on the edges and the recovery compass in the
        // middle, matching the N, H and R legend of the text recipe display.
        assertEquals("[\"NHN\",\"HRH\",\"NHN\"]", beacon.get("pattern").toString());
        assertEquals("lifesteal-fabric:heart", beacon.getAsJsonObject("key").get("H").getAsString());
        assertEquals("minecraft:recovery_compass", beacon.getAsJsonObject("key").get("R").getAsString());
        assertEquals("{\"id\":\"lifesteal-fabric:life_beacon\",\"count\":1}", beacon.get("result").toString());
        JsonObject heart = read(output.resolve("data/lifesteal-fabric/recipe/heart.json"));
        // The heart recipe is still generated and still uses heart fragments as its H ingredient,
        // even though fragments are disabled.
        assertEquals("lifesteal-fabric:heart_fragment", heart.getAsJsonObject("key").get("H").getAsString());
        assertFalse(Files.exists(output.resolve("data/lifesteal-fabric/recipe/heart_fragment.json")));

        // Models are expected for both items whatever the config says; only recipes depend on the
        // enabled features.
        for (String item : new String[] {"heart", "heart_fragment"}) {
            JsonObject model = read(output.resolve("assets/lifesteal-fabric/models/item/" + item + ".json"));
            assertEquals("minecraft:item/generated", model.get("parent").getAsString());
            assertEquals("lifesteal-fabric:item/" + item, model.getAsJsonObject("textures").get("layer0").getAsString());
        }

        // The advancement lives under recipes/misc because the recipe's category is misc.
        JsonObject unlock = read(output.resolve("data/lifesteal-fabric/advancement/recipes/misc/life_beacon.json"));
        assertEquals("minecraft:recipes/root", unlock.get("parent").getAsString());
        assertEquals("lifesteal-fabric:life_beacon",
                unlock.getAsJsonObject("criteria").getAsJsonObject("has_the_recipe").getAsJsonObject("conditions").get("recipe").getAsString());
        assertEquals("{\"trigger\":\"minecraft:inventory_changed\",\"conditions\":{\"items\":[{\"items\":\"lifesteal-fabric:heart\"}]}}",
                unlock.getAsJsonObject("criteria").get("has_heart").toString());
        // All three criteria sit in one inner array, so meeting any one of them unlocks the
        // recipe.
        assertEquals("[[\"has_the_recipe\",\"has_recovery_compass\",\"has_heart\"]]", unlock.get("requirements").toString());
        assertEquals("{\"recipes\":[\"lifesteal-fabric:life_beacon\"]}", unlock.get("rewards").toString());
    }
}
