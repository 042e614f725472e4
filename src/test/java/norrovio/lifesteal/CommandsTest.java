/*
 * Runs one dedicated server whose starting config turns the withdraw and deathban commands off,
 * with Una as a plain player and Opa as an operator. Checks which commands exist, who may use the
 * config commands, how reload reads the file, and the recipe screen and its text form. Every test
 * that rewrites the config reloads START_CONFIG before it ends, so the shared server is back to
 * the starting settings whatever order the tests run in.
 */
package norrovio.lifesteal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandsTest {
    /**
     * Both commands are off from the start so the reload test can show that turning them on later
     * does not register them.
     */
    private static final String START_CONFIG = "{\"enableWithdrawCommand\": false, \"enableDeathBanCommand\": false}";

    @BeforeAll
    static void start() throws Exception {
        TestGame.start("commands", START_CONFIG);
        // Only Opa is made an operator; Una's commands show what a player without permission gets.
        TestGame.run("join Una", "join Opa", "op Opa");
    }

    @Test
    void testCommandAnswers() {
        assertTrue(TestGame.run("cmd Una test").contains("feedback to Una: Test command executed successfully!"));
    }

    @Test
    void disabledCommandsAreNotRegisteredEvenAfterReload() throws Exception {
        // "{}" leaves every key at its default, which turns both commands on, yet the test expects
        // them still to be unknown.
        TestGame.reload("{}");
        String out = TestGame.run("cmd Opa withdraw 1", "cmd Opa deathban Una");
        // The starting config is restored before the assertions, so a failing check cannot leave
        // later tests on the changed settings.
        TestGame.reload(START_CONFIG);
        assertTrue(out.contains("error: Unknown or incomplete command: withdraw 1"), out);
        assertTrue(out.contains("error: Unknown or incomplete command: deathban Una"), out);
    }

    @Test
    void configInfoAndReloadNeedPermissionAndReadTheFileAgain() throws Exception {
        String out = TestGame.run("cmd Una lifesteal config info", "cmd Opa lifesteal config info");
        // Una's attempt fails as an unknown command, not as a permission message, so the
        // subcommand is hidden from non-operators.
        assertTrue(out.contains("error: Unknown or incomplete command: lifesteal config info"), out);
        assertTrue(out.contains("feedback to Opa: Max Hearts: 20"), out);

        // reload returns what the reload command printed, so its confirmation and the info listing
        // end up in one string.
        out = TestGame.reload("{\"maxHearts\": 25}") + TestGame.run("cmd Opa lifesteal config info");
        assertTrue(out.contains("Lifesteal configuration reloaded!"), out);
        assertTrue(out.contains("Max Hearts: 25"), out);
        // Revive Hearts was not in the file and is listed with the value 3.
        assertTrue(out.contains("Revive Hearts: 3"), out);

        // An empty file is expected to be rewritten with the full defaults, including maxHearts
        // 20.
        TestGame.reload("");
        assertTrue(Files.readString(TestGame.gameDir.resolve("config/lifesteal-config.json")).contains("\"maxHearts\": 20"));

        // The JSON is broken (trailing comma, no closing brace). Reload still reports success, but
        // the listing shows 20 rather than 25, and the broken text is left in the file as written.
        out = TestGame.reload("{\"maxHearts\": 25,") + TestGame.run("cmd Opa lifesteal config info");
        assertTrue(out.contains("Lifesteal configuration reloaded!\nfeedback to Opa: Lifesteal Server Configuration:\n"
                + "feedback to Opa: Max Hearts: 20"), out);
        assertTrue(Files.readString(TestGame.gameDir.resolve("config/lifesteal-config.json")).equals("{\"maxHearts\": 25,"));
        TestGame.reload(START_CONFIG);
    }

    @Test
    void clientCommandsAreClientOnlyOnADedicatedServer() {
        // On a dedicated server both the bare client command and a toggle answer with the same
        // client-only message.
        String out = TestGame.run("cmd Una lifesteal client", "cmd Una lifesteal client sounds toggle");
        assertTrue(out.contains("feedback to Una: Client settings are only available on the client side!\n"
                + "feedback to Una: Client settings are only available on the client side!"), out);
    }

    @Test
    void recipeScreenPagesThroughEnabledRecipes() throws Exception {
        String out = TestGame.run("cmd Una lifesteal recipes", "status Una");
        assertTrue(out.contains("screen opened for Una: Lifesteal Recipes"), out);
        // Slot 16 holds the recipe's result; the first page is the heart fragment recipe while
        // fragments are enabled.
        assertTrue(out.contains("screen slot 16: 1 lifesteal-fabric:heart_fragment \"Heart Fragment\""), out);
        // Slot 26 moves to the next page: fragment, then heart, then the beacon.
        assertTrue(TestGame.run("click Una 26", "status Una").contains("screen slot 16: 1 lifesteal-fabric:heart \"Heart\""));
        assertTrue(TestGame.run("click Una 26", "status Una").contains("\"Beacon of Life\""));

        // Clicking an ingredient slot must not pick the item up onto the cursor; the slot keeps
        // showing its item.
        out = TestGame.run("cmd Una lifesteal recipes", "click Una 1", "status Una");
        assertFalse(out.contains("cursor"), out);
        assertTrue(out.contains("screen slot 1: 1 minecraft:diamond_block \"Diamond Block\""), out);

        // With fragments disabled their page is gone, so the first page shows the heart recipe.
        TestGame.reload("{\"enableHeartFragments\": false}");
        out = TestGame.run("cmd Una lifesteal recipes", "status Una");
        assertTrue(out.contains("screen slot 16: 1 lifesteal-fabric:heart \"Heart\""), out);

        // With the heart item disabled, the clicks go forward with slot 26 and back with slot 18,
        // and must land on the fragment page again.
        TestGame.reload("{\"enableHeartItem\": false}");
        out = TestGame.run("cmd Una lifesteal recipes", "click Una 26", "click Una 18", "status Una");
        TestGame.reload(START_CONFIG);
        assertTrue(out.contains("screen slot 16: 1 lifesteal-fabric:heart_fragment \"Heart Fragment\""), out);
    }

    @Test
    void recipesAsText() throws Exception {
        // With displayRecipesAsText the recipes are sent as feedback lines with a letter legend,
        // and no screen opens.
        TestGame.reload("{\"displayRecipesAsText\": true}");
        String out = TestGame.run("cmd Una lifesteal recipes");
        TestGame.reload(START_CONFIG);
        assertTrue(out.contains("feedback to Una: === Lifesteal Recipes ==="), out);
        assertTrue(out.contains("N = Netherite Block, H = Heart, R = Recovery Compass"), out);
        assertFalse(out.contains("screen opened"), out);
    }
}
