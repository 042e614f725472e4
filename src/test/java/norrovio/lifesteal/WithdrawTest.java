/*
 * Checks the withdraw command end to end by scripting a test game through TestGame and searching
 * its printed log. A withdraw lowers max health and adds heart items, while bad requests change
 * nothing. With a full inventory, the items are either dropped or the withdraw is cancelled,
 * depending on the reloaded config.
 */
package norrovio.lifesteal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WithdrawTest {

    @BeforeAll
    static void start() throws Exception {
        // All tests share one game, so each uses its own player name to keep health and
        // inventories apart.
        TestGame.start("withdraw", null);
    }

    @Test
    void withdrawTurnsMaxHeartsIntoStackedHeartItems() {
        // 63 given plus 2 withdrawn makes 65 hearts: a stack of 64 in slot 0 and 1 in slot 1. Two
        // hearts take 4 max health, so 20 drops to 16.
        String out = TestGame.run("join Wes", "give Wes lifesteal-fabric:heart 63", "cmd Wes withdraw 2", "status Wes");
        assertTrue(out.contains("Withdrawn 2 hearts!"), out);
        assertTrue(out.contains("Wes: max health 16.0, health 16.0"), out);
        assertTrue(out.contains("slot 0: 64 lifesteal-fabric:heart"), out);
        assertTrue(out.contains("slot 1: 1 lifesteal-fabric:heart"), out);
    }

    @Test
    void withdrawRefusesTooFewHeartsSpectatorsAndAmountZero() {
        String out = TestGame.run("join Sam", "cmd Sam withdraw 10", "cmd Sam withdraw 0", "gamemode spectator Sam",
                "cmd Sam withdraw 1", "status Sam");
        assertTrue(out.contains("Not enough hearts to withdraw."), out);
        assertTrue(out.contains("error: Integer must not be less than 1, found 0"), out);
        assertTrue(out.contains("You cannot withdraw hearts while in spectator mode!"), out);
        assertTrue(out.contains("Sam: max health 20.0"), out);
        assertFalse(out.contains("slot 0"), out);
    }

    @Test
    void fullInventoryDropsOrCancelsAndDisabledHeartsRefuse() throws Exception {
        // 2304 paper is 36 stacks of 64, which fills the main inventory; Fin stays joined for the
        // later run calls.
        TestGame.run("join Fin", "give Fin minecraft:paper 2304");
        String out = TestGame.run("cmd Fin withdraw 1");
        assertTrue(out.contains("dropped 1 lifesteal-fabric:heart at Fin"), out);
        assertTrue(out.contains("Withdrawn 1 hearts! Some dropped on ground."), out);

        TestGame.reload("{\"withdrawFullInventoryAction\": \"CANCEL\"}");
        // Fin is already at 18.0 from the dropped withdraw, so 18.0 here shows that the cancel
        // took no health.
        out = TestGame.run("cmd Fin withdraw 1", "status Fin");
        assertTrue(out.contains("Your inventory is full!"), out);
        assertTrue(out.contains("Fin: max health 18.0"), out);

        TestGame.reload("{\"enableHeartItem\": false}");
        out = TestGame.run("join Hob", "cmd Hob withdraw 1", "status Hob");
        assertTrue(out.contains("Heart items are disabled on this server!"), out);
        assertTrue(out.contains("Hob: max health 20.0"), out);
        // Restores the default config so that disabled hearts do not leak into other tests of this
        // class.
        TestGame.reload("{}");
    }
}
