/*
 * Checks, on a game launched as a client, that the per-player client settings can be toggled and
 * change what using a heart prints. With sounds off the gain message still appears but no "sound "
 * line does. With messages off the gain text is gone, yet the heart is still added.
 */
package norrovio.lifesteal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientTest {

    @BeforeAll
    static void start() throws Exception {
        // The game is prepared and launched in two steps because TestGame.start always launches
        // with client set to false.
        TestGame.prepare("client", null);
        TestGame.launch(true);
    }

    @Test
    void clientSettingsToggleSilenceHeartUse() {
        TestGame.run("join Cleo", "give Cleo lifesteal-fabric:heart 2");
        String out = TestGame.run("cmd Cleo lifesteal client sounds toggle", "use Cleo");
        assertTrue(out.contains("Play sounds: false"), out);
        // Cleo starts at the default 10 hearts, so one heart use reports 11.
        assertTrue(out.contains("You gained an extra heart! (11 hearts total)"), out);
        assertFalse(out.contains("sound "), out);

        out = TestGame.run("cmd Cleo lifesteal client messages toggle", "cmd Cleo lifesteal client notifications toggle",
                "use Cleo", "cmd Cleo lifesteal client", "status Cleo");
        assertTrue(out.contains("Heart change messages: false"), out);
        assertTrue(out.contains("Revive notifications: false"), out);
        assertFalse(out.contains("You gained"), out);
        // This line comes from the listing printed by the bare "lifesteal client" command, which
        // spells "Play Sounds" with a capital S, unlike the toggle reply checked earlier.
        assertTrue(out.contains("Play Sounds: false"), out);
        // Both hearts were used: 10 + 2 = 12 hearts at two health each gives 24.0.
        assertTrue(out.contains("Cleo: max health 24.0"), out);
    }
}
