/*
 * Shares one server to check what deaths do. A normal death costs a heart at respawn, and a death
 * at one heart ends in a ban or spectator mode. It also covers killers gaining hearts, the delayed
 * final-death sequence, the enchantment rules, sound errors and the op-only deathban command with
 * its effects. Each test that reloads a config reloads "{}" before asserting, returning to
 * defaults. mark and waitFor are used where output appears later on its own.
 */
package norrovio.lifesteal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DeathTest {

    @BeforeAll
    static void start() throws Exception {
        TestGame.start("death", null);
    }

    @Test
    void deathAboveOneHeartLosesAHeartAtRespawn() {
        String out = TestGame.run("join Dan", "die Dan", "status Dan");
        assertTrue(out.contains("broadcast: Dan died"), out);
        assertTrue(out.contains("sound minecraft:entity.player.death at Dan"), out);
        // Right after the death max health is unchanged; the lost heart shows only once Dan
        // respawns, at 18.0.
        assertTrue(out.contains("Dan: max health 20.0"), out);
        assertTrue(TestGame.run("respawn Dan", "status Dan").contains("Dan: max health 18.0, health 18.0"));
    }

    @Test
    void finalDeathBansAndKicks() {
        // Withdrawing 9 of the default 10 hearts leaves one, so this death is final; the kick and
        // the refused rejoin follow.
        String out = TestGame.run("join Eve", "cmd Eve withdraw 9", "die Eve", "join Eve");
        assertTrue(out.contains("broadcast: Eve has met their demise"), out);
        assertTrue(out.contains("sound minecraft:entity.wither.spawn at Eve"), out);
        assertTrue(out.contains("kicked Eve: "), out);
        assertTrue(out.contains("join refused for Eve: You have run out of hearts!"), out);
    }

    @Test
    void finalDeathAsSpectator() throws Exception {
        // With SPECTATOR, a final death neither kicks nor bans, and the respawned player is a
        // spectator.
        TestGame.reload("{\"deathBanType\": \"SPECTATOR\", \"defaultHearts\": 8}");
        String out = TestGame.run("join Fay", "cmd Fay withdraw 9", "die Fay", "respawn Fay", "status Fay");
        TestGame.reload("{}");
        assertFalse(out.contains("kicked"), out);
        assertTrue(out.contains("broadcast: Fay has run out of hearts and is now spectating!"), out);
        // 16.0 is the configured defaultHearts of 8 at two health each.
        assertTrue(out.contains("Fay: max health 16.0, health 16.0, spectator"), out);
    }

    @Test
    void deathbanSequenceDelaysTheFinalDeathInSteps() throws Exception {
        TestGame.reload("{\"enableDeathbanSequence\": true, \"deathbanSequenceStepCount\": 2, "
                + "\"deathbanSequenceStepDelaySeconds\": 1}");
        // The mark is taken before the death so waitFor and since only look at output from this
        // test.
        int mark = TestGame.mark();
        TestGame.finalDeath("Gus");
        // Straight after the death there is no kick yet; two steps of one second must print first,
        // and waitFor allows up to ten seconds.
        assertFalse(TestGame.since(mark).contains("kicked Gus"));
        String out = TestGame.waitFor(mark, "kicked Gus");
        TestGame.reload("{}");
        assertTrue(out.indexOf("Final death sequence step 1/2") < out.indexOf("Final death sequence step 2/2"), out);
        assertTrue(out.indexOf("Final death sequence step 2/2") < out.indexOf("kicked Gus"), out);
    }

    @Test
    void deathbanSequenceEndsForPlayersWhoRespawnedOrLeft() throws Exception {
        // One step of one second each. Hal dies under SPECTATOR and respawns during his sequence.
        // The config is then switched back to a ban before Ian dies and leaves during his.
        String sequence = "\"enableDeathbanSequence\": true, \"deathbanSequenceStepCount\": 1, \"deathbanSequenceStepDelaySeconds\": 1";
        TestGame.reload("{" + sequence + ", \"deathBanType\": \"SPECTATOR\"}");
        int mark = TestGame.mark();
        TestGame.finalDeath("Hal");
        TestGame.run("respawn Hal");
        TestGame.reload("{" + sequence + "}");
        TestGame.finalDeath("Ian");
        TestGame.run("leave Ian");
        TestGame.waitFor(mark, "Hal has run out of hearts");
        String out = TestGame.waitFor(mark, "kicked Ian") + TestGame.run("status Hal", "join Ian");
        TestGame.reload("{}");
        // Hal still ends as a spectator even though the config had changed to a ban before his
        // sequence finished, and Ian is still refused at join after leaving.
        assertTrue(out.contains("Hal: max health 20.0, health 20.0, spectator"), out);
        assertTrue(out.contains("join refused for Ian: You have run out of hearts!"), out);
    }

    @Test
    void killerGainsAHeartOrAHeartItemAtTwentyHearts() {
        String out = TestGame.run("join Kai", "join Lou", "die Lou Kai", "status Kai");
        assertTrue(out.contains("broadcast: Lou was slain by Kai"), out);
        // Kai goes from 20.0 to 22.0: one heart taken from the victim.
        assertTrue(out.contains("Kai: max health 22.0"), out);

        // Nine heart uses take Kai from 11 to 20 hearts, 40.0 health, the default cap. The next
        // kill leaves health at 40.0 and puts a heart item in slot 0 instead.
        TestGame.run("give Kai lifesteal-fabric:heart 9");
        for (int i = 0; i < 9; i++) {
            TestGame.run("use Kai");
        }
        out = TestGame.run("respawn Lou", "die Lou Kai", "status Kai");
        assertTrue(out.contains("Kai: max health 40.0"), out);
        assertTrue(out.contains("slot 0: 1 lifesteal-fabric:heart"), out);
    }

    @Test
    void enchantmentRequirementAndBonusRoll() throws Exception {
        TestGame.reload("{\"requireEnchantmentForHeartTransfer\": true, \"enableLifeStealEnchantment\": true}");
        TestGame.run("join Ned", "join Ola", "give Ned minecraft:arrow");
        // With the enchantment required, a kill without it transfers nothing, so Ned stays at
        // 20.0.
        assertTrue(TestGame.run("die Ola Ned", "status Ned").contains("Ned: max health 20.0"));

        // At lifesteal level 10 the test expects the bonus on a single kill: 20.0 plus the normal
        // heart and the extra one gives 24.0.
        String out = TestGame.run("enchant Ned lifesteal-fabric:lifesteal 10", "respawn Ola", "die Ola Ned", "status Ned");
        TestGame.reload("{}");
        assertTrue(out.contains("message to Ned: You stole an extra heart from Ola!"), out);
        assertTrue(out.contains("Ned: max health 24.0"), out);
    }

    @Test
    void invalidDeathSoundIsOnlyLogged() throws Exception {
        // The sound id is not valid, so no sound plays and nothing prints as an error, but the
        // death still costs a heart (18.0).
        TestGame.reload("{\"normalDeathSound\": \"minecraft:Bad Sound\"}");
        String out = TestGame.run("join Pia", "die Pia", "respawn Pia", "status Pia");
        TestGame.reload("{}");
        assertFalse(out.contains("sound "), out);
        assertFalse(out.contains("error"), out);
        assertTrue(out.contains("Pia: max health 18.0"), out);
    }

    @Test
    void deathbanCommandBansWithEffectsAndNeedsPermission() throws Exception {
        TestGame.reload("{\"finalDeathActions\": [\"firework\", \"lightning\"]}");
        // Mo is not an operator, so Mo's deathban is unknown; once Ops is made an operator, Ops
        // bans Mo.
        String out = TestGame.run("join Ops", "join Mo", "cmd Mo deathban Ops", "op Ops", "cmd Ops deathban Mo", "join Mo");
        TestGame.reload("{}");
        assertTrue(out.contains("error: Unknown or incomplete command: deathban Ops"), out);
        // The effects are placed at Mo's position: the wither sound, 30 explosion particles, a
        // firework one block up and a lightning bolt.
        assertTrue(out.contains("sound minecraft:entity.wither.spawn at 0.5, 64.5, 0.5"), out);
        assertTrue(out.contains("particles minecraft:explosion x30"), out);
        assertTrue(out.contains("spawned minecraft:firework_rocket at 0, 65, 0"), out);
        assertTrue(out.contains("spawned minecraft:lightning_bolt at 0, 64, 0"), out);
        assertTrue(out.contains("kicked Mo: You have run out of hearts!"), out);
        assertTrue(out.contains("feedback to Ops: Mo has been death-banned."), out);
        assertTrue(out.contains("join refused for Mo: You have run out of hearts!"), out);
    }
}
