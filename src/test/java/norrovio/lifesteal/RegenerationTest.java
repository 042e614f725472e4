/*
 * Runs one server with heart regeneration on (frequency 20, amount 2) and maxHearts 10, the
 * default starting count. Reg withdraws a heart to reach 9. Regeneration would add 2, giving 11,
 * but is capped at 10, so the message says +1 Heart and health ends at 20.0. Max, already at the
 * cap, gets no message.
 */
package norrovio.lifesteal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RegenerationTest {

    @BeforeAll
    static void start() throws Exception {
        TestGame.start("regen",
                "{\"doHeartRegen\": true, \"heartRegenFrequency\": 20, \"heartRegenAmount\": 2, \"maxHearts\": 10}");
    }

    @Test
    void regenerationRestoresHeartsUpToMaxHearts() throws Exception {
        int mark = TestGame.mark();
        TestGame.run("join Reg", "join Max", "cmd Reg withdraw 1");
        // The wait starts at the mark taken before the joins, so a message printed during run is
        // still found.
        String out = TestGame.waitFor(mark, "life force returning");
        assertTrue(out.contains("message to Reg: You feel your life force returning! +1 Heart"), out);
        assertFalse(out.contains("message to Max"), out);
        assertTrue(TestGame.run("status Reg").contains("Reg: max health 20.0"));
    }
}
