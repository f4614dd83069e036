/*
 * Runs playertab command lines against a freshly started plug-in and compares the replies with the
 * default language.yml text. A player needs playertab.command plus playertab.command.<subcommand>,
 * while the console passes no permission check. set and remove also change the tab name at once
 * and edit the players section of config.yml. Each test calls start, so no pin or file edit
 * carries over.
 */
package me.SelsaNex.PlayerTab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

    /**
     * The whole reply to a sender lacking a needed permission: one line, with the plug-in tag in
     * front.
     */
    static final List<String> DENIED = List.of(TAG + "§cYou dont have permission to use this command!");
    static final String LINE = "§a§m---------------------------------------------";

    /**
     * Alice with the base playertab.command plus one playertab.command.<name> per argument, so
     * admin() has the base alone and admin("set") adds playertab.command.set.
     */
    Player admin(String... subcommands) {
        List<String> permissions = new ArrayList<>(List.of("playertab.command"));
        for (String subcommand : subcommands) permissions.add("playertab.command." + subcommand);
        return server.join("Alice", permissions.toArray(new String[0]));
    }

    @Test
    void bareCommandShowsTheVersionAndNeedsTheBasePermission() throws Exception {
        start();
        List<String> message = run(admin(), "playertab");
        // The bare command answers with a seven-line block whose index 2 carries the version.
        assertEquals(7, message.size());
        assertEquals("§7§l> §dVersion: §e2.0", message.get(2));
        // Bob holds the help permission but not the base one, and even help is denied, so the base
        // permission is checked before the subcommand's.
        Player bob = server.join("Bob", "playertab.command.help");
        assertEquals(DENIED, run(bob, "playertab"));
        assertEquals(DENIED, run(bob, "playertab help"));
    }

    @Test
    void helpAndUnknownSubcommands() throws Exception {
        start();
        assertEquals(DENIED, run(admin(), "playertab help"));
        // The subcommand is matched ignoring case, so HELP works; index 3 of the help block is the
        // info usage.
        assertEquals("§7§l> §f/playertab info <group>", run(admin("help"), "playertab HELP").get(3));
        assertEquals(List.of(TAG + "§cUnknown sub command §fjump"), run(admin(), "playertab jump"));
        assertEquals(List.of(TAG + "§cUnknown sub command §fjump"), run(server.console, "playertab jump"));
    }

    @Test
    void reloadReadsBothFilesAgain() throws Exception {
        start();
        Player alice = server.join("Alice", "playertab.admin", "playertab.command", "playertab.command.reload");
        // One tick runs the first timer pass, which writes the old admin prefix before the file is
        // edited.
        server.tick(1);
        write("config.yml", read("config.yml").replace("' &cAdmin'", "' &4Boss'"));
        write("language.yml", read("language.yml").replace("&aReloaded all configs!", "&aDone"));
        assertEquals(List.of(TAG + "§aDone"), run(alice, "playertab reload"));
        // The reply above already used the edited language.yml, but reload leaves tab names alone:
        // the old prefix stays until the next timer pass, 300 ticks later (15 seconds times 20
        // ticks), which uses the reloaded config.
        assertEquals(" §cAdmin §eAlice", alice.playerListName);
        server.tick(300);
        assertEquals(" §4Boss §eAlice", alice.playerListName);
        assertEquals(DENIED, run(admin(), "playertab reload"));
    }

    @Test
    void setPinsAndSavesTheGroup() throws Exception {
        start();
        Player bob = server.join("Bob", "playertab.user");
        // The lookup ignores case (bob finds Bob), and the pinned group beats Bob's playertab.user
        // permission and is applied at once, without a tick.
        assertEquals(List.of(TAG + "§aBob group is set to admin"), run(admin("set"), "playertab set bob admin"));
        assertEquals(" §cAdmin §eBob", bob.playerListName);
        assertTrue(read("config.yml").contains("players:\n  " + bob.getUniqueId() + ": admin\n"));
        server.tick(1);
        // The next timer pass keeps the pin instead of going back to the permission's group.
        assertEquals(" §cAdmin §eBob", bob.playerListName);
        assertEquals(List.of(TAG + "§cUsage: /playertab set <player> <group>"), run(admin("set"), "playertab set Bob"));
        assertEquals(List.of(TAG + "§cThe player is not online!"), run(admin("set"), "playertab set Carl admin"));
        // Group names are case-sensitive: Admin is not admin.
        assertEquals(List.of(TAG + "§cThat group does not exist!"), run(admin("set"), "playertab set Bob Admin"));
        assertEquals(DENIED, run(admin(), "playertab set Bob user"));
        assertTrue(read("config.yml").contains(bob.getUniqueId() + ": admin\n"));
    }

    @Test
    void removeGivesTheRemovedPlayerTheirFallbackText() throws Exception {
        start("groups:", "  vip:", "    permission: vip", "    prefix: '&6'", "    name: '{playertab_player}'", "    suffix: ''");
        Player bob = server.join("Bob");
        run(admin("set"), "playertab set Bob vip");
        assertEquals(List.of(TAG + "§aRemoved group vip from Bob"), run(admin("remove"), "playertab remove Bob"));
        // With the pin gone and no permission of his own, Bob's tab name falls back to his plain
        // name.
        assertEquals("Bob", bob.playerListName);
        assertFalse(read("config.yml").contains(bob.getUniqueId().toString()));
        assertEquals(List.of(TAG + "§cThat player has no group!"), run(admin("remove"), "playertab remove Bob"));
        assertEquals(List.of(TAG + "§cUsage: /playertab remove <player>"), run(admin("remove"), "playertab remove"));
        assertEquals(List.of(TAG + "§cThe player is not online!"), run(admin("remove"), "playertab remove Carl"));
        assertEquals(DENIED, run(admin(), "playertab remove Bob"));
    }

    @Test
    void listAndInfoShowTheGroups() throws Exception {
        start();
        assertEquals(List.of(LINE, "§cadmin, default, user", LINE), run(admin("list"), "playertab list"));
        assertEquals(DENIED, run(admin(), "playertab list"));
        // info shows the stored fields with colour codes translated, then the tab text built for
        // the sender, Alice; the double space after Prefix: comes from the leading space in '
        // &7User'.
        assertEquals(List.of(LINE, "§6Permission: §fplayertab.user", "§6Prefix:  §7User", "§6Suffix: ", "§6Name:  §e{playertab_player}",
            "§6TabList:  §7User §eAlice", LINE), run(admin("info"), "playertab info user"));
        assertEquals(List.of(TAG + "§cUsage: /playertab info <group>"), run(admin("info"), "playertab info"));
        assertEquals(List.of(TAG + "§cThat group does not exist!"), run(admin("info"), "playertab info User"));
        assertEquals(DENIED, run(admin(), "playertab info user"));
    }

    @Test
    void consoleRunsEverySubcommandWithoutPermissions() throws Exception {
        start();
        Player bob = server.join("Bob");
        // The console gets every reply without holding any permission.
        assertEquals(7, run(server.console, "playertab").size());
        assertEquals("§7§l> §f/playertab remove <player>", run(server.console, "playertab help").get(5));
        assertEquals(List.of(TAG + "§aReloaded all configs!"), run(server.console, "playertab reload"));
        assertEquals(List.of(TAG + "§aBob group is set to user"), run(server.console, "playertab set Bob user"));
        assertEquals(" §7User §eBob", bob.playerListName);
        assertEquals(List.of(TAG + "§cThat group does not exist!"), run(server.console, "playertab set Bob vip"));
        assertEquals(List.of(TAG + "§aRemoved group user from Bob"), run(server.console, "playertab remove Bob"));
        assertEquals("Bob", bob.playerListName);
        assertEquals(List.of(TAG + "§cThat player has no group!"), run(server.console, "playertab remove Bob"));
        assertEquals("§cadmin, default, user", run(server.console, "playertab list").get(1));
        // With no player behind the console, the preview leaves {playertab_player} unfilled.
        assertEquals("§6TabList:  §7User §e{playertab_player}", run(server.console, "playertab info user").get(5));
        assertEquals(List.of(TAG + "§cUsage: /playertab info <group>"), run(server.console, "playertab info"));
    }
}
