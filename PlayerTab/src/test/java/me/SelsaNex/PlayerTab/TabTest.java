/*
 * Checks how the timer picks each player's tab text: the first group in config order whose
 * permission the player holds, unless a pin in players names an existing group. It also covers
 * placeholders and colour codes in that text and, with update.sort on, one shared scoreboard with
 * a team per group.
 */
package me.SelsaNex.PlayerTab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class TabTest extends ServerTest {

    @Test
    void timerWritesTheFirstGroupHeldInConfigOrder() throws Exception {
        start();
        Player alice = server.join("Alice", "playertab.admin");
        Player both = server.join("Both", "playertab.user", "playertab.admin");
        Player none = server.join("None");
        // The first pass runs on tick 1; Both holds both permissions and gets admin, the group
        // listed first, while None keeps its plain name.
        server.tick(1);
        assertEquals(" §cAdmin §eAlice", alice.playerListName);
        assertEquals(" §cAdmin §eBoth", both.playerListName);
        assertEquals("None", none.playerListName);
        alice.playerListName = "Alice";
        // The next pass comes 300 ticks after the first, so at 299 the hand-set name is still
        // there.
        server.tick(299);
        assertEquals("Alice", alice.playerListName);
        server.tick(1);
        assertEquals(" §cAdmin §eAlice", alice.playerListName);
    }

    @Test
    void aPinWinsOverPermissionsUnlessItsGroupIsMissing() throws Exception {
        // Pins are keyed by unique id, taken here from a Player built with the same name.
        start("players:", "  " + new Player("Alice").getUniqueId() + ": user", "  " + new Player("Ghost").getUniqueId() + ": ghost");
        Player alice = server.join("Alice", "playertab.admin");
        Player ghost = server.join("Ghost", "playertab.admin");
        server.tick(1);
        assertEquals(" §7User §eAlice", alice.playerListName);
        // A pin to a group that does not exist gives no tab text at all, not even the admin group
        // Ghost holds by permission.
        assertEquals("Ghost", ghost.playerListName);
    }

    @Test
    void placeholdersAreFilledBeforeColourCodes() throws Exception {
        start("groups:", "  vip:", "    permission: vip", "    prefix: '&{playertab_player_display}'", "    name: '{playertab_player}'",
            "    suffix: ' %player_name% %player_displayname%'");
        Player alice = server.join("Alice", "vip");
        alice.displayName = "aDisplay";
        server.tick(1);
        // Worked example: &{playertab_player_display} becomes &aDisplay once aDisplay is filled
        // in, and only then is &a turned into §a; %...% stays raw while no PlaceholderAPI plug-in
        // is present.
        assertEquals("§aDisplayAlice %player_name% %player_displayname%", alice.playerListName);
        server.getPluginManager().plugins.put("PlaceholderAPI", new JavaPlugin());
        server.tick(300);
        assertEquals("§aDisplayAlice Alice aDisplay", alice.playerListName);
    }

    @Test
    void sortPutsEachPlayerInTheirGroupsTeamOnOneScoreboard() throws Exception {
        start("update:", "  sort: true", "groups:", "  user:", "    permission: playertab.user", "  admin:", "    permission: playertab.admin");
        Player alice = server.join("Alice", "playertab.admin");
        Player bob = server.join("Bob", "playertab.user");
        server.tick(1);
        assertSame(alice.scoreboard, bob.scoreboard);
        // The tab list orders teams by name, so the names keep config order.
        assertEquals(List.of("001user", "002admin"), alice.scoreboard.teams.keySet().stream().sorted().toList());
        assertEquals(Set.of("Alice"), alice.scoreboard.teams.get("002admin").entries);
        assertEquals(Set.of("Bob"), alice.scoreboard.teams.get("001user").entries);
        // mod is inserted above user, yet its team below is 003mod.
        write("config.yml", read("config.yml").replace("groups:\n", "groups:\n  mod:\n    permission: playertab.mod\n"));
        run(server.console, "playertab reload");
        run(server.console, "playertab set Bob mod");
        assertEquals(Set.of("Bob"), alice.scoreboard.teams.get("003mod").entries);
        start("update:", "  sort: false");
        Player carl = server.join("Carl", "playertab.admin");
        server.tick(1);
        assertEquals(" §cAdmin §eCarl", carl.playerListName);
        // With sorting off, the tab text is still written, but no scoreboard is given.
        assertNull(carl.scoreboard);
    }
}
