/*
 * Checks using the heart item on one server: a use adds a heart to max health and uses up one
 * item. At maxHearts the use is refused and the item kept. In creative the item stays, and with
 * fullHeartOnUse off current health is not raised. Tests that change the config reload "{}" before
 * asserting.
 */
package norrovio.lifesteal;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HeartItemTest {

    @BeforeAll
    static void start() throws Exception {
        TestGame.start("heart", null);
    }

    @Test
    void heartUseAddsMaxHeartAndIsUsedUp() {
        // Two hearts are given and one is used: 10 to 11 hearts, health 22.0 filled to the new
        // maximum, one item left in slot 0.
        String out = TestGame.run("join Hal", "give Hal lifesteal-fabric:heart 2", "use Hal", "status Hal");
        assertTrue(out.contains("sound minecraft:entity.player.levelup"), out);
        assertTrue(out.contains("message to Hal: You gained an extra heart! (11 hearts total)"), out);
        assertTrue(out.contains("Hal: max health 22.0, health 22.0"), out);
        assertTrue(out.contains("slot 0: 1 lifesteal-fabric:heart"), out);
    }

    @Test
    void heartRefusedAtCap() throws Exception {
        // maxHearts 10 equals the starting hearts, so the first use is refused.
        TestGame.reload("{\"maxHearts\": 10}");
        String out = TestGame.run("join Cap", "give Cap lifesteal-fabric:heart", "use Cap", "status Cap");
        TestGame.reload("{}");
        assertTrue(out.contains("You already have maximum hearts! (Max: 10)"), out);
        assertTrue(out.contains("Cap: max health 20.0"), out);
        assertTrue(out.contains("slot 0: 1 lifesteal-fabric:heart"), out);
    }

    @Test
    void creativeUseKeepsTheItemAndHealthStaysWithoutFullHeartOnUse() throws Exception {
        TestGame.reload("{\"fullHeartOnUse\": false}");
        String out = TestGame.run("join Cre", "gamemode creative Cre", "give Cre lifesteal-fabric:heart", "use Cre", "status Cre");
        TestGame.reload("{}");
        // Max health rises to 22.0 but health stays at 20.0, and creative mode keeps the item.
        assertTrue(out.contains("Cre: max health 22.0, health 20.0, creative"), out);
        assertTrue(out.contains("slot 0: 1 lifesteal-fabric:heart"), out);
    }
}
