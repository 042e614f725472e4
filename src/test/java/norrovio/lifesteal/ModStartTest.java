/*
 * Writes a revived-players file naming Rex by offline UUID before launching, then checks what the
 * start produced. That means a default config, an enchantment tag datapack in the world, and
 * registered items that can be given. The start must also load that file, so Rex joins with revive
 * hearts once and is then removed from it. One test restarts the server to show the datapack is
 * rewritten from the config.
 */
package norrovio.lifesteal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.class_3324;
import net.minecraft.server.MinecraftServer;
import norrovio.lifesteal.config.LifestealServerConfig;

class ModStartTest {

    @BeforeAll
    static void start() throws Exception {
        Path dir = TestGame.prepare("start", null);
        // class_3324.offlineId gives the UUID the server uses for Rex; the file must exist before
        // launch because it is read at start.
        Files.writeString(dir.resolve("config/revived-players.json"), "[\"" + class_3324.offlineId("Rex") + "\"]");
        TestGame.launch(false);
    }

    @Test
    void startWritesDefaultConfigAndEnchantmentDatapack() throws Exception {
        JsonObject config = JsonParser.parseString(
                Files.readString(TestGame.gameDir.resolve("config/lifesteal-config.json"))).getAsJsonObject();
        // No config file was given, so these are the defaults that start wrote.
        assertEquals(20, config.get("maxHearts").getAsInt());
        assertEquals("BAN", config.get("deathBanType").getAsString());

        Path pack = TestGame.gameDir.resolve("world/datapacks/lifesteal_enchant_config");
        assertTrue(Files.readString(pack.resolve("pack.mcmeta")).contains("pack_format"));
        // One tag file per enchantment source, each listing the mod's lifesteal enchantment.
        for (String tag : new String[] {"in_enchanting_table", "non_treasure", "tradeable", "on_random_loot"}) {
            String json = Files.readString(pack.resolve("data/minecraft/tags/enchantment/" + tag + ".json"));
            assertTrue(json.contains("lifesteal-fabric:lifesteal"), tag);
        }

        String out = TestGame.run("join Ada", "give Ada lifesteal-fabric:heart_fragment", "give Ada lifesteal-fabric:life_beacon");
        assertTrue(out.contains("gave 1 lifesteal-fabric:heart_fragment to Ada"), out);
        assertTrue(out.contains("gave 1 lifesteal-fabric:life_beacon to Ada"), out);
    }

    @Test
    void aSourceDisabledBeforeTheNextStartLosesItsTag() throws Exception {
        Path tags = TestGame.gameDir.resolve("world/datapacks/lifesteal_enchant_config/data/minecraft/tags/enchantment");
        // The loot source is switched off on the live config instance, not in the file, and then a
        // new server is built and started. The flag is set back afterwards so the shared instance
        // keeps its default.
        LifestealServerConfig.getInstance().lifestealEnchantInLootChests = false;
        TestGame.server.stop();
        TestGame.server = new MinecraftServer(TestGame.gameDir);
        TestGame.server.start();
        LifestealServerConfig.getInstance().lifestealEnchantInLootChests = true;
        // Only the tag of the disabled source is expected to be gone; the others stay.
        assertFalse(Files.exists(tags.resolve("on_random_loot.json")));
        assertTrue(Files.exists(tags.resolve("tradeable.json")));
    }

    @Test
    void revivedPlayerFileLoadedAtStartGivesReviveHeartsOnJoin() throws Exception {
        // 6.0 is three revive hearts. Rex's UUID is gone from the file after the join, so the
        // revive applies only once.
        assertTrue(TestGame.run("join Rex", "status Rex").contains("Rex: max health 6.0, health 6.0"));
        assertFalse(Files.readString(TestGame.gameDir.resolve("config/revived-players.json"))
                .contains(class_3324.offlineId("Rex").toString()));
    }
}
