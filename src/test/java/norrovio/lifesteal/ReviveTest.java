/*
 * Drives the revive screens of one server through console clicks. A Life Beacon, or the op-only
 * revive command, opens a list of banned players' heads. A head opens a confirm screen where slot
 * 11 revives and slot 15 goes back. Tests cover beacon use, spectator revival, paging, cooldown,
 * heart cost, timed revival, the screen closing and reviving by name or UUID. Players are banned
 * with TestGame.finalDeath. Tests that change the config reload "{}" before asserting.
 */
package norrovio.lifesteal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.class_3324;

class ReviveTest {

    @BeforeAll
    static void start() throws Exception {
        TestGame.start("revive", null);
    }

    /** The reviver clicks the banned player's head, then YES; returns what that printed. */
    private static String reviveInScreen(String reviver, String player) {
        // The head is found by its "Revive NAME" label on the page shown; screenSlot returns -1
        // when it is not there.
        TestGame.run("click " + reviver + " " + TestGame.screenSlot(reviver, "\"Revive " + player + "\""));
        // Slot 11 is YES on the confirm screen; slot 15 goes back to the list.
        return TestGame.run("click " + reviver + " 11");
    }

    private static void openAsOperator(String reviver) {
        // Operator rights are needed, since the revive command is unknown to other players.
        TestGame.run("join " + reviver, "op " + reviver, "cmd " + reviver + " revive");
    }

    @Test
    void lifeBeaconOpensTheReviveScreenAndStaysUnlessDisabled() throws Exception {
        String out = TestGame.run("join Bea", "give Bea lifesteal-fabric:life_beacon", "use Bea", "status Bea");
        assertTrue(out.contains("screen opened for Bea: Choose A Player To Revive"), out);
        // Opening the screen does not use up the beacon; it stays in slot 0.
        assertTrue(out.contains("slot 0: 1 lifesteal-fabric:life_beacon"), out);

        TestGame.reload("{\"enableReviveBeacon\": false}");
        out = TestGame.run("use Bea");
        TestGame.reload("{}");
        assertTrue(out.contains("message to Bea: Revive Beacon is disabled in the server config!"), out);
        assertFalse(out.contains("screen opened"), out);
    }

    @Test
    void reviveCommandOpensTheScreenForOperatorsOnly() {
        // Before op, both the bare command and one with a name fail as unknown.
        String out = TestGame.run("join Pat", "cmd Pat revive", "cmd Pat revive Pat", "op Pat", "cmd Pat revive");
        assertTrue(out.contains("error: Unknown or incomplete command: revive\n"), out);
        assertTrue(out.contains("error: Unknown or incomplete command: revive Pat"), out);
        assertTrue(out.contains("screen opened for Pat: Choose A Player To Revive"), out);
    }

    @Test
    void reviveScreenUnbansAfterYesAndUsesUpTheBeacon() {
        TestGame.finalDeath("Vic");
        // Ray holds two beacons; after the revive one is left, so a successful revive takes
        // exactly one.
        TestGame.run("join Ray", "give Ray lifesteal-fabric:life_beacon 2", "use Ray");
        int head = TestGame.screenSlot("Ray", "\"Revive Vic\"");
        String out = TestGame.run("click Ray " + head, "status Ray");
        assertTrue(out.contains("screen slot 13: 1 minecraft:player_head \"Revive Vic?\""), out);
        assertTrue(out.contains("This will unban them from the server."), out);

        // Going back returns to the list with Vic's head at the same slot.
        TestGame.run("click Ray 15");
        assertEquals(head, TestGame.screenSlot("Ray", "\"Revive Vic\""));
        out = reviveInScreen("Ray", "Vic");
        assertTrue(out.contains("message to Ray: Successfully revived Vic!"), out);
        assertTrue(out.contains("screen closed for Ray"), out);
        out = TestGame.run("status Ray", "join Vic", "status Vic");
        assertTrue(out.contains("slot 0: 1 lifesteal-fabric:life_beacon"), out);
        // Vic rejoins in survival with 6.0, three revive hearts.
        assertTrue(out.contains("Vic: max health 6.0, health 6.0, survival"), out);
    }

    @Test
    void spectatorsAreRevivedToSurvival() throws Exception {
        TestGame.reload("{\"deathBanType\": \"SPECTATOR\"}");
        TestGame.finalDeath("Spe");
        TestGame.run("respawn Spe");
        openAsOperator("Sop");
        // For a spectator the confirm text speaks of survival mode instead of an unban.
        assertTrue(TestGame.run("status Sop").contains("This will change player to survival mode"));
        String out = reviveInScreen("Sop", "Spe") + TestGame.run("status Spe");
        TestGame.reload("{}");
        assertTrue(out.contains("Spe: max health 6.0, health 6.0, survival"), out);
    }

    @Test
    void screenPagesPastEighteenPlayers() {
        // Nineteen bans fill more than one page of eighteen heads, giving two pages. The first
        // page has Next at slot 26 and nothing at slot 18.
        for (int i = 1; i <= 19; i++) {
            TestGame.finalDeath("Page" + i);
        }
        openAsOperator("Pop");
        String out = TestGame.run("status Pop");
        assertTrue(out.contains("screen slot 26: 1 minecraft:arrow \"Next Page\""), out);
        assertFalse(out.contains("screen slot 18"), out);
        out = TestGame.run("click Pop 26", "status Pop");
        // On page 2 slot 18 holds Previous and slot 22 a book naming the page.
        assertTrue(out.contains("screen slot 18: 1 minecraft:arrow \"Previous Page\" [Page 1 of 2"), out);
        assertTrue(out.contains("screen slot 22: 1 minecraft:book \"Page 2 of 2\""), out);
        assertTrue(TestGame.run("click Pop 18", "status Pop").contains("\"Page 1 of 2\""));
        // All nineteen are revived again so later tests on the shared server can find their own
        // heads on the first page.
        for (int i = 1; i <= 19; i++) {
            TestGame.run("cmd Pop revive Page" + i);
        }
    }

    @Test
    void cooldownStopsASecondRevive() throws Exception {
        // A 60-second cooldown: the first revive works and closes the screen, so the list is
        // reopened for the second.
        TestGame.reload("{\"reviveCooldownSeconds\": 60}");
        TestGame.finalDeath("Co1");
        TestGame.finalDeath("Co2");
        openAsOperator("Coo");
        assertTrue(reviveInScreen("Coo", "Co1").contains("Successfully revived Co1!"));
        TestGame.run("cmd Coo revive");
        String out = reviveInScreen("Coo", "Co2");
        TestGame.reload("{}");
        assertTrue(out.contains("message to Coo: You must wait 60 seconds before reviving again."), out);
        assertTrue(out.contains("Failed to revive Co2. Please try again."), out);
        // The refused revive leaves the screen open.
        assertFalse(out.contains("screen closed"), out);
    }

    @Test
    void heartCostIsCheckedThenPaid() throws Exception {
        // The revive costs two heart items, so one is not enough.
        TestGame.reload("{\"reviveCost\": 2}");
        TestGame.finalDeath("Ha1");
        openAsOperator("Hoc");
        TestGame.run("give Hoc lifesteal-fabric:heart");
        String out = reviveInScreen("Hoc", "Ha1");
        assertTrue(out.contains("You need at least 2 Heart item(s) to revive a player."), out);

        TestGame.run("give Hoc lifesteal-fabric:heart");
        // Hoc is not banned, so reviving Hoc fails.
        assertTrue(TestGame.run("cmd Hoc revive Hoc").contains("Failed to revive Hoc."));
        out = reviveInScreen("Hoc", "Ha1") + TestGame.run("status Hoc");
        TestGame.reload("{}");
        assertTrue(out.contains("Successfully revived Ha1!"), out);
        // With two hearts the revive succeeds and takes both, leaving slot 0 empty.
        assertFalse(out.contains("slot 0"), out);
    }

    @Test
    void timedRevivalCompletesAfterTheDelay() throws Exception {
        // Timed revival of one second: a join right away is refused, then joins are tried every
        // 100 ms for up to ten seconds.
        TestGame.reload("{\"enableTimedRevival\": true, \"timedRevivalDelaySeconds\": 1}");
        TestGame.finalDeath("Tim");
        openAsOperator("Top");
        String out = reviveInScreen("Top", "Tim") + TestGame.run("join Tim");
        TestGame.reload("{}");
        assertTrue(out.contains("Revival of Tim will complete in 1 seconds."), out);
        assertTrue(out.contains("join refused for Tim"), out);
        for (int i = 0; i < 100 && !out.contains("Tim joined the game"); i++) {
            Thread.sleep(100);
            out = TestGame.run("join Tim");
        }
        assertTrue(out.contains("Tim joined the game"), out);
    }

    @Test
    void screenStaysOpenForAnOperatorAndClosesWhenTheBeaconIsPickedUp() throws Exception {
        int mark = TestGame.mark();
        openAsOperator("Opn");
        // An operator's screen, opened without a beacon, must still be open after 300 ms.
        Thread.sleep(300);
        assertTrue(TestGame.run("status Opn").contains("screen slot 22"));
        assertFalse(TestGame.since(mark).contains("screen closed"), TestGame.since(mark));

        TestGame.run("join Nob", "give Nob lifesteal-fabric:life_beacon", "use Nob");
        mark = TestGame.mark();
        // In a 27-slot screen, slot 54 is the first hotbar slot, where the beacon sits. Taking it
        // onto the cursor must close the screen and put the beacon back in slot 0 with nothing
        // left on the cursor.
        assertTrue(TestGame.run("click Nob 54", "status Nob").contains("cursor: 1 lifesteal-fabric:life_beacon"));
        assertTrue(TestGame.waitFor(mark, "screen closed for Nob").contains("screen closed for Nob"));
        String out = TestGame.run("status Nob");
        assertTrue(out.contains("slot 0: 1 lifesteal-fabric:life_beacon"), out);
        assertFalse(out.contains("cursor"), out);
    }

    @Test
    void revivePlayerCommandByNameOrUuid() {
        TestGame.finalDeath("Zed");
        TestGame.finalDeath("Yul");
        // The command accepts a name or an offline UUID. An unknown name gives "Player not found",
        // and a player who is not banned gives "Failed to revive".
        String out = TestGame.run("join Amy", "op Amy", "cmd Amy revive Zed", "cmd Amy revive " + class_3324.offlineId("Yul"),
                "cmd Amy revive Nobody", "cmd Amy revive Amy");
        assertTrue(out.contains("feedback to Amy: Successfully revived Zed!"), out);
        assertTrue(out.contains("feedback to Amy: Successfully revived Yul!"), out);
        assertTrue(out.contains("feedback to Amy: Player not found: Nobody"), out);
        assertTrue(out.contains("feedback to Amy: Failed to revive Amy."), out);
        // Zed was revived by name, so he can join again.
        assertTrue(TestGame.run("join Zed").contains("Zed joined the game"));
    }
}
